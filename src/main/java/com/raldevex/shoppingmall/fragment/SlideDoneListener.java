/*
 * Ends the carrier tiles' entrance animation chain. When the last slide finishes, the Telecom tile
 * gets layout params for its final place, and all three tiles drop their fill-after offsets.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.raldevex.shoppingmall.util.ShopUtil;

class SlideDoneListener implements Animation.AnimationListener {
	final PhoneRechargeHomeFragment fragment;
	
	SlideDoneListener(PhoneRechargeHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A zero-distance translation replaces the finished slide on the Telecom tile before its
		// layout changes.
		TranslateAnimation slide2_cancel = new TranslateAnimation(0, 0, 0, 0);
		fragment.containerTelecom.setAnimation(slide2_cancel);

		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// leftMargin 0 replaces the off-screen margin from adjustLayoutSizes, so the tile stays in
		// place once its animation offset is cleared.
		lp3.leftMargin = 0;
		lp3.topMargin = ShopUtil.scaleHeight(20);
		lp3.width = ShopUtil.scaleWidth(684);
		lp3.height = ShopUtil.scaleProportional(684, 187);
		fragment.containerTelecom.setLayoutParams(lp3);

		// 清空动画
		fragment.containerUnicom.clearAnimation();
		fragment.containerTelecom.clearAnimation();
		fragment.containerCmcc.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
