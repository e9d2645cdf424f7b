/*
 * Holds one order's full detail: codes, date, status text, style, postage, the goods total,
 * whether the order can be paid, the recipient's phone, name and address, a goods count and the
 * list of ordered lines. Most members store and return values as given. getHaveMinusPrice instead
 * derives its result from listGoods and orderGoodsSumPrice each time it is called.
 */
package com.raldevex.shoppingmall.vo;

import java.util.List;

/**
 * 订单详情
 */
public class OrderQuery {
	private String orderCode;
	private String orderId;
	private String orderDate;
	private String orderStatus;
	private float haveMinusPrice;
	private String orderStyle;
	private float postagePrice;
	private float orderGoodsSumPrice;
	private boolean canPay;
	private String customPhoneNum;
	private String customName;
	private String customAddress;
	/**
	 * goodsSum is stored apart from listGoods and is not recounted from the list or its
	 * quantities.
	 */
	private int goodsSum;
	private List<OrderQueryGoods> listGoods;

	public String getOrderCode() {
		return orderCode;
	}

	public void setPostagePrice(float postagePrice) {
		this.postagePrice = postagePrice;
	}

	public void setGoodsSum(int goodsSum) {
		this.goodsSum = goodsSum;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setListGoods(List<OrderQueryGoods> listgoods) {
		this.listGoods = listgoods;
	}

	public void setCanPay(boolean canPay) {
		this.canPay = canPay;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public void setOrderGoodsSumPrice(float orderGoodsSumPrice) {
		this.orderGoodsSumPrice = orderGoodsSumPrice;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderDate() {
		return this.orderDate;
	}

	public void setOrderDate(String orderdate) {
		this.orderDate = orderdate;
	}

	public String getOrderStatus() {
		return this.orderStatus;
	}

	public void setOrderStatus(String orderstaus) {
		this.orderStatus = orderstaus;
	}

	// 各商品单价×数量之和减去订单商品总价
	public float getHaveMinusPrice() {
		float sumGoodsPrice = 0.0f;
		// listGoods must be set before this call, because a null list throws NullPointerException
		// at size(). An empty list gives 0.0 minus orderGoodsSumPrice.
		for (int i = 0; i < listGoods.size(); i++) {
			OrderQueryGoods goods = listGoods.get(i);
			float price = goods.getGoodsPrice();
			int sum = goods.getGoodsNum();
			sumGoodsPrice += sum * price;
		}
		// Example: lines of 10.0 × 2 and 5.0 × 1 add up to 25.0, and with orderGoodsSumPrice at
		// 20.0 the result is 5.0. All the arithmetic is in float, so results can carry small
		// rounding error.
		return sumGoodsPrice - orderGoodsSumPrice;
	}

	public void setOrderStyle(String orderStyle) {
		this.orderStyle = orderStyle;
	}

	public String getOrderStyle() {
		return orderStyle;
	}

	public void setCustomPhoneNum(String customPhoneNum) {
		this.customPhoneNum = customPhoneNum;
	}

	public float getPostagePrice() {
		return postagePrice;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public float getOrderGoodsSumPrice() {
		return orderGoodsSumPrice;
	}

	public void setCustomAddress(String customAddress) {
		this.customAddress = customAddress;
	}

	public boolean isCanPay() {
		return canPay;
	}

	public String getCustomPhoneNum() {
		return customPhoneNum;
	}

	public String getCustomName() {
		return customName;
	}

	public String getCustomAddress() {
		return customAddress;
	}

	public int getGoodsSum() {
		return goodsSum;
	}

	public List<OrderQueryGoods> getListGoods() {
		return listGoods;
	}

	@Override
	public String toString() {
		// Prints the haveMinusPrice field as stored, not the value that getHaveMinusPrice works
		// out.
		return "OrderQueryVO [orderCode=" + orderCode + ", orderId=" + orderId + ", orderDate=" + orderDate + ", orderStaus=" + orderStatus
				+ ", haveMinusPrice=" + haveMinusPrice + ", orderStyle=" + orderStyle + ", postagePrice=" + postagePrice + ", orderGoodsSumPrice=" + orderGoodsSumPrice
				+ ", canPay=" + canPay + ", customPhoneNum=" + customPhoneNum + ", customName=" + customName + ", customAddress=" + customAddress + ", goodsSum="
				+ goodsSum + ", listGoods=" + listGoods + "]";

	}

}
