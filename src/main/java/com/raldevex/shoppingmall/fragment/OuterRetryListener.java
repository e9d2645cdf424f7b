package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.RefreshListener;

/**
 * Pull-refresh callback whose onRefresh() hook only delegates to the fragment's reloadData.
 */
class OuterRetryListener implements RefreshListener {
    final CategoryGoodsFragment fragment;

    OuterRetryListener(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadData();
    }
}
