/*
 * Pull-up refresh handler for the goods list; each pull asks GoodsListFragment for the next page.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.RefreshListener;

class GoodsRefreshListener implements RefreshListener {
    final GoodsListFragment fragment;
    GoodsRefreshListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        fragment.loadNextPage();
    }
}
