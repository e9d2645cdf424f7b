/*
 * Shows a placed phone-recharge order and lets the user pay it through AliPay or Tenpay. onCreate
 * copies the order details from the fragment arguments, and onCreateView appends them to the
 * summary labels. A tap on a pay icon fetches payment data for orderId with an XmlRequestTask
 * whose callback is given this fragment. Payment results come back through payHandler, and
 * showPaySuccess forwards the same order details to the success page.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.XmlRequestTask;

public class PhoneRechargeOrderFragment extends BaseTitleFragment implements View.OnClickListener{
	
	private String orderId = "";					// 手机充值话费时的订单编号
	private String orderCode = "";					// 手机充值话费时返回的订单号
	private float priceAll = 0;						// 手机充值话费时的总价
	private String faceValue = "";					// 手机充值话费时充值的面值
	private String address = "";					// 手机充值话费时充值的收货人地址
	private String phoneNum = "";					// 手机充值话费时充值的手机号码

	// ***************第三方开始*******************
	protected Handler payHandler = new RechargePayResultHandler(this);
	
	/**
	 * 财付通获取
	 */
	private void payByTenpay(){
		// The server reply for orderId goes to RechargeTokenCallback, which is given this
		// fragment.
		XmlRequestTask task = new XmlRequestTask(null);
		task.setCallback(new RechargeTokenCallback(this));
		task.execute(ApiUrls.getVpPayTypeTwoUrl(orderId));
	}
	
	/**
	 * 支付宝获取
	 */
	private void payByAlipay(){
		// The reply for orderId goes to RechargeOrderInfoCallback. That callback's fragment is
		// what AliPayThread later reads for the activity and payHandler.
		XmlRequestTask task = new XmlRequestTask(null);
		task.setCallback(new RechargeOrderInfoCallback(this));
		task.execute(ApiUrls.getVpPayTypeZeroUrl(orderId));
	}
	
	private void adjustPayLayout(ViewGroup view){
		LinearLayout pay_layout = (LinearLayout) view.findViewById(R.id.ll_phone_recharge_order_info);
		pay_layout.setPadding(ShopUtil.scaleWidth(25), ShopUtil.scaleHeight(20), ShopUtil.scaleWidth(25), ShopUtil.scaleHeight(20));
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pay_layout.getLayoutParams();
		lp.leftMargin = ShopUtil.scaleWidth(25);
		lp.rightMargin = ShopUtil.scaleWidth(25);
		lp.topMargin = ShopUtil.scaleHeight(25);
		lp.bottomMargin = ShopUtil.scaleHeight(25);
		
		TextView tv = (TextView) view.findViewById(R.id.payonline_prompt);
		tv.setPadding(ShopUtil.scaleWidth(33), 0, 0, 0);
		
		LinearLayout lly = (LinearLayout) view.findViewById(R.id.pay_ll);
		lly.setPadding(0, ShopUtil.scaleHeight(30), 0, ShopUtil.scaleHeight(32));
		
		ImageView imgView = (ImageView) view.findViewById(R.id.alipay_iv);
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) imgView.getLayoutParams();
		lp2.width = ShopUtil.scaleWidth(274);
		lp2.height = ShopUtil.scaleHeight(100);
		
		ImageView tenpayView = (ImageView) view.findViewById(R.id.tenpay_iv);
		LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) tenpayView.getLayoutParams();
		lp3.width = ShopUtil.scaleWidth(274);
		lp3.height = ShopUtil.scaleHeight(100);
		lp3.leftMargin = ShopUtil.scaleWidth(66);
	}
	
	public void showPaySuccess(){
		Bundle b = new Bundle();
		// Uses the same keys that onCreate reads, including "miane" for the face value.
		b.putString("orderId", orderId);					// 手机充值话费时的订单编号
		b.putString("orderCode", orderCode);				// 手机充值话费时返回的订单号
		b.putFloat("priceAll", priceAll);					// 手机充值话费时的总价
		b.putString("miane", faceValue);							// 手机充值话费时充值的面值
		b.putString("address", address);					// 手机充值话费时充值的收货人地址
		b.putString("phoneNum", phoneNum);							// 手机充值话费时充值的手机号码
		
		PhoneRechargeSuccessFragment f = (PhoneRechargeSuccessFragment) FragmentRouter.createPageFragment(false,
				22,getString(R.string.phone_recharge_pay_success),b);
		FragmentTransaction tr = getActivity().getSupportFragmentManager().beginTransaction();
		tr.replace(R.id.content,f);
		// commitAllowingStateLoss lets the switch still happen when this runs after the activity
		// has saved its state, for example when a pay result arrives while the screen is stopped.
		// Nothing is added to the back stack, so Back does not return to this order page.
		tr.commitAllowingStateLoss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.phone_recharge_order, container, false);
		
		TextView addressTV = (TextView)root.findViewById(R.id.phone_recharge_order_address);
		// append keeps the label text from the layout and adds the value after it.
		addressTV.append(address);
		
		TextView phoneRechargeOrderMianE = (TextView) root.findViewById(R.id.phone_recharge_order_mian_e);
		phoneRechargeOrderMianE.append(faceValue);
		phoneRechargeOrderMianE.setPadding(0, ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));
		
		TextView phoneRechargeOrderPhoneNum = (TextView) root.findViewById(R.id.phone_recharge_order_phone_num);
		phoneRechargeOrderPhoneNum.append(phoneNum);
		
		TextView phoneRechargeOrderOrderCode = (TextView)root.findViewById(R.id.phone_recharge_order_order_code);
		phoneRechargeOrderOrderCode.append(orderCode);
		phoneRechargeOrderOrderCode.setPadding(0, ShopUtil.scaleHeight(54), 0, ShopUtil.scaleHeight(20));
		
		TextView phoneRechargeOrderPriceAll = (TextView)root.findViewById(R.id.phone_recharge_order_price_all);
		// The float prints with Java's default formatting, so 30 shows as "30.0元".
		phoneRechargeOrderPriceAll.append(priceAll + "元");
		
		ImageView alipayIV = (ImageView)root.findViewById(R.id.alipay_iv);
		alipayIV.setOnClickListener(this);
		
		ImageView tenpayIV = (ImageView)root.findViewById(R.id.tenpay_iv);
		tenpayIV.setOnClickListener(this);
		
		adjustPayLayout(root);
		
		return root;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required: getArguments() returns null when none were set, and the reads
		// below would then throw. A missing key gives null for a string and 0 for priceAll,
		// replacing the empty defaults.
		Bundle args = getArguments();
		orderId = args.getString("orderId");					// 手机充值话费时的订单编号
		orderCode = args.getString("orderCode");				// 手机充值话费时返回的订单号
		priceAll = args.getFloat("priceAll");					// 手机充值话费时的总价
		faceValue = args.getString("miane");							// 手机充值话费时充值的面值
		address = args.getString("address");					// 手机充值话费时充值的收货人地址
		phoneNum = args.getString("phoneNum");							// 手机充值话费时充值的手机号码
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay_iv:
			 payByAlipay();
			break;
		case R.id.tenpay_iv:
			 payByTenpay();
			break;
		}
	}
}
