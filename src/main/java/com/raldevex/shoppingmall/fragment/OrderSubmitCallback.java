package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.global.Constants;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.CartPage;

class OrderSubmitCallback implements StringCallback {

	final OrderFragment owner;
	
	private final Dialog dialog;

	private final int method;

	OrderSubmitCallback(OrderFragment owner, Dialog dialog, int method) {
		this.owner = owner;
		this.dialog = dialog;
		this.method = method;
	}

	@Override
	public void onStringLoaded(String responseString, int status) {
		// The waiting dialog closes before the response is handled, on every path.
		dialog.dismiss();
		try {
			// Status is not checked here; only a null body is reported as a network failure.
			if (responseString != null) {
				CartPage cartResult = JsonResponseParser
						.parseOrderSubmitResult(responseString);
				// Recommended goods are stored whether the submit succeeded or not.
				this.owner.recommendGoodsList = cartResult.getRecommendGoods();
				String submitResult = cartResult.getOrderCode();
				// submitResult is comma-separated. A first part of "true" means success, and the
				// second part is the order code, e.g. "true,123" gives code "123".
				String[] parts = submitResult.split(",");
				if (parts[0].equals("true")) {
					// A success result without a second part throws here, and the catch shows the
					// generic failure toast.
					String orderCode = parts[1];
					String orderId = cartResult.getOrderId();

					this.owner.gotoSuccess(orderId, orderCode, method);
					// Only when goFrom equals goFromCart are the ordered goods removed, and only
					// after the success page is shown.
					if (this.owner.goFrom == Constants.goFromCart) {
						this.owner.removeOrderedGoods();
					}
				} else {
					String message = this.owner.buildErrorMessage(parts, submitResult);
					Toast.makeText(this.owner.getActivity(), message,
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this.owner.getActivity(), R.string.failed_network,
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(this.owner.getActivity(), R.string.order_failed_error_msg,
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

}
