package com.raldevex.shoppingmall;

import com.raldevex.shoppingmall.view.MenuActionListener;

/**
 * Forwards each numbered drawer option to a single activity method, for example option 5 to
 * exitApp.
 */
class MenuDialogListener implements MenuActionListener {

	final ShoppingMallActivity activity;

	MenuDialogListener(ShoppingMallActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onOption4() {
		activity.showLoadingDialog();
	}

	@Override
	public void onOption5() {
		activity.exitApp();
	}

	@Override
	public void onOption3() {
		activity.openMore();
	}

	@Override
	public void onOption1() {
		activity.adaptScreen();
	}

	@Override
	public void onOption2() {
		activity.openOrderQuery();
	}
}
