/*
 * Goods list footer click handler that retries loading the next page after a failure.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final GoodsListFragment fragment;
	LoadMoreClickListener(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadNextPage();
	}
}
