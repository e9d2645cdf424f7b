/*
 * Covers the splash screen, the start-up of ShoppingMallActivity and the ways the app is reached
 * from outside: intent extras from pushes and notifications, alarms and system broadcasts.
 * startMain builds the main activity through its whole setup with the given extras, and idle
 * advances the paused main looper by a chosen virtual time. requestCount and waitForRequest search
 * the test server's shared request log under its lock, matching any key, so a test can wait for a
 * method name or for an id sent with it. Static fields of ScreenInfo are read after start-up to
 * check what the activity took from the device and the extras.
 */
package com.raldevex.shoppingmall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.SplashScreenActivityActivity;
import com.raldevex.shoppingmall.cart.ShoppingDao;
import com.raldevex.shoppingmall.fragment.ChannelFragment;
import com.raldevex.shoppingmall.fragment.GoodsDetailFragment;
import com.raldevex.shoppingmall.fragment.GoodsListFragment;
import com.raldevex.shoppingmall.fragment.SoftwareDetailFragment;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.NetworkFailedDialog;
import com.raldevex.shoppingmall.vo.GoodsItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** Jobs J1–J9: the splash, the main screen's start-up and the calls that reach the app from outside. */
public class StartJobsTest extends AppTestBase {


	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private ShoppingMallActivity startMain(Intent extras) {
		// setup runs create, start, postCreate, resume and visible, so the activity is on screen
		// when this returns.
		return Robolectric.buildActivity(ShoppingMallActivity.class, new Intent(app, ShoppingMallActivity.class).putExtras(extras))
				.setup().get();
	}

