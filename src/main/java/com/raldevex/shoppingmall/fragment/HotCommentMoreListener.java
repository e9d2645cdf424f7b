/*
 * Opens the full hot-comment page when the more row added by HotCommentCallback is clicked.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class HotCommentMoreListener implements View.OnClickListener {
	HotCommentCallback callback;

	HotCommentMoreListener(HotCommentCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.tabFactory.openHotCommentPage();
	}
}
