/*
 * Handles the push-time dialog for MoreFragment. Confirming shows the new range in the push_time
 * text, closes the dialog, and saves the four strings to "push_setting", where
 * MoreFragment.initViews reads them back. Cancelling only closes the dialog.
 */
package com.raldevex.shoppingmall.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.PushTimeDialog;

class PushTimeListener implements com.raldevex.shoppingmall.view.PushTimeListener {

	PushTimeListener(MoreFragment fragment) {
		this.fragment = fragment;
	}
	
	final MoreFragment fragment;
	
	@Override
	public void onConfirm(String startHour, String startMinute,
			String endHour, String endMinute, PushTimeDialog dialog) {
		// fragment.rootView is set in onCreateView, so this lookup relies on the fragment's view
		// having been created.
		TextView tv = (TextView) fragment.rootView.findViewById(R.id.push_time);
		ShopUtil.formatTimeRange(tv, startHour, startMinute, endHour, endMinute);
		
		dialog.dismiss();
		SharedPreferences pref = fragment.getActivity().getSharedPreferences("push_setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("start_hour", startHour);
		// "start_minue" must match the key initViews reads, or the saved start minute would fall
		// back to "0" the next time the view is created.
		editor.putString("start_minue", startMinute);
		editor.putString("end_hour", endHour);
		editor.putString("end_minute", endMinute);
		editor.commit();
	}

	@Override
	public void onCancel(PushTimeDialog dialog) {
		dialog.dismiss();
	}

}
