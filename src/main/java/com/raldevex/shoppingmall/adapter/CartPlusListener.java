/*
 * Click handler for one row's plus button, holding the position from bind time.
 */
package com.raldevex.shoppingmall.adapter;

import android.view.View;

import com.raldevex.shoppingmall.util.ShopUtil;

/**
 * Increments an item's goodsNum, notifying listeners after the list and totals update.
 */
class CartPlusListener implements View.OnClickListener {

	private final int position;
	final ShoppingCartAdapter adapter;
	
	CartPlusListener(ShoppingCartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int value = adapter.cartItems.get(position).getGoodsNum();
		// A count of exactly 99 ignores the click. From 98 one click reaches 99, and later clicks
		// do nothing.
		if (value != 99) {
			adapter.cartItems.get(position).setGoodsNum(++value);
			adapter.notifyDataSetChanged();
			ShopUtil.updateCartTotal(adapter.totalPriceView, adapter.totalCountView);
			adapter.notifyChangeListeners(adapter.cartItems.get(position));
		}				
	}

}
