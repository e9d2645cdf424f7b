/*
 * Builds the "more" settings screen. onCreateView inflates the layout, wires click handlers and
 * push settings in initViews, then sizes rows in adjustLayout, which depends on views that
 * initViews stored. onClick routes each row to a page change, a dialog or the push toggle. The
 * clear-cache and push-time dialogs call back through ClearCacheListener and PushTimeListener.
 * Push state lives in the "push_setting" preferences, which PushTimeListener also writes. Clearing
 * the cart notifies the title bar and cart manager, which are registered as cart listeners.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.cart.ShoppingDao;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.listener.CartChangeListener;
import com.raldevex.shoppingmall.update.StartupTask;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.CheckableImageView;
import com.raldevex.shoppingmall.view.ClearCacheDialog;
import com.raldevex.shoppingmall.view.MoreTxtImg;
import com.raldevex.shoppingmall.view.PushTimeDialog;
import com.raldevex.shoppingmall.vo.GoodsItem;

import java.util.List;
import java.util.Vector;

public class MoreFragment extends BaseTitleFragment implements View.OnClickListener {

	/**
	 * Public and static, so the progress dialog shown around StartupTask creation can be reached
	 * by other classes without a reference to this fragment.
	 */
	public static Dialog progressDialog;
	/**
	 * Kept as a field because PushTimeListener looks up the push time text through it.
	 */
	View rootView;
	private CheckableImageView pushSwitch;
	private SharedPreferences prefs;
	private LinearLayout pushLayout;
	/**
	 * Filled in initViews with the activity's title bar and cart manager. addListener skips null
	 * and duplicate entries.
	 */
	private Vector<CartChangeListener> listeners;

	private void clearBrowseMarks() {
		ShoppingDao dao = new ShoppingDao(getActivity());
		dao.clearBrowseMarks();
	}

	private void clearShoppingCart() {
		// Listeners are notified only when the in-memory cart actually had items, but the saved
		// cart preferences are cleared either way. notifyListeners gets null because no single
		// item changed.
		if (ScreenInfo.cartItems != null && ScreenInfo.cartItems.size() > 0) {
			ScreenInfo.cartItems.clear();
			notifyListeners(null);
		}
		SharedPreferences pref = getActivity().getSharedPreferences(
				"shoppingcart_remember", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}

	private void clearDiskCache() {
		ImageLoader imageLoader = new ImageLoader(getActivity());
		imageLoader.clearCache();
	}

	private void clearCustomAddress() {
		SharedPreferences sp = getActivity().getSharedPreferences(
				"custom_address", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.commit();
		// The in-memory address list is emptied too, so it agrees with the wiped "custom_address"
		// store without a reload.
		ScreenInfo.addressList.clear();
	}

	private void clearSearchKeywords() {
		SharedPreferences sp = getActivity().getSharedPreferences(
				"search_keywords", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}

	// Item ids as chosen in the clear cache dialog
	void performClearItems(List<Integer> items) {
		// Each id is handled on its own, in list order. Ids outside 1 to 5 are ignored, and a
		// repeated id repeats that clear. For example, [4, 1] empties the cart first, then the
		// image cache.
		for (Integer item : items) {
			switch (item) {
			case 1:
				clearDiskCache();
				break;
			case 2:
				clearCustomAddress();
				break;
			case 3:
				clearSearchKeywords();
				break;
			case 4:
				clearShoppingCart();
				break;
			case 5:
				clearBrowseMarks();
			default:
				break;
			}
		}
	}

	private void showVersionUpdate() {
		// The progress dialog is shown before the StartupTask is constructed with the activity.
		// This method keeps no reference to the task.
		progressDialog = DialogFactory.createDialog(getActivity());
		progressDialog.show();

		new StartupTask(getActivity());
	}

	private void adjustLayout(View rootView) {
		// Every size is computed from fixed base values by ShopUtil scaling helpers, then written
		// into the existing layout params.
		int sideMargin = ShopUtil.scaleWidth(22);
		int topMargin = ShopUtil.scaleHeight(24);

		int itemHeight = ShopUtil.scaleProportional(676, 110);
		int pushTimeItemHeight = ShopUtil.scaleProportional(676, 90);

		int pushCheckPadding = ShopUtil.scaleWidth(27);

		// Params are changed in place before onCreateView returns the view, so the first layout
		// pass already uses them.
		LinearLayout.LayoutParams part1LayoutParams = (LinearLayout.LayoutParams) rootView
				.findViewById(R.id.more_part1_ll).getLayoutParams();
		part1LayoutParams.topMargin = topMargin;
		part1LayoutParams.leftMargin = sideMargin;
		part1LayoutParams.rightMargin = sideMargin; 

		LinearLayout.LayoutParams part2LayoutParams = (LinearLayout.LayoutParams) rootView
				.findViewById(R.id.more_part2_ll).getLayoutParams();
		part2LayoutParams.topMargin = topMargin;
		part2LayoutParams.leftMargin = sideMargin;
		part2LayoutParams.rightMargin = sideMargin; 

		MoreTxtImg itemView = (MoreTxtImg) rootView
				.findViewById(R.id.common_question);
		ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
		itemParams.height = itemHeight;

		itemView = (MoreTxtImg) rootView.findViewById(R.id.feed_back);
		itemParams = itemView.getLayoutParams();
		itemParams.height = itemHeight;

		itemView = (MoreTxtImg) rootView.findViewById(R.id.about_us);
		itemParams = itemView.getLayoutParams();
		itemParams.height = itemHeight;

		itemView = (MoreTxtImg) rootView.findViewById(R.id.version_update);
		itemParams = itemView.getLayoutParams();
		itemParams.height = itemHeight;

		itemView = (MoreTxtImg) rootView.findViewById(R.id.clear_cache);
		itemParams = itemView.getLayoutParams();
		itemParams.height = itemHeight;

		View pushSwitchRow = rootView
				.findViewById(R.id.push_above_ll);
		itemParams = pushSwitchRow.getLayoutParams();
		itemParams.height = itemHeight;

		// pushLayout and pushSwitch are assigned in initViews, so adjustLayout must run after it
		// or these lines throw a NullPointerException.
		itemParams = this.pushLayout.getLayoutParams();
		itemParams.height = pushTimeItemHeight;

		View pushMiddleLine = rootView
				.findViewById(R.id.push_middle_line);
		LinearLayout.LayoutParams pushMiddleLineLp = (LinearLayout.LayoutParams) pushMiddleLine
				.getLayoutParams();
		pushMiddleLineLp.leftMargin = ShopUtil.scaleWidth(26);
		pushMiddleLineLp.rightMargin = ShopUtil.scaleWidth(26);

		pushSwitch.setPadding(pushCheckPadding, pushCheckPadding,
				pushCheckPadding, pushCheckPadding);

		TextView pushTimeTv = (TextView) rootView.findViewById(R.id.push_time);
		LinearLayout.LayoutParams pushTimeTvLp = (LinearLayout.LayoutParams) pushTimeTv
				.getLayoutParams();
		pushTimeTvLp.leftMargin = ShopUtil.scaleWidth(32);
	}

	private void initViews(View rootView) {
		MoreTxtImg itemView = (MoreTxtImg) rootView
				.findViewById(R.id.common_question);
		itemView.setOnClickListener(this);

		itemView = (MoreTxtImg) rootView.findViewById(R.id.feed_back);
		itemView.setOnClickListener(this);

		itemView = (MoreTxtImg) rootView.findViewById(R.id.about_us);
		itemView.setOnClickListener(this);

		itemView = (MoreTxtImg) rootView.findViewById(R.id.clear_cache);
		itemView.setOnClickListener(this);

		itemView = (MoreTxtImg) rootView.findViewById(R.id.version_update);
		itemView.setOnClickListener(this);
		
		// A new Vector is created each time the view is created, so listeners registered for an
		// earlier view are dropped rather than accumulated.
		listeners = new Vector<CartChangeListener>();
		addListener(((ShoppingMallActivity)getActivity()).getTitleBar());
		addListener(((ShoppingMallActivity)getActivity()).getCartManager());

		pushSwitch = (CheckableImageView) rootView
				.findViewById(R.id.push_open_btn);
		// prefs points at the same "push_setting" file as sp below, so onCreateView must assign it
		// before calling initViews. Both reads default to enabled when nothing is stored.
		boolean openPush = prefs.getBoolean("is_open_push", true);
		pushSwitch.setChecked(openPush);

		pushLayout = (LinearLayout) rootView
				.findViewById(R.id.push_below_ll);
		pushSwitch.setOnClickListener(this);
		pushLayout.setOnClickListener(this);

		SharedPreferences sp = getActivity().getSharedPreferences(
				"push_setting", Context.MODE_PRIVATE);
		// The defaults give the whole day, 0:00 to 23:59, until PushTimeListener saves a range.
		// "start_minue" is also the key that listener writes.
		String startHour = sp.getString("start_hour", "0");
		String startMinute = sp.getString("start_minue", "0");
		String endHour = sp.getString("end_hour", "23");
		String endMinute = sp.getString("end_minute", "59");

		TextView pushTimeText = (TextView) rootView.findViewById(R.id.push_time);
		ShopUtil.formatTimeRange(pushTimeText, startHour, startMinute, endHour, endMinute);

		LogHelper.logError(sp.getBoolean("is_open_push", true)
				+ "boolen");
		// A disabled view does not deliver clicks, so the push-time dialog can only be opened
		// while push is enabled.
		if (sp.getBoolean("is_open_push", true)) {
			pushLayout.setEnabled(true);
		} else {
			pushLayout.setEnabled(false);
		}
	}

	private void showClearCacheDialog() {
		ClearCacheDialog dialog = new ClearCacheDialog(getActivity(),
				R.style.ShoppingcartDeleteDialog, new ClearCacheListener(this));
		dialog.show();
	}

	private void showPushTimeDialog() {
		PushTimeDialog dialog = new PushTimeDialog(getActivity(), R.style.ShoppingcartDeleteDialog,
				new PushTimeListener(this));
		dialog.show();
	}

	private void togglePush() {
		SharedPreferences pref = getActivity().getSharedPreferences(
				"push_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Reads the switch's checked state at click time, stores it, and enables the time row only
		// when push is on.
		if (pushSwitch.isChecked()) {
			pushLayout.setEnabled(true);
			editor.putBoolean("is_open_push", true);
		} else {
			pushLayout.setEnabled(false);
			editor.putBoolean("is_open_push", false);
		}
		// commit writes synchronously, so the value is saved before the next onCreateView reads
		// it.
		editor.commit();
	}
	
	private void showQuestions() {
		FrequentlyQuestionFragment questionFragment = (FrequentlyQuestionFragment) FragmentRouter
				.createPageFragment(false,
						25,
						getString(R.string.frequently_question), null);

		// Replacing R.id.content and adding the transaction to the back stack lets the back key
		// return to this screen. showFeedback and showAboutUs follow the same steps.
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, questionFragment);

		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	private void showFeedback() {
		FeedbackFragment feedback = (FeedbackFragment) FragmentRouter
				.createPageFragment(false,
						19, getString(R.string.feedback),
						null);

		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, feedback);

		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	private void showAboutUs() {
		AboutUsFragment aboutUs = (AboutUsFragment) FragmentRouter
				.createPageFragment(false, 23, getString(R.string.about_us), null);

		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, aboutUs);

		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// Resets the shared hidden flag and makes the activity's title bar visible for this
		// screen.
		ScreenInfo.titleBarHidden = false;
		getActivity().findViewById(R.id.title_bar).setVisibility(View.VISIBLE);

		rootView = inflater
				.inflate(R.layout.fragment_more, container, false);

		prefs = getActivity().getSharedPreferences("push_setting", Context.MODE_PRIVATE);

		// Setting even a null click listener makes the root clickable, so taps on empty areas are
		// consumed here instead of reaching views underneath.
		rootView.setOnClickListener(null);

		// Order matters: initViews stores pushSwitch and pushLayout, which adjustLayout then
		// resizes.
		initViews(rootView);
		adjustLayout(rootView);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each row id maps to one action, and an unknown id does nothing.
		switch (v.getId()) {
		case R.id.common_question:
			showQuestions();
			break;
		case R.id.feed_back:
			showFeedback();
			break;
		case R.id.about_us:
			showAboutUs();
			break;
		case R.id.version_update:
			showVersionUpdate();
			break;
		case R.id.clear_cache:
			showClearCacheDialog();
			break;
		case R.id.push_open_btn:
			togglePush();
			break;
		case R.id.push_below_ll:
			showPushTimeDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Synchronized on the fragment like notifyListeners, so registration and notification do not
	 * interleave. Null and already-registered listeners are ignored.
	 */
	public synchronized void addListener(CartChangeListener listener) {
		if (listener != null) {
			if (!listeners.contains(listener)) {
				listeners.addElement(listener);
			}
		}
	}
	
	/**
	 * Every listener receives the same item; clearShoppingCart passes null.
	 */
	public void notifyListeners(GoodsItem item) {
		synchronized (this) {
			for(CartChangeListener listener : listeners) {
				listener.onCartChanged(item);
			}
		} 
		
	}

}
