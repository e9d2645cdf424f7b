/*
 * Gives every test a host to run the app in. Before each test, startHost resets static process
 * state, starts the shop server and sets up the device; after it, finishBackgroundWork drains
 * pending work. Subclasses start the app through launchApp or launchFromManifest and follow the
 * app's startActivity calls with startNextActivity. They advance the main looper with waitFor and
 * settle, and drive views with touchDrag and pullUp. The main looper runs only when one of these
 * calls idle, so results that worker threads post reach the views only then.
 */
package com.raldevex.shoppingmall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.raldevex.shoppingmall.global.ScreenInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import shopserver.ShopServer;

/**
 * Plays the host's part for the tests: the device (an IMEI, the permissions the manifest asks for), the launcher
 * starting the app from its manifest, and the system starting each activity the app asks for. The shop server
 * stand-in answers the app's requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Tests read the recorded requests through this field; tests that restart the server store the
	 * new return of ShopServer.start here.
	 */
	protected ShopServer server;
	protected Application app;

	@Before
	public void startHost() throws Exception {
		// Runs before the server and the app are touched, so nothing built in this test sees
		// values left by the previous one.
		resetProcessState();
		server = ShopServer.start();
		// Cleared so that request checks see only the requests sent during this test.
		server.requests.clear();
		app = RuntimeEnvironment.getApplication();
		// Granted up front so the app's permission checks succeed.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Gives TelephonyManager.getDeviceId a fixed value for the app to read.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	/**
	 * Each test is a fresh start of the app's process: ScreenInfo's static state goes back to its initial values,
	 * which outlive one test in the shared sandbox otherwise.
	 */
	private static void resetProcessState() throws Exception {
		for (Field field : ScreenInfo.class.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) continue;
			Class<?> type = field.getType();
			// The old value is read first so that a collection or map can be replaced by a new
			// empty instance of its own runtime class; for example, a HashMap field gets a fresh
			// HashMap.
			Object value = field.get(null);
			// Each static field goes back to its type's default: false for boolean, zero for other
			// primitives (0f for float), a new empty instance for a non-null collection or map,
			// and null for any other reference.
			if (type == boolean.class) field.setBoolean(null, false);
			else if (type.isPrimitive()) field.set(null, type == float.class ? (Object) 0f : (Object) 0);
			else field.set(null, value instanceof Collection || value instanceof Map ? value.getClass().newInstance() : null);
		}
		// The splash's static bitmap is cleared too, so each launch starts without one.
		SplashScreenActivityActivity.splashBitmap = null;
	}

	/**
	 * Lets the requests a test left running finish inside it, so that no answer reaches the next test's pages.
	 */
	@After
	public void finishBackgroundWork() throws Exception {
		settle();
	}

	/** Runs the main looper until no request or picture load is running (the stand-in has answered them all). */
	protected static void settle() throws Exception {
		// AsyncTask's shared pool runs the app's background work; its active count and its queue
		// show when all of it has finished.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Stops after three quiet rounds in a row, or after 400 rounds (at least 8 s of sleeping).
		// A busy round resets quiet to 0, so a task that queues another keeps the loop going.
		for (int i = 0, quiet = 0; i < 400 && quiet < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
			Thread.sleep(20);
		}
		// A last idle delivers the results that the final tasks posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the launcher activity of the manifest, as the launcher does. */
	protected Activity launchFromManifest() throws Exception {
		// getLaunchIntentForPackage returns null when no activity declares the MAIN/LAUNCHER
		// filter, hence the assert.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity in the manifest", launch);
		// The component's class is loaded and narrowed to Activity; asSubclass throws
		// ClassCastException if it is not one.
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(type, launch).setup().get();
	}

	/** Starts the activity the app asked for last, as the system does; null when it asked for none. */
	protected <T extends Activity> T startNextActivity(Class<T> type) {
		// The intent is taken off the shadow's record, so a second call does not return it again.
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next == null) return null;
		// The type is not checked against the intent's component; the caller must pass the class
		// that the app started.
		ActivityController<T> controller = Robolectric.buildActivity(type, next);
		return controller.setup().get();
	}

	/** From the launcher to the main screen: the splash runs its course and hands over. */
	protected ShoppingMallActivity launchApp() throws Exception {
		// The splash finishing is the signal that it has handed over to the main screen.
		final Activity splash = launchFromManifest();
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return splash.isFinishing(); }
		});
		ShoppingMallActivity main = startNextActivity(ShoppingMallActivity.class);
		assertNotNull("the splash started no main screen", main);
		// The start-up requests (launch report, version check, first page) have their answers, so what a test
		// does next is not overtaken by them.
		settle();
		return main;
	}

	/** Runs the main looper (and lets worker threads and the shop server answer) until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each of up to 300 rounds advances the main looper clock by 100 ms and sleeps 20 ms, so
		// about 30 s of looper time pass before the test fails; the condition is checked after
		// each idle.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			if (condition.call()) return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** A finger on the middle of spot (on screen) through receiver: down, moves by dy in steps, up. */
	protected static void touchDrag(android.view.View receiver, android.view.View spot, float dy) {
		// Both locations are taken on screen, so the finger can be aimed at spot and then shifted
		// into receiver's coordinates.
		int[] r = new int[2], s = new int[2];
		receiver.getLocationOnScreen(r);
		spot.getLocationOnScreen(s);
		float x = s[0] + spot.getWidth() / 2f, y = s[1] + spot.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		// Twelve events: i=0 is DOWN, i=11 is UP, and i=1 to 10 are MOVEs at y + dy*i/10. With
		// dy=-400, i=5 is at y-200, and both i=10 and UP end at y-400. With dy=0 only DOWN and UP
		// are sent, which reads as a tap.
		for (int i = 0; i <= 11; i++) {
			int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
			if (dy == 0 && action == android.view.MotionEvent.ACTION_MOVE) continue;
			// Event times step by 1 ms from the shared down time t, so the whole gesture lasts 11
			// ms.
			android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i, action, x, y + dy * Math.min(i, 10) / 10, 0);
			// dispatchTouchEvent expects coordinates relative to receiver, hence the shift by
			// receiver's screen origin.
			e.offsetLocation(-r[0], -r[1]);
			receiver.dispatchTouchEvent(e);
		}
	}

	/** A finger on the view (one that reads touches rather than clicks): down, moves by dy, up. */
	protected static void touchDrag(android.view.View view, float dy) {
		touchDrag(view, view, dy);
	}

	/** Scrolls a pull-to-refresh list or page to its end and pulls it up, as a user does to load more. */
	protected static void pullUp(com.raldevex.shoppingmall.view.PullToRefreshBase view) {
		// The inner view is moved to its end first: a ListView by selecting its last row, any
		// other view by scrolling down by the height of its first child.
		android.view.View inner = view.getRefreshableView();
		if (inner instanceof android.widget.ListView) ((android.widget.ListView) inner).setSelection(((android.widget.ListView) inner).getCount() - 1);
		else inner.scrollTo(0, ((android.view.ViewGroup) inner).getChildAt(0).getHeight());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		if (inner instanceof android.widget.ListView) ((android.widget.ListView) inner).scrollListBy(inner.getHeight() / 4);
		// The pull itself is an upward drag of 400 px from the middle of the pull-to-refresh view.
		touchDrag(view, -400);
	}
}
