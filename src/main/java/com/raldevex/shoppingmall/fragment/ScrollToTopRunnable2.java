package com.raldevex.shoppingmall.fragment;

/**
 * Smoothly scrolls the fragment's scroll view back to its top-left corner.
 */
class ScrollToTopRunnable2 implements Runnable {
    final CategoryGoodsFragment fragment;

    ScrollToTopRunnable2(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, 0);
    }
}
