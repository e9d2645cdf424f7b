/*
 * Handles the reply to the order lookup started from OrderQueryHomeFragment. After closing the
 * loading dialog, it shows a failure toast for a null or unreadable reply. When no orders exist it
 * shows the tip from the reply; otherwise it opens the order list page with the entered phone and
 * name.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.widget.Toast;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.OrderQueryHome;

import org.json.JSONException;

class OrderQueryResultCallback implements StringCallback {
	final OrderQueryHomeFragment owner;

	OrderQueryResultCallback(OrderQueryHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStringLoaded(String str, int statusCode) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		if (null == str) {
			Toast.makeText(owner.getActivity(), "查询失败，请重新查询", Toast.LENGTH_LONG).show();
		} else {
			try {
				OrderQueryHome result = JsonResponseParser.parseEmptyListState(str);
				if (!result.isHaveList()) {
					Toast.makeText(owner.getActivity(), result.getNoListTip(), Toast.LENGTH_LONG).show();
				} else {
					Bundle bundle = new Bundle();
					// The untrimmed field text is passed on, although the lookup request sent
					// trimmed values.
					bundle.putString("phoneNum", owner.phoneEdit.getText().toString());
					bundle.putString("customName", owner.nameEdit.getText().toString());

					// The cast expects FragmentRouter to return an OrderQueryListFragment; the
					// page goes on the back stack, so Back returns to the form.
					OrderQueryListFragment fragment = (OrderQueryListFragment) FragmentRouter.createPageFragment(false, 16, owner.getString(R.string.orderQuerylist), bundle);

					FragmentTransaction trans = owner.getActivity().getSupportFragmentManager().beginTransaction();

					trans.replace(R.id.content, fragment);
					trans.addToBackStack(null);
					trans.commit();
				}
			} catch (JSONException e) {
				// A reply that can't be read is told as a failed query.
				e.printStackTrace();
				Toast.makeText(owner.getActivity(), "查询失败，请重新查询", Toast.LENGTH_LONG).show();
			}

		}
	}
}
