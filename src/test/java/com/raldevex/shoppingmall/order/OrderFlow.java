/*
 * Base for order tests that reach the order form the way a user does. The current activity is kept
 * in main, and the short helpers look views up by id. openGoods searches from the title bar, finds
 * the first shown ListView, clicks the row whose text contains the goods name and waits for the
 * detail page; buyNow and awaitOrderForm build on it. After each click a step waits through the
 * base class's waitFor, because pages load from ShopServer asynchronously. lastRequest searches
 * the server's request log so tests can check what the app sent.
 */
package com.raldevex.shoppingmall.order;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;

import java.util.Map;

/** Ways into the order form as a user takes them: search page → goods detail → buy now or cart → check out. */
abstract class OrderFlow extends AppTestBase {
	ShoppingMallActivity main;

	Object page() { return main.getSupportFragmentManager().findFragmentById(R.id.content); }

	View view(int id) { return main.findViewById(id); }

	String text(int id) { return ((TextView) view(id)).getText().toString(); }

	void type(int id, String value) { ((TextView) view(id)).setText(value); }

	void tap(int id) throws Exception {
		view(id).performClick();
		waitFor(() -> true);
	}

	/** The last request with this method (or path part) the shop server got, or null. */
	Map<String, String> lastRequest(String method) {
		Map<String, String> found = null;
		// Holds the list's lock while walking it. found is overwritten on every match, so the last
		// matching request wins.
		synchronized (server.requests) {
			for (Map<String, String> r : server.requests)
				if (method.equals(r.get("method")) || r.get("path").contains(method)) found = r;
		}
		return found;
	}

	/** Title-bar search for the goods' name → its row in the results → its detail page. */
	void openGoods(final String name) throws Exception {
		// Launches the app only if the test has not already done so.
		if (main == null) main = launchApp();
		main.getTitleBar().getView().findViewById(R.id.search).performClick();
		waitFor(() -> view(R.id.auto) != null);
		type(R.id.auto, name);
		tap(R.id.searchgoods);
		final ListView[] list = new ListView[1];
		final int[] row = { -1 };
		waitFor(() -> {
			// Rows are built with getView rather than read from the screen, so a match does not
			// depend on which rows are laid out.
			list[0] = (ListView) firstOf(main.getWindow().getDecorView(), ListView.class);
			if (list[0] == null || list[0].getAdapter() == null) return false;
			for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
				View v = list[0].getAdapter().getView(i, null, list[0]);
				if (v != null && hasText(v, name)) { row[0] = i; return true; }
			}
			return false;
		});
		// Clicks the matching row by position with a null view.
		list[0].performItemClick(null, row[0], list[0].getAdapter().getItemId(row[0]));
		waitFor(() -> view(R.id.goodId) != null && name.equals(text(R.id.goodId)));
	}

	/** Picks the sub-goods (0: none), raises the quantity and taps buy now; returns when the form is filled. */
	void buyNow(String name, int subId, int count) throws Exception {
		openGoods(name);
		if (subId != 0) view(subId).performClick();
		// Quantity starts at 1, so the loop taps add count − 1 times; a count of 1 or less taps
		// nothing.
		for (int i = 1; i < count; i++) view(R.id.add).performClick();
		tap(R.id.buyNowBtn);
		awaitOrderForm();
	}

	void awaitOrderForm() throws Exception {
		// The form counts as ready once the order price text is non-empty.
		waitFor(() -> view(R.id.tv_order_price) != null && text(R.id.tv_order_price).length() > 0);
	}

	void fillAddress(String phone, String name, String address) {
		type(R.id.et_custom_phone, phone);
		type(R.id.et_custom_name, name);
		type(R.id.et_custom_address, address);
	}

	/** Taps a payment button and waits for the success page. */
	void placeOrder(int button) throws Exception {
		tap(button);
		waitFor(() -> view(R.id.order_code) != null);
	}

	static View firstOf(View v, Class<?> type) {
		// Only shown views count, so lists hidden on earlier pages are skipped.
		if (type.isInstance(v) && v.isShown()) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = firstOf(((ViewGroup) v).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	static boolean hasText(View v, String text) {
		// Matches on a substring anywhere in the subtree.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}
}
