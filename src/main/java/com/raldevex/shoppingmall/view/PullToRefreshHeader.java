/*
 * Header view for pull-to-refresh that inflates its own layout and shows one of three labels:
 * pull, release or refreshing. The show methods only swap the title text. The exceptions are
 * showRefreshing, which also reveals the progress bar, and resetHeader, which hides it again while
 * restoring the pull label. The label setters only store the text, so a change appears on the next
 * show or reset call.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.ShopUtil;

public class PullToRefreshHeader extends FrameLayout {

	private final TextView titleView;
	private final ProgressBar progressBar;
	private final Animation flipToPullAnimation;
	private final Animation flipToReleaseAnimation;
	private String releaseLabel;
	private String pullLabel;
	private String refreshingLabel;

	public PullToRefreshHeader(Context context, int mode, String releaseLabel,
			String pullLabel, String refreshingLabel) {
		super(context);
		// Inflating with this view as root attaches the layout to it and returns this same
		// FrameLayout, so the padding lands on the outer view.
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, this);
		header.setPadding(0, ShopUtil.scaleHeight(30), 0,
				ShopUtil.scaleHeight(30));
		titleView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		progressBar = (ProgressBar) header
				.findViewById(R.id.pull_to_refresh_progress);

		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)progressBar.getLayoutParams();
		// Only an exact 540 by 960 screen gets the narrower 172-unit progress bar; every other
		// size, including 960 by 540, uses 192.
		if(ScreenInfo.screenWidth==540&&ScreenInfo.screenHeight==960){
			param.width = ShopUtil.scaleWidth(172);
		}else{
			param.width = ShopUtil.scaleWidth(192);
		}
		
		// The height for both views is computed the same way, from 172 and 34, whichever width
		// branch ran.
		param.height = ShopUtil.scaleProportional(172, 34);
		titleView.setHeight(ShopUtil.scaleProportional(172, 34));
		final LinearInterpolator interpolator = new LinearInterpolator();

		// Rotates about the view's own center, with pivots at 0.5 of its width and height;
		// fillAfter keeps the final angle after the 150 ms run.
		flipToReleaseAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipToReleaseAnimation.setInterpolator(interpolator);
		flipToReleaseAnimation.setDuration(150);
		flipToReleaseAnimation.setFillAfter(true);

		// Mirror of the release flip, rotating from -180 back to 0.
		flipToPullAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipToPullAnimation.setInterpolator(interpolator);
		flipToPullAnimation.setDuration(150);
		flipToPullAnimation.setFillAfter(true);
		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;
		switch (mode) {
		default:
			break;
		}
	}

	/**
	 * Reset the Header back to its original state
	 */
	public void resetHeader() {
		titleView.setText(pullLabel);
		progressBar.setVisibility(View.GONE);
	}

	public void showReleaseLabel() {
		titleView.setText(releaseLabel);
	}

	public void showRefreshing() {
		titleView.setText(refreshingLabel);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void showPullLabel() {
		titleView.setText(pullLabel);
	}

	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	public void setTextColor(int color) {
		titleView.setTextColor(color);
	}

}
