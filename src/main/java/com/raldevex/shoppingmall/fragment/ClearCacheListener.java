/*
 * Bridges the clear-cache dialog to MoreFragment. Cancel just closes the dialog. A clear request
 * with at least one selected item id runs the fragment's clearing, confirms with a toast, and then
 * closes the dialog.
 */
package com.raldevex.shoppingmall.fragment;

import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.view.ClearCacheDialog;
import com.raldevex.shoppingmall.view.ClearCacheDialogListener;

import java.util.List;

class ClearCacheListener implements ClearCacheDialogListener {

	final MoreFragment fragment;
	
	ClearCacheListener(MoreFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCancel(ClearCacheDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onClear(List<Integer> items, ClearCacheDialog dialog) {
		// A null or empty selection keeps the dialog open and only shows a warning, so the user
		// can pick items and try again.
		if(items == null || items.size() == 0) {
			Toast.makeText(fragment.getActivity(), 
					R.string.clearcache_not_selected, 
					Toast.LENGTH_LONG).show();
			return;
		}
		
		fragment.performClearItems(items);
		Toast.makeText(fragment.getActivity(), 
				R.string.clearcache_clear_completed, 
				Toast.LENGTH_LONG).show();
		dialog.dismiss();
	}

}
