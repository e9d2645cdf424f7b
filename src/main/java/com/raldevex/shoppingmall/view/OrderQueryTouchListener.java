/*
 * Highlights the dialog's orderQueryView while a touch is in progress. On release it resets the
 * styling, calls the owner's callback, then dismisses the dialog.
 */
package com.raldevex.shoppingmall.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.raldevex.shoppingmall.R;

/**
 * Touch handler for orderQueryView. Releasing it calls onOrderQuery.
 */
class OrderQueryTouchListener implements View.OnTouchListener {
	final MenuPopupDialog owner;

	OrderQueryTouchListener(MenuPopupDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Styling is reset before the callback and dismiss, so the view is unhighlighted if
			// the dialog is shown again.
			owner.orderQueryView.setBackgroundColor(Color.parseColor("#00ffffff"));
			owner.orderQueryView.setTextColor(Color.parseColor("#ffffff"));
			owner.callback.onOrderQuery();
			owner.dismiss();
		} else {
			owner.orderQueryView.setBackgroundResource(R.drawable.options_menu_s);
			owner.orderQueryView.setTextColor(Color.parseColor("#fee904"));
		}
		// Returning true, DOWN included, keeps the rest of the gesture coming here, so UP arrives.
		return true;
	}
}
