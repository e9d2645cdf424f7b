/*
 * Callback interface whose single method, onConfirm, takes no arguments and returns nothing.
 */
package com.raldevex.shoppingmall.view;

public interface CheckListener {
	public abstract void onConfirm();
}
