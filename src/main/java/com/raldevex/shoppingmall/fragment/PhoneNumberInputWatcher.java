/*
 * Resets the recharge form of PhoneRechargeFragment after every edit of the first number field. It
 * clears the confirm field, clears rechargeInfo, resets the price buttons and hides the recharge
 * content. Only afterTextChanged acts; the other two watcher callbacks are empty.
 */
package com.raldevex.shoppingmall.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Watches the first number field. A changed number needs a new confirmation and lookup, so the
 * confirm field is cleared and unlocked and the result of the last lookup is dropped.
 */
class PhoneNumberInputWatcher implements TextWatcher {
	final PhoneRechargeFragment owner;
	private final EditText confirmInput;

	PhoneNumberInputWatcher(PhoneRechargeFragment phoneRechargeFragment, EditText phoneNumberConfirmInput) {
		owner = phoneRechargeFragment;
		confirmInput = phoneNumberConfirmInput;
	}

	public void afterTextChanged(Editable s) {
		confirmInput.setText("");
		// RechargeResponseListener locks the confirm field after a good lookup.
		confirmInput.setFocusable(true);
		confirmInput.setFocusableInTouchMode(true);
		// A null rechargeInfo marks that no lookup result belongs to the current number.
		owner.rechargeInfo = null;
		owner.resetPriceButtons();
		owner.rechargeContent.setVisibility(View.GONE);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
