/*
 * Checks the three inputs of one row's edit form in a fixed order and shows only the first problem
 * as a long toast, writing nothing. A valid form becomes a CustomAddress stored in the fragment's
 * addressList. The fragment then rebuilds every row view from that list and binds their clicks
 * again.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.vo.CustomAddress;

/**
 * Saves the edit form of one address row: the add row appends a new entry, any other row replaces
 * its entry. The fields are checked as the order page checks them.
 */
class AddressSaveClickListener implements View.OnClickListener {
	final AddressManageFragment owner;
	private final EditText phoneInput;
	private final EditText nameInput;
	private final EditText addressInput;
	private final View itemView;
	private final int addRowIndex;

	AddressSaveClickListener(AddressManageFragment addressManageFragment, EditText phoneInput, EditText nameInput,
			EditText addressInput, View rowView, int addRowIndex) {
		owner = addressManageFragment;
		this.phoneInput = phoneInput;
		this.nameInput = nameInput;
		this.addressInput = addressInput;
		itemView = rowView;
		this.addRowIndex = addRowIndex;
	}

	public void onClick(View v) {
		String phone = phoneInput.getText().toString();
		String name = nameInput.getText().toString();
		String address = addressInput.getText().toString();
		// Zero means no error; otherwise it holds the string resource of the first check that
		// failed.
		int message = 0;
		if (phone.equals("")) {
			message = R.string.addressNoPhone;
		} else if (phone.length() != 11) {
			message = R.string.addressPhoneWrong;
		} else if (name.equals("")) {
			message = R.string.addressNoName;
		} else if (address.equals("")) {
			message = R.string.addressNoAddress;
		}
		if (message != 0) {
			Toast.makeText(owner.getActivity(), owner.getString(message), Toast.LENGTH_LONG).show();
			return;
		}
		CustomAddress customAddress = new CustomAddress(phone, name, address);
		// The row's tag holds its list index; the add row carries addRowIndex instead.
		int index = (Integer) itemView.getTag();
		if (index == addRowIndex) {
			// Slot 0 holds the address used last and the rows show slots 1 on, so the first
			// address fills both.
			if (owner.addressList.size() == 0) {
				owner.addressList.add(customAddress);
			}
			// With an empty list the same object is added twice, giving size 2; each later add
			// grows the list by one.
			owner.addressList.add(customAddress);
		} else {
			// set replaces the entry in place, so the tagged index must already exist in
			// addressList.
			owner.addressList.set(index, customAddress);
		}

		// Runs after both an add and an edit. bindRowClicks then attaches the row listeners to the
		// views in viewList.
		owner.rebuildAddressList(owner.viewList, owner.containerLayout, owner.rowsLayout, owner.addressList, owner.getActivity());
		owner.bindRowClicks(owner.viewList);
	}
}
