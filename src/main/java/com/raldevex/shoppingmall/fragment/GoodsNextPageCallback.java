/*
 * Appends a further goods page to GoodsListFragment: an empty page shows the all-loaded footer,
 * and an empty or unparsable reply shows the click-to-retry footer.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.GoodsSummary;

import java.util.ArrayList;

class GoodsNextPageCallback implements StringCallback {
	final GoodsListFragment fragment;
	GoodsNextPageCallback(GoodsListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onStringLoaded(String result, int status) {
		fragment.refreshList.onRefreshComplete();
		if (result != null && !result.equals("")) {
			try {
				// Restores the list and footer first; showNoMoreData or showError below may then
				// override that.
				fragment.showContent();
				ArrayList<GoodsSummary> pageGoods = JsonResponseParser.parseGoodsList(result);
				if (pageGoods.size() == 0) {
					fragment.showNoMoreData();
				} else {
					fragment.goodsList.addAll(pageGoods);
					LogHelper.logError("goods list size="+fragment.goodsList.size());
					fragment.adapter.setItems(fragment.goodsList);
					fragment.adapter.notifyDataSetChanged();
					// Keeps the view near where it was: if row 7 was first visible, row 8 is
					// selected with a top offset.
					fragment.scrollToPosition(fragment.listView.getFirstVisiblePosition()+1);
				}
			} catch (Exception e) {
				fragment.showError(false, false);
			}
		} else {
			fragment.showError(false, true);
		}
	}
}
