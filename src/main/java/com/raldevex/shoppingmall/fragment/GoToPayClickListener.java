/*
 * Handles the pay button by building a request URL from the typed phone number, the product id
 * chosen by a price button and ScreenInfo.screenType, then running an XmlRequestTask whose reply
 * goes to RechargeOrderResponseListener.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.XmlRequestTask;

class GoToPayClickListener implements OnClickListener {
	final PhoneRechargeFragment fragment;

	GoToPayClickListener(PhoneRechargeFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		// selectedPriceId is an int field, so it is 0 until a price button sets it.
		String url = ApiUrls.getVpAccountUrl(fragment.phoneNumberInput.getText().toString(), new StringBuilder(String.valueOf(fragment.selectedPriceId)).toString(), ScreenInfo.screenType);

		XmlRequestTask request = new XmlRequestTask(fragment.loadingDialog, true);
		request.setCallback(new RechargeOrderResponseListener(fragment));
		request.execute(new String[] { url });
	}
}
