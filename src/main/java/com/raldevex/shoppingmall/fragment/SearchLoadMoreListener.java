package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.PullRefreshListener;

/**
 * Pull-up delegates to loadMore, which pages only in search-result mode.
 */
class SearchLoadMoreListener implements PullRefreshListener {
    final SearchFragment fragment;

    SearchLoadMoreListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadMore();
    }
}
