/*
 * Smoothly scrolls the fragment's scroll view back to its top-left origin.
 */
package com.raldevex.shoppingmall.fragment;

class ScrollToTopRunnable implements Runnable {
    final CategoryGoodsFragment fragment;

    ScrollToTopRunnable(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(){
        fragment.scrollView.smoothScrollTo(0, 0);
    }
}
