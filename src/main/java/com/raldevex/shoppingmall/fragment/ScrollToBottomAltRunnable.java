/*
 * Scrolls the fragment's scroll view down by its first child's full height and then turns off
 * scrolling on the pull-refresh view.
 */
package com.raldevex.shoppingmall.fragment;

/**
 * The child only has a height after layout, so this must run after layout to move.
 */
class ScrollToBottomAltRunnable implements Runnable {
    final CategoryGoodsFragment fragment;

    ScrollToBottomAltRunnable(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(){
        fragment.scrollView.scrollBy(0,
                fragment.scrollView.getChildAt(0).getHeight());
        fragment.pullRefreshScrollView.setCanScroll(false);
    }
}
