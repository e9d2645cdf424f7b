/*
 * Holds one sub-option of a goods item: an id, a name, a price and a market price. There are no
 * setters, so values can be set only through the four-argument constructor; the no-argument one
 * leaves them as 0, null, 0.0 and 0.0.
 */
package com.raldevex.shoppingmall.vo;

/**
 *	商品的子选项：编号、名称、价格与市场价
 * 
 */
public class SubGoods {

	private int subId;
	private String subName;
	private float subPrice;
	private float subMarketPrice;

	public SubGoods() {

	}

	public SubGoods(int subId, String subName, float subPrice, float subMarketPrice) {
		this.subId = subId;
		this.subName = subName;
		this.subPrice = subPrice;
		this.subMarketPrice = subMarketPrice;
	}

	public float getSubPrice() {
		return subPrice;
	}

	public float getSubMarketPrice() {
		return subMarketPrice;
	}

	public int getSubId() {
		return subId;
	}

	public String getSubName() {
		return subName;
	}

	@Override
	public String toString() {
		return "SubGoods [subId=" + subId + ", subName=" + subName + " ,subPrice=" + subPrice + ",subMarketPrice=" + subMarketPrice + "]";
	}
}
