package com.raldevex.shoppingmall.vo;

/**
 * 性能检测页推荐的商品分类
 */
public class GoodsItem2 {
	private int goodsId;
	private String goodsTypeName;
	private String imageUrl;

	public GoodsItem2(int goodsId, String goodsTypeName, String imageUrl) {
		this.goodsId = goodsId;
		this.goodsTypeName = goodsTypeName;
		this.imageUrl = imageUrl;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
