/*
 * Pulls the text between "result={" and the last closing brace out of a payment SDK reply and
 * reports whether it is blank.
 */
package com.raldevex.shoppingmall.pay;

/**
 * 解析支付宝SDK的返回串 resultStatus={..};memo={..};result={..}
 */
public class PayResultParser {
	private final String result;

	public PayResultParser(String sdkResult) {
		int start = sdkResult.indexOf("result={");
		int end = sdkResult.lastIndexOf('}');
		// The text after "result={" up to the last '}' is kept: "memo={};result={ok}" gives "ok".
		// An empty "result={}", a missing marker or no later brace all give "", which
		// getResultCode reports as 1.
		result = start < 0 || end < start + 8 ? "" : sdkResult.substring(start + 8, end);
	}

	// 1：返回串中没有支付结果，校验失败
	public int getResultCode() {
		return result.trim().length() == 0 ? 1 : 0;
	}
}
