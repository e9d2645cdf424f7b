/*
 * Reports each newly selected ViewPager page to its owner through the Owner interface, so any
 * fragment implementing selectPage can reuse this listener.
 */
package com.raldevex.shoppingmall.fragment;

import android.support.v4.view.ViewPager;

class BigImagePageChangeListener implements ViewPager.OnPageChangeListener {

	// 大图页面：BigImageFragment、SoftwareScreenshotFragment
	interface Owner {
		/**
		 * Receives the pager's new position index.
		 */
		void selectPage(int position);
	}

	final Owner fragment;

	BigImagePageChangeListener(final Owner fragment) {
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
		fragment.selectPage(position);
	}
}
