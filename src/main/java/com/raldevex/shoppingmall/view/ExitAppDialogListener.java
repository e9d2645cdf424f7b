package com.raldevex.shoppingmall.view;

/**
 * The only way out of the non-cancelable ExitAppDialog; leave is true for the ensure button. The
 * callee must close it.
 */
public interface ExitAppDialogListener {
	public abstract void onLeaveButtonClick(boolean leave);

}
