/*
 * Closes the activity's morePopup when the Back key reaches the view, and unchecks the more button
 * that opened it.
 */
package com.raldevex.shoppingmall;

import android.view.KeyEvent;
import android.view.View;

import com.raldevex.shoppingmall.view.CheckableImageView;

class PopupBackKeyListener implements View.OnKeyListener {

	final ShoppingMallActivity activity;

	private final CheckableImageView moreButton;

	PopupBackKeyListener(ShoppingMallActivity activity, CheckableImageView moreButton) {
		this.activity = activity;
		this.moreButton = moreButton;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (activity.morePopup != null && activity.morePopup.isShowing()) {
				activity.morePopup.dismiss();
				if (moreButton.isChecked())
					moreButton.setChecked(!moreButton.isChecked());
			}
		}
		// Returning false leaves the Back event unconsumed, so the usual Back handling still runs.
		return false;
	}
}
