/*
 * Drives the phone-knowledge reader through the app's screens and checks paging, the prev and next
 * buttons, the number of content requests and the failure toasts. openCatalogs reaches the catalog
 * list and draws frames until the cover's PageFlipView has left the catalog fragment. turn then
 * swipes the PageFlipView of the current page, and reading reads back the text file the reader has
 * open. contentRequests counts chapter-content requests in the server's shared log while holding
 * its monitor. A separate test builds a PagedTextReader directly and records what it draws with a
 * Canvas subclass that keeps only the drawn strings and their colour.
 */
package com.raldevex.shoppingmall.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.fragment.CatalogDetailFragment;
import com.raldevex.shoppingmall.fragment.CatalogFragment;
import com.raldevex.shoppingmall.fragment.RecommendSoftwareFragment;
import com.raldevex.shoppingmall.reader.PageFlipView;
import com.raldevex.shoppingmall.reader.PagedTextReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

/** J47 the phone-knowledge catalogs read page by page (seed: three short chapters, a title page and one text page each). */
public class ReaderJobsTest extends HotPageBase {

	ListView openCatalogs() throws Exception {
		openHotActivity(2, RecommendSoftwareFragment.class);
		tap(R.id.tv_phone_konwledge);
		CatalogFragment catalogs = waitForPage(CatalogFragment.class);
		// the cover flips away after a second (the screen is drawn frame by frame)
		waitFor(() -> drawFrame() && flipView((ViewGroup) catalogs.getView()) == null);
		return catalogs.getView().findViewById(R.id.lv_catalog);
	}

	/**
	 * Draws the whole window onto a throwaway bitmap of the window's size so the views go through
	 * a frame. It always returns true so it can sit first in a wait condition joined by &&.
	 */
	boolean drawFrame() {
		View screen = main.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		return true;
	}

