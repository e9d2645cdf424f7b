/*
 * Cancel-button listener for ShoppingCartFragment that runs the fragment's FragmentCallback, when
 * one is set, with the fragment's activity.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ShoppingCartFragment fragment;

	CancelClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.listener != null) {
			fragment.listener.onAction(fragment.getActivity());
		}
	}
}
