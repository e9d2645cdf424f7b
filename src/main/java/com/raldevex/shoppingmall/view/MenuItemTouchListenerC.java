package com.raldevex.shoppingmall.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.raldevex.shoppingmall.R;

/**
 * Touch handler for option2View. Releasing it calls onOption5, not onOption2.
 */
class MenuItemTouchListenerC implements View.OnTouchListener {
	final MenuPopupDialog owner;

	MenuItemTouchListenerC(MenuPopupDialog menupop) {
		this.owner = menupop;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Release clears the highlight, fires the callback and closes the menu. Any other action,
		// such as down or move, paints the pressed look.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.option2View.setBackgroundColor(Color.parseColor("#00ffffff"));
			owner.option2View.setTextColor(Color.parseColor("#ffffff"));
			owner.callback.onOption5();
			owner.dismiss();
		} else {
			owner.option2View.setBackgroundResource(R.drawable.options_menu_s);
			owner.option2View.setTextColor(Color.parseColor("#fee904"));
		}
		return true;
	}
}
