package com.raldevex.shoppingmall.view;

/**
 * The only way out of the non-cancelable ExitAppDialog; the callee must close it.
 */
public interface ExitAppDialogListener {
	public abstract void onEnsure(ExitAppDialog dialog);

}
