/*
 * Runs after the parameter text is laid out: text of eight or more lines is cut to eight lines and
 * the expand button is shown, while a single line loses its extra line spacing.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.widget.TextView;

class ContentLineCollapser implements Runnable {
	DetailTabFactory tabFactory;

	private final TextView contentView;
	private final TextView expandButton;

	ContentLineCollapser(DetailTabFactory tabFactory,
			TextView contentView,
			TextView expandButton) {
		this.tabFactory = tabFactory;
		this.contentView = contentView;
		this.expandButton = expandButton;
	}

	@Override
	public void run() {
		// The line count is only known after layout, which is why setCollapsibleText posts this
		// runnable; two to seven lines are left unchanged.
		if (contentView.getLineCount() >= 8) {
			contentView.setLines(8);
			expandButton.setVisibility(View.VISIBLE);
			expandButton
					.setOnClickListener(new ExpandClickListener(this));
		} else if (contentView.getLineCount() == 1) {
			contentView.setLineSpacing(0, 1f);
		}
	}
}
