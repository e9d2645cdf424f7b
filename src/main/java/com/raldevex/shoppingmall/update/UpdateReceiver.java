/*
 * Turns update broadcasts into user feedback. "b_update_complete" either shows a toast or opens
 * UpdateDialog for a package already on disk. "b_getversion_complete" opens UpdateDialog for a
 * package still to download. Extras are joined with '&' in the order UpdateDialog.bindData splits
 * them.
 */
package com.raldevex.shoppingmall.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.raldevex.shoppingmall.fragment.MoreFragment;

public class UpdateReceiver extends BroadcastReceiver {

	private Activity activity;

	public UpdateReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("b_update_complete")) {

			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// A missing update_status reads as 0, so it is treated as no new version.
				int update_status = bundle.getInt("update_status");
				if (update_status == 0) {

					Toast.makeText(context, "亲，目前没有新的版本哦~~",
							Toast.LENGTH_LONG).show();
				} else if (update_status == -1) {

					Toast.makeText(context, "亲，本次更新版本失败，请重试哦~~",
							Toast.LENGTH_LONG).show();
				} else {
					// Four fields, so the dialog installs abspath directly; a missing extra
					// becomes the text "null" in its field.
					String info = bundle.getString("v_name") + "&"
							+ bundle.getString("abspath") + "&"
							+ bundle.getString("log") + "&"
							+ bundle.getString("type");

					// Any progress dialog still open in MoreFragment is closed and cleared before
					// the prompt appears.
					if (MoreFragment.progressDialog != null&&MoreFragment.progressDialog.isShowing()) {
				        MoreFragment.progressDialog.dismiss();
				        MoreFragment.progressDialog=null;
				    }
					// 版本更新对话框
					UpdateDialog dialog = new UpdateDialog(activity, "升级提醒",
							info);
					dialog.show();
				}
			}
		} else if (action.equals("b_getversion_complete")) {	
			
			Bundle bundle = intent.getExtras();
			// Six fields, adding url and operate, so the dialog downloads the package first.
			String info = bundle.getString("v_name") + "&"
					+ bundle.getString("abspath") + "&"
					+ bundle.getString("log") + "&" + bundle.getString("type")
					+ "&" + bundle.getString("url") + "&"
					+ bundle.getString("operate");

			if (MoreFragment.progressDialog != null&&MoreFragment.progressDialog.isShowing()) {
		        MoreFragment.progressDialog.dismiss();
		        MoreFragment.progressDialog=null;
		    }
			
			// 版本更新对话框
			UpdateDialog dialog = new UpdateDialog(activity, "升级提醒", info);
			dialog.show();

		}

	}
}
