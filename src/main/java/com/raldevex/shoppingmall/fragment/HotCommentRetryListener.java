/*
 * Retries the hot-comment download after a failure. It starts a new request for the same goods,
 * with a fresh HotCommentCallback bound to the same container. It then replaces the failure
 * message with a loading message until that callback clears the container again.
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

class HotCommentRetryListener implements View.OnClickListener {
	HotCommentCallback callback;

	HotCommentRetryListener(HotCommentCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// A new callback is built from the old one's tab factory and container rather than reused,
		// and each click starts its own request.
		StringRequestTask task = new StringRequestTask(null);
		task.setCallback(new HotCommentCallback(callback.tabFactory,
				callback.container));
		task.execute(ApiUrls.getCommentsUrl(
				(callback.tabFactory.detailFragment.goodsDetail.getGoodsId()), 0));
		TextView tvMessage = new TextView(callback.tabFactory.detailFragment.getActivity());
		tvMessage
				.setText(ShopUtil
						.sizedColorText(
								callback.tabFactory.detailFragment
										.getString(R.string.detail_loading),
								Color.parseColor("#434343"),
								callback.tabFactory.detailFragment.getResources()
										.getDimensionPixelSize(
												R.dimen.textsize_30)));
		tvMessage.setHeight(ShopUtil.scaleHeight(220));
		tvMessage.setGravity(Gravity.CENTER);

		// Removing the failure view also removes the view carrying this listener, so it cannot be
		// clicked again until a new failure view appears.
		callback.container.removeAllViews();
		callback.container.addView(tvMessage);
	}

}
