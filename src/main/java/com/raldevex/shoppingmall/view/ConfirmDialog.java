/*
 * Two-button confirmation dialog whose message, button texts and cancelability are fixed at
 * construction and applied in onCreate. initViews fills and sizes the views and attaches
 * ConfirmOkClickListener and ConfirmCancelClickListener, which read the package-visible listener
 * field at click time. setListener can therefore be called before or after show. While the
 * listener is null, both buttons do nothing and leave the dialog open.
 */
package com.raldevex.shoppingmall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

public class ConfirmDialog extends Dialog {
	private String message;
	private String positiveText;
	private String negativeText;
	private boolean cancelable;
	ConfirmDialogListener listener;
	private Context context;

	public ConfirmDialog(Context context, String message, String positiveText,
			String negativeText, boolean cancelable) {
		// The theme is always ShoppingcartDeleteDialog, unlike the other dialogs here, which take
		// it as an argument.
		super(context, R.style.ShoppingcartDeleteDialog);
		this.context = context;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.cancelable = cancelable;
	}

	private void initViews() {
		LinearLayout ll_root = (LinearLayout) findViewById(R.id.ll_dialog_two);
		ll_root.setPadding(ShopUtil.scaleWidth(24), 0,
				ShopUtil.scaleWidth(24), 0);
		getWindow().getAttributes().width=ShopUtil.scaleWidth(554);
		TextView messageText = (TextView) findViewById(R.id.tv_dialog_context);
		messageText.setText(message);
		// 换行间距
		messageText.setLineSpacing(ShopUtil.scaleHeight(15), 1f);
		messageText.setPadding(0, ShopUtil.scaleHeight(60), 0,
				ShopUtil.scaleHeight(60));
		
		LinearLayout ll_buttons = (LinearLayout) findViewById(R.id.ll_dialog_buttons);
		ll_buttons.setPadding(0, 0, 0, ShopUtil.scaleHeight(24));
		Button positiveButton = (Button) findViewById(R.id.btn_dialog_ok);
		positiveButton.setText(positiveText);
		positiveButton
				.setOnClickListener(new ConfirmOkClickListener(ConfirmDialog.this));
		Button negativeButton = (Button) findViewById(R.id.btn_dialog_cancel);
		negativeButton.setText(negativeText);
		
		LinearLayout.LayoutParams param2=(LinearLayout.LayoutParams) negativeButton.getLayoutParams();
		param2.leftMargin=ShopUtil.scaleHeight(26);
		negativeButton
				.setOnClickListener(new ConfirmCancelClickListener(ConfirmDialog.this));
		// The cancelable flag is applied only when onCreate runs, so until the dialog is first
		// created it keeps Dialog's default behaviour.
		setCancelable(cancelable);
	}

	public void setListener(ConfirmDialogListener listener) {
		this.listener = listener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_two);
		initViews();
	}
}
