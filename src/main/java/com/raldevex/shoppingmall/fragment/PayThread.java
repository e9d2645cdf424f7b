/*
 * Runs the blocking AliPay pay call off the main thread. Its result string is posted to the
 * fragment's handler as a Message with what 1, where PayResultHandler parses it. The fragment is
 * reached through the OrderInfoCallback that started the thread.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;
import com.raldevex.shoppingmall.util.LogHelper;

class PayThread extends Thread {
    final OrderInfoCallback callback;
    private final String payInfo;

    PayThread(OrderInfoCallback callback, String payInfo) {
        super();
        this.callback = callback;
        this.payInfo = payInfo;
    }

	@Override
	public void run() {
		// 构造AliPay对象
		AliPay alipay = new AliPay(callback.fragment.getActivity(), callback.fragment.handler);
		// 调用支付接口
		String result = alipay.pay(payInfo);
		Log.e("", "result = " + result);
		Message msg = new Message();
		msg.obj = result;
		msg.what = 1;
		callback.fragment.handler.sendMessage(msg);

		LogHelper.logError("orderInfo========================"+payInfo);
	}

}
