// Stand-in for the app's renamed copy of the support library's FragmentManager: wraps the real manager of
// android.support.v4.app (25.3.1) and hands every member on to it.
package com.raldevex.android.support.v4.app;

import android.os.Bundle;
import android.support.v4.app.Fragment.SavedState;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public class FragmentManager extends android.support.v4.app.FragmentManager {
	final android.support.v4.app.FragmentManager real;

	FragmentManager(android.support.v4.app.FragmentManager real) { this.real = real; }

	static FragmentManager wrap(android.support.v4.app.FragmentManager manager) {
		return manager == null || manager instanceof FragmentManager ? (FragmentManager) manager : new FragmentManager(manager);
	}

	public w a() { return beginTransaction(); }
	public android.support.v4.app.Fragment a(int id) { return real.findFragmentById(id); }
	public boolean b() { return real.executePendingTransactions(); }
	public void c() { real.popBackStack(); }
	public int d() { return real.getBackStackEntryCount(); }

	@Override public w beginTransaction() { return new w(real.beginTransaction()); }
	@Override public boolean executePendingTransactions() { return real.executePendingTransactions(); }
	@Override public android.support.v4.app.Fragment findFragmentById(int id) { return real.findFragmentById(id); }
	@Override public android.support.v4.app.Fragment findFragmentByTag(String tag) { return real.findFragmentByTag(tag); }
	@Override public void popBackStack() { real.popBackStack(); }
	@Override public boolean popBackStackImmediate() { return real.popBackStackImmediate(); }
	@Override public void popBackStack(String name, int flags) { real.popBackStack(name, flags); }
	@Override public boolean popBackStackImmediate(String name, int flags) { return real.popBackStackImmediate(name, flags); }
	@Override public void popBackStack(int id, int flags) { real.popBackStack(id, flags); }
	@Override public boolean popBackStackImmediate(int id, int flags) { return real.popBackStackImmediate(id, flags); }
	@Override public int getBackStackEntryCount() { return real.getBackStackEntryCount(); }
	@Override public BackStackEntry getBackStackEntryAt(int index) { return real.getBackStackEntryAt(index); }
	@Override public void addOnBackStackChangedListener(OnBackStackChangedListener listener) { real.addOnBackStackChangedListener(listener); }
	@Override public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) { real.removeOnBackStackChangedListener(listener); }
	@Override public void putFragment(Bundle bundle, String key, android.support.v4.app.Fragment fragment) { real.putFragment(bundle, key, fragment); }
	@Override public android.support.v4.app.Fragment getFragment(Bundle bundle, String key) { return real.getFragment(bundle, key); }
	@Override public List<android.support.v4.app.Fragment> getFragments() { return real.getFragments(); }
	@Override public SavedState saveFragmentInstanceState(android.support.v4.app.Fragment fragment) { return real.saveFragmentInstanceState(fragment); }
	@Override public boolean isDestroyed() { return real.isDestroyed(); }
	@Override public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks callbacks, boolean recursive) { real.registerFragmentLifecycleCallbacks(callbacks, recursive); }
	@Override public void unregisterFragmentLifecycleCallbacks(FragmentLifecycleCallbacks callbacks) { real.unregisterFragmentLifecycleCallbacks(callbacks); }
	@Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { real.dump(prefix, fd, writer, args); }
}
