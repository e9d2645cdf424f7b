/*
 * A URLSpan that keeps the link's click behavior but draws without an underline.
 */
package com.raldevex.shoppingmall.view;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 用于去除超链接的下划线的类
 */
public class NoUnderLineClickSpan extends URLSpan {

	public NoUnderLineClickSpan(String url) {
		super(url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Without a call to super, the span also leaves the text color unchanged.
		ds.setUnderlineText(false);
	}

}
