/*
 * Memory cache of bitmaps keyed by URL whose capacity is counted in bytes, not entries, because
 * sizeOf returns each bitmap's pixel byte count.
 */
package com.raldevex.shoppingmall.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>{ 
    
    final ImageLoader  imageLoader;

    BitmapLruCache(ImageLoader downloader, int maxSize) {
        super(maxSize);
        imageLoader = downloader;
    }

	protected int sizeOfBitmap(String key, Bitmap b) {
		// Bytes per row times rows, e.g. 100 rows of 400 bytes count 40000 toward maxSize.
		return b.getRowBytes() * b.getHeight();
	}

	@Override
	protected int sizeOf(String key, Bitmap b) {
		return sizeOfBitmap(key, b);
	} 
    
}
