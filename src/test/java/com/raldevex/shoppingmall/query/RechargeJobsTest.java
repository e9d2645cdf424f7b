/*
 * Walks the phone top-up flow of a launched app under Robolectric. openRecharge reaches the top-up
 * form, and enterNumber fills both number fields and waits for the operator lookup. The tests then
 * pick a face value, place the order and pay, checking toasts, dialogs and the recharge records
 * the ShopServer keeps. Each test launches its own activity into main, and tests that stop the
 * server reassign server from ShopServer.start(). paysATopUp makes AliPay answer paid only inside
 * a try block and resets it in finally, so the setting never reaches other tests.
 */
package com.raldevex.shoppingmall.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alipay.android.app.sdk.AliPay;
import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.fragment.PhoneRechargeOrderFragment;
import com.raldevex.shoppingmall.fragment.PhoneRechargeSuccessFragment;

import java.util.concurrent.Callable;

import shopserver.Shop;
import shopserver.ShopServer;

/** J44–J45: topping up a phone from the channel page's recharge tab, and paying the top-up. */
public class RechargeJobsTest extends AppTestBase {
	/**
	 * Set by openRecharge. Every helper reads views from it, so they only work after openRecharge
	 * has run.
	 */
	ShoppingMallActivity main;

	/** From the launched app: the recharge tab, then an operator logo opens the top-up page. */
	void openRecharge() throws Exception {
		main = launchApp();
		View tab = main.findViewById(R.id.nav_recharge_niv);
		long t = SystemClock.uptimeMillis();
		// A down event and an up event 50 ms apart, at the point (5, 5), make a tap on the
		// recharge tab.
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		waitFor(() -> shown(R.id.iv_10010) != null);
		main.findViewById(R.id.iv_10010).performClick();
		waitFor(() -> shown(R.id.et_phone_number) != null);
	}

	View shown(int id) {
		View v = main.findViewById(id);
		return v != null && v.isShown() ? v : null;
	}

	EditText field(int id) {
		return (EditText) main.findViewById(id);
	}

	View price(String tag) {
		// Face-value tiles are found by their tag, the amount as a string such as "50", inside the
		// prices container.
		return main.findViewById(R.id.ll_z_phone_recharge_prices).findViewWithTag(tag);
	}

	String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Resets the toast history before running the action, so the wait only ends on a toast the
	 * action itself raised.
	 */
	String toastAfter(Runnable action) throws Exception {
		ShadowToast.reset();
		action.run();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the number twice and waits for the operator lookup to answer. */
	void enterNumber(String number) throws Exception {
		field(R.id.et_phone_number).setText(number);
		field(R.id.et_phone_number_confirm).setText(number);
		waitFor(lookedUp());
	}

	Callable<Boolean> lookedUp() {
		// The confirm field stops being focusable once the lookup has answered, and every wait on
		// the lookup uses that signal. topUpChecksTheNumbersAndTheFaceValue shows that changing
		// the first number makes the field focusable again and clears it.
		return () -> !field(R.id.et_phone_number_confirm).isFocusable();
	}

	/** The network-failure dialog is up, not the loading dialog that shows while the request runs. */
	Callable<Boolean> retryDialogShown() {
		// The tv_dialog_context check is what separates the two dialogs, since either one can be
		// the latest dialog shown.
		return () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_context) != null;
	}

