/*
 * onToggle carries a boolean on flag, while onShow takes no arguments.
 */
package com.raldevex.shoppingmall.view;

public interface ToggleListener {
	public abstract void onToggle(boolean on);
	public abstract void onShow();
}
