package com.raldevex.shoppingmall.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener2 implements ViewPager.OnPageChangeListener {

	final BigImageFragment2 fragment;

	PageChangeListener2(final BigImageFragment2 fragment) {
		this.fragment = fragment;
	}

	/**
	 * Only page selection is handled. Scroll and state events are ignored.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Runs before currentPosition is assigned, so at this point currentPosition still holds
		// the previous page index.
		BigImageFragment2.access$1100(fragment, position);
		fragment.currentPosition = position;
		fragment.updateArrowVisibility();
		return;
	}
}
