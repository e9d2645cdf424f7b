/*
 * Turns each message into a banner page change: the message's what field becomes the fragment's
 * pager index, applied on the handler's thread.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    final CategoryGoodsFragment fragment;

    BannerHandler(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Senders must put a valid pager position in what.
        fragment.bannerPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
