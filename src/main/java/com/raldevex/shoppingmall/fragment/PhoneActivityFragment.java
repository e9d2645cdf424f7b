/*
 * Hot-activities tab. It requests the activity list when its view is created, shows the list in a
 * one-column grid, and on a tap routes by the activity's flag to a page opened on the back stack.
 * The fragment itself is the StringCallback for the list request and the click listener for both
 * the grid and the failed view. loadingDialog is shared by the list request and the gift request
 * and is dismissed again in onDestroy.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.ActivityGridAdapter;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.MyGridView;
import com.raldevex.shoppingmall.view.NetworkFailedView;
import com.raldevex.shoppingmall.vo.MallStatus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门活动：频道页的第一个标签页。
 * An activity with flag 0 opens its goods; flags 1, 2 and 3 open the performance check, the
 * recommended-software hub and the gift page, titled with the activity's first line.
 */
public class PhoneActivityFragment extends BaseTitleFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, StringCallback {

	/**
	 * Starts empty so the adapter has a list before the first reply; each successful parse
	 * replaces the list rather than refilling it.
	 */
	List<MallStatus> activityList = new ArrayList<MallStatus>();
	ActivityGridAdapter adapter;
	NetworkFailedView failedView;
	Dialog loadingDialog;

	/**
	 * Stores name and index under the keys "name" and "currentIndex"; this class never reads them
	 * back.
	 */
	public static PhoneActivityFragment newInstance(String name, int index) {
		PhoneActivityFragment fragment = new PhoneActivityFragment();
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putInt("currentIndex", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void loadActivities() {
		// The loading dialog is handed to the task; onStringLoaded dismisses it again if it is
		// still showing.
		StringRequestTask task = new StringRequestTask(loadingDialog);
		task.setCallback(this);
		task.execute(new String[] { ApiUrls.getHotContentUrl(0) });
	}

	@Override
	public void onStringLoaded(String result, int status) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		try {
			activityList = JsonResponseParser.parseActivityList(result);
		} catch (Exception e) {
			// No reply or an unreadable one: a tap on the failed view retries.
			e.printStackTrace();
			failedView.setVisibility(View.VISIBLE);
			return;
		}
		failedView.setVisibility(View.GONE);
		// The adapter receives the new list object, since activityList was reassigned by the
		// parse.
		adapter.setItems(activityList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Replaces R.id.content and adds the change to the back stack, so going back returns to this
	 * tab.
	 */
	private void openPage(int pageId, String title, Bundle bundle) {
		BaseTitleFragment fragment = FragmentRouter.createPageFragment(false, pageId, title, bundle);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * The gift page shows its countdown from the phone-shell state the server keeps for this
	 * device.
	 */
	private void openGiftPage(final String title) {
		// Uses the shared loadingDialog, which the anonymous callback dismisses without checking.
		StringRequestTask task = new StringRequestTask(loadingDialog);
		task.setCallback(new StringCallback() {
			@Override
			public void onStringLoaded(String result, int status) {
				loadingDialog.dismiss();
				Bundle bundle = new Bundle();
				try {
					// All four values are required; a missing key or an unreadable reply throws,
					// and the network toast shows instead of the page.
					JSONObject shell = new JSONObject(result);
					bundle.putInt("cangetgift", shell.getInt("cangetgift"));
					bundle.putString("mainTitleStr", shell.getString("mainTitleStr"));
					bundle.putString("mainContentStr", shell.getString("mainContentStr"));
					bundle.putLong("mRemainTime", shell.getLong("mRemainTime"));
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), R.string.failed_network, Toast.LENGTH_LONG).show();
					return;
				}
				// Reached only when all four values were read; page 31 receives them in its
				// arguments.
				openPage(31, title, bundle);
			}
		});
		task.execute(new String[] { ApiUrls.getPhoneShellUrl(ScreenInfo.deviceId) });
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activityList, the same list object the adapter holds, so the two always
		// agree.
		MallStatus activity = activityList.get(position);
		// A flag outside 0 to 3 matches no case, and the tap does nothing.
		switch (activity.getActivityFlag()) {
		case 0:
			// Goods pages take goodsId from the activity and use the goods-detail string as their
			// title.
			Bundle bundle = new Bundle();
			bundle.putInt("goodsId", activity.getGoodsId());
			openPage(1, getString(R.string.goods_detail), bundle);
			break;
		case 1:
			openPage(18, activity.getTitle(), null);
			break;
		case 2:
			openPage(28, activity.getTitle(), null);
			break;
		case 3:
			openGiftPage(activity.getTitle());
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView rootView = new ScrollView(getActivity());
		// A null listener still makes the page clickable, so taps do not fall through.
		rootView.setOnClickListener(null);
		// Inflated with attachToRoot false and added by hand, because a ScrollView holds a single
		// child.
		View contentView = inflater.inflate(R.layout.category_seller_show, rootView, false);
		rootView.addView(contentView);
		// This tab has no banner.
		contentView.findViewById(R.id.headerlayout).setVisibility(View.GONE);

		MyGridView activityGrid = (MyGridView) contentView.findViewById(R.id.gridview);
		// One activity per row; the adapter sets the grid's height with a 12 gap after each row.
		activityGrid.setNumColumns(1);
		activityGrid.setVerticalSpacing(ShopUtil.scaleHeight(12));
		adapter = new ActivityGridAdapter(activityGrid, getActivity());
		adapter.setItems(activityList);
		activityGrid.setAdapter(adapter);
		activityGrid.setOnItemClickListener(this);

		failedView = (NetworkFailedView) contentView.findViewById(R.id.failedpage_ll);
		failedView.setOnClickListener(this);
		// Created before loadActivities, which passes it to the request task.
		loadingDialog = DialogFactory.createDialog(getActivity());
		loadActivities();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Only the failed view uses this listener.
		failedView.setVisibility(View.GONE);
		// The failed view is hidden first, so it returns only if this retry fails as well.
		loadActivities();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A request still running when the fragment is destroyed would leave the dialog on screen;
		// it is closed here.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
