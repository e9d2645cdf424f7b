/*
 * Opens the full parameter page when the expand button, shown by ContentLineCollapser for long
 * text, is clicked.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
	ContentLineCollapser collapser;

	ExpandClickListener(ContentLineCollapser collapser) {
		this.collapser = collapser;
	}

	@Override
	public void onClick(View v) {
		collapser.tabFactory.openParamsPage();
	}

}
