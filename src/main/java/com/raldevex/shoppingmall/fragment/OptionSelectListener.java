package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.PostageSelectListener;
import com.raldevex.shoppingmall.view.PostageSpinnerDialog;
import com.raldevex.shoppingmall.vo.Promotion;

class OptionSelectListener implements PostageSelectListener {

	final OptionClickListener owner;

	OptionSelectListener(OptionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int which, PostageSpinnerDialog dialog) {

		// which indexes into the postageStandards list and must be within its range.
		this.owner.owner.selectedOption = which;
		dialog.dismiss();
		this.owner.owner.postageAddrTv
				.setText(((Promotion) this.owner.owner.orderInfo.getPostageStandards()
						.get(which)).getDistrict());
		this.owner.owner.postagePrice = ((Promotion) this.owner.owner.orderInfo
				.getPostageStandards().get(which)).getPostPrice();
		this.owner.owner.transportationExpensesTv.setText("运费："
				+ String.valueOf(this.owner.owner.postagePrice) + "元");

		// The total is the order price plus the chosen postage, e.g. 100 and 10 show 110.
		this.owner.owner.orderPriceTv.setText("订单总价："
				+ String.valueOf(this.owner.owner.orderInfo.totalPrice + this.owner.owner.postagePrice)
				+ "元");
	}

}
