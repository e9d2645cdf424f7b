/*
 * Receives payment results for the recharge order page and turns them into the success page or a
 * failure toast. msg.obj carries the result string and msg.what picks how to read it: 1 for a
 * key=value string read by position and by PayResultParser, 100 for a JSON object with statusCode,
 * info and result. Empty results are dropped without feedback, and other what values are ignored.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.pay.PayResultParser;
import com.raldevex.shoppingmall.util.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class RechargePayResultHandler extends Handler {
	final PhoneRechargeOrderFragment fragment;
	
	RechargePayResultHandler(PhoneRechargeOrderFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a String or null, or the cast fails.
		String ret = (String) msg.obj;
		
		if(TextUtils.isEmpty(ret)){
			return;
		}
		Log.e("支付返回值", ret);
		switch (msg.what) {
		case 1:
			if(ret != null && ret.equals("java.lang.NullPointerException")){
				Toast.makeText(fragment.getActivity(),
						R.string.orderonline_rechargefailed, Toast.LENGTH_LONG)
						.show();
				return;
			}
			// The status is the text between "resultStatus={" and "};memo="; e.g.
			// resultStatus={9000};memo={} gives 9000.
			int memoStart = ret.indexOf("resultStatus=");
			memoStart += "resultStatus={".length();
			int memoEnd = ret.indexOf("};memo=");
			// If the end marker is missing or comes before the status start, the result counts as
			// failed.
			if(memoEnd <= memoStart){
				Toast.makeText(fragment.getActivity(),
						R.string.orderonline_rechargefailed, Toast.LENGTH_LONG)
						.show();
				return;
			}
			String status = ret.substring(memoStart, memoEnd);
			PayResultParser payParser = new PayResultParser(ret);
			// A result code of 1 shows the token-failure toast before the status is even compared.
			if(payParser.getResultCode() == 1){
				Toast.makeText(fragment.getActivity(),
						R.string.orderonline_tokenfailed, Toast.LENGTH_LONG)
						.show();
				return;
			}
			// 判断resultStatus 为9000则代表支付成功
			if (status.equals("9000")) {
				LogHelper.logError("支付宝交易成功！！！！");
				fragment.showPaySuccess();
			} else {
				Toast.makeText(fragment.getActivity(),
						R.string.orderonline_rechargefailed, Toast.LENGTH_LONG)
						.show();

			}
			break;
		case 100:
			String statusCode = null;
			String info = null;
			String result = null;
			try {

				// A missing key among the three throws JSONException and counts as a failed
				// recharge.
				JSONObject jsonRet = new JSONObject(ret);
				if (jsonRet != null) {
					statusCode = jsonRet.getString("statusCode");
					info = jsonRet.getString("info");
					result = jsonRet.getString("result");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(fragment.getActivity(),
						R.string.orderonline_rechargefailed, Toast.LENGTH_LONG)
						.show();
				return;
			}

			String retStr = "statusCode = " + statusCode + ", info = " + info
					+ ", result = " + result;
			// Only the code "0" means success; any other code shows the failure toast.
			if (statusCode.equals("0")) {
				LogHelper.logError("财付通交易成功！！！！");
				fragment.showPaySuccess();
			} else {
				Toast.makeText(fragment.getActivity(),
						R.string.orderonline_rechargefailed, Toast.LENGTH_LONG)
						.show();
			}
			break;
		default:
			break;
		}
	}
}
