/*
 * Receives PushTimeDialog's chosen start and end time strings on confirm, or a cancel.
 */
package com.raldevex.shoppingmall.view;

public interface PushTimeListener {

	public void onConfirm(String startHour, String startMinute,
			String endHour, String endMinute, PushTimeDialog dialog);

	public void onCancel(PushTimeDialog dialog);
}
