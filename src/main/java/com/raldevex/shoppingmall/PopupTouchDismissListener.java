/*
 * Dismisses the activity's morePopup on any touch event reaching the view, whatever its action,
 * and resets a checked more button to unchecked; returning false leaves the touch for other
 * handling.
 */
package com.raldevex.shoppingmall;

import android.view.MotionEvent;
import android.view.View;

import com.raldevex.shoppingmall.view.CheckableImageView;

// 弹出菜单消失
class PopupTouchDismissListener implements View.OnTouchListener {

	final ShoppingMallActivity activity;

	private final CheckableImageView moreButton;

	PopupTouchDismissListener(ShoppingMallActivity activity, CheckableImageView moreButton) {
		this.activity = activity;
		this.moreButton = moreButton;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (activity.morePopup != null && activity.morePopup.isShowing()) {
			activity.morePopup.dismiss();
			if (moreButton.isChecked())
				moreButton.setChecked(!moreButton.isChecked());
		}
		return false;
	}
}
