/*
 * Gathers what a cart screen needs in one object: the cart lines as GoodsItem, a stored total,
 * gift and free postage flags with gift text, postage tiers as Promotion, a cannotOrderPrice
 * amount, an order id and code, and recommended GoodsShort entries. Each setter stores the given
 * list reference, so later edits to that list by the caller are seen through the getters.
 */
package com.raldevex.shoppingmall.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面：商品列表、总价、赠品说明、邮费标准、起订金额、订单号与推荐商品
 * 
 */
public class CartPage {

	/**
	 * Some fields are public and read directly (hasGift, freePostage, cannotOrderPrice), while others go
	 * only through accessors.
	 */
	public ArrayList<GoodsItem> goodsItems;
	/**
	 * Stored as given. It is not recomputed from goodsItems or postageStandards, so a change to the
	 * items does not update it.
	 */
	public float totalPrice;
	public boolean hasGift;
	public String giftContent;
	public boolean freePostage;
	public ArrayList<Promotion> postageStandards;
	public float cannotOrderPrice;
	/**
	 * orderId and orderCode are separate strings with separate accessors, and nothing here links
	 * one to the other.
	 */
	public String orderId;
	/**
	 * Declared as List rather than ArrayList like the other two lists, so any List implementation
	 * can be set.
	 */
	private List<GoodsShort> recommendGoods;
	private String orderCode;

	public String getOrderId() {
		return orderId;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setGoodsItems(ArrayList<GoodsItem> goodsItems) {
		this.goodsItems = goodsItems;
	}

	public void setRecommendGoods(List<GoodsShort> recommendGoods) {
		this.recommendGoods = recommendGoods;
	}

	public void setHasGift(boolean hasGift) {
		this.hasGift = hasGift;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setCannotOrderPrice(float cannotOrderPrice) {
		this.cannotOrderPrice = cannotOrderPrice;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setPostageStandards(ArrayList<Promotion> postageStandards) {
		this.postageStandards = postageStandards;
	}

	public void setFreePostage(boolean freePostage) {
		this.freePostage = freePostage;
	}

	public List<GoodsShort> getRecommendGoods() {
		return recommendGoods;
	}

	public void setGiftContent(String giftContent) {
		this.giftContent = giftContent;
	}

	public ArrayList<GoodsItem> getGoodsItems() {
		return this.goodsItems;
	}

	public float getTotalPrice() {
		return this.totalPrice;
	}

	public String getGiftContent() {
		return this.giftContent;
	}

	public ArrayList<Promotion> getPostageStandards() {
		return this.postageStandards;
	}

}
