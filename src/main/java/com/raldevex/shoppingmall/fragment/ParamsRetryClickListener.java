/*
 * Each tap starts a new StringRequestTask with a fresh ParamsJsonCallback bound to the same
 * content and expand views. It then switches the content view to centred loading text. The request
 * uses the detail fragment's current goods id and flag.
 */
package com.raldevex.shoppingmall.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;

/**
 * Retries the parameter download into the same views after a failure, and puts them back into the
 * loading state.
 */
class ParamsRetryClickListener implements View.OnClickListener {
	DetailTabFactory tabFactory;

	private final TextView contentView;
	private final TextView expandButton;

	ParamsRetryClickListener(DetailTabFactory tabFactory,
			TextView contentView,
			TextView expandButton) {
		this.tabFactory = tabFactory;
		this.contentView = contentView;
		this.expandButton = expandButton;
	}

	@Override
	public void onClick(View v) {
		// No dialog is passed to the task; the loading state is shown in contentView instead.
		StringRequestTask paramsTask = new StringRequestTask(null);
		paramsTask.setCallback(new ParamsJsonCallback(tabFactory,
				contentView, expandButton));
		paramsTask.execute(ApiUrls.getGoodsParamUrl(
				tabFactory.detailFragment.goodsDetail.getGoodsId(),
				tabFactory.detailFragment.goodsDetail.getGoodsFlag()));
		contentView
				.setText(ShopUtil.sizedColorText(tabFactory.detailFragment
						.getString(R.string.detail_loading),
						Color.parseColor("#434343"), tabFactory.detailFragment
								.getResources().getDimensionPixelSize(
										R.dimen.textsize_30)));

		contentView.setGravity(Gravity.CENTER);
		// The height of 220 matches showDownloadError, so the tab keeps its size between the
		// failure state and the loading state.
		contentView.setHeight(ShopUtil.scaleHeight(220));
	}
}
