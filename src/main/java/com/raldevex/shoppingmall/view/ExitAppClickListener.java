/*
 * Only the ensure button's id is handled, reporting onLeaveButtonClick(true). Other ids or a null
 * listener do nothing, and the dialog is not dismissed here.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

import com.raldevex.shoppingmall.R;

class ExitAppClickListener implements View.OnClickListener {

	final ExitAppDialog dialog;

	ExitAppClickListener(ExitAppDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ensure:
			if (dialog.listener != null) {
				dialog.listener.onLeaveButtonClick(true);
			}
			break;
		default:
			break;
		}
	}
}
