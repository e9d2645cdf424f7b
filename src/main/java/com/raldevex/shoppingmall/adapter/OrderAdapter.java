/*
 * Shows order query results as list rows with code, date, status, total price and, for payable
 * orders, a pay button. setOrders supplies the list that every other method reads, and it does not
 * notify the list. getView inflates or recycles a row, fills its text and attaches a
 * PayClickListener that holds this adapter and the row's item. It then reapplies scaled padding
 * and margins through bindItemLayout, saying whether the row is last. context and fragment are
 * package-visible so PayClickListener can read them when it opens the payment page.
 */
package com.raldevex.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.fragment.OrderQueryListFragment;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.vo.OrderQueryItem;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	OrderQueryListFragment fragment;
		
	private List<OrderQueryItem> orders;
	
	public OrderAdapter(Context context,OrderQueryListFragment fragment)
	{
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.fragment = fragment;
	}
	
	/**
	 * 设置item各种控件的padding
	 */
	public void bindItemLayout(View convertView, boolean isLast)
	{
		// The card's params are cast to LinearLayout.LayoutParams, so the row layout must keep the
		// card inside a LinearLayout. Every margin is set on each call, so a recycled row that was
		// last before loses its extra bottom margin.
		RelativeLayout layout = 
			(RelativeLayout) convertView.findViewById(R.id.rl_z_order_query_item);
		
		layout.setPadding(ShopUtil.scaleWidth(25), 
				ShopUtil.scaleHeight(27), 
				ShopUtil.scaleWidth(25), 
				ShopUtil.scaleHeight(20));
		
		LinearLayout.LayoutParams params = 
			(LinearLayout.LayoutParams) layout.getLayoutParams();
		
		params.leftMargin = ShopUtil.scaleWidth(25);
		params.rightMargin = ShopUtil.scaleWidth(25);
		params.width = ShopUtil.scaleWidth(670);
		
		// Every row has a 25-unit top margin and no bottom margin, so rows sit 25 scaled units
		// apart. Only the last row adds 25 more below it.
		if(isLast)//最后一个需要下边距
			params.bottomMargin = ShopUtil.scaleHeight(25);
		else
			params.bottomMargin = ShopUtil.scaleHeight(0);
		
		params.topMargin = ShopUtil.scaleHeight(25);
				
		((LinearLayout) convertView.findViewById(R.id.ll_z_order_query_date))
		.setPadding(0, ShopUtil.scaleHeight(27), 0, ShopUtil.scaleHeight(20));
		
		((LinearLayout) convertView.findViewById(R.id.ll_z_order_query_order_price))
		.setPadding(0, ShopUtil.scaleHeight(20), 0, 0);
	}
	
	public void setOrders(List<OrderQueryItem> orders)
	{
		this.orders = orders;
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHolder holder = null;
		OrderQueryItem item = orders.get(position);
		if(null == convertView)
		{
			holder = new OrderHolder();
			convertView = inflater.inflate(R.layout.fragment_order_query_list_adapter, null);
			
			holder.orderCodeView = 
				(TextView) convertView.findViewById(R.id.tv_order_query_order_code);
			holder.orderDateView = 
				(TextView) convertView.findViewById(R.id.tv_order_query_order_date);
			holder.orderStatusView = 
				(TextView) convertView.findViewById(R.id.tv_order_query_order_status);
			holder.orderPriceView = 
				(TextView) convertView.findViewById(R.id.tv_order_query_order_price);
			holder.payButton = 
				(Button) convertView.findViewById(R.id.btn_order_query_go_to_pay);
			
			convertView.setTag(holder);
		}
		else
			holder = (OrderHolder) convertView.getTag();
		
		holder.orderCodeView.setText(item.getOrderCode());
		holder.orderDateView.setText(item.getOrderDate());
		holder.orderStatusView.setText(item.getOrderStatus());
		// Example: a goods total of 99.5 shows as "99.5元".
		holder.orderPriceView.setText(item.getOrderGoodsSumPrice() + "元");
		
		// Visibility is set both ways because a recycled row may have shown a button. A new
		// listener on each bind makes the tap act on this row's order, not an earlier one.
		if(item.isCanPay())
		{
			holder.payButton.setVisibility(View.VISIBLE);
			holder.payButton.setOnClickListener(new PayClickListener(this, item));
		}
		else
			holder.payButton.setVisibility(View.GONE);
		
		// Example: with 4 orders only position 3 counts as last.
		bindItemLayout(convertView, (position == orders.size() - 1));
		
		return convertView;
	}
}
