/*
 * Shows the three carrier tiles for phone recharge, slides them in from off-screen one after
 * another, and opens the recharge page when any tile's image is tapped. onCreateView binds views
 * first and only then sizes them, because the sizing reads fields that bindViews and adjustPadding
 * fill. adjustLayoutSizes parks each tile left of the screen and starts a chain of three
 * animations, handing each listener the next animation, with SlideDoneListener closing the chain.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.ShopUtil;

public class PhoneRechargeHomeFragment extends BaseTitleFragment implements View.OnClickListener{
	
	private ImageView ivCmcc,ivUnicom,ivTelecom;
	ViewGroup containerCmcc, containerUnicom, containerTelecom;
	LinearLayout LLContainerBottom;
	
	public static PhoneRechargeHomeFragment newInstance() {
		return new PhoneRechargeHomeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.phone_recharge_home, container,
				false);
		bindViews(root);
		adjustLayoutSizes(root);
		return root;
	}
	
	private void adjustLayoutSizes(View view) {
		// 重新设置运营商列表的布局位置
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) containerCmcc.getLayoutParams();
		lp.width = ShopUtil.scaleWidth(684);
		lp.height = ShopUtil.scaleProportional(684, 187);
		// Pushes the tile fully off the left edge, so its right edge lands at -(screenWidth +
		// gap). Example: screenWidth 720, width 684 and gap 18 give leftMargin -1422.
		lp.leftMargin = -ScreenInfo.screenWidth - lp.width - ShopUtil.scaleWidth(18);

		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) containerUnicom.getLayoutParams();
		lp2.width = ShopUtil.scaleWidth(684);
		lp2.height = ShopUtil.scaleProportional(684, 187);
		lp2.leftMargin = -ScreenInfo.screenWidth - lp2.width - ShopUtil.scaleWidth(18);

		LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) containerTelecom.getLayoutParams();
		lp3.width = ShopUtil.scaleWidth(684);
		lp3.height = ShopUtil.scaleProportional(684, 187);
		lp3.leftMargin = -ScreenInfo.screenWidth - lp2.width - ShopUtil.scaleWidth(18);
		
		// 设置底部信息条的布局
		LLContainerBottom.setPadding(ShopUtil.scaleWidth(18), 0, ShopUtil.scaleWidth(18), ShopUtil.scaleHeight(20));
		
		LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) LLContainerBottom.getLayoutParams();
		// The bottom bar fits one tile row plus 20 scaled units above and below. This replaces the
		// 0 that adjustPadding set.
		lp4.height = ShopUtil.scaleHeight(20) 
				+ ShopUtil.scaleProportional(684, 187) 
				+ ShopUtil.scaleHeight(20);

		animateEntrance(lp.width, lp2.width, lp3.width);
	}

	private void animateEntrance(int cmccW,int unicomW,int telecomW){
		// slide0 ends exactly where the negative margin began, so the Cmcc tile finishes at left
		// 0. With the example numbers it moves from 684 to 720 + 684 + 18 = 1422, and -1422 + 1422
		// = 0.
		TranslateAnimation slide0 = new TranslateAnimation(
				cmccW, 
				ScreenInfo.screenWidth + cmccW + ShopUtil.scaleWidth(18), 
				0, 0);
		slide0.setDuration(400);
		// Fill-after keeps each tile at its end offset once the animation finishes, because its
		// layout margin still places it off-screen.
		slide0.setFillAfter(true);

		TranslateAnimation slide1 = new TranslateAnimation(
				unicomW, 
				(ScreenInfo.screenWidth + unicomW) / 2 + ShopUtil.scaleWidth(18) + cmccW,
				0, 0);
		slide1.setDuration(400);
		slide1.setFillAfter(true);
		
		TranslateAnimation slide2 = new TranslateAnimation(
				telecomW, 
				(ScreenInfo.screenWidth + telecomW) / 2 + ShopUtil.scaleWidth(18) + cmccW,
				0, 0);
		slide2.setDuration(400);
		slide2.setFillAfter(true);
		
		slide1.setAnimationListener(new UnicomSlideEndListener(this,slide2));
		// Only slide0 starts here. slide1 and slide2 are handed to the end listeners of the
		// animations before them.
		containerCmcc.startAnimation(slide0);
		
		slide0.setAnimationListener(new CmccSlideEndListener(this,slide1));
		
		slide2.setAnimationListener(new SlideDoneListener(this));
	}
	
	
	public void bindViews(View v){
		
		containerCmcc = (ViewGroup) v.findViewById(R.id.ll_10086);
		containerUnicom = (ViewGroup) v.findViewById(R.id.ll_10010);
		containerTelecom = (ViewGroup) v.findViewById(R.id.ll_10000);
		
		//获取三个id的图片，并进行设置监听
		ivCmcc = (ImageView) v.findViewById(R.id.iv_10086);
		ivCmcc.setOnClickListener(this);
		ivUnicom = (ImageView) v.findViewById(R.id.iv_10010);
		ivUnicom.setOnClickListener(this);
		ivTelecom =(ImageView) v.findViewById(R.id.iv_10000);
		ivTelecom.setOnClickListener(this);
		
		// This must run here because it assigns LLContainerBottom, which adjustLayoutSizes uses
		// next.
		adjustPadding(v);
	}
	
	public void adjustPadding(View view) {
		// 重新调整运营商选择页面
		LinearLayout llPicture = (LinearLayout) view.findViewById(R.id.ll_z_phone_recharge_1);
		llPicture.setPadding(ShopUtil.scaleWidth(18), ShopUtil.scaleHeight(26), 0, ShopUtil.scaleHeight(26));

		ImageView ivPicture = (ImageView) view.findViewById(R.id.iv_z_picture);
		ivPicture.setPadding(ShopUtil.scaleWidth(13), 0, 0, 0);

		// 设置底部信息条的布局
		LLContainerBottom = (LinearLayout) view.findViewById(R.id.ll_z_phone_recharge_2);
		LLContainerBottom.setPadding(ShopUtil.scaleWidth(18), 0, ShopUtil.scaleWidth(18), ShopUtil.scaleHeight(20));
		LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) LLContainerBottom.getLayoutParams();
		// Collapses the bottom bar. adjustLayoutSizes sets its real height later in the same
		// onCreateView pass.
		lp4.height = 0;

		TextView tvcmcc = (TextView) view.findViewById(R.id.tv_z_10086);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvcmcc.getLayoutParams();
		lp.rightMargin = ShopUtil.scaleWidth(34);

		TextView tvUnicom = (TextView) view.findViewById(R.id.tv_z_10010);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tvUnicom.getLayoutParams();
		lp2.rightMargin = ShopUtil.scaleWidth(34);

		TextView tvTelecom = (TextView) view.findViewById(R.id.tv_z_10000);
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) tvTelecom.getLayoutParams();
		lp3.rightMargin = ShopUtil.scaleWidth(34);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_10086:
		case R.id.iv_10010:
		case R.id.iv_10000:
			// All three carriers open the same FragmentRouter page 9 with no arguments, so the
			// tapped carrier is not passed on.
			PhoneRechargeFragment rechargeFragment = (PhoneRechargeFragment) FragmentRouter.createPageFragment(false, 9, getString(R.string.phone_recharge_page),null);
			FragmentTransaction transaction =  getActivity().getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content,rechargeFragment);
		    // Kept on the back stack so Back returns to this carrier list.
		    transaction.addToBackStack(null);
		    transaction.commit();
			break;
		}
		
	}

}
