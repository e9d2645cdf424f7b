/*
 * Handles the hot-comment response for one tab container. The text is parsed into a comment list,
 * up to three comments are inflated into the container, and a row with the total count is added
 * when there are more than three. An empty list shows a no-comments message. A parse failure shows
 * a two-part failure message that restarts the request when clicked. Each outcome clears the
 * container first, so the loading message placed by DetailTabFactory or HotCommentRetryListener is
 * always replaced.
 */
package com.raldevex.shoppingmall.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.HotComment;
import com.raldevex.shoppingmall.vo.HotCommentAll;

class HotCommentCallback implements StringCallback {
	DetailTabFactory tabFactory;

	public HotCommentCallback(DetailTabFactory tabFactory,
			LinearLayout layout) {
		this.tabFactory = tabFactory;
		// HotCommentRetryListener also reads the container, and builds a fresh callback for the
		// same container.
		this.container = layout;
	}

	LinearLayout container;

	@Override
	public void onStringLoaded(String result, int status) {
		HotCommentAll hotCommentAll;
		// Any exception while parsing becomes null and takes the failure branch; the status
		// argument is not consulted.
		try {
			hotCommentAll = JsonResponseParser.parseCommentList(result);
		} catch (Exception e) {
			e.printStackTrace();
			hotCommentAll = null;
		}
		// 返回正常时显示热门评论，没有热门评论时显示提示
		if (hotCommentAll != null) {
			int size = hotCommentAll.getListHotComment()
					.size();
			if (size != 0) {
				container.removeAllViews();

				// At most three comments are shown: with 5 in the list, count is 3; with 2, count
				// is 2.
				int count = size > 3 ? 3 : size;
				for (int i = 0; i < count; i++) {
					HotComment comment = hotCommentAll
							.getListHotComment().get(i);
					// Inflated with no parent, then attached to the container further down.
					View commentView = tabFactory.detailFragment.inflater
							.inflate(
									R.layout.activity_detail_hot_comment,
									null);
					TextView tvCustom = null;
					TextView tvName = null;
					TextView tvReply = null;

					tvCustom = (TextView) commentView
							.findViewById(R.id.tv_hot_comment_custom);
					tvName = (TextView) commentView
							.findViewById(R.id.tv_hot_comment_custom_name);
					tvReply = (TextView) commentView
							.findViewById(R.id.tv_hot_comment_service);

					tvCustom.setText(comment.getCustomQuestion());
					tvName.setText("来自："
							+ comment.getCustomName() + "   "
							+ comment.getDate());
					tvReply.setText(">>"
							+ comment.getServiceName() + ": "
							+ comment.getServiceContent());

					container.addView(commentView);

					LinearLayout linearLayout = (LinearLayout) commentView
							.findViewById(R.id.ll_z_custom_container);
					linearLayout.setPadding(
							ShopUtil.scaleWidth(20),
							ShopUtil.scaleHeight(20),
							ShopUtil.scaleWidth(20),
							ShopUtil.scaleHeight(20));

					tvName.setPadding(0, ShopUtil.scaleHeight(15),
							0, 0);
					tvName.setLineSpacing(
							ShopUtil.scaleHeight(15), 1.0f);

					tvCustom.setLineSpacing(
							ShopUtil.scaleHeight(15), 1.0f);

					tvReply.setPadding(
							ShopUtil.scaleWidth(20),
							ShopUtil.scaleHeight(20),
							ShopUtil.scaleWidth(20),
							ShopUtil.scaleHeight(20));
					tvReply.setLineSpacing(
							ShopUtil.scaleHeight(15), 1.0f);
				}

				// 最多显示三条评论，点击查看更多，进入列表显示所有评论
				if (hotCommentAll.getListSize() > 3) {
					View moreView = tabFactory.detailFragment.inflater
							.inflate(
									R.layout.activity_detail_hot_comment_more,
									null);
					LinearLayout layout = (LinearLayout) moreView
							.findViewById(R.id.ll_z_detail_hot_comment_more);
					TextView tvSize = (TextView) moreView
							.findViewById(R.id.tv_z_comment_size);
					// Appending an empty string makes the count into text, so the number itself is
					// displayed.
					tvSize.setText(hotCommentAll.getListSize()
							+ "");

					// The cast assumes this view's parent in the layout file is a LinearLayout.
					// Changing the height directly works because moreView is only attached later, at the
					// addView below.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
							.getLayoutParams();
					params.height = ShopUtil
							.scaleHeight(82);

					TextView tvLookMore = (TextView) moreView
							.findViewById(R.id.tv_z_comment_look_more);
					LinearLayout.LayoutParams lookMoreParams = (LinearLayout.LayoutParams) tvLookMore
							.getLayoutParams();
					lookMoreParams.leftMargin = ShopUtil
							.scaleWidth(108);
					// Clicking the row opens the full comment page through openHotCommentPage.
					layout.setOnClickListener(new HotCommentMoreListener(
							this));

					container.addView(moreView);
				}

			} else {
				// Empty list: a centred no-comments message replaces the loading view.
				TextView textView = new TextView(
						tabFactory.detailFragment.getActivity());
				textView.setText(ShopUtil
						.sizedColorText(
								tabFactory.detailFragment
										.getString(R.string.detail_no_hot_comment),
								Color.parseColor("#434343"),
								tabFactory.detailFragment.getResources()
										.getDimensionPixelSize(
												R.dimen.textsize_30)));
				textView.setPadding(0,
						ShopUtil.scaleHeight(80), 0,
						ShopUtil.scaleHeight(70));
				textView.setGravity(Gravity.CENTER);
				container.removeAllViews();
				container.addView(textView);
			}
		} else {
			// 没有下载到就再次尝试下载
			TextView tvMessage = tabFactory.createMessageView(tabFactory.detailFragment
					.getString(R.string.detail_failed_download));
			tvMessage
					.setText("");
			tvMessage
					.append(ShopUtil
							.sizedColorText(
									tabFactory.detailFragment
											.getString(R.string.detail_failed_download),
									Color.parseColor("#434343"),
									tabFactory.detailFragment.getResources().getDimensionPixelSize(
											R.dimen.textsize_30)));
			tvMessage.append(ShopUtil.sizedColorText(
					tabFactory.detailFragment.getString(R.string.detail_failed_download_02), Color.parseColor("#2c77cb"),
					tabFactory.detailFragment.getResources().getDimensionPixelSize(
							R.dimen.textsize_30)));
			tvMessage.setGravity(Gravity.CENTER);
			tvMessage.setPadding(0, ShopUtil.scaleHeight(80), 0,
					ShopUtil.scaleHeight(70));
			tvMessage
					.setOnClickListener(new HotCommentRetryListener(this));

			container.removeAllViews();
			container.addView(tvMessage);
		}
	}
}
