/*
 * Handles the reply to the order-info request made when the alipay image is tapped. On a good
 * reply with a non-empty order string, it starts a PayThread so the payment runs off the main
 * thread. An empty or missing string shows the order-info error toast. A failed request or a null
 * parser shows the network-failure toast instead.
 */
package com.raldevex.shoppingmall.fragment;

import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ResponseParser;
import com.raldevex.shoppingmall.util.XmlCallback;
import com.raldevex.shoppingmall.util.XmlRequestTask;

import org.xmlpull.v1.XmlPullParser;

class OrderInfoCallback implements XmlCallback {
    /**
     * Kept package-visible so PayThread can reach the fragment's activity and handler through this
     * callback.
     */
    final OrderSuccessFragment fragment;

     OrderInfoCallback(OrderSuccessFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onXmlLoaded(XmlPullParser parser, int state) {
		if (state == XmlRequestTask.STATUS_OK && parser != null) {
			String orderInfo = ResponseParser.parseOrderInfo(parser);
            if(orderInfo != null && !orderInfo.equals("")) {
                 PayThread payThread = new PayThread(this, orderInfo);
                 payThread.start();
            } else {
                Toast.makeText(fragment.getActivity().getApplicationContext(), R.string.orderonline_orderinfoerror, Toast.LENGTH_LONG).show();
            }
		} else {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed_network), Toast.LENGTH_SHORT).show();
		}
	}

}
