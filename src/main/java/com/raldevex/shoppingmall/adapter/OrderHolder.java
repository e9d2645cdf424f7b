/*
 * Holds the four text views and the pay button of one order row, kept as the row's tag.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.Button;
import android.widget.TextView;

class OrderHolder {

	TextView orderCodeView;
	TextView orderDateView;	
	TextView orderStatusView;
	TextView orderPriceView;	
	Button payButton;
}
