/*
 * Copies the title bar's current height into the static ScreenInfo.height, then calls the
 * activity's updateStatusBarHeight, in that order.
 */
package com.raldevex.shoppingmall;

import com.raldevex.shoppingmall.global.ScreenInfo;

class HeaderHeightUpdater implements Runnable {

	final ShoppingMallActivity activity;

	HeaderHeightUpdater(ShoppingMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ScreenInfo.height = activity.titleBar.getView().getHeight();
		activity.updateStatusBarHeight();
	}
}
