/*
 * Animation listener that chains two slides on PhoneRechargeHomeFragment. When the Unicom slide
 * ends, it fixes containerUnicom in place with real layout params, grows the bottom container to
 * make room, and then starts the telecom slide given to the constructor.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.raldevex.shoppingmall.util.ShopUtil;

class UnicomSlideEndListener implements Animation.AnimationListener {
	
	final PhoneRechargeHomeFragment fragment;
	
	UnicomSlideEndListener(PhoneRechargeHomeFragment fragment,TranslateAnimation telecomSlide) {
		this.fragment = fragment;
		this.telecomSlide = telecomSlide;
	}

	private final TranslateAnimation telecomSlide;

	@Override
	public void onAnimationEnd(Animation animation) {
		// A zero-offset animation replaces the finished one on containerUnicom before its layout
		// params change.
		TranslateAnimation slide1_cancel = new TranslateAnimation(0, 0, 0, 0);
		fragment.containerUnicom.setAnimation(slide1_cancel);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = 0;
		lp2.topMargin = ShopUtil.scaleHeight(20);
		lp2.width = ShopUtil.scaleWidth(684);
		lp2.height = ShopUtil.scaleProportional(684, 187);
		
		fragment.containerUnicom.setLayoutParams(lp2);

		// 设置底部信息条的布局
		fragment.LLContainerBottom.setPadding(ShopUtil.scaleWidth(18), 0, ShopUtil.scaleWidth(18), ShopUtil.scaleHeight(20));

		// 设置底部信息条的布局
		LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) fragment.LLContainerBottom.getLayoutParams();
		// The bottom container grows by the card's top margin plus its height. For example, a
		// margin of 20 and a height of 187 add 207.
		lp4.height += lp2.topMargin + lp2.height;

		// The telecom slide starts only when this one ends, so the two slides run one after the
		// other.
		fragment.containerTelecom.startAnimation(telecomSlide);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
