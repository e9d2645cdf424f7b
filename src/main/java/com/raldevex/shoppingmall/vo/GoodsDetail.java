package com.raldevex.shoppingmall.vo;

import java.util.List;

/**
 * 商品的详细信息
 * 
 */
public class GoodsDetail {

	/**
	 * Full detail of one goods item. The three lists are stored by reference through their
	 * setters, so callers share them.
	 */
	private int goodsId;
	private int goodsFlag;
	private String goodsName;
	private String goodsImg;
	private float marketPrice;
	private float mallPrice;
	private int saleCount;
	private int stock;
	/**
	 * hasActivity and activityPrice are set separately, so activityPrice means something only when
	 * hasActivity is true.
	 */
	private boolean hasActivity;
	private float activityPrice;
	/**
	 * canBuy is set by the caller and is not computed from stock in this class.
	 */
	private boolean canBuy;
	private String shareUrl;
	private String detailUrl;
	private String brand;
	private String category;
	private List<Tag> tags;
	private List<SubGoods> subGoods;
	private List<GoodsShort> relatedGoods;
	private String description;

	public int getGoodsId() {
		return this.goodsId;
	}

	public void setMarketPrice(float marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setSubGoods(List<SubGoods> subGoods) {
		this.subGoods = subGoods;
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

	public void setRelatedGoods(List<GoodsShort> relatedGoods) {
		this.relatedGoods = relatedGoods;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}

	/**
	 * Accepts any int, with no check against TYPE_SINGLE or TYPE_MULTI.
	 */
	public void setGoodsFlag(int goodsFlag) {
		this.goodsFlag = goodsFlag;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setActivityPrice(float activityPrice) {
		this.activityPrice = activityPrice;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public float getMarketPrice() {
		return marketPrice;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public float getMallPrice() {
		return mallPrice;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getSaleCount() {
		return saleCount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStock() {
		return stock;
	}

	public boolean isHasActivity() {
		return hasActivity;
	}

	public float getActivityPrice() {
		return activityPrice;
	}

	public boolean isCanBuy() {
		return canBuy;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getBrand() {
		return brand;
	}

	public String getCategory() {
		return category;
	}

	public List<SubGoods> getSubGoods() {
		return subGoods;
	}

	public List<GoodsShort> getRelatedGoods() {
		return relatedGoods;
	}

	public String getDescription() {
		return description;
	}

	public List<Tag> getTags() {
		return tags;
	}

	/**
	 * Type codes are 1 and 2. These are plain static ints, so another class can reassign them.
	 */
	public static int TYPE_SINGLE = 1;
	public static int TYPE_MULTI = 2;

}
