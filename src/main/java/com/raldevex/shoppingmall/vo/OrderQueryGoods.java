/*
 * Holds one ordered line, made up of the sub-goods name, a unit price and a quantity.
 */
package com.raldevex.shoppingmall.vo;

/**
 * 订单中商品的相关信息
 * 
 */
public class OrderQueryGoods {
	/**
	 * goodsNum is a quantity. OrderQuery multiplies goodsPrice by it when working out the
	 * discount.
	 */
	private String subGoodsName;
	private float goodsPrice;
	/**
	 * Defaults to 0, so a line whose count was never set adds nothing to the sum in
	 * OrderQuery.getHaveMinusPrice.
	 */
	private int goodsNum;

	public String getSubGoodsName() {
		return subGoodsName;
	}

	public void setGoodsPrice(float goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setSubGoodsName(String subgoodsname) {
		this.subGoodsName = subgoodsname;
	}

	public float getGoodsPrice() {
		return goodsPrice;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	@Override
	public String toString() {
		// The label says goodsSum, although the value printed is goodsNum.
		return "OrderQueryGoodsVO [subGoodsName=" + subGoodsName + ", goodsPrice=" + goodsPrice + ", goodsSum=" + goodsNum + "]";
	}
}
