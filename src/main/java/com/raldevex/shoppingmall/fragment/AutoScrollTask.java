package com.raldevex.shoppingmall.fragment;

/**
 * While data stays loaded, posts the current banner index when active, then advances it.
 */
class AutoScrollTask implements Runnable {
    final CategoryGoodsFragment fragment;

    AutoScrollTask(CategoryGoodsFragment fragment) {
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
