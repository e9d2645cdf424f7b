/*
 * Shared helpers for tests of the hot-activities tab. hotActivities launches the app into main
 * once and waits for the grid's adapter to fill. openHotActivity then clicks the grid item whose
 * MallStatus carries a given activity flag and waits for the matching fragment in R.id.content.
 * Each test ends by stopping the ShopServer, and restartShop reassigns server so the field follows
 * the running instance. shopData reaches into the server's shop object by reflection to change
 * data a test needs.
 */
package com.raldevex.shoppingmall.software;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.vo.MallStatus;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import shopserver.ShopServer;

/** The pages of the hot-activities tab: the app is started and the activity with a flag is tapped. */
abstract class HotPageBase extends AppTestBase {
	ShoppingMallActivity main;

	/** The next test gets the stand-in afresh from its seed (tests change its data or stop it). */
	@After
	public void stopShop() {
		ShopServer.stop();
	}

	void restartShop() {
		server = ShopServer.start();
	}

	/** The hot-activities tab with its activities loaded (the app is started first if it isn't). */
	AdapterView<ListAdapter> hotActivities() throws Exception {
		// The launch happens only once, so openHotActivity after hotActivities reuses the same
		// activity.
		if (main == null) main = launchApp();
		AdapterView<ListAdapter> grid = main.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		return grid;
	}

	<T> T openHotActivity(int flag, Class<T> page) throws Exception {
		AdapterView<ListAdapter> grid = hotActivities();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((MallStatus) grid.getAdapter().getItem(i)).getActivityFlag() == flag) grid.performItemClick(grid.getChildAt(i), i, i);
		return waitForPage(page);
	}

	Fragment page() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	<T> T waitForPage(Class<T> type) throws Exception {
		// Polls until the fragment in R.id.content has the requested type, then casts that same
		// fragment.
		waitFor(() -> type.isInstance(page()));
		return type.cast(page());
	}

	void tap(int id) throws Exception {
		main.findViewById(id).performClick();
	}

	boolean toast(int id) {
		// Compares the latest toast with the string resource. The result is false when no toast
		// has been shown.
		return main.getString(id).equals(ShadowToast.getTextOfLatestToast());
	}

	String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Seed data of the shop stand-in by field name, to set up a case the seed lacks. */
	@SuppressWarnings("unchecked")
	<T> T shopData(String name) throws Exception {
		// getDeclaredField finds only fields declared on the shop object's own class, and
		// setAccessible lets private ones be read. The unchecked cast means a type mismatch only
		// fails where the caller uses the value.
		Field field = server.shop.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(server.shop);
	}
}
