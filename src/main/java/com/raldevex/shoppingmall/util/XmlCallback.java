/*
 * Receives a pull parser over the response, or null, with the status code set by XmlRequestTask.
 */
package com.raldevex.shoppingmall.util;

import org.xmlpull.v1.XmlPullParser;

public interface XmlCallback {
	public void onXmlLoaded(XmlPullParser xml, int status);
}
