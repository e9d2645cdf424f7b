/*
 * Robolectric tests drive the search page against the local ShopServer. They cover paging, the
 * match count in the title, keyword history as suggestions, keyword colouring, blank-keyword
 * warnings, the no-result fallback and retry after a failed load. The helpers read state straight
 * off the views: page() finds the fragment in R.id.content, view() looks inside it and rows()
 * counts goods entries. The field main is shared by the helpers within one test; openSearch()
 * launches the app on first use and waits for the page's first ten rows. searches() counts the
 * keyword requests the server logged, so tests wait on requests rather than on time.
 */
package com.raldevex.shoppingmall.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.fragment.GoodsDetailFragment;
import com.raldevex.shoppingmall.fragment.SearchFragment;
import com.raldevex.shoppingmall.view.PullToRefreshBase;

import java.util.Map;

import shopserver.ShopServer;

/** J25: search with paging, the count in the title, the history as suggestions, and its warnings. */
public class SearchJobsTest extends AppTestBase {
	/**
	 * Null until openSearch() launches the app, or until a test that launches the app itself
	 * assigns it.
	 */
	ShoppingMallActivity main;


	/**
	 * May be null, or a fragment whose view is not made yet, which is why the wait conditions
	 * check getView() before reading views.
	 */
	Fragment page() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	View view(int id) {
		return page().getView().findViewById(id);
	}

	String title() {
		return ((TextView) main.findViewById(R.id.title_bar).findViewById(R.id.title)).getText().toString();
	}

	/**
	 * The list count less two entries that are not goods rows, so a first page of ten goods reads
	 * 10 while the ListView reports 12.
	 */
	int rows() {
		return ((ListView) view(android.R.id.list)).getCount() - 2;
	}

	/**
	 * Counts logged searchByKeyWord requests whose keywords equal the argument exactly, spaces
	 * included. A null argument counts requests sent with no keywords parameter at all, which is
	 * how the all-goods load shows up.
	 */
	int searches(String keywords) {
		int n = 0;
		synchronized (server.requests) {
			for (Map<String, String> r : server.requests)
				if ("searchByKeyWord".equals(r.get("method")) && (keywords == null ? !r.containsKey("keywords") : keywords.equals(r.get("keywords")))) n++;
		}
		return n;
	}

	AutoCompleteTextView openSearch() throws Exception {
		// Reuses main when it is set, so a second call from suggestions() reopens search in the
		// same activity and reads the history that activity stored.
		if (main == null) main = launchApp();
		main.findViewById(R.id.search).performClick();
		// Ten rows mean the page's first all-goods load has finished before the caller types
		// anything.
		waitFor(() -> page() instanceof SearchFragment && page().getView() != null && rows() == 10);
		return (AutoCompleteTextView) view(R.id.auto);
	}

	void search(String text) {
		((TextView) view(R.id.auto)).setText(text);
		// Returns right after the click; the reply arrives later, so callers wait on searches() or
		// on the title.
		view(R.id.searchgoods).performClick();
	}

	/** The history the search page offers when it opens again. */
	String suggestions() throws Exception {
		settle(); // the last search is answered before its page is left
		// Leaving and reopening the page makes the field load the stored history into its adapter
		// again.
		main.onBackPressed();
		AutoCompleteTextView input = openSearch();
		StringBuilder shown = new StringBuilder();
		// Every entry is followed by a comma, so the history 壳, 手机壳 reads "壳,手机壳,".
		for (int i = 0; i < input.getAdapter().getCount(); i++) shown.append(input.getAdapter().getItem(i)).append(',');
		return shown.toString();
	}

	String footer() {
		TextView footer = (TextView) view(R.id.listview_footer);
		// Null while the footer is hidden, so a wait for the end note cannot match text left in a
		// hidden footer.
		return footer.isShown() ? footer.getText().toString() : null;
	}

	/** J25: the matches come page by page, with the total in the title, until the end note; a row opens its goods. */
	@Test
	public void matchesComePageByPageWithTheirCountInTheTitle() throws Exception {
		openSearch();
		assertEquals(main.getString(R.string.search), title());
		search("功能机");
		// Eleven goods match, and the title shows that total although only the first page of ten
		// is listed.
		waitFor(() -> title().equals(main.getString(R.string.searchResult) + "(11)"));
		assertEquals(10, rows());
		assertTrue(((TextView) view(R.id.list_title)).getText().toString().contains("功能机"));

		// The first pull-up fetches the second page and adds the eleventh row. The second pull-up
		// finds nothing more and shows the end note, so three requests with this keyword go out in
		// all.
		pullUp((PullToRefreshBase) view(R.id.pull_goods_refresh_list));
		waitFor(() -> rows() == 11);
		pullUp((PullToRefreshBase) view(R.id.pull_goods_refresh_list));
		waitFor(() -> main.getString(R.string.already_all_search_ret).equals(footer()));
		assertEquals(3, searches("功能机"));

		ListView list = (ListView) view(android.R.id.list);
		// The entry at position 11 opens the goods named 功能机 F11.
		list.performItemClick(null, 11, list.getItemIdAtPosition(11));
		waitFor(() -> page() instanceof GoodsDetailFragment && page().getView() != null
				&& "功能机 F11".equals(((TextView) view(R.id.goodId)).getText().toString()));
	}

