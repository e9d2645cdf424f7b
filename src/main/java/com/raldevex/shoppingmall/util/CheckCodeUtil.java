/*
 * Generates four-character check codes, compares typed input with them, and gives random
 * coordinates for drawing the code with noise lines and dots.
 */
package com.raldevex.shoppingmall.util;

import java.util.Random;

/**
 * 意见反馈的验证码：生成、校验，以及CheckView绘制用的随机位置
 */
public class CheckCodeUtil {
	private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final Random random = new Random();

	public static char[] generateCheckCode() {
		char[] code = new char[4];
		for (int i = 0; i < code.length; i++) {
			code[i] = CHARS.charAt(random.nextInt(CHARS.length()));
		}
		return code;
	}

	// 不区分大小写
	public static boolean isCheckCodeValid(String typed, char[] code) {
		return typed.equalsIgnoreCase(new String(code));
	}

	// 文字基线落在视图下半部
	public static int randomTextY(int height) {
		// For height 90 the baseline falls between 45 and 74. A height below 3 makes the offset 0.
		return height / 2 + randomInt(height / 3);
	}

	public static int[] randomLine(int height, int width) {
		// The array order is x1, y1, x2, y2, even though the parameters come height first.
		return new int[] { randomInt(width), randomInt(height), randomInt(width), randomInt(height) };
	}

	public static int[] randomDot(int height, int width) {
		return new int[] { randomInt(width), randomInt(height) };
	}

	private static int randomInt(int bound) {
		return bound > 0 ? random.nextInt(bound) : 0;
	}
}
