/*
 * Runs a title-bar fragment that shows or hides its back, logo, search, cart and menu views
 * according to a TitleBarConfig pushed by the current screen. Earlier configs are kept in a
 * history so goBack can restore them. onViewCreated looks up every view and sizes it through
 * ShopUtil; until it has run, applyState returns without doing anything. Clicks are passed to one
 * CheckableItemListener. Cart changes refresh the count badge and widen the cart container once
 * the count becomes positive.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.listener.CartChangeListener;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.CheckableImageView;
import com.raldevex.shoppingmall.vo.GoodsItem;

import java.util.LinkedList;

/**
 * 标题栏片段
 * 
 * 提供获取状态，监听回调
 * 
 */
public class TitleBar extends Fragment implements View.OnClickListener, CartChangeListener {
	/** 标题栏当前状态 */
	private TitleBarConfig currentState = null;

	/**
	 * While this is null, clicks are ignored.
	 */
	private CheckableItemListener listener;

	/** 菜单按钮 */
	private CheckableImageView moreButton;
	/** 返回上一层按钮 */
	private ImageView backButton;
	/** 搜索按钮 */
	private ImageView searchButton;
	/** 购物车按钮 */
	private ImageView cartButton;
	private ViewGroup cartContainer;
	private TextView cartCountText;

	/** logo 标志 */
	private ImageView appLogo;

	/** 左边的按钮 */
	private View leftButton;

	/** 标题 */
	private TextView titleText;

	/** 状态回退历史 */
	private LinkedList<TitleBarConfig> stateHistory = new LinkedList<TitleBarConfig>();

	/**
	 * Does nothing for a null config, or before onViewCreated has set titleText.
	 */
	private void applyState(TitleBarConfig state) {
		if (state == null)
			return;

		if (null == titleText)
			return;

		// 99 is the fallback when the badge text does not parse. For example, text that is not a
		// plain number throws NumberFormatException, the count stays 99, and the badge is shown
		// with the wider container.
		int cartCount = 99;
		titleText.setText(state.title);
		if (state.showBack) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}

		if (state.showSearch) {
			searchButton.setVisibility(View.VISIBLE);
		} else {
			searchButton.setVisibility(View.GONE);
		}

		if (state.showLogo) {
			appLogo.setVisibility(View.VISIBLE);
		} else {
			appLogo.setVisibility(View.GONE);
		}

