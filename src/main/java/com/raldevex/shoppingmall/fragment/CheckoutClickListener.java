/*
 * Checkout-button listener for ShoppingCartFragment. It calls goToOrder() only when
 * hasCheckedItems() returns true, and otherwise shows a warning toast.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;

class CheckoutClickListener implements View.OnClickListener {

	final ShoppingCartFragment fragment;

	CheckoutClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.hasCheckedItems()) {
			fragment.goToOrder();
		} else
			Toast.makeText(fragment.getActivity(), R.string.warning_unchecked_order_goods,
					Toast.LENGTH_LONG).show();
	}
}
