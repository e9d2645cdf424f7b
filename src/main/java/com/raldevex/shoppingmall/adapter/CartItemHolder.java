/*
 * Holds the views of one cart row. They are looked up once when ShoppingCartAdapter.getView
 * inflates shoppingcart_listview_item and are reused through the view tag.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.view.CheckableImageView;

class CartItemHolder {
	final ShoppingCartAdapter adapter;
	CartItemHolder(final ShoppingCartAdapter adapter){
		this.adapter = adapter;
	}
	/**
	 * Its checked state is reset from the item's flag on every bind.
	 */
	CheckableImageView checkBox;
	ImageView goodsImage;
	TextView goodsName;
	
	TextView subGoodsView;
	TextView priceView;

	/**
	 * Each of these is set visible or gone on every bind, from the item's activity and gift flags.
	 */
	RelativeLayout activityLayout;
	RelativeLayout giftLayout;
	
	ImageView minusButton;
	EditText numberEdit;
	/**
	 * minusButton, numberEdit and addButton form the quantity stepper. numberEdit only displays
	 * goodsNum.
	 */
	ImageView addButton;
	
	Button removeButton;
	
	TextView priceDescribeView;
}