		if (state.showCart) {
			if(cartContainer != null){
				cartContainer.setVisibility(View.VISIBLE);
			}
			cartButton.setVisibility(View.VISIBLE);
			try {
				cartCount = Integer.valueOf(cartCountText.getText().toString());
			} catch (NumberFormatException e) {
			}
			// A positive count shows the badge and widens the container from 78 to 94 scaled width
			// and 91 scaled height. A count of 0 hides the badge and returns the container to 78
			// by 78. A negative count changes neither.
			if(cartCountText.getText() != null && cartCount > 0){
				cartCountText.setVisibility(View.VISIBLE);
				if(cartContainer != null) {
					cartContainer.setPadding(ShopUtil.scaleWidth(13),
							ShopUtil.scaleHeight(10), ShopUtil.scaleWidth(7),
							ShopUtil.scaleWidth(13));
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cartContainer
							.getLayoutParams();
					params.width = ShopUtil.scaleWidth(94);
					params.height = ShopUtil.scaleHeight(91);
				}
			}else if(cartCountText.getText() != null && cartCount == 0){
				cartCountText.setVisibility(View.GONE);
				if(cartContainer != null) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cartContainer.getLayoutParams();
					params.width = ShopUtil.scaleWidth(78);
					params.height = ShopUtil.scaleWidth(78);
				}
			}
		} else {
			if(cartContainer != null){
				cartContainer.setVisibility(View.GONE);
			}
			cartButton.setVisibility(View.GONE);
			cartCountText.setVisibility(View.GONE);
		}

		// The cart container's right margin depends on the menu: it is 0 when the menu is shown
		// and 13 scaled when it is hidden.
		LinearLayout.LayoutParams params = null;
		if(cartContainer != null){
			params = (LinearLayout.LayoutParams) cartContainer.getLayoutParams();
		}
		if (state.showMore) {
			moreButton.setVisibility(View.VISIBLE);
			if(params != null)
				params.rightMargin = 0;
			try {
				cartCount = Integer.valueOf(cartCountText.getText().toString());
			} catch (NumberFormatException e) {
			}
			// The menu padding is set again only when the badge shows a positive count.
			if(cartCountText.getText() != null && cartCount > 0){
				moreButton.setPadding(ShopUtil.scaleWidth(13), ShopUtil.scaleWidth(13),
						ShopUtil.scaleWidth(17), ShopUtil.scaleWidth(13));
			}
		} else {
			moreButton.setVisibility(View.GONE);
			if(params != null)
				params.rightMargin = ShopUtil.scaleWidth(13);
		}
	}
	
	/**
	 * Restores the most recently saved config. An empty history does nothing. The restored entry
	 * can be null if the first config pushed had showBack; applyState then leaves the views as
	 * they are.
	 */
	public void goBack() {
		if (!stateHistory.isEmpty()) {
			currentState = stateHistory.getLast();
			stateHistory.removeLast();
			applyState(currentState);
		}
	}

	/**
	 * The layout is inflated without a parent, so layout params declared on the XML root are not
	 * applied.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 标题栏片段所使用的布局
		return inflater.inflate(R.layout.title_bar, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		RelativeLayout main = (RelativeLayout) view.findViewById(R.id.titlebar_main);
		// Sizes here come from ShopUtil.scaleWidth and scaleHeight, applied to numbers laid out
		// for a 702-wide bar.
		main.getLayoutParams().width = ShopUtil.scaleWidth(702);
		
		leftButton = view.findViewById(R.id.left);
		leftButton.setOnClickListener(this);
		
		backButton = (ImageView) view.findViewById(R.id.back);
		backButton.getLayoutParams().width = ShopUtil.scaleWidth(110);
		backButton.getLayoutParams().height = ShopUtil.scaleWidth(78);
		backButton.setPadding(0, ShopUtil.scaleWidth(13), ShopUtil.scaleWidth(58), ShopUtil.scaleWidth(13));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) backButton.getLayoutParams();
		params.leftMargin = ShopUtil.scaleWidth(17);
		
		appLogo = (ImageView) view.findViewById(R.id.app_logo); //logo图标
		appLogo.getLayoutParams().width = ShopUtil.scaleWidth(248);
		appLogo.getLayoutParams().height = ShopUtil.scaleProportional(244, 78);
		// This padding is 4 raw pixels, not a scaled value.
		appLogo.setPadding(4, 0, 0, 0);
		
		titleText = (TextView) view.findViewById(R.id.title);
		titleText.setWidth(ShopUtil.scaleWidth(300));
		titleText.setPadding(ShopUtil.scaleWidth(15), 0, ShopUtil.scaleWidth(15), 0);
		
		searchButton = (ImageView) view.findViewById(R.id.search);  //搜索图标
		searchButton.setPadding(ShopUtil.scaleWidth(26), ShopUtil.scaleWidth(13),
				ShopUtil.scaleWidth(13), ShopUtil.scaleWidth(13));
		searchButton.getLayoutParams().width = ShopUtil.scaleWidth(91);
		searchButton.getLayoutParams().height = ShopUtil.scaleWidth(78);
		LinearLayout.LayoutParams searchParams = (LinearLayout.LayoutParams) searchButton.getLayoutParams();
		searchParams.rightMargin = ShopUtil.scaleWidth(0);
		searchButton.setOnClickListener(this);
		
		moreButton = (CheckableImageView) view.findViewById(R.id.more);//三条线图标
		moreButton.setPadding(ShopUtil.scaleWidth(13), ShopUtil.scaleWidth(13),
				ShopUtil.scaleWidth(17), ShopUtil.scaleWidth(13));
		moreButton.getLayoutParams().width = ShopUtil.scaleWidth(82);
		moreButton.getLayoutParams().height = ShopUtil.scaleWidth(78);
		moreButton.setOnClickListener(this);
		
		cartButton = (ImageView) view.findViewById(R.id.shoppingcart_btn);//购物车图标
		cartButton.getLayoutParams().width = ShopUtil.scaleWidth(52);
		cartButton.getLayoutParams().height = ShopUtil.scaleWidth(52);
		
		cartCountText = (TextView) view.findViewById(R.id.shoppingcart_num);//购物车数目
		cartCountText.setWidth(ShopUtil.scaleWidth(53));
		cartCountText.setHeight(ShopUtil.scaleProportional(53, 35));

		cartContainer = (ViewGroup) view.findViewById(R.id.shoppingcart);//购物车图标容器
		LinearLayout.LayoutParams cartParams = (LinearLayout.LayoutParams) cartContainer.getLayoutParams();
		cartParams.width = ShopUtil.scaleWidth(78);
		cartParams.height = ShopUtil.scaleWidth(78);
		cartContainer.setPadding(ShopUtil.scaleWidth(13), ShopUtil.scaleWidth(13),
				ShopUtil.scaleWidth(13), ShopUtil.scaleWidth(13));
		// The listener is set on the cart container rather than on cartButton, so onClick compares
		// the clicked view against cartContainer.
		cartContainer.setOnClickListener(this);
	}

	public void setTitleBarListener(CheckableItemListener listener) {
		this.listener = listener;
	}

	/**
	 * 使用标题栏的片段广播状态，标题栏使用新的状态
	 * 
	 * @param state
	 */
	public void pushState(TitleBarConfig state) {
		// A config with back saves the current one first. A config without back clears the
		// history, so it becomes a root that goBack cannot leave. For example, pushing A without
		// back, then B and C with back, leaves [A, B]; goBack then restores B, and then A.
		if (state.showBack)
			stateHistory.add(currentState);
		else
			stateHistory.clear();
		currentState = state;
		applyState(currentState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			if (view == leftButton) {
				// A back tap is forwarded only while the current config shows the back button.
				if (currentState != null && currentState.showBack)
					listener.onBackClick();
			} else if (view == searchButton) {
				listener.onSearchClick();
			} else if (view == cartContainer) {
				// 购物车按钮
				listener.onCartClick();
			} else if (view == moreButton) {
				// 菜单按钮
				listener.onMoreClick((CheckableImageView) view);
			}
		}
	}

	@Override
	public void onCartChanged(GoodsItem item) {
		if(cartCountText != null) {
			// The badge text is read and parsed after this call, using the same fallback of 99 as
			// applyState.
			ShopUtil.showCartBadge(cartCountText);
			int cartCount = 99;
			try {
				cartCount = Integer.valueOf(cartCountText.getText()
						.toString());
			} catch (NumberFormatException e) {
			}
			// The container is widened only while it still has the collapsed 78 width. When the
			// count drops to 0 it is not shrunk here; that happens in applyState.
			if (cartCount > 0
					&& cartContainer.getLayoutParams().width == ShopUtil
							.scaleWidth(78)) {
				if (cartContainer != null) {
					cartContainer.setPadding(ShopUtil.scaleWidth(13),
							ShopUtil.scaleWidth(10), ShopUtil.scaleWidth(7),
							ShopUtil.scaleWidth(13));
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cartContainer
							.getLayoutParams();
					params.width = ShopUtil.scaleWidth(94);
					params.height = ShopUtil.scaleHeight(91);
				}
			}
		}
	}

}
