/*
 * Ends the animated splash: when the text image's fade-in finishes, it calls startMainActivity on
 * the activity reached through the parent SplashAnimationListener.
 */
package com.raldevex.shoppingmall;

import android.view.animation.Animation;

class SplashFadeListener implements Animation.AnimationListener {
	final SplashAnimationListener parent;

	SplashFadeListener(SplashAnimationListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parent.activity.startMainActivity();
	}
}
