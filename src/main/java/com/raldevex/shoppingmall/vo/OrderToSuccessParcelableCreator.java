/*
 * Rebuilds OrderToSuccessParcelable objects from a Parcel for Android's Parcelable machinery. The
 * raw Creator methods hand off to typed helpers that return the concrete type.
 */
package com.raldevex.shoppingmall.vo;

import android.os.Parcel;
import android.os.Parcelable;

class OrderToSuccessParcelableCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	public OrderToSuccessParcelable readFromParcel(Parcel source) {
		OrderToSuccessParcelable osp = new OrderToSuccessParcelable();
		// Parcel values come back in the order they were written. This int is read only to move
		// past it, and the list is then read with the GoodsShort class loader.
		source.readInt();
		osp.goodsList = source.readArrayList(GoodsShort.class.getClassLoader());
		return osp;
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public OrderToSuccessParcelable[] createArray(int size) {
		return new OrderToSuccessParcelable[size];
	}

}
