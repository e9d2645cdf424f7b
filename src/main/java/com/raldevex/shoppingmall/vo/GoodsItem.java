/*
 * Describes one cart line: the goods and its chosen sub-option by id and name, an image, a unit
 * price and an optional activity price, a quantity, and flags for gift, checked and off shelf.
 * Every accessor stores or returns its field directly, so a line is only as consistent as the
 * values its builder sets.
 */
package com.raldevex.shoppingmall.vo;

/**
 * 购物车中的一项商品记录
 * 
 */
public class GoodsItem {
	/**
	 * One cart line. No setter checks a value against another, for example price against
	 * activityPrice or goodsNum against checked.
	 */
	private int goodsId;
	private String goodsName;
	/**
	 * goodsSubId is 0 and goodsSubName is null when their setters are never called, and an unset
	 * id of 0 looks the same as a real id of 0.
	 */
	private int goodsSubId;
	private String goodsSubName;
	private String goodsImage;
	private boolean hasGift;
	private float price;
	private boolean hasActivity;
	private float activityPrice;
	/**
	 * goodsNum is an int with no lower bound here, so a zero or negative count is stored as given.
	 */
	private int goodsNum;
	private boolean checked;
	private boolean offShelf;

	public void setPrice(float price) {
		this.price = price;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setOffShelf(boolean offShelf) {
		this.offShelf = offShelf;
	}

	public boolean isOffShelf() {
		return offShelf;
	}

	public void setActivityPrice(float activityPrice) {
		this.activityPrice = activityPrice;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsSubId(int goodsSubId) {
		this.goodsSubId = goodsSubId;
	}

	public void setGoodsSubName(String goodsSubName) {
		this.goodsSubName = goodsSubName;
	}

	public void setHasGift(boolean hasGift) {
		this.hasGift = hasGift;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setHasActivity(boolean hasActivity) {
		this.hasActivity = hasActivity;
	}

	public String getGoodsImage() {
		return this.goodsImage;
	}

	public boolean isHasGift() {
		return this.hasGift;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public float getPrice() {
		return price;
	}

	public boolean isHasActivity() {
		return hasActivity;
	}

	public float getActivityPrice() {
		return activityPrice;
	}

	public int getGoodsSubId() {
		return goodsSubId;
	}

	public String getGoodsSubName() {
		return goodsSubName;
	}


}
