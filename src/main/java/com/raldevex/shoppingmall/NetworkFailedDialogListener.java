/*
 * Answers the three buttons of the network-failure dialog on behalf of the activity. Every path
 * dismisses the dialog, and the activity it holds must be the one that showed it.
 */
package com.raldevex.shoppingmall;

import com.raldevex.shoppingmall.view.NetworkFailedDialog;
import com.raldevex.shoppingmall.view.NetworkFailedListener;

/**
 * Cancel and settings both end the activity; only retry keeps it and rechecks the network.
 */
class NetworkFailedDialogListener implements NetworkFailedListener {
	final ShoppingMallActivity activity;


	NetworkFailedDialogListener(ShoppingMallActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRetry(NetworkFailedDialog dialog) {
		// The dialog is dismissed before checkNetwork runs, so it is already gone when the network
		// check starts again.
		dialog.dismiss();
		activity.checkNetwork();
	}

	@Override
	public void onCancel(NetworkFailedDialog dialog) {
		dialog.dismiss();
		activity.finish();
	}

	@Override
	public void onSetWeb(NetworkFailedDialog dialog) {
		// Settings are opened before finish, while the activity is still running.
		activity.openWirelessSettings();
		dialog.dismiss();
		activity.finish();
	}
};
