/*
 * Builds the request URLs the client sends to the shop server, each by plain string concatenation
 * with no escaping of its arguments. Most methods append a "method=" query to one protocol
 * endpoint, while payment, ad and banner URLs put a "type=" number on a separate endpoint, and the
 * store and top-up methods point at their own pages. Every method is static and keeps no state, so
 * the strings can be built from any thread in any order.
 */
package com.raldevex.shoppingmall.util;

public class ApiUrls {

	// 获取协议访问路径
	public static String getPhoneProtocolUrl() {
		// getPhoneProtocolUrl, getBaseUrl, getClientProtocolUrl and getProtocolUrl all return this
		// same bare endpoint with no query string, and most methods below append their query to
		// it.
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do";
	}

	// 获取协议访问路径
	public static String getBaseUrl() {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do";
	}

	// 保存登录信息
	public static String getSaveLoginInfoUrl(int vCode, int fr, String imei) {
		// Values are appended unescaped, so an imei containing & or = would add extra query
		// parameters, and a null imei becomes the text null through string concatenation.
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=saveLoginInfo&v_code=" + vCode
				+ "&fr=" + fr + "&imei=" + imei;
	}

	// 获取手机及热门商品
	public static String getPhoneAndHotGoodsUrl(int currentShowSize) {
		// For example, currentShowSize 20 gives the endpoint followed by
		// "?method=queryPhoneAndHotGoods&currentShowSize=20".
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=queryPhoneAndHotGoods&"
				+ "currentShowSize=" + currentShowSize;
	}

	// 获取配件及热门商品
	public static String getAccessoryAndHotGoodsUrl(int currentShowSize) {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=queryAccessoryAndHotGoods&"
				+ "currentShowSize=" + currentShowSize;
	}

	// 获取目录下的商品
	public static String getGoodsListUrl(int id, int currentShowSize) {
		// Parameters appear in a fixed order; id 3 with currentShowSize 10 yields
		// "?method=queryGoodsList&id=3&currentShowSize=10".
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=queryGoodsList&" + "id=" + id
				+ "&currentShowSize=" + currentShowSize;
	}

	// 获取商品详情
	public static String getGoodsDetailUrl(int goodsId, int goodsFlag) {
		// getGoodsParamUrl below sends the same goodsId and goodsFlag pair and differs only in the
		// method name.
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=queryGoodsDetail&" + "goodsId="
				+ goodsId + "&goodsFlag=" + goodsFlag;
	}

	// 获取商品详情的商品参数
	public static String getGoodsParamUrl(int goodsId, int goodsFlag) {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=getGoodsDetailParm&" + "goodsId="
				+ goodsId + "&goodsFlag=" + goodsFlag;
	}

	// 获取商品留言
	public static String getCommentsUrl(int goodsId, int currentShowSize) {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=getCommentsList&" + "goodsId="
				+ goodsId + "&currentShowSize=" + currentShowSize;
	}

	// 精彩推荐
	public static String getHotContentUrl(int currentShowSize) {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=queryHotContent" + "&"
				+ "currentShowSize=" + currentShowSize;
	}

	// 获取协议访问路径
	public static final String getClientProtocolUrl() {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do";
	}

	// 在线商店
	public static String getShoppingMallUrl(String imei) {
		// Unlike the protocol calls, this targets a separate store page and passes only the imei.
		return "http://open.shop.example/wap/touch/shoppingMall.jsp?" + "imei=" + imei;
	}

	// 获得壳动态信息
	public static String getPhoneShellUrl(String imei) {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=getPhoneShell&" + "imei=" + imei;
	}

	// 获得软件介绍列表
	public static String getAppIntroductionListUrl() {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=queryAppIntroduction";
	}

	// 获得软件下载列表
	public static String getSoftDownloadListUrl(int currentShowSize) {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=softDownloadList&"
				+ "currentShowSize=" + currentShowSize;
	}

	// msisdn 充话费
	public static String getVpPhoneUrl(String phone) {
		// The type=1 form of the top-up page takes only a phone number, while getVpAccountUrl uses
		// type=2 with productId and account.
		return "http://open.shop.example/wap/user/vp/vpAndroidClient.jsp?type=1&phone=" + phone;
	}

	// accountId 充值钱包
	public static String getVpAccountUrl(String account, String productId,
			int frInfo) {
		// count is fixed at 1 here, so a single product unit is requested each time.
		return "http://open.shop.example/wap/user/vp/vpAndroidClient.jsp?type=2&productId="
				+ productId + "&count=1" + "&account=" + account + "&frInfo="
				+ frInfo;

	}

	// 获取网上支付的URL
	public static String getPayUrl(int payType, String id) {
		// getVpPayTypeZeroUrl and getVpPayTypeTwoUrl below build this same query with payType
		// fixed at 0 or 2 and vpFlag=1 added.
		return "http://open.shop.example/wap/client/android.do?type=8&payType="
				+ payType + "&id=" + id;
	}

	// 获得电话余额的支付
	public static String getVpPayTypeZeroUrl(String id) {
		return "http://open.shop.example/wap/client/android.do"
				+ "?type=8&vpFlag=1&payType=0" + "&id=" + id;
	}

	// 获得支付方式2的支付网址
	public static String getVpPayTypeTwoUrl(String id) {
		return "http://open.shop.example/wap/client/android.do"
				+ "?type=8&vpFlag=1&payType=2" + "&id=" + id;
	}

	// 获得软件介绍内容
	public static String getAppIntroductionContentUrl(int id) {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=queryAppIntroductionContent&id="
				+ id;
	}

	// 获得广告url
	public static String getAdUrl(Long id, int adFlag) {
		// id is a boxed Long, so a null id is appended as the text null instead of throwing.
		return "http://open.shop.example/wap/client/android.do" + "?type=9&id=" + id
				+ "&adFlag=" + adFlag;
	}

	// 获得启动页的广告信息
	public static String getSplashScreenUrl() {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=getSplashScreen";
	}

	// 获得主页推荐商品
	public static String getRecommendGoodsUrl() {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=getRecommentGoods";
	}

	// 获得软件下载标志
	public static String getSoftDownloadFlagUrl() {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=softDownloadFlag";
	}

	// 获取软件详情
	public static String getSoftDownloadDetailUrl(int id) {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=softDownloadDetail&id=" + id;
	}

	// 获得轮换广告 信息内容
	public static String getBannerUrl(Long id) {
		// Shares the endpoint of getAdUrl but uses type=10 and takes no adFlag.
		return "http://open.shop.example/wap/client/android.do" + "?type=10&id=" + id;
	}

	// 获取协议访问路径
	public static final String getProtocolUrl() {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do";
	}

	// 查询是否过期
	public static final String getCheckOutOfDateUrl(int imgId) {
		// The image id is sent under the goodsId parameter name.
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=checkIfOutOfDate&goodsId=" + imgId;
	}

	// 按机型查询商品推荐信息
	public static final String getRecommendByPhoneTypeUrl() {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=recommentGoodsByPhoneType";
	}

	// 跳转到购物车
	public static final String getShoppingCartUrl(String subId) {
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do"
				+ "?method=toShoppingCart&"
				+ "subId=" + subId; 
	}

	// 得到订单详情
	public static final String getOrderDetailUrl(String code) {

		// The code argument is sent as the orderCode parameter.
		return "http://open.shop.example/wap/client/android/phone/clientProtocols.do" + "?method=getOrderDetail&orderCode="
				+ code;
	}

}
