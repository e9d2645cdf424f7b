/*
 * Maps progress t to (t−1)³+1, which falls off steeply near 1 and flattens near 0. For example 0.5
 * gives 0.875, 0.2 gives 0.488, and 0 and 1 map to themselves.
 */
package com.raldevex.shoppingmall.view;

import android.view.animation.Interpolator;

/**
 * 闪光效果插值器
 * 
 */
class EaseOutCubicInterpolator implements Interpolator {
	final OutlineFadeView owner;

	EaseOutCubicInterpolator(OutlineFadeView outlineFadeView) {
		this.owner = outlineFadeView;
	}

	@Override
	public float getInterpolation(float input) {
		return ((input -= 1.0f) * input * input + 1.0f);
	}
}
