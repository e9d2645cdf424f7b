/*
 * Keeps the image and price views of one cell.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsYouLikeViewHolder {
	ImageView image;
	TextView price;
}
