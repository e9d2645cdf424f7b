/*
 * Receives the XML reply for a recharge order. On an OK status it extracts the order string and
 * gives it to a new AliPayThread, which is started at once. An empty order string or a failed
 * request only shows a toast.
 */
package com.raldevex.shoppingmall.fragment;

import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ResponseParser;
import com.raldevex.shoppingmall.util.XmlCallback;
import com.raldevex.shoppingmall.util.XmlRequestTask;

import org.xmlpull.v1.XmlPullParser;

class RechargeOrderInfoCallback implements XmlCallback {
	final PhoneRechargeOrderFragment fragment;
	
	RechargeOrderInfoCallback(PhoneRechargeOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onXmlLoaded(XmlPullParser xml, int statusCode) {
		if (statusCode == XmlRequestTask.STATUS_OK && xml != null) {
			// A null or empty order string counts as a bad order and stops here with a toast.
			String orderInfo = ResponseParser.parseOrderInfo(xml);
			if (orderInfo == null || orderInfo.equals("")) {
				Toast.makeText(fragment.getActivity().getApplicationContext(),
						R.string.orderonline_orderinfoerror, Toast.LENGTH_LONG)
						.show();
				return;
			}

			// start the pay.
			AliPayThread payThread = new AliPayThread(this, orderInfo);
			payThread.start();
		} else {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.failed_network),
					Toast.LENGTH_SHORT).show();
		}
	}
}
