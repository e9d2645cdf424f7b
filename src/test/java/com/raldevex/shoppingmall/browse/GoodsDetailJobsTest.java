/*
 * Walks the goods detail flows end to end against ShopServer. Most tests reach goods 101 through
 * the first hot activity with openHotGoods, then tap tabs, galleries, steppers and related goods,
 * and wait for the fragments swapped into R.id.content. view(), text() and allText() read what the
 * current page shows. tabContent() switches the detail's TabHost and returns the tab now shown,
 * and sent() looks up requests in the server log. Failure paths stop the server before a load and
 * start it again before the retry tap. The detail's tab content relies on PlatformTabHost building
 * each tab only when it is shown.
 */
package com.raldevex.shoppingmall.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.fragment.BigImageFragment;
import com.raldevex.shoppingmall.fragment.SoftwareScreenshotFragment;
import com.raldevex.shoppingmall.fragment.BrowseMarkFragment;
import com.raldevex.shoppingmall.fragment.DetailQualityFragment;
import com.raldevex.shoppingmall.fragment.GoodsDetailFragment;
import com.raldevex.shoppingmall.fragment.HotCommentFragment;
import com.raldevex.shoppingmall.fragment.ParamsPageFragment;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.view.PullToRefreshBase;
import com.raldevex.shoppingmall.view.PullToRefreshListView;

import java.util.Map;

import shopserver.ShopServer;

/** J18–J22, J29, J43: goods detail, its tabs, all comments, big images, the choice of colour and quantity,
 * related goods and the browse history. */
public class GoodsDetailJobsTest extends AppTestBase {
	/**
	 * Set at the start of every test; every helper reads pages through it.
	 */
	ShoppingMallActivity main;


	Fragment page() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	/**
	 * Searches only the current page's view, so it throws NullPointerException while that fragment
	 * has no view; the waitFor conditions check getView() first.
	 */
	View view(int id) {
		return page().getView().findViewById(id);
	}

	/**
	 * Casts without a check, so v must be a TextView.
	 */
	String text(View v) {
		return ((TextView) v).getText().toString();
	}

	boolean sent(String method, String key, String value) {
		synchronized (server.requests) {
			for (Map<String, String> r : server.requests)
				if (method.equals(r.get("method")) && value.equals(r.get(key))) return true;
		}
		return false;
	}

	/**
	 * Ready means a GoodsDetailFragment with a view whose name field matches, so a previous goods'
	 * detail still on screen does not count.
	 */
	boolean detailShown(String name) {
		return page() instanceof GoodsDetailFragment && page().getView() != null && name.equals(text(view(R.id.goodId)));
	}

	/** From the start to the detail of goods 101 through the first hot activity. */
	void openHotGoods() throws Exception {
		main = launchApp();
		// Waits until the hot tab's grid has items before clicking its first cell.
		waitFor(() -> hotGrid() != null && hotGrid().getAdapter().getCount() > 0);
		hotGrid().performItemClick(hotGrid().getChildAt(0), 0, 0);
		waitFor(() -> detailShown("星耀X1 智能手机"));
	}

