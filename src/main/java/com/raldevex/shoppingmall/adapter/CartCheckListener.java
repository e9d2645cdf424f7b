/*
 * Click handler that ShoppingCartAdapter.getView attaches to one row's check box, holding that
 * row's position as it was at bind time.
 */
package com.raldevex.shoppingmall.adapter;

import android.view.View;

import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.CheckableImageView;

/**
 * Toggles an item's checked flag, which drives the check mark, then recomputes the totals.
 */
class CartCheckListener implements View.OnClickListener {
	final ShoppingCartAdapter adapter;
	CartCheckListener(ShoppingCartAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	private final int position;
	
	@Override
	public void onClick(View v) {
		// The view is set to the negation of the stored flag, and then the flag itself is negated,
		// so both end in the same state. The totals are then written into the adapter's total
		// views.
		CheckableImageView checkimage = (CheckableImageView)v;
		checkimage.setChecked(!adapter.cartItems.get(position)
				.isChecked());
		adapter.cartItems.get(position)
				.setChecked(!adapter.cartItems.get(position).isChecked());
		ShopUtil.updateCartTotal(adapter.totalPriceView, adapter.totalCountView);		
	}

}
