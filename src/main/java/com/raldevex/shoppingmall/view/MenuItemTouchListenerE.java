package com.raldevex.shoppingmall.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.raldevex.shoppingmall.R;

/**
 * Touch handler for option4View. Releasing it calls onOption1, not onOption4.
 */
class MenuItemTouchListenerE implements View.OnTouchListener {
	final MenuPopupDialog owner;

	MenuItemTouchListenerE(MenuPopupDialog menupop) {
		this.owner = menupop;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Release clears the highlight, fires the callback and closes the menu. Any other action,
		// such as down or move, paints the pressed look.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.option4View.setBackgroundColor(Color.parseColor("#00ffffff"));
			owner.option4View.setTextColor(Color.parseColor("#ffffff"));
			owner.callback.onOption1();
			owner.dismiss();
		} else {
			owner.option4View.setBackgroundResource(R.drawable.options_menu_s);
			owner.option4View.setTextColor(Color.parseColor("#fee904"));
		}
		return true;
	}
}
