/*
 * Drives address management and the order form's address picker through OrderFlow's helpers. The
 * address list holds one editable row per stored address, followed by an "add" row. save opens a
 * row, fills its three fields and taps its save button. The first test checks persistence by
 * destroying the activity, restarting the host with startHost and launching again. The second
 * checks that the order form fills from the stored addresses, that the picked one reaches the
 * server's order, and that it ends up at the front of ScreenInfo.addressList.
 */
package com.raldevex.shoppingmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.global.ScreenInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** Address management from the more popup (J42) and the order form's address block (J33). */
public class AddressJobsTest extends OrderFlow {

	@Test
	public void addressesAreAddedEditedRemovedAndKeptAcrossARestart() throws Exception {
		main = launchApp();
		openAddresses();
		assertEquals(1, rows().getChildCount());
		// A ten-digit phone is refused with addressPhoneWrong, and the row stays an "add" row.
		save(0, "1380000000", "王五", "广州市天河区3号");
		assertEquals(app.getString(R.string.addressPhoneWrong), ShadowToast.getTextOfLatestToast());
		assertEquals("增加收货地址", rowText(0, R.id.tv_phone_num_and_name));

		save(0, "13800000001", "王五", "广州市天河区3号");
		save(1, "13800000002", "赵六", "深圳市南山区4号");
		assertEquals("收货信息2", rowText(1, R.id.tv_address_message));
		assertEquals("13800000002,赵六", rowText(1, R.id.tv_phone_num_and_name));
		assertEquals("增加收货地址", rowText(2, R.id.tv_phone_num_and_name));

		// Saving row 0 again edits it in place instead of adding a row.
		save(0, "13800000001", "王七", "广州市天河区3号");
		assertEquals("13800000001,王七", rowText(0, R.id.tv_phone_num_and_name));
		// The header click opens the row so its delete button can be reached.
		rows().getChildAt(0).findViewById(R.id.rl_address).performClick();
		rows().getChildAt(0).findViewById(R.id.btn_delete).performClick();
		assertEquals(2, rows().getChildCount());
		assertEquals("13800000002,赵六", rowText(0, R.id.tv_phone_num_and_name));
		main.onBackPressed();

		// Destroying the activity before startHost and launchApp means the list must come back
		// from storage. The remaining address is then labelled as the first.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(main);
		startHost();
		main = launchApp();
		openAddresses();
		assertEquals(2, rows().getChildCount());
		assertEquals("收货信息1", rowText(0, R.id.tv_address_message));
		assertEquals("13800000002,赵六", rowText(0, R.id.tv_phone_num_and_name));
		assertEquals("深圳市南山区4号", rowText(0, R.id.tv_address_address));
	}

	@Test
	public void theOrderFormOffersTheStoredAddressesAndKeepsThePickedOne() throws Exception {
		main = launchApp();
		openAddresses();
		save(0, "13800000001", "王五", "广州市天河区3号");
		save(1, "13800000002", "赵六", "深圳市南山区4号");
		main.onBackPressed();

		buyNow("星耀A5 智能手机", 0, 1);
		// The form fills from the first stored address.
		assertEquals("王五", text(R.id.et_custom_name));
		assertTrue(view(R.id.btn_choice_address).isShown());
		tap(R.id.btn_choice_address);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup choices = (ViewGroup) dialog.findViewById(R.id.ll_dialog_container);
		assertEquals(3, choices.getChildCount());
		// Index 2 holds the second stored address, as the fields below show; the choice reacts to
		// a single ACTION_UP.
		choices.getChildAt(2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("13800000002", text(R.id.et_custom_phone));
		assertEquals("深圳市南山区4号", text(R.id.et_custom_address));

		placeOrder(R.id.cash_on_delivery);
		Shop.Order order = server.shop.orders.get(server.shop.orders.size() - 1);
		assertEquals("赵六", order.name);
		assertEquals("深圳市南山区4号", order.address);
		assertEquals(3, ScreenInfo.addressList.size());
		// After the order the list has three entries, with the address just used first.
		assertEquals("赵六", ScreenInfo.addressList.get(0).getCustomName());
	}

	void openAddresses() throws Exception {
		main.getTitleBar().getView().findViewById(R.id.more).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.receive_address).performClick();
		// The address page appears asynchronously, so the helper waits until its container exists.
		waitFor(() -> view(R.id.ll_container) != null);
	}

	/**
	 * The rows live in the first child of ll_container.
	 */
	ViewGroup rows() { return (ViewGroup) ((ViewGroup) view(R.id.ll_container)).getChildAt(0); }

	String rowText(int row, int id) { return ((TextView) rows().getChildAt(row).findViewById(id)).getText().toString(); }

	/** Opens the row's edit form, types the three fields and taps save. */
	void save(int row, String phone, String name, String address) {
		View item = rows().getChildAt(row);
		item.findViewById(R.id.rl_address).performClick();
		((TextView) item.findViewById(R.id.et_custom_phone)).setText(phone);
		((TextView) item.findViewById(R.id.et_custom_name)).setText(name);
		((TextView) item.findViewById(R.id.et_custom_address)).setText(address);
		item.findViewById(R.id.btn_save_address).performClick();
	}
}
