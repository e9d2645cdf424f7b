package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * Tapping retry repeats the search fragment's load-more request.
 */
class RetryClickListener5 implements android.view.View.OnClickListener{
	final SearchFragment owner;
	RetryClickListener5(SearchFragment fragment){
		owner = fragment;
	}
	@Override
	public void onClick(View v) {
		owner.loadMore();
	}

}
