/*
 * Shows a confirm dialog for deleting from the shopping cart that cannot be cancelled, sizing its
 * layout from fixed design numbers through ShopUtil. onCreate inflates the layout, bindViews looks
 * up and sizes the views, and bindClickListeners then attaches handlers to them. The helpers
 * DeleteCartClickListener and RememberToggleListener read the package-private listener and
 * rememberCheckBox fields directly.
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

public class DeleteCartDialog extends Dialog {

	/**
	 * Package-private so the click helpers can read it at click time; when it is null, button
	 * clicks are ignored.
	 */
	DeleteCartListener listener;

	public DeleteCartDialog(Context context, int theme,
			DeleteCartListener listener) {
		super(context, theme);
		this.listener = listener;
		// The back key cannot close the dialog, so it closes only when code dismisses it.
		setCancelable(false);
	}

	private Button ensureButton;
	private Button cancelButton;
	private TextView rememberMessage;
	CheckableImageView rememberCheckBox;
	/**
	 * Built during field initialization, before the constructor body stores listener. This works
	 * because the listener is read only when a click arrives.
	 */
	private View.OnClickListener clickListener = new DeleteCartClickListener(this);
	/**
	 * Attached to the message label rather than the box, so tapping the text flips the check
	 * state.
	 */
	private View.OnClickListener rememberListener = new RememberToggleListener(this);

	private void bindClickListeners() {
		ensureButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		rememberCheckBox.setOnClickListener(clickListener);
	}

	private void bindViews() {
		// Sizes the dialog root from the 554-wide, 320-high design numbers given to ShopUtil.
		findViewById(R.id.deleteshoppingcart_dialog_root).getLayoutParams().width = ShopUtil.scaleWidth(554);
		findViewById(R.id.deleteshoppingcart_dialog_root).getLayoutParams().height = ShopUtil.scaleProportional(554, 320);
		
		TextView deleteMessageTextView = (TextView) findViewById(R.id.message);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) deleteMessageTextView.getLayoutParams();
		lp.topMargin = ShopUtil.scaleHeight(60);
		lp.bottomMargin = ShopUtil.scaleHeight(60);
		
		
		
		ensureButton = (Button) findViewById(R.id.ensure);
		ensureButton.setWidth(ShopUtil.scaleWidth(240));
		ensureButton.setHeight(ShopUtil.scaleProportional(240, 66));
		((LinearLayout.LayoutParams) ensureButton.getLayoutParams()).leftMargin = ShopUtil
				.scaleWidth(24);

		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setWidth(ShopUtil.scaleWidth(240));
		cancelButton.setHeight(ShopUtil.scaleProportional(240, 66));
		((LinearLayout.LayoutParams) cancelButton.getLayoutParams()).leftMargin = ShopUtil
				.scaleWidth(26);
		((LinearLayout.LayoutParams) cancelButton.getLayoutParams()).rightMargin = ShopUtil
				.scaleWidth(24);

		LinearLayout.LayoutParams rememberlayoutPm = (LinearLayout.LayoutParams) findViewById(
				R.id.remember_ll).getLayoutParams();
		rememberlayoutPm.topMargin = ShopUtil.scaleHeight(24);
		rememberlayoutPm.bottomMargin = ShopUtil.scaleHeight(24);

		rememberCheckBox = (CheckableImageView) findViewById(R.id.remember);
		rememberCheckBox.setPadding(ShopUtil.scaleWidth(24), 0,
				ShopUtil.scaleWidth(20), 0);
		rememberMessage = (TextView) findViewById(R.id.remember_message);
		rememberMessage.setOnClickListener(rememberListener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before bindViews, because findViewById searches only the inflated content.
		setContentView(R.layout.shoppingcartdelete_dialog);
		bindViews();
		// Must follow bindViews, which assigns the button and check box fields this method uses;
		// in the other order it would throw NullPointerException.
		bindClickListeners();
	}
}
