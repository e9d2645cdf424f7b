/*
 * Feeds a ListView with numbered rows built from a list of BrowseMark records, showing each item's
 * image, name, market price, current price and 1-based rank. getView reuses a recycled row through
 * the BrowseMarkViewHolder kept in the row's tag, so child lookups happen once per inflated row.
 * Each call then rebinds all data and reapplies sizes, margins and padding computed by ShopUtil,
 * so recycled rows never keep stale layout or text. The list given to the constructor is kept by
 * reference, not copied.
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
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.vo.BrowseMark;

import java.util.List;

public class BrowseMarkAdapter extends BaseAdapter{
	/**
	 * Backing list; getCount, getItem and getView index straight into it, so every position asked
	 * for must be below its size.
	 */
	private List<BrowseMark> goods;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * One loader per adapter, shared by every row it binds.
	 */
	private ImageLoader imageLoader = null;
	
	public  BrowseMarkAdapter(List<BrowseMark> goods, Context context){
		this.goods = goods;
		this.context = context;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay tied to an item if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrowseMark mark = goods.get(position);
		BrowseMarkViewHolder holder;
		// Inflate and look up children only when there is no recycled row, then store the holder
		// as the tag so later calls reuse it.
		if(convertView == null){
			holder = new BrowseMarkViewHolder();
			convertView = inflater.inflate(R.layout.fragment_browse_mark_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_browse_mark);
			holder.name = (TextView) convertView.findViewById(R.id.tv_browse_goods_name);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.tv_browse_goods_market_price);
			holder.mmbPrice = (TextView) convertView.findViewById(R.id.tv_browse_goods_maimaibao_price);		
			holder.number = (TextView) convertView.findViewById(R.id.tv_browse_mark_goods_tag);
			convertView.setTag(holder);
		}else{
			holder = (BrowseMarkViewHolder) convertView.getTag();
		}
		
		imageLoader.display(mark.getGoodsImg(), holder.image, ShopUtil.scaleWidth(154), ShopUtil.scaleProportional(154, 154), 0);
		holder.name.setText(mark.getGoodsName());
		// The plain price is shown when there is no activity or the activity price is -1; an
		// activity price of 0 is not -1, so it still takes the activity branch and shows 0.
		if(!mark.isHasActivity() || mark.getActivityPrice() == -1){
			holder.mmbPrice.setText("超值价："+mark.getMallPrice()+" 元");
			// A recycled row may still have the activity colour.
			holder.mmbPrice.setTextColor(Color.parseColor("#434343"));
		} else {
			holder.mmbPrice.setText("活动价："+mark.getActivityPrice()+" 元");
			holder.mmbPrice.setTextColor(Color.parseColor("#fb561a"));
		}		
		// setText clears the label before append, so the struck-through price does not pile up on
		// a recycled row.
		holder.marketPrice.setText("市场价：");
		holder.marketPrice.append(ShopUtil.strikethroughText(mark.getMarketPrice()+" 元"));
		// Rank is position plus one, so position 0 shows "1".
		holder.number.setText(""+(position+1));
		
		// The cast requires the image's parent in this layout to be a LinearLayout; the params
		// object is changed in place.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
		layoutParams.width = ShopUtil.scaleWidth(154);
		layoutParams.height = ShopUtil.scaleProportional(154, 154);
		layoutParams.leftMargin = ShopUtil.scaleWidth(16);
		(holder.image).setPadding(ShopUtil.scaleWidth(6), ShopUtil.scaleHeight(6), ShopUtil.scaleWidth(6), ShopUtil.scaleHeight(6));
		// This layout is not in the holder, so it is looked up on every call.
		LinearLayout message = (LinearLayout) convertView.findViewById(R.id.ll_browse_mark_item_message);
		message.setPadding(ShopUtil.scaleWidth(23), ShopUtil.scaleHeight(24), 0, ShopUtil.scaleHeight(28));
		(holder.mmbPrice).setPadding(0, ShopUtil.scaleHeight(30), 0, ShopUtil.scaleHeight(30));
		(holder.number).setWidth(ShopUtil.scaleWidth(70));
		(holder.number).setHeight(ShopUtil.scaleProportional(70, 70));
		// Positions above 8 show two-digit ranks (position 9 shows "10"), so left padding drops
		// from 17 to 7 scaled units to fit the wider text.
		if(position>8){
			(holder.number).setPadding(ShopUtil.scaleWidth(7), ShopUtil.scaleHeight(29), 0, 0);
		}else{
			(holder.number).setPadding(ShopUtil.scaleWidth(17), ShopUtil.scaleHeight(29), 0, 0);
		}


		return convertView;
	}

}
