/*
 * Handles a tap on one address tab of AddressManageFragment. It calls resetAddressRows, binds the
 * row whose Integer index is stored in the tab view's tag, then shows the first panel and hides
 * the second.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.widget.RelativeLayout;

class TabClickListener implements View.OnClickListener {
	final AddressManageFragment owner;

	private final RelativeLayout firstPanel;

	private final View tabView;

	private final RelativeLayout secondPanel;

	TabClickListener(AddressManageFragment owner, View tabView, RelativeLayout firstPanel, RelativeLayout secondPanel) {
		this.owner = owner;
		this.tabView = tabView;
		this.firstPanel = firstPanel;
		this.secondPanel = secondPanel;
	}

	@Override
	public void onClick(View v) {
		owner.resetAddressRows();
		final int index = (Integer) tabView.getTag();
		owner.bindAddressItem(index, tabView);
		firstPanel.setVisibility(View.VISIBLE);
		secondPanel.setVisibility(View.GONE);
	}
}
