/*
 * Opens the order-success page for one payable order when its pay button is tapped. onClick packs
 * the order's style, code, postage, goods total and id into a Bundle. It asks FragmentRouter for
 * page 10 titled with order_success_title. It then replaces the content container with that page
 * and pushes the change onto the back stack, so Back returns to the order list.
 */
package com.raldevex.shoppingmall.adapter;

import android.os.Bundle;
import android.view.View;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.fragment.FragmentRouter;
import com.raldevex.shoppingmall.fragment.OrderSuccessFragment;
import com.raldevex.shoppingmall.vo.OrderQueryItem;

/**
 * 订单列表中需要支付的订单对应的支付按钮事件绑定
 */
class PayClickListener implements View.OnClickListener {
	final OrderAdapter adapter;
	private final OrderQueryItem item;

	PayClickListener(OrderAdapter adapter, OrderQueryItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("order_method", item.getOrderStyle());
		bundle.putString("orderCode", item.getOrderCode());
		bundle.putFloat("postagePrice", item.getPostagePrice());
		bundle.putFloat("orderGoodsSumPrice", item.getOrderGoodsSumPrice());
		bundle.putString("orderId", item.getOrderId());

		OrderSuccessFragment f = (OrderSuccessFragment) FragmentRouter
				.createPageFragment(false,
						10,
						adapter.context.getString(R.string.order_success_title),
						bundle);
		// The list fragment must still be attached, since its activity supplies the fragment
		// manager.
		FragmentTransaction ft = adapter.fragment.getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content, f);
		ft.addToBackStack(null);
		ft.commit();
	}

}
