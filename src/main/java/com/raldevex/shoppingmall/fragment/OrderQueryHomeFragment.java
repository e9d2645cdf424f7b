/*
 * Shows the order lookup form, with phone and name fields and a confirm button. A tap on confirm
 * hands validation and the request to OrderQueryClickListener, which reads the fields and the
 * loading dialog directly, so these are package-private. Field sizes and paddings are set in code
 * from scaled design sizes.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ShopUtil;

public class OrderQueryHomeFragment extends BaseTitleFragment {

	EditText phoneEdit;
	EditText nameEdit;
	Dialog loadingDialog;
	private Button okButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_order_query_home, container, false);
		view.setOnClickListener(null);

		// One dialog is shared by every request started from this page, and onDestroy closes it.
		loadingDialog = DialogFactory.createDialog(getActivity());

		phoneEdit = (EditText) view.findViewById(R.id.et_order_query_phone_num);
		nameEdit = (EditText) view.findViewById(R.id.et_order_query_custom_name);
		okButton = (Button) view.findViewById(R.id.btn_order_query_ok);

		okButton.setOnClickListener(new OrderQueryClickListener(this));

		// Runs after the edits are looked up, because applyLayoutSizes sizes phoneEdit and
		// nameEdit through these fields.
		applyLayoutSizes(view);

		return view;
	}

	public void applyLayoutSizes(View v) {
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_z_order_query_home_all);
		layout.setPadding(ShopUtil.scaleWidth(30), ShopUtil.scaleHeight(27), ShopUtil.scaleWidth(30), ShopUtil.scaleHeight(27));

		LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.ll_z_order_query_content);
		layout2.setPadding(0, ShopUtil.scaleHeight(30), 0, ShopUtil.scaleHeight(40));

		// Both edits are 450 design units wide; their height comes from scaleProportional(450, 69)
		// rather than the scaleHeight used for paddings.
		phoneEdit.setWidth(ShopUtil.scaleWidth(450));
		phoneEdit.setHeight(ShopUtil.scaleProportional(450, 69));
		nameEdit.setWidth(ShopUtil.scaleWidth(450));
		nameEdit.setHeight(ShopUtil.scaleProportional(450, 69));

		LinearLayout layout3 = (LinearLayout) v.findViewById(R.id.ll_z_order_query_next);
		layout3.setPadding(0, ShopUtil.scaleHeight(40), 0, ShopUtil.scaleHeight(40));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
