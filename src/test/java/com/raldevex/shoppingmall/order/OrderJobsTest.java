/*
 * Covers the order form from review to payment on top of OrderFlow. Each test checks what the form
 * and the success page show, what the app sent through lastRequest on toAccountOrder, createOrder
 * and android.do, and what the server stored in shop.orders. Sub-goods buttons are found by ids
 * such as 1011, the same number the app sends as subGoodsId. Prices and stock come from the
 * server's data, so the expected totals follow from it.
 */
package com.raldevex.shoppingmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.app.sdk.AliPay;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.global.ScreenInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import shopserver.Shop;

/** Order review, postage region, placing the order, the success page and paying online (J32–J37). */
public class OrderJobsTest extends OrderFlow {

	@Test
	public void buyNowReviewShowsTotalsSavingsGiftsAndBothPayments() throws Exception {
		// A count of 2 means one tap on add.
		buyNow("星耀X1 智能手机", 1011, 2);
		assertEquals("0", lastRequest("toAccountOrder").get("buyMode"));
		assertEquals("[{\"subGoodsId\":1011,\"goodsNum\":2}]", lastRequest("toAccountOrder").get("json"));
		// The listed unit price is 1799.0, yet the total 3398.0 is 2 × 1699.0. The 200.0 saved is
		// the 100.0 difference per item.
		assertTrue(hasText(view(R.id.order_content_list), "星耀X1 智能手机-黑色\n商品单价：￥1799.0\n数量：2"));
		assertEquals("商品总价：3398.0元", text(R.id.tv_price_all));
		assertEquals("运费：0.0元", text(R.id.tv_transportation_expenses));
		assertEquals("订单总价：3398.0元", text(R.id.tv_order_price));
		assertEquals("已优惠：200.0元", text(R.id.preferential_price_tv));
		assertTrue(hasText(view(R.id.ll_gift_content_sub), "赠送贴膜"));
		assertTrue(view(R.id.online_payment).isShown());
		assertTrue(view(R.id.cash_on_delivery).isShown());
		assertFalse(view(R.id.ll_transportation_tip).isShown());
	}

