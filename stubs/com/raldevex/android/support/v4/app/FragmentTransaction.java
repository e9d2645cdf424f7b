// Stand-in for the app's renamed copy of the support library's FragmentTransaction: wraps the real transaction
// of android.support.v4.app (25.3.1) and hands both the shortened and the real members on to it.
package com.raldevex.android.support.v4.app;

import android.view.View;

public class FragmentTransaction extends android.support.v4.app.FragmentTransaction {
	final android.support.v4.app.FragmentTransaction real;

	FragmentTransaction(android.support.v4.app.FragmentTransaction real) { this.real = real; }

	public FragmentTransaction a(int id, android.support.v4.app.Fragment fragment) { return add(id, fragment); }
	public FragmentTransaction b(int id, android.support.v4.app.Fragment fragment) { return replace(id, fragment); }
	public FragmentTransaction b(int id, android.support.v4.app.Fragment fragment, String tag) { return replace(id, fragment, tag); }
	public FragmentTransaction a(android.support.v4.app.Fragment fragment) { return remove(fragment); }
	public FragmentTransaction a(String name) { return addToBackStack(name); }
	public int a() { return real.commit(); }
	public int b() { return real.commitAllowingStateLoss(); }

	@Override public FragmentTransaction add(android.support.v4.app.Fragment fragment, String tag) { real.add(fragment, tag); return this; }
	@Override public FragmentTransaction add(int id, android.support.v4.app.Fragment fragment) { real.add(id, fragment); return this; }
	@Override public FragmentTransaction add(int id, android.support.v4.app.Fragment fragment, String tag) { real.add(id, fragment, tag); return this; }
	@Override public FragmentTransaction replace(int id, android.support.v4.app.Fragment fragment) { real.replace(id, fragment); return this; }
	@Override public FragmentTransaction replace(int id, android.support.v4.app.Fragment fragment, String tag) { real.replace(id, fragment, tag); return this; }
	@Override public FragmentTransaction remove(android.support.v4.app.Fragment fragment) { real.remove(fragment); return this; }
	@Override public FragmentTransaction hide(android.support.v4.app.Fragment fragment) { real.hide(fragment); return this; }
	@Override public FragmentTransaction show(android.support.v4.app.Fragment fragment) { real.show(fragment); return this; }
	@Override public FragmentTransaction detach(android.support.v4.app.Fragment fragment) { real.detach(fragment); return this; }
	@Override public FragmentTransaction attach(android.support.v4.app.Fragment fragment) { real.attach(fragment); return this; }
	@Override public boolean isEmpty() { return real.isEmpty(); }
	@Override public FragmentTransaction setCustomAnimations(int enter, int exit) { real.setCustomAnimations(enter, exit); return this; }
	@Override public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) { real.setCustomAnimations(enter, exit, popEnter, popExit); return this; }
	@Override public FragmentTransaction addSharedElement(View view, String name) { real.addSharedElement(view, name); return this; }
	@Override public FragmentTransaction setTransition(int transit) { real.setTransition(transit); return this; }
	@Override public FragmentTransaction setTransitionStyle(int style) { real.setTransitionStyle(style); return this; }
	@Override public FragmentTransaction addToBackStack(String name) { real.addToBackStack(name); return this; }
	@Override public boolean isAddToBackStackAllowed() { return real.isAddToBackStackAllowed(); }
	@Override public FragmentTransaction disallowAddToBackStack() { real.disallowAddToBackStack(); return this; }
	@Override public FragmentTransaction setBreadCrumbTitle(int res) { real.setBreadCrumbTitle(res); return this; }
	@Override public FragmentTransaction setBreadCrumbTitle(CharSequence text) { real.setBreadCrumbTitle(text); return this; }
	@Override public FragmentTransaction setBreadCrumbShortTitle(int res) { real.setBreadCrumbShortTitle(res); return this; }
	@Override public FragmentTransaction setBreadCrumbShortTitle(CharSequence text) { real.setBreadCrumbShortTitle(text); return this; }
	@Override public FragmentTransaction setAllowOptimization(boolean allow) { real.setAllowOptimization(allow); return this; }
	@Override public int commit() { return real.commit(); }
	@Override public int commitAllowingStateLoss() { return real.commitAllowingStateLoss(); }
	@Override public void commitNow() { real.commitNow(); }
	@Override public void commitNowAllowingStateLoss() { real.commitNowAllowingStateLoss(); }
}
