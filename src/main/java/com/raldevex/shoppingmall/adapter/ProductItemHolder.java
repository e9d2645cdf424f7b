/*
 * Caches the views of one product list row, with a reference back to the ProductListAdapter that
 * created it; the class holds only fields and a constructor.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ProductItemHolder {
	RelativeLayout topLayout;
	ImageView leftImage;
	TextView nameView;
	LinearLayout footerLayout;
	ImageView footerImage;
	TextView footerText;
	TextView versionView;
	TextView sizeView;
	RelativeLayout bottomLayout;
	final ProductListAdapter parentAdapter;

	ProductItemHolder(final ProductListAdapter productListAdapter) {
		this.parentAdapter = productListAdapter;
	}
}
