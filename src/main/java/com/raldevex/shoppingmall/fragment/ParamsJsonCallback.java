/*
 * Parses the goods-parameter response and hands the result to DetailTabFactory. On success the
 * parameter text is stored on the shared goods detail and shown in collapsible form. Otherwise the
 * same two views, created by createParamsView, are switched to the retry message.
 */
package com.raldevex.shoppingmall.fragment;

import android.widget.TextView;

import com.raldevex.shoppingmall.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ParamsJsonCallback implements StringCallback {
	DetailTabFactory tabFactory;

	public ParamsJsonCallback(DetailTabFactory tabFactory,
			TextView contentView,
			TextView expandButton) {
		this.tabFactory = tabFactory;
		this.paramsView = contentView;
		this.expandButton = expandButton;
	}

	TextView paramsView;
	TextView expandButton;

	// 解析JsonObject
	// 显示电话详细信息
	@Override
	public void onStringLoaded(String result, int status) {
		try {
			JSONObject jsonObject;
			String jsonString = "";
			// A leading byte order mark would make JSONObject reject the text, so one leading
			// U+FEFF character is stripped.
			if (result != null && result.startsWith("\ufeff")) {
				jsonString = result.substring(1);
			} else {
				jsonString = result;
			}
			// A null result skips parsing and shows the error view.
			if (jsonString != null) {
				jsonObject = new JSONObject(jsonString);
				// The text is cached on goodsDetail, so later parameter views reuse it without a
				// request.
				tabFactory.detailFragment.goodsDetail.setGoodsParams(jsonObject
						.getString("goodsParams"));
				tabFactory.setCollapsibleText(paramsView, expandButton,
						tabFactory.detailFragment.goodsDetail.getGoodsParams());
			} else {
				tabFactory.showDownloadError(paramsView, expandButton);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			tabFactory.showDownloadError(paramsView, expandButton);
		}
	}
}
