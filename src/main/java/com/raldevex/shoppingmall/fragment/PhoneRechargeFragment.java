/*
 * Builds the phone recharge screen and holds, in package-private fields, the state its listener
 * classes share. The confirmation watcher starts a lookup for the typed number.
 * RechargeResponseListener stores the reply in rechargeInfo and greys out price buttons the reply
 * does not offer. A PriceClickListener then shows the summary and records selectedPriceId and
 * selectedPriceName, which the pay button and the order reply read. initViews must run before
 * applyLayoutParams, because the latter walks the priceButtons list that initViews fills.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.global.Constants;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.ConfirmDialog;
import com.raldevex.shoppingmall.vo.PhoneRecharge;
import com.raldevex.shoppingmall.vo.PhoneSubItem;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeFragment extends BaseTitleFragment {
	/**
	 * Holds one button per Constants.rechargePrices entry, in array order.
	 */
	List<Button> priceButtons;
	EditText phoneNumberInput;
	EditText phoneNumberConfirmInput;
	/**
	 * Null until a lookup reply parses with a usable operator. While it is null, a price click
	 * only shows a toast.
	 */
	PhoneRecharge rechargeInfo = null;
	int selectedPriceId;
	/**
	 * The clicked button's label, passed on to the order page as its face value.
	 */
	String selectedPriceName;
	Dialog loadingDialog;
	private Button payButton;
	private ConfirmDialog errorDialog;
	LinearLayout rechargeContent;
	TextView phoneNumText;
	TextView addressText;
	TextView priceText;

	public PhoneRechargeFragment() {
	}

	/**
	 * Makes every price button clickable with the normal background again, undoing the greyed-out
	 * state RechargeResponseListener sets for prices the reply lacks.
	 */
	final void resetPriceButtons() {
		int priceButtonCount = priceButtons.size();
		for (int i = 0; i < priceButtonCount; i++) {
			priceButtons.get(i).setClickable(true);
			priceButtons.get(i).setBackgroundResource(R.drawable.phone_price_normal);
		}
	}

	final void showNetworkError() {
		// Confirming repeats the number lookup. Cancelling clears the confirmation field, so the
		// user has to retype the number.
		errorDialog = new ConfirmDialog(getActivity(), "网络不给力，操作失败~", "重试", "取消", false);
		errorDialog.setListener(new RetryDialogListener(this));
		errorDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.phone_recharge, container, false);
		// A null listener still marks the root clickable, so taps on empty areas are consumed here
		// and do not reach views beneath the fragment.
		rootView.setOnClickListener(null);
		// Every request task started from this screen shares this dialog, and onDestroy dismisses
		// it if it is still showing.
		loadingDialog = DialogFactory.createDialog(getActivity());
		initViews(rootView);

		// Must follow initViews, because it reads priceButtons, which is still null before that
		// call.
		applyLayoutParams(rootView);

		return rootView;
	}

	/**
	 * Linear search for the first sub item whose price exactly equals the given float. It returns
	 * null when none matches. For example, tag "50" parses to 50.0f and matches only an item
	 * priced 50.0f.
	 */
	public PhoneSubItem findPriceOption(float price, PhoneRecharge rechargeInfo) {
		PhoneSubItem subItem = null;

		List<PhoneSubItem> subs = rechargeInfo.getSubs();
		int subsLength = subs.size();
		for (int i = 0; i < subsLength; i++) {
			if (price == subs.get(i).getPrice()) {
				subItem = subs.get(i);
				break;
			}
		}
		
		return subItem;
	}

	/**
	 * Replaces layout sizes and margins with screen-scaled values from ShopUtil. The params
	 * objects are changed in place without requesting a layout, which works because this runs
	 * inside onCreateView, before the first layout pass.
	 */
	public void applyLayoutParams(View rootView) {
		LinearLayout lzRechargeNum = (LinearLayout) rootView.findViewById(R.id.ll_z_recharge_num);
		LinearLayout.LayoutParams lzRechargeNumLp = (LayoutParams) lzRechargeNum.getLayoutParams();
		lzRechargeNumLp.topMargin = ShopUtil.scaleHeight(30);
		
		// 充值号码输入框
		EditText rechargeNumInput = (EditText) rootView.findViewById(R.id.et_phone_number);
		LinearLayout.LayoutParams rniLp = (LayoutParams) rechargeNumInput.getLayoutParams();
		rniLp.leftMargin = ShopUtil.scaleWidth(27);
		rniLp.width = ShopUtil.scaleWidth(487);
		rniLp.height = ShopUtil.scaleProportional(487, 69);

		// 确认充值号码
		LinearLayout lzRechargeNumAgain = (LinearLayout) rootView.findViewById(R.id.ll_z_recharge_num_again);
		LinearLayout.LayoutParams lzRechargeNumAgainLp = (LayoutParams) lzRechargeNumAgain.getLayoutParams();
		lzRechargeNumAgainLp.topMargin = ShopUtil.scaleHeight(30);
		lzRechargeNumAgainLp.bottomMargin = ShopUtil.scaleHeight(30);

		EditText confirmRechargeNumInput = (EditText) rootView.findViewById(R.id.et_phone_number_confirm);
		LinearLayout.LayoutParams crniLp = (LayoutParams) confirmRechargeNumInput.getLayoutParams();
		crniLp.leftMargin = ShopUtil.scaleWidth(27);
		crniLp.width = ShopUtil.scaleWidth(487);
		crniLp.height = ShopUtil.scaleProportional(487, 69);

		// 充值金额
		LinearLayout lzPhoneRechargePrices = (LinearLayout) rootView.findViewById(R.id.ll_z_phone_recharge_prices);
		lzPhoneRechargePrices.setPadding(ShopUtil.scaleWidth(16), 0, ShopUtil.scaleWidth(16), ShopUtil.scaleHeight(34));
		
		int priceButtonCount = priceButtons.size();
		for (int i = 0; i < priceButtonCount; i++) {
			// Each price button's parent must be a LinearLayout, since its params are cast to
			// LinearLayout.LayoutParams.
			LinearLayout.LayoutParams pcLp = (LayoutParams) priceButtons.get(i).getLayoutParams();
			pcLp.width = ShopUtil.scaleWidth(140);
			pcLp.height = ShopUtil.scaleProportional(140, 68);
			pcLp.topMargin = ShopUtil.scaleHeight(34);
		}

		// 充值信息
		LinearLayout rechargeMessage = (LinearLayout) rootView.findViewById(R.id.ll_z_phone_recharge_message);
		rechargeMessage.setPadding(ShopUtil.scaleWidth(23), 0, ShopUtil.scaleWidth(23), 0);
		LinearLayout.LayoutParams rmLp = (LayoutParams) rechargeMessage.getLayoutParams();
		rmLp.topMargin = ShopUtil.scaleHeight(33);
		rmLp.bottomMargin = ShopUtil.scaleHeight(33);
		rmLp.leftMargin = ShopUtil.scaleWidth(33);
		rmLp.width = ShopUtil.scaleWidth(640);
		
		LinearLayout lzPhoneNum = (LinearLayout) rootView.findViewById(R.id.ll_z_phone_num);
		LinearLayout.LayoutParams lzPhoneNumLp = (LayoutParams) lzPhoneNum.getLayoutParams();
		lzPhoneNumLp.height = ShopUtil.scaleHeight(60);
		lzPhoneNumLp.leftMargin = ShopUtil.scaleWidth(7);
		
		LinearLayout lzPhoneAdd = (LinearLayout) rootView.findViewById(R.id.ll_z_phone_address);
		LinearLayout.LayoutParams lzPhoneAddLp = (LayoutParams) lzPhoneAdd.getLayoutParams();
		lzPhoneAddLp.height = ShopUtil.scaleHeight(60);
		lzPhoneAddLp.leftMargin = ShopUtil.scaleWidth(7);
		
		LinearLayout lzPhonePrice = (LinearLayout) rootView.findViewById(R.id.ll_z_phone_recharge_price);
		LinearLayout.LayoutParams lzPhonePricLp = (LayoutParams) lzPhonePrice.getLayoutParams();
		lzPhonePricLp.height = ShopUtil.scaleHeight(60);
		lzPhonePricLp.leftMargin = ShopUtil.scaleWidth(7);
	}

	public View initViews(View rootView) {
		// Reset so a recreated view keeps price clicks disabled until a new lookup succeeds.
		rechargeInfo = null;
		phoneNumberInput = (EditText) rootView.findViewById(R.id.et_phone_number);
		phoneNumberConfirmInput = (EditText) rootView.findViewById(R.id.et_phone_number_confirm);
		phoneNumberInput.addTextChangedListener(new PhoneNumberInputWatcher(this, phoneNumberConfirmInput));
		// The confirmation field's watcher is the one that starts the server lookup.
		phoneNumberConfirmInput.addTextChangedListener(new PhoneNumberWatcher(this, phoneNumberInput, phoneNumberConfirmInput));
		payButton = (Button) rootView.findViewById(R.id.btn_go_to_pay);
		payButton.setOnClickListener(new GoToPayClickListener(this));

		rechargeContent = (LinearLayout) rootView.findViewById(R.id.ll_phone_recharge_content);
		// The order summary stays hidden until a price button is clicked.
		rechargeContent.setVisibility(View.GONE);

		phoneNumText = (TextView) rootView.findViewById(R.id.tv_phone_num);
		addressText = (TextView) rootView.findViewById(R.id.tv_phone_address);
		priceText = (TextView) rootView.findViewById(R.id.tv_phone_price);

		priceButtons = new ArrayList<Button>();
		// Every entry of Constants.rechargePrices must match the String tag of a button in the layout.
		// Listeners cast each tag to String and parse it as a float. The list order follows the
		// array.
		int priceLength = Constants.rechargePrices.length;
		for (int i = 0; i < priceLength; i++) {
			Button priceButton = (Button) rootView.findViewWithTag(Constants.rechargePrices[i]);
			priceButtons.add(priceButton);
		}

		int priceButtonCount = priceButtons.size();
		for (int i = 0; i < priceButtonCount; i++) {
			// Each listener gets the button count so its reset loop covers every button. All the
			// listeners share this fragment's state.
			priceButtons.get(i).setOnClickListener(new PriceClickListener(this, priceButtonCount));
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismissing a dialog that is still showing keeps it from outliving the fragment while a
		// request is in flight.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
