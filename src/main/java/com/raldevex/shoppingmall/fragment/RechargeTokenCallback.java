/*
 * Handles the response of the recharge token request. A usable token id parsed from the XML goes
 * into an order map with the merchant id, and that map is handed to the l object together with the
 * fragment's payHandler. Any other outcome ends in a toast. The fragment supplies both the
 * Activity for toasts and the handler, so it must still be attached when the response arrives.
 */
package com.raldevex.shoppingmall.fragment;

import android.widget.Toast;

import com.b.a.a.l;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ResponseParser;
import com.raldevex.shoppingmall.util.XmlCallback;
import com.raldevex.shoppingmall.util.XmlRequestTask;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class RechargeTokenCallback implements XmlCallback {
	final PhoneRechargeOrderFragment fragment;
	
	RechargeTokenCallback(PhoneRechargeOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onXmlLoaded(XmlPullParser xml, int statusCode) {
		// A null parser with an OK status is treated like a network failure and gets the short
		// network toast.
		if (statusCode == XmlRequestTask.STATUS_OK && xml != null) {
			String tokenId = ResponseParser.parseTokenId(xml);
			if (tokenId == null || tokenId.equals("")) {
				Toast.makeText(fragment.getActivity().getApplicationContext(),
						R.string.orderonline_orderinfoerror, Toast.LENGTH_LONG)
						.show();
				return;
			}
			
			// Ids shorter than 32 characters get the same order-info toast as an empty one. For
			// example, a 20-character id never reaches payApi.
			if(tokenId.length() < 32){
				Toast.makeText(fragment.getActivity().getApplicationContext(),
						R.string.orderonline_orderinfoerror, Toast.LENGTH_LONG)
						.show();
				return;
			}

			// start the pay.
			l payApi = new l(fragment.getActivity());
			payApi.a(true);
			if (!payApi.a(9)) {
				payApi.a(new RechargePayInstallCancelListener(this),
						fragment.getActivity().getFilesDir().getPath());
			}

			// The map is only built after both checks, so only an id of at least 32 characters is
			// ever sent.
			final HashMap<String, String> tenpayOrderMap = new HashMap<String, String>();
			tenpayOrderMap.put("token_id", tokenId); // token_id是财付通支付时的交易标识
			tenpayOrderMap.put("bargainor_id", "YOUR_BARGAINOR_ID"); // 商户号（财付通商户号）
			
			// The result goes to fragment.payHandler, so whatever follows is handled in the
			// fragment, not in this callback.
			payApi.a(tenpayOrderMap, fragment.payHandler, 100);

		} else {
			Toast.makeText(fragment.getActivity(),
					R.string.failed_network,
					Toast.LENGTH_SHORT).show();
		}
	}
}
