package com.raldevex.shoppingmall.fragment;

import android.view.View;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.view.PostageSpinnerDialog;

class OptionClickListener implements View.OnClickListener {

	final OrderFragment fragment;

	private final String[] items;

	OptionClickListener(OrderFragment fragment, String[] items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		// selectedOption, which OptionSelectListener rewrites on each pick, is handed to the dialog
		// along with the option labels.
		PostageSpinnerDialog dialog = new PostageSpinnerDialog(
				this.fragment.getActivity(), R.style.ShoppingcartDeleteDialog,
				new OptionSelectListener(this), items,
				this.fragment.selectedOption);
		dialog.show();
	}

}
