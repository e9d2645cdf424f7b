/*
 * Keeps the five child views of one browse row so they are found once per inflated row.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrowseMarkViewHolder {
	ImageView image;
	TextView name;
	TextView marketPrice;
	TextView mmbPrice;
	TextView number;
}
