/*
 * Keeps the eight child views of one product row, including both badge layouts.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GoodsListViewHolder {
	ImageView image;
	TextView name;
	TextView marketPrice;
	TextView mmbPrice;
	TextView saleCount;
	TextView popularity;
	RelativeLayout activityLayout;
	RelativeLayout giftLayout;
}
