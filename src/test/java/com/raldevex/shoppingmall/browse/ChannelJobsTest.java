/*
 * Runs the channel page jobs end to end against ShopServer. Each test launches the app, moves
 * between nav items, the pager's tab fragments and the fragments pushed into R.id.content, and
 * waits on visible results. The helpers read state as a user sees it: page() is the fragment
 * filling the content area, tab(i) is a pager fragment's view, count() is an adapter's size, and
 * sent() checks the server's request log. Several tests stop the server mid-flow to reach failed
 * or retry views, then start it again and tap to recover.
 */
package com.raldevex.shoppingmall.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.fragment.ChannelFragment;
import com.raldevex.shoppingmall.fragment.GoodsDetailFragment;
import com.raldevex.shoppingmall.fragment.GoodsListFragment;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.view.NavItemView;
import com.raldevex.shoppingmall.view.PullToRefreshBase;
import com.raldevex.shoppingmall.view.PullToRefreshListView;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import shopserver.ShopServer;

/** J14–J17: the channel page, its hot-activity and category tabs with banners, and the goods of a category. */
public class ChannelJobsTest extends AppTestBase {
	/**
	 * Set by each test from launchApp or from a directly built activity; every helper reads
	 * through it, so none may run before it is set.
	 */
	ShoppingMallActivity main;


