/*
 * Builds the content view for each of the four detail tabs of a goods page, reading the goods data
 * held by the owning GoodsDetailFragment. The parameter tab and the hot-comment tab first show a
 * loading message and start a StringRequestTask. That task's callback later fills the same views,
 * or swaps in a failure message that can be clicked to retry. The open*Page methods and
 * QualityAssuranceClickListener push a page fragment from FragmentRouter onto R.id.content with a
 * back-stack entry. The helper classes in this package call back into the package-level methods
 * here through the tabFactory field they hold.
 */
package com.raldevex.shoppingmall.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.vo.GoodsDetail;

class DetailTabFactory implements TabHost.TabContentFactory {

	/**
	 * Supplies the activity, inflater, resources and the shared goodsDetail; the helper classes
	 * reach it through their tabFactory field.
	 */
	GoodsDetailFragment detailFragment;

	DetailTabFactory(GoodsDetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	/**
	 * 给当前标签的内容进行赋值
	 */
	@Override
	public View createTabContent(String tag) {
		View view = null;
		// Tags are compared exactly; an unknown tag leaves view null, and null is returned.
		if (tag.equals("recommend_reason")) {
			// 推荐理由
			view = createRecommendView();
		} else if (tag.equals("detail_params")) {
			// 详细参数
			view = createParamsView();
		} else if (tag.equals("hot_comment")) {
			// 热门点评
			view = createHotCommentView();
		} else if (tag.equals("quality_assurance")) {
			// 品质保障
			view = createQualityAssuranceView();
		}

		return view;
	}

	/**
	 * 显示默认的推荐理由
	 * 
	 * @return 用于显示默认的推荐理由的视图
	 */
	private View createRecommendView() {
		TextView tvRecommendReason = null;
		// Each text block is added only when its string is non-null and non-empty, so with both
		// missing the tab is just the padded, coloured, empty layout.
		LinearLayout recommendLayout = new LinearLayout(detailFragment.getActivity());
		recommendLayout.setOrientation(LinearLayout.VERTICAL);
		recommendLayout.setBackgroundColor(Color.parseColor("#fbfbfb"));
		recommendLayout.setPadding(ShopUtil.scaleWidth(20),
				ShopUtil.scaleHeight(20), ShopUtil.scaleWidth(20),
				ShopUtil.scaleHeight(20));

		if (detailFragment.goodsDetail.getRecommendedReason() != null
				&& !detailFragment.goodsDetail.getRecommendedReason().equals("")) {
			tvRecommendReason = new TextView(detailFragment.getActivity());
			tvRecommendReason.setText(detailFragment.goodsDetail.getRecommendedReason());
			tvRecommendReason.setIncludeFontPadding(false);
			tvRecommendReason.setLineSpacing(
					ShopUtil.scaleHeight(15), 1.0f);
			tvRecommendReason.setTextColor(Color
					.parseColor("#434343"));
			recommendLayout.addView(tvRecommendReason);

		}

		if (detailFragment.goodsDetail.getGoodsFeature() != null
				&& !detailFragment.goodsDetail.getGoodsFeature().equals("")) {
			// The variable is reused for a second, separate TextView; the first one stays in the
			// layout.
			tvRecommendReason = new TextView(detailFragment.getActivity());
			tvRecommendReason.setText(detailFragment.goodsDetail.getGoodsFeature());
			tvRecommendReason.setIncludeFontPadding(false);
			tvRecommendReason.setLineSpacing(
					ShopUtil.scaleHeight(15), 1.0f);
			// The 30-unit top padding separates the feature text from the reason text above it,
			// and it is applied even when the reason was absent.
			tvRecommendReason.setPadding(0,
					ShopUtil.scaleHeight(30), 0, 0);
			tvRecommendReason.setTextColor(Color
					.parseColor("#434343"));
			recommendLayout.addView(tvRecommendReason);
		}

		return recommendLayout;
	}

	/**
	 * 显示详细参数
	 * 显示最多八行的Collapsible样式的文字
	 * @param contentView 显示实际参数信息
	 * @param textLookAll >>查看完整列表
	 * @param content 要显示的内容
	 */
	final void setCollapsibleText(final TextView contentView,
			final TextView textLookAll, String content) {
		// 加载下载回来的参数信息
		contentView.setText(ShopUtil.sizedColorText(content,
				Color.parseColor("#434343"),
				detailFragment.getResources().getDimensionPixelSize(
						R.dimen.textsize_26)));

		// Resets the centred gravity and the large loading padding that createParamsView gave this
		// view.
		contentView.setGravity(Gravity.CENTER_VERTICAL);
		contentView.setPadding(0, 0, 0, 0);
		// Posting defers ContentLineCollapser until the view has been laid out with the new text,
		// when getLineCount reflects it.
		contentView.post(new ContentLineCollapser(this, contentView,
				textLookAll));
	}

	/**
	 * Opens the full parameter page over the current content; it is reached from the expand button
	 * through ExpandClickListener.
	 */
	final void openParamsPage() {
		Bundle args = new Bundle();
		// These key spellings must match what ParamsPageFragment.onCreate reads: goodsParams and
		// PhoneName.
		args.putString("goodsParams", detailFragment.goodsDetail.getGoodsParams());
		args.putString("PhoneName",detailFragment.goodsDetail.getGoodsName());
		// The page title depends on the goods flag: TYPE_SINGLE gets the phone title and every
		// other flag gets the parts title.
		ParamsPageFragment fragment = (ParamsPageFragment) FragmentRouter
				.createPageFragment(
						false,
						5,
						detailFragment.goodsDetail.getGoodsFlag()==GoodsDetail.TYPE_SINGLE
								?
										detailFragment.getString(R.string.detail_params_of_phone)
								:detailFragment.getString(R.string.detail_params_of_parts),
						args);
		FragmentTransaction ft = detailFragment.getActivity().getSupportFragmentManager()
				.beginTransaction();
		// The page is added on top of the existing content rather than replacing it, and the
		// back-stack entry lets the back key remove it again.
		ft.add(R.id.content, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * 显示详细参数
	 * 
	 * @return 用于显示默认的详细参数的视图
	 */
	@SuppressLint({ "NewApi", "NewApi", "NewApi" })
	private View createParamsView() {
		// 用于显示参数详细信息
		TextView tvPhoneParam = null;
		// >>查看完整列表
		final TextView textLookAll;

		// Inflated without a parent; the tab host attaches the returned view.
		View paramsView = detailFragment.inflater.inflate(R.layout.activity_detail_params,
				null);

		tvPhoneParam = (TextView) paramsView.findViewById(R.id.tv_detail_params);
		textLookAll = (TextView) paramsView.findViewById(R.id.tv_look_all_params);
		// The expand link stays hidden until ContentLineCollapser finds eight or more lines.
		textLookAll.setVisibility(View.GONE);

		// 使用ShopUtil的显示“正在加载”
		tvPhoneParam.setText(ShopUtil.sizedColorText(
				detailFragment.getString(R.string.detail_loading),
				Color.parseColor("#434343"),
				detailFragment.getResources().getDimensionPixelSize(
						R.dimen.textsize_30)));

		// 重新设置“正在加载”在TextView中的位置
		tvPhoneParam.setGravity(Gravity.CENTER);
		// Large top and bottom padding centres the loading text in the tab; setCollapsibleText
		// later sets it to zero.
		tvPhoneParam.setPadding(0, ShopUtil.scaleHeight(80), 0,
				ShopUtil.scaleHeight(70));
		tvPhoneParam.setClickable(false);

		LinearLayout paramsLayout = (LinearLayout) paramsView
				.findViewById(R.id.ll_z_detail_params);
		paramsLayout.setPadding(ShopUtil.scaleWidth(20),
				ShopUtil.scaleHeight(20),
				ShopUtil.scaleWidth(20),
				ShopUtil.scaleHeight(30));

		tvPhoneParam.setLineSpacing(ShopUtil.scaleHeight(15), 1.0f);
		textLookAll.setPadding(0, ShopUtil.scaleHeight(30), 0,
				0);
		// A null goodsParams means the parameters have not been fetched yet. ParamsJsonCallback
		// stores the fetched text on goods, so later views skip the request. An empty string
		// counts as loaded and is shown directly.
		if (detailFragment.goodsDetail.getGoodsParams() == null) {
			// ParamsJsonCallback receives the response and fills tvPhoneParam, or turns it into a
			// retry message on failure.
			StringRequestTask paramsTask = new StringRequestTask(null);
			paramsTask.setCallback(new ParamsJsonCallback(this,
					tvPhoneParam, textLookAll));
			paramsTask.execute(ApiUrls.getGoodsParamUrl(
					detailFragment.goodsDetail.getGoodsId(),
					detailFragment.goodsDetail.getGoodsFlag()));
		} else {
			setCollapsibleText(tvPhoneParam, textLookAll,
					detailFragment.goodsDetail.getGoodsParams());
		}
		// Returned at once; its text changes when the request completes.
		return paramsView;
	}

	/**
	 * The key here is "phoneName" with a lower-case p, unlike "PhoneName" in openParamsPage.
	 * goodsId carries getGoodsId, the same value passed to getCommentsUrl.
	 */
	final void openHotCommentPage() {
		Bundle args = new Bundle();
		args.putString("phoneName", detailFragment.goodsDetail.getGoodsName());
		args.putInt("goodsId", detailFragment.goodsDetail.getGoodsId());
		HotCommentFragment fragment = (HotCommentFragment) FragmentRouter
				.createPageFragment(
						false,
						7,
						detailFragment.getString(R.string.detail_hot_comment),
						args);
		// Same add-and-back-stack pattern as openParamsPage, so back returns to the detail page.
		FragmentTransaction ft = detailFragment.getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.add(R.id.content, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * 显示热门点评，下载完成前显示“正在加载”
	 * 
	 * @return 用于显示热门点评的视图
	 */
	@SuppressLint("NewApi")
	private View createHotCommentView() {
		// Unlike the parameter tab, comments are not cached, so every call starts a fresh request.
		LinearLayout layout = new LinearLayout(detailFragment.getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView tvMessage = new TextView(detailFragment.getActivity());
		tvMessage
				.setText(ShopUtil.sizedColorText(
						detailFragment.getString(R.string.detail_loading),
						Color.parseColor("#434343"),
						detailFragment.getResources().getDimensionPixelSize(
								R.dimen.textsize_30)));
		// A fixed height reserves space in the tab before any comments arrive.
		tvMessage.setHeight(ShopUtil.scaleHeight(220));
		tvMessage.setGravity(Gravity.CENTER);
		layout.addView(tvMessage);
		StringRequestTask task = new StringRequestTask(null);
		task.setCallback(new HotCommentCallback(this, layout));
		// The second argument 0 is passed the same way by HotCommentRetryListener.
		task.execute(ApiUrls.getCommentsUrl(detailFragment.goodsDetail.getGoodsId(), 0));
		return layout;
	}

	private View createQualityAssuranceView() {
		// One listener serves all four entries and tells them apart by the Integer tag set below.
		QualityAssuranceClickListener listener = new QualityAssuranceClickListener(
				this);
		View qualityView = detailFragment.inflater.inflate(
				R.layout.activity_detail_quality_assurance, null);

		TextView tvQuality = null;
		tvQuality = (TextView) qualityView
				.findViewById(R.id.tv_quality_1);
		tvQuality.setOnClickListener(listener);
		// Tags 1 to 4 are unboxed by QualityAssuranceClickListener and passed on as the quality
		// argument.
		tvQuality.setTag(1);
		tvQuality.setPadding(ShopUtil.scaleWidth(30),
				ShopUtil.scaleHeight(30), 0,
				ShopUtil.scaleHeight(30));
		
		ImageView ivQuality = (ImageView) qualityView.findViewById(R.id.iv_z_assurance_01);
		ivQuality.setPadding(0, 0, ShopUtil.scaleWidth(28), 0);

		tvQuality = (TextView) qualityView.findViewById(R.id.tv_quality_2);
		tvQuality.setOnClickListener(listener);
		tvQuality.setTag(2);
		tvQuality.setPadding(ShopUtil.scaleWidth(30),
				ShopUtil.scaleHeight(30), 0,
				ShopUtil.scaleHeight(30));

		ivQuality = (ImageView) qualityView.findViewById(R.id.iv_z_assurance_02);
		ivQuality.setPadding(0, 0, ShopUtil.scaleWidth(28), 0);
		
		tvQuality = (TextView) qualityView.findViewById(R.id.tv_quality_3);
		tvQuality.setOnClickListener(listener);
		tvQuality.setTag(3);
		tvQuality.setPadding(ShopUtil.scaleWidth(30),
				ShopUtil.scaleHeight(30), 0,
				ShopUtil.scaleHeight(30));
		
		ivQuality = (ImageView) qualityView.findViewById(R.id.iv_z_assurance_03);
		ivQuality.setPadding(0, 0, ShopUtil.scaleWidth(28), 0);
		
		tvQuality = (TextView) qualityView.findViewById(R.id.tv_quality_4);
		tvQuality.setOnClickListener(listener);
		tvQuality.setTag(4);
		tvQuality.setPadding(ShopUtil.scaleWidth(30),
				ShopUtil.scaleHeight(30), 0,
				ShopUtil.scaleHeight(30));
		
		ivQuality = (ImageView) qualityView.findViewById(R.id.iv_z_assurance_04);
		ivQuality.setPadding(0, 0, ShopUtil.scaleWidth(28), 0);

		return qualityView;
	}

	/**
	 * 显示文字提示
	 * 
	 * @param message
	 *            提示信息
	 * @return 显示提示信息的TextView
	 */
	public TextView createMessageView(String message) {
		// Builds padded text at textsize_28; HotCommentCallback starts its failure view from this
		// and then replaces the text and padding.
		TextView tvMessage = new TextView(detailFragment.getActivity());
		tvMessage.setText(message);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailFragment.getResources()
				.getDimension(R.dimen.textsize_28));
		tvMessage.setPadding(ShopUtil.scaleWidth(25),
				ShopUtil.scaleHeight(25), ShopUtil.scaleWidth(25),
				ShopUtil.scaleHeight(25));

		return tvMessage;
	}

	public void showDownloadError(final TextView contentView,
			final TextView textLookAll) {
		// Clearing first lets the two appended spans form a two-colour message, with the second
		// part in blue.
		contentView.setText("");
		contentView.append(ShopUtil.sizedColorText(
				detailFragment.getString(R.string.detail_failed_download), Color
						.parseColor("#434343"), detailFragment.getResources()
						.getDimensionPixelSize(R.dimen.textsize_30)));
		contentView
				.append(ShopUtil.sizedColorText(detailFragment
						.getString(R.string.detail_failed_download_02), Color
						.parseColor("#2c77cb"), detailFragment.getResources()
						.getDimensionPixelSize(R.dimen.textsize_30)));
		contentView.setGravity(Gravity.CENTER);
		contentView.setHeight(ShopUtil.scaleHeight(220));
		// Clicking the message starts the request again through ParamsRetryClickListener, which
		// receives the same two views.
		contentView.setOnClickListener(new ParamsRetryClickListener(this,
				contentView, textLookAll));
	}
}
