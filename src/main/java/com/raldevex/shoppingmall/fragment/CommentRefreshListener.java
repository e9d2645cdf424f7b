/*
 * Pull-up refresh handler for the hot comment list; each pull requests the next page from
 * HotCommentFragment.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.RefreshListener;

class CommentRefreshListener implements RefreshListener {

	final HotCommentFragment fragment;

	CommentRefreshListener(HotCommentFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		fragment.loadNextPage();
	}
}
