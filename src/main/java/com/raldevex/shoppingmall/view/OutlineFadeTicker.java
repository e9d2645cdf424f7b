/*
 * Runs one frame of the owner's 500 ms outline fade. Before the end it sets alpha to the curve of
 * the remaining fraction; at 250 ms that gives 0.875. It then redraws and reposts itself 16 ms
 * later. At or after 500 ms it sets alpha 0, redraws and stops, ending the chain by not reposting.
 */
package com.raldevex.shoppingmall.view;

import android.view.animation.AnimationUtils;

class OutlineFadeTicker implements Runnable {
final OutlineFadeView owner;

OutlineFadeTicker(OutlineFadeView outlineFadeView) {
	this.owner = outlineFadeView;
}

public void run() {
	long currentTime = AnimationUtils.currentAnimationTimeMillis();
	long endTime = owner.startTime + 500;
	if (currentTime >= endTime) {
		owner.outlineAlpha = 0.0f;
		owner.invalidate();
		owner.stop();
	} else {
		float value = ((float) (currentTime - owner.startTime)) / 500;
		owner.outlineAlpha = owner.interpolator.getInterpolation(1 - value);
		owner.invalidate();
		owner.postDelayed(owner.frameTicker, 16);
	}
}
}
