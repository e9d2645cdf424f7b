/*
 * Loads a goods list with no search keyword into SearchFragment. It dismisses the fragment's
 * dialog, hides the failed page, parses the body with parseGoodsList and shows the rows without
 * highlighting. Empty bodies and parse failures both end in the full error page.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;

/**
 * Replaces the result list with a freshly parsed one and turns keyword highlighting off.
 */
class UnfilteredGoodsCallback implements StringCallback{
	final SearchFragment owner;
	UnfilteredGoodsCallback(SearchFragment fragment){
		owner = fragment;
	}
	@Override
	public void onStringLoaded(String jsonString, int status) {
		if(owner.dialog != null){
			owner.dialog.dismiss();
		}
		// A null or empty body shows the error page and skips parsing. The status code is not
		// checked.
		if(jsonString == null || jsonString.equals("")) {
			owner.showLoadError(true);
			return;
		}
		try{
			// The failed page is hidden before parsing, so a parse failure shows it again through
			// the catch.
			owner.hideFailedPage();
			
			// A new list object is assigned rather than cleared, so older references to goodsList
			// stop seeing updates.
			owner.goodsList = JsonResponseParser.parseGoodsList(jsonString);
			owner.resultAdapter.setItems(owner.goodsList);
			owner.resultAdapter.setHighlight(false,null);
			owner.resultAdapter.notifyDataSetChanged();
		}catch(Exception e){  //能异步加载到json数据但未能解析
			 e.printStackTrace();
			 owner.showLoadError(true);
		}
	}

}
