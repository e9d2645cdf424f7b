/*
 * Loops for as long as the fragment's data stays loaded. While the fragment is active, each pass
 * sends the current banner index to the fragment's handler as an empty message and then advances
 * the banner.
 */
package com.raldevex.shoppingmall.fragment;

class AutoScrollRunnable implements Runnable {
    final CategoryGoodsFragment fragment;

    AutoScrollRunnable(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (fragment.dataLoaded) {
            if (fragment.active) {
                fragment.handler.sendEmptyMessage(fragment.bannerIndex.get());
                fragment.advanceBanner();
            }
        }
    }
}
