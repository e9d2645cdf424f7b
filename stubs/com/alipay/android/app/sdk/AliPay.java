// Stand-in for the Alipay client SDK, which can't be had here: no payment is made, so pay() answers with a
// status other than 9000 (not paid) in the SDK's reply format. Only a test's own call to answerPaid makes it
// answer paid.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static boolean paid;

	public AliPay(Activity activity, Handler handler) { }

	public static void answerPaid(boolean value) { paid = value; }

	/**
	 * Returns at once; the SDK's pay blocks until its payment screen closes.
	 */
	public String pay(String orderInfo) {
		String status = paid ? "9000" : "4000";
		return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
	}
}
