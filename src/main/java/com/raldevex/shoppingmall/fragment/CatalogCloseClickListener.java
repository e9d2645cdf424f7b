/*
 * Closes the catalog through the activity's back handling. getActivity is used unchecked, so the
 * fragment must still be attached when the button is tapped.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * The close button passes the tap to the activity's back handling.
 */
class CatalogCloseClickListener implements View.OnClickListener {
		
		final CatalogFragment catalogFragment;
		
		CatalogCloseClickListener(CatalogFragment catalogFragment) {
			this.catalogFragment = catalogFragment;
		}

		@Override
		public void onClick(View v) {
			catalogFragment.getActivity().onBackPressed();
		}
	}
