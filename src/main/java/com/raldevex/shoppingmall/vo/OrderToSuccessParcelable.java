/*
 * Parcels a GoodsShort list for passing between pages; CREATOR rebuilds the object from the layout
 * writeToParcel produces.
 */
package com.raldevex.shoppingmall.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 从订单页带到下单成功页的推荐商品列表
 */
public class OrderToSuccessParcelable implements Parcelable {
	public static final Parcelable.Creator CREATOR = new OrderToSuccessParcelableCreator();

	public List<GoodsShort> goodsList;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// OrderToSuccessParcelableCreator skips this leading int
		dest.writeInt(0);
		// Parcel.writeList records the size and then each element through writeValue, so every
		// GoodsShort must be a type writeValue accepts.
		dest.writeList(goodsList);
	}
}
