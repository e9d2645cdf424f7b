/*
 * Handles a tap on a catalog row by taking the entry at the same index in the fragment's
 * catalogList. An entry with null or empty content is downloaded first; otherwise its page opens
 * at once.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.raldevex.shoppingmall.vo.Catalog;

class CatalogItemClickListener implements AdapterView.OnItemClickListener {
		final CatalogFragment catalogFragment;
		
		CatalogItemClickListener(CatalogFragment catalogFragment) {
			this.catalogFragment = catalogFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Catalog catalogItem = catalogFragment.catalogList.get(position);
			// An empty string counts as not yet loaded.
			if(catalogItem.getContent()== null || catalogItem.getContent().equals("")){
				catalogFragment.loadCatalogContent(catalogItem,position,catalogFragment.catalogList);
			}
			else{
				catalogFragment.openCatalogPage(catalogItem,position,catalogFragment.catalogList);
			}
		}
	}
