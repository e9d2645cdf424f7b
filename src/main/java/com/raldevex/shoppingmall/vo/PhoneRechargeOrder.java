/*
 * Holds the outcome of placing a phone recharge order: a numeric status, a tip message, an order
 * id and code, and the total price. Because it is Serializable, Java serialization writes all five
 * fields by default.
 */
package com.raldevex.shoppingmall.vo;

import java.io.Serializable;

/**
 * 话费充值订单：状态、提示、订单ID、订单编号与总价
 * 
 */
public class PhoneRechargeOrder implements Serializable {
	private int status;
	private String tip;
	private String orderId;
	private String orderCode;
	/**
	 * priceAll is a float, so an amount such as 49.9 is stored approximately.
	 */
	private float priceAll;

	public int getStatus() {
		return this.status;
	}

	public void setPriceAll(float priceall) {
		this.priceAll = priceall;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getTip() {
		return this.tip;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderCode() {
		return this.orderCode;
	}

	public float getPriceAll() {
		return priceAll;
	}

	@Override
	public String toString() {
		return "PhoneRechargeOrderVO [status=" + status + ", tip=" + tip + ", orderId=" + orderId + ", orderCode=" + orderCode + ", priceAll=" + priceAll + "]";
	}

}
