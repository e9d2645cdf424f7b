/*
 * Handles the text reply of a catalog entry's content download started by
 * CatalogFragment.loadCatalogContent. It first dismisses the fragment's progress dialog. A null
 * result or a JSON error shows the download-failed toast. Otherwise it stores the reply's
 * "content" string on the entry and opens the detail page through openCatalogPage, with the same
 * position and list it was built with.
 */
package com.raldevex.shoppingmall.fragment;

import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.Catalog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CatalogDownloadCallback implements StringCallback{

	final CatalogFragment catalogFragment;
	private final Catalog catalogItem;
	private final int position;
	private final List catalogList;
	
	CatalogDownloadCallback(CatalogFragment catalogFragment,Catalog catalogItem,int position,List catalogList){
		this.catalogFragment = catalogFragment;
		this.catalogItem = catalogItem;
		this.position = position;
		this.catalogList = catalogList;
	}
	
@Override
public void onStringLoaded(String result, int status) {
	if (catalogFragment.progressDialog != null && catalogFragment.progressDialog.isShowing()) {
		catalogFragment.progressDialog.dismiss();
	}
	if (result == null) {
		Toast.makeText(catalogFragment.getActivity(),
				catalogFragment.getString(R.string.failed_down_load), Toast.LENGTH_LONG).show();
	}
	else
	{
		String jsonString = result;
		// org.json rejects text that does not begin with '{', so a reply starting with a
		// byte-order mark (U+FEFF) would fail to parse; only that one character is dropped.
		if (jsonString.startsWith("\ufeff")) {  
	        jsonString = jsonString.substring(1);  
	    } 	
		try {
			JSONObject root = new JSONObject(jsonString);
			// getString throws JSONException when "content" is missing, which sends the reply to
			// the same failure toast.
			String content = root.getString("content");
			catalogItem.setContent(content);
			catalogFragment.openCatalogPage(catalogItem, position, catalogList);
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(catalogFragment.getActivity(),
					catalogFragment.getString(R.string.failed_down_load), Toast.LENGTH_LONG).show();
		}
	}
	
}
	
	
}
