/*
 * Broadcast receiver that calls back into the main activity when a connectivity broadcast finds a
 * network while the shared no-network flag is still set.
 */
package com.raldevex.shoppingmall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.NetworkUtil;

/**
 * Stays registered only while the start-up check found no network. When a connection comes back,
 * the activity checks again, which clears the flag and shows the channel page.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	/**
	 * The activity whose checkNetwork is called; the receiver keeps this reference for as long as
	 * the receiver itself is kept.
	 */
	private ShoppingMallActivity activity;

	public NetworkChangeReceiver(ShoppingMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The sticky broadcast delivered on registration still reports no network, so it does nothing.
		if (ScreenInfo.networkUnavailable && NetworkUtil.isNetworkConnected(context)) {
			activity.checkNetwork();
		}
	}
}
