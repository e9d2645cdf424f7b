/*
 * One callback per NetworkFailedDialog button, each receiving the dialog that the button belongs
 * to.
 */
package com.raldevex.shoppingmall.view;

public interface NetworkFailedListener {
	public abstract void onRetry(NetworkFailedDialog dialog);
	public abstract void onCancel(NetworkFailedDialog dialog);
	public abstract void onSetWeb(NetworkFailedDialog dialog);
}
