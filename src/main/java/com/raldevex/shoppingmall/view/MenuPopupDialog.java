package com.raldevex.shoppingmall.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.util.ShopUtil;

/**
 * Options menu shown for the MENU key: a row of five options along the bottom of the screen.
 */
public class MenuPopupDialog extends Dialog {

	TextView checkUpdateView, exitView, moreView, adaptScreenView, orderQueryView;
	MenuActionListener callback;

	public MenuPopupDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		checkUpdateView = addOption(content, "检查更新", new CheckUpdateTouchListener(this));
		exitView = addOption(content, "退出", new ExitTouchListener(this));
		moreView = addOption(content, "更多", new MoreTouchListener(this));
		adaptScreenView = addOption(content, "屏幕适配", new AdaptScreenTouchListener(this));
		orderQueryView = addOption(content, "订单查询", new OrderQueryTouchListener(this));
		// Focus lets the content view receive the MENU key that closes the dialog.
		content.setFocusableInTouchMode(true);
		content.setOnKeyListener(new MenuKeyListener(this));
		setContentView(content);
		content.requestFocus();
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private TextView addOption(LinearLayout content, String text, View.OnTouchListener listener) {
		TextView option = new TextView(getContext());
		option.setText(text);
		option.setTextColor(Color.parseColor("#ffffff"));
		option.setGravity(Gravity.CENTER);
		option.setPadding(0, ShopUtil.scaleHeight(30), 0, ShopUtil.scaleHeight(30));
		option.setOnTouchListener(listener);
		content.addView(option, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		return option;
	}

	public void setMenuListener(MenuActionListener listener) {
		callback = listener;
	}

	/** The home page offers all five options. */
	public void setHomeMode() {
		adaptScreenView.setVisibility(View.VISIBLE);
	}

	/** Sub-pages drop screen adapting, which restarts the activity and would lose the open page. */
	public void setSubPageMode() {
		adaptScreenView.setVisibility(View.GONE);
	}

}
