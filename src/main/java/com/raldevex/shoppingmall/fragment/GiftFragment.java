/*
 * Shows the free-gift page. onCreate reads the state, texts and remaining time from the fragment
 * arguments. onCreateView binds views, chooses between the claim button and the countdown,
 * rescales the layout, and starts a one-second Timer when time remains. updateCountDown splits
 * milliseconds into day, hour, minute and second strings and signals progress or completion
 * through handler messages rather than touching views. The claim button opens a web page fragment
 * built by FragmentRouter, and onDestroy cancels the Timer and any showing dialog.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.NetworkFailedView;

import java.util.Timer;

public class GiftFragment extends BaseTitleFragment implements
		View.OnClickListener {

	/**
	 * Stays null unless startCountDown ran, which happens only when remainTime was positive at
	 * view creation; onDestroy checks for null for that reason.
	 */
	private Timer countDownTimer = null;
	LinearLayout countDownLayout;
	private LinearLayout mainLayout;
	TextView waitingText;
	TextView getGiftButton;
	private String mainTitle;
	private String mainContent;
	private TextView promptHeaderText;
	private TextView contentText;
	TextView dayText;
	TextView hourText;
	TextView minuteText;
	TextView secondsText;
	private NetworkFailedView failedView;
	private String placeholder = "";
	private Dialog loadingDialog;

	/**
	 * Milliseconds left, read from the mRemainTime argument with a default of 0.
	 */
	long remainTime;
	String hour = "";
	String minute = "";
	String seconds = "";
	String day = "";
	// 0：可领取，-1：倒计时等待中，-2：未设置
	private int canGetGift = -2;
	/**
	 * Receives the messages from updateCountDown: what 0 while time remains, what 1 once
	 * remainTime is zero or below.
	 */
	Handler handler = new CountdownHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// bindViews must run before adjustLayout, because adjustLayout reads promptHeaderText,
		// waitingText, getGiftButton and contentText, which stay null until bindViews assigns
		// them.
		View rootView = inflater.inflate(R.layout.fragment_gift, container,
				false);
		// 绑定组件
		bindViews(rootView);
		// 调整布局
		adjustLayout(rootView);
		// 开始倒计时
		if (remainTime > 0)
			startCountDown();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must not be null here. getInt defaults to 0 when cangetgift is missing,
		// which selects the claimable state, and since onCreate always assigns this field, the -2
		// initializer never survives it.
		canGetGift = getArguments().getInt("cangetgift");
		mainContent = getArguments().getString("mainContentStr");
		mainTitle = getArguments().getString("mainTitleStr");
		remainTime = getArguments().getLong("mRemainTime", 0);
	}

	private void adjustLayout(View rootView) {
		rootView.findViewById(R.id.fl_getgift_day).getLayoutParams().width = ShopUtil
				.scaleWidth(114);
		rootView.findViewById(R.id.fl_getgift_day).getLayoutParams().height = ShopUtil
				.scaleProportional(114, 131);

		rootView.findViewById(R.id.fl_getgift_hour).getLayoutParams().width = ShopUtil
				.scaleWidth(114);
		rootView.findViewById(R.id.fl_getgift_hour).getLayoutParams().height = ShopUtil
				.scaleProportional(114, 131);

		rootView.findViewById(R.id.fl_getgift_minute).getLayoutParams().width = ShopUtil
				.scaleWidth(114);
		rootView.findViewById(R.id.fl_getgift_minute).getLayoutParams().height = ShopUtil
				.scaleProportional(114, 131);

		rootView.findViewById(R.id.fl_getgift_seconds).getLayoutParams().width = ShopUtil
				.scaleWidth(114);
		rootView.findViewById(R.id.fl_getgift_seconds).getLayoutParams().height = ShopUtil
				.scaleProportional(114, 131);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootView
				.findViewById(R.id.ll_time_count_down).getLayoutParams();
		lp.width = ShopUtil.scaleWidth(700);
		lp.height = ShopUtil.scaleProportional(700, 209);
		lp.topMargin = ShopUtil.scaleHeight(20);

		lp = (LinearLayout.LayoutParams) rootView.findViewById(R.id.iv_gift)
				.getLayoutParams();
		lp.topMargin = ShopUtil.scaleHeight(10);
		lp.height = ShopUtil.scaleHeight(280);

		lp = (LinearLayout.LayoutParams) rootView.findViewById(
				R.id.iv_getgift_header).getLayoutParams();
		lp.leftMargin = ShopUtil.scaleWidth(40);

		lp = (LinearLayout.LayoutParams) rootView.findViewById(R.id.ll_getgift)
				.getLayoutParams();
		lp.topMargin = ShopUtil.scaleHeight(21);
		lp.bottomMargin = ShopUtil.scaleHeight(14);

		lp = (LinearLayout.LayoutParams) promptHeaderText.getLayoutParams();
		lp.topMargin = ShopUtil.scaleHeight(16);
		lp.bottomMargin = ShopUtil.scaleHeight(17);

		waitingText.setWidth(ShopUtil.scaleWidth(322));
		waitingText.setHeight(ShopUtil.scaleProportional(322, 87));

		getGiftButton.setWidth(ShopUtil.scaleWidth(322));
		getGiftButton.setHeight(ShopUtil.scaleProportional(322, 87));

		lp = (LinearLayout.LayoutParams) getGiftButton.getLayoutParams();

		LinearLayout.LayoutParams waitingParams = (LinearLayout.LayoutParams) waitingText
				.getLayoutParams();

		lp.topMargin = ShopUtil.scaleHeight(40);
		lp.bottomMargin = ShopUtil.scaleHeight(31);
		waitingParams.topMargin = ShopUtil.scaleHeight(40);
		waitingParams.bottomMargin = ShopUtil.scaleHeight(31);

		lp = (LinearLayout.LayoutParams) contentText.getLayoutParams();
		lp.leftMargin = ShopUtil.scaleWidth(40);
		lp.rightMargin = ShopUtil.scaleWidth(40);

		TextView imageText = (TextView) rootView.findViewById(R.id.tv_img_txt);
		imageText.setText("");
		imageText.append(ShopUtil.colorAndSizeText("离下次领",
				Color.parseColor("#747b87"), getResources().getDimensionPixelOffset(
						R.dimen.textsize_36)));
		imageText.append(ShopUtil.colorAndSizeText("免费手机壳", getResources().getColor(
				R.color.nav_txt_color_pressed), getResources().getDimensionPixelOffset(
				R.dimen.textsize_44)));
		imageText.append(ShopUtil.colorAndSizeText("还有", Color.parseColor("#747b87"),
				getResources().getDimensionPixelOffset(R.dimen.textsize_36)));
	}

	private void bindViews(View rootView) {
		loadingDialog = DialogFactory.createDialog(getActivity());
		countDownLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_time_count_down);
		waitingText = (TextView) rootView.findViewById(R.id.waiting);
		getGiftButton = (TextView) rootView.findViewById(R.id.getGift);
		promptHeaderText = (TextView) rootView
				.findViewById(R.id.tv_prompt_header);
		contentText = (TextView) rootView.findViewById(R.id.tv_content);
		failedView = (NetworkFailedView) rootView
				.findViewById(R.id.failedpage_ll);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);
		dayText = (TextView) rootView.findViewById(R.id.tv_getgift_day);
		hourText = (TextView) rootView.findViewById(R.id.tv_getgift_hour);
		minuteText = (TextView) rootView.findViewById(R.id.tv_getgift_minute);
		secondsText = (TextView) rootView.findViewById(R.id.tv_getgift_seconds);
		waitingText.setOnClickListener(this);
		getGiftButton.setOnClickListener(this);

		contentText.setText(mainContent);
		promptHeaderText.setText(mainTitle);

		// Only 0 and -1 are handled; any other value leaves the three views with the visibility
		// set in the layout file.
		if (canGetGift == 0) {
			getGiftButton.setVisibility(View.VISIBLE);
			countDownLayout.setVisibility(View.GONE);
			waitingText.setVisibility(View.GONE);
		} else if (canGetGift == -1) {
			getGiftButton.setVisibility(View.GONE);
			countDownLayout.setVisibility(View.VISIBLE);
			waitingText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * updateCountDown runs once before the Timer exists. This works only because onCreateView() calls this
	 * with remainTime > 0, so the cancel branch is not reached.
	 */
	protected void startCountDown() {
		updateCountDown(remainTime);
		countDownTimer = new Timer();
		CountdownTask task = new CountdownTask(this);
		// The first run comes one second after the immediate update above, then one runs every
		// second, all on the Timer's own background thread.
		countDownTimer.schedule(task, 1 * 1000, 1 * 1000);
	}

	protected void updateCountDown(long remainingMillis) {
		int iDay = 0;
		int iHour = 0;
		int iMin = 0;
		int iSec = 0;
		if (remainingMillis > 0) {
			iDay = (int) (remainingMillis / 24 / 60 / 60 / 1000);
		}
		// The L suffix makes the last multiplication long. At 25 days, 25*86400 is 2,160,000 as an
		// int, and multiplying by 1000L gives 2,160,000,000, above the int maximum of
		// 2,147,483,647.
		remainingMillis = remainingMillis - iDay * 24 * 60 * 60 * 1000L;

		if (remainingMillis > 0) {
			iHour = (int) (remainingMillis / 60 / 60 / 1000);
		}
		remainingMillis = remainingMillis - iHour * 60 * 60 * 1000L;

		if (remainingMillis > 0) {
			iMin = (int) (remainingMillis / 60 / 1000);
		}
		remainingMillis = remainingMillis - iMin * 60 * 1000L;

		// Example: 90,061,000 ms gives 1 day, leaving 3,661,000; then 1 hour, leaving 61,000; then
		// 1 minute, leaving 1,000; then 1 second, shown as 01 01 01 01. Leftover milliseconds are
		// dropped, and zero or negative input gives all zeros.
		if (remainingMillis > 0) {
			iSec = (int) (remainingMillis / 1000);
		}
		// %02d pads to at least two digits but does not cut longer values, so 120 days shows as
		// 120.
		day = String.format("%02d", iDay);
		hour = String.format("%02d", iHour);
		minute = String.format("%02d", iMin);
		seconds = String.format("%02d", iSec);

		// The branch depends on the field remainTime, not on the remainingMillis argument. A
		// non-positive value cancels the Timer and sends what 1; otherwise what 0 is sent.
		if (remainTime <= 0) {
			countDownTimer.cancel();
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing a showing dialog and cancelling the Timer keep neither running after the
		// fragment is destroyed; Timer.cancel stops any further scheduled runs.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// waitingText shares this listener but has no case, so taps on it do nothing.
		case R.id.getGift:
			showGetGiftPage();
			break;

		default:
			break;
		}
	}

	private void showGetGiftPage() {
		WebViewFragment nextFragment = null;
		Bundle args = new Bundle();
		args.putString("webviewurl", "http://www.baidu.com");
		// The cast holds because id 32 maps to WebViewFragment in FragmentRouter. The webviewurl
		// key set above stays in the bundle next to the title-bar flags.
		nextFragment = (WebViewFragment) FragmentRouter.createPageFragment(
				false, 32, "领取手机壳", args);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, nextFragment);
		// Adding the transaction to the back stack lets the back key return to this gift page
		// after the replace.
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
