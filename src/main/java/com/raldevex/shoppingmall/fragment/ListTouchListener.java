package com.raldevex.shoppingmall.fragment;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
	final AddressManageFragment listFragment;

	ListTouchListener(AddressManageFragment listFragment) {
		this.listFragment = listFragment;
	}

	/**
	 * ACTION_DOWN resets the address rows only when the list has entries; returning true consumes
	 * every touch on this view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (listFragment.addressList != null
					&& listFragment.addressList
							.size() > 0) {
				listFragment.resetAddressRows();
			}
		}
		return true;
	}
}
