/*
 * Receives the first-page search response for SearchFragment. It stores the parsed result in
 * searchResultInfo and pushes the rows into resultAdapter with keyword highlighting. updateTitle
 * receives 0 for no results and 1 for results.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;

import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.vo.GoodsSummary;

import java.util.ArrayList;

/**
 * Handles the first page of a new search: replaces goodsList with the results and reports the
 * outcome through updateTitle.
 */
class SearchFirstPageCallback implements StringCallback{
	final SearchFragment owner;
	private final Dialog dialog;
	
	SearchFirstPageCallback(SearchFragment fragment, Dialog dialog){
		owner = fragment;
		this.dialog = dialog;
	}
	@Override
	public void onStringLoaded(String jsonString, int status) {
		// The dialog is dismissed first so it closes on every path, including parse failures.
		dialog.dismiss();
		try{
			// The raw body is logged before any check, so a null body is logged as the text null.
			LogHelper.logError("jsonString===="+jsonString);	
			if(jsonString != null && status == StringRequestTask.STATUS_OK){
				// searchResultInfo is assigned before the size check, so it holds the latest
				// result even when that result is empty.
				owner.searchResultInfo = JsonResponseParser.parseSearchResult(jsonString);
				ArrayList<GoodsSummary> list = owner.searchResultInfo.getGoodsList();
				// With no results, goodsList stays as search() cleared it and only the title
				// changes.
				if(list.size() == 0){  //没有任何结果
					owner.updateTitle(0);
				}else{
					// Clearing and then adding keeps the same goodsList object, which is also the
					// one handed to resultAdapter below.
					owner.goodsList.clear();
					owner.goodsList.addAll(list);
					
					owner.resultAdapter.setItems(owner.goodsList);
					// Highlighting uses owner.keywords as they are when the response arrives, not
					// as they were when the request was sent.
					owner.resultAdapter.setHighlight(true,owner.keywords);
					owner.resultAdapter.notifyDataSetChanged();
					owner. updateTitle(1);
				}
			}else{
				// A null body, a non-OK status and any exception all end in updateTitle(-1).
				owner.updateTitle(-1);
			}
		}catch(Exception e){ 
			 e.printStackTrace();
			 owner.updateTitle(-1);
		}
	}

}
