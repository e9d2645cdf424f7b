/*
 * Mirrors web page load progress in the host activity's title and progress bar.
 */
package com.raldevex.shoppingmall.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.raldevex.shoppingmall.R;

class WebViewChromeClient extends WebChromeClient {
	final WebViewFragment webFragment;

	WebViewChromeClient(WebViewFragment webFragment) {
		this.webFragment = webFragment;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		webFragment.getActivity()
				.setTitle(
						"页面加载中 ... " + progress + "%");
		// Scales 0-100 to the activity's 0-10000 progress range; 45 becomes 4500.
		webFragment.getActivity().setProgress(
				progress * 100);
		if (progress == 100) {
			webFragment.getActivity().setTitle(
					R.string.app_name);
		}
	}
}
