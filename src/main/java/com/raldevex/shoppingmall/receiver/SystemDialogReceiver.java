/*
 * Finishes the splash activity when the system reports that its dialogs were closed by the Home
 * key. Any other reason leaves the activity open.
 */
package com.raldevex.shoppingmall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldevex.shoppingmall.SplashScreenActivityActivity;

/**
 * Registered by the splash screen for ACTION_CLOSE_SYSTEM_DIALOGS. When the Home key sent it, the
 * splash finishes, so the main screen does not open after the user has left.
 */
public class SystemDialogReceiver extends BroadcastReceiver {
	private SplashScreenActivityActivity activity;

	public SystemDialogReceiver(SplashScreenActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Putting the literal first avoids a NullPointerException when the reason extra is absent.
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			activity.finish();
		}
	}
}
