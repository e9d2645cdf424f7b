/*
 * Passes the pull-to-refresh callback on to the search fragment's loadMore().
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.RefreshListener;

class SearchLoadMoreListener implements RefreshListener {
    final SearchFragment fragment;

    SearchLoadMoreListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadMore();
    }
}
