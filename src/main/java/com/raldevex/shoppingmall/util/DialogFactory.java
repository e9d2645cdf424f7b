/*
 * Creates dialogs through one static method that returns a new CommonDialog typed as Dialog.
 */
package com.raldevex.shoppingmall.util;

import android.app.Dialog;
import android.content.Context;

import com.raldevex.shoppingmall.view.CommonDialog;

public class DialogFactory {

	// 生成一个CommonDialog对象。
	public static Dialog createDialog(Context context) {
		return new CommonDialog(context);
	}
}
