/*
 * Carries one browsed goods entry for display: its id, flag, name, image and three prices, plus
 * whether an activity applies. Every field is set and read through plain accessors with no checks,
 * so values stay exactly as the caller stored them until overwritten.
 */
package com.raldevex.shoppingmall.vo;

/**
 * 浏览标记的商品信息
 * 
 */
public class BrowseMark {
	private int goodsId;
	private int goodsFlag;
	private String goodsName;
	private String goodsImg;
	private float marketPrice;
	private float mallPrice;
	/**
	 * hasActivity and activityPrice are independent, so activityPrice keeps whatever was set, 0.0
	 * by default, whether or not hasActivity is true.
	 */
	private boolean hasActivity;
	private float activityPrice;

	public int getGoodsId() {
		return goodsId;
	}

	public void setMarketPrice(float marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setHasActivity(boolean hasActivity) {
		this.hasActivity = hasActivity;
	}

	public int getGoodsFlag() {
		return goodsFlag;
	}

	public void setMallPrice(float mallPrice) {
		this.mallPrice = mallPrice;
	}

	public void setGoodsFlag(int flag) {
		this.goodsFlag = flag;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setActivityPrice(float activityPrice) {
		this.activityPrice = activityPrice;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public float getMarketPrice() {
		return marketPrice;
	}

	public float getMallPrice() {
		return mallPrice;
	}

	public boolean isHasActivity() {
		return hasActivity;
	}

	public float getActivityPrice() {
		return activityPrice;
	}

	@Override
	public String toString() {
		// The prefix reads BrowseMarkVO rather than the class name, and all eight fields are
		// printed.
		return "BrowseMarkVO [goodsId=" + goodsId + ", goodsFlag=" + goodsFlag + ", goodsName=" + goodsName + ", goodsImg=" + goodsImg + ", marketPrice="
				+ marketPrice + ", mallPrice=" + mallPrice + ", hasActivity=" + hasActivity + ", activityPrice=" + activityPrice + "]";
	}

}
