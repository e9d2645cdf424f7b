package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.PullRefreshListener;

/**
 * Pull-up loads the next page, offset by the rows already in the list.
 */
class RecommendLoadMoreListener
        implements PullRefreshListener {
    final RecommendSoftwareFragment fragment;

    RecommendLoadMoreListener(RecommendSoftwareFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadMore();
    }
}
