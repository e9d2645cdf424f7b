/*
 * Forwards a tap on the pay button to the owning detail fragment's goToPayment, passing the order
 * captured when the listener was built.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

import com.raldevex.shoppingmall.vo.OrderQuery;

class OrderPayClickListener implements View.OnClickListener {
	final OrderQueryDetailFragment owner;

	private final OrderQuery order;

	OrderPayClickListener(OrderQueryDetailFragment owner, OrderQuery order) {
		this.owner = owner;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		owner.goToPayment(order);

	}
}
