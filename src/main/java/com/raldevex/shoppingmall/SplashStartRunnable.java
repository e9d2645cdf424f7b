/*
 * Posted with a delay by the image splash, it calls startMainActivity on the activity.
 */
package com.raldevex.shoppingmall;

class SplashStartRunnable implements Runnable {
	final SplashScreenActivityActivity activity;

	SplashStartRunnable(SplashScreenActivityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startMainActivity();
	}
}
