package com.raldevex.shoppingmall.fragment;

/**
 * Callback run by the cart fragment's confirm and cancel buttons. It receives the value of the
 * fragment's c().
 */
public interface FragmentCallback {

	public void onAction(com.raldevex.android.support.v4.app.h activity);

}
