/*
 * Confirm-button listener for ShoppingCartFragment that runs the fragment's FragmentCallback, when
 * one is set, with the fragment's activity, the same way CancelClickListener does.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final ShoppingCartFragment fragment;

	ConfirmClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.listener != null) {
			fragment.listener.onAction(fragment.getActivity());
		}
	}
}
