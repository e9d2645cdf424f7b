/*
 * Holds a CategoryGoodsFragment and reads its scrollView only when run, so that field must be set
 * by then.
 */
package com.raldevex.shoppingmall.fragment;

/**
 * Smoothly scrolls the fragment's scroll view back to its top-left corner.
 */
class ResumeScrollToTopRunnable implements Runnable {
    final CategoryGoodsFragment fragment;

    ResumeScrollToTopRunnable(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, 0);
    }
}
