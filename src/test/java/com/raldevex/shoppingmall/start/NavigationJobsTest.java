/*
 * Checks the title bar, the more popup, back navigation with the two-press exit, and the dialog
 * opened by the MENU key on a launched ShoppingMallActivity. The helpers click inside the title
 * bar and read the fragment held in the content container. After each action they run the main
 * looper for 300 ms of virtual time, so posted work finishes before the asserts. openMorePopup and
 * choose check that the popup and the checked state of the more button open and close together.
 * pressMenu and tap work the menu dialog with key and touch events, and versionChecks counts
 * version requests in the server's shared log.
 */
package com.raldevex.shoppingmall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.cart.ShoppingDao;
import com.raldevex.shoppingmall.fragment.AddressManageFragment;
import com.raldevex.shoppingmall.fragment.BrowseMarkFragment;
import com.raldevex.shoppingmall.fragment.ChannelFragment;
import com.raldevex.shoppingmall.fragment.MoreFragment;
import com.raldevex.shoppingmall.fragment.OrderQueryHomeFragment;
import com.raldevex.shoppingmall.fragment.SearchFragment;
import com.raldevex.shoppingmall.fragment.ShoppingCartFragment;
import com.raldevex.shoppingmall.update.UpdateDialog;
import com.raldevex.shoppingmall.view.MenuPopupDialog;
import com.raldevex.shoppingmall.vo.GoodsItem;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/** Jobs J10–J13: the title bar, the more popup, going back and leaving, and the MENU-key dialog. */
public class NavigationJobsTest extends AppTestBase {

	private static void idle() {
		// idleFor moves the paused main looper's clock 300 ms ahead and runs everything due in
		// that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private static Fragment page(ShoppingMallActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private static void click(ShoppingMallActivity main, int id) {
		// The id is searched only inside the title bar, so the same id elsewhere in the layout is
		// not picked up.
		main.findViewById(R.id.title_bar).findViewById(id).performClick();
		idle();
	}

	private static void back(ShoppingMallActivity main) {
		main.onBackPressed();
		idle();
	}

