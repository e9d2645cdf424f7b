/*
 * Holds one row of a goods listing: id, name, cover image, current and original price, sales,
 * popularity, and activity and gift details. Plain accessors store and return each value
 * unchanged. No getter works out a display price, so choosing between price and activityPrice is
 * left to the caller, which can read hasActivity.
 */
package com.raldevex.shoppingmall.vo;

/**
 *	商品简要信息：商品ID，商品名称，封面链接，价格，原价，销量，人气与活动信息
 * 
 */
public class GoodsSummary {
	private int goodsId;
	private String goodsName;
	private String imageUrl;
	private float price;
	/**
	 * originalPrice is stored apart from price, and nothing requires it to be higher. A difference
	 * worked out as originalPrice minus price, such as 99.0 − 79.0 = 20.0, can therefore also come
	 * out negative.
	 */
	private float originalPrice;
	/**
	 * sales and popularity are independent counts. No setter checks that either is zero or above.
	 */
	private int sales;
	private int popularity;
	private boolean hasActivity;
	private float activityPrice;
	private boolean hasGift;

	public int getGoodsId() {
		return goodsId;
	}

	public void setPrice(float price) {
		this.price = price;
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

	public String getGoodsName() {
		return goodsName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setHasGift(boolean hasGift) {
		this.hasGift = hasGift;
	}

	public void setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setActivityPrice(float activityPrice) {
		this.activityPrice = activityPrice;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public float getPrice() {
		return price;
	}

	public float getOriginalPrice() {
		return originalPrice;
	}

	public int getSales() {
		return sales;
	}

	public int getPopularity() {
		return popularity;
	}

	public boolean isHasActivity() {
		return hasActivity;
	}

	public float getActivityPrice() {
		return activityPrice;
	}

	public boolean isHasGift() {
		return hasGift;
	}

}
