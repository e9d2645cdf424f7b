/*
 * Holds one phone carrier's id, name and code, together with the recharge amounts it offers as
 * PhoneSubItem entries.
 */
package com.raldevex.shoppingmall.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 充话费时候运营商的ID，名称，编号以及一些可用的金额数量列表；
 * 
 */
public class PhoneRecharge {
	private int operatorsId;
	private String operatorsName;
	private String operatorsCode;
	/**
	 * Starts as an empty list, so getSubs returns a list rather than null until setSubs replaces
	 * it, possibly with null.
	 */
	private List<PhoneSubItem> subs = new ArrayList<PhoneSubItem>();

	public int getOperatorsId() {
		return operatorsId;
	}

	public void setOperatorsId(int operatorsid) {
		this.operatorsId = operatorsid;
	}

	public void setOperatorsName(String operatorsname) {
		this.operatorsName = operatorsname;
	}

	public void setSubs(List<PhoneSubItem> subs) {
		this.subs = subs;
	}

	public String getOperatorsName() {
		return operatorsName;
	}

	public void setOperatorsCode(String operatorsCode) {
		this.operatorsCode = operatorsCode;
	}

	public String getOperatorsCode() {
		return operatorsCode;
	}

	public List<PhoneSubItem> getSubs() {
		return subs;
	}

	@Override
	public String toString() {
		// operatorsCode is not printed.
		return "PhoneRecharge [operatorsId=" + operatorsId + ", operatorsName=" + operatorsName + ", subs=" + subs + "]";
	}
}
