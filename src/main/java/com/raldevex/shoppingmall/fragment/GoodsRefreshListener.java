package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.PullRefreshListener;

/**
 * Pull-to-refresh here appends the next page rather than reloading from the start.
 */
class GoodsRefreshListener implements PullRefreshListener {
    final GoodsListFragment fragment;
    GoodsRefreshListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        fragment.loadNextPage();
    }
}
