/*
 * Handles the server's out-of-date check for a tapped browse-history item. BrowseItemClickListener
 * stores the tapped index in the fragment's selectedPosition and starts the request. This callback
 * then either removes a stale item from the DAO, the in-memory list and the adapter, or opens the
 * goods detail page for it. It reads and changes the BrowseMarkFragment's list, DAO and
 * selectedPosition through the listener's fragment field.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.BrowseMarkAdapter;
import com.raldevex.shoppingmall.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BrowseDetailCallback implements StringCallback {

	/**
	 * Route to the owning fragment's browseMarks, history DAO and selectedPosition.
	 */
	final BrowseItemClickListener itemClickListener;

	private final Dialog dialog;

	private final BrowseMarkAdapter adapter;

	private final ViewGroup container;

	BrowseDetailCallback(BrowseItemClickListener browseItemClickListener,
			Dialog dialog, BrowseMarkAdapter adapter, ViewGroup container) {
		itemClickListener = browseItemClickListener;
		this.dialog = dialog;
		this.adapter = adapter;
		this.container = container;
	}

	@Override
	public void onStringLoaded(String result, int status) {
		// Dismissed before any branch, so the dialog closes on success, failure and JSON errors
		// alike.
		dialog.dismiss();
		// The status code is not checked here. A null body or one that can't be read is a failure.
		if (result != null) {
			try {
				// Strip a leading UTF-8 byte order mark
				if (result != null && result.startsWith("\ufeff"))
					result = result.substring(1);
				// A JSON error, including a missing "outofDate" key, is told as a failed load.
				JSONObject jsonObject = new JSONObject(result);
				boolean isOutofDate = jsonObject.getBoolean("outofDate");
				if (isOutofDate) {
					// The DAO row is deleted before the list entry, because its goods id is read
					// from the list at selectedPosition.
					itemClickListener.fragment.history.deleteBrowseMark(itemClickListener.fragment.browseMarks.get(itemClickListener.fragment.selectedPosition).getGoodsId());
					itemClickListener.fragment.browseMarks.remove(itemClickListener.fragment.selectedPosition);
					adapter.notifyDataSetChanged();
					// When the last item has been removed, the empty-history text inside the
					// fragment's content view is shown.
					if (itemClickListener.fragment.browseMarks.size() == 0) {
						TextView noHistoryText = (TextView) container.findViewById(R.id.tv_z_no_history);
						noHistoryText.setVisibility(View.VISIBLE);
					}
				} else {
					// The detail page receives the goods id and the item's flag under the keys
					// goodsId and goodsDetailSource.
					Bundle bundle = new Bundle();
					bundle.putInt("goodsId", itemClickListener.fragment.browseMarks.get(itemClickListener.fragment.selectedPosition).getGoodsId());
					bundle.putInt("goodsDetailSource", itemClickListener.fragment.browseMarks.get(itemClickListener.fragment.selectedPosition).getGoodsFlag());
					GoodsDetailFragment detailFragment = (GoodsDetailFragment) FragmentRouter
							.createPageFragment(false, 1, itemClickListener.fragment.getString(R.string.goods_detail), bundle);
					FragmentTransaction transaction = itemClickListener.fragment.getActivity().getSupportFragmentManager()
							.beginTransaction();
					// Replacing R.id.content and adding to the back stack lets Back return to the
					// history list.
					transaction.replace(R.id.content, detailFragment);
					transaction.addToBackStack(null);
					transaction.commit();
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				Toast.makeText(itemClickListener.fragment.getActivity(),
						"下载失败，请重试", Toast.LENGTH_LONG).show();
			}
		} else
			Toast.makeText(itemClickListener.fragment.getActivity(),
					"下载失败，请重试", Toast.LENGTH_LONG).show();
	}

}
