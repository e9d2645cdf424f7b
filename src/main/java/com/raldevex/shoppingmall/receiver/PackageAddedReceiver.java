/*
 * On a package-added broadcast, records the installed package under every software flag that
 * mapped to it, merged into the stored flag map and saved back.
 */
package com.raldevex.shoppingmall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.ShopUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录安装成功的推荐软件：软件标记与包名存入已保存的映射，供ShopUtil.checkAppVersion使用。
 */
public class PackageAddedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// For a package-added broadcast the data URI has the form package:name, so its
		// scheme-specific part is the package name.
		String packageName = intent.getData().getSchemeSpecificPart();
		// Only packages that a software page downloaded and handed to the installer are recorded.
		if (!ScreenInfo.installPackageMap.containsValue(packageName)) {
			return;
		}
		// saveAppFlags replaces the stored map, so the flags stored before are kept in it.
		HashMap<Integer, String> appFlags = ShopUtil.loadAppFlags(context);
		if (appFlags == null) {
			appFlags = new HashMap<Integer, String>();
		}
		for (Map.Entry<Integer, String> entry : ScreenInfo.installPackageMap.entrySet()) {
			if (packageName.equals(entry.getValue())) {
				// One package may sit under several flags. With the map {3: p, 5: p}, installing p
				// stores both 3 and 5.
				appFlags.put(entry.getKey(), packageName);
			}
		}
		ShopUtil.saveAppFlags(context, appFlags);
	}
}
