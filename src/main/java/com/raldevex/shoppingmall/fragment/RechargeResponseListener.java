/*
 * Receives the reply to a phone number lookup and stores the parsed result in the fragment's
 * rechargeInfo. A null result resets the price buttons and offers a retry. An operator id of -1
 * marks a rejected number: the operator name is shown as the message, then the state is cleared.
 * Otherwise, the confirmation field is locked and each price button is enabled only if some
 * offered item has the same price.
 */
package com.raldevex.shoppingmall.fragment;

import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.XmlCallback;
import com.raldevex.shoppingmall.util.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class RechargeResponseListener implements XmlCallback {
	final PhoneRechargeFragment fragment;

	RechargeResponseListener(PhoneRechargeFragment fragment) {
		this.fragment = fragment;
	}

	public void onXmlLoaded(XmlPullParser xpp, int result) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}

		fragment.rechargeInfo = XmlResponseParser.parseShopItem(xpp);

		boolean hasThisPrice = false;

		if (fragment.rechargeInfo == null) {
			fragment.resetPriceButtons();

			fragment.showNetworkError();
		} else if (fragment.rechargeInfo.getOperatorsId() == -1) {
			fragment.phoneNumberConfirmInput.setText("");
			Toast.makeText(fragment.getActivity(), fragment.rechargeInfo.getOperatorsName(), Toast.LENGTH_LONG).show();
			fragment.rechargeInfo = null;
			fragment.resetPriceButtons();
		} else {
			// Making the confirmation field unfocusable stops further typing there, so it cannot
			// start another lookup.
			fragment.phoneNumberConfirmInput.setFocusable(false);
			fragment.phoneNumberConfirmInput.setFocusableInTouchMode(false);
			int priceButtonCount = fragment.priceButtons.size();
			int subsLength = fragment.rechargeInfo.getSubs().size();
			for (int i = 0; i < priceButtonCount; i++) {
				hasThisPrice = false;
				for (int j = 0; j < subsLength; j++) {
					// This is an exact float comparison: tag "30" becomes 30.0f and matches only
					// an item priced 30.0f.
					float buttonPrice = Float.parseFloat((String) fragment.priceButtons.get(i).getTag());
					float offeredPrice = fragment.rechargeInfo.getSubs().get(j).getPrice();
					if (buttonPrice == offeredPrice) {
						hasThisPrice = true;
						break;
					}
				}
				if (!hasThisPrice) {
					fragment.priceButtons.get(i).setClickable(false);
					fragment.priceButtons.get(i).setBackgroundResource(R.drawable.phone_price_no_this);
				} else {
					fragment.priceButtons.get(i).setClickable(true);
					fragment.priceButtons.get(i).setBackgroundResource(R.drawable.phone_price_normal);
				}
			}
		}
	}
}
