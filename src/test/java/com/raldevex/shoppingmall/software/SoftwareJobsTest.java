/*
 * Exercises the software hub, the paged software list with its pull-up loading and footer, and the
 * download and install flow on the detail page against the test shop server. install makes a
 * package appear present both to the package manager and as a data folder, and removeDataFolders
 * deletes those folders after each test. openList goes from the hub to the list and waits for a
 * given number of rows. software unwraps the header-wrapping adapter so rows are read by their
 * data index, while tapRow adds one to account for the header position. requested looks up a
 * logged request by method and paging offset.
 */
package com.raldevex.shoppingmall.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.fragment.RecommendSoftwareFragment;
import com.raldevex.shoppingmall.fragment.SoftwareDetailFragment;
import com.raldevex.shoppingmall.fragment.SoftwareListFragment;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.view.PullToRefreshBase;
import com.raldevex.shoppingmall.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

/** J46 software hub, J48 software list, J49 download and install (seed: NoteApp 7 and WeatherNow 8). */
public class SoftwareJobsTest extends HotPageBase {
	final List<File> dataFolders = new ArrayList<>();

	/** Installs a package on the device: the package manager lists it and /data/data/<package> exists (the app checks both). */
	void install(String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// Registers the package with Robolectric's shadow package manager, so lookups by that name
		// report this versionCode.
		shadowOf(app.getPackageManager()).installPackage(info);
		// The folder is created at this absolute path on the file system the test runs on, not
		// under the app's files folder.
		File data = new File("/data/data/" + pkg);
		data.mkdirs();
		dataFolders.add(data);
	}

	@After
	public void removeDataFolders() {
		// File.delete only removes empty folders, so the package folders go first, then /data/data
		// and /data; a folder that still holds other files stays.
		for (File data : dataFolders) data.delete();
		new File("/data/data").delete();
		new File("/data").delete();
	}

	ListView openList() throws Exception {
		// Two rows match the two seeded apps.
		return openList(2);
	}

	ListView openList(int count) throws Exception {
		openHotActivity(2, RecommendSoftwareFragment.class);
		tap(R.id.tv_download_software);
		ListView rows = waitForPage(SoftwareListFragment.class).getView().findViewById(android.R.id.list);
		// Counts the wrapped adapter, so the header and footer rows are not included.
		waitFor(() -> software(rows).getCount() == count);
		return rows;
	}

	static android.widget.ListAdapter software(ListView rows) {
		// The cast holds only while the list adapter is a HeaderViewListAdapter, which ListView
		// uses once a header or footer is added.
		return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
	}

	String row(ListView rows, int i, int id) {
		return text(software(rows).getView(i, null, rows), id);
	}

	void tapRow(ListView rows, int i) {
		// Adapter position i + 1 skips the single header row, and the item id is read from the
		// wrapping adapter at that same position.
		rows.performItemClick(null, i + 1, rows.getAdapter().getItemId(i + 1));
	}

	String footer(ListView rows) {
		View footer = rows.getRootView().findViewById(R.id.listview_footer);
		// A hidden footer gives the empty string, so a wait for a footer message can't match text
		// left in a hidden view.
		return footer.isShown() ? text(rows.getRootView(), R.id.listview_footer) : "";
	}

	void pullUp() {
		pullUp((PullToRefreshBase) main.findViewById(R.id.pull_refresh_scrollview_recommend_software_comment));
	}

	boolean requested(String method, String offset) {
		synchronized (server.requests) {
			for (Map<String, String> r : server.requests)
				if (method.equals(r.get("method")) && offset.equals(r.get("currentShowSize"))) return true;
		}
		return false;
	}

