/*
 * Handles a load-more response for SearchFragment. Parsed rows are appended to goodsList, the
 * adapter is refreshed with keyword highlighting, and the footer is hidden so paging can continue.
 * Failures keep the rows already loaded and call showLoadError(false).
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.GoodsSummary;

import java.util.ArrayList;

/**
 * Appends the next page of search results to goodsList.
 */
class SearchNextPageCallback implements StringCallback{
	final SearchFragment owner;
	SearchNextPageCallback(SearchFragment fragment){
		owner = fragment;
	}
	@Override
	public void onStringLoaded(String jsonString, int status) {
		// The refresh indicator is finished before any early return, so it is stopped on every
		// path.
		owner.refreshView.onRefreshComplete();
		// Unlike the first-page callback, the status code is not checked here; only a null or
		// empty body counts as an error.
		if(jsonString == null || jsonString.equals("")){
		  owner.showLoadError(false);
		  return;
		}
		try{	
			ArrayList<GoodsSummary> list =  JsonResponseParser.parseSearchResult(jsonString).getGoodsList();
			
			// An empty page means everything is loaded, so the footer switches to the all-loaded
			// state.
			if(list.size() == 0){
				owner.showAllLoadedFooter();
			}else{
				owner.goodsList.addAll(list);

				owner.resultAdapter.setItems(owner.goodsList);
				owner.resultAdapter.setHighlight(true,owner.keywords);
				owner.resultAdapter.notifyDataSetChanged();
				// Passes the first visible position plus one. For example, first visible row 4
				// gives 5.
				owner.scrollToItem(owner.listView.getFirstVisiblePosition()+1);  
				owner.hideFooter();
				// Pull-up is re-enabled only after a non-empty page; the all-loaded path does not
				// touch it here.
				owner.refreshView.setPullUpRefreshEnabled(true);
			}
		}catch(Exception e){ 
			 e.printStackTrace();
			 owner.showLoadError(false);
		}
	}

}
