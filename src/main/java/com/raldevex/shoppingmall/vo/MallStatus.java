/*
 * Gathers fields that several mall responses share: title and subtitle, stock, an activity image,
 * quantity and sum, plus activity and goods ids. Each is kept through plain accessors with no
 * checks. Four static status values are also defined here.
 */
package com.raldevex.shoppingmall.vo;

/**
 * 商城接口模型中共同的基本字段：副标题、标题、库存、活动图片链接、数量、合计
 * 
 */
public class MallStatus {
	/**
	 * Shared fields for mall models. subtitle is public and can be written directly as well as through
	 * setSubtitle.
	 */
	public String subtitle;
	private String title;
	/**
	 * stock and quantity are separate ints, and nothing checks quantity against stock.
	 */
	private int stock;
	private String activityImageUrl;
	private int quantity;
	private int sum;
	// 活动列表：活动ID、活动标志（0为单个商品）、商品ID
	private int activityId;
	private int activityFlag;
	private int goodsId;

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public int getActivityFlag() {
		return activityFlag;
	}

	public void setActivityFlag(int activityFlag) {
		this.activityFlag = activityFlag;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setActivityImageUrl(String activityImageUrl) {
		this.activityImageUrl = activityImageUrl;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActivityImageUrl() {
		return this.activityImageUrl;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getStock() {
		return this.stock;
	}

	/**
	 * These status codes are static ints shared by all instances. The values jump from 1 to 3, and
	 * no field in this class stores a status.
	 */
	public static int STATUS_NONE = 0;
	public static int STATUS_READY = 1;
	public static int STATUS_SHIPPED = 3;
	public static int STATUS_DONE = 4;

}
