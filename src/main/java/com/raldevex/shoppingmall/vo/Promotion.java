package com.raldevex.shoppingmall.vo;

/**
 * 购物车促销活动
 * 
 */
public class Promotion {
	/**
	 * amount is a float, stored as given, with no sign check.
	 */
	private float amount;
	private String title;

	public float getAmount() {
		return this.amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

}
