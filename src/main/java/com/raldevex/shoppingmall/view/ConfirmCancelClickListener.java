/*
 * With a listener set, it dismisses the dialog and then calls onCancel; without one, the click
 * leaves the dialog open.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener{
	
	final ConfirmDialog dialog;
	
	ConfirmCancelClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	

	public void onClick(View view) {
		if(dialog.listener != null) {
			dialog.dismiss();	
			dialog.listener.onCancel();
		}
	}

}
