/*
 * Passes the pull-to-refresh callback on to the software list fragment's loadMore().
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.RefreshListener;

class RecommendLoadMoreListener
        implements RefreshListener {
    final SoftwareListFragment fragment;

    RecommendLoadMoreListener(SoftwareListFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadMore();
    }
}
