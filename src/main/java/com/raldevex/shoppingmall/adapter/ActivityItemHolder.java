/*
 * Caches the three views of one activity row, so ActivityGridAdapter.getView can skip lookups on
 * recycled rows.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ActivityItemHolder {
	ImageView activityImage;
	TextView describeTitle;
	TextView describeSub;
	final ActivityGridAdapter adapter;
	ActivityItemHolder(final ActivityGridAdapter activityGridAdapter) {
		this.adapter = activityGridAdapter;
	}
}
