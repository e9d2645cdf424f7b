/*
 * Non-cancelable dialog with five checkable cache categories and clear and cancel buttons.
 * onCreate inflates the layout, initViews sizes the views and fills the widget fields, and
 * initListeners wires them up. One ClearCacheClickListener handles every click, reading the
 * checkbox fields, selectedTypes and callback through package access. Neither button dismisses the
 * dialog here, so the callback has to close it.
 */
package com.raldevex.shoppingmall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

import java.util.ArrayList;
import java.util.List;

public class ClearCacheDialog extends Dialog {
	private Button clearButton;
	private Button cancelButton;
	/**
	 * Created in initListeners and refilled on each clear press, so it is null until onCreate has
	 * run and is then reused as the same list object.
	 */
	List<Integer> selectedTypes;
	CheckableImageView imgClearView;
	CheckableImageView deliveryAddressView;
	CheckableImageView searchHistoryView;
	CheckableImageView shoppingCartView;
	CheckableImageView browseHistoryView;
	private View.OnClickListener clickListener = new ClearCacheClickListener(this);
	/**
	 * May be null; both buttons then do nothing.
	 */
	ClearCacheDialogListener callback;

	public ClearCacheDialog(Context context, int theme,
			ClearCacheDialogListener callback) {
		super(context, theme);
		this.callback = callback;
		// The back key cannot cancel it, so the callback is the only way out.
		this.setCancelable(false);
	}

	private void initListeners() {
		selectedTypes = new ArrayList<Integer>();
		clearButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		// The checkboxes share the same listener, but their ids hit its default branch, so
		// toggling one reports nothing to the callback.
		imgClearView.setOnClickListener(clickListener);
		deliveryAddressView.setOnClickListener(clickListener);
		searchHistoryView.setOnClickListener(clickListener);
		shoppingCartView.setOnClickListener(clickListener);
		browseHistoryView.setOnClickListener(clickListener);
		// Image, search history and browse history start checked, so pressing clear without
		// changes reports codes 1, 3 and 5.
		imgClearView.setChecked(true);
		searchHistoryView.setChecked(true);
		browseHistoryView.setChecked(true);
	}

	private void initViews() {
		findViewById(R.id.clear_cache_dialog_root).getLayoutParams().width = ShopUtil
				.scaleWidth(554);
		findViewById(R.id.clear_cache_dialog_root).getLayoutParams().height = ShopUtil
				.scaleProportional(554, 386);
		clearButton = (Button) findViewById(R.id.clear);
		cancelButton = (Button) findViewById(R.id.cancel);
		clearButton.setWidth(ShopUtil.scaleWidth(240));
		clearButton.setHeight(ShopUtil.scaleProportional(240, 66));
		// Each of these casts requires the view's parent in the layout to be a LinearLayout;
		// otherwise a ClassCastException is thrown.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) clearButton
				.getLayoutParams();
		param.leftMargin = ShopUtil.scaleWidth(24);

		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setWidth(ShopUtil.scaleWidth(240));
		cancelButton.setHeight(ShopUtil.scaleProportional(240, 66));
		param = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
		param.leftMargin = ShopUtil.scaleWidth(26);
		param.rightMargin = ShopUtil.scaleWidth(24);

		imgClearView = (CheckableImageView) findViewById(R.id.img_clear_civ);
		deliveryAddressView = (CheckableImageView) findViewById(R.id.delivery_address_civ);
		searchHistoryView = (CheckableImageView) findViewById(R.id.search_hostory_civ);
		shoppingCartView = (CheckableImageView) findViewById(R.id.shoppingcart_civ);
		browseHistoryView = (CheckableImageView) findViewById(R.id.browse_history_civ);

		imgClearView.setPadding(ShopUtil.scaleWidth(27), 0,
				ShopUtil.scaleWidth(24), 0);
		deliveryAddressView.setPadding(ShopUtil.scaleWidth(27), 0,
				ShopUtil.scaleWidth(24), 0);
		searchHistoryView.setPadding(ShopUtil.scaleWidth(27), 0,
				ShopUtil.scaleWidth(24), 0);
		shoppingCartView.setPadding(ShopUtil.scaleWidth(27), 0,
				ShopUtil.scaleWidth(24), 0);
		browseHistoryView.setPadding(ShopUtil.scaleWidth(27), 0,
				ShopUtil.scaleWidth(24), 0);

		param = (LinearLayout.LayoutParams) findViewById(R.id.clear_cache_ll1)
				.getLayoutParams();
		LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) findViewById(R.id.clear_cache_ll3)
				.getLayoutParams();
		param.topMargin = ShopUtil.scaleHeight(38);
		param.bottomMargin = ShopUtil.scaleHeight(38);
		param2.topMargin = ShopUtil.scaleHeight(38);
		param2.bottomMargin = ShopUtil.scaleHeight(38);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) deliveryAddressView
				.getLayoutParams();
		params.leftMargin = ShopUtil.scaleWidth(49);
		params = (LinearLayout.LayoutParams) shoppingCartView.getLayoutParams();
		params.leftMargin = ShopUtil.scaleWidth(49);

		params = (LinearLayout.LayoutParams) findViewById(R.id.btn_ll).getLayoutParams();
		params.bottomMargin = ShopUtil.scaleHeight(24);

	}

	/**
	 * The order is required: views can only be found after setContentView, and initListeners
	 * dereferences the fields that initViews assigns.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear_cache_dialog);
		initViews();
		initListeners();
	}
}
