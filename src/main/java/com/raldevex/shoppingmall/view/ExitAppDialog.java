/*
 * Non-cancelable, single-button dialog whose message depends on type: 1 selects the download
 * prompt, 2 the install prompt, and any other value keeps the layout's text. onCreate must run
 * initViews before updateMessage, since updateMessage uses the views that initViews looks up. The
 * ensure button reports to the listener through ExitAppClickListener, but nothing here dismisses
 * the dialog.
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

public class ExitAppDialog extends Dialog {
	private Button ensureButton;
	private TextView messageView;
	ExitAppDialogListener listener;
	private int type;
	private View.OnClickListener clickListener = new ExitAppClickListener(this);

	public ExitAppDialog(int type, Context context, int theme,
			ExitAppDialogListener callback) {
		super(context, theme);
		this.listener = callback;
		// The back key cannot cancel it, so the listener is the only way out.
		this.setCancelable(false);
		this.type = type;
	}

	private void updateMessage() {

		if (type == 1) {
			messageView.setText(R.string.force_update_prompt_exitapp_download);
		} else if (type == 2) {
			messageView
					.setText(R.string.force_update_prompt_exitapp_install);
		}
		ensureButton.setOnClickListener(clickListener);
	}

	private void initViews() {
		findViewById(R.id.exitapp_dialog_root).getLayoutParams().width = ShopUtil
				.scaleWidth(554);
		findViewById(R.id.exitapp_dialog_root).getLayoutParams().height = ShopUtil
				.scaleProportional(554, 320);
		ensureButton = (Button) findViewById(R.id.ensure);
		ensureButton.setWidth(ShopUtil.scaleWidth(240));
		ensureButton.setHeight(ShopUtil.scaleProportional(240, 66));

		messageView = (TextView) findViewById(R.id.exitapp_txt);
		// The cast assumes the message view's parent is a LinearLayout.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) messageView
				.getLayoutParams();
		param.topMargin = ShopUtil.scaleHeight(60);
		param.bottomMargin = ShopUtil.scaleHeight(60);
		param.leftMargin = ShopUtil.scaleWidth(24);
		param.rightMargin = ShopUtil.scaleWidth(24);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit_app);
		initViews();
		updateMessage();

	}
}
