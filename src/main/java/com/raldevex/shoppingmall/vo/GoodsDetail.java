/*
 * Holds everything a single goods detail view draws on: identity and name; market, mall and
 * activity prices; sale count and popularity; gift and activity flags with their text; a parameter
 * string; images as Tag pairs; sub-options as SubGoods; and related items as GoodsShort. All
 * members are plain accessors, and none derives one value from another, so activityPrice, for
 * example, keeps its value even when hasActivity is false. List setters store the given reference,
 * so a list that its caller changes after setting also changes what the getters return.
 */
package com.raldevex.shoppingmall.vo;

import java.util.List;

/**
 * 商品的详细信息
 * 
 */
public class GoodsDetail {

	private int goodsFlag;
	private int goodsId;
	private String goodsName;
	private String goodsImg;
	/**
	 * The three prices are kept side by side, and nothing here checks that mallPrice or
	 * activityPrice is below marketPrice.
	 */
	private float marketPrice;
	private float mallPrice;
	private int saleCount;
	private int popularity;
	private boolean hasActivity;
	private float activityPrice;
	/**
	 * hasGift is set by the caller and is not computed from popularity in this class.
	 */
	private boolean hasGift;
	private String recommendedReason;
	private String goodsFeature;
	private String activityInfo;
	private String giftInfo;
	/**
	 * Each Tag carries a name and value pair, and this class reads neither part.
	 */
	private List<Tag> images;
	/**
	 * Null until setSubGoods is called, since there is no default empty list here, unlike
	 * PhoneRecharge.subs.
	 */
	private List<SubGoods> subGoods;
	private List<GoodsShort> relatedGoods;
	private String goodsParams;

	public int getGoodsFlag() {
		return this.goodsFlag;
	}

	public void setMarketPrice(float marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setSubGoods(List<SubGoods> subGoods) {
		this.subGoods = subGoods;
	}

	public void setGoodsFlag(int goodsFlag) {
		this.goodsFlag = goodsFlag;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setHasActivity(boolean hasActivity) {
		this.hasActivity = hasActivity;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setMallPrice(float mallPrice) {
		this.mallPrice = mallPrice;
	}

	public void setRelatedGoods(List<GoodsShort> relatedGoods) {
		this.relatedGoods = relatedGoods;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public void setHasGift(boolean hasGift) {
		this.hasGift = hasGift;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setActivityPrice(float activityPrice) {
		this.activityPrice = activityPrice;
	}

	public void setImages(List<Tag> images) {
		this.images = images;
	}

	public void setRecommendedReason(String recommendedReason) {
		this.recommendedReason = recommendedReason;
	}

	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsFeature(String goodsFeature) {
		this.goodsFeature = goodsFeature;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public float getMarketPrice() {
		return marketPrice;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	public float getMallPrice() {
		return mallPrice;
	}

	public void setGiftInfo(String giftInfo) {
		this.giftInfo = giftInfo;
	}

	public int getSaleCount() {
		return saleCount;
	}

	public void setGoodsParams(String goodsParams) {
		this.goodsParams = goodsParams;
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

	public String getRecommendedReason() {
		return recommendedReason;
	}

	public String getGoodsFeature() {
		return goodsFeature;
	}

	public String getActivityInfo() {
		return activityInfo;
	}

	public String getGiftInfo() {
		return giftInfo;
	}

	public List<SubGoods> getSubGoods() {
		return subGoods;
	}

	public List<GoodsShort> getRelatedGoods() {
		return relatedGoods;
	}

	public String getGoodsParams() {
		return goodsParams;
	}

	public List<Tag> getImages() {
		return images;
	}

	/**
	 * These are static and shared by all instances. No method in this class reads them or compares
	 * goodsFlag against them.
	 */
	public static int TYPE_SINGLE = 1;
	public static int TYPE_MULTI = 2;

}
