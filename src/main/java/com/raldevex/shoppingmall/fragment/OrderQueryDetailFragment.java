/*
 * Shows one order's details. onCreate builds the detail URL from the orderCode argument,
 * onCreateView binds the views and starts the request, and OrderDetailCallback fills the views
 * through bindOrder or shows the failure view. Tapping the failure view repeats the same request.
 * When the order can be paid, the pay button leads to goToPayment, which packs the order into a
 * Bundle and replaces the content area with the success page. Scaled paddings are set in code on
 * the main layout and on each inflated goods row.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.NetworkFailedView;
import com.raldevex.shoppingmall.vo.OrderQuery;
import com.raldevex.shoppingmall.vo.OrderQueryGoods;

import java.util.List;

/**
 * Views and state are package-private so that OrderDetailCallback and OrderPayClickListener in the
 * same package can reach loadingDialog, failedView, bindOrder and goToPayment.
 */
public class OrderQueryDetailFragment extends BaseTitleFragment implements View.OnClickListener {
	TextView orderCodeText;
	TextView orderDateText;
	TextView orderStatusText;
	TextView haveMinusText;
	TextView orderStyleText;
	TextView postageText;
	TextView orderPriceText;
	TextView customPhoneText;
	TextView customNameText;
	TextView customAddressText;
	TextView goodsSumText;
	LinearLayout goodsContainer;
	Button payButton;

	/**
	 * Set in onCreateView and used by bindOrder to inflate one row for each goods item.
	 */
	LayoutInflater inflater;
	Dialog loadingDialog;
	/**
	 * Reassigned with a fresh task on every retry in onClick.
	 */
	StringRequestTask queryTask;
	String orderDetailUrl;
	private String orderCode;
	NetworkFailedView failedView;

	/**
	 * orderDetailUrl is only assigned in onCreate, so that must have run first; otherwise the request
	 * is sent with null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_order_query_detail, container, false);
		// Calling setOnClickListener, even with null, makes the root clickable, so touches are
		// consumed here rather than reaching views underneath.
		view.setOnClickListener(null);

		failedView = (NetworkFailedView) view.findViewById(R.id.failedpage_ll);
		// Hidden until a request fails; the fragment itself is its click listener, which is the
		// retry path.
		failedView.setVisibility(View.GONE);
		failedView.setOnClickListener(this);

		orderCodeText = (TextView) view.findViewById(R.id.tv_order_query_order_code);
		orderDateText = (TextView) view.findViewById(R.id.tv_order_query_order_date);
		orderStatusText = (TextView) view.findViewById(R.id.tv_order_query_order_status);
		haveMinusText = (TextView) view.findViewById(R.id.tv_order_query_order_have_minus);
		orderStyleText = (TextView) view.findViewById(R.id.tv_order_query_order_style);
		postageText = (TextView) view.findViewById(R.id.tv_order_query_order_postage);
		orderPriceText = (TextView) view.findViewById(R.id.tv_order_query_order_price);
		customPhoneText = (TextView) view.findViewById(R.id.tv_order_query_order_custom_phone_num);
		customNameText = (TextView) view.findViewById(R.id.tv_order_query_order_custom_name);
		customAddressText = (TextView) view.findViewById(R.id.tv_order_query_order_custom_address);
		goodsSumText = (TextView) view.findViewById(R.id.tv_order_query_order_goods_sum);
		goodsContainer = (LinearLayout) view.findViewById(R.id.ll_order_goods_message);
		payButton = (Button) view.findViewById(R.id.btn_order_query_go_to_pay);

		// One dialog per view is handed to each task; the callback dismisses it, and onDestroy
		// closes it if it is still showing.
		loadingDialog = DialogFactory.createDialog(getActivity());

		queryTask = new StringRequestTask(loadingDialog);
		queryTask.setCallback(new OrderDetailCallback(this));
		queryTask.execute(orderDetailUrl);

		this.inflater = inflater;

		applyPadding(view);

		return view;
	}

	/**
	 * Converts design sizes to pixels through ShopUtil.scaleWidth for horizontal values and
	 * scaleHeight for vertical ones, then pads fixed sections of the layout.
	 */
	private void applyPadding(View view) {

		LinearLayout content = (LinearLayout) view.findViewById(R.id.ll_z_order_query_detail_all);
		content.setPadding(0, 0, 0, ShopUtil.scaleHeight(45));

		LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_z_order_query_detail_content);
		layout.setPadding(ShopUtil.scaleWidth(25), ShopUtil.scaleHeight(27), ShopUtil.scaleWidth(25), ShopUtil.scaleHeight(7));
		// This runs before the view is attached, so editing the existing params in place, without
		// calling setLayoutParams, is picked up by the first layout pass.
		LinearLayout.LayoutParams paramsMarginlayoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
		paramsMarginlayoutParams.topMargin = ShopUtil.scaleHeight(27);
		paramsMarginlayoutParams.bottomMargin = ShopUtil.scaleHeight(45);
		paramsMarginlayoutParams.leftMargin = ShopUtil.scaleWidth(25);
		paramsMarginlayoutParams.rightMargin = ShopUtil.scaleWidth(25);

		LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.ll_z_order_query_date);
		layout1.setPadding(0, ShopUtil.scaleHeight(27), 0, ShopUtil.scaleHeight(20));

		LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.ll_z_order_query_have_minus);
		layout2.setPadding(0, ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));

		LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.ll_order_query_postage_price);
		layout3.setPadding(0, ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));

		LinearLayout layout4 = (LinearLayout) view.findViewById(R.id.ll_order_query_order_price);
		layout4.setPadding(0, 0, 0, ShopUtil.scaleHeight(27));

		LinearLayout layout5 = (LinearLayout) view.findViewById(R.id.ll_order_query_custom_phone_num);
		layout5.setPadding(0, ShopUtil.scaleHeight(27), 0, ShopUtil.scaleHeight(20));

		LinearLayout layout6 = (LinearLayout) view.findViewById(R.id.ll_order_query_custom_address);
		layout6.setPadding(0, ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(27));

		LinearLayout layout7 = (LinearLayout) view.findViewById(R.id.ll_order_query_goods_sum);
		layout7.setPadding(0, ShopUtil.scaleHeight(27), 0, ShopUtil.scaleHeight(20));

	}

	/**
	 * Called for each goods row inflated in bindOrder; it gives the name and message rows a scaled
	 * bottom padding of 20 design units.
	 */
	public void applyGoodsItemPadding(View item) {

		LinearLayout layout1 = (LinearLayout) item.findViewById(R.id.ll_z_order_query_goods_item_name);
		layout1.setPadding(0, 0, 0, ShopUtil.scaleHeight(20));

		LinearLayout layout2 = (LinearLayout) item.findViewById(R.id.ll_z_order_query_goods_item_mssage);
		layout2.setPadding(0, 0, 0, ShopUtil.scaleHeight(20));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog if it is still showing when the fragment is destroyed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing orderCode key yields null, which is passed to getOrderDetailUrl as it is.
		Bundle bundle = getArguments();
		orderCode = bundle.getString("orderCode");
		orderDetailUrl = ApiUrls.getOrderDetailUrl(orderCode);

	}

	// Tapping the failure view retries the order detail request
	@Override
	public void onClick(View v) {
		// Builds a new task and callback each time instead of executing queryTask again.
		queryTask = new StringRequestTask(loadingDialog);
		queryTask.setCallback(new OrderDetailCallback(this));
		queryTask.execute(orderDetailUrl);
	}

	/**
	 * Fills every text view from the parsed order, appending a unit suffix to numeric values. It
	 * shows the pay button only when isCanPay is true and appends one inflated row per goods item
	 * to goodsContainer.
	 */
	void bindOrder(OrderQuery order) {
		orderCodeText.setText(order.getOrderCode());
		orderDateText.setText(order.getOrderDate());
		orderStatusText.setText(order.getOrderStatus());
		haveMinusText.setText(order.getHaveMinusPrice() + "元");
		orderStyleText.setText(order.getOrderStyle());
		// getPostagePrice is a float (it is stored with putFloat in goToPayment), so a postage of
		// 8 displays as "8.0" followed by the suffix.
		postageText.setText(order.getPostagePrice() + "元");
		orderPriceText.setText(order.getOrderGoodsSumPrice() + "元");
		customPhoneText.setText(order.getCustomPhoneNum());
		customNameText.setText(order.getCustomName());
		customAddressText.setText(order.getCustomAddress());
		goodsSumText.setText(order.getGoodsSum() + "件");

		// The listener captures this order, so a tap pays for the order bound here.
		if (order.isCanPay()) {
			payButton.setVisibility(View.VISIBLE);
			payButton.setOnClickListener(new OrderPayClickListener(this, order));
		} else {
			payButton.setVisibility(View.GONE);
		}

		// Rows are added without clearing goodsContainer, so each call appends to any rows already
		// there.
		int len = order.getListGoods().size();
		List<OrderQueryGoods> goods = order.getListGoods();
		for (int i = 0; i < len; i++) {
			OrderQueryGoods orderGoods = goods.get(i);
			// Inflated with a null parent, so the root's layout_* attributes are ignored and
			// addView gives the row default LinearLayout params.
			View goodsView = inflater.inflate(R.layout.fragment_order_query_goods_item, null);
			((TextView) goodsView.findViewById(R.id.tv_order_query_goods_name)).setText(orderGoods.getSubGoodsName());

			((TextView) goodsView.findViewById(R.id.tv_order_query_single_goods_price)).setText(orderGoods.getGoodsPrice() + "元");
			((TextView) goodsView.findViewById(R.id.tv_order_query_single_goods_sum)).setText(orderGoods.getGoodsNum() + "件");

			applyGoodsItemPadding(goodsView);
			goodsContainer.addView(goodsView);

		}
	}

	/**
	 * Packs the order fields into a Bundle, with the payment method fixed to the online payment
	 * string. It creates the success page through FragmentRouter and swaps it into R.id.content on
	 * the back stack, so Back returns to these details.
	 */
	public void goToPayment(OrderQuery order) {

		Bundle bundle = new Bundle();
		bundle.putString("order_method", getString(R.string.online_payment));
		bundle.putString("orderCode", order.getOrderCode());
		bundle.putString("orderId", order.getOrderId());
		bundle.putString("orderStyle", order.getOrderStyle());
		bundle.putFloat("postagePrice", order.getPostagePrice());
		bundle.putFloat("orderGoodsSumPrice", order.getOrderGoodsSumPrice());
		bundle.putInt("goodsSum", order.getGoodsSum());
		// Needs at least one goods item, because get(0) throws on an empty list; haveTwoSubGoods
		// is true for two or more items, so a size of 3 gives true.
		bundle.putString("firstSubGoodsName", order.getListGoods().get(0).getSubGoodsName());
		bundle.putBoolean("haveTwoSubGoods", order.getListGoods().size() > 1);

		// The cast expects FragmentRouter to return an OrderSuccessFragment for these arguments;
		// any other type throws ClassCastException.
		OrderSuccessFragment successFragment = (OrderSuccessFragment) FragmentRouter.createPageFragment(false, 10, getString(R.string.order_success_title), bundle);

		FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();

		trans.replace(R.id.content, successFragment);
		trans.addToBackStack(null);
		trans.commit();

	}

}
