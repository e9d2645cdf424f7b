/*
 * Handles the network error dialog. Confirming repeats the number lookup with the same URL and
 * callback as the confirmation watcher. Cancelling clears the confirmation field, so retyping the
 * number starts a fresh lookup.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.XmlRequestTask;
import com.raldevex.shoppingmall.view.ConfirmDialogListener;

class RetryDialogListener implements ConfirmDialogListener {
	final PhoneRechargeFragment fragment;

	RetryDialogListener(PhoneRechargeFragment fragment) {
		this.fragment = fragment;
	}

	public void onConfirm() {
		XmlRequestTask theRequest = new XmlRequestTask(fragment.loadingDialog);
		theRequest.setCallback(new RechargeResponseListener(fragment));
		theRequest.execute(new String[] { ApiUrls.getVpPhoneUrl(fragment.phoneNumberInput.getText().toString()) });
	}

	public void onCancel() {
		fragment.phoneNumberConfirmInput.setText("");
	}
}
