/*
 * When the payment-plugin install dialog is cancelled, shows a long cancelled toast. It reaches
 * the recharge fragment through the token callback's fragment field and uses the application
 * context.
 */
package com.raldevex.shoppingmall.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;

class RechargePayInstallCancelListener implements DialogInterface.OnCancelListener {
	final RechargeTokenCallback tokenCallback;
	RechargePayInstallCancelListener(RechargeTokenCallback tokenCallback){
		this.tokenCallback = tokenCallback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Toast.makeText(tokenCallback.fragment.getActivity().getApplicationContext(),
				R.string.orderonline_usercancelinstall, Toast.LENGTH_LONG)
				.show();
	}
}
