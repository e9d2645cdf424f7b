/*
 * Applies a pick from the postage dialog to the OrderFragment reached through the click listener.
 * It stores the index, closes the dialog, then shows the chosen district, the postage as the
 * shipping fee, and the order total as totalPrice plus postagePrice. The stored index is what
 * OptionClickListener passes to the next dialog as the current selection.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.PostageSelectListener;
import com.raldevex.shoppingmall.view.PostageSpinnerDialog;

class OptionSelectListener implements PostageSelectListener {

	final OptionClickListener clickListener;

	OptionSelectListener(OptionClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onItemSelected(int which, PostageSpinnerDialog dialog) {

		// which indexes into the postageStandards list and must be within its range.
		this.clickListener.fragment.selectedOption = which;
		dialog.dismiss();
		this.clickListener.fragment.postageAddrTv
				.setText(this.clickListener.fragment.orderInfo.getPostageStandards()
						.get(which).getDistrict());
		// postagePrice must be updated before the two texts below, because both read it.
		this.clickListener.fragment.postagePrice = this.clickListener.fragment.orderInfo
				.getPostageStandards().get(which).getPostPrice();
		this.clickListener.fragment.transportationExpensesTv.setText("运费："
				+ String.valueOf(this.clickListener.fragment.postagePrice) + "元");

		this.clickListener.fragment.orderPriceTv.setText("订单总价："
				+ String.valueOf(this.clickListener.fragment.orderInfo.totalPrice + this.clickListener.fragment.postagePrice)
				+ "元");
	}

}
