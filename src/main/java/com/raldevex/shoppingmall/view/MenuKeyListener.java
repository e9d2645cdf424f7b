/*
 * On the Menu key, while the owning dialog is showing, this dismisses it and consumes the event.
 * Other keys return false so normal handling continues.
 */
package com.raldevex.shoppingmall.view;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
	final MenuPopupDialog owner;

	MenuKeyListener(MenuPopupDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_MENU) && owner.isShowing()) {
			owner.dismiss();
			return true;
		}
		return false;
	}
}
