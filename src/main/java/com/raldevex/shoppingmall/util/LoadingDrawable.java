/*
 * Placeholder that shows the default image while a BitmapLoadTask runs and keeps a weak link to
 * that task, so ImageLoader can look up the view's pending load from its drawable.
 */
package com.raldevex.shoppingmall.util;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.raldevex.shoppingmall.R;

import java.lang.ref.WeakReference;

class LoadingDrawable extends BitmapDrawable {
	private final WeakReference<BitmapLoadTask> taskRef;

	public LoadingDrawable(BitmapLoadTask downloadTask) {
		// Decodes the default image on every construction using ImageLoader's static resources,
		// which are set only once an ImageLoader has been constructed.
		super(ImageLoader.resources, BitmapFactory.decodeResource(ImageLoader.resources, R.drawable.default_img));
		taskRef = new WeakReference<BitmapLoadTask>(downloadTask);
	}

	public BitmapLoadTask getTask() {
		// Null once the task has been garbage collected.
		return taskRef.get();
	}
}
