package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.PullRefreshListener;

/**
 * Pull-to-refresh appends the next page of comments and never reloads from the start.
 */
class CommentRefreshListener implements PullRefreshListener {

	final HotCommentFragment fragment;

	CommentRefreshListener(HotCommentFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		fragment.loadNextPage();
	}
}
