/*
 * Posted to the nav strip so that, once the strip has been laid out, its measured height is stored
 * in ScreenInfo.navHeight.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

import com.raldevex.shoppingmall.global.ScreenInfo;

class SetHeightRunnable implements Runnable {
    final ChannelFragment fragment;
    private final View anchorView;

    SetHeightRunnable(ChannelFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        ScreenInfo.navHeight = anchorView.getHeight();
    }
}
