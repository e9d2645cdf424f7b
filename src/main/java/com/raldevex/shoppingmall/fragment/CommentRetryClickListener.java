/*
 * Failed-page click handler that reloads hot comments from offset 0, showing the loading dialog
 * again.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class CommentRetryClickListener implements View.OnClickListener {

	final HotCommentFragment fragment;

	CommentRetryClickListener(HotCommentFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.loadComments(fragment.buildUrl(0), true);
	}
}
