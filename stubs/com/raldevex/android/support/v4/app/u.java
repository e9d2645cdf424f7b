// Stand-in for the app's renamed copy of the support library's FragmentPagerAdapter (25.3.1).
package com.raldevex.android.support.v4.app;

public abstract class u extends android.support.v4.app.FragmentPagerAdapter {
	public u(FragmentManager manager) { super(manager); }

	@Override public abstract Fragment getItem(int position);
}
