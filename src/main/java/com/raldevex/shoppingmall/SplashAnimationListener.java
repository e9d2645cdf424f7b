/*
 * Handles the end of the splash background's grow animation by swapping in a zero-length animation
 * that holds the same final scale. It then reveals the text image, fades it in over 500 ms, and
 * hands the end of that fade to SplashFadeListener. The start and repeat callbacks do nothing.
 */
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
		activity.backgroundView.clearAnimation();
		// clearAnimation drops the filled end state, so this instant animation re-applies the same
		// scale and pivot (right edge, vertical centre), and the background keeps its grown size.
		ScaleAnimation holdAnimation = new ScaleAnimation(1.0833334f, 1.0833334f, 1.0833334f, 1.0833334f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
		holdAnimation.setDuration(0);
		holdAnimation.setFillAfter(true);
		activity.backgroundView.setAnimation(holdAnimation);
		activity.backgroundView.startAnimation(holdAnimation);

		activity.textImageView.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setFillAfter(true);
		activity.textImageView.startAnimation(alphaAnimation);

		alphaAnimation.setAnimationListener(new SplashFadeListener(this));
	}
}
