/*
 * Lets the user pick a push time range on four wheels (start hour, start minute, end hour, end
 * minute) and shows the range in a text view. onCreate inflates the layout, bindViews finds and
 * sizes the views from design numbers via ShopUtil, and setupWheels fills the wheels, restores the
 * saved range from the push_setting preferences and attaches scroll listeners. The time strings
 * and wheels are package-private so the wheel listeners can update them and PushTimeClickListener
 * can report them. This dialog only reads the preferences and never writes them.
 */
package com.raldevex.shoppingmall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.wheelview.NumericWheelAdapter;
import com.raldevex.shoppingmall.view.wheelview.WheelView;

public class PushTimeDialog extends Dialog {

	/**
	 * Read at click time by PushTimeClickListener; when it is null, both buttons do nothing.
	 */
	PushTimeListener listener;

	public PushTimeDialog(Context context, int theme, PushTimeListener listener) {
		super(context, theme);
		this.listener = listener;
		// The back key cannot close the dialog, so it leaves the screen only when code dismisses
		// it.
		setCancelable(false);
	}

	TextView timeView;
	/**
	 * Empty until setupWheels fills all four from the wheels. After that, each wheel's listener
	 * overwrites its own field when scrolling settles.
	 */
	String startHour = "";
	String startMinute = "";
	String endHour = "";
	String endMinute = "";

	private Button ensureButton;
	private Button cancelButton;

	/**
	 * Assigned in bindViews; setupWheels and the four wheel listeners rely on them being set
	 * first.
	 */
	WheelView startHourWheel;
	WheelView startMinuteWheel;
	WheelView endHourWheel;
	WheelView endMinuteWheel;

	/**
	 * Created during field initialization, before listener is stored. This works because listener
	 * is read only when a button is clicked.
	 */
	private View.OnClickListener clickListener = new PushTimeClickListener(this);

	private void setupWheels() {

		ensureButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		// The wheels cover hours 0 to 23 and minutes 0 to 59.
		startHourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		startMinuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		endHourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		endMinuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		// Missing keys fall back to the widest range, from 0 and 0 to 23 and 59.
		SharedPreferences sp = getContext().getSharedPreferences("push_setting",
				Context.MODE_PRIVATE);
		String startHour_default = sp.getString("start_hour", "0");
		String startMinute_default = sp.getString("start_minue", "0");
		String endHour_default = sp.getString("end_hour", "23");
		String endMinute_default = sp.getString("end_minute", "59");
		// The stored numbers are used directly as wheel item indexes. Integer.parseInt throws
		// NumberFormatException if a stored value is not a decimal integer.
		startHourWheel.setCurrentItem(Integer.parseInt(startHour_default));
		startMinuteWheel.setCurrentItem(Integer.parseInt(startMinute_default));
		endHourWheel.setCurrentItem(Integer.parseInt(endHour_default));
		endMinuteWheel.setCurrentItem(Integer.parseInt(endMinute_default));

		// Reads the fields back from the wheels' item texts rather than the stored strings, so
		// they hold whatever the adapters produce for the chosen items.
		startHour = startHourWheel.getAdapter().getItem(
				startHourWheel.getCurrentItem());
		startMinute = startMinuteWheel.getAdapter().getItem(
				startMinuteWheel.getCurrentItem());
		endHour = endHourWheel.getAdapter().getItem(
				endHourWheel.getCurrentItem());
		endMinute = endMinuteWheel.getAdapter().getItem(
				endMinuteWheel.getCurrentItem());
		// Shows the restored range once before any scrolling, because the listeners update it only
		// after a change settles.
		ShopUtil.formatTimeRange(timeView, startHour, startMinute, endHour,
				endMinute);

		// Registered after the initial setCurrentItem calls and the first formatTimeRange, so all
		// four fields are already filled when a listener first reads the other three.
		startHourWheel
				.addScrollingListener(new StartHourWheelListener(this));

		startMinuteWheel
				.addScrollingListener(new StartMinuteWheelListener(this));

		endHourWheel
				.addScrollingListener(new EndHourWheelListener(this));

		endMinuteWheel.addScrollingListener(new EndMinuteWheelListener(
				this));
	}

