/*
 * Shows suggestion strings as simple_dropdown_item_1line rows for an AutoCompleteTextView.
 * Filtering goes through a SuggestFilter built with this adapter, made on first request and reused
 * after that. The list given to the constructor may be null, which gives zero rows, so getItem and
 * getView are never reached for it. Each row's height, padding and divider margins are scaled
 * through ShopUtil.
 */
package com.raldevex.shoppingmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * use to get suggestion list 
 * */
public class SearchSuggestionAdapter extends BaseAdapter implements Filterable {

	/**
	 * Stays null until getFilter first runs.
	 */
	private SuggestFilter suggestionFilter;
	/**
	 * Package-visible and held by reference, not copied.
	 */
	List<String> items;
	private Context context;
	AutoCompleteTextView inputView;
	ArrayList<String> allItems;
	 
	public SearchSuggestionAdapter(List<String> items, Context context,AutoCompleteTextView inputView) {
		this.items = items;
		this.context = context;
		this.inputView=inputView;
	}	
 

	@Override
	public int getCount() {		
		// A null list counts as empty, so the dropdown shows no rows instead of failing.
		return this.items==null?0:this.items.size();
	}

	@Override
	public Filter getFilter() {
		if (null == suggestionFilter) {
			suggestionFilter = new SuggestFilter(this);
		}
		return suggestionFilter;
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs every bind at error level through LogHelper.
		LogHelper.logError("getView===================" + position);
		TextHolder holder = null;
		// Only new rows are inflated. Recycled rows return their TextHolder from the tag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.simple_dropdown_item_1line, null);
			holder = new TextHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.auto_edit_txt);
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		// Sizing is reapplied on every bind, so new and recycled rows end up alike.
		holder.textView.setHeight(ShopUtil.scaleHeight(69));
		holder.textView.setPadding(ShopUtil.scaleWidth(20), 0, ShopUtil.scaleWidth(20), 0);
		LinearLayout.LayoutParams lLayoutParams = (LinearLayout.LayoutParams) convertView
				.findViewById(R.id.auto_edit_line).getLayoutParams();		
		lLayoutParams.leftMargin = ShopUtil.scaleWidth(20);
		lLayoutParams.rightMargin = ShopUtil.scaleWidth(20);
	
		holder.textView.setText(this.items.get(position));

		return convertView;
	}

}
