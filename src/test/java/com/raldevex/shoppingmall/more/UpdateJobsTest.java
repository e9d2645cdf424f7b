/*
 * Tests the version check and the update flow against ShopServer, whose "version" config entry
 * decides whether the app is offered a newer package, a forced update or none. The check and the
 * download run asynchronously, so each step uses the base class's waitFor on a condition: a new
 * UpdateDialog, a started VIEW intent for the package, or a given toast text. Tests set up the
 * server entry before launchApp, because the launch itself asks for the version; the More page's
 * button repeats the check on demand.
 */
package com.raldevex.shoppingmall.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.fragment.MoreFragment;
import com.raldevex.shoppingmall.update.UpdateDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** J56: the version check against the stand-in, the update dialog, download, install and refusal. */
public class UpdateJobsTest extends AppTestBase {

	@After
	public void freshServerData() {
		// Stops ShopServer after every test; checkWithoutAServerReportsTheFailure also stops it
		// part way through to make the check fail.
		ShopServer.stop();
	}

	/** versionCode|versionName|type|package bytes|log, as in the stand-in's seed. */
	void serverVersion(String code, String type, String bytes) {
		// Only the code, type and size vary; the name is always "1.1" and the log a single line.
		// From the tests, code "1" counts as the installed version and "2" as newer, and type "2"
		// marks a forced update.
		server.shop.conf.put("version", new String[] { code, "1.1", type, bytes, "修复已知问题" });
	}

	/**
	 * The condition only passes for a showing UpdateDialog that is not the object passed as
	 * before, so passing null accepts the first one.
	 */
	static UpdateDialog waitForUpdateDialog(final Dialog before) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof UpdateDialog && d != before && d.isShowing();
			}
		});
		return (UpdateDialog) ShadowDialog.getLatestDialog();
	}

	Intent waitForInstall() throws Exception {
		// The one-element array lets the Callable keep the intent it found. Other started
		// activities are taken off the queue and ignored until a VIEW intent appears.
		final Intent[] install = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent i = shadowOf(app).getNextStartedActivity();
				if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
				return install[0] != null;
			}
		});
		return install[0];
	}

	void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return text.equals(ShadowToast.getTextOfLatestToast()); }
		});
	}

	@Test
	public void newerVersionFromTheMorePageIsDownloadedAndInstalled() throws Exception {
		// A package over 21 MB: its progress is still counted up to 100 %.
		server.shop.conf.get("version")[3] = "25000000";
		ShoppingMallActivity main = launchApp();
		UpdateDialog atStart = waitForUpdateDialog(null);
		// On an optional update, update later just closes the dialog and keeps the app running.
		atStart.findViewById(R.id.updatelater).performClick();
		assertFalse(atStart.isShowing());
		assertFalse(main.isFinishing());

		MoreJobsTest.openMorePage(main);
		main.findViewById(R.id.version_update).performClick();
		// While the manual check runs, MoreFragment's static progress dialog is showing.
		assertTrue(MoreFragment.progressDialog.isShowing());
		// atStart is passed so the first dialog, already closed, is not mistaken for the new one.
		UpdateDialog dialog = waitForUpdateDialog(atStart);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.sv_common_update).getVisibility());
		assertEquals("修复已知问题\n优化启动速度", ((TextView) dialog.findViewById(R.id.tv_common_update)).getText().toString());
		dialog.findViewById(R.id.updatenow).performClick();

		Intent install = waitForInstall();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(25000000, apk.length());
		// No file with the .mmbshoppingmall suffix may be left next to the finished package.
		assertFalse(new File(apk.getPath() + ".mmbshoppingmall").exists());
		// Notification id 0 carries download progress, and its text must reach 100% even for this
		// large size.
		Notification progress = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("100%", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void sameVersionIsReportedOnlyWhenTheUserAsks() throws Exception {
		serverVersion("1", "1", "40960");
		ShoppingMallActivity main = launchApp();
		// Waiting for getVersion makes sure the launch check has answered before the page opens.
		// Its silence for the same version is then shown by there being no UpdateDialog.
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return server.requests.toString().contains("getVersion"); }
		});
		MoreJobsTest.openMorePage(main);
		assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		main.findViewById(R.id.version_update).performClick();
		waitForToast("亲，目前没有新的版本哦~~");
		assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
	}

	@Test
	public void checkWithoutAServerReportsTheFailure() throws Exception {
		serverVersion("1", "1", "40960");
		ShoppingMallActivity main = launchApp();
		MoreJobsTest.openMorePage(main);
		// Stopping the server only after launch lets the app start normally but makes the manual
		// check fail.
		ShopServer.stop();
		main.findViewById(R.id.version_update).performClick();
		waitForToast("亲，本次更新版本失败，请重试哦~~");
	}

	@Test
	public void packageMissingOnTheServerReportsTheDownloadFailure() throws Exception {
		// With a newer code and a size of "0", the update is still offered, but the download
		// fails.
		serverVersion("2", "1", "0");
		launchApp();
		waitForUpdateDialog(null).findViewById(R.id.updatenow).performClick();
		waitForToast("下载失败");
	}

	@Test
	public void refusedForcedUpdateLeavesTheApp() throws Exception {
		serverVersion("2", "2", "40960");
		ShoppingMallActivity main = launchApp();
		UpdateDialog dialog = waitForUpdateDialog(null);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_forceupdate).getVisibility());
		// On a forced update, update now first asks to leave the app. Confirming finishes the
		// activity, and the download still ends in an install intent.
		dialog.findViewById(R.id.updatenow).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.force_update_prompt_exitapp_download),
				((TextView) exit.findViewById(R.id.exitapp_txt)).getText().toString());
		exit.findViewById(R.id.ensure).performClick();
		assertTrue(main.isFinishing());
		assertFalse(exit.isShowing());
		assertNotNull(waitForInstall());
	}

	@Test
	public void anUpdateWhosePackageIsHereInstallsIt() throws Exception {
		serverVersion("1", "1", "40960");
		launchApp();
		// Writes a one-byte package under the files directory, then broadcasts b_update_complete
		// with status 1 and that path; the app must offer the update and install that exact file.
		File apk = new File(app.getFilesDir(), "mmbshoppingmall/apk/update.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[] { 1 });
		app.sendBroadcast(new Intent("b_update_complete").putExtra("update_status", 1).putExtra("v_name", "1.1")
				.putExtra("abspath", apk.getPath()).putExtra("log", "修复已知问题").putExtra("type", "1"));
		waitForUpdateDialog(null).findViewById(R.id.updatenow).performClick();
		assertEquals(apk.getPath(), waitForInstall().getData().getPath());
	}

	@Test
	public void forcedUpdatePutOffClosesTheApp() throws Exception {
		serverVersion("2", "2", "40960");
		ShoppingMallActivity main = launchApp();
		// On a forced update, update later finishes the activity.
		waitForUpdateDialog(null).findViewById(R.id.updatelater).performClick();
		assertTrue(main.isFinishing());
	}
}
