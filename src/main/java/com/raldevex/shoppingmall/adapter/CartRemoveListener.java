/*
 * Handles a row's remove button. When the saved remember flag is set, the item is removed at once;
 * otherwise confirmRemove asks first through a dialog.
 */
package com.raldevex.shoppingmall.adapter;

import android.view.View;

class CartRemoveListener implements View.OnClickListener {

	final ShoppingCartAdapter adapter;
	CartRemoveListener(ShoppingCartAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}
	private final int position;
	
	@Override
	public void onClick(View v) {
		if (adapter.isRemembered()) {
			adapter.removeItem(position);
		} else {
			adapter.confirmRemove(position);
		}
	}

}
