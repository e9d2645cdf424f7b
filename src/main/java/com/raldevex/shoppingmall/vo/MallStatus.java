package com.raldevex.shoppingmall.vo;

/**
 * 商城接口模型中共同的基本字段：名称、封面图片链接、库存、编号、数量、合计
 * 
 */
public class MallStatus {
	/**
	 * Shared fields for mall models. name is public and can be written directly as well as through
	 * setName.
	 */
	public String name;
	private String coverUrl;
	private int stock;
	private String code;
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

	public void setCode(String code) {
		this.code = code;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCode() {
		return this.code;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getName() {
		return name;
	}

	public int getStock() {
		return this.stock;
	}

	/**
	 * Status codes in use are 0, 1, 3 and 4; no constant is defined for 2.
	 */
	public static int STATUS_NONE = 0;
	public static int STATUS_READY = 1;
	public static int STATUS_SHIPPED = 3;
	public static int STATUS_DONE = 4;

}
