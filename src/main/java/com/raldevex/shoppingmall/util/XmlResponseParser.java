/*
 * Pull-parser walkers that build value objects from server XML. Each one advances the given parser
 * with next() until a closing tag completes the object, then returns it. Any exception is
 * swallowed and becomes null, so a missing or malformed numeric attribute yields null rather than
 * an error.
 */
package com.raldevex.shoppingmall.util;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import com.raldevex.shoppingmall.vo.PhoneRecharge;
import com.raldevex.shoppingmall.vo.PhoneRechargeOrder;
import com.raldevex.shoppingmall.vo.PhoneSubItem;

public class XmlResponseParser {
	
	/**
	 * 解析分类下的产品列表
	 */
	public static PhoneRecharge parseShopItem(XmlPullParser xpp) {
		// Returns at the first closing item tag with every subitem met so far, including any that
		// came before the item's own start tag. A document without a closing item tag gives null.
		PhoneRecharge phoneRecharge = null;
		PhoneSubItem item = null;
		List<PhoneSubItem> subItemList = new ArrayList<PhoneSubItem>();

		int eventType;
		try {
			eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (!xpp.getName().equals("root")) {
						/* 检测到item标签 */
						if (xpp.getName().equals("item")) {
							phoneRecharge = new PhoneRecharge();

							// sub_type must parse as an integer, while name and address are stored
							// as read and are null when absent.
							phoneRecharge
									.setOperatorsId(Integer.parseInt(xpp
											.getAttributeValue(
													null,
													"sub_type")));
							phoneRecharge
									.setOperatorsName(xpp
											.getAttributeValue(
													null,
													"name"));
							phoneRecharge
									.setOperatorsCode(xpp
											.getAttributeValue(
													null,
													"address"));

						}

						/* 检测到subitem标签 */
						if (xpp.getName().equals("subitem")) {
							item = new PhoneSubItem();

							// product_id is parsed as an int and both prices as floats, so a
							// subitem missing any of them aborts the whole parse.
							item.setProductId(Integer.parseInt(xpp
									.getAttributeValue(null,
											"product_id")));
							item.setPrice(Float.parseFloat(xpp
									.getAttributeValue(null,
											"price")));
							item.setSalePrice(Float.parseFloat(xpp
									.getAttributeValue(null,
											"sale_price")));

							subItemList.add(item);
						}

					}

					break;
				case XmlPullParser.END_TAG:
					/* 检测到item标签 */
					if (xpp.getName().equals("item")) {
						phoneRecharge.setSubs(subItemList);
						return phoneRecharge;

					}

					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 解析订单返回结果  手机充值
	 */
	public static PhoneRechargeOrder parseOrderResult(XmlPullParser xpp) {
		// Returns at the closing result tag; if the document ends first, the order built so far,
		// possibly null, is returned.
		PhoneRechargeOrder order = null;


		int eventType;
		try {
			eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (!xpp.getName().equals("root")) {
						/* 检测到result标签 */
						if (xpp.getName().equals("result")) {
							order = new PhoneRechargeOrder();
							order.setStatus(Integer.parseInt(xpp
									.getAttributeValue(null,
											"status")));
							order.setTip(xpp
									.getAttributeValue(null,
											"tip"));
						}
						
						
						/* 检测到property标签 */
						if (xpp.getName().equals("property")) {
							// A property tag before any result tag has no order to fill, which
							// throws and makes the method return null.
							order.setOrderId(xpp
									.getAttributeValue(null,
											"order_id"));
							order.setOrderCode(xpp
									.getAttributeValue(null,
											"order_code"));
							order.setPriceAll(Float.parseFloat(xpp
									.getAttributeValue(null,
											"price_all")));
						}

					}

					break;
				case XmlPullParser.END_TAG:
					/* 检测到result标签 */
					if (xpp.getName().equals("result")) {
						return order;
					}

					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			order = null;
		}
		return order;
	}

	

}
