/*
 * Gets the dialog's result: checked category codes in ascending order, or a cancel.
 */
package com.raldevex.shoppingmall.view;

import java.util.List;

public interface ClearCacheDialogListener {
	public abstract void onClear(List<Integer> list, ClearCacheDialog dialog);

	public abstract void onCancel(ClearCacheDialog dialog);
}
