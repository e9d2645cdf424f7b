package com.raldevex.shoppingmall;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashScreenActivityActivity activity;

	SplashAnimationListener(SplashScreenActivityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Replaces the finished zoom with a zero-length scale at the same factor, so the enlarged
		// frame stays shown.
		activity.backgroundView.clearAnimation();
		ScaleAnimation animation2 = new ScaleAnimation(1.0833334f, 1.0833334f, 1.0833334f, 1.0833334f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation2.setDuration(0);
		animation2.setFillAfter(true);
		activity.backgroundView.setAnimation(animation2);
		activity.backgroundView.startAnimation(animation2);

		// The text appears only now, fading from 10% to full opacity over 500 ms.
		activity.textView.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setFillAfter(true);
		activity.textView.startAnimation(alphaAnimation);

		// The end of the fade, not the zoom, opens the main screen.
		alphaAnimation.setAnimationListener(new SplashFadeListener(this));
	}
}
