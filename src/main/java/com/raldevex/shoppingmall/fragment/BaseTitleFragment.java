/*
 * Reads title-bar settings from the fragment arguments in onCreate() and pushes a matching
 * TitleBarConfig onto the activity's TitleBar fragment, then pops that state in onDestroy().
 * Subclasses inherit the parsed fields and this push/pop pairing, so they must call
 * super.onCreate() and super.onDestroy() to keep the TitleBar stack balanced.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;

import android.support.v4.app.Fragment;
import com.raldevex.shoppingmall.R;

public class BaseTitleFragment extends Fragment {

	protected TitleBar titleBar;

	protected String title;

	protected boolean showBack;

	protected int titleIcon;

	protected boolean hideNavigationBar;

	protected boolean showMore;

	protected boolean showSearch;

	protected boolean showLogo;

	protected int fragmentId;

	protected boolean showCart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These defaults hold only when there are no arguments. With arguments, a missing key gets
		// the Bundle default and overrides them: for example, titleIcon becomes 0 when
		// "title_icon" is absent, and title becomes null when "name" is absent.
		title = "";
		showBack = false;
		titleIcon = R.drawable.icon_small;
		hideNavigationBar = false;

		Bundle bundle = getArguments();
		if (bundle != null) {
			title = bundle.getString("name");
			showBack = bundle.getBoolean("back");
			titleIcon = bundle.getInt("title_icon");
			hideNavigationBar = bundle.getBoolean("hide_navigation_bar");
			showCart = bundle.getBoolean("shoppingcart");
			showLogo = bundle.getBoolean("app_logo");
			showMore = bundle.getBoolean("more");
			showSearch = bundle.getBoolean("search");
			fragmentId = bundle.getInt("fragment_id");
		}
		// The TitleBar fragment must already be in the activity under R.id.title_bar before this
		// fragment's onCreate(). If findFragmentById finds nothing, titleBar is null and pushState
		// throws.
		titleBar = (TitleBar) getActivity().getSupportFragmentManager().findFragmentById(R.id.title_bar);
		TitleBarConfig config = TitleBarConfig.create(title, titleIcon,
				showBack, showLogo, showCart, showMore, showSearch, fragmentId);
		// Each push here is paired with exactly one goBack in onDestroy().
		titleBar.pushState(config);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Pops the state pushed in onCreate() before the reference is dropped.
		titleBar.goBack();
		// Cleared so that a destroyed fragment keeps no reference to the activity's TitleBar.
		titleBar = null;
		super.onDestroy();
	}

}
