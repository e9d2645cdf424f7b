/*
 * Keeps HorizontalListView in step with its adapter. A data change relays out the list and keeps
 * the scroll offset, clamped to maxScrollX; an invalidation relays out the list and scrolls back
 * to the start.
 */
package com.raldevex.shoppingmall.view;

import android.database.DataSetObserver;

/**
 * Observer used to update our data in cases where it actually changes
 */
class HorizontalListViewDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalListViewDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		int pos = listView.getScrollX();

		listView.invalidateLayout();

		try {
			if (pos > listView.maxScrollX) {
				listView.scrollTo(listView.maxScrollX, 0);
			} else {
				listView.scrollTo(pos, 0);
			}
		} catch (Exception ex) {
		}
	}


	@Override
	public void onInvalidated() {
		listView.invalidateLayout();
		listView.scrollTo(0, 0);
	}
}
