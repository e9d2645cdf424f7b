/*
 * Callback that receives a View through its single method, onViewClick.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

public interface ViewClickCallback {
	public abstract void onViewClick(View v);
}
