/*
 * Notified after the dialog has been dismissed by either of its two buttons.
 */
package com.raldevex.shoppingmall.view;

public interface ConfirmDialogListener {
	public abstract void onConfirm();
	
	public abstract void onCancel();
}
