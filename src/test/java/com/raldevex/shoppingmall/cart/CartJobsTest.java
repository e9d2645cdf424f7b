/*
 * Robolectric tests exercise the cart against the local ShopServer: adding goods from the detail
 * page, buy now, the cart page refresh, line selection, the count stepper, removal with its
 * remembered confirmation, and checkout. The tests keep three views of the cart in step:
 * ScreenInfo.cartItems in memory, the cart stored through ShoppingDao, and the badge on the title
 * bar. storeCart() seeds the stored cart with price 1 before launch, so openCart() knows the
 * server's refresh has arrived once the first line's price exceeds 1. lastRequest() returns the
 * newest logged request of a method, so tests can check exactly what the app sent.
 */
package com.raldevex.shoppingmall.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.fragment.GoodsDetailFragment;
import com.raldevex.shoppingmall.fragment.OrderFragment;
import com.raldevex.shoppingmall.fragment.ShoppingCartFragment;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.view.CheckableImageView;
import com.raldevex.shoppingmall.vo.GoodsItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** The cart: adding from the goods detail, buy now, the cart page with its refresh, selection, stepper and removal. */
public class CartJobsTest extends AppTestBase {

	/**
	 * Without a colour chosen, add-to-cart warns and adds nothing. With the first colour chosen it
	 * adds one line, shown on both the badge and the floating count, and the line survives a
	 * restart.
	 */
	@Test
	public void addToCartWarnsWithoutSelectionAndKeepsTheLineAcrossARestart() throws Exception {
		final ShoppingMallActivity main = launchApp();
		openHotGoods(main);
		main.findViewById(R.id.addToShoppingcart).performClick();
		assertEquals(app.getString(R.string.unselected_sub_goods_warning), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ScreenInfo.cartItems.size());

		((ViewGroup) main.findViewById(R.id.colorselectview)).getChildAt(0).performClick();
		main.findViewById(R.id.addToShoppingcart).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return ScreenInfo.cartItems.size() == 1; }
		});
		assertEquals("1", badge(main).getText().toString());
		assertEquals("1", ((TextView) main.findViewById(R.id.float_shoppingcart_num)).getText().toString());

		// Destroying the activity and emptying the in-memory list before relaunching means the
		// badge of 1 proves the line was reloaded from storage.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(main);
		ScreenInfo.cartItems = new ArrayList<GoodsItem>();
		ShoppingMallActivity again = launchApp();
		assertEquals("1", badge(again).getText().toString());
		GoodsItem line = ScreenInfo.cartItems.get(0);
		// The first colour of goods 101 is sub-goods 1011, named 黑色.
		assertEquals(1011, line.getGoodsSubId());
		assertEquals("黑色", line.getGoodsSubName());
	}

	/**
	 * A second tap while the first add is still animating is ignored, so two taps at 60 leave 60.
	 * A later add of 50 makes 110, which is capped at 99 in memory, on the badge and in storage.
	 */
	@Test
	public void addingAgainAddsUpToTheCapOf99AndATapDuringTheFlightAddsNothing() throws Exception {
		final ShoppingMallActivity main = launchApp();
		openHotGoods(main);
		((ViewGroup) main.findViewById(R.id.colorselectview)).getChildAt(0).performClick();
		((TextView) main.findViewById(R.id.num)).setText("60");
		main.findViewById(R.id.addToShoppingcart).performClick();
		main.findViewById(R.id.addToShoppingcart).performClick();
		// The animation layout empties once the flying add has finished.
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return ((ViewGroup) main.findViewById(R.id.anim_layout)).getChildCount() == 0; }
		});
		assertEquals(60, ScreenInfo.cartItems.get(0).getGoodsNum());

		((TextView) main.findViewById(R.id.num)).setText("50");
		main.findViewById(R.id.addToShoppingcart).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return ScreenInfo.cartItems.get(0).getGoodsNum() == 99; }
		});
		assertEquals(1, ScreenInfo.cartItems.size());
		assertEquals("99", badge(main).getText().toString());
		assertEquals(99, storedCart().get(0).getGoodsNum());
	}

	/**
	 * Buy now warns when no colour is chosen. With the second colour and a count of 2, it opens
	 * the order page for that line alone and leaves the cart empty. Only when the order page is
	 * left do the goods join the cart, with a toast.
	 */
	@Test
	public void buyNowOpensTheOrderPageAndLeavingItPutsTheGoodsInTheCart() throws Exception {
		final ShoppingMallActivity main = launchApp();
		openHotGoods(main);
		main.findViewById(R.id.buyNowBtn).performClick();
		assertEquals(app.getString(R.string.unselected_sub_goods_warning), ShadowToast.getTextOfLatestToast());

		((ViewGroup) main.findViewById(R.id.colorselectview)).getChildAt(1).performClick();
		// One tap on add raises the count to 2, as the order JSON shows.
		main.findViewById(R.id.add).performClick();
		main.findViewById(R.id.buyNowBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return page(main) instanceof OrderFragment && lastRequest("toAccountOrder") != null; }
		});
		assertEquals("[{\"subGoodsId\":1012,\"goodsNum\":2}]", lastRequest("toAccountOrder").get("json"));
		assertEquals(0, ScreenInfo.cartItems.size());
		settle(); // the order page has its answer before it is left

		main.onBackPressed();
		assertEquals(app.getString(R.string.buyNowGoodsAddedToSC), ShadowToast.getTextOfLatestToast());
		assertEquals(1012, ScreenInfo.cartItems.get(0).getGoodsSubId());
		assertEquals("2", badge(main).getText().toString());
		assertEquals(2, storedCart().get(0).getGoodsNum());
	}

	/**
	 * Stored lines carry price 1, and the refresh replaces it with the server's price. The line
	 * for goods 201 is dropped, so the badge falls from 3 (2+1) to 2 and storage keeps a single
	 * line.
	 */
	@Test
	public void cartOpensWithTheServersPricesAndWithoutOffShelfLines() throws Exception {
		storeCart(new Object[] { 101, 1011, "黑色", 2 }, new Object[] { 201, 2012, "蓝色", 1 });
		final ShoppingMallActivity main = launchApp();
		assertEquals("3", badge(main).getText().toString());
		openCart(main);
		// The refresh sends every stored sub-goods id, joined by commas in stored order.
		assertEquals("1011,2012", lastRequest("toShoppingCart").get("subId"));
		assertEquals(1, ((ListView) main.findViewById(R.id.shoppingcart_listview)).getAdapter().getCount());
		assertEquals("2", badge(main).getText().toString());
		View row = row(main, 0);
		assertEquals("黑色", text(row, R.id.shoppingcart_sub_goods));
		assertEquals("￥1699.0", text(row, R.id.shoppingcart_goods_price));
		assertEquals(app.getString(R.string.mmbactivitypricedescribe), text(row, R.id.shoppingcart_goods_price_describe));
		// The total is the line's 2 items at 1699, that is 2 × 1699 = 3398.
		assertEquals("2 ￥3398", totals(main));
		List<GoodsItem> stored = storedCart();
		assertEquals(1, stored.size());
		// The stored copy holds 1799, not the 1699 shown on the row.
		assertEquals(1799f, stored.get(0).getPrice(), 0);
	}

	/**
	 * With the server down, opening the cart shows the network-failure toast and pops the cart
	 * page off the back stack, keeping the line in memory.
	 */
	@Test
	public void cartRefreshFailureShowsTheNetworkMessageAndGoesBack() throws Exception {
		storeCart(new Object[] { 102, 102, "", 1 });
		final ShoppingMallActivity main = launchApp();
		ShopServer.stop();
		try {
			main.getTitleBar().getView().findViewById(R.id.shoppingcart).performClick();
			waitFor(new Callable<Boolean>() {
				public Boolean call() { return app.getString(R.string.failed_network).equals(ShadowToast.getTextOfLatestToast()); }
			});
			waitFor(new Callable<Boolean>() {
				public Boolean call() { return main.getSupportFragmentManager().getBackStackEntryCount() == 0; }
			});
			assertEquals(1, ScreenInfo.cartItems.size());
		} finally {
			// The server is restarted in finally, so later tests find it running even when a wait
			// or an assertion fails.
			ShopServer.start();
		}
	}

	@Test
	public void uncheckingALineTakesItOutOfTheTotals() throws Exception {
		storeCart(new Object[] { 101, 1011, "黑色", 2 }, new Object[] { 102, 102, "", 1 });
		final ShoppingMallActivity main = launchApp();
		openCart(main);
		assertEquals("3 ￥4597", totals(main));
		CheckableImageView check = (CheckableImageView) row(main, 1).findViewById(R.id.shoppingcart_check);
		check.performClick();
		assertFalse(check.isChecked());
		assertEquals("2 ￥3398", totals(main));
	}

	/**
	 * With nothing stored, the empty-cart page lists six recommended goods. Go-shopping finishes
	 * the activity and starts a fresh one with an empty back stack.
	 */
	@Test
	public void emptyCartShowsRecommendationsAndGoShoppingRestartsTheMainScreen() throws Exception {
		final ShoppingMallActivity main = launchApp();
		main.getTitleBar().getView().findViewById(R.id.shoppingcart).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.myHscroll);
				return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		assertEquals(6, ((AdapterView<?>) main.findViewById(R.id.myHscroll)).getAdapter().getCount());
		main.findViewById(R.id.shoppingcart_goto_home).performClick();
		assertTrue(main.isFinishing());
		ShoppingMallActivity next = startNextActivity(ShoppingMallActivity.class);
		assertEquals(0, next.getSupportFragmentManager().getBackStackEntryCount());
	}

	/**
	 * The stepper holds at 99, and minus makes 98, saved at once. Once the cart has refreshed to
	 * two lines, minus on a line at 1 changes nothing. Removal asks each time until remember is
	 * ticked with ensure; after that, lines go without a dialog.
	 */
	@Test
	public void stepperStopsAt99AndRemovalAsksUntilRemembered() throws Exception {
		storeCart(new Object[] { 101, 1011, "黑色", 99 }, new Object[] { 101, 1012, "白色", 1 }, new Object[] { 102, 102, "", 1 });
		final ShoppingMallActivity main = launchApp();
		openCart(main);
		row(main, 0).findViewById(R.id.shoppingcart_add_goods).performClick();
		assertEquals(99, ScreenInfo.cartItems.get(0).getGoodsNum());
		row(main, 0).findViewById(R.id.shoppingcart_minus_goods).performClick();
		assertEquals("98", text(row(main, 0), R.id.shoppingcart_goods_num));
		assertEquals(98, storedCart().get(0).getGoodsNum());

		// The dialog that is latest before the tap is kept, so assertSame can prove the tap opened
		// no new one.
		Dialog loading = ShadowDialog.getLatestDialog();
		row(main, 1).findViewById(R.id.shoppingcart_minus_goods).performClick();
		assertSame(loading, ShadowDialog.getLatestDialog());
		assertEquals(2, ScreenInfo.cartItems.size());
		assertEquals(2, storedCart().size());

		row(main, 1).findViewById(R.id.shoppingcart_remove_goods).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertEquals(2, ScreenInfo.cartItems.size());
		row(main, 1).findViewById(R.id.shoppingcart_remove_goods).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.remember_message).performClick();
		dialog.findViewById(R.id.ensure).performClick();
		// Ticking remember before ensure stores the choice, so later removals skip the dialog.
		assertFalse(dialog.isShowing());
		assertEquals(1, ScreenInfo.cartItems.size());
		assertTrue(app.getSharedPreferences("shoppingcart_remember", 0).getBoolean("remember", false));

		row(main, 0).findViewById(R.id.shoppingcart_remove_goods).performClick();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		// Removing the last line empties storage, brings up the empty-cart page and hides the
		// badge.
		assertEquals(0, storedCart().size());
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return main.findViewById(R.id.shoppingcart_empty_ll) != null; }
		});
		assertEquals(View.GONE, badge(main).getVisibility());
	}

	/**
	 * With both lines unchecked, checkout warns and stays on the cart. Rechecking the second line
	 * alone sends only sub-goods 102 with count 1.
	 */
	@Test
	public void checkoutWarnsWithNoLineCheckedAndOpensTheOrderForTheCheckedOnes() throws Exception {
		storeCart(new Object[] { 101, 1011, "黑色", 2 }, new Object[] { 102, 102, "", 1 });
		final ShoppingMallActivity main = launchApp();
		openCart(main);
		row(main, 0).findViewById(R.id.shoppingcart_check).performClick();
		row(main, 1).findViewById(R.id.shoppingcart_check).performClick();
		main.findViewById(R.id.btn_settle_accounts).performClick();
		assertEquals(app.getString(R.string.warning_unchecked_order_goods), ShadowToast.getTextOfLatestToast());
		assertTrue(page(main) instanceof ShoppingCartFragment);

		row(main, 1).findViewById(R.id.shoppingcart_check).performClick();
		main.findViewById(R.id.btn_settle_accounts).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return page(main) instanceof OrderFragment && lastRequest("toAccountOrder") != null; }
		});
		assertEquals("[{\"subGoodsId\":102,\"goodsNum\":1}]", lastRequest("toAccountOrder").get("json"));
	}

	/** Opens the goods of the first hot activity (goods 101, two colours) from the channel page. */
	private void openHotGoods(final ShoppingMallActivity main) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gridview);
				return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
			}
		});
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gridview);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// Two colour children mean the detail page of goods 101 has loaded.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View colors = main.findViewById(R.id.colorselectview);
				return page(main) instanceof GoodsDetailFragment && colors != null && ((ViewGroup) colors).getChildCount() == 2;
			}
		});
	}

	/** A cart the app kept from an earlier run: lines {goodsId, sub-goods id, sub-goods name, count}, priced 1 then. */
	private void storeCart(Object[]... lines) {
		List<GoodsItem> items = new ArrayList<GoodsItem>();
		for (Object[] line : lines) {
			GoodsItem item = new GoodsItem();
			item.setGoodsId((Integer) line[0]);
			item.setGoodsSubId((Integer) line[1]);
			item.setGoodsSubName((String) line[2]);
			item.setGoodsNum((Integer) line[3]);
			item.setGoodsName("goods " + line[0]);
			item.setGoodsImage("http://open.shop.example/img/goods/" + line[0] + ".png");
			// Price 1 marks the line as not yet refreshed, which is what openCart() waits to see
			// replaced.
			item.setPrice(1);
			items.add(item);
		}
		// The DAO is opened and closed around the write, before the tests launch the app that
		// reads it.
		ShoppingDao dao = new ShoppingDao(app);
		dao.insertCartItems(items);
		dao.close();
	}

	private List<GoodsItem> storedCart() {
		// Reads storage through a DAO of its own, so assertions see what was persisted rather than
		// the in-memory list.
		ShoppingDao dao = new ShoppingDao(app);
		List<GoodsItem> items = dao.getAllCartItems();
		dao.close();
		return items;
	}

	/** The title bar's cart icon, then the cart page refreshed from the server. */
	private void openCart(final ShoppingMallActivity main) throws Exception {
		main.getTitleBar().getView().findViewById(R.id.shoppingcart).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return page(main) instanceof ShoppingCartFragment && ScreenInfo.cartItems.get(0).getPrice() > 1; }
		});
	}

	/** Row i of the cart list as it shows after the list has been laid out. */
	private static View row(ShoppingMallActivity main, int i) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return true; }
		});
		// getChildAt indexes laid-out children, so i counts visible rows, not adapter positions.
		return ((ListView) main.findViewById(R.id.shoppingcart_listview)).getChildAt(i);
	}

	private static String totals(ShoppingMallActivity main) {
		// Reads from the decor view because the totals sit outside the list. The result looks like
		// "2 ￥3398".
		View page = main.getWindow().getDecorView();
		return text(page, R.id.shoppingcart_sum_num) + " " + text(page, R.id.shoppingcart_sum_prices);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private Map<String, String> lastRequest(String method) {
		Map<String, String> last = null;
		synchronized (server.requests) {
			// Each match overwrites last, so the newest request for the method wins. The result is
			// null when there is none.
			for (Map<String, String> request : server.requests) if (method.equals(request.get("method"))) last = request;
		}
		return last;
	}

	private static Object page(ShoppingMallActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private static TextView badge(ShoppingMallActivity main) {
		return (TextView) main.getTitleBar().getView().findViewById(R.id.shoppingcart_num);
	}
}
