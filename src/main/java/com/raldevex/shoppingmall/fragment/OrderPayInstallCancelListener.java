/*
 * Shows a long toast that the user cancelled the install when the payment-plugin install dialog is
 * cancelled. It reaches the fragment through the token callback and uses the application context
 * for the toast.
 */
package com.raldevex.shoppingmall.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;

class OrderPayInstallCancelListener implements DialogInterface.OnCancelListener {
    final TokenCallback tokenCallback;

     OrderPayInstallCancelListener(TokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
	public void onCancel(DialogInterface dialog) {
		Toast.makeText(tokenCallback.fragment.getActivity().getApplicationContext(), R.string.orderonline_usercancelinstall, Toast.LENGTH_LONG).show();
	}

}
