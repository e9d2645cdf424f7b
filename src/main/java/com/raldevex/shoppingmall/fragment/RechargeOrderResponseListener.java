/*
 * Receives the reply to the recharge order request and dismisses the loading dialog first. On
 * success, it bundles the order values with the face value, operator text and phone number taken
 * from the fragment. It then replaces the content container with the order fragment and adds that
 * change to the back stack.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.widget.Toast;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.XmlCallback;
import com.raldevex.shoppingmall.util.XmlResponseParser;
import com.raldevex.shoppingmall.vo.PhoneRechargeOrder;

import org.xmlpull.v1.XmlPullParser;

class RechargeOrderResponseListener implements XmlCallback {
	final PhoneRechargeFragment owner;

	RechargeOrderResponseListener(PhoneRechargeFragment phoneRechargeFragment) {
		owner = phoneRechargeFragment;
	}

	public void onXmlLoaded(XmlPullParser xpp, int result) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		PhoneRechargeOrder order = XmlResponseParser.parseOrderResult(xpp);
		// A null parse result and a status of 0 both count as failures. The first shows a fixed
		// message, the second shows the tip the server sent.
		if (order == null) { // 提交失败，请重试
			Toast.makeText(owner.getActivity(), "提交订单失败，请重试", Toast.LENGTH_LONG).show();
		} else if (order.getStatus() == 0) { // 提交失败
			Toast.makeText(owner.getActivity(), order.getTip(), Toast.LENGTH_LONG).show();

		} else { // 提交订单成功
			Bundle args = new Bundle();
			args.putString("orderId", order.getOrderId());
			args.putString("orderCode", order.getOrderCode());
			args.putFloat("priceAll", order.getPriceAll());
			args.putString("miane", owner.selectedPriceName);
			args.putString("address", owner.addressText.getText().toString());
			args.putString("phoneNum", owner.phoneNumText.getText().toString());
			// The router result is cast, so for these arguments it must be a
			// PhoneRechargeOrderFragment.
			PhoneRechargeOrderFragment pay = (PhoneRechargeOrderFragment) FragmentRouter.createPageFragment(false, 21, owner.getString(R.string.phone_recharge_order), args);
			FragmentTransaction trans = owner.getActivity().getSupportFragmentManager().beginTransaction();
			trans.replace(R.id.content, pay);
			// Back navigation returns to the recharge form with its state.
			trans.addToBackStack(null);
			trans.commit();
		}
	}
}
