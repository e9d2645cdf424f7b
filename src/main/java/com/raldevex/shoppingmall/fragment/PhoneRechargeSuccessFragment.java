/*
 * Shows the summary of a submitted phone recharge order. onCreate copies the order values from the
 * fragment arguments into fields. onCreateView then appends each value after the label text
 * already in its TextView. applyOrderLayout finishes by setting screen-scaled paddings and
 * margins. The fragment must be given arguments before it is created, because onCreate reads from
 * getArguments() directly.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

/**
 * 手机充值提交订单成功后的页面
 */
public class PhoneRechargeSuccessFragment extends BaseTitleFragment {
	/**
	 * These defaults hold only until onCreate runs, which replaces each one with the bundle value.
	 */
	private String orderId = "";
	private String orderCode = "";
	private float priceAll = 0.0f;
	private String faceValue = "";
	private String address = "";
	private String phoneNumber = "";

	public PhoneRechargeSuccessFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.phone_recharge_success_pay, container, false);
		// Marks the root clickable, so taps are consumed here and do not reach views beneath the
		// fragment.
		rootView.setOnClickListener(null);
		TextView orderAddressView = (TextView) rootView.findViewById(R.id.phone_recharge_order_address);
		// append keeps the layout's existing label text and adds the value after it.
		orderAddressView.append(address);
		TextView orderMianEView = (TextView) rootView.findViewById(R.id.phone_recharge_order_mian_e);
		orderMianEView.append(faceValue);
		orderMianEView.setPadding(0, ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));
		TextView orderPhoneNumView = (TextView) rootView.findViewById(R.id.phone_recharge_order_phone_num);
		orderPhoneNumView.append(phoneNumber);
		TextView orderCodeView = (TextView) rootView.findViewById(R.id.phone_recharge_order_order_code);
		orderCodeView.append(orderCode);
		orderCodeView.setPadding(0, ShopUtil.scaleHeight(54), 0, ShopUtil.scaleHeight(20));
		TextView orderPriceAllView = (TextView) rootView.findViewById(R.id.phone_recharge_order_price_all);
		// A float turned into text always shows a decimal part, so 50f reads "50.0元".
		orderPriceAllView.append(priceAll + "元");

		applyOrderLayout(rootView);
		return rootView;
	}

	/**
	 * 按屏幕尺寸调整订单信息的边距
	 */
	private void applyOrderLayout(ViewGroup rootView) {
		LinearLayout phoneRechargeOrderInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_phone_recharge_order_info);
		// Sets scaled padding inside the order box and scaled margins around it. The margins are
		// changed in place on the params, which takes effect because this runs before the first
		// layout.
		phoneRechargeOrderInfoLayout.setPadding(ShopUtil.scaleWidth(25), ShopUtil.scaleHeight(20), ShopUtil.scaleWidth(25), ShopUtil.scaleHeight(20));

		LinearLayout.LayoutParams plp = (LinearLayout.LayoutParams) phoneRechargeOrderInfoLayout.getLayoutParams();
		plp.leftMargin = ShopUtil.scaleWidth(25);
		plp.rightMargin = ShopUtil.scaleWidth(25);
		plp.topMargin = ShopUtil.scaleHeight(25);
		plp.bottomMargin = ShopUtil.scaleHeight(25);

		TextView phoneRechargeSuccessTip01 = (TextView) rootView.findViewById(R.id.tv_phone_recharge_success_tip_01);
		phoneRechargeSuccessTip01.setPadding(0, ShopUtil.scaleHeight(10), 0, 0);

		TextView phoneRechargeSuccessTip02 = (TextView) rootView.findViewById(R.id.tv_phone_recharge_success_tip_02);
		phoneRechargeSuccessTip02.setPadding(0, ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(40));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// These keys must match the ones RechargeOrderResponseListener puts. For a missing key,
		// getString returns null and getFloat returns 0.
		orderId = args.getString("orderId");
		orderCode = args.getString("orderCode");
		priceAll = args.getFloat("priceAll");
		// The "miane" key carries the label of the chosen price button.
		faceValue = args.getString("miane");
		address = args.getString("address");
		phoneNumber = args.getString("phoneNum");
	}
}
