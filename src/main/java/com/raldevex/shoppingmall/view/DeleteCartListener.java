/*
 * Callback through which DeleteCartDialog reports a confirm with its remember flag, or a cancel.
 */
package com.raldevex.shoppingmall.view;

public interface DeleteCartListener {

	public void onConfirm(boolean remember, DeleteCartDialog dialog);

	public void onCancel(DeleteCartDialog dialog);
}
