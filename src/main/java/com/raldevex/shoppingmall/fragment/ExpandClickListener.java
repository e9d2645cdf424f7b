package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * Opens the full parameter page from the collapsed parameter tab.
 */
class ExpandClickListener implements View.OnClickListener {
	ContentLineCollapser host;

	ExpandClickListener(ContentLineCollapser host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.owner.openParamsPage();
	}

}
