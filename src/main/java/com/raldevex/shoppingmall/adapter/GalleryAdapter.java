/*
 * Feeds a Gallery with one image view per URL, each filled through ImageLoader at a 268-unit
 * scaled square. loadImages must run before the gallery draws, because getCount and getView read
 * the view list it builds, not the URL list. With cyclic on and at least one view, getCount
 * reports Integer.MAX_VALUE and getView folds the position back into range, so scrolling appears
 * endless. The constructor reads the galleryItemBackground resource id from the GalleryFlow
 * styleable into galleryStyle.
 */
package com.raldevex.shoppingmall.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ResourceStyleable;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.InvalidatingImageView;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	
	private Context context;
	private ImageLoader imageLoader = null;
	private ArrayList<String> imageUrls;
	private ArrayList<InvalidatingImageView> imageViews;

	int galleryStyle;
	private boolean fullScreen = false;
	private boolean cyclic = false;

	public GalleryAdapter(Context context, ArrayList<String> imageUrls,
			boolean fullScreen) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.imageViews = new ArrayList<InvalidatingImageView>();
		imageLoader=new ImageLoader(context);
		this.fullScreen = fullScreen;
		TypedArray typedArray = context
				.obtainStyledAttributes(ResourceStyleable.GalleryFlow);
		galleryStyle = typedArray.getResourceId(ResourceStyleable.GalleryFlow_android_galleryItemBackground, 0);

		typedArray.recycle();
	}
	
	/**
	 * Clears and rebuilds the view list, creating a fresh view per URL in order and starting its
	 * image load; it always returns true.
	 */
	public boolean loadImages(boolean forceReload) {
		imageViews.clear();

		// i and position advance together, so each view lands at the same index as its URL.
		for (int i = 0, position = 0; i < imageUrls.size();) {
			InvalidatingImageView imageView = new InvalidatingImageView(context);
			imageLoader.display(imageUrls.get(position), imageView, ShopUtil.scaleWidth(268), ShopUtil.scaleWidth(268), 2);
			
			imageViews.add(position, imageView);
			
			i++;
			position ++;
		}

		return true;
	}

	// 循环显示时位置可超出列表长度，由getView取模
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	// 返回item的总个数
	public int getCount() {
		// The size check keeps the count at 0 for an empty list even when cyclic, so getView is
		// never asked to take a modulo by zero.
		return cyclic && imageViews.size() > 0 ? Integer.MAX_VALUE : imageViews.size();
	}

	// 返回下标本身
	public Object getItem(int position) {
		return position;

	}

	// 获取对应图片下标的id
	public long getItemId(int position) {
		return position;

	}

	// 获取imageview对象
	public View getView(int position, View convertView, ViewGroup parent) {

		// 负下标回绕到列表范围内
		if (position < 0) {

			// Example: with 5 views, position -2 becomes 3.
			position = position + imageViews.size();
		}

		// Example: with 5 views in cyclic mode, position 12 maps to 12 % 5 = 2, the third image.
		// convertView is ignored, and each index always returns its one stored view.
		position = position % imageViews.size();
		
		InvalidatingImageView imageView = imageViews.get(position);
		// Full-screen pages take the whole screen width and a height from
		// ShopUtil.scaleProportional(720, 820). Other pages get a scaled 268 by 268 box with the
		// framed gallery background.
		if(fullScreen)
		{
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			Gallery.LayoutParams params = new Gallery.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			params.width = ScreenInfo.screenWidth;
			params.height = ShopUtil.scaleProportional(720, 820);
			imageView.setLayoutParams(params);
		}
		else
		{
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			imageView.setLayoutParams(new Gallery.LayoutParams(
					ShopUtil.scaleWidth(268),
					ShopUtil.scaleWidth(268)));
			imageView.setBackgroundResource(R.drawable.goods_gallery_img);
		}
		return imageView;
	}

}
