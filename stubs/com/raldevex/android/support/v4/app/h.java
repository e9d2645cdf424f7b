// Stand-in for the app's renamed copy of the support library's FragmentActivity (short name): hands on to
// android.support.v4.app.FragmentActivity (25.3.1).
package com.raldevex.android.support.v4.app;

public class h extends android.support.v4.app.FragmentActivity {
	private FragmentManager manager;

	public final FragmentManager e() {
		if (manager == null) manager = FragmentManager.wrap(super.getSupportFragmentManager());
		return manager;
	}

	@Override public FragmentManager getSupportFragmentManager() { return e(); }
}
