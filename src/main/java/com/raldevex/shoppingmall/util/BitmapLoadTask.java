/*
 * Loads one image off the main thread for one ImageView and applies it once loading ends. The
 * background step keeps the URL and asks the shared ImageLoader to download it at the requested
 * size. The result step caches a non-null bitmap and shows it only while the view's
 * LoadingDrawable still points at this task, so a view reused for another URL keeps its newer
 * request. The view is held through a weak reference.
 */
package com.raldevex.shoppingmall.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.raldevex.shoppingmall.R;

import java.lang.ref.WeakReference;

class BitmapLoadTask extends AsyncTask<String, Object, Bitmap> {
	
	/**
	 * Set on the worker thread from the first parameter and null until then; ImageLoader compares
	 * it to decide whether a pending task already serves a URL.
	 */
	String url;
	final ImageLoader  imageLoader;
	private final WeakReference<ImageView> imageViewRef;
	private int reqWidth;
	private int reqHeight;

	public BitmapLoadTask(ImageLoader downloader, ImageView imageView,int reqWidth,int reqHeight) {
		super();
		imageLoader = downloader;
		imageViewRef = new WeakReference<ImageView>(imageView);
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}
	 
	/**
	 * Runs on the background thread; only params[0] is read.
	 */
	protected Bitmap loadBitmap(String... params) {
		url = params[0];
		return imageLoader.download(url,reqWidth,reqHeight);
	}

	protected void applyBitmap(Bitmap bitmap) {
		// A cancelled task goes to the default-image branch and never shows its downloaded bitmap.
		if (isCancelled()) {
			bitmap = null;
		}
		if(bitmap == null && imageViewRef != null) {
			ImageView imageView = imageViewRef.get();
			ShopUtil.setDefaultImage(ImageLoader.context, imageView);
		}else{
		    // Cached even when the view has moved on, so a later display of the same URL finds it
		    // in memory.
		    imageLoader.cacheBitmap(url, bitmap);
			if (imageViewRef != null) {
				ImageView imageView = (ImageView) imageViewRef.get();
				BitmapLoadTask loadTask = ImageLoader.getLoadTask(imageView); 
				 
				// Identity check against the task held by the view's drawable: if the view was
				// switched to URL B while this task loaded A, the drawable holds B's task and A's
				// bitmap is not shown.
				if (this == loadTask) {
					imageView.setImageBitmap(bitmap);
					if (imageLoader.placeholderType == 1)
						imageView.setBackgroundColor(Color.parseColor("#f2f2f2"));
					else if(imageLoader.placeholderType == 2)
						imageView.setBackgroundResource(R.drawable.goods_gallery_img);
					else if(imageLoader.placeholderType == 3)
						imageView.setBackgroundColor(Color.parseColor("#fbfbfb"));
					else
						imageView.setBackgroundColor(Color.parseColor("#00000000"));
				}else{
					// When the view holds another URL's task, the view is left for that task to
					// fill.
					if(loadTask == null)
						ShopUtil.setDefaultImage(ImageLoader.context, imageView);
				}
			}
		}
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return loadBitmap(params);
	}
	
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		applyBitmap(bitmap);
	}
}
