/*
 * A title-bar layout that takes every touch from its children. A press-and-release that moves
 * under 5 px in both screen axes becomes performClick, so any OnClickListener set on this layout
 * runs on taps.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TitleBarShoppingcart extends RelativeLayout {
	private float rawX, rawY;
	private float downX, downY;

	public TitleBarShoppingcart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true here stops children from seeing any touch.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = rawX;
			downY = rawY;
			break;
		}
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(rawX - downX) < 5 && Math.abs(rawY - downY) < 5) {
				// The layout's own click listener, if one is set, fires only for a press and
				// release within 5 px of each other.
				performClick();
			}
			break;
		}
		// Returning true, DOWN included, keeps the rest of the gesture coming here.
		return true;
	}
}
