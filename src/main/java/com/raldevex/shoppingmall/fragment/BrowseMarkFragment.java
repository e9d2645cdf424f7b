/*
 * Shows the stored browse history in a list, newest first. onCreateView() opens a ShoppingDao,
 * copies its marks into browseMarks in reverse order and wires the list to a BrowseMarkAdapter and
 * a BrowseItemClickListener. With no stored marks it shows the empty-history text instead.
 * browseMarks, selectedPosition and history are package-visible so the listener and its callback
 * can change them.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.BrowseMarkAdapter;
import com.raldevex.shoppingmall.cart.ShoppingDao;
import com.raldevex.shoppingmall.vo.BrowseMark;

import java.util.ArrayList;
import java.util.List;

public class BrowseMarkFragment extends BaseTitleFragment {

	final List<BrowseMark> browseMarks = new ArrayList<BrowseMark>();

	int selectedPosition;

	ShoppingDao history;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fragment_browse_mark,
				container, false);
		// Even a null listener makes the root clickable, so taps are absorbed here instead of
		// reaching views beneath it.
		contentView.setOnClickListener(null);
		ListView listView = (ListView) contentView.findViewById(R.id.lv_browse_mark);
		listView.setDivider(null);
		history = new ShoppingDao(getActivity());
		List<BrowseMark> storedMarks = history.getBrowseMarks();
		if (storedMarks.size() != 0) {
			// Cleared first so that recreating the view does not append duplicates to the retained
			// final list.
			browseMarks.clear();
			// The stored order is reversed: stored [A, B, C] is shown as C, B, A.
			for (int i = storedMarks.size() - 1; i >= 0; i--) {
				browseMarks.add(storedMarks.get(i));
			}
			BrowseMarkAdapter adapter = new BrowseMarkAdapter(browseMarks, getActivity());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new BrowseItemClickListener(this, adapter,
					contentView));
		} else {
			TextView noHistoryText = (TextView) contentView.findViewById(R.id.tv_z_no_history);
			noHistoryText.setVisibility(View.VISIBLE);
		}
		return contentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the DAO opened in onCreateView().
		history.close();
	}

}
