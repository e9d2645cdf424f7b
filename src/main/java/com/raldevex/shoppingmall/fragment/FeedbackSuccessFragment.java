/*
 * Shows the feedback confirmation page. onCreateView inflates the layout, setupViews fills the two
 * thank-you lines and wires the bottom text as a button, and adjustLayout rescales margins and
 * sizes through ShopUtil. A tap on that button calls ShopUtil.restartActivity on the host
 * activity.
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

public class FeedbackSuccessFragment extends BaseTitleFragment implements
		View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_feedback_success,
				container, false);
		// setOnClickListener marks a view clickable even with a null listener, so the root absorbs
		// taps instead of passing them to views beneath it in the same container.
		rootView.setOnClickListener(null);
		// 初始化控件
		setupViews(rootView);
		// 调整布局
		adjustLayout(rootView);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private void setupViews(View rootView) {
		TextView textView = (TextView) rootView
				.findViewById(R.id.feedback_success_text1);
		textView.setText("感谢您对示例应用提出的宝贵改进意见！");
		textView = (TextView) rootView.findViewById(R.id.feedback_success_text2);
		textView.setText("我们会努力为您提供更好的购物体验，感谢您的支持，祝您购物愉快！");
		textView = (TextView) rootView.findViewById(R.id.feedback_gotomainpage);
		textView.setOnClickListener(this);

	}

	private void adjustLayout(View rootView) {
		TextView textView = (TextView) rootView
				.findViewById(R.id.feedback_success_text1);
		// Each cast assumes the view sits directly in a LinearLayout. The params are edited in
		// place before the first layout pass, so the new values apply when the page is first laid
		// out.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView
				.getLayoutParams();
		lp.topMargin = ShopUtil.scaleHeight(45);
		lp.bottomMargin = ShopUtil.scaleHeight(45);
		textView = (TextView) rootView.findViewById(R.id.feedback_success_text2);
		lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
		lp.bottomMargin = ShopUtil.scaleHeight(60);
		lp.leftMargin = ShopUtil.scaleWidth(30);
		textView = (TextView) rootView.findViewById(R.id.feedback_gotomainpage);
		lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
		lp.width = ShopUtil.scaleWidth(310);
		lp.height = ShopUtil.scaleProportional(310, 66);
		lp.bottomMargin = ShopUtil.scaleHeight(60);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_gotomainpage:
			ShopUtil.restartActivity(getActivity());
			break;
		default:
			break;
		}
	}

}
