/*
 * A pull-to-refresh view whose refreshable child is a PullToRefreshInnerListView with the id
 * android.R.id.list. At creation the list gets a footer and a header, and both start hidden. The
 * header holds a styled no-result notice and a title row. Callers later toggle these through
 * setFooterVisible and setHeaderVisible or reach them via the getters. Each constructor makes the
 * same setDisableScrollingWhileRefreshing(false) call after the base constructor.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

public class PullToRefreshListView extends PullToRefreshBase {

	private View footerView, listTitleView, headerView, footerInnerView;
	private TextView noSearchResultWarning;

	public PullToRefreshListView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshListView(Context context, int mode) {
		super(context, mode);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDisableScrollingWhileRefreshing(false);
	}

	/**
	 * Clears the field TextView, then appends three SpannableStrings. The first is dark grey at
	 * textsize_30, the second is lighter grey at textsize_26 and spans two lines, and the third is
	 * orange at textsize_28. Each span covers its whole string. It also sets padding and extra
	 * line spacing. It writes through the noSearchResultWarning field rather than the textView
	 * parameter, so that field must be assigned first.
	 */
	private void showNoResultHint(Context context, TextView textView) {
		noSearchResultWarning.setText("");
		SpannableString firstAdd = new SpannableString("很遗憾，没有搜索到相应的商品。\n");
		firstAdd.setSpan(new ForegroundColorSpan(Color.rgb(0x43, 0x43, 0x43)), 0, "很遗憾，没有搜索到相应的商品。\n".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		firstAdd.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.textsize_30)), 0, "很遗憾，没有搜索到相应的商品。\n".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableString secondAdd = new SpannableString("您可以换一个关键词或者在多个关键词之间加空格，\n结果会不一样哦！\n");
		secondAdd.setSpan(new ForegroundColorSpan(Color.rgb(0x78, 0x78, 0x78)), 0,
				"您可以换一个关键词或者在多个关键词之间加空格，\n结果会不一样哦！\n".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		secondAdd.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.textsize_26)), 0,
				"您可以换一个关键词或者在多个关键词之间加空格，\n结果会不一样哦！\n".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableString thirdAdd = new SpannableString("大家都喜欢");
		thirdAdd.setSpan(new ForegroundColorSpan(Color.rgb(0xf1, 0x9a, 0x34)), 0, "大家都喜欢".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		thirdAdd.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.textsize_28)), 0, "大家都喜欢".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		noSearchResultWarning.append(firstAdd);
		noSearchResultWarning.append(secondAdd);
		noSearchResultWarning.append(thirdAdd);
		noSearchResultWarning.setPadding(ShopUtil.scaleWidth(30), ShopUtil.scaleHeight(20), ShopUtil.scaleWidth(30), 0);
		noSearchResultWarning.setLineSpacing(ShopUtil.scaleHeight(15), 1f);

	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createListView(context, attrs);
	}

	/**
	 * Inflates the footer and header here, at creation, and adds them before any adapter can be
	 * set on the list. This is the order older ListView versions require.
	 */
	protected final ListView createListView(Context context, AttributeSet attrs) {
		ListView lv = new PullToRefreshInnerListView(this, context, attrs);
		lv.setId(android.R.id.list);
		lv.setHorizontalFadingEdgeEnabled(false);
		lv.setVerticalFadingEdgeEnabled(false);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.listview_footer, null);
		footerInnerView = footerView.findViewById(R.id.listview_footer);
		// Both the outer footer and its inner view are hidden; setFooterVisible later changes the
		// two together.
		footerView.setVisibility(View.GONE);
		footerInnerView.setVisibility(View.GONE);
		lv.addFooterView(footerView);

		headerView = inflater.inflate(R.layout.search_list_header, null);
		
		// This assignment must come before showNoResultHint, which reads the field.
		noSearchResultWarning = (TextView) headerView.findViewById(R.id.no_search_result_warning);
		showNoResultHint(context, noSearchResultWarning);

		listTitleView = headerView.findViewById(R.id.list_title);

		LinearLayout.LayoutParams listTitleViewLayoutParams = (LinearLayout.LayoutParams) listTitleView.getLayoutParams();
		// The row height comes from scaleProportional(720, 70), while the left padding uses
		// scaleWidth(30).
		listTitleViewLayoutParams.height = ShopUtil.scaleProportional(720, 70);
		listTitleView.setPadding(ShopUtil.scaleWidth(30), 0, 0, 0);
		// 默认隐藏HeaderView
		headerView.setVisibility(View.GONE);
		noSearchResultWarning.setVisibility(View.GONE);
		listTitleView.setVisibility(View.GONE);

		lv.addHeaderView(headerView);
		return lv;
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// The cast holds because createRefreshableView always builds a PullToRefreshInnerListView.
		return ((PullToRefreshInnerListView) getRefreshableView()).getContextMenuInfo();
	}

	public View getFooterView() {
		return footerView;
	}

	public View getHeaderView() {
		return headerView;
	}

	public void setPullUpRefreshEnabled(boolean enabled) {
		// Writes a field inherited from PullToRefreshBase.
		pullUpRefreshEnabled = enabled;
	}

	public void setFooterVisible(int visibility) {
		footerView.setVisibility(visibility);
		footerInnerView.setVisibility(visibility);
	}

	/**
	 * Changes the header and title row but not noSearchResultWarning, which keeps whatever
	 * visibility it already has.
	 */
	public void setHeaderVisible(int visibility) {
		headerView.setVisibility(visibility);
		listTitleView.setVisibility(visibility);
	}

}
