package com.raldevex.shoppingmall.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.raldevex.shoppingmall.R;

/**
 * Touch handler for option5View. Releasing it calls onOption2, not onOption5.
 */
class MenuItemTouchListenerF implements View.OnTouchListener {
	final MenuPopupDialog owner;

	MenuItemTouchListenerF(MenuPopupDialog menupop) {
		this.owner = menupop;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Release clears the highlight, fires the callback and closes the menu. Any other action,
		// such as down or move, paints the pressed look.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.option5View.setBackgroundColor(Color.parseColor("#00ffffff"));
			owner.option5View.setTextColor(Color.parseColor("#ffffff"));
			owner.callback.onOption2();
			owner.dismiss();
		} else {
			owner.option5View.setBackgroundResource(R.drawable.options_menu_s);
			owner.option5View.setTextColor(Color.parseColor("#fee904"));
		}
		return true;
	}
}
