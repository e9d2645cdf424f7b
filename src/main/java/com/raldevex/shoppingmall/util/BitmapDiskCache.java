/*
 * Stores bitmaps as PNG files in one directory and keeps a key-to-path map ordered by access, so
 * the least recently used file is removed first when limits are passed. put writes the file,
 * records it and trims; get checks the map, then falls back to a file already on disk and records
 * it. Instances come only from create, which returns null for a directory that is missing or not
 * writable. get and put lock the map itself, so entryCount and currentSize change together with
 * it.
 */
package com.raldevex.shoppingmall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapDiskCache {
	private final File cacheDir;
	private int entryCount = 0;
	private int currentSize = 0;
	private final int maxEntries = 64;
	private long maxSize = 5 * 1024 * 1024;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
	private int quality = 100;
	private final int bufferSize = 4096;

	private static final FilenameFilter cacheFilter = new CacheFileFilter();

	/**
	 * The true access-order flag moves each read key to the end, so iterator().next() in
	 * trimToSize yields the least recently used entry.
	 */
	private final Map<String, String> entries = Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75f, true));
	
	
	private BitmapDiskCache(File dir, long size) {
		this.cacheDir = dir;
		this.maxSize = size;
	}

	public static BitmapDiskCache create(final Context context, File dir, long size) {
		if (!dir.exists()) {
			dir.mkdir();
		}
		// A null result means no cache, so callers have to check it before use.
		return (dir.isDirectory() && dir.canWrite() ? new BitmapDiskCache(dir, size) : null);
	}
	
	public static File getCacheFile(Context context, String path) {
		return new File(context.getCacheDir().getPath()+File.separator+path);
	}
	
	public static String buildFilePath(File dir, String key) {
		String path = null;
		try {
			// The * characters are dropped and the rest URL-encoded, so key "a*b c" becomes
			// "cache_ab+c"; the cache_ prefix is what the filter used by clear matches, and the
			// path stays null if UTF-8 encoding fails.
			path = dir.getAbsolutePath() + File.separator + "cache_" + URLEncoder.encode(key.replace("*", ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Unsupported encoding, which should never happen
		}
		return path;
	}
	
	private static void clearDirectory(File dir) {
		File[] files = dir.listFiles(cacheFilter);
		// null when the directory itself is gone, so there is nothing to delete.
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; ++i) {
			files[i].delete();
		}
	}
	/**
	 * Store an entry in the cache, incrementing the count and size
	 */
	private void recordEntry(String key, String path) {
		entries.put(key, path);
		entryCount = entries.size();
		// The size added is the byte length of the file as now written on disk.
		currentSize += new File(path).length();
	}

	/**
	 * Attempt to write the Bitmap to the cache file
	 */
	private boolean writeBitmap(Bitmap bitmap, String path) throws IOException {
		OutputStream os = null;
		try {
			os = new BufferedOutputStream(new FileOutputStream(path), bufferSize);
			// compress returns false on failure, in which case put records nothing; the finally
			// block closes the stream on every path.
			return bitmap.compress(compressFormat, quality, os);
		} finally {
			if (os != null) {
				os.close();
			}
		}
	}

	/**
	 * Remove up to four of the oldest entries while the cache is over its limits
	 */
	private void trimToSize() {
		int safetyNet = 0;
		// At most four entries go per call, so an excess larger than that is trimmed over later
		// puts; with maxEntries 64, the 65th entry causes one removal.
		while (safetyNet < 4 && (entryCount > maxEntries || currentSize > maxSize)) {
			Map.Entry<String, String> entry = entries.entrySet().iterator().next();
			File f = new File(entry.getValue());
			// The length is read before deleting, since a deleted file reports 0.
			long fileSize = f.length();
			entries.remove(entry.getKey());
			f.delete();

			entryCount = entries.size();
			currentSize -= fileSize;
			safetyNet++;
		}
	}

	/**
	 * Retrieve and decode the Bitmap for the key, update its access order
	 */
	public Bitmap get(String key) {
		synchronized (entries) {
			try {
				String path = entries.get(key);
				if (path != null) {
					// found in map
					return BitmapFactory.decodeFile(path);
				} else {
					// Rebuilding the path from the key lets files written by an earlier instance
					// be found and recorded again.
					path = buildFilePath(cacheDir, key);
					if (new File(path).exists()) {
						// found in file system
						recordEntry(key, path);
						return BitmapFactory.decodeFile(path);
					}
				}
			} catch (OutOfMemoryError e) {
			}
			return null;
		}
	}

	/**
	 * Delete the cache files in the cache directory.
	 */
	public void clear() {
		clearDirectory(cacheDir);
		// The entries named the deleted files, so they go too.
		entries.clear();
		entryCount = 0;
		currentSize = 0;
	}

	/**
	 * Put the Bitmap to the cache and store its path
	 */
	public void put(String key, Bitmap bitmap) {
		synchronized (entries) {
			// A key already in the map is never rewritten, so a second put for it does nothing.
			if (entries.get(key) == null) {
				try {
					String path = buildFilePath(cacheDir, key);
					if (writeBitmap(bitmap, path)) {
						recordEntry(key, path);
						trimToSize();
					}
				} catch (FileNotFoundException e) {
					// the cache file could not be created
				} catch (IOException e) {
					// in case of out of disk space or permission error
				}
			}
		}
	}
}
