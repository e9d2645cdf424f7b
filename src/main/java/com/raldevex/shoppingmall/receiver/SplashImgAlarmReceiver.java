/*
 * Schedules a daily broadcast to itself. Each broadcast requests the splash settings, and the
 * reply either downloads the image into app storage or removes the stored copy. The context saved
 * in onReceive is what the reply callback later uses to build the storage path.
 */
package com.raldevex.shoppingmall.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.FileDownloadTask;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.util.StringRequestTask;

import java.io.File;

/**
 * Refreshes the splash image once a day: inside the validity window the image is saved where
 * SplashScreenActivityActivity reads it, outside it the saved image is deleted.
 */
public class SplashImgAlarmReceiver extends BroadcastReceiver implements StringCallback {
	private Context context;

	public static void startAlarm(Context context) {
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(context, SplashImgAlarmReceiver.class), 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first alarm goes off at once; setting it again replaces the earlier one.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The application context is kept because onStringLoaded runs later, after onReceive has
		// returned.
		this.context = context.getApplicationContext();
		StringRequestTask task = new StringRequestTask(null);
		task.setCallback(this);
		task.execute(new String[] { ApiUrls.getSplashScreenUrl() });
	}

	@Override
	public void onStringLoaded(String s, int status) {
		String dir = context.getFilesDir().getAbsolutePath() + "/splashimgfolder";
		String path = dir + "/updated_spash_img.png";
		try {
			// imgUrl,beginTime,endTime; the times are in milliseconds
			String[] info = JsonResponseParser.parseSplashInfo(s).split(",");
			long now = System.currentTimeMillis();
			// Both ends of the window are inclusive. With begin 1000 and end 2000, a time of 2000
			// downloads and 2001 deletes. Too few parts or non-numeric times throw into the catch
			// below.
			if (now >= Long.parseLong(info[1]) && now <= Long.parseLong(info[2])) {
				// The arguments go to FileDownloadTask as target file, directory, then image URL.
				new FileDownloadTask().execute(new String[] { path, dir, info[0] });
			} else {
				// delete on a missing file only returns false, so repeated out-of-window replies
				// do nothing further.
				new File(path).delete();
			}
		} catch (Exception e) {
			// No reply or an unreadable one keeps the stored image.
			e.printStackTrace();
		}
	}
}
