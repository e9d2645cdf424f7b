/*
 * Loads the order page for OrderFragment. A good reply is parsed into orderInfo, and the order
 * views are then built in the rootView captured at construction. A failed request or a parse error
 * shows a long toast and leaves the page.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.util.StringRequestTask;

class OrderPageLoadCallback implements StringCallback {

	final OrderFragment owner;

	private final View rootView;

	OrderPageLoadCallback(OrderFragment owner, View rootView) {
		this.owner = owner;
		this.rootView = rootView;
	}

	@Override
	public void onStringLoaded(String responseString, int status) {
		// The loading dialog is dismissed first, whatever the outcome.
		owner.loadingDialog.dismiss();
		try {
			// A non-OK status or a null body counts as a network failure, and the page is left.
			if (status == StringRequestTask.STATUS_OK && (responseString != null)) {
				owner.orderInfo = JsonResponseParser
						.parseOrderInfo(responseString);
			} else {
				Toast.makeText(owner.getActivity(), R.string.failed_network,
						Toast.LENGTH_LONG).show();
				// Leaving through onBackPressed pops this order page the same way the back key
				// would.
				owner.getActivity().onBackPressed();
				return;
			}
			// Only reached once orderInfo has been parsed.
			owner.initOrderViews(rootView);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(owner.getActivity(), R.string.json_parse_failed,
					Toast.LENGTH_LONG).show();
			owner.getActivity().onBackPressed();
			return;
		}
	}

}
