/*
 * Holds one delivery address as a phone number, a recipient name and the address text. The
 * no-argument constructor leaves all three null, while the three-argument one sets them in that
 * order. equals and hashCode use the same three fields, so two addresses with matching values act
 * as one entry when used as a HashSet element or HashMap key.
 */
package com.raldevex.shoppingmall.vo;

import java.io.Serializable;
import java.util.Objects;

/**
 * 地址的模型中包含A.该地址的联系电话；B.收件人姓名；C.详细地址
 * 
 */
public class CustomAddress implements Serializable {
	private String phoneNum;
	private String customName;
	private String address;

	public CustomAddress() {

	}

	public CustomAddress(String phoneNum, String customName, String address) {
		this.phoneNum = phoneNum;
		this.customName = customName;
		this.address = address;
	}

	public String getPhoneNum() {
		return this.phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getCustomName() {
		return this.customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Two addresses are equal only when phone number, name and address all match by
	 * Objects.equals. Anything that is not an address is unequal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		// instanceof is false for null, so equals(null) returns false here without a
		// NullPointerException.
		if (!(o instanceof CustomAddress)) {
			return false;
		}
		CustomAddress otherCustomAddress = (CustomAddress) o;
		if (Objects.equals(this.phoneNum, otherCustomAddress.getPhoneNum()) && Objects.equals(this.customName, otherCustomAddress.getCustomName())
				&& Objects.equals(this.address, otherCustomAddress.getAddress())) {
			isEqual = true;
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// Objects.hash accepts null fields, so an all-null address still hashes. Equal fields give
		// equal hashes, which is what equals requires.
		return Objects.hash(phoneNum, customName, address);
	}

	@Override
	public String toString() {
		return "CustomAddress [phoneNum=" + phoneNum + ", customName=" + customName + ", address=" + address + "]";
	}
}
