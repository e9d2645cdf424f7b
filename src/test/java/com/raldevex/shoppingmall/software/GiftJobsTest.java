/*
 * Checks the free-case gift page opened from the hot-activities grid with flag 3. A fresh device
 * sees a countdown of one day, while a device first seen almost a day ago sees the claim button
 * replace it. The claim button opens a WebViewFragment, whose URL is fetched here to confirm the
 * page names the device. The web view's progress callbacks then drive the activity title.
 */
package com.raldevex.shoppingmall.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.fragment.GiftFragment;
import com.raldevex.shoppingmall.fragment.WebViewFragment;
import com.raldevex.shoppingmall.global.ScreenInfo;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** J50 the free phone case: countdown from the device's first start (seed: one day), claim button, gift web page. */
public class GiftJobsTest extends HotPageBase {

	/**
	 * Throws a NullPointerException if id is not found under page.
	 */
	boolean shown(View page, int id) {
		return page.findViewById(id).isShown();
	}

	@Test
	public void countsDownToTheNextFreeCase() throws Exception {
		GiftFragment gift = openHotActivity(3, GiftFragment.class);
		View page = gift.getView();
		assertEquals("新机礼包", text(page, R.id.tv_prompt_header));
		assertEquals("安装满一天即可免费领取手机壳一个", text(page, R.id.tv_content));
		// A fresh device waits 24 hours, so after the first tick the display reads 00 days, 23
		// hours and 59 minutes. The seconds changing proves the countdown is running.
		waitFor(() -> "23".equals(text(page, R.id.tv_getgift_hour)));
		assertEquals("00", text(page, R.id.tv_getgift_day));
		assertEquals("59", text(page, R.id.tv_getgift_minute));
		String second = text(page, R.id.tv_getgift_seconds);
		waitFor(() -> !second.equals(text(page, R.id.tv_getgift_seconds)));
		assertTrue(shown(page, R.id.waiting));
		assertFalse(shown(page, R.id.getGift));

		// Tapping the waiting button must leave the same gift fragment in place.
		page.findViewById(R.id.waiting).performClick();
		waitFor(() -> true);
		assertSame(gift, page());
	}

	@Test
	public void theClaimButtonShowsWhenTheTimeIsUpAndOpensTheGiftPage() throws Exception {
		hotActivities();
		Map<String, Long> firstSeen = shopData("devices");
		// Backdating the device's first sighting to 4 seconds short of 86400000 ms, one day,
		// leaves about 4 seconds on the countdown, so the claim button appears within the wait.
		firstSeen.put(ScreenInfo.deviceId, System.currentTimeMillis() - 86400000L + 4000);
		View page = openHotActivity(3, GiftFragment.class).getView();
		assertTrue(shown(page, R.id.ll_time_count_down));
		waitFor(() -> shown(page, R.id.getGift));
		assertFalse(shown(page, R.id.ll_time_count_down) || shown(page, R.id.waiting));

		page.findViewById(R.id.getGift).performClick();
		WebView web = waitForPage(WebViewFragment.class).getView().findViewById(R.id.giftwebView);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://open.shop.example/wap/touch/shoppingMall.jsp?imei=ODYwMDAwMDAwMDAwMDAx", url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("设备：860000000000001"));
		}
		// The chrome client's progress is fed by hand: 40 puts the percentage in the title, and
		// 100 restores the app name.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals("页面加载中 ... 40%", main.getTitle().toString());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
	}
}
