/*
 * Removes the catalog's flip view when a page has been drawn, but only after PageDrawTask has set
 * pagesReady.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.reader.PageDrawnListener;

class CatalogRemoveCallback implements PageDrawnListener {
		final CatalogFragment catalogFragment;
		
		CatalogRemoveCallback(CatalogFragment catalogFragment) {
			this.catalogFragment = catalogFragment;
		}

		@Override
		public void onDrawn() {
			if(catalogFragment.pagesReady){
				catalogFragment.root.removeView(catalogFragment.pageView);
			}
		}
	}
