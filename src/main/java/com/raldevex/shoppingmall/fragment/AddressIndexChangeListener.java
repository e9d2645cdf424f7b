/*
 * Relays index changes from the index view to OrderFragment.showAddress, shifting them so the
 * fragment receives positions that start at 1.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.OnIndexChangedListener;

class AddressIndexChangeListener implements OnIndexChangedListener {

	final OrderFragment owner;
	
	AddressIndexChangeListener(OrderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onIndexChanged(int newIndex) {
		// The index is passed on one higher, so index 0 arrives as 1.
		owner.showAddress(newIndex+1);
	}

}
