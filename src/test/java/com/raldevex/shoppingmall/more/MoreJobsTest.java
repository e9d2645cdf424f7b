/*
 * Exercises the More page and the options menu under Robolectric. Each test launches the main
 * activity through the base class and reaches the More fragment through the title bar's drop-down.
 * It then drives controls with clicks, synthetic touches and wheel drags. Results are read back
 * from views, from the app's private shared preferences, from ScreenInfo's static fields and from
 * Robolectric's records of the latest dialog, toast and started activity. The restart tests press
 * the menu row first and only then pick up the new activity with startNextActivity, so that order
 * must be kept. openMorePage is also called from UpdateJobsTest, so changing it affects those
 * tests too.
 */
package com.raldevex.shoppingmall.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.cart.ShoppingDao;
import com.raldevex.shoppingmall.fragment.ChannelFragment;
import com.raldevex.shoppingmall.fragment.MoreFragment;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.view.CheckableImageView;
import com.raldevex.shoppingmall.view.MenuPopupDialog;
import com.raldevex.shoppingmall.view.wheelview.WheelView;
import com.raldevex.shoppingmall.vo.BrowseMark;
import com.raldevex.shoppingmall.vo.GoodsItem;

import java.io.File;

/** J52–J55, J57, J59–J61: the More page, its settings, and the options menu's restart and exit. */
public class MoreJobsTest extends AppTestBase {

