/*
 * Binds GoodsSummary records into product rows showing an image, name, struck-through market
 * price, current or activity price, sales, popularity and activity or gift badges. setItems must
 * be called before the view asks for getCount. setHighlight switches names to a spanned form where
 * given keywords are coloured red by ShopUtil. getView reuses rows through the GoodsListViewHolder
 * tag, resets every text and badge so recycled rows hold nothing from the last item, then
 * reapplies scaled sizes and margins.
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
import com.raldevex.shoppingmall.vo.GoodsSummary;

import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsListAdapter extends BaseAdapter {
	/**
	 * Null until setItems is called; getCount, getItem and getView all read it directly.
	 */
	private List<GoodsSummary> items;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = null;
	/**
	 * Off by default; when on, the keywords array is passed to ShopUtil for each name.
	 */
	private boolean highlight = false;
	private String[] keywords = null;

	public GoodsListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
		this.context = context;
	}

	public void setItems(List<GoodsSummary> items) {
		this.items = items;
	}

	/**
	 * Flag and keywords are set together; the change shows on the next bind of each row.
	 */
	public void setHighlight(boolean highlight, String[] keywords) {
		this.highlight = highlight;
		this.keywords = keywords;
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
		GoodsListViewHolder holder;
		// Inflate and look up children only for a new row, then keep them in the tag.
		if (convertView == null) {
			holder = new GoodsListViewHolder();
			convertView = inflater.inflate(R.layout.goodslist_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.goods_image);
			holder.name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.marketPrice = (TextView) convertView
					.findViewById(R.id.goods_market_price);
			holder.mmbPrice = (TextView) convertView
					.findViewById(R.id.goods_mmb_price);
			holder.saleCount = (TextView) convertView
					.findViewById(R.id.already_saled);
			holder.popularity = (TextView) convertView
					.findViewById(R.id.popularity_num);
			holder.activityLayout = (RelativeLayout) convertView
					.findViewById(R.id.activityrl);
			holder.giftLayout = (RelativeLayout) convertView
					.findViewById(R.id.giftrl);
			convertView.setTag(holder);
		} else {
			holder = (GoodsListViewHolder) convertView.getTag();
		}

		imageLoader
				.display(items.get(position).getImageUrl(), holder.image,
						ShopUtil.scaleWidth(177), ShopUtil.scaleWidth(177), 0);
		// Clearing with setText("") before append replaces the old name instead of adding to it.
		if (highlight) {
			holder.name.setText("");
			holder.name.append(ShopUtil.highlightKeywords(items.get(position)
					.getGoodsName(), keywords, Color.RED));
		} else {
			holder.name.setText(items.get(position).getGoodsName());
		}
		// Label and struck-through price are built by clearing, then appending the label string
		// and the price.
		holder.marketPrice.setText("");
		holder.marketPrice.append(context
				.getString(R.string.marketpricedescribe));
		String marketPrice = "￥" + items.get(position).getOriginalPrice();
		holder.marketPrice.append(ShopUtil.strikethroughText(marketPrice));
		holder.mmbPrice.setText("");
		String mmbPrice = "￥" + items.get(position).getPrice();
		// The activity price is used only when there is an activity and its price is above 0; an
		// activity with price 0 shows the normal price while its badge below still shows, since
		// that check reads only hasActivity.
		if (items.get(position).isHasActivity()
				&& items.get(position).getActivityPrice() > 0) {
			String activity = "￥" + items.get(position).getActivityPrice();
			holder.mmbPrice.append(ShopUtil.colorText(
					context.getString(R.string.mmbactivitypricedescribe),
					context.getResources().getColor(R.color.nav_txt_color_normal)));
			holder.mmbPrice.append(ShopUtil.colorText(activity,
					context.getResources().getColor(R.color.nav_txt_color_pressed)));
		} else {
			holder.mmbPrice.append(ShopUtil.colorText(context.getString(R.string.mmbpricedescribe),
					context.getResources().getColor(R.color.nav_txt_color_normal)));
			holder.mmbPrice.append(ShopUtil.colorText(mmbPrice,
					context.getResources().getColor(R.color.nav_txt_color_pressed)));
		}

		// 销量
		String alreadySaledStr = context
				.getString(R.string.already_saled_describe);
		// Sales value is appended straight after the label string.
		alreadySaledStr += items.get(position).getSales();
		holder.saleCount.setText(alreadySaledStr);
		// 受欢迎度
		String popularityStr = context.getString(R.string.pularity_describe);
		// The popularity text is filled from the popularity value.
		popularityStr += items.get(position).getPopularity();
		holder.popularity.setText(popularityStr);

		// Both branches set visibility, so a recycled row never keeps the previous item's badge.
		if (items.get(position).isHasActivity()) {
			holder.activityLayout.setVisibility(View.VISIBLE);
		} else {
			holder.activityLayout.setVisibility(View.GONE);
		}
		
		// Same reset rule for the gift badge.
		if (items.get(position).isHasGift()) {
			holder.giftLayout.setVisibility(View.VISIBLE);
		} else {
			holder.giftLayout.setVisibility(View.GONE);
		}

		LinearLayout ll = (LinearLayout) convertView
				.findViewById(R.id.goodslist_main_ll);
		ll.setPadding(ShopUtil.scaleHeight(16), ShopUtil.scaleHeight(16), 0, 0);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll.getLayoutParams();
		// Row height is derived by ShopUtil.scaleProportional from 720 and 225.
		lp.height = ShopUtil.scaleProportional(720, 225);

		lp = (LinearLayout.LayoutParams) holder.name.getLayoutParams();
		lp.topMargin = ShopUtil.scaleHeight(7);

		RelativeLayout rl = (RelativeLayout) convertView
				.findViewById(R.id.good_image_rl);
		rl.setPadding(ShopUtil.scaleWidth(7), ShopUtil.scaleWidth(7), ShopUtil.scaleWidth(7), ShopUtil.scaleWidth(7));
		lp = (LinearLayout.LayoutParams) rl.getLayoutParams();
		lp.rightMargin = ShopUtil.scaleWidth(23);

		// The image is 177 square with 7 padding each side, so 177 + 7 + 7 = 191 matches the
		// holder size before scaling.
		lp.width = ShopUtil.scaleWidth(191);
		lp.height = ShopUtil.scaleWidth(191);
		holder.image.getLayoutParams().width = ShopUtil.scaleWidth(177);
		holder.image.getLayoutParams().height = ShopUtil.scaleWidth(177);

		// The price row takes the same proportional height as the two badges.
		lp = (LinearLayout.LayoutParams) convertView.findViewById(R.id.mmb_price_rl)
				.getLayoutParams();
		lp.height = ShopUtil.scaleProportional(91, 42);
		lp.topMargin = ShopUtil.scaleHeight(4);

		lp = (LinearLayout.LayoutParams) holder.giftLayout.getLayoutParams();
		lp.rightMargin = ShopUtil.scaleWidth(14);
		lp.width = ShopUtil.scaleWidth(91);
		lp.height = ShopUtil.scaleProportional(91, 42);

		// The gift icon inside its badge gets a right margin of 12.
		View rll = convertView
				.findViewById(R.id.goodslist_gift);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rll
				.getLayoutParams();
		rlp.rightMargin = ShopUtil.scaleWidth(12);

		lp = (LinearLayout.LayoutParams) holder.activityLayout.getLayoutParams();
		lp.rightMargin = ShopUtil.scaleWidth(14);
		lp.width = ShopUtil.scaleWidth(91);
		lp.height = ShopUtil.scaleProportional(91, 42);
		rll = convertView.findViewById(R.id.goodslist_activity);
		rlp = (RelativeLayout.LayoutParams) rll.getLayoutParams();
		rlp.rightMargin = ShopUtil.scaleWidth(12);

		lp = (LinearLayout.LayoutParams) holder.marketPrice.getLayoutParams();
		lp.topMargin = ShopUtil.scaleHeight(4);

		lp = (LinearLayout.LayoutParams) convertView.findViewById(R.id.popularity_saled_rl)
				.getLayoutParams();
		lp.bottomMargin = ShopUtil.scaleHeight(6);
		lp.topMargin = ShopUtil.scaleHeight(4);
		// Sales text is pushed 86 scaled units from the left of its row.
		rlp = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.already_saled).getLayoutParams();
		rlp.leftMargin = ShopUtil.scaleWidth(86);
		return convertView;
	}
}
