/*
 * Removes an address row. The row view's Integer tag gives the row's index, and that entry is
 * removed unless the index equals the one given at construction. The fragment then rebuilds the
 * list and rebinds the row clicks in either case.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class RemoveItemClickListener implements OnClickListener {
	final AddressManageFragment owner;
	private final View itemView;
	private final int itemIndex;

	RemoveItemClickListener(AddressManageFragment addressManageFragment, View clickView, int itemLength) {
		owner = addressManageFragment;
		itemView = clickView;
		itemIndex = itemLength;
	}

	public void onClick(View v) {
		int index = (Integer) itemView.getTag();
		if (index != itemIndex) {
			owner.addressList.remove(index);
		}

		owner.rebuildAddressList(owner.viewList, owner.containerLayout, owner.rowsLayout, owner.addressList, owner.getActivity());
		owner.bindRowClicks(owner.viewList);
	}
}
