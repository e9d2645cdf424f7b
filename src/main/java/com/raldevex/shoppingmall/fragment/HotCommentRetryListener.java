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
 * Retries the comment request into the same container and shows a loading text there in the
 * meantime.
 */
class HotCommentRetryListener implements View.OnClickListener {
	HotCommentCallback owner;

	HotCommentRetryListener(HotCommentCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		StringRequestTask task = new StringRequestTask(null);
		// A fresh callback is attached, so the retried response replaces whatever the container
		// shows when it arrives.
		task.setCallback(new HotCommentCallback(owner.owner,
				owner.container));
		task.execute(ApiUrls.getCommentsUrl(
				(owner.owner.owner.goodsDetail.getGoodsId()), 0));
		TextView tvMessage = new TextView(owner.owner.owner.getActivity());
		tvMessage
				.setText(ShopUtil
						.sizedColorText(
								owner.owner.owner
										.getString(R.string.detail_loading),
								Color.parseColor("#434343"),
								owner.owner.owner.getResources()
										.getDimensionPixelSize(
												R.dimen.textsize_30)));
		// This is the same height as the first loading text, so the area does not jump in size.
		tvMessage.setHeight(ShopUtil.scaleHeight(220));
		tvMessage.setGravity(Gravity.CENTER);

		owner.container.removeAllViews();
		owner.container.addView(tvMessage);
	}

}
