package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.PullRefreshListener;

/**
 * Pull-refresh callback whose a() hook only delegates to the fragment's reloadData.
 */
class OuterRetryListener implements PullRefreshListener {
    final CategoryGoodsFragment fragment;

    OuterRetryListener(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.reloadData();
    }
}
