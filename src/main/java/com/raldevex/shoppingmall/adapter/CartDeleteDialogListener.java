/*
 * Handles the removal confirmation dialog that ShoppingCartAdapter.confirmRemove opens for one row
 * position. Cancel only dismisses it, leaving the cart and the saved choice unchanged.
 */
package com.raldevex.shoppingmall.adapter;

import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.view.DeleteCartDialog;
import com.raldevex.shoppingmall.view.DeleteCartListener;

class CartDeleteDialogListener implements DeleteCartListener {

	private final int position;
	final ShoppingCartAdapter adapter;
	CartDeleteDialogListener(ShoppingCartAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}
	@Override
	public void onCancel(DeleteCartDialog dialog) {
		dialog.dismiss();	

	}

	@Override
	public void onConfirm(boolean isRemember, DeleteCartDialog dialog) {
		// The item is removed before the remember choice is saved. Once true is saved,
		// CartRemoveListener removes items directly and skips this dialog.
		adapter.removeItem(position);	
		LogHelper.logError("isRemember================" + isRemember);
		adapter.setRemembered(isRemember);
		dialog.dismiss();	
	}

}
