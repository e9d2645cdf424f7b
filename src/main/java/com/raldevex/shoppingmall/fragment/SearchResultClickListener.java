/*
 * Item click listener for the search result list. It reads goodsId from the matching entry of
 * SearchFragment.goodsList and swaps a goods detail page into R.id.content.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;

/**
 * Opens the goods detail page for a tapped search result. Rows with a negative id are ignored.
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener{
	final SearchFragment owner;
	SearchResultClickListener(SearchFragment fragment){
		owner = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ListView reports id -1 for header and footer rows added to it, so taps on those rows do
		// nothing.
		if(id > -1){
			Bundle bundle = new Bundle();
			// The row id, not the position, indexes goodsList, so adapter ids must equal list
			// indices.
			bundle.putInt("goodsId",
					owner.goodsList.get((int) id).getGoodsId());

			// The cast relies on createPageFragment returning a GoodsDetailFragment for these
			// arguments.
			GoodsDetailFragment goodsDetailFragment = (GoodsDetailFragment) FragmentRouter
					.createPageFragment(false, 1,  owner.getString(R.string.goods_detail),
							bundle);
			FragmentTransaction tx =  owner.getActivity()
					.getSupportFragmentManager().beginTransaction();
			tx.replace(R.id.content, goodsDetailFragment);
			// Adding the transaction to the back stack lets back return to the search results.
			tx.addToBackStack(null);
			tx.commit();
		}
	}

}
