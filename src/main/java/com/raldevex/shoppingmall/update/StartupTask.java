/*
 * Requests the latest version info and compares its version code with the installed one. It then
 * broadcasts either the update details or, for a check the user started, just the resulting
 * status. All work after construction happens in the request callback.
 */
package com.raldevex.shoppingmall.update;

import android.content.Context;
import android.content.Intent;

import com.raldevex.shoppingmall.fragment.MoreFragment;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.util.StringRequestTask;

import org.json.JSONObject;

/**
 * 版本检查：向服务器查询最新版本，结果以广播交给UpdateReceiver。
 * The constructor starts the request; callers do not keep the instance.
 */
public class StartupTask implements StringCallback {
	/**
	 * Kept for the callback, since the reply arrives after the constructor has returned.
	 */
	private Context context;

	public StartupTask(Context context) {
		this.context = context;
		StringRequestTask task = new StringRequestTask(null);
		task.setCallback(this);
		task.execute(new String[] { ApiUrls.getClientProtocolUrl() + "?method=getVersion" });
	}

	@Override
	public void onStringLoaded(String s, int status) {
		// 1 newer version, 0 none, -1 failed
		int updateStatus = -1;
		Intent intent = new Intent("b_getversion_complete");
		try {
			JSONObject version = new JSONObject(s);
			intent.putExtra("v_name", version.getString("versionName"));
			intent.putExtra("abspath", context.getFilesDir().getAbsolutePath() + "/mmbshoppingmall/apk/update.apk");
			intent.putExtra("log", version.getString("log"));
			intent.putExtra("type", version.getString("type"));
			intent.putExtra("url", version.getString("url"));
			// UpdateDialog.onStreamReady saves only the download with this key.
			intent.putExtra("operate", "t_getapk");
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// Only a strictly greater code counts as newer: server 12 over installed 11 gives 1,
			// and equal codes give 0.
			updateStatus = version.getInt("versionCode") > installed ? 1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A newer version skips this block. The loading dialog is then not dismissed here, and the
		// detail intent goes out.
		if (updateStatus != 1) {
			// Only a check the user asked for (its loading dialog is showing) reports no update or a
			// failure; the check at start-up stays silent.
			if (MoreFragment.progressDialog == null || !MoreFragment.progressDialog.isShowing()) {
				return;
			}
			MoreFragment.progressDialog.dismiss();
			MoreFragment.progressDialog = null;
			// The intent filled above is replaced, so a status broadcast carries only
			// update_status, which is 0 or -1.
			intent = new Intent("b_update_complete");
			intent.putExtra("update_status", updateStatus);
		}
		context.sendBroadcast(intent);
	}
}
