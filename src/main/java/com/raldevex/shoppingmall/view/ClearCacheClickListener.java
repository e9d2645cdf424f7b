/*
 * Click handler shared by every view of a ClearCacheDialog, branching on the clicked view's id.
 * Clear rebuilds the dialog's selectedTypes from the five checkboxes and calls onClear, and cancel
 * calls onCancel. Any other id does nothing, and so does each button while the callback is null.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

import com.raldevex.shoppingmall.R;

class ClearCacheClickListener implements View.OnClickListener {

	final ClearCacheDialog dialog;

	ClearCacheClickListener(ClearCacheDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear:
			if (dialog.callback != null) {
				// Codes are collected anew on each press, in fixed order 1 to 5. For example, image
				// and browse history checked give 1, then 5.
				dialog.selectedTypes.clear();
				if (dialog.imgClearView.isChecked()) {
					dialog.selectedTypes.add(1);
				}
				if (dialog.deliveryAddressView.isChecked()) {
					dialog.selectedTypes.add(2);
				}
				if (dialog.searchHistoryView.isChecked()) {
					dialog.selectedTypes.add(3);
				}
				if (dialog.shoppingCartView.isChecked()) {
					dialog.selectedTypes.add(4);
				}
				if (dialog.browseHistoryView.isChecked()) {
					dialog.selectedTypes.add(5);
				}
				// The dialog's own list is passed, so the callee sees it rewritten on the next
				// clear press.
				dialog.callback.onClear(dialog.selectedTypes, dialog);
			}
			break;
		case R.id.cancel:
			if (dialog.callback != null) {
				dialog.callback.onCancel(dialog);
			}
			break;
		default:
			break;
		}
	}

}