	/**
	 * Null while no fragment is attached to R.id.content, which the waitFor conditions guard with
	 * instanceof.
	 */
	Fragment page() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	/** The view of channel tab i, as the pager holds it. */
	View tab(int i) {
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so tab i
		// is found only once the pager has created it; before that, or before its view exists,
		// this returns null.
		Fragment tab = page().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":" + i);
		return tab == null ? null : tab.getView();
	}

	/**
	 * True when any recorded request has the given method and its key holds exactly value, for
	 * example sent("queryGoodsList", "id", "91"); the scan holds the list's monitor throughout.
	 */
	boolean sent(String method, String key, String value) {
		synchronized (server.requests) {
			for (Map<String, String> r : server.requests)
				if (method.equals(r.get("method")) && value.equals(r.get(key))) return true;
		}
		return false;
	}

	String title() {
		return ((TextView) main.findViewById(R.id.title_bar).findViewById(R.id.title)).getText().toString();
	}

	/**
	 * Returns -1 when the view or its adapter is absent, so a wait for a count is never met by a
	 * page still loading; a list with headers or footers counts those rows too.
	 */
	int count(View root, int id) {
		AdapterView<?> list = (AdapterView<?>) root.findViewById(id);
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/**
	 * Taps the phone nav item (a drag of 0 is a tap), waits for its three categories, clicks the
	 * one at position, and returns once the goods list fragment has a view.
	 */
	void openCategory(int position) throws Exception {
		touchDrag(main.findViewById(R.id.nav_phone_niv), 0);
		waitFor(() -> tab(1) != null && count(tab(1), R.id.gridview) == 3);
		AdapterView<?> grid = (AdapterView<?>) tab(1).findViewById(R.id.gridview);
		// performItemClick runs the grid's item-click listener with position passed as both the
		// position and the id.
		grid.performItemClick(grid.getChildAt(position), position, position);
		waitFor(() -> page() instanceof GoodsListFragment && page().getView() != null);
	}

	/**
	 * Null while the footer is hidden, so a comparison with an expected text fails until the
	 * footer shows.
	 */
	String footer(View root) {
		TextView footer = (TextView) root.findViewById(R.id.listview_footer);
		return footer.isShown() ? footer.getText().toString() : null;
	}

	/** J14: a tap on a tab shows its page (a drag is no tap), and the choice stays when the page is rebuilt. */
	@Test
	public void tabsSwitchPagesAndTheChoiceOutlivesARebuild() throws Exception {
		main = launchApp();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		// A 30 px drag on the accessory item must not switch tabs, so the pager stays on 0.
		touchDrag(main.findViewById(R.id.nav_accessory_niv), 30);
		assertEquals(0, pager.getCurrentItem());
		// The same item tapped moves the pager to 2, whose tab lists two categories.
		touchDrag(main.findViewById(R.id.nav_accessory_niv), 0);
		waitFor(() -> pager.getCurrentItem() == 2 && tab(2) != null && count(tab(2), R.id.gridview) == 2);
		// ScreenInfo.selectedPage keeps the choice; resetProcessState sets it back to 0 before
		// every test.
		assertEquals(2, ScreenInfo.selectedPage);

		AdapterView<?> grid = (AdapterView<?>) tab(2).findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		waitFor(() -> page() instanceof GoodsListFragment);
		// The goods list's title is the tapped category's name.
		assertEquals("手机壳", title());
		main.onBackPressed();
		// Back rebuilds the channel page, so a fresh vPager is looked up instead of reusing the
		// old reference.
		waitFor(() -> page() instanceof ChannelFragment && main.findViewById(R.id.vPager) != null);
		assertEquals(2, ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem());
		// Status 1 on the accessory nav item shows that the choice survived the rebuild.
		assertEquals(1, ((NavItemView) main.findViewById(R.id.nav_accessory_niv)).getCurrentStatus());
	}

	/** J14/J16: the phone tab's banner advances by itself; a tap opens a goods (type 0) or a goods list (type 1). */
	@Test
	public void bannerAdvancesByItselfAndATapOpensWhatItShows() throws Exception {
		main = launchApp();
		touchDrag(main.findViewById(R.id.nav_phone_niv), 0);
		// The banner's adapter is set only once the phone tab's data has arrived.
		waitFor(() -> tab(1) != null && ((ViewPager) tab(1).findViewById(R.id.hot_goods_pager)).getAdapter() != null);
		final ViewPager banner = (ViewPager) tab(1).findViewById(R.id.hot_goods_pager);
		// The banner has two pages; the wait below passes only after it moves to page 1 without
		// any touch.
		assertEquals(2, banner.getAdapter().getCount());
		waitFor(() -> banner.getCurrentItem() == 1);
		// A zero-distance drag on the banner is a tap on its current page, expected here to open
		// goods 101.
		touchDrag(banner, 0);
		waitFor(() -> page() instanceof GoodsDetailFragment && sent("queryGoodsDetail", "goodsId", "101"));

		main.onBackPressed();
		waitFor(() -> page() instanceof ChannelFragment && tab(1) != null
				&& ((ViewPager) tab(1).findViewById(R.id.hot_goods_pager)).getAdapter() != null);
		// After back, a tap on the rebuilt banner is expected to open the goods list with id 91
		// and its title.
		touchDrag(tab(1).findViewById(R.id.hot_goods_pager), 0);
		waitFor(() -> page() instanceof GoodsListFragment && sent("queryGoodsList", "id", "91"));
		assertEquals("热销商品", title());
	}

	/** J15: the hot-activity tab lists the server's activities; one of flag 0 opens its goods. */
	@Test
	public void hotActivitiesListTheServersActivitiesAndOpenTheirGoods() throws Exception {
		main = launchApp();
		// The hot tab loads together with the page and holds four activities.
		waitFor(() -> tab(0) != null && count(tab(0), R.id.gridview) == 4);
		AdapterView<?> grid = (AdapterView<?>) tab(0).findViewById(R.id.gridview);
		assertEquals("新品首发", ((TextView) grid.getChildAt(0).findViewById(R.id.activityDescribe1)).getText().toString());
		// The first activity has flag 0, so it leads to its goods' detail, checked through the
		// goodsId in the detail request.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		waitFor(() -> page() instanceof GoodsDetailFragment && sent("queryGoodsDetail", "goodsId", "101"));
	}

	/** J15/J16: without the server both first tabs show the failed view; a tap on it loads again. */
	@Test
	public void failedFirstLoadsShowTheFailedViewAndATapRetries() throws Exception {
		// Stopped before launch, so the first loads of both tabs fail.
		ShopServer.stop();
		main = launchApp();
		waitFor(() -> tab(0) != null && tab(0).findViewById(R.id.failedpage_ll).isShown());
		// start's return is stored so that sent() reads the running server's log.
		server = ShopServer.start();
		tab(0).findViewById(R.id.failedpage_ll).performClick();
		waitFor(() -> count(tab(0), R.id.gridview) == 4 && !tab(0).findViewById(R.id.failedpage_ll).isShown());

		touchDrag(main.findViewById(R.id.nav_phone_niv), 0);
		waitFor(() -> tab(1) != null && tab(1).findViewById(R.id.failedpage_ll).isShown());
		tab(1).findViewById(R.id.failedpage_ll).performClick();
		// Checked against GONE rather than with isShown, so an INVISIBLE failed view would not
		// pass.
		waitFor(() -> count(tab(1), R.id.gridview) == 3 && tab(1).findViewById(R.id.failedpage_ll).getVisibility() == View.GONE);
	}

	/** J16: pulling up asks for more categories from the count shown; an empty page ends with the all-loaded note,
	 * a failed one with the tap-to-refresh footer, whose tap asks again (offline it asks to check the network). */
	@Test
	public void pullingUpTheCategoriesEndsWithTheAllLoadedNoteOrARefreshFooter() throws Exception {
		main = launchApp();
		touchDrag(main.findViewById(R.id.nav_phone_niv), 0);
		waitFor(() -> tab(1) != null && count(tab(1), R.id.gridview) == 3);
		final TextView footer = (TextView) tab(1).findViewById(R.id.tv_footerlayout);
		// With the server down, the pull-up request fails and the footer turns to the
		// tap-to-refresh text.
		ShopServer.stop();
		pullUp((PullToRefreshBase) tab(1).findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> footer.isShown() && "点击刷新".contentEquals(footer.getText()));
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored after the offline part.
		NetworkInfo connected = manager.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(manager);
		// With no active network, the footer's tap only shows a toast and leaves the footer in
		// place.
		network.setActiveNetworkInfo(null);
		footer.performClick();
		assertEquals("请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertTrue(footer.isShown());

		network.setActiveNetworkInfo(connected);
		server = ShopServer.start();
		// Back online, the tap starts the load at once: the pull view's last child shows the
		// loading text before any answer arrives.
		footer.performClick();
		PullToRefreshBase pull = (PullToRefreshBase) tab(1).findViewById(R.id.pull_refresh_scrollview);
		assertEquals("正在加载...", ((TextView) pull.getChildAt(pull.getChildCount() - 1).findViewById(R.id.pull_to_refresh_text)).getText().toString());
		// The server has no further categories, so the footer ends on the phone tab's all-loaded
		// note.
		waitFor(() -> footer.isShown() && main.getString(R.string.already_all_phone_category).contentEquals(footer.getText()));
		// currentShowSize is the number of categories already shown, 3, and the grid stays at 3.
		assertTrue(sent("queryPhoneAndHotGoods", "currentShowSize", "3"));
		assertEquals(3, count(tab(1), R.id.gridview));
	}

	/** J17: a category's goods come in pages of the server; pulling up appends the next page until the end note. */
	@Test
	public void categoryGoodsComePageByPageUntilTheEndNote() throws Exception {
		main = launchApp();
		// Position 2 of the phone tab opens the category titled 功能手机.
		openCategory(2);
		assertEquals("功能手机", title());
		final View list = page().getView();
		// 12 is the adapter count with header and footer rows included; the request further down
		// shows that 10 goods were on screen when more were asked for.
		waitFor(() -> count(list, android.R.id.list) == 12);
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		// getHeaderViewsCount skips the header rows to reach the first goods row.
		assertEquals("功能机 F1", ((TextView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.goods_name)).getText().toString());

		pullUp((PullToRefreshBase) list.findViewById(R.id.pull_goodslist_refresh_list));
		// The second page adds one row, from 12 to 13.
		waitFor(() -> count(list, android.R.id.list) == 13);
		assertTrue(sent("queryGoodsList", "currentShowSize", "10"));
		pullUp((PullToRefreshBase) list.findViewById(R.id.pull_goodslist_refresh_list));
		// A further pull brings no goods, and the footer shows the goods-list end note.
		waitFor(() -> main.getString(R.string.already_all_goodslist).equals(footer(list)));

		// A null view is enough for performItemClick; position 11 is expected to open goods 121.
		rows.performItemClick(null, 11, rows.getItemIdAtPosition(11));
		waitFor(() -> page() instanceof GoodsDetailFragment && sent("queryGoodsDetail", "goodsId", "121"));
	}

	/** J17: a failed first page shows the failed view, a failed next page the tap-to-refresh footer; taps retry. */
	@Test
	public void failedPagesOfACategoryOfferARetry() throws Exception {
		main = launchApp();
		touchDrag(main.findViewById(R.id.nav_phone_niv), 0);
		waitFor(() -> tab(1) != null && count(tab(1), R.id.gridview) == 3);
		// Stopped after the category grid has loaded, so only the goods list's first page fails.
		ShopServer.stop();
		AdapterView<?> grid = (AdapterView<?>) tab(1).findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		waitFor(() -> page() instanceof GoodsListFragment && page().getView() != null
				&& page().getView().findViewById(R.id.failedpage_ll).isShown());
		final View list = page().getView();
		server = ShopServer.start();
		list.findViewById(R.id.failedpage_ll).performClick();
		waitFor(() -> count(list, android.R.id.list) == 12);

		ShopServer.stop();
		// The server is down again for the next page, so the footer offers a refresh instead of
		// the failed view.
		pullUp((PullToRefreshBase) list.findViewById(R.id.pull_goodslist_refresh_list));
		waitFor(() -> main.getString(R.string.click_to_refresh).equals(footer(list)));
		server = ShopServer.start();
		((PullToRefreshListView) list.findViewById(R.id.pull_goodslist_refresh_list)).getFooterView().performClick();
		waitFor(() -> count(list, android.R.id.list) == 13);
	}

	/** J15: a picture view that is reused for another picture while the first still loads shows the second. */
	@Test
	public void aReusedPictureViewShowsItsNewPicture() throws Exception {
		main = launchApp();
		ImageView view = new ImageView(main);
		// A separate ImageLoader loads into the same view: the second display call replaces the
		// first before either has finished.
		ImageLoader loader = new ImageLoader(main);
		loader.display("http://open.shop.example/img/goods/901.png", view, 720, 720, 0);
		loader.display("http://open.shop.example/img/icon/902.png", view, 720, 720, 0);
		// waitFor returns on the first bitmap; settle then lets the other load finish too, so a
		// late result of the first call would already have overwritten the view before the width
		// check.
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
		settle();
		// The asserted width is the one expected of the second picture.
		assertEquals(154, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	/** J15: the picture caches are emptied after 40 s without requests, also when their folder is gone. */
	@Test
	public void pictureCachesAreEmptiedLaterEvenWithoutTheirFolder() throws Exception {
		main = launchApp();
		// listFiles returns null when the folder does not exist, so the launch must have created
		// mmb with its files.
		File disk = new File(app.getCacheDir(), "mmb");
		for (File f : disk.listFiles()) f.delete();
		// A folder can be deleted only once it is empty, hence the loop over its files before.
		assertTrue(disk.delete());
		// Advancing the main looper by 41 s runs the 40 s cleanup with the folder gone; the test
		// passes if nothing throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
	}

	/** J17: a category without goods shows the no-data note (here opened by a push of type 11). */
	@Test
	public void anEmptyCategoryShowsTheNoDataNote() throws Exception {
		// Built directly from an intent with type 11 and goodsId 99, skipping the splash, the way
		// a push opens the main screen.
		Intent push = new Intent(app, ShoppingMallActivity.class).putExtra("type", 11).putExtra("goodsId", 99);
		main = Robolectric.buildActivity(ShoppingMallActivity.class, push).setup().get();
		waitFor(() -> page() instanceof GoodsListFragment && page().getView() != null
				&& page().getView().findViewById(R.id.tv_goods_list_no_data).isShown());
		// The category id in the request is the push's goodsId.
		assertTrue(sent("queryGoodsList", "id", "99"));
	}
}
