/*
 * Translate animation that only passes its four deltas on to TranslateAnimation and adds no
 * behaviour of its own.
 */
package com.raldevex.shoppingmall.anim;

import android.view.animation.TranslateAnimation;

/**
 * 商品图片飞入购物车的平移动画
 */
public class MoveAnimation extends TranslateAnimation {

	public MoveAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
		super(fromXDelta, toXDelta, fromYDelta, toYDelta);
	}
}
