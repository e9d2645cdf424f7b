/*
 * Narrows the pull-to-refresh container to a ScrollView child and lets either of two public flags
 * switch pulling off.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView flavour of the pull-to-refresh container. Pulling works while both canPullDown and
 * canScroll are true.
 */
public abstract class PullToRefreshScrollBase extends PullToRefreshBase {

	public boolean canPullDown = true;
	public boolean canScroll = true;

	public PullToRefreshScrollBase(Context context) {
		super(context);
	}

	public PullToRefreshScrollBase(Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshScrollBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ScrollView getRefreshableView() {
		return (ScrollView) super.getRefreshableView();
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	/**
	 * Replaces the base check, so loadMoreEnabled has no effect here, and canPullDown blocks pulls
	 * at both ends.
	 */
	@Override
	protected boolean isPullEnabled() {
		return canPullDown && canScroll;
	}

}
