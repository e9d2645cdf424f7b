/*
 * Handles the reply to the token request made from the second payment image by reading a token id
 * from the XML. An empty token or one shorter than 32 characters is rejected with the order-info
 * error toast. Otherwise the token is put in a map with a bargainor id and handed to payApi
 * together with the fragment's handler and the number 100, the value PayResultHandler treats as
 * its JSON case. A failed request or a null parser shows the network toast.
 */
package com.raldevex.shoppingmall.fragment;

import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ResponseParser;
import com.raldevex.shoppingmall.util.XmlCallback;
import com.raldevex.shoppingmall.util.XmlRequestTask;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class TokenCallback implements XmlCallback {
    final OrderSuccessFragment fragment;

     TokenCallback(OrderSuccessFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onXmlLoaded(XmlPullParser parser, int state) {
		if (state == XmlRequestTask.STATUS_OK && parser != null) {
			String tokenId = ResponseParser.parseTokenId(parser);
			if(tokenId != null && !tokenId.equals("")) {
				// A token under 32 characters gets the same order-info error toast as an empty
				// one, and nothing is passed on.
				if(tokenId.length() < 32) {
					Toast.makeText(fragment.getActivity().getApplicationContext(), R.string.orderonline_orderinfoerror, Toast.LENGTH_LONG).show();
				} else {
					com.b.a.a.l payApi = new com.b.a.a.l(fragment.getActivity());
					payApi.a(true);
					if(!payApi.a(9)) {
						payApi.a(new OrderPayInstallCancelListener(this), fragment.getActivity().getFilesDir().getPath());
					}
					// The map keys are fixed strings, token_id and bargainor_id, and the token
					// read above is the only value that changes between calls.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("token_id", tokenId);
					map.put("bargainor_id", "YOUR_BARGAINOR_ID");
					payApi.a(map, fragment.handler, 100);
				}
			} else {
				Toast.makeText(fragment.getActivity().getApplicationContext(), R.string.orderonline_orderinfoerror, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(fragment.getActivity(), R.string.failed_network, Toast.LENGTH_SHORT).show();
		}
	}

}