	@Test
	public void cartCheckoutPlacesACashOrderShowsItAndEmptiesTheCart() throws Exception {
		openGoods("星耀X1 智能手机");
		view(1011).performClick();
		tap(R.id.addToShoppingcart);
		waitFor(() -> ScreenInfo.cartItems.size() == 1);
		main.getTitleBar().getView().findViewById(R.id.shoppingcart).performClick();
		waitFor(() -> view(R.id.btn_settle_accounts) != null && lastRequest("toShoppingCart") != null);
		tap(R.id.btn_settle_accounts);
		awaitOrderForm();
		assertTrue(hasText(view(R.id.order_content_list), "星耀X1 智能手机-黑色"));
		// For one item the total is 1699.0, while prices below still sends the listed 1799.0 and
		// transferPrice the 1699.0 total.
		assertEquals("订单总价：1699.0元", text(R.id.tv_order_price));

		fillAddress("13912345678", "李四", "南京市玄武区2号");
		placeOrder(R.id.cash_on_delivery);
		Map<String, String> sent = lastRequest("createOrder");
		// buymode "0" goes with cash on delivery here, "1" with online payment below.
		assertEquals("0", sent.get("buymode"));
		assertEquals("1011", sent.get("skuIds"));
		assertEquals("1", sent.get("amounts"));
		assertEquals("1799.0", sent.get("prices"));
		assertEquals("1699.0", sent.get("transferPrice"));
		Shop.Order order = server.shop.orders.get(server.shop.orders.size() - 1);
		assertEquals("李四", order.name);
		assertEquals("南京市玄武区2号", order.address);
		assertTrue(text(R.id.order_code).endsWith(order.code));
		assertTrue(text(R.id.order_method).endsWith("货到付款"));
		assertTrue(text(R.id.order_sum_price).endsWith("1699.0元"));
		assertTrue(view(R.id.cash_on_delivery_warnning_ll).isShown());
		assertFalse(view(R.id.online_payment_ll).isShown());
		assertTrue(ScreenInfo.cartItems.isEmpty());
		// The success page fills myHscroll asynchronously; the wait lets that load finish before
		// the next step.
		waitFor(() -> ((AdapterView<?>) view(R.id.myHscroll)).getAdapter() != null
				&& ((AdapterView<?>) view(R.id.myHscroll)).getAdapter().getCount() > 0);

		tap(R.id.continue_to_buy);
		// Continue to buy finishes the activity and starts a fresh main activity.
		assertTrue(main.isFinishing());
		assertEquals(ShoppingMallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void belowTheOnlineMinimumOnlyCashIsOfferedAndPostageFollowsTheRegion() throws Exception {
		// A total of 25.0 with 10.0 postage leaves 15.0 of goods. At that amount online payment is
		// hidden and cannotordertv explains why.
		buyNow("透明手机壳", 0, 1);
		assertFalse(view(R.id.online_payment).isShown());
		assertTrue(view(R.id.cannotordertv).isShown());
		assertFalse(view(R.id.payment_prompt).isShown());
		assertEquals("运费：10.0元", text(R.id.tv_transportation_expenses));
		assertEquals("订单总价：25.0元", text(R.id.tv_order_price));

		tap(R.id.ll_postage_addr_spinner);
		Dialog regions = ShadowDialog.getLatestDialog();
		// The region with view id 1 is the "other region" choice, with postage 15.0, so the total
		// becomes 15.0 + 15.0 = 30.0.
		regions.findViewById(1).performClick();
		assertFalse(regions.isShowing());
		assertEquals("其他地区", text(R.id.postage_addr_spinner));
		assertEquals("运费：15.0元", text(R.id.tv_transportation_expenses));
		assertEquals("订单总价：30.0元", text(R.id.tv_order_price));

		fillAddress("13912345678", "李四", "南京市玄武区2号");
		placeOrder(R.id.cash_on_delivery);
		assertEquals("15.0", lastRequest("createOrder").get("post_price"));
		assertEquals("30.0", lastRequest("createOrder").get("transferPrice"));
		assertTrue(text(R.id.postage_price).endsWith("15.0元"));
		assertTrue(text(R.id.order_sum_price).endsWith("30.0元"));
	}

	@Test
	public void goToMainPagePutsTheBuyNowGoodsIntoTheCartAndRestarts() throws Exception {
		// With two cases, 30.0 of goods, online payment is offered, so the minimum lies above 15.0
		// and at most 30.0.
		buyNow("透明手机壳", 0, 2);
		assertTrue(view(R.id.online_payment).isShown());
		tap(R.id.goto_main_page_btn);
		assertEquals(app.getString(R.string.buyNowGoodsAddedToSC), ShadowToast.getTextOfLatestToast());
		// The buy-now item is cleared, and its quantity of 2 moves into the cart.
		assertNull(ScreenInfo.buyNowItem);
		assertEquals(2, ScreenInfo.cartItems.get(0).getGoodsNum());
		assertTrue(main.isFinishing());
		assertEquals(ShoppingMallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void submitChecksTheFieldsInOrder() throws Exception {
		buyNow("星耀A5 智能手机", 0, 1);
		// Each refused submit only shows a toast; the unchanged request count shows nothing
		// reached the server. The checks run in this order: phone empty, phone too short, name
		// empty, address empty.
		int sent = server.requests.size();
		String[] phone = { "", "1391234567", "13912345678", "13912345678" };
		String[] name = { "", "", "", "李四" };
		int[] message = { R.string.addressNoPhone, R.string.addressPhoneWrong, R.string.addressNoName, R.string.addressNoAddress };
		for (int i = 0; i < message.length; i++) {
			fillAddress(phone[i], name[i], "");
			tap(R.id.cash_on_delivery);
			assertEquals(app.getString(message[i]), ShadowToast.getTextOfLatestToast());
		}
		assertEquals(sent, server.requests.size());
	}

	@Test
	public void createOrderRefusalsShowTheServersReason() throws Exception {
		// Two of sub-goods 1012 exceed the server's stock of one, and the server's message is
		// shown as the toast.
		buyNow("星耀X1 智能手机", 1012, 2);
		fillAddress("13912345678", "李四", "南京市玄武区2号");
		tap(R.id.cash_on_delivery);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("星耀X1 智能手机 白色 库存不足，仅剩1件", ShadowToast.getTextOfLatestToast());

		// Reflection takes goods 101 off the shelf in the server's private map; the finally block
		// puts it back even if the assertion fails.
		Object goods = ((Map<?, ?>) field(server.shop, "goods")).get(101);
		java.lang.reflect.Field onShelf = goods.getClass().getDeclaredField("onShelf");
		onShelf.setAccessible(true);
		onShelf.setBoolean(goods, false);
		try {
			ShadowToast.reset();
			tap(R.id.cash_on_delivery);
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("商品 星耀X1 智能手机-白色 没有找到，请重新选购！", ShadowToast.getTextOfLatestToast());
		} finally {
			onShelf.setBoolean(goods, true);
		}
		// After both refusals the form is still showing.
		assertTrue(view(R.id.tv_order_price).isShown());
	}

	@Test
	public void onlinePaymentIsRefusedByAlipayAndTenpayAndTheOrderStaysUnpaid() throws Exception {
		buyNow("星耀A5 智能手机", 0, 1);
		fillAddress("13912345678", "李四", "南京市玄武区2号");
		placeOrder(R.id.online_payment);
		assertEquals("1", lastRequest("createOrder").get("buymode"));
		Shop.Order order = server.shop.orders.get(server.shop.orders.size() - 1);
		assertTrue(text(R.id.order_method).endsWith("在线支付"));
		assertTrue(text(R.id.postage_price).endsWith("0.0元"));
		assertTrue(view(R.id.online_payment_ll).isShown());
		assertFalse(view(R.id.cash_on_delivery_warnning_ll).isShown());

		String failed = app.getString(R.string.orderonline_rechargefailed);
		// Toasts are reset before each tap, so the wait only passes when the failure toast appears
		// again.
		for (int button : new int[] { R.id.alipay_iv, R.id.tenpay_iv }) {
			ShadowToast.reset();
			tap(button);
			waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		}
		// The last android.do request names the order just placed.
		assertEquals(order.id, lastRequest("android.do").get("id"));
		assertEquals("1", lastRequest("android.do").get("payType"));
		assertFalse(order.paid);
		assertTrue(view(R.id.online_payment_ll).isShown());

		// answerPaid(true) makes the next payment succeed; the finally block switches it back off.
		AliPay.answerPaid(true);
		try {
			tap(R.id.alipay_iv);
			waitFor(() -> app.getString(R.string.recharge_success).equals(text(R.id.order_success_prompt)));
		} finally {
			AliPay.answerPaid(false);
		}
		assertTrue(view(R.id.cash_on_delivery_warnning_ll).isShown());
		assertFalse(view(R.id.online_payment_ll).isShown());
	}

	/**
	 * getDeclaredField only searches the object's own class, not its superclasses.
	 */
	static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
