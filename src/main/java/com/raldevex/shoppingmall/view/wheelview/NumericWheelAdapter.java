/*
 * Lists a range of integers as formatted strings for a wheel. Index 0 is minValue and the count
 * includes both ends, so 1..12 gives 12 items.
 */
package com.raldevex.shoppingmall.view.wheelview;

/**
 * The numbers minValue..maxValue, each formatted with format (e.g. "%02d" gives "07").
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		return String.format(format, minValue + index);
	}
}
