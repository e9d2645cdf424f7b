/*
 * Turns any click into onConfirm on the CheckView's listener; clicks are ignored while that
 * listener is null.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

class CheckViewClickListener implements View.OnClickListener {
	
	final CheckView view;
	
	CheckViewClickListener(CheckView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View source) {
		if(view.listener != null) {
			view.listener.onConfirm();
		}
	}
}
