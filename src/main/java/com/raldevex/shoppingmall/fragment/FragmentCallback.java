package com.raldevex.shoppingmall.fragment;

import android.support.v4.app.FragmentActivity;

/**
 * Callback run by the cart fragment's confirm and cancel buttons. It receives the value of the
 * fragment's getActivity().
 */
public interface FragmentCallback {

	public void onAction(FragmentActivity activity);

}
