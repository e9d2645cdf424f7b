/*
 * Callback for the title bar's back, search, more and cart buttons; onMoreClick() also gets the
 * tapped CheckableImageView.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.CheckableImageView;

/**
 * Receives the title bar's button clicks.
 */
public interface CheckableItemListener {

	public void onBackClick();
	
	public void onSearchClick();

	public void onMoreClick(CheckableImageView view);

	public void onCartClick();

}
