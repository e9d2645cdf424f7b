/*
 * Shows the about-us screen. It writes a label followed by the app's versionName, read from the
 * package manager, into the version text. It then scales margins, line spacing and the icon size
 * through ShopUtil so the layout follows the screen. onCreateView inflates the layout and runs the
 * text setup before the sizing, both on the fresh view.
 */
package com.raldevex.shoppingmall.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

/**
 * 关于我们片段，显示版本号并设置布局边距
 * 
 */
public class AboutUsFragment extends BaseTitleFragment {

	private TextView versionText;

	/**
	 * 初始化版本号文本
	 * @param view
	 */
	private void initVersionText(View view) {
		versionText = (TextView) view.findViewById(R.id.aboutus_version);
		// The text is cleared and then appended to. If the package lookup fails, versionName stays
		// empty and the text ends at " V".
		versionText.setText("");
		versionText.append("     示例商店     " + "版本号：" + " V");
		String versionName = "";
		try {
			versionName = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(),
					PackageManager.GET_ACTIVITIES).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText.append(versionName);
	}
	
	/**
	 * 设置布局控件边距
	 * @param view
	 */
	private void applyLayoutMargins(View view){
		// Each cast assumes the view's parent is a LinearLayout; any other parent type throws
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.aboutus_img_ll).getLayoutParams();
		params.topMargin = ShopUtil.scaleHeight(40);
		params.bottomMargin = ShopUtil.scaleHeight(30);
		
		params = (LinearLayout.LayoutParams) view.findViewById(R.id.aboutus_version).getLayoutParams();
		params.bottomMargin = ShopUtil.scaleHeight(30);
		
		TextView textView = (TextView) view.findViewById(R.id.aboutus_content);
		// Adds scaled extra spacing between lines and keeps the line-height multiplier at 1.
		textView.setLineSpacing(ShopUtil.scaleHeight(15), 1);
		params = (LinearLayout.LayoutParams) textView.getLayoutParams();
		params.topMargin = ShopUtil.scaleHeight(30);
		
		params = (LinearLayout.LayoutParams) view.findViewById(R.id.about_us_content_ll).getLayoutParams();
		params.leftMargin = ShopUtil.scaleWidth(30);
		params.rightMargin = ShopUtil.scaleWidth(30);
		
		params = (LinearLayout.LayoutParams) view.findViewById(R.id.about_us_icon).getLayoutParams();
		params.width = ShopUtil.scaleWidth(135);
		params.height = ShopUtil.scaleProportional(135, 153);
		params.leftMargin = ShopUtil.scaleWidth(48);
		params.rightMargin = ShopUtil.scaleWidth(48);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_aboutus, container,
				false);
		// Setting a click listener, even a null one, makes the root clickable. Taps on its empty
		// areas are then consumed here instead of reaching views underneath.
		view.setOnClickListener(null);
		initVersionText(view);
		applyLayoutMargins(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
