package com.raldevex.shoppingmall;

import android.view.MotionEvent;
import android.view.View;

import com.raldevex.shoppingmall.view.CheckableImageView;

// 弹出菜单消失
class PopupTouchDismissListener implements View.OnTouchListener {

	final ShoppingMallActivity activity;

	private final CheckableImageView touchedView;

	PopupTouchDismissListener(ShoppingMallActivity act, CheckableImageView touchView) {
		activity = act;
		touchedView = touchView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (activity.morePopup != null && activity.morePopup.isShowing()) {
			activity.morePopup.dismiss();
			if (touchedView.isChecked())
				touchedView.setChecked(!touchedView.isChecked());
		}
		// Returning false leaves the touch unconsumed, so normal handling continues.
		return false;
	}
}
