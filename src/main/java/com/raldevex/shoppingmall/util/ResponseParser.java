/*
 * Walks an XML response with a pull parser and extracts one attribute of the result element.
 * parseTokenId returns token_id as is, and parseOrderInfo returns orderInfo after Codec.decode.
 * Both loop over events until END_DOCUMENT, so if several result elements appear, the last one's
 * value is returned. Any parser or decode exception is printed and stops the scan. The value found
 * so far, or the empty starting string, is then returned.
 */
package com.raldevex.shoppingmall.util;

import com.raldevex.shoppingmall.codec.Codec;

import org.xmlpull.v1.XmlPullParser;

public class ResponseParser {

	public static String parseTokenId(XmlPullParser pullParser) {// 从返回的xml中提取token_id值

		String tokenId = "";
		try {
			int eventType = -1;

			eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (pullParser.getName().equals("root")) {

					}

					else if (pullParser.getName().equals("result")) {

						// A result element without token_id makes getAttributeValue return null,
						// replacing the empty default.
						tokenId = pullParser.getAttributeValue(null,
								"token_id");

					}

					break;
				case XmlPullParser.TEXT:

					break;
				}
				eventType = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tokenId;

	}
	
	public static String parseOrderInfo(XmlPullParser pullParser) {//获得解码后的orderInfo

		String encode64Str = "";
		try {
			int eventType = -1;

			eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (pullParser.getName().equals("root")) {

					}

					else if (pullParser.getName().equals("result")) {

						encode64Str = Codec.decode(pullParser.getAttributeValue(null,
								"orderInfo"));

					}

					break;
				case XmlPullParser.TEXT:

					break;
				}
				eventType = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encode64Str;

	}
}
