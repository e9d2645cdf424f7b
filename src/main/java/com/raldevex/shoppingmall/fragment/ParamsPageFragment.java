/*
 * Shows the full goods parameter text under the goods name as a separate page. onCreate reads both
 * strings from the arguments that openParamsPage packs. onCreateView, which the framework calls
 * after onCreate, then puts them into the inflated layout with scaled padding and line spacing.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

public class ParamsPageFragment extends BaseTitleFragment {
	/**
	 * These defaults are overwritten in onCreate from the arguments. Bundle.getString returns null for
	 * a missing key, so both fields can end up null.
	 */
	String paramsText = "";
	String phoneName = "";

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated against container without attaching, so the layout's own size attributes apply
		// and the fragment manager attaches the returned view.
		ViewGroup layout = (ViewGroup) inflater.inflate(
				R.layout.activity_detail_params_page, container,
				false);
		// Setting a click listener, even null, marks the root clickable. Taps on empty areas are
		// then consumed here instead of reaching the detail page underneath, which openParamsPage
		// leaves in place.
		layout.setOnClickListener(null);
		TextView tvParams = (TextView) layout
				.findViewById(R.id.tv_phone_params);
		// A null paramsText displays as empty text.
		tvParams.setText(paramsText);
		tvParams.setPadding(ShopUtil.scaleWidth(20),
				0, 0, ShopUtil.scaleHeight(25));
		tvParams.setLineSpacing(ShopUtil.scaleHeight(15),
				1.0f);

		TextView tvPhone = (TextView) layout
				.findViewById(R.id.tv_phone_name);
		tvPhone.setText(phoneName);
		tvPhone.setPadding(0, ShopUtil.scaleHeight(25), 0,
				ShopUtil.scaleHeight(25));

		LinearLayout paramsContainer = (LinearLayout) layout
				.findViewById(R.id.ll_z_detail_params_container);
		paramsContainer.setPadding(0, 0, 0, ShopUtil.scaleHeight(25));
		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		paramsText = args.getString("goodsParams");
		// The key is spelled PhoneName to match openParamsPage; any other spelling would leave the
		// name null.
		phoneName = args.getString("PhoneName");
	}

}
