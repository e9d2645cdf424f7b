/*
 * Matches the cache_ prefix that BitmapDiskCache.buildFilePath gives every cache file.
 */
package com.raldevex.shoppingmall.util;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		return name.startsWith("cache_");
	}
}
