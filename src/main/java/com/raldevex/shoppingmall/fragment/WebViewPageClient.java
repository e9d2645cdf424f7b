/*
 * WebViewClient for WebViewFragment. Returning true after loadUrl tells the WebView that this
 * client has already handled the navigation.
 */
package com.raldevex.shoppingmall.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens followed links in the fragment's own WebView instead of the browser.
 */
class WebViewPageClient extends WebViewClient {
	final WebViewFragment webFragment;

	WebViewPageClient(WebViewFragment webFragment) {
		this.webFragment = webFragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
