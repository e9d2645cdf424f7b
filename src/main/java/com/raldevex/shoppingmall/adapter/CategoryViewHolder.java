/*
 * Keeps the main image, name and side image of one category cell.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
	ImageView image;
	TextView name;
	ImageView beforeImage;
}
