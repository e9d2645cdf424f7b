/*
 * Hosts a WebView that loads the shopping-mall page for this device, with JavaScript and zoom
 * enabled and load progress shown through WebViewChromeClient.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.codec.Codec;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.ApiUrls;

public class WebViewFragment extends BaseTitleFragment {

	private WebView webView;
	private String url;

	private void initWebView(View contentView) {
		webView = (WebView) contentView
				.findViewById(R.id.giftwebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Takes focus so the page can receive key input.
		webView.requestFocus();
		// Scrollbars sit at the view's edge, over the content, without reserving padding.
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// The page is always the shopping-mall URL built from the encoded
		// ScreenInfo.deviceId (IMEI).
		webView.loadUrl(ApiUrls.getShoppingMallUrl(
				Codec.encode(ScreenInfo.deviceId)));
		webView.setWebChromeClient(new WebViewChromeClient(this));

		webView.setWebViewClient(new WebViewPageClient(this));

	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = layoutInflater.inflate(
				R.layout.fragment_gift_webview, container,
				false);
		// A null listener still marks the root clickable, so taps stop here instead of reaching a
		// fragment underneath.
		rootView.setOnClickListener(null);
		initWebView(rootView);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();

		// Arguments are required; the webviewurl value is stored in url.
		url = bundle.getString("webviewurl");
	}

}
