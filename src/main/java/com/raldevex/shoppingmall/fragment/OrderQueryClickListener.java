/*
 * Validates the phone and name fields of OrderQueryHomeFragment and, when they pass, posts a
 * form-encoded order lookup through a StringRequestTask whose reply goes to
 * OrderQueryResultCallback. The checks run in order, and only the first failing one shows a toast.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.StringRequestTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class OrderQueryClickListener implements View.OnClickListener {
	final OrderQueryHomeFragment owner;

	OrderQueryClickListener(OrderQueryHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.phoneEdit.getText().toString().equals("")) {
			Toast.makeText(owner.getActivity(), owner.getString(R.string.addressNoPhone), Toast.LENGTH_LONG).show();
		} else if (!owner.phoneEdit.getText().toString().equals("") && owner.phoneEdit.getText().toString().length() != 11) {
			Toast.makeText(owner.getActivity(), owner.getString(R.string.addressPhoneWrong), Toast.LENGTH_LONG).show();
		} else if (owner.nameEdit.getText().toString().equals("")) {
			Toast.makeText(owner.getActivity(), owner.getString(R.string.addressNoName), Toast.LENGTH_LONG).show();
		} else {

			StringRequestTask task = new StringRequestTask(owner.loadingDialog);
			task.setCallback(new OrderQueryResultCallback(owner));

			// Builds method, name and phone as a URL-encoded query string, joined with "&", after
			// trimming name and phone.
			StringBuilder paramBuilder = new StringBuilder();
			try {
				LogHelper.logError(owner.nameEdit.getText().toString().trim());
				paramBuilder.append("method=" + URLEncoder.encode("ifHaveOrder", "UTF-8") + "&");
				paramBuilder.append("name=" + URLEncoder.encode(owner.nameEdit.getText().toString().trim(), "UTF-8") + "&");
				paramBuilder.append("phone=" + URLEncoder.encode(owner.phoneEdit.getText().toString().trim(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			task.execute("https://open.store.example/wap/client/android/phone/clientProtocols.do", paramBuilder.toString());

		}

	}
}