	@Test
	public void hubOpensTheSoftwareListWhichPagesToItsEnd() throws Exception {
		ListView rows = openList();
		assertEquals("NoteApp", row(rows, 0, R.id.tv_recommend_software_name));
		assertEquals("版本：2.0", row(rows, 1, R.id.tv_recommend_software_version));
		assertEquals("大小：30.0K", row(rows, 0, R.id.tv_recommend_software_size));
		assertEquals("下载", row(rows, 1, R.id.tv_down_load_word));
		assertTrue(requested("softDownloadList", "0"));

		// Pulling up asks for more rows from offset 2. With only two apps seeded, the footer then
		// shows the latest-data text and the count stays at 2.
		pullUp();
		waitFor(() -> footer(rows).equals(main.getString(R.string.already_latest_data_recommend_software)));
		assertTrue(requested("softDownloadList", "2"));
		assertEquals(2, software(rows).getCount());
	}

	@Test
	public void aNextPageShowsTheInstallStateToo() throws Exception {
		Map<Integer, String[]> soft = shopData("soft");
		// Apps 9 to 17 join the two seeded ones, eleven in all; field 3 is the package name that
		// install uses below, and field 5 the size in bytes.
		for (int id = 9; id <= 17; id++) soft.put(id, new String[] { "" + id, "App" + id, "1.0", "com.example.a" + id, "1", "1024", "" });
		install("com.example.a17", 1);
		// The first page holds ten rows, so the eleventh, App17, arrives only with the pull-up at
		// offset 10.
		ListView rows = openList(10);
		pullUp();
		waitFor(() -> software(rows).getCount() == 11);
		assertTrue(requested("softDownloadList", "10"));
		assertEquals("App17", row(rows, 10, R.id.tv_recommend_software_name));
		// Installed with the same versionCode 1 that the list entry carries, it shows the
		// installed label even on a later page.
		assertEquals("已安装", row(rows, 10, R.id.tv_down_load_word));
	}

	@Test
	public void hubOpensTheOnlyAppDirectlyAndTellsWhenThereIsNoneOrNoReply() throws Exception {
		openHotActivity(2, RecommendSoftwareFragment.class);
		Map<Integer, String[]> soft = shopData("soft");
		// With one app left, the hub skips the list and opens that app's detail page directly.
		soft.remove(8);
		tap(R.id.tv_download_software);
		SoftwareDetailFragment detail = waitForPage(SoftwareDetailFragment.class);
		waitFor(() -> "NoteApp".equals(text(detail.getView(), R.id.tv_software_name)));

		main.onBackPressed();
		waitForPage(RecommendSoftwareFragment.class);
		// An empty list gives the no-software toast and a stopped server the download-failure
		// toast; in both cases the hub stays open.
		soft.clear();
		tap(R.id.tv_download_software);
		waitFor(() -> toast(R.string.no_recommend_software));

		ShopServer.stop();
		tap(R.id.tv_download_software);
		waitFor(() -> toast(R.string.failed_down_load));
		assertTrue(page() instanceof RecommendSoftwareFragment);
	}

