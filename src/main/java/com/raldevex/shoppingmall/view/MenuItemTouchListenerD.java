package com.raldevex.shoppingmall.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.raldevex.shoppingmall.R;

/**
 * Touch handler for option3View. Releasing it calls onOption3.
 */
class MenuItemTouchListenerD implements View.OnTouchListener {
	final MenuPopupDialog owner;

	MenuItemTouchListenerD(MenuPopupDialog menupop) {
		this.owner = menupop;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Release clears the highlight, fires the callback and closes the menu. Any other action,
		// such as down or move, paints the pressed look.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.option3View.setBackgroundColor(Color.parseColor("#00ffffff"));
			owner.option3View.setTextColor(Color.parseColor("#ffffff"));
			owner.callback.onOption3();
			owner.dismiss();
		} else {
			owner.option3View.setBackgroundResource(R.drawable.options_menu_s);
			owner.option3View.setTextColor(Color.parseColor("#fee904"));
		}
		return true;
	}
}
