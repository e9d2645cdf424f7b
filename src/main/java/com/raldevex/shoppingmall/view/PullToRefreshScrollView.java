/*
 * A pull-to-refresh ScrollView that can only be pulled from the end, meaning when scrolled fully
 * to the bottom. Every constructor registers its own ScrollRefreshListener on itself.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.raldevex.shoppingmall.R;

public class PullToRefreshScrollView extends PullToRefreshScrollBase {

	private final RefreshListener mRefreshListener = new ScrollRefreshListener(this);

	public PullToRefreshScrollView(Context context) {
		super(context);
		setOnRefreshListener(mRefreshListener);
	}

	public PullToRefreshScrollView(Context context, int mode) {
		super(context, mode);
		setOnRefreshListener(mRefreshListener);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(mRefreshListener);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View scrollViewChild = scrollView.getChildAt(0);
		// True only when scrolled exactly to the bottom. For example, a child 1500 px tall, a view
		// 800 px tall and scrollY 700 gives 700 + 800 − 1500 = 0. This requires a child at index
		// 0.
		return scrollView.getScrollY() + scrollView.getHeight() - scrollViewChild.getHeight() == 0;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Returning false means a pull from the start is never started.
		return false;
	}

	protected ScrollView createScrollView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs);

		// Stretching a shorter child to fill the viewport makes the end check hold at scroll 0
		// when there is no padding.
		scrollView.setFillViewport(true);
		scrollView.setId(R.id.webview);
		return scrollView;
	}

}
