package com.raldevex.shoppingmall.fragment;

import android.widget.TextView;

import com.raldevex.shoppingmall.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ParamsJsonCallback implements StringCallback {
	DetailTabFactory owner;

	public ParamsJsonCallback(DetailTabFactory owner,
			TextView contentView,
			TextView expandButton) {
		this.owner = owner;
		this.paramsView = contentView;
		this.nameView = expandButton;
	}

	TextView paramsView;
	TextView nameView;

	// 解析JsonObject
	// 显示电话详细信息
	@Override
	public void onStringLoaded(String result, int flag) {
		try {
			JSONObject jsonObject;
			String jsonString = "";
			// Strips a leading byte order mark (U+FEFF), which would otherwise stop the text from
			// parsing as a JSON object.
			if (result != null && result.startsWith("\ufeff")) {
				jsonString = result.substring(1);
			} else {
				jsonString = result;
			}
			// A null result counts as a failed download. A missing "goodsParams" key throws
			// JSONException and also shows the retry message.
			if (jsonString != null) {
				jsonObject = new JSONObject(jsonString);
				// The text is cached on goodsDetail, so later parameter views reuse it without a
				// request.
				owner.detailFragment.goodsDetail.setDescription(jsonObject
						.getString("goodsParams"));
				owner.setCollapsibleText(paramsView, nameView,
						owner.detailFragment.goodsDetail.getDescription());
			} else {
				owner.showDownloadError(paramsView, nameView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			owner.showDownloadError(paramsView, nameView);
		}
	}
}
