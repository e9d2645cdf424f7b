/*
 * Handles the recommended-goods response for ShoppingCartFragment. It dismisses the fragment's
 * loading dialog, then either stores the parsed list and binds the scroll buttons, or hides the
 * recommendation area.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.ViewGroup;

import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.util.StringRequestTask;

class ProductListLoadCallback implements StringCallback {

	final ShoppingCartFragment fragment;

	private final ViewGroup container;

	ProductListLoadCallback(final ShoppingCartFragment fragment, ViewGroup container) {
		this.fragment = fragment;
		this.container = container;
	}

	@Override
	public void onStringLoaded(String result, int status) {
		fragment.loadingDialog.dismiss();
		// A non-OK status, a null body, or any exception while parsing or binding all end in
		// hideRecommend().
		try {
			if (status == StringRequestTask.STATUS_OK && result != null) {
				// The parsed recommendations are stored in fragment.recommendGoods.
				fragment.recommendGoods = JsonResponseParser.parseRecommendGoodsList(result);
				fragment.bindScrollButtons(container);
			} else {
				fragment.hideRecommend(container);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.hideRecommend(container);
		}
	}

}
