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
class RetryClickListener2 implements View.OnClickListener {
	DetailTabFactory owner;

	private final TextView contentView;
	private final TextView expandButton;

	RetryClickListener2(DetailTabFactory owner,
			TextView contentView,
			TextView expandButton) {
		this.owner = owner;
		this.contentView = contentView;
		this.expandButton = expandButton;
	}

	@Override
	public void onClick(View v) {
		StringRequestTask nameTask = new StringRequestTask(null);
		nameTask.setCallback(new ParamsJsonCallback(owner,
				contentView, expandButton));
		nameTask.execute(ApiUrls.getGoodsParamUrl(
				owner.detailFragment.goodsDetail.getGoodsFlag(),
				owner.detailFragment.goodsDetail.getGoodsId()));
		contentView
				.setText(ShopUtil.sizedColorText(owner.detailFragment
						.getString(R.string.detail_loading),
						Color.parseColor("#434343"), owner.detailFragment
								.getResources().getDimensionPixelSize(
										R.dimen.textsize_30)));

		contentView.setGravity(Gravity.CENTER);
		// The height of 220 matches showDownloadError, so the tab keeps its size between the
		// failure state and the loading state.
		contentView.setHeight(ShopUtil.scaleHeight(220));
	}
}
