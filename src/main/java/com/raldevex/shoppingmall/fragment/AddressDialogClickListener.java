/*
 * Holds the order fragment and sends every tap to its showAddressDialog, so one instance can serve
 * several views.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class AddressDialogClickListener implements View.OnClickListener {

	final OrderFragment owner;

	AddressDialogClickListener(OrderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Any click opens the address dialog; the clicked view is not used.
		this.owner.showAddressDialog();
	}

}
