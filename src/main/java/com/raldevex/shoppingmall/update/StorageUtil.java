/*
 * Picks an external storage root where a relative path already exists or can be created as a file,
 * preferring removable storage; null means none was found.
 */
package com.raldevex.shoppingmall.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.raldevex.shoppingmall.util.LogHelper;

import java.io.File;

public class StorageUtil {

	/**
	 * Finds a removable storage root in which the given relative path exists
	 * or can be created.
	 */
	@SuppressLint("NewApi")
	public static String findWritableDir(Context context, String pathToTest) {
		if (!isExternalStorageMounted()) {
			return null;
		}

		String result = null;

		// On API 10 and below, the primary storage is accepted if it is removable, without testing
		// pathToTest.
		if (Build.VERSION.SDK_INT <= 10) {
			if (Environment.isExternalStorageRemovable()) {
				result = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
			}
		} else {
			StorageManager sm = (StorageManager) context
					.getSystemService(Context.STORAGE_SERVICE);

			try {
				String defaultStoragePath = Environment
						.getExternalStorageDirectory().getAbsolutePath();

				if (Environment.isExternalStorageRemovable()) {
					if (ensureFileExists(defaultStoragePath + "/" + pathToTest)) {
						result = defaultStoragePath;
					}
				} else {
					// getVolumePaths is hidden, so it is called by reflection
					String[] volumePaths = (String[]) sm.getClass()
							.getMethod("getVolumePaths").invoke(sm);

					// Only the first volume other than the primary whose path contains "sdcard",
					// in any letter case, is tried. The loop stops there whether or not the test
					// file could be made.
					for (int i = 0; i < volumePaths.length; i++) {
						// We're interested in secondary sdcard storage
						if (!volumePaths[i].equals(defaultStoragePath)
								&& volumePaths[i].toLowerCase().contains(
										"sdcard")) {
							if (ensureFileExists(volumePaths[i] + "/"
									+ pathToTest)) {
								result = volumePaths[i];
							}

							break;
						}
					}
				}
			} catch (Exception e) {
				// Any failure, including a missing reflective method, leaves result null.
				LogHelper.logError("error: " + e.toString());
			}
		}

		return result;
	}

	/**
	 * Check if external storage is mounted.
	 * 
	 * @return True if external storage is mounted read-write or read-only,
	 *         false otherwise.
	 */
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		return (state.equals(Environment.MEDIA_MOUNTED) || state
				.equals(Environment.MEDIA_MOUNTED_READ_ONLY));
	}

	/**
	 * Ensure that a given file exists
	 * 
	 * @return True if the file exists or could be created
	 */
	private static boolean ensureFileExists(String path) {
		try {
			// first check if the file exists already
			File f = new File(path);
			// This creates an empty file, not a directory, so parent directories must already
			// exist; otherwise createNewFile throws and false is returned.
			if (f.exists() || f.createNewFile()) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}
}
