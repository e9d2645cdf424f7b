/*
 * Runs when the CMCC container's slide ends. It places that container at its final layout,
 * enlarges the bottom container to make room, and then starts the Unicom slide, so the two
 * animations run one after the other. All sizes pass through ShopUtil scaling from design units.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.raldevex.shoppingmall.util.ShopUtil;

class CmccSlideEndListener implements Animation.AnimationListener {
	
    final PhoneRechargeHomeFragment fragment;
	
	CmccSlideEndListener(PhoneRechargeHomeFragment fragment,TranslateAnimation unicomSlide) {
		this.fragment = fragment;
		this.unicomSlide = unicomSlide;
	}

	private final TranslateAnimation unicomSlide;

	@Override
	public void onAnimationEnd(Animation animation) {
		// A zero-distance TranslateAnimation takes the place of the finished slide on
		// containerCmcc; it moves nothing.
		TranslateAnimation slide0_cancel = new TranslateAnimation(0, 0, 0, 0);
		fragment.containerCmcc.setAnimation(slide0_cancel);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = 0;
		lp1.topMargin = ShopUtil.scaleHeight(20);
		lp1.width = ShopUtil.scaleWidth(684);
		// Height comes from scaleProportional with the 684 by 187 design size, while the width
		// uses scaleWidth.
		lp1.height = ShopUtil.scaleProportional(684, 187);
		fragment.containerCmcc.setLayoutParams(lp1);

		// 设置底部信息条的布局
		fragment.LLContainerBottom.setPadding(ShopUtil.scaleWidth(18), 0, ShopUtil.scaleWidth(18), ShopUtil.scaleHeight(20));

		// 设置底部信息条的布局
		LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) fragment.LLContainerBottom.getLayoutParams();
		// The bottom container's height grows by exactly the space the CMCC container now takes:
		// its scaled top margin plus its scaled height.
		lp4.height += lp1.topMargin + lp1.height;

		// Started only after the layout changes above, so the Unicom slide begins once the CMCC
		// slide has ended.
		fragment.containerUnicom.startAnimation(unicomSlide);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
