// Stand-in for the Tenpay payment-service helper, which can't be had here: the service can't be installed, and
// pay posts a reply with a statusCode other than "0" (not paid) in the helper's JSON format. Only a test's own
// call to answerPaid makes it answer paid.
package com.b.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class l {
	private static boolean paid;
	private final Context context;

	public l(Context context) { this.context = context; }

	public static void answerPaid(boolean value) { paid = value; }

	public void a(boolean logEnabled) { }

	/** Whether the payment service is installed in at least the given version. */
	public boolean a(int minVersion) {
		try {
			return context.getPackageManager().getPackageInfo("com.tenpay.android.service", 0).versionCode >= minVersion;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Nothing can be installed here, so the install is cancelled. */
	public void a(DialogInterface.OnCancelListener listener, String path) { listener.onCancel(null); }

	public boolean a(Map<String, String> payInfo, Handler handler, int what) {
		JSONObject reply = new JSONObject();
		try {
			reply.put("statusCode", paid ? "0" : "-1").put("info", paid ? "ok" : "not paid").put("result", "");
		} catch (JSONException e) {
			return false;
		}
		handler.obtainMessage(what, reply.toString()).sendToTarget();
		return true;
	}
}
