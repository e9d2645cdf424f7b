/*
 * Holds one row of an order list: order code and id, date, status text, goods total, whether the
 * order can be paid, order style and postage. Unlike OrderQuery, it carries no goods lines or
 * address, so it has no derived discount, and every accessor simply stores or returns a field.
 */
package com.raldevex.shoppingmall.vo;

/**
 * 订单列表中的一项：订单编号、订单ID、订单时间、订单状态、商品总价、是否能够支付、订单类型、邮费
 * 
 */
public class OrderQueryItem {
	private String orderCode;
	private String orderId;
	private String orderDate;
	private String orderStatus;
	/**
	 * orderGoodsSumPrice and postagePrice are kept apart, and nothing here adds them. A total that
	 * includes postage, for example 20.0 + 6.0 = 26.0, is left to the reader.
	 */
	private float orderGoodsSumPrice;
	private boolean canPay;
	private String orderStyle;
	private float postagePrice;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderGoodsSumPrice(float orderGoodsSumPrice) {
		this.orderGoodsSumPrice = orderGoodsSumPrice;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setCanPay(boolean canPay) {
		this.canPay = canPay;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public void setPostagePrice(float postagePrice) {
		this.postagePrice = postagePrice;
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

	public float getOrderGoodsSumPrice() {
		return orderGoodsSumPrice;
	}

	public void setOrderStyle(String orderStyle) {
		this.orderStyle = orderStyle;
	}

	public boolean isCanPay() {
		return canPay;
	}

	public String getOrderStyle() {
		return orderStyle;
	}

	public float getPostagePrice() {
		return postagePrice;
	}

	@Override
	public String toString() {
		return "OrderQueryItemVO [orderCode=" + orderCode + ", orderId=" + orderId + ", orderDate=" + orderDate + ", orderStaus=" + orderStatus
				+ ", orderGoodsSumPrice=" + orderGoodsSumPrice + ", canPay=" + canPay + ", orderStyle=" + orderStyle + ", postagePrice=" + postagePrice + "]";

	}

}
