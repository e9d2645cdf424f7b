/*
 * Click handler for one row's minus button, holding the position from bind time.
 */
package com.raldevex.shoppingmall.adapter;

import android.view.View;

import com.raldevex.shoppingmall.util.ShopUtil;

/**
 * Decrements an item's goodsNum. A decrement from 1 removes the item instead of leaving 0.
 */
class CartMinusListener implements View.OnClickListener {

	private final int position;
	final ShoppingCartAdapter adapter;
	CartMinusListener(ShoppingCartAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
		
	}

	@Override
	public void onClick(View v) {
		int value = adapter.cartItems.get(position).getGoodsNum();
		// The value 1 case follows ShoppingCartAdapter.removeItem: set 0, notify listeners, then
		// remove the item from the list.
		if (value == 1) {
			adapter.cartItems.get(position).setGoodsNum(0);			
			adapter.notifyChangeListeners(adapter.cartItems.get(position));
			adapter.cartItems.remove(position);
			// An empty cart rebuilds the cart page. Otherwise the list and totals refresh.
			if (adapter.cartItems.size() == 0) {
				adapter.showCartFragment();
			} else {
				adapter.notifyDataSetChanged();
				ShopUtil.updateCartTotal(adapter.totalPriceView, adapter.totalCountView);
			}
		} else {
			// Example: a goodsNum of 3 becomes 2. On this path listeners hear of the change only
			// after the list and totals have refreshed.
			adapter.cartItems.get(position).setGoodsNum(--value);
			adapter.notifyDataSetChanged();
			ShopUtil.updateCartTotal(adapter.totalPriceView, adapter.totalCountView);	
			adapter.notifyChangeListeners(adapter.cartItems.get(position));
			
		}		
	}

}