	/**
	 * Looks only at the direct children of root, so a PageFlipView nested deeper is not found;
	 * null means the flip view is no longer there.
	 */
	static PageFlipView flipView(ViewGroup root) {
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof PageFlipView) return (PageFlipView) root.getChildAt(i);
		return null;
	}

	/** A page turn: a finger on the right half moves to the left (forward), on the left half to the right (back). */
	void turn(boolean forward) throws Exception {
		PageFlipView page = flipView((ViewGroup) page().getView());
		// The swipe spans the middle 60% of the width. For a 480-pixel view a forward turn goes
		// from 384 to 96 and a backward one from 96 to 384, with y fixed at 300.
		float w = page.getWidth(), from = forward ? w * 0.8f : w * 0.2f, to = forward ? w * 0.2f : w * 0.8f;
		long t = SystemClock.uptimeMillis();
		// All three events share the down time t, and the move and up follow 50 and 100 ms later,
		// so they form one drag gesture.
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 300, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 300, 0));
		waitFor(() -> true);
	}

	/** The text the reader has open. */
	String reading() throws Exception {
		// The path is fixed, so every chapter the reader opens is read back from this same file,
		// and the test tells chapters apart by their opening words.
		File book = new File(app.getFilesDir(), "phonecommonknowlegedir/phonecommonknowlege.txt");
		return new String(Files.readAllBytes(book.toPath()), StandardCharsets.UTF_8);
	}

	boolean shown(int id) {
		return page().getView().findViewById(id).isShown();
	}

	int contentRequests() {
		int n = 0;
		synchronized (server.requests) {
			// The log is walked inside a synchronized block on the list itself, the same monitor
			// the other request counters take.
			for (Map<String, String> r : server.requests) if ("queryAppIntroductionContent".equals(r.get("method"))) n++;
		}
		return n;
	}

	@Test
	public void readsTheEntriesPageByPageAndTurnsAcrossThem() throws Exception {
		ListView catalogs = openCatalogs();
		assertFalse(main.findViewById(R.id.title_bar).isShown());
		assertEquals(3, catalogs.getCount());
		assertEquals("如何清理手机内存", text(catalogs.getAdapter().getView(1, null, catalogs), R.id.tv_catalog_title));

		catalogs.performItemClick(null, 0, 0);
		waitFor(() -> page() instanceof CatalogDetailFragment && page().getView() != null);
		assertTrue(reading().startsWith("避免电量耗尽再充电。"));
		// On the first chapter's title page there is nothing before it, so only the next-page
		// button shows.
		assertFalse(shown(R.id.btn_prepage));
		assertTrue(shown(R.id.btn_nextpage));

		// Turning back from the very start gives the begin toast instead of a page.
		turn(false);
		assertTrue(toast(R.string.scroller_to_begin));
		// Two forward turns pass the first chapter's single text page and land in the second
		// chapter, which brings the content requests to two.
		turn(true);
		turn(true);
		waitFor(() -> reading().startsWith("卸载不用的应用。"));
		assertTrue(shown(R.id.btn_prepage));
		assertEquals(2, contentRequests());

		turn(false);
		waitFor(() -> reading().startsWith("避免电量耗尽再充电。"));
		assertFalse(shown(R.id.btn_prepage));
		// The buttons jump a whole chapter, so two taps go from the first chapter to the third.
		tap(R.id.btn_nextpage);
		tap(R.id.btn_nextpage);
		waitFor(() -> reading().startsWith("立即关机。"));
		// Three requests after four chapter visits (first, second, first again, third) means
		// returning to the first chapter sent no new request.
		assertEquals(3, contentRequests());
		// On the last chapter the next button hides, and forward turns past the end give the end
		// toast.
		assertFalse(shown(R.id.btn_nextpage));
		turn(true);
		turn(true);
		assertTrue(toast(R.string.scroller_to_end));

		tap(R.id.btn_back_catalog);
		waitForPage(CatalogFragment.class);
		tap(R.id.iv_close);
		waitForPage(RecommendSoftwareFragment.class);
		assertTrue(main.findViewById(R.id.title_bar).isShown());
	}

	/** What the reader draws: each text and the colour it is drawn in. */
	static class Drawn extends Canvas {
		/**
		 * Every string passed to drawText, in draw order; the last one drawn on a page is its page
		 * counter, which the counting test subtracts.
		 */
		final List<String> texts = new ArrayList<>();
		/**
		 * Holds only the colour of the most recent drawText call.
		 */
		int color;

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			color = paint.getColor();
		}

		/**
		 * Background fills and bitmaps are dropped, so a draw pass needs no real pixels.
		 */
		@Override
		public void drawColor(int color) {
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		}
	}

	/**
	 * Runs one draw pass on a fresh Drawn, so each page's record starts empty.
	 */
	static Drawn draw(PagedTextReader reader) {
		Drawn drawn = new Drawn();
		reader.draw(drawn);
		return drawn;
	}

	/** J47: a blank line takes a row both where pages are turned and where they are counted; the text has the
	 * app's colour. */
	@Test
	public void blankLinesTakeARowWhenPagesAreTurnedAndCounted() throws Exception {
		main = launchApp();
		StringBuilder text = new StringBuilder();
		// Forty short paragraphs, each followed by an empty line, make 80 lines. The row total
		// over all text pages equals 80 only if blank lines count as rows.
		for (int i = 1; i <= 40; i++) text.append("第").append(i).append("段\n\n");
		File book = new File(app.getFilesDir(), "book.txt");
		Files.write(book.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		// 320 by 480 is the page size, and the last argument is the title drawn on the title page.
		PagedTextReader reader = new PagedTextReader(main, 320, 480, "标题");
		reader.open(book.getPath());
		// The first draw after open is the title page, which counts as page 1.
		Drawn title = draw(reader);

		List<Drawn> pages = new ArrayList<>();
		int rows = 0;
		// Each page is drawn after nextPage and before isAtEnd is checked again, so the title page
		// is never part of pages.
		for (reader.nextPage(); !reader.isAtEnd(); reader.nextPage()) {
			pages.add(draw(reader));
			// Minus one drops the page counter string that ends every page, leaving only text
			// rows.
			rows += pages.get(pages.size() - 1).texts.size() - 1;
		}
		assertEquals(80, rows);
		// The title page's counter reads 1 over the total of text pages plus the title page, e.g.
		// 1/5 for four text pages.
		assertEquals("1/" + (pages.size() + 1), title.texts.get(title.texts.size() - 1));
		assertEquals(main.getResources().getColor(R.color.nav_txt_color_normal), pages.get(0).color);
	}

	@Test
	public void closingTheReaderReturnsToTheHub() throws Exception {
		// Position 2 is the last of the three chapters, so its next-page button is hidden.
		openCatalogs().performItemClick(null, 2, 2);
		waitFor(() -> page() instanceof CatalogDetailFragment && page().getView() != null);
		assertFalse(shown(R.id.btn_nextpage));
		page().getView().findViewById(R.id.iv_close).performClick();
		waitForPage(RecommendSoftwareFragment.class);
		assertTrue(main.findViewById(R.id.title_bar).isShown());
	}

	@Test
	public void failedLoadsAreTold() throws Exception {
		ListView catalogs = openCatalogs();
		// With the server stopped, opening a chapter toasts the failure and stays on the catalog
		// list.
		ShopServer.stop();
		catalogs.performItemClick(null, 1, 1);
		waitFor(() -> toast(R.string.failed_down_load));
		assertTrue(page() instanceof CatalogFragment);

		main.onBackPressed();
		waitForPage(RecommendSoftwareFragment.class);
		// Clearing the toast record means the next wait can only succeed on a new toast, not the
		// one from the chapter.
		ShadowToast.reset();
		tap(R.id.tv_phone_konwledge);
		waitFor(() -> toast(R.string.failed_down_load));
		assertTrue(page() instanceof RecommendSoftwareFragment);
	}
}
