/*
 * Shows picture URLs as image cells, one per URL, in rows inflated from
 * recommend_software_picture_list or recycled. Each image is loaded through ImageLoader. The URL
 * list is fixed at construction and read directly by count, item lookup and getView.
 */
package com.raldevex.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.ShopUtil;

import java.util.List;

public class RecommendPictureAdapter extends BaseAdapter {
	private ImageLoader imageLoader = null;
	private List<String> pictureUrls;
	private Context context;
	private LayoutInflater inflater;

	public RecommendPictureAdapter(List<String> pictureUrls, Context context) {

		this.pictureUrls = pictureUrls;
		this.context = context;

		imageLoader = new ImageLoader(context);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return pictureUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return pictureUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendPictureHolder holder = null;
		if (convertView == null) {
			holder = new RecommendPictureHolder();

			convertView = inflater.inflate(
					R.layout.recommend_software_picture_list, null);
			holder.container = 
				(LinearLayout) convertView.findViewById(R.id.ll_recommend_p);
			holder.imageView = 
				(ImageView) convertView.findViewById(R.id.iv_recommend_p);
			convertView.setTag(holder);
		}
		else
			holder = (RecommendPictureHolder) convertView.getTag();

		// Example in design units: a 222 by 386 cell with 5 padding on every side leaves 212 by
		// 376 inside, which matches the size requested for the image load.
		holder.container.getLayoutParams().width = ShopUtil.scaleWidth(222);
		holder.container.getLayoutParams().height = ShopUtil.scaleHeight(386);
		holder.container.setPadding(ShopUtil.scaleWidth(5),
				ShopUtil.scaleHeight(5),
				ShopUtil.scaleWidth(5),
				ShopUtil.scaleHeight(5));
		
		// Size, padding and scale type are reset on every call, whether the row is new or
		// recycled.
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageLoader.
				display(pictureUrls.get(position), 
						holder.imageView, ShopUtil.scaleWidth(212),
						ShopUtil.scaleProportional(212, 376), 
						0);
		
		return convertView;
	}

}
