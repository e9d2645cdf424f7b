/*
 * Keeps the image and title views of one catalog row for reuse.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CatalogViewHolder {
	ImageView image;
	TextView title;
}
