/*
 * Shows a loading indicator: a dialog with no title and a transparent window whose only content is
 * a ProgressBar.
 */
package com.raldevex.shoppingmall.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 网络请求时显示的加载对话框
 */
public class CommonDialog extends Dialog {

	public CommonDialog(Context context) {
		super(context);
		// The platform only accepts window features that are requested before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(new ProgressBar(context));
	}
}
