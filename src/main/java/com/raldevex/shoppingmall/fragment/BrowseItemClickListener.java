/*
 * Click listener for the browse-history list. On a tap it stores the position in the fragment,
 * shows a loading dialog and requests the out-of-date check URL for that item's goods id. The
 * answer goes to a BrowseDetailCallback built with the same dialog, adapter and container, which
 * reads selectedPosition back to act on the item.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raldevex.shoppingmall.adapter.BrowseMarkAdapter;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.util.ApiUrls;

class BrowseItemClickListener implements AdapterView.OnItemClickListener {

	private final BrowseMarkAdapter adapter;

	final BrowseMarkFragment fragment;

	private final ViewGroup container;

	BrowseItemClickListener(final BrowseMarkFragment fragment,
			BrowseMarkAdapter adapter, ViewGroup container) {
		this.fragment = fragment;
		this.adapter = adapter;
		this.container = container;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Kept on the fragment because the callback later works from this stored index, not from
		// the position argument.
		fragment.selectedPosition = position;
		Dialog dialog = DialogFactory.createDialog(fragment.getActivity());
		StringRequestTask task = new StringRequestTask(dialog);
		task.setCallback(new BrowseDetailCallback(this, dialog, adapter, container));
		task.execute(ApiUrls.getCheckOutOfDateUrl(fragment.browseMarks.get(fragment.selectedPosition).getGoodsId()));
	}

}
