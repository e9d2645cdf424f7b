/*
 * Fills each recommended-software row from a RecommendSoftWare item and loads its icon through one
 * shared ImageLoader. setItems must be called before the list reads counts or views, and it does
 * not notify the list. getView inflates fragment_recommend_software_item only when no recycled row
 * arrives and caches its nine views in a ProductItemHolder tag. On every call it then rewrites the
 * text, starts the icon load, picks the footer and runs bindLayout to reapply scaled sizes.
 */
package com.raldevex.shoppingmall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.vo.RecommendSoftWare;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists recommended software with name, version, size, icon, and a footer chosen by appStatus.
 */
public class ProductListAdapter extends BaseAdapter {
	private Context context;
	private List<RecommendSoftWare> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = null;

	public ProductListAdapter(Context context) {
		this.context = context;

		imageLoader = new ImageLoader(context);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Runs on every bind, new or recycled, and edits the existing layout params objects in place
	 * rather than assigning new ones. Each fixed number passes through ShopUtil.scaleWidth or
	 * scaleHeight. The casts require the name, version, size, icon and footer to sit in
	 * RelativeLayouts, and the footer image and text in a LinearLayout.
	 */
	public void bindLayout(View convertView, LayoutInflater inflater,
			ProductItemHolder holder) {

		holder.topLayout.setPadding(ShopUtil.scaleWidth(13), 0,
				ShopUtil.scaleWidth(13), 0);
		// Top and bottom sections get fixed scaled heights of 164 and 120 units.
		holder.topLayout.getLayoutParams().height = ShopUtil.scaleHeight(164);

		holder.bottomLayout.getLayoutParams().height = ShopUtil.scaleHeight(120);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
		params.leftMargin = ShopUtil.scaleWidth(170);
		params.topMargin = ShopUtil.scaleHeight(21);

		params = (RelativeLayout.LayoutParams) holder.versionView.getLayoutParams();
		params.topMargin = ShopUtil.scaleHeight(20);

		params = (RelativeLayout.LayoutParams) holder.sizeView.getLayoutParams();
		params.leftMargin = ShopUtil.scaleWidth(26);

		params = (RelativeLayout.LayoutParams) holder.leftImage.getLayoutParams();
		params.width = ShopUtil.scaleWidth(136);
		params.height = ShopUtil.scaleHeight(136);
		params.leftMargin = ShopUtil.scaleWidth(11);
		params.bottomMargin = ShopUtil.scaleHeight(11);

		((RelativeLayout.LayoutParams) holder.footerLayout.getLayoutParams()).rightMargin = ShopUtil.scaleWidth(20);
		
		// The footer's image and text stack inside the footer LinearLayout, so their params are
		// LinearLayout ones.
		LinearLayout.LayoutParams tempParams = 
			(LinearLayout.LayoutParams) holder.footerImage.getLayoutParams();
		tempParams.width = ShopUtil.scaleWidth(79);
		tempParams.height = ShopUtil.scaleHeight(60);
		((LinearLayout.LayoutParams)holder.footerText.getLayoutParams()).topMargin = 
			ShopUtil.scaleHeight(5);
	}

	public void setItems(ArrayList<RecommendSoftWare> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendSoftWare item = items.get(position);
		ProductItemHolder holder = null;
		if (convertView == null) {
			holder = new ProductItemHolder(this);

			convertView = inflater.inflate(
					R.layout.fragment_recommend_software_item, null);

			holder.topLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_recommend_software_all);
			holder.bottomLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_recommend_software_item);
			holder.leftImage = (ImageView) convertView
					.findViewById(R.id.iv_recommend_software_down_icon);
			holder.nameView = 
				(TextView) convertView.findViewById(R.id.tv_recommend_software_name);
			holder.versionView = 
				(TextView) convertView.findViewById(R.id.tv_recommend_software_version);
			holder.sizeView = 
				(TextView) convertView.findViewById(R.id.tv_recommend_software_size);
			holder.footerLayout = 
				(LinearLayout) convertView.findViewById(R.id.ll_recommend_software_down_load);
			holder.footerImage = 
				(ImageView) convertView.findViewById(R.id.iv_recommend_software_down_load);
			holder.footerText = 
				(TextView) convertView.findViewById(R.id.tv_down_load_word);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ProductItemHolder) convertView.getTag();
		}
		// All text is rewritten because a recycled row still carries the previous item's values.
		holder.nameView.setText(item.getSoftwareName());
		// Example: version name "1.2" shows as "版本：1.2", and size is shown the same way after
		// "大小：".
		holder.versionView.setText("版本：" + item.getVersionName());
		
		holder.sizeView.setText("大小：" + item.getSoftwareSize());
		
		// The icon load is started on every bind, so a recycled row's image view is handed the
		// current item's URL.
		imageLoader.display(item.getIconUrl(), holder.leftImage, 
				ShopUtil.scaleWidth(154), ShopUtil.scaleProportional(154, 154), 0);
		// App statuses 2, 1 and 0 each set icon, label and colour together. Any other status sets nothing,
		// so the footer stays as the recycled row last had it, or as inflated.
		if(item.getAppStatus() == 2)//需要更新
		{

			holder.footerImage.setBackgroundResource(R.drawable.update);
			
			holder.footerText.setText("更新");
			holder.footerText.setTextColor(Color.parseColor("#365f31"));
		}
		else if(item.getAppStatus() == 1)
		{
			holder.footerImage.setBackgroundResource(R.drawable.aleady_install);
			
			holder.footerText.setText("已安装");
			holder.footerText.setTextColor(Color.parseColor("#76797b"));
		}
		else if(item.getAppStatus() == 0)
		{
			holder.footerImage.setBackgroundResource(R.drawable.down_load);
			
			holder.footerText.setText("下载");
			holder.footerText.setTextColor(Color.parseColor("#e95017"));
		}

		// Layout sizing is reapplied here on every call, not only when the row is first inflated.
		bindLayout(convertView, inflater, holder);
		return convertView;
	}
}
