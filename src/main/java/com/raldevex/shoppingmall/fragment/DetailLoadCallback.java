/*
 * Handles the text reply of a content download made for CatalogDetailFragment. The loading dialog
 * is dismissed before the result is checked, so it closes on both success and failure. A null
 * result or a JSON error shows the download-failed toast, and the page is left unchanged.
 */
package com.raldevex.shoppingmall.fragment;

import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.Catalog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a downloaded reply's "content" on the catalog entry, then shows the entry at position
 * with the given offsetPage.
 */
class DetailLoadCallback implements StringCallback {
		
		final CatalogDetailFragment reader;
		private final Catalog catalogItem;
		private final int position;
		/**
		 * Passed through unchanged to showPage.
		 */
		private final int offsetPage;
		
		DetailLoadCallback(CatalogDetailFragment catalogDetailFragment, Catalog catalogItem, int position, int offsetPage) {
			this.reader = catalogDetailFragment;
			this.catalogItem = catalogItem;
			this.position = position;
			this.offsetPage = offsetPage;
		}

		@Override
		public void onStringLoaded(String result, int status) {
			if(reader.loadingDialog != null && reader.loadingDialog.isShowing()){
				reader.loadingDialog.dismiss();
			}
			if(result == null){
				Toast.makeText(reader.getActivity(), reader.getString(R.string.failed_down_load), Toast.LENGTH_LONG).show();
			}
			else{
				// A leading byte-order mark (U+FEFF) would make org.json reject the text, since it
				// must begin with '{', so that character is removed.
				if (result.startsWith("\ufeff")) {  
		                result = result.substring(1);  
		            } 
				try {
					JSONObject json = new JSONObject(result);
					// A missing "content" key throws JSONException, which leads to the same
					// failure toast.
					String content = json.getString("content");
					catalogItem.setContent(content);
					reader.showPage(catalogItem,position,offsetPage);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(reader.getActivity(), reader.getString(R.string.failed_down_load), Toast.LENGTH_LONG).show();
				}
			}
		}
		
	}
