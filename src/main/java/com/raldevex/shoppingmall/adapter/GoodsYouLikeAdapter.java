/*
 * Binds GoodsShort records into small cells showing an image and a price. The constructor stores
 * the list by reference and creates one ImageLoader for all cells. getView reuses cells through
 * the GoodsYouLikeViewHolder tag, loads the image, sets price text and colour from the item's
 * flag, and reapplies scaled sizes and margins on each call.
 */
package com.raldevex.shoppingmall.adapter;

import android.content.Context;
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
import com.raldevex.shoppingmall.vo.GoodsShort;

import java.util.List;

public class GoodsYouLikeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = null;
	private List<GoodsShort> items;

	public GoodsYouLikeAdapter(Context context, List<GoodsShort> items) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(context);

		this.context = context;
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
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GoodsYouLikeViewHolder holder;

		// Children are looked up only when a new cell is inflated.
		if (convertView == null) {
			holder = new GoodsYouLikeViewHolder();
			convertView = inflater.inflate(R.layout.goods_you_like_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_you_like_image);
			holder.price = (TextView) convertView.findViewById(R.id.tv_you_like_price);
			convertView.setTag(holder);
		} else {
			holder = (GoodsYouLikeViewHolder) convertView.getTag();
		}

		imageLoader.display(items.get(position).getImageUrl(), holder.image, ShopUtil.scaleWidth(139),
				ShopUtil.scaleWidth(139), 0);

		// Price is shown with a yuan sign prefix, e.g. a price of 12.5 would read "￥12.5".
		holder.price.setText("￥" + items.get(position).getPrice());

		// The image holder is 147 square with 4 padding each side, so 139 + 4 + 4 = 147 before
		// scaling.
		RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.iv_you_like_image_rl);
		rl.setPadding(ShopUtil.scaleWidth(4), ShopUtil.scaleWidth(4), ShopUtil.scaleWidth(4), ShopUtil.scaleWidth(4));
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl.getLayoutParams();
		lp.width = ShopUtil.scaleWidth(147);
		lp.height = ShopUtil.scaleWidth(147);
		holder.image.getLayoutParams().width = ShopUtil.scaleWidth(139);
		holder.image.getLayoutParams().height = ShopUtil.scaleWidth(139);

		lp = (LinearLayout.LayoutParams) holder.price.getLayoutParams();
		lp.topMargin = ShopUtil.scaleHeight(14);

		// A goodsShortFlag value of exactly 1 selects the pressed colour, and any other value the normal
		// one. Both branches set the colour, so a recycled cell never keeps the previous item's
		// colour.
		if (items.get(position).getGoodsShortFlag() == 1) {
			holder.price.setTextColor(context.getResources().getColor(R.color.nav_txt_color_pressed));
		} else {
			holder.price.setTextColor(context.getResources().getColor(R.color.nav_txt_color_normal));
		}
		// The outer layout is looked up each call since it is not kept in the holder.
		lp = (LinearLayout.LayoutParams) convertView.findViewById(R.id.goods_you_like_ll).getLayoutParams();
		lp.topMargin = ShopUtil.scaleHeight(14);
		lp.rightMargin = ShopUtil.scaleWidth(14);
		return convertView;
	}
}