	/** Title bar → more button → "更多" in the drop-down. */
	static void openMorePage(ShoppingMallActivity main) {
		// The more button shows a PopupWindow outside the activity's view tree, so the popup is
		// taken from the application shadow's record of the latest one right after the click.
		main.findViewById(R.id.more).performClick();
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.go_more).performClick();
		// Idling the main looper runs the fragment change posted by the click; without it the
		// assertion below could still see the previous fragment.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MoreFragment);
	}

	/** The MENU key's own dialog; a row reacts on release. */
	static void pressMenuRow(ShoppingMallActivity main, String label) {
		// onMenuOpened is called directly with feature 0 and a null menu, because the activity
		// shows its own MenuPopupDialog from there; that dialog is then the latest one
		// ShadowDialog records.
		main.onMenuOpened(0, null);
		MenuPopupDialog menu = (MenuPopupDialog) ShadowDialog.getLatestDialog();
		View row = find(menu.getWindow().getDecorView(), label);
		// DOWN and UP land on the same point to form one complete touch; the point (1,1) only
		// needs to fall inside the row.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search in child index order for the first TextView whose whole text equals the
	 * given text, so buttons match too; it returns null when nothing matches. Unlike
	 * OrderFlow.hasText it needs an exact match, not a substring.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(text(v))) return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	/** Drags a wheel by whole rows (positive: to later values) and lets go without a fling. */
	static void spin(WheelView wheel, int rows) {
		// Row height is the wheel's inner height divided by four, and never less than 1, so even a
		// zero-height wheel moves. Example: height 200 with padding 10 at top and bottom gives 180
		// / 4 = 45, so spin(w, 8) drags from y 400 to 400 − 360 = 40.
		int row = Math.max(1, (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 4);
		// Dragging upward, to a smaller y, moves the wheel to later values, so a positive count is
		// subtracted; a negative count drags downward.
		float y = 400, to = y - rows * row;
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The two MOVE events sit at the same point a second apart, so the movement just before UP
		// has zero speed and the wheel settles on the dragged row instead of flinging on.
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, to, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, to, 0));
	}

	static Dialog openPushTimeDialog(ShoppingMallActivity main) {
		main.findViewById(R.id.push_below_ll).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/**
	 * Opens the same private preference files the app writes, so the assertions see exactly what
	 * the app stored.
	 */
	SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void morePageOpensFromTheTitleBarWithTheDefaultPushWindow() throws Exception {
		ShoppingMallActivity main = launchApp();
		openMorePage(main);
		assertEquals(View.VISIBLE, main.findViewById(R.id.title_bar).getVisibility());
		assertEquals("每日00:00 -- 每日23:59", text(main.findViewById(R.id.push_time)));
		assertTrue(((CheckableImageView) main.findViewById(R.id.push_open_btn)).isChecked());
		assertTrue(main.findViewById(R.id.push_below_ll).isEnabled());
	}

	@Test
	public void pushSwitchedOffStaysOffAfterARestart() throws Exception {
		ShoppingMallActivity main = launchApp();
		openMorePage(main);
		// Switching push off must write is_open_push at once and disable the time row. The default
		// of true passed to getBoolean makes the assertion fail if the key was never written.
		main.findViewById(R.id.push_open_btn).performClick();
		assertFalse(prefs("push_setting").getBoolean("is_open_push", true));
		assertFalse(main.findViewById(R.id.push_below_ll).isEnabled());

		// This menu row finishes and restarts the activity, as the restart test below shows, so
		// the new activity can only get the switch state back from preferences.
		pressMenuRow(main, "屏幕适配");
		ShoppingMallActivity again = startNextActivity(ShoppingMallActivity.class);
		openMorePage(again);
		assertFalse(((CheckableImageView) again.findViewById(R.id.push_open_btn)).isChecked());
		assertFalse(again.findViewById(R.id.push_below_ll).isEnabled());
		again.findViewById(R.id.push_open_btn).performClick();
		// Here the default is false, so only a stored true passes.
		assertTrue(prefs("push_setting").getBoolean("is_open_push", false));
		assertTrue(again.findViewById(R.id.push_below_ll).isEnabled());
	}

	@Test
	public void pushWindowChosenOnTheWheelsIsSavedAndReadBack() throws Exception {
		ShoppingMallActivity main = launchApp();
		openMorePage(main);
		Dialog dialog = openPushTimeDialog(main);
		// The wheels start at 00:00 and 23:59, as the default text shows. So +8 and +30 give
		// 08:30, and −2 on the end hour gives 21. On the end minute, 59 + 15 = 74 wraps around 60
		// to 14, which is why the text ends in 21:14.
		spin((WheelView) dialog.findViewById(R.id.start_hour), 8);
		spin((WheelView) dialog.findViewById(R.id.start_minute), 30);
		spin((WheelView) dialog.findViewById(R.id.end_hour), -2);
		spin((WheelView) dialog.findViewById(R.id.end_minute), 15);
		assertEquals("每日08:30 -- 每日21:14", text(dialog.findViewById(R.id.tv_show_time)));
		// Ensure closes the dialog and copies the window onto the page.
		dialog.findViewById(R.id.ensure).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("每日08:30 -- 每日21:14", text(main.findViewById(R.id.push_time)));

		// Leaving and reopening the More page makes the fragment build again from stored values,
		// not from the dialog.
		main.onBackPressed();
		openMorePage(main);
		assertEquals("每日08:30 -- 每日21:14", text(main.findViewById(R.id.push_time)));
		dialog = openPushTimeDialog(main);
		// A wheel's index equals the value it shows, so index 8 is hour 08.
		assertEquals(8, ((WheelView) dialog.findViewById(R.id.start_hour)).getCurrentItem());
		assertEquals(30, ((WheelView) dialog.findViewById(R.id.start_minute)).getCurrentItem());
		assertEquals(21, ((WheelView) dialog.findViewById(R.id.end_hour)).getCurrentItem());
		assertEquals(14, ((WheelView) dialog.findViewById(R.id.end_minute)).getCurrentItem());
	}

	@Test
	public void pushWindowEndingBeforeItsStartRunsToTheNextDayAndCancelKeepsTheOldOne() throws Exception {
		ShoppingMallActivity main = launchApp();
		openMorePage(main);
		Dialog dialog = openPushTimeDialog(main);
		// −1 from hour 0 wraps the start to 23, and −1 from 23 makes the end 22. The end 22:59
		// then falls before the start 23:00, so the end is shown on the following day.
		spin((WheelView) dialog.findViewById(R.id.start_hour), -1);
		spin((WheelView) dialog.findViewById(R.id.end_hour), -1);
		assertEquals("每日23:00 -- 次日22:59", text(dialog.findViewById(R.id.tv_show_time)));
		// Cancel must drop the choice: the page keeps the default text and no start_hour key is
		// ever written.
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("每日00:00 -- 每日23:59", text(main.findViewById(R.id.push_time)));
		assertFalse(prefs("push_setting").contains("start_hour"));
	}

	@Test
	public void clearCacheRemovesTheChosenData() throws Exception {
		// Seeds one entry in each store that clearing can touch: keywords and addresses in
		// preferences, a browse mark and a cart line in the database through ShoppingDao, and a
		// file in the cache directory's mmb folder.
		prefs("search_keywords").edit().putString("k0", "手机").commit();
		prefs("custom_address").edit().putString("a0", "杭州").commit();
		ShoppingDao dao = new ShoppingDao(app);
		BrowseMark mark = new BrowseMark();
		mark.setGoodsId(101);
		mark.setGoodsName("星耀X1");
		dao.insertBrowseMark(mark);
		GoodsItem line = new GoodsItem();
		line.setGoodsId(102);
		line.setGoodsName("星耀A5");
		line.setGoodsNum(1);
		dao.insertCartItem(line);
		File disk = new File(app.getCacheDir(), "mmb");
		disk.mkdirs();
		File cached = new File(disk, "cache_x");
		assertTrue(cached.createNewFile());

		ShoppingMallActivity main = launchApp();
		// The launch loads the stored cart line into ScreenInfo.cartItems, which shows the seed
		// was read before it is cleared.
		assertEquals(1, ScreenInfo.cartItems.size());
		openMorePage(main);
		main.findViewById(R.id.clear_cache).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// These two options start off and are switched on here. Images, search history and browse
		// history start on, since the next test must switch those three off to leave nothing
		// chosen.
		dialog.findViewById(R.id.delivery_address_civ).performClick();
		dialog.findViewById(R.id.shoppingcart_civ).performClick();
		dialog.findViewById(R.id.clear).performClick();

		assertEquals(app.getString(R.string.clearcache_clear_completed), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		assertFalse(cached.exists());
		assertTrue(prefs("search_keywords").getAll().isEmpty());
		assertTrue(prefs("custom_address").getAll().isEmpty());
		assertTrue(ScreenInfo.cartItems.isEmpty());
		// The cart is checked both in the static list and through the activity's cart manager, so
		// the in-memory copy and the database rows must both be gone.
		assertTrue(main.getCartManager().getAllCartItems().isEmpty());
		assertEquals(0, main.getCartManager().countBrowseMarks());
	}

	@Test
	public void clearCacheWithNothingChosenWarnsAndKeepsTheDialog() throws Exception {
		prefs("search_keywords").edit().putString("k0", "手机").commit();
		ShoppingMallActivity main = launchApp();
		openMorePage(main);
		main.findViewById(R.id.clear_cache).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Switches off the three options that start on, leaving none chosen.
		dialog.findViewById(R.id.img_clear_civ).performClick();
		dialog.findViewById(R.id.search_hostory_civ).performClick();
		dialog.findViewById(R.id.browse_history_civ).performClick();
		dialog.findViewById(R.id.clear).performClick();
		assertEquals(app.getString(R.string.clearcache_not_selected), ShadowToast.getTextOfLatestToast());
		// With nothing chosen, only a warning toast appears and the dialog stays open; cancel then
		// closes it and leaves the data untouched.
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("手机", prefs("search_keywords").getString("k0", null));
	}

	@Test
	public void frequentlyAskedQuestionsExpandOneAnswerAndDialTheServiceNumber() throws Exception {
		ShoppingMallActivity main = launchApp();
		openMorePage(main);
		main.findViewById(R.id.common_question).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Questions and answers are found by their string resources inside the question list;
		// every answer starts hidden.
		View q1 = find(main.findViewById(R.id.ll_frequently_question), app.getString(R.string.title0101));
		View a1 = find(main.findViewById(R.id.ll_frequently_question), app.getString(R.string.content0101));
		assertNotNull(find(main.findViewById(R.id.ll_frequently_question), app.getString(R.string.classify01)));
		assertNotNull(find(main.findViewById(R.id.ll_frequently_question), "其他问题"));
		assertEquals(View.GONE, a1.getVisibility());
		((View) q1.getParent()).performClick();
		assertEquals(View.VISIBLE, a1.getVisibility());
		((View) q1.getParent()).performClick();
		assertEquals(View.GONE, a1.getVisibility());

		TextView service = (TextView) main.findViewById(R.id.tv_frequently_question_service);
		assertTrue(service.getText().toString().contains(app.getString(R.string.service_tel)));
		// The service number is a ClickableSpan in the text. Calling onClick on the first span
		// takes the place of tapping it, and the dial intent then shows up as the next started
		// activity.
		android.text.style.ClickableSpan[] spans = ((android.text.Spanned) service.getText()).getSpans(0,
				service.getText().length(), android.text.style.ClickableSpan.class);
		spans[0].onClick(service);
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals("tel:" + app.getString(R.string.service_tel), dial.getData().toString());
	}

	@Test
	public void aboutUsShowsTheInstalledVersion() throws Exception {
		ShoppingMallActivity main = launchApp();
		openMorePage(main);
		main.findViewById(R.id.about_us).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The leading and inner spaces belong to the expected text.
		assertEquals("     示例商店     版本号： V1.0", text(main.findViewById(R.id.aboutus_version)));
	}

	@Test
	public void restartFromTheMenuRebuildsTheChannelPageAndKeepsTheCart() throws Exception {
		ShoppingMallActivity main = launchApp();
		GoodsItem line = new GoodsItem();
		line.setGoodsId(102);
		// The line is added only to the static list, not to the database, so the size check after
		// the restart shows the list itself outlives the restart.
		ScreenInfo.cartItems.add(line);
		pressMenuRow(main, "屏幕适配");
		assertTrue(main.isFinishing());
		ShoppingMallActivity again = startNextActivity(ShoppingMallActivity.class);
		// The restarted activity gets no extras and opens on ChannelFragment.
		assertNull(again.getIntent().getExtras());
		assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ChannelFragment);
		assertEquals(1, ScreenInfo.cartItems.size());
	}

	@Test
	public void exitFromTheMenuClosesTheAppAndResetsItsFlags() throws Exception {
		ShoppingMallActivity main = launchApp();
		// cartDirty is set to true so the exit path can be seen resetting it.
		ScreenInfo.cartDirty = true;
		pressMenuRow(main, "退出");
		assertTrue(main.isFinishing());
		// The test calls onDestroy through the instrumentation because finishing alone is not
		// followed by it here, and the flag is only reset once it runs.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
		assertFalse(ScreenInfo.cartDirty);
	}
}
