/*
 * Static helpers: encode turns text into UTF-8 bytes and then Base64, and decode reverses both
 * steps.
 */
package com.raldevex.shoppingmall.codec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Text encoding used with the shop server: Base64 of the UTF-8 bytes.
 */
public class Codec {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encode(String text) {
		// NO_WRAP keeps the encoded result on a single line.
		return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
	}

	public static String decode(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT), UTF8);
	}
}
