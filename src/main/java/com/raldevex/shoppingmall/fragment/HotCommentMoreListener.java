package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * Opens the full comment list from the "more" row.
 */
class HotCommentMoreListener implements View.OnClickListener {
	HotCommentCallback owner;

	HotCommentMoreListener(HotCommentCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.openHotCommentPage();
	}
}
