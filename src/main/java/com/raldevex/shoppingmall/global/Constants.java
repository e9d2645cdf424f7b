/*
 * Shared static settings: recharge amount choices, cart badge overflow texts and limit, the design
 * screen size that ShopUtil scales against, and small integer flag values.
 */
package com.raldevex.shoppingmall.global;

public class Constants {
	public static final String[] rechargePrices = {"10", "20", "30", "50", "100", "200", "300", "500"};
	
	// 购物车条目数目超过99后，不再显示具体数目，改而显示“99+”
	public static String overflowText99 = "99+";
	/**
	 * updateCartTotal shows overflowText999 once the checked-item count exceeds this, so 1000
	 * items display as 999+.
	 */
	public static int overflowLimit = 999;
	public static String overflowText999 = "999+";
	
	public static float continueShoppingPriceLimit = 138;
	
	public static int channelTabCount = 4;
	
	// 设计时的屏幕宽度
	public static int designWidth = 720;
	// 设计时的屏幕高度
	public static int designHeight = 1200;
	
	public static int goFromBuyNow = 1;
	
	public static int goFromCart = 0;
	
	public static int maxItems = 5;
	
}
