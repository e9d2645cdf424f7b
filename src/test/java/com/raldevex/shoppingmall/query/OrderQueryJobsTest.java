/*
 * Drives the order-query screens of a launched app under Robolectric against the server held in
 * the inherited server field, checking what each screen shows and which requests reach the server.
 * query() opens the query form once per test, then only refills and resends it, so later calls
 * reuse the activity in main. The other helpers read the current page, the list rows, the footer
 * text and the recorded requests. Tests that call ShopServer.stop() assign server again from
 * ShopServer.start(), because lastRequest reads the requests of whichever instance server holds.
 */
package com.raldevex.shoppingmall.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.fragment.OrderQueryDetailFragment;
import com.raldevex.shoppingmall.fragment.OrderQueryListFragment;
import com.raldevex.shoppingmall.fragment.OrderSuccessFragment;
import com.raldevex.shoppingmall.view.PullToRefreshListView;

import java.util.Map;

import shopserver.Shop;
import shopserver.ShopServer;

/** J38–J41: order query by phone and name, the order list, an order's detail and paying an order later. */
public class OrderQueryJobsTest extends AppTestBase {
	/**
	 * Null until the first query() call launches the app. Every helper below reads views from it,
	 * so they work only after query() or payFromList() has run.
	 */
	ShoppingMallActivity main;

