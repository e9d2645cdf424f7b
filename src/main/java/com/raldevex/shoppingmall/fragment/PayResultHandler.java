/*
 * Turns a payment result string into either a toast or a call to showPaySuccess, and runs on the
 * looper the fragment's handler was created on. Messages with what 1 carry AliPay's result from
 * PayThread. Messages with what 100 carry a JSON string, 100 being the number TokenCallback passes
 * along with this handler. An empty or null result is dropped silently.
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

class PayResultHandler extends Handler {
    final OrderSuccessFragment fragment;

     PayResultHandler(OrderSuccessFragment fragment) {
        super();
        this.fragment = fragment;
    }

	@Override
	public void handleMessage(Message msg) {
		String strRet = (String) msg.obj;
		if(TextUtils.isEmpty(strRet)) {
		    return;
		}
		Log.e("支付返回值", strRet);
		switch (msg.what) {
		case 1:
			if(strRet != null && strRet.equals("java.lang.NullPointerException")) {
				Toast.makeText(fragment.getActivity(), R.string.orderonline_rechargefailed, Toast.LENGTH_LONG).show();
				return;
			}
			// The status is cut out between "resultStatus={" and "};memo=". For
			// "resultStatus={9000};memo=..." iRetValue lands just after the brace and strReturn
			// becomes "9000". If the start marker is missing, indexOf gives -1 and iRetValue
			// becomes 13.
			int statusstart = strRet.indexOf("resultStatus=");
			int iRetValue = statusstart + "resultStatus={".length();

			int statusEnd = strRet.indexOf("};memo=");
			// A missing end marker (-1), or one not after the start, is reported as a failed
			// payment here before substring could throw.
			if (statusEnd <= iRetValue) {
				Toast.makeText(fragment.getActivity(), R.string.orderonline_rechargefailed, Toast.LENGTH_LONG).show();
				return;
			}
			String strReturn = strRet.substring(iRetValue, statusEnd);
			LogHelper.logError("tradeStatus=====     "+strReturn);

			PayResultParser payResultParser = new PayResultParser(strRet);
			int commTokenIdCode = payResultParser.getResultCode();
			LogHelper.logError("retVal====================" + commTokenIdCode+"     "+strReturn);

			// A result code of 1 from PayResultParser is reported as a token failure before the
			// status is checked; past that, only status "9000" counts as success.
			if (commTokenIdCode == 1) {
				Toast.makeText(fragment.getActivity(), R.string.orderonline_tokenfailed, Toast.LENGTH_LONG).show();
			} else if(strReturn.equals("9000")) { // 交易成功
				LogHelper.logError("支付宝交易成功！！！！");
				fragment.showPaySuccess();
			} else {
				Toast.makeText(fragment.getActivity(), R.string.orderonline_rechargefailed, Toast.LENGTH_LONG).show();
			}
			break;
		case 100:
			String statusCode;
			String message = null;
			String commTokenId;
			try {
				// Expects an object with statusCode, info and result; any missing key raises
				// JSONException, which is shown as a failed payment, and only statusCode "0"
				// counts as success.
				JSONObject json = new JSONObject(strRet);
				if (json != null) {
					statusCode = json.getString("statusCode");
					message = json.getString("info");
					commTokenId = json.getString("result");
				} else {
					commTokenId = null;
					statusCode = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(fragment.getActivity(), R.string.orderonline_rechargefailed, Toast.LENGTH_LONG).show();
				return;
			}
			String prompt = "statusCode = " + statusCode + ", info = " + message + ", result = " + commTokenId;
			if(statusCode.equals("0")) {
				LogHelper.logError("财付通交易成功！！！！");
				fragment.showPaySuccess();
			} else {
				Toast.makeText(fragment.getActivity(), R.string.orderonline_rechargefailed, Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
	
}
