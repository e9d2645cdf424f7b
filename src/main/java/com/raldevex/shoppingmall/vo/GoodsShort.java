/*
 * Holds a compact, serializable goods entry for lists: id, name, image, price, a flag, and an
 * activity id, flag and image. Only some fields have accessors; goodsName, for example, has
 * neither getter nor setter, so it can be set only through the five-argument constructor and read
 * only in toString.
 */
package com.raldevex.shoppingmall.vo;

import java.io.Serializable;

/**
 * 商品的简要信息
 * 
 */
public class GoodsShort implements Serializable {
	private int goodsId;
	private String goodsName;
	private String imageUrl;
	private float price;
	private int goodsShortFlag;
	private int activityId;
	private int activityFlag;
	private String activityImageUrl;

	public GoodsShort() {

	}

	/**
	 * Leaves activityId, activityFlag and activityImageUrl unset: 0, 0 and null.
	 */
	public GoodsShort(int goodsId, String goodsName, String imageUrl, float price, int goodsShortFlag) {
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.imageUrl = imageUrl;
		this.price = price;
		this.goodsShortFlag = goodsShortFlag;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityImageUrl(String activityImageUrl) {
		this.activityImageUrl = activityImageUrl;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public int getActivityFlag() {
		return activityFlag;
	}

	public void setActivityFlag(int activityFlag) {
		this.activityFlag = activityFlag;
	}

	public String getActivityImageUrl() {
		return activityImageUrl;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getGoodsShortFlag() {
		return goodsShortFlag;
	}

	public int getGoodsId() {
		return this.goodsId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public float getPrice() {
		return price;
	}

	@Override
	public String toString() {
		// Prints the id, name and image only, leaving out the price, the flag and the activity
		// fields.
		return "GoodsShort [goodsId=" + goodsId + ", goodsName=" + goodsName + ", imageUrl=" + imageUrl + "]";
	}

}
