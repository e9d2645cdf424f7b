/*
 * Tests the performance-check page opened from the hot-activities grid with flag 1. It covers the
 * device-parameters text, the three rating lines, the recommended goods tiles and a tap into a
 * goods detail. Screen qualifiers in @Config, together with ShadowBuild.setBrand, decide which
 * fixed values the page shows for the maker's models. The last test shows a failed goods load
 * being retried by tapping the failure text.
 */
package com.raldevex.shoppingmall.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.fragment.GoodsDetailFragment;
import com.raldevex.shoppingmall.fragment.PerformanceCheckFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import shopserver.ShopServer;

/** J51 the phone's performance check with the goods recommended for it (seed: six accessories on shelf). */
public class PerformanceJobsTest extends HotPageBase {

	View openCheck() throws Exception {
		return openHotActivity(1, PerformanceCheckFragment.class).getView();
	}

	/** The goods tiles, two to a row. */
	static View tile(View page, int i) {
		ViewGroup rows = page.findViewById(R.id.checkgoodsll);
		// Tile i sits in row i / 2 at column i % 2, so tile 5 is the second child of the third
		// row. The result is null until that row exists.
		return rows.getChildCount() <= i / 2 ? null : ((ViewGroup) rows.getChildAt(i / 2)).getChildAt(i % 2);
	}

	@Test
	public void ranksTheDeviceAndOpensARecommendedGoods() throws Exception {
		View page = openCheck();
		String params = text(page, R.id.phone_params);
		assertTrue(params, params.startsWith("品牌型号：" + Build.BRAND + "-" + Build.MODEL));
		assertTrue(params, params.contains("\n操作系统：安卓" + Build.VERSION.RELEASE + "\n运行内存："));
		// No CPU frequency can be read here (ranks as poor), Android 15 with gigabytes of memory is smooth,
		// and the overall level follows the poorer of the two.
		assertEquals("CPU性能：普通", text(page, R.id.cpu_powerful));
		assertEquals("系统流畅度：流畅", text(page, R.id.sys_smooth));
		assertEquals("综合性能：普通", text(page, R.id.whole_well));

		// Waiting for tile 5 means all six recommended goods are laid out.
		waitFor(() -> tile(page, 5) != null);
		assertEquals("硅胶手机壳", text(tile(page, 0), R.id.goodsTypeName));
		View second = tile(page, 1);
		long t = SystemClock.uptimeMillis();
		// A down and an up 80 ms apart, moving only one pixel, still count as a tap. It opens the
		// second goods, whose detail gets goodsId 202.
		second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		second.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 21, 21, 0));
		assertEquals(202, waitForPage(GoodsDetailFragment.class).getArguments().getInt("goodsId"));
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp-mdpi")
	public void theMakersOwnPhoneShowsItsModelsFixedValues() throws Exception {
		// With this brand on a 720 by 1280 screen, the page shows fixed processor, memory and
		// storage values and a CPU rating different from the first test's.
		ShadowBuild.setBrand("大Q");
		String params = text(openCheck(), R.id.phone_params);
		assertTrue(params, params.startsWith("品牌型号：大Q-" + Build.MODEL + "\n处理器：四核1.3GHz\n"));
		assertTrue(params, params.contains("\n运行内存：1GB\n") && params.endsWith("\n机身存储：8GB"));
		assertEquals("CPU性能：强大", text(page().getView(), R.id.cpu_powerful));
		assertEquals("系统流畅度：流畅", text(page().getView(), R.id.sys_smooth));
	}

	@Test
	@Config(qualifiers = "w480dp-h854dp-mdpi")
	public void theMakersSmallModelShowsMemoryBelowAGigabyte() throws Exception {
		// The same brand on a 480 by 854 screen gives another model name. Its memory line matches
		// Formatter's text for 512 MiB, which is below a gigabyte.
		ShadowBuild.setBrand("大Q");
		String params = text(openCheck(), R.id.phone_params);
		assertTrue(params, params.startsWith("品牌型号：大Q-青春版\n"));
		assertTrue(params, params.contains("\n运行内存：" + Formatter.formatFileSize(main, 512 * 1024 * 1024) + "\n"));
	}

	@Test
	public void aFailedRecommendationIsRetriedByATap() throws Exception {
		// The grid is loaded before the server stops, so only the recommendation request fails.
		hotActivities();
		ShopServer.stop();
		View page = openCheck();
		View retry = page.findViewById(R.id.tv_network_failed);
		waitFor(retry::isShown);
		// The server is restarted before the tap, so the retried load reaches a running server.
		restartShop();
		retry.performClick();
		waitFor(() -> tile(page, 5) != null);
		assertTrue(!retry.isShown());
	}
}
