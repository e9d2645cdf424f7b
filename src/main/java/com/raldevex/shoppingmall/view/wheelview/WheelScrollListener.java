package com.raldevex.shoppingmall.view.wheelview;

/**
 * Hears a WheelView start scrolling and stop on an item.
 */
public interface WheelScrollListener {

	void onChanging(WheelView wheel);

	void onChanged(WheelView wheel);
}
