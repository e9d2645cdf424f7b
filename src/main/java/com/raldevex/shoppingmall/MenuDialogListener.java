/*
 * Bridges the menu view's action callbacks to the activity and holds only a reference to it. Each
 * callback calls one activity method and adds no logic, so changes in behaviour belong in the
 * activity.
 */
package com.raldevex.shoppingmall;

import com.raldevex.shoppingmall.view.MenuActionListener;

/**
 * Forwards each drawer option to a single activity method, for example exit to exitApp.
 */
class MenuDialogListener implements MenuActionListener {

	final ShoppingMallActivity activity;

	MenuDialogListener(ShoppingMallActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckUpdate() {
		activity.showLoadingDialog();
	}

	@Override
	public void onExit() {
		activity.exitApp();
	}

	@Override
	public void onMore() {
		activity.openMore();
	}

	@Override
	public void onAdaptScreen() {
		activity.adaptScreen();
	}

	@Override
	public void onOrderQuery() {
		activity.openOrderQuery();
	}
}
