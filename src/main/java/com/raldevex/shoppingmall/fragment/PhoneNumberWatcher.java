/*
 * Watches the confirmation field. Once that field holds 11 characters and matches the first field,
 * it asks the server about the number. If the two fields differ, it clears the confirmation field
 * and shows a long toast, so the user types the number again.
 */
package com.raldevex.shoppingmall.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.XmlRequestTask;

class PhoneNumberWatcher implements TextWatcher {
	EditText firstInput;
	EditText confirmInput;
	CharSequence lastText;
	final PhoneRechargeFragment owner;

	public PhoneNumberWatcher(PhoneRechargeFragment phoneRechargeFragment, EditText phoneNumberInput, EditText phoneNumberConfirmInput) {
		owner = phoneRechargeFragment;
		firstInput = phoneNumberInput;
		confirmInput = phoneNumberConfirmInput;
	}

	public void afterTextChanged(Editable s) {
		// onTextChanged runs before afterTextChanged on each edit, so lastText already holds the
		// current confirmation text here. Only a length of exactly 11 does anything.
		if (lastText.length() == 11) {
			if (firstInput.getText().toString().equals(confirmInput.getText().toString())) {
				XmlRequestTask theRequest = new XmlRequestTask(owner.loadingDialog);
				theRequest.setCallback(new RechargeResponseListener(owner));
				theRequest.execute(new String[] { ApiUrls.getVpPhoneUrl(owner.phoneNumberInput.getText().toString()) });
			} else {
				// Clearing the field runs this watcher again with length 0, which does nothing.
				confirmInput.setText("");
				Toast.makeText(owner.getActivity(), "对不起，您两次输入的号码不一致，请重新输入", Toast.LENGTH_LONG).show();
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
