package com.raldevex.shoppingmall.view;

/**
 * Default listener of PullToRefreshScrollView: ends the refresh at once, so a pull never leaves the
 * view refreshing when no page listener is set.
 */
class ScrollRefreshListener implements RefreshListener {
	final PullToRefreshScrollView owner;

	ScrollRefreshListener(PullToRefreshScrollView owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.onRefreshComplete();
	}
}
