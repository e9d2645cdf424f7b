package com.raldevex.shoppingmall.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.raldevex.shoppingmall.R;

/**
 * Touch handler for option1View. Releasing it calls onOption4, not onOption1.
 */
class MenuItemTouchListenerB implements View.OnTouchListener {
	final MenuPopupDialog owner;

	MenuItemTouchListenerB(MenuPopupDialog menupop) {
		this.owner = menupop;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Release clears the highlight, fires the callback and closes the menu. Any other action,
		// such as down or move, paints the pressed look.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.option1View.setBackgroundColor(Color.parseColor("#00ffffff"));
			owner.option1View.setTextColor(Color.parseColor("#ffffff"));
			owner.callback.onOption4();
			owner.dismiss();
		} else {
			owner.option1View.setBackgroundResource(R.drawable.options_menu_s);
			owner.option1View.setTextColor(Color.parseColor("#fee904"));
		}
		return true;
	}
}
