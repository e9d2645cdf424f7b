/*
 * Handles a price button click. Once a lookup has filled rechargeInfo, it highlights the clicked
 * button, shows the order summary, and records the chosen product id and label on the fragment.
 * Before that, it only shows a toast asking for a phone number.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.vo.PhoneSubItem;

class PriceClickListener implements OnClickListener {
	final PhoneRechargeFragment fragment;
	private final int priceCount;

	PriceClickListener(PhoneRechargeFragment fragment, int priceCount) {
		this.fragment = fragment;
		this.priceCount = priceCount;
	}

	public void onClick(View v) {
		if (fragment.rechargeInfo != null) {
			for (int i = 0; i < priceCount; i++) {
				// Only clickable buttons are reset, so prices greyed out as unavailable keep their
				// own background.
				if (fragment.priceButtons.get(i).isClickable()) {
					fragment.priceButtons.get(i).setBackgroundResource(R.drawable.phone_price_normal);
				}
			}

			v.setBackgroundResource(R.drawable.phone_price_selected);
			fragment.rechargeContent.setVisibility(View.VISIBLE);

			fragment.phoneNumText.setText(fragment.phoneNumberInput.getText().toString());
			fragment.addressText.setText(fragment.rechargeInfo.getOperatorsCode()
					+ fragment.rechargeInfo.getOperatorsName());
			String price = (String) v.getTag();

			// The tag, for example "50", is parsed to 50.0f. Greyed-out buttons are not clickable,
			// so only prices already matched against the same list reach this lookup.
			PhoneSubItem priceOption = fragment.findPriceOption(Float.parseFloat(price), fragment.rechargeInfo);
			fragment.priceText.setText(priceOption.getSalePrice() + " 元");
			fragment.selectedPriceId = priceOption.getProductId();
			fragment.selectedPriceName = ((Button) v).getText().toString();
		} else {
			Toast.makeText(fragment.getActivity(), "请先输入电话号码", Toast.LENGTH_LONG).show();
		}
	}
}
