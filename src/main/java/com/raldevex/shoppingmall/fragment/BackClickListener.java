package com.raldevex.shoppingmall.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final BigImageFragment2 fragment;

	BackClickListener(BigImageFragment2 bigImageFragment2) {
		fragment = bigImageFragment2;
	}

	@Override
	public void onClick(View view) {
		// The back button on the big image screen just forwards to onBackPressed.
		fragment.getActivity().onBackPressed();
		return;
	}
}