	@Test
	public void downloadsTheAppWithItsNotificationAndStartsTheInstaller() throws Exception {
		// A package over 21 MB: its progress is still counted up to 100 %.
		server.shop.soft.get(7)[5] = "25000000";
		// Row 0 is the app with id 7, whose size was just raised.
		tapRow(openList(), 0);
		View detail = waitForPage(SoftwareDetailFragment.class).getView();
		waitFor(() -> "下载".equals(text(detail, R.id.tv_soft_ware_status)));
		assertEquals("NoteApp", text(detail, R.id.tv_software_name));
		assertEquals("1.2", text(detail, R.id.tv_software_version_name));
		assertEquals("简洁好用的记事本。", text(detail, R.id.tv_software_introduction));

		detail.findViewById(R.id.tv_soft_ware_status).performClick();
		// The apk is stored under the app's files folder, named after the app, and the installer
		// intent points at that file with the package-archive type.
		File apk = new File(app.getFilesDir(), "mmbshoppingmall/apk/NoteApp.apk");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(Uri.fromFile(apk), installer.getData());
		// All 25,000,000 bytes must be on disk when the installer starts.
		assertEquals(25000000, apk.length());
		// The downloaded app's id is mapped to its package name, the same map the install
		// broadcast test primes.
		assertEquals("com.example.note", ScreenInfo.installPackageMap.get(7));

		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("开始下载", shown.tickerText.toString());
		// Notification 0 ends at 100%; its content intent carries the app id 7 as
		// recommendAppFlag.
		assertEquals("100%", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(7, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("recommendAppFlag", 0));
	}

	@Test
	public void installedAppsShowTheirStateAndAreNotDownloadedAgain() throws Exception {
		// The two installed versionCodes give the two states: the first app gets the update label,
		// the second the installed label.
		install("com.example.note", 11);
		install("com.example.weather", 20);
		ListView rows = openList();
		assertEquals("更新", row(rows, 0, R.id.tv_down_load_word));
		assertEquals("已安装", row(rows, 1, R.id.tv_down_load_word));

		tapRow(rows, 1);
		View installed = waitForPage(SoftwareDetailFragment.class).getView();
		waitFor(() -> "已安装".equals(text(installed, R.id.tv_soft_ware_status)));
		// An installed app's status text takes no clicks.
		assertFalse(installed.findViewById(R.id.tv_soft_ware_status).isClickable());

		main.onBackPressed();
		tapRow(waitForPage(SoftwareListFragment.class).getView().findViewById(android.R.id.list), 0);
		waitFor(() -> page() instanceof SoftwareDetailFragment && page().getView() != null
				&& "更新".equals(text(page().getView(), R.id.tv_soft_ware_status)));
		// The version is raised after the detail page has shown the update state, so the click
		// finds the app current: it toasts and starts no download, leaving no notification 0.
		install("com.example.note", 12);
		page().getView().findViewById(R.id.tv_soft_ware_status).performClick();
		assertTrue(toast(R.string.app_already_install));
		assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
	}

	@Test
	public void failedLoadsShowTheirRetryAndTheDownloadFailureIsTold() throws Exception {
		ListView rows = openList();
		ShopServer.stop();
		pullUp();
		// A failed pull-up turns the footer into a tap-to-retry text; after the server is back, a
		// footer click loads again and the footer reaches the latest-data text.
		waitFor(() -> footer(rows).equals(main.getString(R.string.click_to_refresh)));
		restartShop();
		((PullToRefreshListView) main.findViewById(R.id.pull_refresh_scrollview_recommend_software_comment)).getFooterView().performClick();
		waitFor(() -> footer(rows).equals(main.getString(R.string.already_latest_data_recommend_software)));

		ShopServer.stop();
		tapRow(rows, 0);
		View detail = waitForPage(SoftwareDetailFragment.class).getView();
		// The detail page shows its failure panel together with the toast, and a tap on the panel
		// reloads the page and hides the panel.
		waitFor(() -> detail.findViewById(R.id.failedpage_ll).isShown() && toast(R.string.failed_down_load));
		restartShop();
		detail.findViewById(R.id.failedpage_ll).performClick();
		waitFor(() -> "下载".equals(text(detail, R.id.tv_soft_ware_status)));
		assertFalse(detail.findViewById(R.id.failedpage_ll).isShown());

		ShopServer.stop();
		detail.findViewById(R.id.tv_soft_ware_status).performClick();
		// A download that fails while the server is down shows this literal toast text.
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));

		main.onBackPressed();
		View list = waitForPage(SoftwareListFragment.class).getView();
		// Back on the list, a failure panel shows as well, and a tap on it loads both rows again.
		waitFor(() -> list.findViewById(R.id.failedpage_ll).isShown());
		restartShop();
		list.findViewById(R.id.failedpage_ll).performClick();
		waitFor(() -> software(list.findViewById(android.R.id.list)).getCount() == 2);
	}
}
