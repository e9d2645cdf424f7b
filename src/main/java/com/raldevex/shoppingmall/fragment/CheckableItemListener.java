package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.CheckableImageView;

/**
 * Receives selection and check changes from a list of checkable items.
 */
public interface CheckableItemListener {

	public void onItemsChanged();
	
	public void onItemsSelected();

	public void onCheckedChanged(CheckableImageView view);

	public void onItemsDeselected();

}
