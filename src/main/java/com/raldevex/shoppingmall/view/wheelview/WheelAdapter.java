package com.raldevex.shoppingmall.view.wheelview;

/**
 * Items of a WheelView, addressed by index from 0.
 */
public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);
}
