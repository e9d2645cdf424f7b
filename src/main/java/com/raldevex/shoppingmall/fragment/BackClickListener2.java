package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * The close button passes the tap to the activity's back handling.
 */
class BackClickListener2 implements View.OnClickListener {
		
		final CatalogFragment catalogFragment;
		
		BackClickListener2(CatalogFragment catalogFragment) {
			this.catalogFragment = catalogFragment;
		}

		@Override
		public void onClick(View v) {
			catalogFragment.getActivity().onBackPressed();
		}
	}
