/*
 * Binds Catalog titles into list rows, giving each row one of four background drawables picked by
 * its position. Rows are reused through a CatalogViewHolder stored in the view's tag, and each
 * call resets the image, the title and scaled padding and margin, so nothing carries over from a
 * recycled row. The list passed in is kept by reference.
 */
package com.raldevex.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.vo.Catalog;

import java.util.List;

public class CatalogAdapter extends BaseAdapter {
	private List<Catalog> items;
	private Context context;
	private LayoutInflater inflater;
	
	public CatalogAdapter(List<Catalog> items,Context context){
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The id equals the position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CatalogViewHolder holder;
		// Only a new row is inflated and searched; recycled rows get their children from the tag.
		if(convertView== null){
			holder = new CatalogViewHolder();
			convertView = inflater.inflate(R.layout.fragment_catalog_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_catalog_item);
			holder.title = (TextView) convertView.findViewById(R.id.tv_catalog_title);
			convertView.setTag(holder);
		}else{
			holder = (CatalogViewHolder) convertView.getTag();
		}
		// cycle through four background images
		if(position %4 == 0){
			// Position 6 gives 6 % 4 = 2 and so the third drawable; positions are never negative,
			// so exactly one branch always matches.
			holder.image.setImageResource(R.drawable.catalog_list_item_1);
		}else if(position %4 == 1){
			holder.image.setImageResource(R.drawable.catalog_list_item_2);
		}else if(position %4 == 2){
			holder.image.setImageResource(R.drawable.catalog_list_item_3);
		}else if(position %4 == 3){
			holder.image.setImageResource(R.drawable.catalog_list_item_4);
		}
		
		holder.title.setText(items.get(position).getTitle());
		
		holder.title.setPadding(0, ShopUtil.scaleHeight(40), 0, ShopUtil.scaleHeight(40));
		
		
		// The cast needs the image's parent to be a RelativeLayout; the margin is written into the
		// existing params object.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
		lp.rightMargin = ShopUtil.scaleWidth(20);
		
		return convertView;
	}

}
