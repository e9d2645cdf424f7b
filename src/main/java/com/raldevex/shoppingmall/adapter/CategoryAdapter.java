/*
 * Binds Category entries into grid or list cells that show an image and a name. The adapter starts
 * with no list: setItems must be called before the view asks for getCount, because getCount reads
 * the list directly. getView reuses cells through the CategoryViewHolder in the tag, hands the
 * image to the shared ImageLoader, then sets every size, margin and padding through ShopUtil on
 * each call.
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
import com.raldevex.shoppingmall.vo.Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private List<Category> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = null;

	public CategoryAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A single loader serves every cell.
		imageLoader = new ImageLoader(context);
	}

	/**
	 * Only swaps the reference; it does not notify, so the view shows the new list after
	 * notifyDataSetChanged is called.
	 */
	public void setItems(List<Category> items) {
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
		CategoryViewHolder holder;
		if (convertView == null) {
			// A cell is inflated and its children found only when nothing is recycled.
			convertView = inflater.inflate(R.layout.category_item, null);
			holder = new CategoryViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.categoryImage);
			holder.name = (TextView) convertView
					.findViewById(R.id.categoryName);
			holder.beforeImage = (ImageView) convertView
					.findViewById(R.id.category_before_iv);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		// getCategoryImageUrl is the image source passed to the loader, requested at the
		// 319-square display size.
		imageLoader
				.display(items.get(position).getCategoryImageUrl(),
						holder.image, ShopUtil.scaleWidth(319),
						ShopUtil.scaleWidth(319), 0);
		holder.name.setText(items.get(position).getCategoryName());

		// Both the name and the side image get the same scaled bottom margin of 12.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.name
				.getLayoutParams();
		layoutParams.bottomMargin = ShopUtil.scaleHeight(12);

		// The params variable is reused for a second view; each object is changed in place.
		layoutParams = (LinearLayout.LayoutParams) holder.beforeImage.getLayoutParams();
		layoutParams.leftMargin = ShopUtil.scaleWidth(15);
		layoutParams.rightMargin = ShopUtil.scaleWidth(15);
		layoutParams.bottomMargin = ShopUtil.scaleHeight(12);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image
				.getLayoutParams();
		// The image is 319 square and the holder below is 339 square with 10 padding on each side,
		// so 319 + 10 + 10 = 339 before scaling and the image fills it.
		params.width = ShopUtil.scaleWidth(319);
		params.height = ShopUtil.scaleWidth(319);
		int padding = ShopUtil.scaleWidth(10);
		RelativeLayout rl = (RelativeLayout) convertView
				.findViewById(R.id.rl_categoryImage);
		rl.getLayoutParams().width = ShopUtil.scaleWidth(339);
		rl.getLayoutParams().height = ShopUtil.scaleWidth(339);
		rl.setPadding(padding, padding, padding, padding);
		// The outer layout is fetched each time since it is not in the holder.
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) convertView
				.findViewById(R.id.categoryitem_rl).getLayoutParams();
		rlp.topMargin = ShopUtil.scaleHeight(5);
		rlp.rightMargin = ShopUtil.scaleWidth(2);
		return convertView;
	}
}
