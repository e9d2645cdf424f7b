// Stand-in for the app's renamed copy of the support library's Fragment: hands every shortened member on to
// android.support.v4.app.Fragment (25.3.1), and routes the real lifecycle callbacks to the shortened hooks.
package com.raldevex.android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.support.v4.app.Fragment {
	public final Bundle b() { return getArguments(); }
	public final void b(Bundle args) { setArguments(args); }
	public final h c() { return (h) getActivity(); }
	public final Resources d() { return getResources(); }
	public final String a(int resId) { return getString(resId); }
	public final FragmentManager e() { return FragmentManager.wrap(getFragmentManager()); }
	public final FragmentManager f() { return FragmentManager.wrap(getChildFragmentManager()); }
	public final boolean g() { return isAdded(); }
	public final View i() { return getView(); }

	@Override public void onCreate(Bundle state) { d(state); }
	public void d(Bundle state) { super.onCreate(state); }
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { return a(inflater, container, state); }
	public View a(LayoutInflater inflater, ViewGroup container, Bundle state) { return super.onCreateView(inflater, container, state); }
	@Override public void onViewCreated(View view, Bundle state) { a(view, state); }
	public void a(View view, Bundle state) { super.onViewCreated(view, state); }
	@Override public void onResume() { k(); }
	public void k() { super.onResume(); }
	@Override public void onDestroy() { o(); }
	public void o() { super.onDestroy(); }
	@Override public void setUserVisibleHint(boolean visible) { super.setUserVisibleHint(visible); onVisibilityChanged(visible); }
	/** Called each time a pager page is shown or hidden. */
	public void onVisibilityChanged(boolean visible) { }
}
