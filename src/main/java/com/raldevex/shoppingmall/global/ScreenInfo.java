/*
 * Holds process-wide static state: screen metrics, page and refresh flags, the cart, the buy-now
 * item, addresses, recommended-app package names and device values. Nothing here is synchronized
 * or final, so any code can read or replace these fields, and the values last only as long as the
 * process. The collections are non-null at class load, while buyNowItem and deviceId stay null
 * until assigned.
 */
package com.raldevex.shoppingmall.global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.raldevex.shoppingmall.vo.CustomAddress;
import com.raldevex.shoppingmall.vo.GoodsItem;

// 全局共享状态
public class ScreenInfo {
	// 屏幕尺寸，为0时由ShopUtil.loadDisplayMetrics读取
	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static int statusBarHeight;
	public static int height;
	public static int navHeight;

	public static int selectedPage;
	public static boolean needsRefresh;
	public static boolean phoneBannerStarted;
	public static boolean accessoryBannerStarted;

	// 购物车
	public static List<GoodsItem> cartItems = new ArrayList<GoodsItem>();
	public static boolean cartDirty;
	public static boolean orderDirty;
	public static boolean orderPageShown;
	public static boolean titleBarHidden;

	// 立即购买
	public static GoodsItem buyNowItem;

	// 收货地址
	public static List<CustomAddress> addressList = new ArrayList<CustomAddress>();

	// 推荐软件标志 -> 包名
	public static HashMap<Integer, String> installPackageMap = new HashMap<Integer, String>();

	public static String deviceId;
	public static int channel;
	public static int frCode;
	public static int screenType;
	public static int currentGoodsId;

	public static boolean networkUnavailable;
	public static boolean recommendDownloading;
	public static int recommendAppCount;
	public static boolean userChanged;
	public static int sourceState;
}