	/**
	 * Sizes each view from fixed design numbers and stores the button, wheel and text references
	 * that setupWheels needs. The dialog root is 670 by 784, and each wheel box is 140 by 360 with
	 * an 80 top margin.
	 */
	private void bindViews() {
		findViewById(R.id.network_failed_dialog).getLayoutParams().width = ShopUtil.scaleWidth(670);
		findViewById(R.id.network_failed_dialog).getLayoutParams().height = ShopUtil.scaleProportional(670, 784);
		
		timeView = (TextView) findViewById(R.id.tv_show_time);
		timeView.setHeight(ShopUtil.scaleHeight(106));

		LinearLayout.LayoutParams bigLineParams = (LinearLayout.LayoutParams) findViewById(
				R.id.big_middle_line).getLayoutParams();
		bigLineParams.height = ShopUtil.scaleHeight(440);
		bigLineParams.leftMargin = ShopUtil.scaleWidth(17);
		bigLineParams.rightMargin = ShopUtil.scaleWidth(17);
		bigLineParams.topMargin = ShopUtil.scaleHeight(24);

		ensureButton = (Button) findViewById(R.id.ensure);
		ensureButton.setWidth(ShopUtil.scaleWidth(240));
		ensureButton.setHeight(ShopUtil.scaleProportional(240, 66));
		((LinearLayout.LayoutParams) ensureButton.getLayoutParams()).leftMargin = ShopUtil
				.scaleWidth(62);

		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setWidth(ShopUtil.scaleWidth(240));
		cancelButton.setHeight(ShopUtil.scaleProportional(240, 66));
		((LinearLayout.LayoutParams) cancelButton.getLayoutParams()).leftMargin = ShopUtil
				.scaleWidth(62);

		startHourWheel = (WheelView) findViewById(R.id.start_hour);
		startMinuteWheel = (WheelView) findViewById(R.id.start_minute);
		endHourWheel = (WheelView) findViewById(R.id.end_hour);
		endMinuteWheel = (WheelView) findViewById(R.id.end_minute);

		startHourWheel.setCyclic(true);
		startMinuteWheel.setCyclic(true);
		endHourWheel.setCyclic(true);
		endMinuteWheel.setCyclic(true);

		RelativeLayout.LayoutParams startHourWheelLayoutPm = (RelativeLayout.LayoutParams) findViewById(
				R.id.start_hour_rl).getLayoutParams();
		findViewById(R.id.start_hour_rl).setPadding(0,
				ShopUtil.scaleHeight(8), 0, ShopUtil.scaleHeight(8));

		startHourWheelLayoutPm.width = ShopUtil.scaleWidth(140);
		startHourWheelLayoutPm.height = ShopUtil.scaleProportional(140, 360);
		startHourWheelLayoutPm.topMargin = ShopUtil.scaleHeight(80);

		RelativeLayout.LayoutParams startMinuteWheelLayoutPm = (RelativeLayout.LayoutParams) findViewById(
				R.id.start_minute_rl).getLayoutParams();
		findViewById(R.id.start_minute_rl).setPadding(0,
				ShopUtil.scaleHeight(8), 0, ShopUtil.scaleHeight(8));

		startMinuteWheelLayoutPm.width = ShopUtil.scaleWidth(140);
		startMinuteWheelLayoutPm.height = ShopUtil.scaleProportional(140, 360);
		startMinuteWheelLayoutPm.topMargin = ShopUtil.scaleHeight(80);

		RelativeLayout.LayoutParams endHourWheelLayoutPm = (RelativeLayout.LayoutParams) findViewById(
				R.id.end_hour_rl).getLayoutParams();
		findViewById(R.id.end_hour_rl).setPadding(0,
				ShopUtil.scaleHeight(8), 0, ShopUtil.scaleHeight(8));

		endHourWheelLayoutPm.width = ShopUtil.scaleWidth(140);
		endHourWheelLayoutPm.height = ShopUtil.scaleProportional(140, 360);
		endHourWheelLayoutPm.topMargin = ShopUtil.scaleHeight(80);

		RelativeLayout.LayoutParams endMinuteWheelLayoutPm = (RelativeLayout.LayoutParams) findViewById(
				R.id.end_minute_rl).getLayoutParams();
		findViewById(R.id.end_minute_rl).setPadding(0,
				ShopUtil.scaleHeight(8), 0, ShopUtil.scaleHeight(8));

		endMinuteWheelLayoutPm.width = ShopUtil.scaleWidth(140);
		endMinuteWheelLayoutPm.height = ShopUtil.scaleProportional(140, 360);
		endMinuteWheelLayoutPm.topMargin = ShopUtil.scaleHeight(80);

		RelativeLayout.LayoutParams startMiddleBorderLayoutPm = (RelativeLayout.LayoutParams) findViewById(
				R.id.start_middle_border).getLayoutParams();
		startMiddleBorderLayoutPm.width = ShopUtil.scaleWidth(278);
		startMiddleBorderLayoutPm.height = ShopUtil.scaleProportional(278, 92);
		// Centres the 278 by 92 highlight border on the wheel box. The top margin is the box's 80
		// plus half the height difference between the 140 by 360 box and the 278 by 92 border.
		startMiddleBorderLayoutPm.topMargin = ShopUtil.scaleHeight(80)
				+ (ShopUtil.scaleProportional(140, 360) - ShopUtil
						.scaleProportional(278, 92)) / 2;

		RelativeLayout.LayoutParams startColonLayoutPm = (RelativeLayout.LayoutParams) findViewById(
				R.id.start_time_colon).getLayoutParams();
		startColonLayoutPm.width = ShopUtil.scaleWidth(12);
		startColonLayoutPm.height = ShopUtil.scaleProportional(12, 41);
		// Places the start colon at the 80 margin plus half the height from the 140 by 319 pair,
		// less a scaled 6.
		startColonLayoutPm.topMargin = ShopUtil.scaleHeight(80)
				+ (ShopUtil.scaleProportional(140, 319) / 2 - ShopUtil
						.scaleHeight(6));

		RelativeLayout.LayoutParams endMiddleBorderLayoutPm = (RelativeLayout.LayoutParams) findViewById(
				R.id.end_middle_border).getLayoutParams();
		endMiddleBorderLayoutPm.width = ShopUtil.scaleWidth(278);
		endMiddleBorderLayoutPm.height = ShopUtil.scaleProportional(278, 92);
		endMiddleBorderLayoutPm.topMargin = ShopUtil.scaleHeight(80)
				+ (ShopUtil.scaleProportional(140, 360) - ShopUtil
						.scaleProportional(278, 92)) / 2;

		RelativeLayout.LayoutParams endColonLayoutPm = (RelativeLayout.LayoutParams) findViewById(
				R.id.end_time_colon).getLayoutParams();
		endColonLayoutPm.width = ShopUtil.scaleWidth(12);
		endColonLayoutPm.height = ShopUtil.scaleProportional(12, 41);
		endColonLayoutPm.topMargin = ShopUtil.scaleHeight(80)
				+ (ShopUtil.scaleProportional(140, 360) - ShopUtil
						.scaleProportional(278, 41)) / 2;

		LinearLayout.LayoutParams bigMiddleLineLayoutPm = (LinearLayout.LayoutParams) findViewById(
				R.id.big_middle_line_2).getLayoutParams();
		bigMiddleLineLayoutPm.leftMargin = ShopUtil.scaleWidth(24);
		bigMiddleLineLayoutPm.rightMargin = ShopUtil.scaleWidth(24);
		bigMiddleLineLayoutPm.topMargin = ShopUtil.scaleHeight(35);
		bigMiddleLineLayoutPm.bottomMargin = ShopUtil.scaleHeight(32);

		RelativeLayout.LayoutParams tvStartLayoutPm = (RelativeLayout.LayoutParams) findViewById(
				R.id.tv_start).getLayoutParams();
		RelativeLayout.LayoutParams tvEndLayoutPm = (RelativeLayout.LayoutParams) findViewById(
				R.id.tv_end).getLayoutParams();
		tvStartLayoutPm.height = ShopUtil.scaleHeight(80);
		tvEndLayoutPm.height = ShopUtil.scaleHeight(80);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before bindViews, because findViewById searches only the inflated content.
		setContentView(R.layout.dialog_set_push_time);
		bindViews();
		// setupWheels uses the buttons, wheels and timeView assigned in bindViews, so this order
		// is required; swapped, it would throw NullPointerException.
		setupWheels();
	}
}