	/** J25: the history keeps the last five keywords, newest first, space-separated words apart, and suggests
	 * those that start with what is typed. */
	@Test
	public void historyKeepsTheLastFiveKeywordsAsSuggestions() throws Exception {
		AutoCompleteTextView input = openSearch();
		// There is no history yet, so the field starts without an adapter.
		assertEquals(null, input.getAdapter());
		for (String k : new String[] { "壳", "机", "充电器" }) {
			// Each search waits for its own request, so the history order follows the loop.
			search(k);
			waitFor(() -> searches(k) == 1);
		}
		input.requestFocus();
		// With the field focused and set as the activity's current focus, Enter submits just like
		// the button, and the keyword is sent untrimmed.
		org.robolectric.Shadows.shadowOf(main).setCurrentFocus(input);
		input.setText("  功能机   F1 ");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> searches("  功能机   F1 ") == 1);
		// Repeating 壳 only moves it to the front. The wait also covers the loading dialog closing.
		search("壳");
		waitFor(() -> searches("壳") == 2 && !ShadowDialog.getLatestDialog().isShowing());

		// After 壳, 机, 充电器, "  功能机   F1 " and 壳 again, the phrase is split into its two words and
		// five entries are kept newest first: 壳, F1, 功能机, 充电器, 机.
		assertEquals("壳,F1,功能机,充电器,机,", suggestions());
		final AutoCompleteTextView again = (AutoCompleteTextView) view(R.id.auto);
		again.requestFocus();
		// Focusing the reopened field pops the suggestions up before anything is typed.
		assertTrue(again.isPopupShowing());
		// Suggestions filter by prefix: 功 leaves only 功能机, and F leaves only F1.
		again.setText("功");
		waitFor(() -> again.getAdapter().getCount() == 1 && "功能机".equals(again.getAdapter().getItem(0)));
		again.setText("F");
		waitFor(() -> again.getAdapter().getCount() == 1 && "F1".equals(again.getAdapter().getItem(0)));
	}

	/** J25: a keyword counts as stored only as a whole entry; one that ends a longer entry leaves that entry whole. */
	@Test
	public void historyMatchesWholeEntriesOnly() throws Exception {
		openSearch();
		for (String k : new String[] { "手机壳", "壳" }) {
			search(k);
			waitFor(() -> searches(k) == 1);
		}
		// 壳 is added as its own entry although the older entry 手机壳 ends with it.
		assertEquals("壳,手机壳,", suggestions());
	}

	/** J25: every occurrence of a keyword in a goods name is coloured. */
	@Test
	public void everyOccurrenceOfAKeywordIsColoured() throws Exception {
		openSearch();
		search("1");
		// The keyword "1" matches four goods.
		waitFor(() -> title().equals(main.getString(R.string.searchResult) + "(4)"));
		ListView list = (ListView) view(android.R.id.list);
		Spanned name = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.goods_name);
			if (t != null && t.getText().toString().equals("功能机 F11")) name = (Spanned) t.getText();
		}
		// In "功能机 F11" the two 1s sit at indices 5 and 6 (功0 能1 机2 space3 F4), and each must carry
		// exactly one colour span.
		for (int at : new int[] { 5, 6 }) assertEquals(1, name.getSpans(at, at + 1, ForegroundColorSpan.class).length);
	}

	/** J25: empty or blank keywords are refused with a warning and the field is cleared. */
	@Test
	public void blankKeywordsAreRefused() throws Exception {
		openSearch();
		for (String blank : new String[] { "", "   " }) {
			// The toast is reset on each pass, so each check sees the warning from its own tap.
			ShadowToast.reset();
			search(blank);
			assertEquals(main.getString(R.string.search_keyword_empty), ShadowToast.getTextOfLatestToast());
			// The field is cleared even when it held only spaces.
			assertEquals("", ((TextView) view(R.id.auto)).getText().toString());
		}
		// No request carries the all-space keyword.
		assertEquals(0, searches("   "));
	}

	/** J25: a keyword without matches shows the no-result warning over all goods. */
	@Test
	public void aKeywordWithoutMatchesShowsTheWarningOverAllGoods() throws Exception {
		openSearch();
		search("不存在的商品");
		// A second request without keywords, after the page's first load, is the all-goods list
		// shown under the warning.
		waitFor(() -> view(R.id.no_search_result_warning).isShown() && searches(null) == 2);
		// With nothing matched, the title carries no count.
		assertEquals(main.getString(R.string.searchResult), title());
		waitFor(() -> rows() == 10);
		// A later search with results shows the list title again.
		search("功能机");
		waitFor(() -> title().equals(main.getString(R.string.searchResult) + "(11)"));
		assertTrue(view(R.id.list_title).isShown());
	}

	/** J25: a failed load shows the failed view; a tap on it repeats the failed request (all goods, or the search). */
	@Test
	public void failedLoadsOfferARetryOfTheSameRequest() throws Exception {
		main = launchApp();
		// The app is already launched when the server stops, so only the search page's load fails.
		ShopServer.stop();
		main.findViewById(R.id.search).performClick();
		waitFor(() -> page() instanceof SearchFragment && page().getView() != null && view(R.id.failedpage_ll).isShown());
		// server is reassigned because the helpers read the restarted instance's request log.
		server = ShopServer.start();
		view(R.id.failedpage_ll).performClick();
		waitFor(() -> rows() == 10 && !view(R.id.failedpage_ll).isShown());
		settle(); // the rows' pictures are loaded before the server goes

		ShopServer.stop();
		search("功能机");
		waitFor(() -> view(R.id.failedpage_ll).isShown());
		// While the failed view shows, the result list is hidden.
		assertFalse(view(R.id.pull_goods_refresh_list).isShown());
		server = ShopServer.start();
		view(R.id.failedpage_ll).performClick();
		// The eleven-match title proves the retry repeated the keyword search rather than the
		// all-goods load.
		waitFor(() -> title().equals(main.getString(R.string.searchResult) + "(11)") && rows() == 10);
	}
}
