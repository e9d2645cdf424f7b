/*
 * Click listener that SoftwareScreenshotFragment attaches to each full-screen image page, so that
 * tapping an image leaves the screen the same way the system back key would.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class ScreenshotBackClickListener implements View.OnClickListener {

	final SoftwareScreenshotFragment fragment;

	ScreenshotBackClickListener(SoftwareScreenshotFragment screenshotFragment) {
		fragment = screenshotFragment;
	}

	@Override
	public void onClick(View view) {
		// The back button on the big image screen just forwards to onBackPressed.
		fragment.getActivity().onBackPressed();
		return;
	}
}
