/*
 * Handles the reply to the order detail request for OrderQueryDetailFragment. It closes the
 * loading dialog, then either shows the owner's failure view or parses the JSON into an OrderQuery
 * and passes it to bindOrder.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.OrderQuery;

import org.json.JSONException;

class OrderDetailCallback implements StringCallback {
	final OrderQueryDetailFragment owner;

	OrderDetailCallback(OrderQueryDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStringLoaded(String str, int statusCode) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		// A null reply and a JSONException both end on the failure view, which the owner's onClick
		// turns into a retry.
		if (null == str) {
			owner.failedView.setVisibility(View.VISIBLE);
		} else {
			try {
				owner.failedView.setVisibility(View.GONE);

				OrderQuery order = JsonResponseParser.parseOrderDetail(str);

				owner.bindOrder(order);
			} catch (JSONException e) {
				owner.failedView.setVisibility(View.VISIBLE);
				e.printStackTrace();
			}

		}
	}
}
