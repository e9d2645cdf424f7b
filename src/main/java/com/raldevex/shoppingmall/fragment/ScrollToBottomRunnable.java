/*
 * Scrolls the fragment's scroll view down by its first child's height and then disables scrolling
 * on the pull-refresh view.
 */
package com.raldevex.shoppingmall.fragment;

class ScrollToBottomRunnable implements Runnable {
    final CategoryGoodsFragment fragment;

    ScrollToBottomRunnable(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(){
        fragment.scrollView.scrollBy(0, fragment.scrollView.getChildAt(0).getHeight());
        fragment.pullRefreshScrollView.setCanScroll(false);
    }
}
