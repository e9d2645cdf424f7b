/*
 * With a listener set, it dismisses the dialog and then calls onConfirm; otherwise the click does
 * nothing.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

class ConfirmOkClickListener implements View.OnClickListener {
	
	final ConfirmDialog dialog;
	
	ConfirmOkClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if(dialog.listener != null) {
			dialog.dismiss();
			dialog.listener.onConfirm();
		}
	}
}
