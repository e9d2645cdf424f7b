/*
 * Runs the checkout page for either a buy-now item or the checked cart items, chosen by the goFrom
 * argument. Creating the view lays out the widgets, fills the contact fields from saved addresses
 * and sends the chosen items' sub-goods ids and quantities to the server. initOrderViews then
 * needs orderInfo to be set: it lists the goods, works out postage, discount and gifts, and
 * enables the two payment buttons. A payment click checks and saves the contact fields,
 * submitOrder posts a form-encoded order, and gotoSuccess replaces this page with the success
 * page. Shared state lives in static ScreenInfo fields (buyNowItem, cartItems, addressList and
 * frCode), which this class reads and changes.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.codec.Codec;
import com.raldevex.shoppingmall.global.Constants;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.listener.CartChangeListener;
import com.raldevex.shoppingmall.util.AddressStore;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.AddressSelectDialog;
import com.raldevex.shoppingmall.vo.CartPage;
import com.raldevex.shoppingmall.vo.CustomAddress;
import com.raldevex.shoppingmall.vo.GoodsItem;
import com.raldevex.shoppingmall.vo.GoodsShort;
import com.raldevex.shoppingmall.vo.OrderToSuccessParcelable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderFragment extends BaseTitleFragment implements
		View.OnClickListener {

	/**
	 * Order data from the server, null until set. showOrderContent, refreshPrices,
	 * computeDiscount, setupPostageAddr, submitOrder and gotoSuccess all use it without a null
	 * check.
	 */
	CartPage orderInfo = null;

	/**
	 * Container to which showOrderContent appends, for each matched item, one text row and two
	 * divider views.
	 */
	private LinearLayout contentList = null;

	private TextView totalPriceTv = null;
	private TextView preferentialPriceTv = null;
	/**
	 * Shown only when orderInfo.hasGift; its gift rows go into giftContentSub.
	 */
	private ViewGroup giftContent = null;
	// 滚动的赠品 list
	private LinearLayout giftContentSub = null;

	TextView transportationExpensesTv = null;
	TextView orderPriceTv = null;

	// 运费
	float postagePrice = 0f;

	private EditText etPhone;
	private EditText etName;
	private EditText etAddress;
	private Button addressButton;

	/**
	 * Index into orderInfo's postage standard list that refreshPrices reads to get the postage.
	 * bindViews resets it to 0, the first district.
	 */
	private int selectedAddrIndex = 0;

	private Button cashOnDeliveryButton = null;
	private Button onlinePaymentButton = null;
	TextView postageAddrTv = null;
	private LinearLayout postageAddrLayout = null;

	/**
	 * Called by notifyListeners; onCreate fills it with the activity's title bar and cart manager.
	 */
	private Vector<CartChangeListener> listeners;

	/**
	 * Read from the arguments in onCreate and compared with Constants.goFromBuyNow and
	 * Constants.goFromCart. Any other value collects no items, so loadAccountOrder sends no
	 * request.
	 */
	int goFrom = 0;

	/**
	 * Total quantity over the ordered items. submitOrder recomputes it and gotoSuccess hands it to
	 * the success page.
	 */
	private int goodsSum = 0;

	/**
	 * gotoSuccess wraps this in OrderToSuccessParcelable and passes it on as is, even when null.
	 */
	List<GoodsShort> recommendGoodsList = null;

	int selectedOption = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getArguments must return a bundle here or this line throws. Bundle.getInt yields 0 when
		// "goFrom" is absent.
		Bundle bundle = getArguments();
		goFrom = bundle.getInt("goFrom");
		super.onCreate(savedInstanceState);

		// The vector is created before addListener runs because addListener reads it. Both casts
		// assume the host activity is a ShoppingMallActivity.
		listeners = new Vector<CartChangeListener>();
		CartChangeListener listener;
		listener = ((ShoppingMallActivity) getActivity())
				.getTitleBar();
		addListener(listener);
		listener = ((ShoppingMallActivity) getActivity())
				.getCartManager();
		addListener(listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ScreenInfo.orderPageShown = true;
		ViewGroup result = (ViewGroup) inflater.inflate(R.layout.activity_order,
				container, false);
		// Setting a click listener, even a null one, makes the root clickable. Taps on its empty
		// areas are then consumed by this page instead of reaching views behind it.
		result.setOnClickListener(null);
		bindViews(result);
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loading dialog is attached to the activity's window; dismissing it here keeps it
		// from staying on screen after the page is gone.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Created by loadAccountOrder and given to the load request; onDestroy dismisses it if it is
	 * still showing.
	 */
	Dialog loadingDialog = null;

	/**
	 * 绑定控件
	 *
	 * @param rootView
	 */
	private void bindViews(ViewGroup rootView) {
		contentList = (LinearLayout) rootView
				.findViewById(R.id.order_content_list);

		totalPriceTv = (TextView) rootView.findViewById(R.id.tv_price_all);
		totalPriceTv.setHeight(ShopUtil.scaleHeight(60));
		preferentialPriceTv = (TextView) rootView
				.findViewById(R.id.preferential_price_tv);
		preferentialPriceTv.setHeight(ShopUtil.scaleHeight(60));
		giftContent = (ViewGroup) rootView.findViewById(R.id.ll_gift_content);
		giftContentSub = (LinearLayout) rootView
				.findViewById(R.id.ll_gift_content_sub);
		transportationExpensesTv = (TextView) rootView
				.findViewById(R.id.tv_transportation_expenses);
		transportationExpensesTv.setHeight(ShopUtil.scaleHeight(60));
		orderPriceTv = (TextView) rootView.findViewById(R.id.tv_order_price);
		orderPriceTv.setHeight(ShopUtil.scaleHeight(60));
		cashOnDeliveryButton = (Button) rootView
				.findViewById(R.id.cash_on_delivery);
		onlinePaymentButton = (Button) rootView.findViewById(R.id.online_payment);
		postageAddrLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_postage_addr_spinner);
		postageAddrTv = (TextView) rootView.findViewById(R.id.postage_addr_spinner);
		selectedAddrIndex = 0;

		loadAccountOrder(rootView);

		etPhone = (EditText) rootView.findViewById(R.id.et_custom_phone);
		etName = (EditText) rootView.findViewById(R.id.et_custom_name);
		etAddress = (EditText) rootView.findViewById(R.id.et_custom_address);
		addressButton = (Button) rootView.findViewById(R.id.btn_choice_address);

		initAddress();

		// 设置地址 view 的位置
		setupAddressLayout(rootView);

		// 设置赠品view
		setupGiftHeader(rootView);
		// 设置价格 layout
		setupPriceLayout(rootView);
		// 设置button的位置
		setupButtons(rootView);
	}

	/**
	 * Sizes the three buttons and sets their top margins, then writes the payment prompt with its
	 * middle part in the pressed text colour.
	 */
	private void setupButtons(ViewGroup rootView) {
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.ll_transportation_tip);
		layout.setPadding(0, 0, 0, ShopUtil.scaleHeight(32));

		Button activityButton = (Button) rootView
				.findViewById(R.id.goto_main_page_btn);
		activityButton.setWidth(ShopUtil.scaleWidth(310));
		activityButton.setHeight(ShopUtil.scaleProportional(310, 66));
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) activityButton
				.getLayoutParams();
		lp1.topMargin = ShopUtil.scaleHeight(32);

		onlinePaymentButton.setWidth(ShopUtil.scaleWidth(400));
		onlinePaymentButton.setHeight(ShopUtil.scaleProportional(400, 66));
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) onlinePaymentButton
				.getLayoutParams();
		lp2.topMargin = ShopUtil.scaleHeight(32);

		LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) cashOnDeliveryButton
				.getLayoutParams();
		lp3.topMargin = ShopUtil.scaleHeight(32);
		cashOnDeliveryButton.setWidth(ShopUtil.scaleWidth(400));
		cashOnDeliveryButton.setHeight(ShopUtil.scaleProportional(400, 66));

		// 配置说明
		TextView tv1 = (TextView) rootView.findViewById(R.id.payment_prompt);

		tv1.setLineSpacing(ShopUtil.scaleWidth(15), 1.0f);
		// Clearing first makes the three appended pieces the whole prompt, with only the middle
		// piece coloured.
		tv1.setText("");
		tv1.append("提示：在线支付是指用支付宝、财付通直接付款，");
		tv1.append(ShopUtil.colorText("免邮费", getResources()
				.getColor(R.color.nav_txt_color_pressed)));
		tv1.append("、方便、安全！");
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv1
				.getLayoutParams();
		lp.topMargin = ShopUtil.scaleHeight(32);
		lp.leftMargin = ShopUtil.scaleWidth(42);
		lp.rightMargin = ShopUtil.scaleWidth(42);
		lp.bottomMargin = ShopUtil.scaleHeight(32);

		TextView tv2 = (TextView) rootView.findViewById(R.id.cannotordertv);
		LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) tv2
				.getLayoutParams();
		lp4.topMargin = ShopUtil.scaleHeight(32);

	}

	/**
	 * Sets the price box to a width of scaleWidth(654) and a height of scaleProportional(654,
	 * 257), then adds margins and side padding.
	 */
	private void setupPriceLayout(ViewGroup rootView) {
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.order_price_ll);
		LayoutParams lp = (LayoutParams) rootView.findViewById(
				R.id.order_price_ll).getLayoutParams();
		lp.width = ShopUtil.scaleWidth(654);
		lp.height = ShopUtil.scaleProportional(654, 257);
		lp.topMargin = ShopUtil.scaleHeight(27);
		lp.bottomMargin = ShopUtil.scaleHeight(27);
		layout.setPadding(ShopUtil.scaleWidth(23), 0,
				ShopUtil.scaleWidth(23), 0);
	}

	/**
	 * Called only from initOrderViews, so the payment buttons do nothing until the order data has
	 * been shown.
	 */
	private void bindClickListeners() {
		cashOnDeliveryButton.setOnClickListener(this);
		onlinePaymentButton.setOnClickListener(this);
	}

	/**
	 * Order matters here. The items are listed first, then refreshPrices sets postagePrice and the
	 * visibility of the payment buttons, and only then are clicks enabled. orderInfo must be
	 * non-null, and rootView must be the root returned by onCreateView.
	 */
	void initOrderViews(View rootView) {
		showOrderContent();
		refreshPrices(rootView);
		bindClickListeners();
	}

	/**
	 * AddressStore.loadAddresses replaces the shared list and must return non-null, since size()
	 * is called on the result at once.
	 */
	private void initAddress() {
		ScreenInfo.addressList = AddressStore.loadAddresses(getActivity(),
				ScreenInfo.addressList);
		LogHelper.logError("addresssize" + ScreenInfo.addressList.size());
		// With two or more saved addresses, the first fills the fields and the chooser button
		// opens the dialog. With one or none, the fields keep their layout values and the button
		// is hidden.
		if (ScreenInfo.addressList.size() > 1) {
			showAddress(0);
			addressButton.setVisibility(View.VISIBLE);
			addressButton.setOnClickListener(new AddressDialogClickListener(this));
		} else {
			addressButton.setVisibility(View.GONE);
		}

	}

	/**
	 * method 0 means cash on delivery and 1 means online payment; any other value puts no method,
	 * price or postage keys in the bundle. Example: totalPrice 120.0 and postage 8.0 give
	 * orderGoodsSumPrice 128.0 and postagePrice 8.0 for method 0, but 120.0 and 0 for method 1.
	 */
	void gotoSuccess(String orderId, String orderCode, int method) {
		Bundle bundle = new Bundle();
		if (method == 0) {
			bundle.putString("order_method", getString(R.string.cash_on_delivery));
			bundle.putFloat("orderGoodsSumPrice", orderInfo.totalPrice
					+ postagePrice);
			bundle.putFloat("postagePrice", postagePrice);

		} else if (method == 1) {
			bundle.putString("order_method", getString(R.string.online_payment));
			bundle.putFloat("orderGoodsSumPrice", orderInfo.totalPrice);
			bundle.putFloat("postagePrice", 0);
		}
		bundle.putString("orderId", orderId);
		bundle.putString("orderCode", orderCode);
		bundle.putInt("goodsSum", goodsSum);
		OrderToSuccessParcelable orderToSuccessParcelable = new OrderToSuccessParcelable();
		orderToSuccessParcelable.goodsList = recommendGoodsList;

		bundle.putParcelable("recommendGoodsList", orderToSuccessParcelable);
		// Pops the top back-stack entry before the success page is pushed; both operations are
		// queued and run in this order.
		getActivity().getSupportFragmentManager().popBackStack();
		// The cast assumes FragmentRouter returns an OrderSuccessFragment for page type 10; any
		// other type throws ClassCastException.
		OrderSuccessFragment successFragment = (OrderSuccessFragment) FragmentRouter
				.createPageFragment(false, 10,
						getString(R.string.order_success_title), bundle);

		FragmentTransaction transaction = getActivity().getSupportFragmentManager()
				.beginTransaction();

		transaction.replace(R.id.content, successFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * method is sent as buymode and is also passed, with the dialog, to OrderSubmitCallback. The
	 * body is a form-encoded string of name=value pairs posted to the client protocol URL.
	 */
	private void submitOrder(int method) {

		final Dialog dialog = DialogFactory.createDialog(getActivity());

		StringRequestTask task = new StringRequestTask(dialog, true);
		task.setCallback(new OrderSubmitCallback(this, dialog, method));
		try {
			// getGoodsItems must be non-null. An empty list leaves skuIds, amounts and prices as
			// empty strings and goodsSum at 0.
			ArrayList<GoodsItem> items = orderInfo.getGoodsItems();
			// method，buymode，skuIds，amounts，prices，addressName，address，userId
			String skuIds = "";
			String amounts = "";
			String prices = "";
			goodsSum = 0;
			// Builds comma-separated lists in item order with no trailing comma, so the three
			// lists stay aligned by position. Example: sub-goods ids 11 and 12, goodsNum 2 and 1, prices
			// 9.5 and 20.0 give "11,12", "2,1" and "9.5,20.0".
			for (int c = 0; c < items.size(); c++) {
				if (c < items.size() - 1) {
					skuIds += items.get(c).getGoodsSubId() + ",";
					amounts += items.get(c).getGoodsNum() + ",";
					prices += items.get(c).getPrice() + ",";
				} else {
					skuIds += items.get(c).getGoodsSubId();
					amounts += items.get(c).getGoodsNum();
					prices += items.get(c).getPrice();
				}
				// goodsSum is a field, counted anew on each submit and passed to the success page as
				// the item count.
				goodsSum += items.get(c).getGoodsNum();
			}

			String address = etAddress.getText().toString().trim();
			String addressName = etName.getText().toString().trim();
			String comment = "";

			String operations = URLEncoder.encode("createOrder", "UTF-8");
			operations = "method=" + operations + "&";

			String buyModeString = URLEncoder.encode(method + "", "UTF-8");
			buyModeString = "buymode=" + buyModeString + "&";

			// The free-text fields (address, name and comment) go through Codec.encode before URL
			// encoding; the phone and the numeric fields are only URL-encoded.
			address = Codec.encode(address);
			address = URLEncoder.encode(address, "UTF-8");
			address = "address=" + address + "&";

			// The trimmed phone number is what the server receives as userId.
			String userId = etPhone.getText().toString().trim();
			userId = URLEncoder.encode(userId, "UTF-8");
			userId = "userId=" + userId + "&";

			// transferPrice adds postagePrice whichever method is chosen. With totalPrice 120.0
			// and postage 8.0, the float sum becomes the string "128.0".
			String transferPrice = URLEncoder.encode(orderInfo.totalPrice
					+ postagePrice + "", "UTF-8");
			transferPrice = "transferPrice=" + transferPrice + "&";

			addressName = Codec.encode(addressName);
			addressName = URLEncoder.encode(addressName, "UTF-8");
			addressName = "addressName=" + addressName + "&";

			String postPrice = URLEncoder.encode(postagePrice + "", "UTF-8");
			postPrice = "post_price=" + postPrice + "&";

			skuIds = URLEncoder.encode(skuIds, "UTF-8");
			skuIds = "skuIds=" + skuIds + "&";

			amounts = URLEncoder.encode(amounts, "UTF-8");
			amounts = "amounts=" + amounts + "&";

			prices = URLEncoder.encode(prices, "UTF-8");
			prices = "prices=" + prices + "&";

			comment = Codec.encode(comment);
			comment = URLEncoder.encode(comment, "UTF-8");
			comment = "comment=" + comment + "&";

			// fr is the last pair, so it has no trailing "&"; every earlier piece ends with one,
			// giving "method=createOrder&buymode=0&...&fr=" followed by frCode.
			String frCodeString = URLEncoder.encode(ScreenInfo.frCode + "",
					"UTF-8");
			frCodeString = "fr=" + frCodeString;

			String param = operations + buyModeString + address + userId
					+ transferPrice + addressName + postPrice + skuIds
					+ amounts + prices + comment + frCodeString;
			task.execute(ApiUrls.getClientProtocolUrl(), param);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), R.string.json_parse_failed,
					Toast.LENGTH_LONG).show();
			getActivity().onBackPressed();
		}
	}

	/**
	 * Requests the page data. The query carries method=toAccountOrder, buyMode=0 and a json array
	 * with one object per collected item; OrderPageLoadCallback receives the reply along with
	 * rootView.
	 */
	private void loadAccountOrder(View rootView) {
		loadingDialog = DialogFactory.createDialog(getActivity());

		StringRequestTask task = new StringRequestTask(loadingDialog);
		task.setCallback(new OrderPageLoadCallback(this, rootView));
		try {
			String operations = URLEncoder.encode("toAccountOrder", "UTF-8");
			operations = "method=" + operations + "&";
			String buyModeString = URLEncoder.encode("0", "UTF-8");
			// buyMode is always 0 in this request, whatever goFrom is.
			buyModeString = "buyMode=" + buyModeString;
			String uri = operations + buyModeString;

			JSONArray json = new JSONArray();

			// goFrom picks the source: goFromBuyNow sends only the buy-now item, goFromCart sends
			// every checked cart item.
			if (goFrom == Constants.goFromBuyNow) {
				if (ScreenInfo.buyNowItem != null) {
					JSONObject obj = new JSONObject();
					obj.put("subGoodsId", ScreenInfo.buyNowItem.getGoodsSubId());
					obj.put("goodsNum", ScreenInfo.buyNowItem.getGoodsNum());
					json.put(obj);
				}
			} else if (goFrom == Constants.goFromCart) {
				for (GoodsItem goodsItem : ScreenInfo.cartItems) {
					if (goodsItem.isChecked()) {
						JSONObject obj = new JSONObject();
						obj.put("subGoodsId", goodsItem.getGoodsSubId());
						obj.put("goodsNum", goodsItem.getGoodsNum());
						json.put(obj);
					}
				}
			}
			// With nothing collected no request is made, so OrderPageLoadCallback never runs and the
			// page gets no order data.
			if (json.length() > 0) {
				String jsonString = json.toString();
				String jsonParam = URLEncoder.encode(jsonString, "UTF-8");
				// buyModeString has no trailing "&", so the json pair brings its own leading one.
				// Example: one item with sub-goods id 11 and quantity 2 gives an array holding one
				// object with subGoodsId 11 and goodsNum 2, URL-encoded.
				jsonParam = "&json=" + jsonParam;
				uri += jsonParam;
				jsonString = "json=" + jsonString;
				// This request goes to the base URL, while submitOrder posts to the client
				// protocol URL.
				task.execute(ApiUrls.getBaseUrl(), uri);
			}

		} catch (Exception e) {
			Toast.makeText(getActivity(), R.string.json_parse_failed,
					Toast.LENGTH_SHORT).show();
			getActivity().onBackPressed();
		}
	}

	/**
	 * Lists the server's order items, labelled with the names held locally. Each item gets one
	 * text row and two divider lines.
	 */
	private void showOrderContent() {
		ArrayList<GoodsItem> items = orderInfo.getGoodsItems();
		// With no server items, nothing is added and no names are copied.
		if (items == null || items.size() == 0) {
			return;
		}

		// Local items are keyed by sub-goods id as a string to match the server items below; server
		// items with no local match are skipped and not shown.
		HashMap<String, GoodsItem> orderItemMap = new HashMap<String, GoodsItem>();
		if (goFrom == Constants.goFromBuyNow) {
			// A missing buy-now item leaves nothing to match, so the page closes with a toast
			// instead of showing an empty list.
			if (ScreenInfo.buyNowItem == null) {
				Toast.makeText(getActivity(), "数据有误，请重新购买！",
						Toast.LENGTH_LONG).show();
				getActivity().onBackPressed();
				return;
			}
			orderItemMap.put(String.valueOf(ScreenInfo.buyNowItem.getGoodsSubId()),
					ScreenInfo.buyNowItem);

		} else if (goFrom == Constants.goFromCart) {
			// If two checked cart entries share a sub-goods id, the later one replaces the earlier
			// one in the map.
			for (GoodsItem g : ScreenInfo.cartItems) {
				if (g.isChecked()) {
					orderItemMap.put(String.valueOf(g.getGoodsSubId()), g);
				}
			}
		}
		for (GoodsItem item : items) {

			GoodsItem augmentedItem = orderItemMap.get(String.valueOf(item
					.getGoodsSubId()));
			TextView tv = null;
			if (augmentedItem == null)
				continue;
			LayoutParams lp = new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = ShopUtil.scaleHeight(25);
			lp.leftMargin = ShopUtil.scaleWidth(30);
			lp.rightMargin = ShopUtil.scaleWidth(30);
			tv = new TextView(getActivity());
			tv.setTextColor(getResources().getColor(
					R.color.nav_txt_color_normal));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textsize_30));
			tv.setText("");
			tv.setIncludeFontPadding(false);
			tv.setLineSpacing(ShopUtil.scaleHeight(3), 1.0f);

			String goodsName = augmentedItem.getGoodsName();
			String color = augmentedItem.getGoodsSubName();
			// The server item takes the local name and sub-goods name; a non-empty sub-goods
			// name is appended after the name with a "-".
			item.setGoodsName(goodsName);
			item.setGoodsSubName(color);
			// Price and quantity come from the server item, not from the local one.
			float price = item.getPrice();
			int goodsNum = item.getGoodsNum();

			String withoutNumString;
			// Example: goodsName Shirt, sub-goods name Red, price 9.5 and quantity 2 give three
			// lines. They are Shirt-Red, the unit price label with ￥9.5, and the quantity label
			// followed by 2 in the pressed colour.
			if (color.equals("")) {
				withoutNumString = goodsName + "\n" + "商品单价："
						+ "￥"
						+ String.valueOf(price) + "\n数量：";
			} else {
				withoutNumString = goodsName + "-" + color + "\n"
						+ "商品单价：" + "￥"
						+ String.valueOf(price) + "\n数量：";
			}
			// A quantity of 1 or less is plain text; larger quantities are coloured.
			if (goodsNum <= 1) {
				tv.append(withoutNumString + String.valueOf(goodsNum));
			} else {
				tv.append(withoutNumString);
				tv.append(ShopUtil.colorText(String.valueOf(goodsNum), getResources()
						.getColor(R.color.nav_txt_color_pressed)));
			}
			// The divider is a one-pixel grey line with a top margin, followed directly by a
			// one-pixel near-white line.
			View line1 = new View(getActivity());
			line1.setBackgroundColor(Color.rgb(210, 210, 210));
			LayoutParams lpLine1 = new LayoutParams(
					LayoutParams.MATCH_PARENT, 1);
			lpLine1.topMargin = ShopUtil.scaleHeight(25);
			View line2 = new View(getActivity());
			LayoutParams lpLine2 = new LayoutParams(
					LayoutParams.MATCH_PARENT, 1);
			line2.setBackgroundColor(Color.rgb(252, 252, 252));
			tv.setLayoutParams(lp);
			contentList.addView(tv);

			line1.setLayoutParams(lpLine1);
			line2.setLayoutParams(lpLine2);
			contentList.addView(line1);
			contentList.addView(line2);
		}

	}

	/**
	 * result is the split server reply, with the error code at index 1, so it needs at least two
	 * elements; response is the raw reply text.
	 */
	String buildErrorMessage(String[] result, String response) {
		String errorMsg = "";
		String errorCode = result[1];

		if (errorCode != null && !errorCode.equals("")) {
			// indexOf searches errorCode for a longer string, so it returns -1, and offset becomes
			// the length of "false," plus the code plus ",". For 6506 that is -1 + 11 + 1 = 11, so
			// the reply "false,6506,Sold out" yields "Sold out".
			int offset = errorCode.indexOf(new StringBuilder("false,")
					.append(errorCode).append(",").toString())
					+ new String(new StringBuilder("false,").append(errorCode)
							.append(",").toString()).length() + 1;

			if (errorCode.equals("6506")
					|| errorCode.equals("6506")) {
				errorMsg = response.substring(offset);
			} else if (errorCode
					.equals("6504")) {
				// For 6504, result[2] is the id of the missing item and must be numeric, or
				// Integer.valueOf throws. Items with a sub-goods id are matched on it; items whose
				// sub-goods id is 0 are matched on goods id.
				if (result.length == 3) {
					int stockItemId = Integer.valueOf(result[2]);
					String stockItemName = "";

					if (orderInfo != null) {
						ArrayList<GoodsItem> items = orderInfo.getGoodsItems();
						if (items != null && items.size() > 0) {
							for (GoodsItem item : items) {
								if (item.getGoodsSubId() != 0) {
									if (item.getGoodsSubId() == stockItemId) {
										stockItemName = item.getGoodsName()
												+ "-" + item.getGoodsSubName();
										break;
									}
								} else if (item.getGoodsId() == stockItemId) {
									stockItemName = item.getGoodsName() + "-"
											+ item.getGoodsSubName();
									break;
								}
							}
						}
					}
					// An id with no matching item leaves the message empty, so it falls through to
					// the generic text below.
					if (!stockItemName.equals("")) {
						errorMsg = "商品 " + stockItemName + " 没有找到，请重新选购！";
					} else {
						errorMsg = "";
					}
				}
			}
		}
		// Every path that leaves the message empty falls back to the generic order-failed string.
		// This includes unknown codes and a 6504 reply that does not have exactly three parts.
		if (errorMsg.equals("")) {
			errorMsg = getString(R.string.order_failed_error_msg);
		}
		return errorMsg;
	}

	/**
	 * Sizes the district selector. When postage standards exist, it shows the first district's
	 * name and makes the selector offer all district names in list order; with none, the selector
	 * is hidden.
	 */
	private void setupPostageAddr() {
		postageAddrLayout.getLayoutParams().width = ShopUtil.scaleWidth(338);
		postageAddrLayout.setPadding(ShopUtil.scaleWidth(10),
				ShopUtil.scaleHeight(8), ShopUtil.scaleWidth(58),
				ShopUtil.scaleHeight(8));

		if (orderInfo.getPostageStandards() == null
				|| orderInfo.getPostageStandards().size() == 0) {
			postageAddrLayout.setVisibility(View.GONE);
		} else {
			postageAddrTv.setText(orderInfo.getPostageStandards().get(0)
					.getDistrict());
			String[] items = new String[orderInfo.getPostageStandards().size()];
			for (int i = 0; i < orderInfo.getPostageStandards().size(); i++) {
				items[i] = orderInfo.getPostageStandards().get(i)
						.getDistrict();
			}
			// OptionClickListener gets the names array, whose positions match the postage standard
			// list.
			postageAddrLayout.setOnClickListener(new OptionClickListener(this,
					items));
		}
	}

	/**
	 * Pads the gift header and gives the gift box a scaled width and top margin.
	 */
	private void setupGiftHeader(View rootView) {
		TextView giftHeader = (TextView) rootView
				.findViewById(R.id.gift_header);
		giftHeader.setPadding(ShopUtil.scaleWidth(32), 0, 0, 0);
		giftContent.setPadding(ShopUtil.scaleWidth(18),
				ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));
		LayoutParams lp = (LayoutParams) giftContent.getLayoutParams();
		lp.width = ShopUtil.scaleWidth(670);
		lp.topMargin = ShopUtil.scaleHeight(27);
	}

	/**
	 * Hooks up the go-to-main-page button and decides, from the order total, which payment
	 * controls and tips are visible.
	 */
	private void setupCannotOrderTip(View rootView) {
		TextView tv = (TextView) rootView.findViewById(R.id.cannotordertv);
		tv.setPadding(0, 0, 0, ShopUtil.scaleHeight(32));

		Button gotoMainPageButton = (Button) rootView
				.findViewById(R.id.goto_main_page_btn);
		gotoMainPageButton.setOnClickListener(this);
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.ll_transportation_tip);

		// There are three bands of totalPrice. Below orderInfo.cannotOrderPrice, online payment is
		// hidden and the cannot-order tip is shown. From cannotOrderPrice up to
		// Constants.continueShoppingPriceLimit the tip area stays visible. At or above that, the
		// area is hidden. The cash-on-delivery button is never hidden here.
		if (orderInfo.totalPrice < orderInfo.cannotOrderPrice) {
			onlinePaymentButton.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			layout.setVisibility(View.VISIBLE);
			TextView paymentPromptTv = (TextView) rootView
					.findViewById(R.id.payment_prompt);
			paymentPromptTv.setVisibility(View.GONE);
		} else if (orderInfo.totalPrice >= orderInfo.cannotOrderPrice
				&& orderInfo.totalPrice < Constants.continueShoppingPriceLimit) {
			onlinePaymentButton.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		} else if (orderInfo.totalPrice >= Constants.continueShoppingPriceLimit) {
			onlinePaymentButton.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes the goods total, postage, order total and discount, then builds the district selector
	 * and the payment area. The postagePrice set here is later read by submitOrder and
	 * gotoSuccess.
	 */
	private void refreshPrices(View rootView) {
		if (orderInfo.hasGift) {
			giftContent.setVisibility(View.VISIBLE);
			showGiftList();
		} else {
			giftContent.setVisibility(View.GONE);
		}
		totalPriceTv.setText("商品总价："
				+ String.valueOf(orderInfo.totalPrice) + "元");

		// When freePostage is set no postage applies. Otherwise postage is the postPrice of the
		// postage standard at selectedAddrIndex, which needs a non-empty postage standard list
		// and an index in range.
		// Example: totalPrice 120.0 and postPrice 8.0 show an order total of 128.0.
		if (orderInfo.freePostage) {
			postagePrice = 0;
			transportationExpensesTv.setText("运费："
					+ String.valueOf(postagePrice) + "元");
			postageAddrTv.setVisibility(View.GONE);
		} else {
			postagePrice = orderInfo.getPostageStandards().get(
					selectedAddrIndex).getPostPrice();
			transportationExpensesTv.setText("运费："
					+ String.valueOf(postagePrice) + "元");
			postageAddrTv.setVisibility(View.VISIBLE);
		}
		orderPriceTv.setText("订单总价："
				+ String.valueOf(orderInfo.totalPrice + postagePrice) + "元");
		// Example: items priced 10.0 × 2 and 30.0 × 1 with a totalPrice of 45.0 show 5.0 saved.
		float discount = computeDiscount();
		preferentialPriceTv.setText("已优惠："
				+ ShopUtil.formatPrice(discount) + "元");

		setupPostageAddr();

		setupCannotOrderTip(rootView);
	}

	/**
	 * Sums price times quantity over the server items and subtracts orderInfo's total. The result
	 * is negative when the total is larger than that sum.
	 */
	private float computeDiscount() {
		float original = 0;
		float discount = 0;
		for (GoodsItem item : orderInfo.getGoodsItems()) {
			LogHelper.logError(item.getPrice() + "   " + item.getGoodsNum());
			original += (item.getPrice() * item.getGoodsNum());
		}
		discount = original - orderInfo.getTotalPrice();
		return discount;
	}

	/**
	 * Appends rows to giftContentSub without clearing it first.
	 */
	private void showGiftList() {
		String gift = orderInfo.getGiftContent();
		// Adds one row per line of the gift content, each with the gift flag icon and a single
		// ellipsized line of text.
		String[] giftAr = gift.split("\n");
		// String.split drops trailing empty strings, so "A\nB\n" gives two rows. An empty line in
		// the middle, as in "A\n\nB", still gives an empty row.
		for (int i = 0; i < giftAr.length; i++) {
			LinearLayout linearLayout = new LinearLayout(getActivity());
			LayoutParams listParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			listParams.topMargin = ShopUtil.scaleHeight(20);
			linearLayout.setLayoutParams(listParams);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LayoutParams lpImageView = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lpImageView.rightMargin = ShopUtil.scaleWidth(12);

			imageView.setBackgroundResource(R.drawable.detail_gift_flag);
			imageView.setLayoutParams(lpImageView);
			linearLayout.addView(imageView);

			TextView textView = new TextView(getActivity());
			textView.setText(giftAr[i]);
			textView.setSingleLine(true);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setIncludeFontPadding(false);
			textView.setTextColor(getResources().getColor(
					R.color.nav_txt_color_normal));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textsize_26));
			LayoutParams lpTextView = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(lpTextView);
			linearLayout.addView(textView);

			giftContentSub.addView(linearLayout);
		}
	}

	/**
	 * Without a buy-now item the order came from the cart, so each ordered item removes one cart
	 * entry with the same sub-goods id. With a buy-now item, only that item is dropped.
	 */
	protected void removeOrderedGoods() {
		if (ScreenInfo.buyNowItem == null) {
			ArrayList<GoodsItem> itemsInOrder = orderInfo.getGoodsItems();

			// Removals go through a snapshot copy, so the scan is not disturbed by changes to
			// ScreenInfo.cartItems. Each ordered item removes at most the first cart entry with
			// its sub-goods id.
			ArrayList<GoodsItem> tmp = new ArrayList<GoodsItem>();
			tmp.addAll(ScreenInfo.cartItems);
			for (GoodsItem item : itemsInOrder) {
				for (int i = 0; i < tmp.size(); i++) {
					if (item.getGoodsSubId() == tmp.get(i).getGoodsSubId()) {
						ScreenInfo.cartItems.remove(tmp.get(i));
						break;
					}
				}
			}

			// Listeners receive null instead of a specific item.
			notifyListeners(null);
		} else {
			// Only the buy-now reference is cleared; the cart is left unchanged.
			ScreenInfo.buyNowItem = null;
		}
	}

	/**
	 * Applies only to the two payment buttons; any other view returns false. The checks run in
	 * order, and the first failure shows its toast: empty phone, phone not 11 characters long,
	 * empty name, empty address. Example: a 10-character phone fails the second check.
	 */
	public boolean validateOrder(View v) {
		if (v.getId() == R.id.cash_on_delivery
				|| v.getId() == R.id.online_payment) {
			if (etPhone.getText().toString().equals("")) {
				Toast.makeText(getActivity(),
						getString(R.string.addressNoPhone),
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (!etPhone.getText().toString().equals("")
					&& etPhone.getText().length() != 11) {
				Toast.makeText(getActivity(),
						getString(R.string.addressPhoneWrong),
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (etName.getText().toString().equals("")) {
				Toast.makeText(getActivity(),
						getString(R.string.addressNoName), Toast.LENGTH_LONG)
						.show();
				return false;
			}
			if (etAddress.getText().toString().equals("")) {
				Toast.makeText(getActivity(),
						getString(R.string.addressNoAddress),
						Toast.LENGTH_LONG).show();
				return false;
			}
			// Saved before submitting, so the entered address is kept even if the order then
			// fails.
			saveAddress();
			return true;
		}
		return false;
	}

	/**
	 * Pads the address block and sizes its labels, fields and star icons. The address button's
	 * layout params must be RelativeLayout params, or the cast throws.
	 */
	public void setupAddressLayout(View rootView) {
		LinearLayout addressLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_z_order_address);
		addressLayout.setPadding(ShopUtil.scaleWidth(30),
				ShopUtil.scaleHeight(27), ShopUtil.scaleWidth(30),
				ShopUtil.scaleHeight(27));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) addressButton
				.getLayoutParams();
		lp.width = ShopUtil.scaleWidth(204);
		lp.height = ShopUtil.scaleProportional(204, 44);
		TextView telTextView = (TextView) rootView.findViewById(R.id.tv_z_tel);
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) telTextView
				.getLayoutParams();
		lp1.topMargin = ShopUtil.scaleHeight(27);
		lp1.bottomMargin = ShopUtil.scaleHeight(20);
		etPhone.setPadding(ShopUtil.scaleWidth(18), 0, 0, 0);
		LinearLayout.LayoutParams lp8 = (LinearLayout.LayoutParams) etPhone
				.getLayoutParams();
		lp8.width = ShopUtil.scaleWidth(297);
		ImageView phoneStarImage = (ImageView) rootView
				.findViewById(R.id.iv_order_star1);
		phoneStarImage.setPadding(ShopUtil.scaleWidth(20), 0, 0, 0);

		TextView nameTextView = (TextView) rootView
				.findViewById(R.id.tv_z_address_name);
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) nameTextView
				.getLayoutParams();
		lp2.topMargin = ShopUtil.scaleHeight(20);
		lp2.bottomMargin = ShopUtil.scaleHeight(20);
		etName.setPadding(ShopUtil.scaleWidth(18), 0, 0, 0);
		LinearLayout.LayoutParams lp9 = (LinearLayout.LayoutParams) etName
				.getLayoutParams();
		lp9.width = ShopUtil.scaleWidth(297);
		ImageView nameStarImage = (ImageView) rootView
				.findViewById(R.id.iv_order_star2);
		nameStarImage.setPadding(ShopUtil.scaleWidth(20), 0, 0, 0);

		TextView addressTextView = (TextView) rootView
				.findViewById(R.id.tv_z_address_address);
		LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) addressTextView
				.getLayoutParams();
		lp3.topMargin = ShopUtil.scaleHeight(27);
		lp3.bottomMargin = ShopUtil.scaleHeight(20);
		etAddress.setPadding(ShopUtil.scaleWidth(18), 0, 0, 0);
		LinearLayout.LayoutParams lp10 = (LinearLayout.LayoutParams) etAddress
				.getLayoutParams();
		lp10.width = ShopUtil.scaleWidth(620);
		ImageView addressStarImage = (ImageView) rootView
				.findViewById(R.id.iv_order_star3);
		addressStarImage.setPadding(ShopUtil.scaleWidth(20), 0, 0, 0);
	}

	/**
	 * Null and already-registered listeners are skipped, so each listener is called once per
	 * notify.
	 */
	public void addListener(CartChangeListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}

	/**
	 * Calls the listeners in registration order while holding this fragment's lock.
	 */
	public void notifyListeners(GoodsItem item) {
		synchronized (this) {
			for (CartChangeListener listener : listeners) {
				listener.onCartChanged(item);
			}
		}

	}

	/**
	 * position must be within addressList; this fills the three contact fields from that entry.
	 */
	public void showAddress(int position) {
		CustomAddress addressItem = ScreenInfo.addressList.get(position);
		etPhone.setText(addressItem.getPhoneNum());
		etName.setText(addressItem.getCustomName());
		etAddress.setText(addressItem.getAddress());
	}

	/**
	 * Slot 0 always holds the address entered last, and later slots hold up to three more entries,
	 * so the list never grows past four. Duplicate detection relies on CustomAddress.equals.
	 */
	public void saveAddress() {
		CustomAddress addressItem = new CustomAddress();
		addressItem.setAddress(etAddress.getText().toString());
		addressItem.setPhoneNum(etPhone.getText().toString());
		addressItem.setCustomName(etName.getText().toString());
		// With an empty list, the item is added, slot 0 is set to it, and the scan of the empty
		// tail finds no duplicate, so the item is added again. That leaves two entries, and
		// initAddress shows the chooser on the next visit.
		if (ScreenInfo.addressList.size() == 0) {
			ScreenInfo.addressList.add(addressItem);
		}
		// 重复收货地址
		ScreenInfo.addressList.set(0, addressItem);
		if (ScreenInfo.addressList.size() < 4) {
			boolean dup = false;
			for (int i = 0; i < ScreenInfo.addressList.size() - 1; i++) {
				if (ScreenInfo.addressList.get(i + 1).equals(addressItem)) {
					dup = true;
					break;
				}
			}
			if (!dup)
				ScreenInfo.addressList.add(addressItem);
		}
		AddressStore.saveAddresses(getActivity(), ScreenInfo.addressList);
	}

	/**
	 * Opens a dialog over the shared address list. A touch outside closes it, and a selection goes
	 * to AddressIndexChangeListener.
	 */
	public void showAddressDialog() {
		AddressSelectDialog customDialog = new AddressSelectDialog(
				getActivity(), ScreenInfo.addressList);
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.setOnAddressSelectListener(new AddressIndexChangeListener(this));
		customDialog.show();
	}

	@Override
	public void onClick(View v) {
		// This path moves a pending buy-now item into the cart. ShopUtil.addToCart gets the item,
		// listeners receive a checked copy, buyNowItem is cleared, and the activity restarts
		// whether or not there was an item.
		if (v.getId() == R.id.goto_main_page_btn) {
			if (ScreenInfo.buyNowItem != null) {
				ShopUtil.addToCart(ScreenInfo.buyNowItem);
				//添加到购物车中 并刷新购物车列表
				GoodsItem cartItem = new GoodsItem();
				cartItem.setChecked(true);
				cartItem.setActivityPrice(ScreenInfo.buyNowItem.getActivityPrice());
				cartItem.setHasGift(ScreenInfo.buyNowItem.isHasGift());
				cartItem.setHasActivity(ScreenInfo.buyNowItem.isHasActivity());
				cartItem.setGoodsId(ScreenInfo.buyNowItem.getGoodsId());
				cartItem.setGoodsName(ScreenInfo.buyNowItem.getGoodsName());
				cartItem.setGoodsImage(ScreenInfo.buyNowItem.getGoodsImage());
				cartItem.setGoodsSubName(ScreenInfo.buyNowItem.getGoodsSubName());
				cartItem.setGoodsSubId(ScreenInfo.buyNowItem.getGoodsSubId());
				cartItem.setGoodsNum(ScreenInfo.buyNowItem.getGoodsNum());
				ScreenInfo.buyNowItem = null;
				notifyListeners(cartItem);
				Toast.makeText(getActivity(),
						R.string.buyNowGoodsAddedToSC, Toast.LENGTH_LONG).show();
			}
			ShopUtil.restartActivity(getActivity());
			return;
		}
		if (validateOrder(v)) {
			// For either payment button, a pending buy-now reference is cleared before the order
			// is sent. The number passed, 0 for cash on delivery and 1 for online payment, travels
			// through submitOrder to the server and its callback.
			if (v == cashOnDeliveryButton) {
				// 货到付款
				if (ScreenInfo.buyNowItem != null) {
					ScreenInfo.buyNowItem = null;
				}

				submitOrder(0);

			} else if (v == onlinePaymentButton) {
				// 在线支付
				if (ScreenInfo.buyNowItem != null) {
					ScreenInfo.buyNowItem = null;
				}
				submitOrder(1);
			}
		}
	}

}
