/*
 * Highlights the dialog's moreView while a touch is in progress. On release it restores
 * transparent-and-white styling, calls the owner's callback, then dismisses the dialog.
 */
package com.raldevex.shoppingmall.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.raldevex.shoppingmall.R;

/**
 * Touch handler for moreView. Releasing it calls onMore.
 */
class MoreTouchListener implements View.OnTouchListener {
	final MenuPopupDialog owner;

	MoreTouchListener(MenuPopupDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.moreView.setBackgroundColor(Color.parseColor("#00ffffff"));
			owner.moreView.setTextColor(Color.parseColor("#ffffff"));
			owner.callback.onMore();
			owner.dismiss();
		} else {
			owner.moreView.setBackgroundResource(R.drawable.options_menu_s);
			owner.moreView.setTextColor(Color.parseColor("#fee904"));
		}
		// Returning true, DOWN included, keeps the rest of the gesture coming here, so UP arrives.
		return true;
	}
}
