/*
 * Receives a loaded string and its status for the activity and ignores both, so a request using
 * this callback has only its own effects.
 */
package com.raldevex.shoppingmall;

import com.raldevex.shoppingmall.util.StringCallback;

/**
 * String callback bound to the activity. Receiving a result changes no state.
 */
class LoginInfoCallback implements StringCallback {

	final ShoppingMallActivity activity;

	LoginInfoCallback(ShoppingMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStringLoaded(String result, int status) {
	}
}
