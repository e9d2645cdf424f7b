/*
 * Fills PerformanceCheckFragment once the goods-list request returns. It closes the dialog if it
 * is still showing, parses the body into goodsList and builds the goods views inside the given
 * view. The status is never read; only a parse exception leads to the failure text.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.view.View;

import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;

/**
 * Shows the goods recommended for this phone type, or the retry text when the request or the
 * parse fails.
 */
class PerformanceCheckCallback implements StringCallback {
	final PerformanceCheckFragment fragment;
	private final Dialog dialog;
	private final View view;

	PerformanceCheckCallback(PerformanceCheckFragment fragment, Dialog dialog, View view) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void onStringLoaded(String result, int status) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		try {
			// A parse exception leaves goodsList as it was before this reply.
			fragment.goodsList = JsonResponseParser.parseGoodsTypeList(result);
		} catch (Exception e) {
			e.printStackTrace();
			fragment.networkFailedText.setVisibility(View.VISIBLE);
			return;
		}
		fragment.networkFailedText.setVisibility(View.GONE);
		fragment.addGoodsViews(view);
	}
}
