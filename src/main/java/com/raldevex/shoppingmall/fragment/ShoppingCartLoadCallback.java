/*
 * Refreshes the shopping cart from the server's order-line response. It parses the items, drops
 * off-shelf ones, marks the rest checked and copies local details onto them from the shared
 * ScreenInfo.cartItems list. It then replaces that list's contents and updates the fragment's
 * adapter and totals. On a non-OK status, a null body or a parse error it shows a toast and leaves
 * through the activity's onBackPressed().
 */
package com.raldevex.shoppingmall.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.vo.GoodsItem;

import java.util.ArrayList;

class ShoppingCartLoadCallback implements StringCallback {

	final ShoppingCartFragment fragment;

	private final LayoutInflater layoutInflater;

	private final ViewGroup container;

	ShoppingCartLoadCallback(ShoppingCartFragment fragment, LayoutInflater layoutInflater, ViewGroup container) {
		this.fragment = fragment;
		this.layoutInflater = layoutInflater;
		this.container = container;
	}

	@Override
	public void onStringLoaded(String result, int status) {
		// Dismissed before any branch, so the dialog also closes on the exception path.
		fragment.loadingDialog.dismiss();
		try {
			if (status == StringRequestTask.STATUS_OK && result != null) {
				ArrayList<GoodsItem> loadedItems = JsonResponseParser.parseOrderLineList(result);
				LogHelper.logError("shoppingcartNewData size=====" + loadedItems.size());
				// Off-shelf items are gathered first and removed afterwards, because removing
				// inside the for-each loop would throw ConcurrentModificationException.
				ArrayList<GoodsItem> toDeletes = new ArrayList<GoodsItem>();
				for (GoodsItem item : loadedItems) {
					if (item.isOffShelf())
						toDeletes.add(item);
				}
				if (toDeletes.size() > 0) {
					for (GoodsItem item : toDeletes) {
						loadedItems.remove(item);
					}
				}
				
				// Every parsed item is marked checked. An item whose sub-goods id matches an existing
				// cart entry takes that entry's goods id, name, sub-goods name, goodsNum and goodsImage. When
				// several entries match, the last one wins.
				for (GoodsItem item : loadedItems) {
					item.setChecked(true);
					for (GoodsItem productItem : ScreenInfo.cartItems) {
						if (item.getGoodsSubId() == productItem.getGoodsSubId()) {
							item.setGoodsId(productItem.getGoodsId());
							item.setGoodsName(productItem.getGoodsName());
							item.setGoodsSubName(productItem.getGoodsSubName());
							item.setGoodsNum(productItem.getGoodsNum());
							item.setGoodsImage(productItem.getGoodsImage());
						}
					}
					
				}
				
				// The shared list is cleared and refilled rather than reassigned, so every holder
				// of that list object sees the new contents.
				ScreenInfo.cartItems.clear();
				ScreenInfo.cartItems.addAll(loadedItems);
				fragment.notifyCartItemChanged(null);
				// An empty cart falls back to rebuildEmptyView, which rebuilds the view from the
				// inflater and container passed in.
				if (ScreenInfo.cartItems != null && ScreenInfo.cartItems.size() > 0) {
					fragment.cartAdapter.notifyDataSetChanged();
					ShopUtil.updateCartTotal(fragment.sumNumText, fragment.sumPriceText);
				} else
					fragment.rebuildEmptyView(layoutInflater, container);
				// This return keeps the failure toast below for a non-OK status or a null body
				// only.
				return;
			}
			// Reached for a non-OK status or a null body; the user is sent back one screen.
			Toast.makeText(fragment.getActivity(), R.string.failed_network, Toast.LENGTH_LONG)
					.show();
			fragment.getActivity().onBackPressed();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(fragment.getActivity(), R.string.json_parse_failed, Toast.LENGTH_LONG)
					.show();
			fragment.getActivity().onBackPressed();
		}
	}

}