	private static Fragment page(ShoppingMallActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private int requestCount(String key, String value) {
		int n = 0;
		synchronized (server.requests) {
			// Any request whose value under key matches is counted, so "id" and "77" find the push
			// report whatever its method.
			for (Map<String, String> r : server.requests)
				if (value.equals(r.get(key))) n++;
		}
		return n;
	}

	private void waitForRequest(final String key, final String value) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return requestCount(key, value) > 0; }
		});
	}

	private void storeSplashImage() throws Exception {
		// The test j7 checks that the splash alarm writes its image to this same path.
		File file = new File(app.getFilesDir(), "splashimgfolder/updated_spash_img.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 40 by 60 bitmap, so a test can recognise it by its width of 40.
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void j1_withoutStoredImageTheSplashZoomsThenFadesInTheLogoText() throws Exception {
		long start = SystemClock.uptimeMillis();
		// the activity's first frames run the animations to their end
		Activity splash = launchFromManifest();
		// Virtual time must have moved at least 2300 ms, the 1800 and 500 ms the test expects for
		// the zoom and the fade.
		assertTrue(SystemClock.uptimeMillis() - start >= 1800 + 500);
		assertTrue(splash.findViewById(R.id.home_page_img_bg).getAnimation() instanceof ScaleAnimation);
		View text = splash.findViewById(R.id.home_page_img_txt);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertTrue(text.getAnimation() instanceof AlphaAnimation);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ShoppingMallActivity.class.getName(), next.getComponent().getClassName());
		// A splash launch passes source 0 and isFirstComeIn 1 to the main screen.
		assertEquals(0, next.getIntExtra("source", -1));
		assertEquals(1, next.getIntExtra("isFirstComeIn", -1));
	}

	@Test
	public void j1_aStoredImageFillsTheSplashForOneAndAHalfSeconds() throws Exception {
		storeSplashImage();
		Activity splash = launchFromManifest();
		BitmapDrawable shown = (BitmapDrawable) splash.findViewById(R.id.screensplashbg).getBackground();
		assertEquals(40, shown.getBitmap().getWidth());
		assertEquals(View.GONE, splash.findViewById(R.id.home_page_img_logo).getVisibility());
		// With a stored image the splash lasts 1.5 s: still open after 1400 ms and finishing by
		// 1600 ms.
		idle(1400);
		assertFalse(splash.isFinishing());
		idle(200);
		assertTrue(splash.isFinishing());
		startNextActivity(ShoppingMallActivity.class);
		// Once the main screen starts, the splash bitmap is recycled and the static reference to
		// it is cleared.
		assertTrue(shown.getBitmap().isRecycled());
		assertNull(SplashScreenActivityActivity.splashBitmap);
	}

	@Test
	public void j2_mainScreenTakesItsExtrasAndRestoresTheStoredCart() throws Exception {
		ShoppingDao dao = new ShoppingDao(app);
		GoodsItem item = new GoodsItem();
		item.setGoodsId(101);
		item.setGoodsSubId(1011);
		item.setGoodsNum(3);
		dao.insertCartItem(item);
		dao.close();
		// source 2 shows up as sourceState 3, so the extra is not stored unchanged; isFirstComeIn
		// 0 marks a start that is not the first.
		ShoppingMallActivity main = startMain(new Intent().putExtra("source", 2).putExtra("isFirstComeIn", 0));
		idle(500);
		assertEquals(3, ScreenInfo.sourceState);
		// The channel and device id do not come from the extras.
		assertEquals(63701, ScreenInfo.channel);
		assertEquals("860000000000001", ScreenInfo.deviceId);
		// The single stored cart row is restored, and its quantity of 3 becomes the badge text.
		assertEquals(1, ScreenInfo.cartItems.size());
		TextView badge = (TextView) main.findViewById(R.id.shoppingcart_num);
		assertEquals("3", badge.getText().toString());
		assertTrue(page(main) instanceof ChannelFragment);
		// not a first start: no launch report, no splash alarm
		assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		assertEquals(0, requestCount("method", "saveLoginInfo"));
	}

	@Test
	public void j3_firstStartReportsVersionChannelAndDevice() throws Exception {
		launchApp();
		waitForRequest("method", "saveLoginInfo");
		for (Map<String, String> r : server.requests) {
			if (!"saveLoginInfo".equals(r.get("method"))) continue;
			// Every launch report carries version code 1, the channel and the device id.
			assertEquals("1", r.get("v_code"));
			assertEquals("63701", r.get("fr"));
			assertEquals("860000000000001", r.get("imei"));
		}
	}

	@Test
	public void j3_noDeviceIdSendsNoReport() throws Exception {
		// With a null device id no report goes out. The wait for getVersion plus another 500 ms
		// gives the report time in which it would have appeared.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		launchApp();
		waitForRequest("method", "getVersion");
		idle(500);
		assertEquals(0, requestCount("method", "saveLoginInfo"));
	}

	private static NetworkFailedDialog networkDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof NetworkFailedDialog && d.isShowing()) return (NetworkFailedDialog) d;
		return null;
	}

	@Test
	public void j4_withoutNetworkTheDialogRetriesUntilTheNetworkIsBack() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, start-up shows the failure dialog and sets networkUnavailable.
		shadowOf(cm).setActiveNetworkInfo(null);
		ShoppingMallActivity main = launchApp();
		NetworkFailedDialog dialog = networkDialog();
		assertTrue(dialog != null);
		assertTrue(ScreenInfo.networkUnavailable);
		dialog.findViewById(R.id.retry).performClick();
		idle(100);
		NetworkFailedDialog again = networkDialog();
		// Retry while still offline closes this dialog and shows a new one.
		assertTrue(again != null && again != dialog);
		shadowOf(cm).setActiveNetworkInfo(online);
		again.findViewById(R.id.retry).performClick();
		idle(100);
		// Once online, retry closes the dialog and leaves the main page open.
		assertNull(networkDialog());
		assertFalse(ScreenInfo.networkUnavailable);
		assertFalse(main.isFinishing());
		assertTrue(page(main) instanceof ChannelFragment);
	}

	@Test
	public void j4_dialogOpensWirelessSettingsOrLeaves_andTheNetworkComingBackIsNoticed() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent first = new Intent().putExtra("isFirstComeIn", 1);
		ShoppingMallActivity main = startMain(first);
		// The wireless-settings button opens that settings screen and finishes the activity;
		// cancel finishes it too.
		networkDialog().findViewById(R.id.setweb).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(main.isFinishing());

		main = startMain(first);
		networkDialog().findViewById(R.id.cancel).performClick();
		assertTrue(main.isFinishing());

		main = startMain(first);
		shadowOf(cm).setActiveNetworkInfo(online);
		// Without any dialog button, a connectivity broadcast sent after the network returns
		// clears networkUnavailable.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(100);
		assertFalse(ScreenInfo.networkUnavailable);
	}

	@Test
	public void j4_aPageThatFailedToLoadRetriesOnTap() throws Exception {
		ShopServer.stop();
		// type 10 with a goodsId opens goods detail; with the server down, its failure panel
		// shows.
		ShoppingMallActivity main = startMain(new Intent().putExtra("type", 10).putExtra("goodsId", 101));
		final View failed = main.findViewById(R.id.failedpage_ll);
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return failed.getVisibility() == View.VISIBLE; }
		});
		// The new server goes into the inherited field, so later request lookups read its fresh
		// log.
		server = ShopServer.start();
		failed.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return failed.getVisibility() == View.GONE; }
		});
		waitForRequest("method", "queryGoodsDetail");
	}

	@Test
	public void j5_pushOpensGoodsDetailAndReportsThePushOnce() throws Exception {
		// The push id 77 is reported exactly once, and the detail page sits one back-stack entry
		// above the main page.
		ShoppingMallActivity main = startMain(new Intent().putExtra("type", 10).putExtra("goodsId", 101).putExtra("pushId", 77L));
		assertTrue(page(main) instanceof GoodsDetailFragment);
		waitForRequest("id", "77");
		idle(500);
		assertEquals(1, requestCount("id", "77"));
		assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
		for (Map<String, String> r : server.requests)
			if ("queryGoodsDetail".equals(r.get("method"))) assertEquals("101", r.get("goodsId"));
	}

	@Test
	public void j5_goodsListWithoutPushIdReportsIdOne_otherTypesOpenNothing() throws Exception {
		// type 11 opens a goods list, and without pushId the report is sent with id 1.
		ShoppingMallActivity main = startMain(new Intent().putExtra("type", 11).putExtra("goodsId", 11));
		assertTrue(page(main) instanceof GoodsListFragment);
		waitForRequest("id", "1");
		// type 12 opens no page and leaves the back stack empty.
		main = startMain(new Intent().putExtra("type", 12).putExtra("goodsId", 101));
		assertTrue(page(main) instanceof ChannelFragment);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void j6_downloadNotificationOpensSoftwareDetail_furtherOnesLeaveWithoutPrompt() throws Exception {
		// recommendAppFlag 7 opens that app's detail page directly and leaves recommendAppCount at
		// 0.
		final ShoppingMallActivity main = startMain(new Intent().putExtra("recommendAppFlag", 7));
		assertTrue(page(main) instanceof SoftwareDetailFragment);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				TextView name = (TextView) main.findViewById(R.id.tv_software_name);
				return name != null && "NoteApp".equals(name.getText().toString());
			}
		});
		assertEquals(0, ScreenInfo.recommendAppCount);
		// A second such start raises recommendAppCount to 1. Two backs then reach the main page
		// and finish without the exit prompt, and the count returns to 0.
		ShoppingMallActivity second = startMain(new Intent().putExtra("recommendAppFlag", 8));
		assertEquals(1, ScreenInfo.recommendAppCount);
		second.onBackPressed();
		idle(100);
		assertTrue(page(second) instanceof ChannelFragment);
		second.onBackPressed();
		assertTrue(second.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, ScreenInfo.recommendAppCount);
	}

	@Test
	public void j7_splashAlarmSavesTheServersImageForTheNextStart() throws Exception {
		launchApp();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Start-up schedules an alarm that repeats daily; sending its PendingIntent by hand runs
		// the image download at once.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		alarm.operation.send();
		final File file = new File(app.getFilesDir(), "splashimgfolder/updated_spash_img.png");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Bitmap saved = BitmapFactory.decodeFile(file.getPath());
				// The saved file must decode at 720 by 1280, unlike the 40 by 60 image that
				// storeSplashImage writes.
				return saved != null && saved.getWidth() == 720 && saved.getHeight() == 1280;
			}
		});
	}

	@Test
	public void j8_installingARecommendedAppRecordsItsPackage() throws Exception {
		// The id-to-package map is primed as the download test leaves it after a download.
		ScreenInfo.installPackageMap.put(7, "com.example.note");
		startMain(new Intent());
		// An unrelated package leaves the stored flags null, while the matching package stores id
		// 7 with its name.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
		idle(100);
		assertNull(ShopUtil.loadAppFlags(app));
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.note")));
		idle(100);
		assertEquals("com.example.note", ShopUtil.loadAppFlags(app).get(7));
	}

	@Test
	public void j9_homeKeyDuringTheSplashKeepsTheMainScreenClosed() throws Exception {
		storeSplashImage();
		Activity splash = launchFromManifest();
		// Only the homekey reason finishes the splash; recentapps leaves it open.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		idle(100);
		assertFalse(splash.isFinishing());
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle(100);
		assertTrue(splash.isFinishing());
		// Even after the splash's 1.5 s has passed, no main activity is started.
		idle(2000);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
