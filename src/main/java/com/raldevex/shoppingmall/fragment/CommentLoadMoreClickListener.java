/*
 * Footer click handler shown after a failed next-page load; it retries by asking
 * HotCommentFragment for the next page.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class CommentLoadMoreClickListener implements View.OnClickListener {

	final HotCommentFragment fragment;

	CommentLoadMoreClickListener(HotCommentFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.loadNextPage();
	}
}
