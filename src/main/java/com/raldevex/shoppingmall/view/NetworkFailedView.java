/*
 * Shows the network-failure layout and spaces its parts. The constructor inflates
 * networkfailed_layout into this view, then sets the image's bottom margin and the second text's
 * top and bottom margins from ShopUtil.scaleHeight values.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

public class NetworkFailedView extends LinearLayout {
	
	public NetworkFailedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View itemView = LayoutInflater.from(context).inflate(R.layout.networkfailed_layout, this, true);
		adjustMargins(itemView);
	}
	
	/**
	 * The casts to LinearLayout.LayoutParams require both views to be direct children of a
	 * LinearLayout in the inflated layout.
	 */
	private void adjustMargins(View itemView) {
		((LinearLayout.LayoutParams)((ImageView)itemView.findViewById(R.id.loadfailedimg)).
				getLayoutParams()).bottomMargin = ShopUtil.scaleHeight(70);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((TextView)itemView.
				findViewById(R.id.loadfailedtxt2)).getLayoutParams();
		params.topMargin = ShopUtil.scaleHeight(20);
		params.bottomMargin = ShopUtil.scaleHeight(35);
	}

}
