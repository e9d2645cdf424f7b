/*
 * Runs the AliPay pay call for one order string off the UI thread, then posts the returned result
 * string to the fragment's payHandler as a message with what = 1.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;
import com.raldevex.shoppingmall.util.LogHelper;

class AliPayThread extends Thread {
	private final String orderInfo;
	final RechargeOrderInfoCallback callback;

	AliPayThread(RechargeOrderInfoCallback callback, String orderInfo) {
		this.callback = callback;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// The activity and handler both come through the callback's fragment, so that fragment
		// must still be attached when this runs.
		AliPay alipay = new AliPay(callback.fragment.getActivity(),
				callback.fragment.payHandler);

		// 调用pay方法，并传入商户订单信息
		String result = alipay.pay(orderInfo);
		Log.e("", "result = " + result);
		Message msg = new Message();
		msg.obj = result;
		msg.what = 1;
		callback.fragment.payHandler.sendMessage(msg);
		LogHelper.logError("orderInfo" + "========================"
				+ orderInfo);
	}
}
