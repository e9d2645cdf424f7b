/*
 * Runnable that ImageLoader posts on a delay to clear its soft and disk caches.
 */
package com.raldevex.shoppingmall.util;

class ClearCacheTask implements Runnable {
	
	final ImageLoader imageLoader;

	ClearCacheTask(ImageLoader downloader) {
		imageLoader = downloader;
	}

	@Override
	public void run() {
		imageLoader.clearCache();
	}
}
