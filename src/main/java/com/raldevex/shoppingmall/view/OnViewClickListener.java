/*
 * Single-method callback that hands a clicked View to its receiver.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

public interface OnViewClickListener {

	public void onViewClick(View v);
	
}
