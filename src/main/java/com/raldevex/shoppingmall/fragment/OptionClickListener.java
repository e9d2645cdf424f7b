package com.raldevex.shoppingmall.fragment;

import android.view.View;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.view.PostageSpinnerDialog;

class OptionClickListener implements View.OnClickListener {

	final OrderFragment owner;

	private final String[] items;

	OptionClickListener(OrderFragment owner, String[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		// selectedOption, which OptionSelectListener rewrites on each pick, is handed to the dialog
		// along with the option labels.
		PostageSpinnerDialog dialog = new PostageSpinnerDialog(
				this.owner.getActivity(), R.style.ShoppingcartDeleteDialog,
				new OptionSelectListener(this), items,
				this.owner.selectedOption);
		dialog.show();
	}

}
