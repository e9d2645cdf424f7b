/*
 * Handles touches on one MenuPopupDialog entry. While a finger is down the entry is highlighted;
 * on release it gets its normal look back, the dialog's callback runs and the dialog closes. It
 * uses the owner's exitView, callback and dismiss, so these must be set before any touch arrives.
 */
package com.raldevex.shoppingmall.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.raldevex.shoppingmall.R;

/**
 * Touch handler for exitView. Releasing it calls onExit.
 */
class ExitTouchListener implements View.OnTouchListener {
	final MenuPopupDialog owner;

	ExitTouchListener(MenuPopupDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Release clears the highlight, fires the callback and closes the menu. Any other action,
		// such as down or move, paints the pressed look.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.exitView.setBackgroundColor(Color.parseColor("#00ffffff"));
			owner.exitView.setTextColor(Color.parseColor("#ffffff"));
			owner.callback.onExit();
			owner.dismiss();
		} else {
			owner.exitView.setBackgroundResource(R.drawable.options_menu_s);
			owner.exitView.setTextColor(Color.parseColor("#fee904"));
		}
		// Consuming every event keeps the MOVE and UP events of the gesture coming to this
		// listener.
		return true;
	}
}
