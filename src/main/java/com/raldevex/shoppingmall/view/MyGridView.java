/*
 * Makes the grid measure its full content height when its height is wrap_content, instead of the
 * limited height a GridView normally reports for that case.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that shows all of its items when its height is wrap_content.
 */
public class MyGridView extends GridView {
	
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
			// MeasureSpec keeps its mode in the top two bits, so a shift by 2 is the largest size
			// that fits; AT_MOST lets the grid report its total row height.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
