package com.raldevex.shoppingmall.vo;

/**
 * 购物车促销活动
 * 
 */
public class Promotion {
	/**
	 * postPrice is a float, stored as given, with no sign check.
	 */
	private float postPrice;
	private String district;

	public float getPostPrice() {
		return this.postPrice;
	}

	public void setPostPrice(float postPrice) {
		this.postPrice = postPrice;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDistrict() {
		return this.district;
	}

}