	/** J44 up to the payment page: number, 50 yuan, pay. */
	void orderTopUp() throws Exception {
		openRecharge();
		enterNumber("13800000000");
		price("50").performClick();
		main.findViewById(R.id.btn_go_to_pay).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PhoneRechargeOrderFragment
				&& shown(R.id.alipay_iv) != null);
	}

	@Test
	public void topsUpAPhone() throws Exception {
		openRecharge();
		enterNumber("13800000000");
		// After the lookup of 13800000000, the 20, 30, 200, 300 and 500 tiles are not clickable,
		// while 10 and 100 still are.
		for (String tag : new String[] { "20", "30", "200", "300", "500" }) assertFalse(tag, price(tag).isClickable());
		assertTrue(price("10").isClickable() && price("100").isClickable());
		price("50").performClick();
		assertTrue(shown(R.id.ll_phone_recharge_content) != null);
		assertEquals("13800000000", text(R.id.tv_phone_num));
		assertEquals("广东移动", text(R.id.tv_phone_address));
		// Choosing 50 shows a price of 49.8 yuan. The recharge record the order creates holds
		// product id 150, and its code ends the order-code text.
		assertEquals("49.8 元", text(R.id.tv_phone_price));

		main.findViewById(R.id.btn_go_to_pay).performClick();
		waitFor(() -> shown(R.id.phone_recharge_order_order_code) != null);
		// The last recharge in the server's list is the one this order just created.
		Shop.Recharge r = server.shop.recharges.get(server.shop.recharges.size() - 1);
		assertEquals("13800000000", r.account);
		assertEquals(150, r.productId);
		assertTrue(text(R.id.phone_recharge_order_order_code).endsWith(r.code));
		assertTrue(text(R.id.phone_recharge_order_mian_e).endsWith("50元"));
		assertTrue(text(R.id.phone_recharge_order_price_all).endsWith("49.8元"));
	}

	@Test
	public void topUpChecksTheNumbersAndTheFaceValue() throws Exception {
		openRecharge();
		assertEquals("请先输入电话号码", toastAfter(() -> price("10").performClick()));
		field(R.id.et_phone_number).setText("13800000000");
		// A confirm number that differs from the first raises the mismatch toast and clears the
		// confirm field.
		assertEquals("对不起，您两次输入的号码不一致，请重新输入", toastAfter(() -> field(R.id.et_phone_number_confirm).setText("13800000001")));
		assertEquals("", text(R.id.et_phone_number_confirm));

		field(R.id.et_phone_number).setText("12345678901");
		// A number the lookup does not support is rejected the same way, and the confirm field is
		// cleared again.
		assertEquals("该号码暂不支持充值", toastAfter(() -> field(R.id.et_phone_number_confirm).setText("12345678901")));
		assertEquals("", text(R.id.et_phone_number_confirm));

		enterNumber("18900000000");
		// With a looked-up number but no face value picked, pay is refused with a toast.
		assertEquals("请选择充值面额", toastAfter(() -> main.findViewById(R.id.btn_go_to_pay).performClick()));
		// Shortening the first number to ten digits makes the confirm field focusable again and
		// empties it, undoing the lookup.
		field(R.id.et_phone_number).setText("1890000000");
		assertTrue(field(R.id.et_phone_number_confirm).isFocusable());
		assertEquals("", text(R.id.et_phone_number_confirm));
	}

	@Test
	public void lookupAndOrderFailuresAreReported() throws Exception {
		openRecharge();
		ShopServer.stop();
		field(R.id.et_phone_number).setText("13000000000");
		field(R.id.et_phone_number_confirm).setText("13000000000");
		// With the server stopped, the lookup fails into the retry dialog.
		waitFor(retryDialogShown());
		Dialog retry = ShadowDialog.getLatestDialog();
		assertEquals("网络不给力，操作失败~", ((TextView) retry.findViewById(R.id.tv_dialog_context)).getText().toString());
		// Cancelling the dialog clears the confirm field, so the number must be typed again.
		retry.findViewById(R.id.btn_dialog_cancel).performClick();
		assertEquals("", text(R.id.et_phone_number_confirm));

		field(R.id.et_phone_number_confirm).setText("13000000000");
		// The second failure must raise a new dialog, not the one just cancelled. Its OK button is
		// pressed only after the server runs again.
		waitFor(() -> ShadowDialog.getLatestDialog() != retry && retryDialogShown().call());
		server = ShopServer.start();
		// OK repeats the lookup, which now succeeds.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		waitFor(lookedUp());
		price("50").performClick();
		assertEquals("上海联通", text(R.id.tv_phone_address));

		ShopServer.stop();
		// Ordering with the server stopped again yields the submit-failure toast.
		assertEquals("提交订单失败，请重试", toastAfter(() -> main.findViewById(R.id.btn_go_to_pay).performClick()));
	}

	@Test
	public void paysATopUp() throws Exception {
		orderTopUp();
		String code = text(R.id.phone_recharge_order_order_code);
		// While AliPay answers unpaid, both pay buttons raise the rechargefailed toast. Tenpay
		// also shows the usercancelinstall toast, and the payment page stays.
		assertEquals(main.getString(R.string.orderonline_rechargefailed), toastAfter(() -> main.findViewById(R.id.alipay_iv).performClick()));
		assertEquals(main.getString(R.string.orderonline_rechargefailed), toastAfter(() -> main.findViewById(R.id.tenpay_iv).performClick()));
		assertTrue(ShadowToast.showedToast(main.getString(R.string.orderonline_usercancelinstall)));
		assertTrue(shown(R.id.alipay_iv) != null);

		// With AliPay answering paid, the alipay button leads to the success page, which keeps the
		// order code shown before payment.
		AliPay.answerPaid(true);
		try {
			main.findViewById(R.id.alipay_iv).performClick();
			waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PhoneRechargeSuccessFragment
					&& shown(R.id.tv_phone_recharge_success_tip_01) != null);
		} finally {
			AliPay.answerPaid(false);
		}
		assertEquals(code, text(R.id.phone_recharge_order_order_code));
		assertTrue(text(R.id.phone_recharge_order_phone_num).endsWith("13800000000"));
		assertTrue(text(R.id.phone_recharge_order_address).endsWith("广东移动"));
	}
}
