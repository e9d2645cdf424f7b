/*
 * Process-wide accessor for boolean flags kept in the private "setting" preferences file. The
 * first getInstance call fixes the Context, and later calls reuse that instance and ignore their
 * argument. setBoolean uses commit, so it writes synchronously.
 */
package com.raldevex.shoppingmall.update;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	Context context;
	static PrefsHelper instance = null;

	public static PrefsHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsHelper(context);
		}

		return instance;
	}

	private PrefsHelper(Context c) {
		this.context = c;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}

	public void setBoolean(String key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

}
