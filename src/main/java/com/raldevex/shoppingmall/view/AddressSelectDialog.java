/*
 * Shows a dialog listing every address after the first as stacked rows of phone, name and address
 * text. Each row gets its own touch listener tied to this dialog, plus an ItemHolder tag holding
 * the row's image and display index. Grey strips separate the rows. The constructor list is first
 * read in onCreate, so it must be non-null by then.
 */
package com.raldevex.shoppingmall.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.vo.CustomAddress;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectDialog extends Dialog {

	private Context context;
	private List<CustomAddress> addresses;

	public AddressSelectDialog(Context context, List<CustomAddress> addresses) {
		super(context, R.style.ShoppingcartDeleteDialog);
		this.addresses = addresses;
		this.context = context;
	}

	/**
	 * Package-visible; this class only stores it and never reads it.
	 */
	OnIndexChangedListener listener;

	public void setOnAddressSelectListener(OnIndexChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_address);
		findViewById(R.id.ll_dialog_address).setPadding(ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(10), ShopUtil.scaleWidth(10),
				ShopUtil.scaleHeight(10));
		// Sets the panel width to the scaled value of 554 by changing the inflated LayoutParams in
		// place. This happens before the dialog's first layout pass.
		findViewById(R.id.ll_dialog_address).getLayoutParams().width = ShopUtil.scaleWidth(554);
		LayoutInflater inflater = LayoutInflater.from(getContext());

		LinearLayout container = (LinearLayout) findViewById(R.id.ll_dialog_container);

		List<CustomAddress> needShows = new ArrayList<CustomAddress>();
		// Index 0 is skipped. For [A, B, C] the loop runs i = 0..1 and yields [B, C]. With zero or
		// one address the bound is -1 or 0, so no rows are built and nothing throws.
		for (int i = 0; i < addresses.size() - 1; i++) {
			needShows.add(addresses.get(i + 1));
		}

		// 添加地址
		for (int i = 0; i < needShows.size(); i++) {
			// 构建子View
			View view = inflater.inflate(R.layout.address_item, null);
			// A new listener instance is made for each row, each bound to this dialog.
			view.setOnTouchListener(new SelectionTouchListener(this));

			CustomAddress customAddress = needShows.get(i);

			LinearLayout addressContainer = (LinearLayout) view.findViewById(R.id.ll_address);
			addressContainer.setPadding(ShopUtil.scaleWidth(30), ShopUtil.scaleHeight(15), 0, ShopUtil.scaleHeight(15));

			// 设置电话号码及姓名
			TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone_num);
			tvPhone.setText(customAddress.getPhoneNum() + "," + customAddress.getCustomName());
			tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textsize_30));
			tvPhone.setTextColor(Color.parseColor("#434343"));

			// 设置地址
			TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
			tvAddress.setPadding(0, ShopUtil.scaleHeight(10), 0, 0);
			tvAddress.setText(customAddress.getAddress());
			tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textsize_30));
			tvAddress.setTextColor(Color.parseColor("#434343"));

			ImageView iv = (ImageView) view.findViewById(R.id.iv_address_s);
			LinearLayout.LayoutParams layoutPrams = (LinearLayout.LayoutParams) iv.getLayoutParams();
			layoutPrams.leftMargin = ShopUtil.scaleWidth(30);
			layoutPrams.rightMargin = ShopUtil.scaleWidth(30);

			ItemHolder holder = new ItemHolder(this);
			holder.setImageView(iv);
			// The position indexes needShows, not the constructor list, so it is one less than the
			// address's original index. B above gets 0 and C gets 1.
			holder.setPosition(i);
			view.setTag(holder);

			// 将子View添加进父容器里
			container.addView(view);

			View verticalLine = new View(context);
			// Full container width and scaleHeight(4) tall.
			verticalLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShopUtil.scaleHeight(4)));
			verticalLine.setBackgroundColor(Color.parseColor("#d2d2d2"));

			// Strips go only between rows. With two rows one strip follows the first and none
			// follows the last.
			if (i != needShows.size() - 1) {
				container.addView(verticalLine);
			}
		}
	}
}