	/**
	 * Null until the pager has created tab 0 and its view, which is found by the
	 * FragmentPagerAdapter tag.
	 */
	AdapterView<?> hotGrid() {
		Fragment hot = page().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":0");
		return hot == null || hot.getView() == null ? null : (AdapterView<?>) hot.getView().findViewById(R.id.gridview);
	}

	View tabContent(final int tab) throws Exception {
		final TabHost host = (TabHost) view(android.R.id.tabhost);
		// A click on the tab indicator switches the tab as a user's tap would; the wait covers the
		// switch reaching the TabHost.
		host.getTabWidget().getChildTabViewAt(tab).performClick();
		waitFor(() -> host.getCurrentTab() == tab);
		// getCurrentView is the content of the tab just chosen, built when it is first shown.
		return host.getCurrentView();
	}

	/** The detail pages' fly-to-cart layers on the window. */
	int animationLayers() {
		// Only direct children of the decor view are counted; a layer nested deeper would not be.
		ViewGroup window = (ViewGroup) main.getWindow().getDecorView();
		int n = 0;
		for (int i = 0; i < window.getChildCount(); i++) if (window.getChildAt(i).getId() == R.id.anim_layout) n++;
		return n;
	}

	/**
	 * Collects the text of a view tree depth-first: each TextView adds its text plus a newline,
	 * each group adds its children's text in order, and any other view adds nothing. For example,
	 * TextViews a then b give "a\nb\n".
	 */
	String allText(View v) {
		// Buttons and other TextView subclasses are counted as text too.
		if (v instanceof TextView) return text(v) + "\n";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(allText(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** J18: the detail shows the goods' name, activity price, market price, popularity, sold count and its lines. */
	@Test
	public void detailShowsTheGoodsOfTheServer() throws Exception {
		openHotGoods();
		// Prices appear after their label and the ￥ sign with one decimal place.
		assertEquals("活动价：￥1699.0", text(view(R.id.tv_maimaibao_price)));
		assertEquals("￥1999.0", text(view(R.id.tv_market_price)));
		assertEquals("人气：812", text(view(R.id.tv_human_qi)));
		assertEquals("已售：35", text(view(R.id.tv_have_sell)));
		// The activity lines are separate TextViews inside ll_activity_info, so allText joins them
		// with newlines.
		assertEquals("限时直降100元\n赠送手机壳\n赠送贴膜\n", allText(view(R.id.ll_activity_info)));
		// ScreenInfo.currentGoodsId follows the goods on screen; it is reset to 0 before each
		// test.
		assertEquals(101, ScreenInfo.currentGoodsId);
	}

	/** J18: a failed load shows the failed view; a tap on it loads again. */
	@Test
	public void aFailedDetailOffersARetry() throws Exception {
		main = launchApp();
		waitFor(() -> hotGrid() != null && hotGrid().getAdapter().getCount() > 0);
		// Stopped after the grid has loaded, so only the detail request fails.
		ShopServer.stop();
		hotGrid().performItemClick(hotGrid().getChildAt(0), 0, 0);
		waitFor(() -> page() instanceof GoodsDetailFragment && page().getView() != null && view(R.id.failedpage_ll).isShown());
		server = ShopServer.start();
		view(R.id.failedpage_ll).performClick();
		waitFor(() -> detailShown("星耀X1 智能手机") && !view(R.id.failedpage_ll).isShown());
	}

	/** J19: recommendation first; parameters cut to 8 lines with a link to all; quality pages; comments with a more row. */
	@Test
	public void detailTabsShowReasonParametersQualityAndComments() throws Exception {
		openHotGoods();
		// Tab 0 is the recommendation, with two reason lines.
		assertEquals("旗舰芯片，续航两天\n6.1英寸屏幕\n", allText(tabContent(0)));

		final View params = tabContent(1);
		// Tab 1 loads its parameters when first shown; the wait ends when the look-all link
		// appears, with the parameter text capped at 8 lines.
		waitFor(() -> params.findViewById(R.id.tv_look_all_params).isShown());
		assertEquals(8, ((TextView) params.findViewById(R.id.tv_detail_params)).getMaxLines());
		params.findViewById(R.id.tv_look_all_params).performClick();
		waitFor(() -> page() instanceof ParamsPageFragment && page().getView() != null);
		// The full parameters page ends with the size line.
		assertTrue(text(view(R.id.tv_phone_params)).endsWith("尺寸：150×72×8毫米"));
		// While that page shows, the title bar switches to the parameters title.
		assertEquals(main.getString(R.string.detail_params_of_phone), text(main.findViewById(R.id.title_bar).findViewById(R.id.title)));
		main.onBackPressed();
		waitFor(() -> detailShown("星耀X1 智能手机"));

		// The second quality item of tab 2 opens a quality page.
		tabContent(2).findViewById(R.id.tv_quality_2).performClick();
		waitFor(() -> page() instanceof DetailQualityFragment);
		main.onBackPressed();
		waitFor(() -> detailShown("星耀X1 智能手机"));

		final View comments = tabContent(3);
		// The comment count view exists only once tab 3's comments have loaded.
		waitFor(() -> comments.findViewById(R.id.tv_z_comment_size) != null);
		assertEquals("11", text(comments.findViewById(R.id.tv_z_comment_size)));
		// The tab's root is expected to hold four direct children, the more row included.
		assertEquals(4, ((ViewGroup) comments).getChildCount());
		assertEquals("续航怎么样？", text(comments.findViewById(R.id.tv_hot_comment_custom)));
	}

	/** J19: a goods without comments says so; tabs whose load failed say so and load again on a tap. */
	@Test
	public void commentTabSaysNoneOrFailedAndRetries() throws Exception {
		openHotGoods();
		// Stopped before tabs 1 and 3 are first shown, so both of their loads fail.
		ShopServer.stop();
		final View params = tabContent(1);
		final View comments = tabContent(3);
		// The failure message is two string resources joined; the comment tab shows it as its only
		// text, the parameters tab in its parameter field.
		final String failed = main.getString(R.string.detail_failed_download) + main.getString(R.string.detail_failed_download_02);
		waitFor(() -> allText(comments).equals(failed + "\n") && text(params.findViewById(R.id.tv_detail_params)).equals(failed));
		// After the restart, a tap on the comment tab's message row and a tap on the parameter
		// text each load again.
		server = ShopServer.start();
		((ViewGroup) comments).getChildAt(0).performClick();
		params.findViewById(R.id.tv_detail_params).performClick();
		waitFor(() -> comments.findViewById(R.id.tv_z_comment_size) != null
				&& text(params.findViewById(R.id.tv_detail_params)).startsWith("屏幕：6.1英寸"));

		View related = view(R.id.myHscroll);
		// A tap on the first related goods in the horizontal list opens its detail.
		touchDrag(related, ((ViewGroup) related).getChildAt(0), 0);
		waitFor(() -> detailShown("星耀A5 智能手机"));
		// This goods shows a different price label from goods 101.
		assertEquals("超值价：￥1199.0", text(view(R.id.tv_maimaibao_price)));
		final View none = tabContent(3);
		// Its comment tab holds only the no-hot-comment note.
		waitFor(() -> allText(none).equals(main.getString(R.string.detail_no_hot_comment) + "\n"));
	}

	/** J20: all comments of a goods come page by page under its name, until the end note. */
	@Test
	public void allCommentsComePageByPage() throws Exception {
		openHotGoods();
		final View comments = tabContent(3);
		waitFor(() -> comments.findViewById(R.id.ll_z_detail_hot_comment_more) != null);
		// The more row opens the full comment list.
		comments.findViewById(R.id.ll_z_detail_hot_comment_more).performClick();
		waitFor(() -> page() instanceof HotCommentFragment && page().getView() != null
				&& ((ListView) view(android.R.id.list)).getCount() == 13);
		ListView list = (ListView) view(android.R.id.list);
		// Child 1 of the list is the heading: the goods name followed by 全部评论.
		assertEquals("星耀X1 智能手机全部评论", text(list.getChildAt(1)));

		pullUp((PullToRefreshBase) view(R.id.pull_refresh_scrollview_hot_comment));
		waitFor(() -> ((ListView) view(android.R.id.list)).getCount() == 14);
		// The next page is asked for from the 10 comments already shown.
		assertTrue(sent("getCommentsList", "currentShowSize", "10"));
		pullUp((PullToRefreshBase) view(R.id.pull_refresh_scrollview_hot_comment));
		// A further pull brings nothing new, and the footer shows the latest-data note.
		waitFor(() -> view(R.id.listview_footer).isShown()
				&& main.getString(R.string.already_latest_data_hot_comment).equals(text(view(R.id.listview_footer))));
	}

	/** J20: a failed first page shows the failed view, a failed next page the tap-to-refresh footer; taps retry. */
	@Test
	public void failedCommentPagesOfferARetry() throws Exception {
		openHotGoods();
		final View comments = tabContent(3);
		waitFor(() -> comments.findViewById(R.id.ll_z_detail_hot_comment_more) != null);
		// The server goes down before the more row is tapped, so the list's first page fails.
		ShopServer.stop();
		comments.findViewById(R.id.ll_z_detail_hot_comment_more).performClick();
		waitFor(() -> page() instanceof HotCommentFragment && page().getView() != null && view(R.id.failedpage_ll).isShown());
		server = ShopServer.start();
		view(R.id.failedpage_ll).performClick();
		waitFor(() -> ((ListView) view(android.R.id.list)).getCount() == 13 && !view(R.id.failedpage_ll).isShown());

		// The server is down again for the second page: the footer offers a refresh, and the list
		// keeps its 13 entries.
		ShopServer.stop();
		pullUp((PullToRefreshBase) view(R.id.pull_refresh_scrollview_hot_comment));
		waitFor(() -> view(R.id.listview_footer).isShown()
				&& main.getString(R.string.click_to_refresh).equals(text(view(R.id.listview_footer))));
		// The footer view is then tapped directly, which asks for the next page again.
		server = ShopServer.start();
		((PullToRefreshListView) view(R.id.pull_refresh_scrollview_hot_comment)).getFooterView().performClick();
		waitFor(() -> ((ListView) view(android.R.id.list)).getCount() == 14);
	}

	/** J21: a thumbnail opens the big images without the title bar; the arrows stop at the first and last image,
	 * a tap on the image goes back. */
	@Test
	public void bigImagesStopAtTheirEnds() throws Exception {
		openHotGoods();
		AdapterView<?> gallery = (AdapterView<?>) view(R.id.gallery1);
		// The click passes the gallery's selected view and position 2; the viewer is expected to
		// open on image 1 of 2.
		gallery.performItemClick(gallery.getSelectedView(), 2, 2);
		waitFor(() -> page() instanceof BigImageFragment && page().getView() != null);
		// The big image page hides the title bar.
		assertFalse(main.findViewById(R.id.title_bar).isShown());
		assertEquals("1/2", text(view(R.id.img_num)));
		// The left arrow is hidden on the first image, and the right arrow on the last.
		assertFalse(view(R.id.bigimg_left).isShown());
		view(R.id.bigimg_right).performClick();
		waitFor(() -> "2/2".equals(text(view(R.id.img_num))));
		assertFalse(view(R.id.bigimg_right).isShown());
		assertTrue(view(R.id.bigimg_left).isShown());

		((ViewGroup) view(R.id.big_img_viewpager)).getChildAt(1).performClick();
		// A tap on the pager's second child leads back to the detail, and the title bar shows
		// again.
		waitFor(() -> detailShown("星耀X1 智能手机"));
		assertTrue(main.findViewById(R.id.title_bar).isShown());
	}

	/** J21: a software's screenshots open the same way in the second viewer (here from a download notification). */
	@Test
	public void softwareScreenshotsStopAtTheirEnds() throws Exception {
		// Opened straight from an intent with recommendAppFlag 7, the way a download notification
		// opens it.
		Intent open = new Intent(app, ShoppingMallActivity.class).putExtra("recommendAppFlag", 7);
		main = Robolectric.buildActivity(ShoppingMallActivity.class, open).setup().get();
		waitFor(() -> page() != null && page().getView() != null
				&& ((AdapterView<?>) view(R.id.gallery_picture_list)).getAdapter() != null);
		AdapterView<?> gallery = (AdapterView<?>) view(R.id.gallery_picture_list);
		// Position 1 opens the viewer on the second of two screenshots, so the right arrow is
		// hidden.
		gallery.performItemClick(gallery.getChildAt(0), 1, 1);
		waitFor(() -> page() instanceof SoftwareScreenshotFragment && page().getView() != null);
		assertEquals("2/2", text(view(R.id.img_num)));
		assertFalse(view(R.id.bigimg_right).isShown());
		view(R.id.bigimg_left).performClick();
		waitFor(() -> "1/2".equals(text(view(R.id.img_num))));
		assertFalse(view(R.id.bigimg_left).isShown());
		assertTrue(view(R.id.bigimg_right).isShown());
	}

	/** J22: a colour choice shows its price when the goods has no activity; the stepper stays within 1–99. */
	@Test
	public void colourChoiceShowsItsPriceAndTheStepperStaysWithinBounds() throws Exception {
		main = launchApp();
		waitFor(() -> hotGrid() != null);
		// The search button on the main screen opens the search page with its input field.
		main.findViewById(R.id.search).performClick();
		waitFor(() -> page() != null && page().getView() != null && view(R.id.auto) != null);
		((TextView) view(R.id.auto)).setText("硅胶");
		// A search for 硅胶 lists three results, and row 1 opens 硅胶手机壳.
		view(R.id.searchgoods).performClick();
		waitFor(() -> ((ListView) view(android.R.id.list)).getCount() == 3);
		ListView results = (ListView) view(android.R.id.list);
		// performItemClick with a null view runs the list's click listener for position 1.
		results.performItemClick(null, 1, results.getItemIdAtPosition(1));
		waitFor(() -> detailShown("硅胶手机壳"));

		// The view with id 2012 is a colour choice; clicking it selects it and shows its own
		// prices.
		view(2012).performClick();
		assertEquals("超值价：￥29.0", text(view(R.id.tv_maimaibao_price)));
		assertEquals("￥39.0", text(view(R.id.tv_market_price)));
		assertTrue(view(2012).isSelected());

		TextView num = (TextView) view(R.id.num);
		// Minus at 1 stays at 1.
		view(R.id.minus).performClick();
		assertEquals("1", text(num));
		// A hundred adds starting from 1 stop at the upper bound of 99.
		for (int i = 0; i < 100; i++) view(R.id.add).performClick();
		assertEquals("99", text(num));
		view(R.id.minus).performClick();
		assertEquals("98", text(num));
		// A cleared field counts as 1.
		num.setText("");
		view(R.id.add).performClick();
		assertEquals("2", text(num));
	}

	/** J29/J43: a related goods opens its detail; the history lists the goods seen, newest first, and reopens one
	 * (which makes it the newest); without a reply it says the download failed. */
	@Test
	public void relatedGoodsOpenAndTheHistoryReopensWhatWasSeen() throws Exception {
		main = launchApp();
		// The more button opens a popup window, and its browse_history item opens the history
		// page.
		main.findViewById(R.id.more).performClick();
		org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.browse_history).performClick();
		waitFor(() -> page() instanceof BrowseMarkFragment && page().getView() != null);
		// Before any goods has been viewed, the history shows the no-history note.
		assertTrue(view(R.id.tv_z_no_history).isShown());
		main.onBackPressed();

		waitFor(() -> hotGrid() != null && hotGrid().getAdapter().getCount() > 0);
		hotGrid().performItemClick(hotGrid().getChildAt(0), 0, 0);
		waitFor(() -> detailShown("星耀X1 智能手机"));
		View related = view(R.id.myHscroll);
		// Goods 101 has four related goods; the second of them is tapped.
		assertEquals(4, ((AdapterView<?>) related).getAdapter().getCount());
		touchDrag(related, ((ViewGroup) related).getChildAt(1), 0);
		waitFor(() -> detailShown("星耀Lite 智能手机"));
		assertEquals("活动价：￥799.0", text(view(R.id.tv_maimaibao_price)));
		// Opening a second detail leaves one fly-to-cart layer on the window.
		assertEquals(1, animationLayers());

		// Two backs return to the main screen with an empty back stack, and the layer is gone.
		main.onBackPressed();
		main.onBackPressed();
		waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0 && main.findViewById(R.id.more).isShown());
		assertEquals(0, animationLayers());
		main.findViewById(R.id.more).performClick();
		org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.browse_history).performClick();
		waitFor(() -> page() instanceof BrowseMarkFragment && page().getView() != null);
		final ListView marks = (ListView) view(R.id.lv_browse_mark);
		// Both viewed goods are listed, newest first.
		assertEquals(2, marks.getCount());
		assertEquals("星耀Lite 智能手机", text(marks.getChildAt(0).findViewById(R.id.tv_browse_goods_name)));

		// With the server down, reopening goods 101 from the history only shows the
		// download-failed toast.
		ShopServer.stop();
		marks.performItemClick(marks.getChildAt(1), 1, 1);
		waitFor(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		server = ShopServer.start();
		marks.performItemClick(marks.getChildAt(1), 1, 1);
		// Reopening sends checkIfOutOfDate for goods 101 and shows its detail.
		waitFor(() -> detailShown("星耀X1 智能手机") && sent("checkIfOutOfDate", "goodsId", "101"));
		main.onBackPressed();
		waitFor(() -> page() instanceof BrowseMarkFragment && page().getView() != null);
		// After back, goods 101 heads the history again as the newest.
		assertEquals("星耀X1 智能手机", text(((ListView) view(R.id.lv_browse_mark)).getChildAt(0).findViewById(R.id.tv_browse_goods_name)));
	}
}