	/** Opens the order query from the title bar's more popup (once) and sends the form. */
	void query(String phone, String name) throws Exception {
		// The launch and the popup navigation happen only once. Later calls just retype the two
		// fields and resend, so one test can try several inputs in a row on the same form.
		if (main == null) {
			main = launchApp();
			main.findViewById(R.id.more).performClick();
			// The more button opens a popup window, so the order_search entry is reached through
			// the latest popup Robolectric recorded, not through the activity's own views.
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.order_search).performClick();
			waitFor(() -> main.findViewById(R.id.btn_order_query_ok) != null);
		}
		((EditText) main.findViewById(R.id.et_order_query_phone_num)).setText(phone);
		((EditText) main.findViewById(R.id.et_order_query_custom_name)).setText(name);
		// Clearing the toast history first lets toast() wait for the toast this submit raises
		// instead of returning an earlier one.
		ShadowToast.reset();
		main.findViewById(R.id.btn_order_query_ok).performClick();
	}

	String toast() throws Exception {
		// Waits until some toast has been shown since the last reset, so it is meant to follow a
		// query() call, which resets the shadow.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	Object page() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	ListView list() {
		return (ListView) ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_scrollview_hot_comment)).getRefreshableView();
	}

	/** Rows on screen of the order list (header and footer excluded). */
	int rows() {
		// The adapter count includes one header and one footer, so a count of 3 means 1 order row.
		// The result is 0 before the list view exists or has an adapter.
		return main.findViewById(R.id.pull_refresh_scrollview_hot_comment) == null || list().getAdapter() == null ? 0 : list().getAdapter().getCount() - 2;
	}

	View shown(int id) {
		View v = main.findViewById(id);
		// Returns null both when the view is absent and when it exists but is hidden, so
		// waitFor(() -> shown(id) != null) waits for the view to become visible.
		return v != null && v.isShown() ? v : null;
	}

	String footer() {
		return ((TextView) main.findViewById(R.id.listview_footer)).getText().toString();
	}

	/** Scrolls to the list's end and drags it up past the footer, as a finger does. */
	void pullUp() throws Exception {
		final ListView list = list();
		final View pull = main.findViewById(R.id.pull_refresh_scrollview_hot_comment), root = main.getWindow().getDecorView();
		// An off-screen bitmap the size of the decor view, used to draw frames into while waiting.
		final Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// Jumping to the last position brings the footer on screen. The wait also requires the
		// pull view's scrollY to be back at 0, so the drag starts from rest.
		list.setSelection(list.getCount() - 1);
		// Robolectric draws no frames on its own; drawing them lets the footer's scroll-back finish.
		waitFor(() -> {
			root.draw(frame);
			return list.getLastVisiblePosition() == list.getCount() - 1 && pull.getScrollY() == 0;
		});
		long t = SystemClock.uptimeMillis();
		// The finger starts 20 pixels above the view's bottom. Ten moves of 50 pixels, 10 ms
		// apart, carry it 500 pixels up, and the up event lands at y - 500 at 120 ms.
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 20;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 50, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 500, 0));
	}

	/** Taps the range label, then the other range in its popup; returns the label the popup offered. */
	String toggleRange() {
		main.findViewById(R.id.tv_choice_30_or_before).performClick();
		TextView other = (TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_30);
		// The label is read before the click so the caller can compare it with the range label
		// shown afterwards.
		String label = other.getText().toString();
		other.performClick();
		return label;
	}

	Map<String, String> lastRequest(String method) {
		return lastRequest("method", method);
	}

	/**
	 * Scans every recorded request while holding the lock on server.requests and keeps the last
	 * match. The result is the newest request whose key has this value, or null if there is none.
	 * Tests use assertSame on it to prove that no new request was sent.
	 */
	Map<String, String> lastRequest(String key, String value) {
		Map<String, String> found = null;
		synchronized (server.requests) {
			for (Map<String, String> r : server.requests) if (value.equals(r.get(key))) found = r;
		}
		return found;
	}

	/** 王五's order from the list's pay button to the success page. */
	void payFromList() throws Exception {
		query("13900000000", "王五");
		// Child 0 of the list is its header, so the first order row is child 1. That row must be
		// laid out before it is read.
		waitFor(() -> rows() == 1 && list().getChildCount() > 1);
		View row = list().getChildAt(1);
		assertEquals("M20240102002", ((TextView) row.findViewById(R.id.tv_order_query_order_code)).getText().toString());
		row.findViewById(R.id.btn_order_query_go_to_pay).performClick();
		// Waiting for alipay_iv to be shown, and not only for the fragment, ensures the success
		// page has laid out its pay buttons.
		waitFor(() -> page() instanceof OrderSuccessFragment && shown(R.id.alipay_iv) != null);
	}

	@Test
	public void findsOrdersByPhoneAndName() throws Exception {
		// The name is padded with spaces, and the assertion below shows it reaches the server
		// trimmed.
		query("13900000000", " 王五 ");
		waitFor(() -> page() instanceof OrderQueryListFragment && rows() == 1);
		Map<String, String> sent = lastRequest("ifHaveOrder");
		assertEquals("13900000000", sent.get("phone"));
		assertEquals("王五", sent.get("name"));
	}

	@Test
	public void orderQueryChecksInputThenShowsTheServersTipOrAFailure() throws Exception {
		// Taken before any submit. The assertSame below then proves the three rejected forms sent
		// no ifHaveOrder request.
		Map<String, String> sentBefore = lastRequest("ifHaveOrder");
		query("", "王五");
		assertEquals(main.getString(R.string.addressNoPhone), toast());
		query("1390000000", "王五");
		assertEquals(main.getString(R.string.addressPhoneWrong), toast());
		query("13900000000", "");
		assertEquals(main.getString(R.string.addressNoName), toast());
		assertSame(sentBefore, lastRequest("ifHaveOrder"));
		query("13900000000", "李四");
		assertEquals("没有找到该手机号和姓名的订单", toast());
		// With the server stopped the query fails, and the form stays on screen for another try.
		ShopServer.stop();
		query("13900000000", "王五");
		assertEquals("查询失败，请重新查询", toast());
		assertTrue(shown(R.id.btn_order_query_ok) != null);
	}

	@Test
	public void browsesOrdersByPageAndRange() throws Exception {
		// Adds twelve orders for one phone and name while holding the shop's lock. Order i gets
		// the code "M2024020" + (100 + i), id 6000 + i, sum 10 * i and a time 13 - i hours ago. So
		// order 1, 12 hours old, is the oldest, and order 12 is one hour old.
		synchronized (server.shop) {
			for (int i = 1; i <= 12; i++) {
				Shop.Order o = new Shop.Order();
				o.code = "M2024020" + (100 + i); o.id = String.valueOf(6000 + i); o.phone = "13700000001"; o.name = "赵六";
				o.address = "某市某路6号"; o.time = System.currentTimeMillis() - (13 - i) * 3600000L; o.sum = 10 * i;
				server.shop.orders.add(o);
			}
		}
		query("13700000001", "赵六");
		// The first page holds 10 rows. One pull-up loads the remaining 2, and a second pull-up
		// finds nothing more.
		waitFor(() -> rows() == 10);
		pullUp();
		waitFor(() -> rows() == 12);
		// The second-to-last child is the last order row before the footer. It holds code
		// M2024020101, the oldest seeded order.
		assertEquals("M2024020101", ((TextView) list().getChildAt(list().getChildCount() - 2).findViewById(R.id.tv_order_query_order_code)).getText().toString());
		pullUp();
		waitFor(() -> main.getString(R.string.already_latest_data_order_list).equals(footer()));
		// currentShowSize carries how many rows were already shown, 12 here, when the last page
		// was asked for.
		assertEquals("12", lastRequest("getOrderList").get("currentShowSize"));

		// All twelve orders are only hours old, so switching to the older range yields an empty
		// list. That request carries isin30Days false and a count reset to 0.
		String older = toggleRange();
		waitFor(() -> shown(R.id.ll_have_no_list) != null);
		assertEquals(older, ((TextView) main.findViewById(R.id.tv_choice_30_or_before)).getText().toString());
		assertEquals("false", lastRequest("getOrderList").get("isin30Days"));
		assertEquals("0", lastRequest("getOrderList").get("currentShowSize"));
	}

	@Test
	public void failedPagesOfferARetry() throws Exception {
		Shop.Order recent = new Shop.Order();
		// An order timed now, so it falls in the default range and gives one row before the
		// failure.
		recent.code = "M20240301001"; recent.id = "7001"; recent.phone = "13800000000"; recent.name = "张三"; recent.time = System.currentTimeMillis();
		synchronized (server.shop) { server.shop.orders.add(recent); }
		query("13800000000", "张三");
		waitFor(() -> rows() == 1);
		ShopServer.stop();
		// The range switch happens while the server is stopped, so its request fails and the
		// failed page appears.
		toggleRange();
		waitFor(() -> shown(R.id.failedpage_ll) != null);
		server = ShopServer.start();
		// The retry asks the first page of the range now chosen, whatever the other range showed.
		main.findViewById(R.id.failedpage_ll).performClick();
		settle();
		// The retry sends currentShowSize 0. The list then shows order M20240101001 with its pay
		// button hidden.
		assertEquals("0", lastRequest("getOrderList").get("currentShowSize"));
		assertEquals("M20240101001", ((TextView) list().getChildAt(1).findViewById(R.id.tv_order_query_order_code)).getText().toString());
		assertFalse(list().getChildAt(1).findViewById(R.id.btn_order_query_go_to_pay).isShown());

		ShopServer.stop();
		// A pull-up while the server is stopped turns the footer into the click-to-refresh text.
		// After the restart, tapping the footer loads again and reaches the already-latest text.
		pullUp();
		waitFor(() -> main.getString(R.string.click_to_refresh).equals(footer()));
		server = ShopServer.start();
		((PullToRefreshListView) main.findViewById(R.id.pull_refresh_scrollview_hot_comment)).getFooterView().performClick();
		waitFor(() -> main.getString(R.string.already_latest_data_order_list).equals(footer()));
	}

	@Test
	public void showsAnOrdersDetailAndPaysFromIt() throws Exception {
		payFromList();
		ShopServer.stop();
		// The server is stopped before the success page's search link is tapped, so the detail
		// request fails and the retry path on the detail page is exercised.
		main.findViewById(R.id.click_to_search_order).performClick();
		waitFor(() -> page() instanceof OrderQueryDetailFragment && shown(R.id.failedpage_ll) != null);
		server = ShopServer.start();
		main.findViewById(R.id.failedpage_ll).performClick();
		waitFor(() -> shown(R.id.btn_order_query_go_to_pay) != null);
		assertEquals("M20240102002", ((TextView) main.findViewById(R.id.tv_order_query_order_code)).getText().toString());
		assertEquals("1757.0元", ((TextView) main.findViewById(R.id.tv_order_query_order_price)).getText().toString());
		assertEquals("3件", ((TextView) main.findViewById(R.id.tv_order_query_order_goods_sum)).getText().toString());
		assertEquals("某市某路2号", ((TextView) main.findViewById(R.id.tv_order_query_order_custom_address)).getText().toString());
		ViewGroup goods = (ViewGroup) main.findViewById(R.id.ll_order_goods_message);
		assertEquals(2, goods.getChildCount());
		assertEquals("硅胶手机壳 红色", ((TextView) goods.getChildAt(1).findViewById(R.id.tv_order_query_goods_name)).getText().toString());
		assertEquals("2件", ((TextView) goods.getChildAt(1).findViewById(R.id.tv_order_query_single_goods_sum)).getText().toString());

		// Paying from the detail page leads to the success page again. This time the test waits
		// for tenpay_iv, and the order method text ends with the online-payment string.
		main.findViewById(R.id.btn_order_query_go_to_pay).performClick();
		waitFor(() -> page() instanceof OrderSuccessFragment && shown(R.id.tenpay_iv) != null);
		assertTrue(((TextView) main.findViewById(R.id.order_method)).getText().toString().endsWith(main.getString(R.string.online_payment)));
	}

	@Test
	public void paysAnUnpaidOrderLater() throws Exception {
		payFromList();
		// The success page shows the code of the row whose pay button was tapped.
		assertTrue(((TextView) main.findViewById(R.id.order_code)).getText().toString().endsWith("M20240102002"));
		ShadowToast.reset();
		main.findViewById(R.id.alipay_iv).performClick();
		// The payment attempt answers with the rechargefailed toast. The request to
		// /wap/client/android.do carries order id 5000, that stored order stays unpaid, and the
		// pay button stays shown.
		assertEquals(main.getString(R.string.orderonline_rechargefailed), toast());
		assertEquals("5000", lastRequest("path", "/wap/client/android.do").get("id"));
		for (Shop.Order o : server.shop.orders) if (o.id.equals("5000")) assertFalse(o.paid);
		assertTrue(shown(R.id.alipay_iv) != null);
	}

}
