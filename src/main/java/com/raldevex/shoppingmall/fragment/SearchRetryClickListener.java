/*
 * Holds SearchFragment only to reach loadMore; it keeps no state of its own.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * Tapping retry repeats the search fragment's load-more request.
 */
class SearchRetryClickListener implements View.OnClickListener{
	final SearchFragment owner;
	SearchRetryClickListener(SearchFragment fragment){
		owner = fragment;
	}
	@Override
	public void onClick(View v) {
		owner.loadMore();
	}

}