	@Test
	public void j10_titleBarOpensSearchAndCartAndGoesBack_badgeShows99Plus() throws Exception {
		ShoppingDao dao = new ShoppingDao(app);
		// Two cart rows with 50 and 51 pieces add up to 101, past 99, so the badge shows the
		// capped text.
		for (int i = 0; i < 2; i++) {
			GoodsItem item = new GoodsItem();
			item.setGoodsId(201);
			item.setGoodsSubId(2011 + i);
			item.setGoodsNum(50 + i);
			item.setGoodsImage("http://open.shop.example/img/goods/201.png");
			dao.insertCartItem(item);
		}
		dao.close();
		ShoppingMallActivity main = launchApp();
		TextView badge = (TextView) main.findViewById(R.id.shoppingcart_num);
		assertEquals("99+", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.app_logo).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.back).getVisibility());
		// without a back button on the page, its place takes no tap
		click(main, R.id.left);
		assertNull(ShadowToast.getTextOfLatestToast());

		click(main, R.id.search);
		assertTrue(page(main) instanceof SearchFragment);
		assertEquals(main.getString(R.string.search), ((TextView) main.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.back).getVisibility());
		click(main, R.id.left);
		assertTrue(page(main) instanceof ChannelFragment);
		assertEquals(View.GONE, main.findViewById(R.id.back).getVisibility());

		click(main, R.id.shoppingcart);
		assertTrue(page(main) instanceof ShoppingCartFragment);
		assertEquals(main.getString(R.string.shoppingcart), ((TextView) main.findViewById(R.id.title)).getText().toString());
	}

	private PopupWindow openMorePopup(ShoppingMallActivity main) {
		click(main, R.id.more);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The more button is Checkable and stays checked while the popup is up.
		assertTrue(((Checkable) main.findViewById(R.id.more)).isChecked());
		return popup;
	}

	private void choose(ShoppingMallActivity main, int item, Class<?> expected) {
		PopupWindow popup = openMorePopup(main);
		popup.getContentView().findViewById(item).performClick();
		idle();
		// Picking an item closes the popup, unchecks the button and opens the chosen page.
		assertFalse(popup.isShowing());
		assertFalse(((Checkable) main.findViewById(R.id.more)).isChecked());
		assertTrue(expected.isInstance(page(main)));
	}

	@Test
	public void j11_morePopupOpensOrderQueryHistoryAddressesAndMore() throws Exception {
		ShoppingMallActivity main = launchApp();
		choose(main, R.id.go_more, MoreFragment.class);
		choose(main, R.id.browse_history, BrowseMarkFragment.class);
		back(main);
		choose(main, R.id.receive_address, AddressManageFragment.class);
		back(main);
		back(main);
		choose(main, R.id.order_search, OrderQueryHomeFragment.class);
		back(main);
		// the back key closes the popup and leaves the page
		PopupWindow popup = openMorePopup(main);
		popup.getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(popup.isShowing());
		assertFalse(((Checkable) main.findViewById(R.id.more)).isChecked());
		assertTrue(page(main) instanceof ChannelFragment);
	}

	@Test
	public void j12_backReturnsThroughPagesThenTwoPressesLeave() throws Exception {
		ShoppingMallActivity main = launchApp();
		click(main, R.id.search);
		click(main, R.id.shoppingcart);
		back(main);
		assertTrue(page(main) instanceof SearchFragment);
		back(main);
		assertTrue(page(main) instanceof ChannelFragment);
		// Search then cart pushed two pages, so two backs unwind them; only the third, on the main
		// page, starts the two-press exit.
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void j12_secondPressAfterThreeSecondsPromptsAgain() throws Exception {
		ShoppingMallActivity main = launchApp();
		back(main);
		assertEquals(1, ShadowToast.shownToastCount());
		// 3.3 s is past the three-second window, so the next press counts as a new first press:
		// another toast and no finish. This sleep is real time, unlike idle.
		Thread.sleep(3300);
		back(main);
		assertFalse(main.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	private static void menuKey(View window) {
		// Sends a full down and up pair to the given window.
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		idle();
	}

	private MenuPopupDialog pressMenu(ShoppingMallActivity main) {
		menuKey(main.getWindow().getDecorView());
		MenuPopupDialog menu = null;
		// Keeps the last MenuPopupDialog in the shown list, so the newest one wins; null if none
		// was shown.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof MenuPopupDialog) menu = (MenuPopupDialog) d;
		return menu;
	}

	private static View row(MenuPopupDialog menu, int index) {
		ViewGroup content = (ViewGroup) menu.findViewById(android.R.id.content);
		// Rows are the children of the first child of the dialog's content frame, indexed from the
		// top.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	private static void tap(MenuPopupDialog menu, int index) {
		View row = row(menu, index);
		long t = SystemClock.uptimeMillis();
		// A down and an up at (1,1) of the row with the same time make a tap, after which the
		// dialog must have closed.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
		assertFalse(menu.isShowing());
	}

	private int versionChecks() {
		int n = 0;
		synchronized (server.requests) {
			for (Map<String, String> r : server.requests)
				if ("getVersion".equals(r.get("method"))) n++;
		}
		return n;
	}

	@Test
	public void j13_menuKeyDialogOptions() throws Exception {
		ShoppingMallActivity main = launchApp();
		MenuPopupDialog menu = pressMenu(main);
		assertTrue(menu.isShowing());
		// Row 3 shows on the main page but is gone once the More page is open, as checked below.
		assertEquals(View.VISIBLE, row(menu, 3).getVisibility());
		// the second press reaches the dialog, which has the focus
		menuKey(menu.getWindow().getDecorView());
		assertFalse(menu.isShowing());

		tap(pressMenu(main), 2);
		assertTrue(page(main) instanceof MoreFragment);
		menu = pressMenu(main);
		assertEquals(View.GONE, row(menu, 3).getVisibility());
		tap(menu, 4);
		assertTrue(page(main) instanceof OrderQueryHomeFragment);

		// Counts taken first, so the wait needs both a new version request and a new, showing
		// update dialog, not one left from start-up.
		final int checks = versionChecks();
		final Dialog before = ShadowDialog.getLatestDialog();
		tap(pressMenu(main), 0);
		// the check the user asked for answers with the update dialog
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog latest = ShadowDialog.getLatestDialog();
				return versionChecks() > checks && latest instanceof UpdateDialog && latest != before && latest.isShowing();
			}
		});

		// Two backs return to the main page, where row 3 finishes the activity; row 1 on the
		// restarted activity finishes it as well.
		back(main);
		back(main);
		tap(pressMenu(main), 3);
		assertTrue(main.isFinishing());
		ShoppingMallActivity restarted = startNextActivity(ShoppingMallActivity.class);
		tap(pressMenu(restarted), 1);
		assertTrue(restarted.isFinishing());
	}
}
