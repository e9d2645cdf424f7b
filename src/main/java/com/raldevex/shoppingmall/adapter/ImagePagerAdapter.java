/*
 * Pages through a fixed, caller-supplied list of views. It adds the view for a position to the
 * ViewPager when the pager asks and removes that view when the page is destroyed. Each page's key
 * object is the view itself, which is why isViewFromObject compares by identity. No state is saved
 * or restored.
 */
package com.raldevex.shoppingmall.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * ViewPager 的视图适配器
 */
public class ImagePagerAdapter extends PagerAdapter {

	private List<View> views = null;

	public ImagePagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
