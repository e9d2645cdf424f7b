/*
 * Address list touch handler: a press resets the address rows if any addresses are loaded.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
	final AddressManageFragment fragment;

	ListTouchListener(AddressManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (fragment.addressList != null
					&& fragment.addressList
							.size() > 0) {
				fragment.resetAddressRows();
			}
		}
		// Returning true consumes every touch, so the view's own scrolling and clicks get none.
		return true;
	}
}
