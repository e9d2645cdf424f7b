/*
 * Runs after the grid's layout pass: it scrolls the scroll view down by half the height of the
 * grid's first child, then lets the pull-refresh view scroll again.
 */
package com.raldevex.shoppingmall.fragment;

class ScrollAfterLayoutRunnable implements Runnable {
    final HotGoodsLoadCallback listener;

    ScrollAfterLayoutRunnable(HotGoodsLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.scrollView.scrollBy(0, listener.fragment.goodsGrid.getChildAt(0).getHeight() / 2);
        listener.fragment.pullRefreshScrollView.setCanScroll(true);
    }
}
