package com.raldevex.shoppingmall.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面：商品列表、总价、优惠券代码、促销活动、折扣、提示与推荐商品
 * 
 */
public class CartPage {

	/**
	 * Some fields are public and read directly (allSelected, visible, discount), while others go
	 * only through accessors.
	 */
	public ArrayList<GoodsItem> goodsItems;
	/**
	 * Stored as given. It is not recomputed from goodsItems or promotions, so a change to the
	 * items does not update it.
	 */
	public float totalPrice;
	public boolean allSelected;
	public String couponCode;
	public boolean visible;
	public ArrayList<Promotion> promotions;
	public float discount;
	public String tip;
	private List<GoodsShort> recommendGoods;
	private String shopTitle;

	public String getTip() {
		return tip;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setGoodsItems(ArrayList<GoodsItem> goodsItems) {
		this.goodsItems = goodsItems;
	}

	public void setRecommendGoods(List<GoodsShort> recommendGoods) {
		this.recommendGoods = recommendGoods;
	}

	public void setAllSelected(boolean allSelected) {
		this.allSelected = allSelected;
	}

	public String getShopTitle() {
		return shopTitle;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public void setShopTitle(String shopTitle) {
		this.shopTitle = shopTitle;
	}

	public void setPromotions(ArrayList<Promotion> promotions) {
		this.promotions = promotions;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public List<GoodsShort> getRecommendGoods() {
		return recommendGoods;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public ArrayList<GoodsItem> getGoodsItems() {
		return this.goodsItems;
	}

	public float getTotalPrice() {
		return this.totalPrice;
	}

	public String getCouponCode() {
		return this.couponCode;
	}

	public ArrayList<Promotion> getPromotions() {
		return this.promotions;
	}

}
