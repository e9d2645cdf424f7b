/*
 * Non-cancelable dialog with retry, cancel and settings buttons, all reporting to one
 * NetworkFailedListener through a shared NetworkFailedClickListener. onCreate inflates the layout,
 * then initViews sizes the message and buttons and stores the button fields, then initListeners
 * attaches the click handler. Swapping the last two steps would dereference null buttons. The
 * dialog has no dismiss path of its own, so the listener must close it from whichever callback it
 * receives.
 */
package com.raldevex.shoppingmall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

public class NetworkFailedDialog extends Dialog {
	private Button retryButton;
	private Button cancelButton;
	private Button settingsButton;
	private View.OnClickListener clickListener = new NetworkFailedClickListener(this);
	/**
	 * Package-visible so the click listener can read it; if it is null, every button is a no-op.
	 */
	NetworkFailedListener listener;

	public NetworkFailedDialog(Context context, int theme,
			NetworkFailedListener callback) {
		super(context, theme);
		this.listener = callback;
		// The back key cannot cancel it, leaving the three buttons as the only exits.
		this.setCancelable(false);
	}

	private void initListeners() {
		retryButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		settingsButton.setOnClickListener(clickListener);
	}

	private void initViews() {
		findViewById(R.id.network_failed_dialog).getLayoutParams().width = ShopUtil
				.scaleWidth(554);
		findViewById(R.id.network_failed_dialog).getLayoutParams().height = ShopUtil
				.scaleProportional(554, 309);
		// The message view is only sized here; its text is not set in code.
		TextView messageView = (TextView) findViewById(R.id.message);
		LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) messageView
				.getLayoutParams();
		messageParams.topMargin = ShopUtil.scaleHeight(60);
		messageParams.bottomMargin = ShopUtil.scaleHeight(60);
		retryButton = (Button) findViewById(R.id.retry);
		retryButton.setWidth(ShopUtil.scaleWidth(154));
		retryButton.setHeight(ShopUtil.scaleProportional(154, 66));
		// These casts need each button's parent to be a LinearLayout.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) retryButton
				.getLayoutParams();
		// Retry takes the 24 left edge margin, cancel has 24 on both sides and settings the 24
		// right edge margin.
		param.leftMargin = ShopUtil.scaleWidth(24);

		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setWidth(ShopUtil.scaleWidth(154));
		cancelButton.setHeight(ShopUtil.scaleProportional(154, 66));
		param = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
		param.leftMargin = ShopUtil.scaleWidth(24);
		param.rightMargin = ShopUtil.scaleWidth(24);

		settingsButton = (Button) findViewById(R.id.setweb);
		settingsButton.setWidth(ShopUtil.scaleWidth(154));
		settingsButton.setHeight(ShopUtil.scaleProportional(154, 66));
		param = (LinearLayout.LayoutParams) settingsButton.getLayoutParams();
		param.rightMargin = ShopUtil.scaleWidth(24);

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_network_failed);
		initViews();
		initListeners();
	}

}
