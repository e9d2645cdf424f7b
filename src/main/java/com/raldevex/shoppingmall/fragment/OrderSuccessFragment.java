/*
 * Shows the order just submitted: its code, postage, goods total and payment method. These values
 * are read once from the arguments in onCreate and laid out in onCreateView through bindViews. For
 * cash on delivery it shows a warning and a horizontally scrolling recommended-goods list that
 * RecommendCallback fills; for online payment it shows two payment images instead. Tapping an
 * image fires an XML request whose callback starts the payment, and the outcome comes back as a
 * Message on handler. There PayResultHandler may call showPaySuccess to switch the page to the
 * paid state.
 */
package com.raldevex.shoppingmall.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.GoodsYouLikeAdapter;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.util.XmlRequestTask;
import com.raldevex.shoppingmall.view.HorizontalListView;
import com.raldevex.shoppingmall.view.ScrollStateListener;
import com.raldevex.shoppingmall.vo.GoodsShort;
import com.raldevex.shoppingmall.vo.OrderToSuccessParcelable;

import java.util.List;

/**
 * 提交订单成功页面. 显示提交成功的信息.
 *
 */
public class OrderSuccessFragment extends BaseTitleFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ScrollStateListener {

	private ImageButton leftButton;
	private ImageButton rightButton;
	/**
	 * horizontalList, recommendGoods and rootView are package-visible because RecommendCallback
	 * writes and reads them directly when the recommendation reply arrives.
	 */
	HorizontalListView horizontalList;
	List<GoodsShort> recommendGoods;
	ViewGroup rootView;
	/**
	 * Overwritten from the arguments in onCreate; its value is matched against the
	 * cash-on-delivery and online-payment string resources to decide which views show.
	 */
	private String orderMethod = "";
	private String orderCode;
	private String orderId;
	private float postagePrice;
	private float goodsSumPrice;
	private TextView promptView;
	private Button continueButton;
	/**
	 * Handler() binds to the looper of the thread that builds the fragment, so PayResultHandler
	 * runs there even when PayThread sends from its own thread.
	 */
	protected Handler handler = new PayResultHandler(this);

	/**
	 * Asks the server for the order string of this order with pay type 2; OrderInfoCallback takes
	 * the reply and starts PayThread.
	 */
	private void requestAlipayOrder() {
		XmlRequestTask task = new XmlRequestTask(null);
		task.setCallback(new OrderInfoCallback(this));
		task.execute(ApiUrls.getPayUrl(2, orderId));
	}

	/**
	 * Same request with pay type 1; TokenCallback takes the reply and hands the token on together
	 * with this fragment's handler.
	 */
	private void requestTenpayToken() {
		XmlRequestTask task = new XmlRequestTask(null);
		task.setCallback(new TokenCallback(this));
		task.execute(ApiUrls.getPayUrl(1, orderId));
	}

	/**
	 * Opens the order detail page for orderCode in place of this one; addToBackStack lets Back
	 * return to this page.
	 */
	private void openOrderQuery() {
		Bundle bundle = new Bundle();
		bundle.putString("orderCode", orderCode);
		OrderQueryDetailFragment fragment = (OrderQueryDetailFragment) FragmentRouter.createPageFragment(false, 17,
				getString(R.string.orderQuerydetail), bundle);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * The result does not come back here: RecommendCallback parses the body, sets recommendGoods
	 * and binds the adapter, or hides the section on failure.
	 */
	private void loadRecommendGoods(View containerView) {
		StringRequestTask task = new StringRequestTask(null);
		task.setCallback(new RecommendCallback(this));
		task.execute(ApiUrls.getRecommendGoodsUrl());
	}

	private void setupViews(ViewGroup root) {
		bindViews(root);
	}

	/**
	 * Only cash on delivery shows and fills the recommendation section, and online payment hides
	 * it until showPaySuccess; any other method leaves the container as the layout defined it.
	 */
	private void updatePaymentView(ViewGroup root) {
		ViewGroup recommendContainer = (ViewGroup) root.findViewById(R.id.recommend_goods_ll);
		if (orderMethod.equals(getString(R.string.cash_on_delivery))) { // 货到付款

			recommendContainer.setVisibility(View.VISIBLE);
			setupRecommendList(root);
		} else if (orderMethod.equals(getString(R.string.online_payment))) {
			recommendContainer.setVisibility(View.GONE);
		}
	}

	private void setupRecommendList(ViewGroup root) {
		leftButton = (ImageButton) root.findViewById(R.id.left);
		rightButton = (ImageButton) root.findViewById(R.id.right);
		horizontalList = (HorizontalListView) root.findViewById(R.id.myHscroll);
		{
			recommendGoods = null;
		}
		// A non-empty list is bound at once; otherwise a request goes out and the adapter is set
		// later by RecommendCallback.
		if (recommendGoods != null && recommendGoods.size() > 0) {
			horizontalList.setAdapter(new GoodsYouLikeAdapter(getActivity(), recommendGoods));
		} else {
			loadRecommendGoods(root);
		}
		// Listeners are attached whether the data is present or still loading, so the arrows and
		// item taps work as soon as an adapter is set.
		horizontalList.setOnScrollStateListener(this);
		horizontalList.setOnItemClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	/**
	 * Scales margins, paddings and sizes from fixed design numbers through ShopUtil, for example
	 * scaleHeight(46) for the prompt's top margin. It also sets promptView and wires the
	 * order-search link and both payment images, so without it those taps do nothing and
	 * showPaySuccess has no prompt to change.
	 */
	private void adjustLayoutMargins(ViewGroup root) {
		promptView = (TextView) root.findViewById(R.id.order_success_prompt);
		((LinearLayout.LayoutParams) promptView.getLayoutParams()).topMargin = ShopUtil.scaleHeight(46);
		LinearLayout.LayoutParams paramTemp = (LinearLayout.LayoutParams) root.findViewById(R.id.order_code)
				.getLayoutParams();
		paramTemp.topMargin = ShopUtil.scaleHeight(22);

		paramTemp = (LinearLayout.LayoutParams) root.findViewById(R.id.clicktocheckorderll).getLayoutParams();
		paramTemp.topMargin = ShopUtil.scaleHeight(16);
		paramTemp.bottomMargin = ShopUtil.scaleHeight(34);
		root.findViewById(R.id.click_to_search_order).setOnClickListener(this);

		LinearLayout orderInfoLL = (LinearLayout) root.findViewById(R.id.order_info_ll);
		orderInfoLL.setPadding(ShopUtil.scaleWidth(25), ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));
		paramTemp = (LinearLayout.LayoutParams) orderInfoLL.getLayoutParams();
		paramTemp.width = ShopUtil.scaleWidth(640);
		paramTemp.topMargin = ShopUtil.scaleHeight(27);
		paramTemp.bottomMargin = ShopUtil.scaleHeight(27);

		paramTemp = (LinearLayout.LayoutParams) root.findViewById(R.id.postage_price).getLayoutParams();
		paramTemp.topMargin = ShopUtil.scaleHeight(11);
		paramTemp = (LinearLayout.LayoutParams) root.findViewById(R.id.order_sum_price).getLayoutParams();
		paramTemp.topMargin = ShopUtil.scaleHeight(11);

		((TextView) root.findViewById(R.id.ordersuccess_prompt_tv)).setLineSpacing(ShopUtil.scaleHeight(15), 1.0F);

		// Looked up again only for its layout params; bindViews has already attached the click
		// listener.
		continueButton = (Button) root.findViewById(R.id.continue_to_buy);
		paramTemp = (LinearLayout.LayoutParams) continueButton.getLayoutParams();
		continueButton.setWidth(ShopUtil.scaleWidth(310));
		continueButton.setHeight(ShopUtil.scaleProportional(310, 66));
		paramTemp.topMargin = ShopUtil.scaleHeight(32);
		paramTemp.bottomMargin = ShopUtil.scaleHeight(100);

		paramTemp = (LinearLayout.LayoutParams) root.findViewById(R.id.payonline_prompt).getLayoutParams();
		paramTemp.bottomMargin = ShopUtil.scaleHeight(30);
		paramTemp.leftMargin = ShopUtil.scaleWidth(33);

		ImageView imageView = (ImageView) root.findViewById(R.id.alipay_iv);
		imageView.setOnClickListener(this);
		RelativeLayout.LayoutParams paramRL = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		paramRL.leftMargin = ShopUtil.scaleWidth(53);
		paramRL.width = ShopUtil.scaleWidth(274);
		paramRL.height = ShopUtil.scaleProportional(274, 100);
		imageView = (ImageView) root.findViewById(R.id.tenpay_iv);
		imageView.setOnClickListener(this);
		paramRL = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		paramRL.rightMargin = ShopUtil.scaleWidth(53);
		paramRL.width = ShopUtil.scaleWidth(274);
		paramRL.height = ShopUtil.scaleProportional(274, 100);

		paramTemp = (LinearLayout.LayoutParams) root.findViewById(R.id.pay_rl).getLayoutParams();
		paramTemp.bottomMargin = ShopUtil.scaleHeight(32);

		TextView tv = (TextView) root.findViewById(R.id.recommend_goods_tv);
		tv.setHeight(ShopUtil.scaleProportional(720, 82));
		tv.setPadding(ShopUtil.scaleWidth(25), 0, 0, 0);
		paramTemp = (LinearLayout.LayoutParams) root.findViewById(R.id.recommend_goodslist).getLayoutParams();
		paramTemp.height = ShopUtil.scaleHeight(245);

		root.findViewById(R.id.recommend_goodslist).setPadding(0, 0, 0, ShopUtil.scaleHeight(20));

		ImageButton leftBtn = (ImageButton) root.findViewById(R.id.left);
		((LinearLayout.LayoutParams) leftBtn.getLayoutParams()).width = ShopUtil.scaleWidth(41);
		leftBtn.setPadding(ShopUtil.scaleHeight(10), 0, ShopUtil.scaleHeight(10), 0);
		ImageButton rightBtn = (ImageButton) root.findViewById(R.id.right);
		((LinearLayout.LayoutParams) rightBtn.getLayoutParams()).width = ShopUtil.scaleWidth(41);
		rightBtn.setPadding(ShopUtil.scaleHeight(10), 0, ShopUtil.scaleHeight(10), 0);

		LinearLayout payOnlineBelowLL = (LinearLayout) root.findViewById(R.id.payonline_below_ll);
		payOnlineBelowLL.setPadding(0, ShopUtil.scaleHeight(32), 0, ShopUtil.scaleHeight(32));
		TextView linktocashondelivery = (TextView) root.findViewById(R.id.payonline_linktocashondelivery);
		// Appends a colored number and a smaller grey note to the cash-on-delivery text;
		// LinkMovementMethod makes any link spans in that text respond to taps.
		linktocashondelivery.append(ShopUtil.colorText("400-000-0000", getResources().getColor(R.color.tel_color)));
		linktocashondelivery.append(ShopUtil.colorAndSizeText("（免长途话费）", Color.rgb(140, 140, 140),
				getResources().getDimensionPixelSize(R.dimen.textsize_26)));
		linktocashondelivery.setMovementMethod(LinkMovementMethod.getInstance());
		paramTemp = (LinearLayout.LayoutParams) linktocashondelivery.getLayoutParams();
		paramTemp.topMargin = ShopUtil.scaleHeight(15);
	}

	/**
	 * 根据付款方式的不同，显示或隐藏相关控件
	 */
	private void togglePaymentViews(ViewGroup root) {
		ViewGroup cashPayWarningll = (ViewGroup) root.findViewById(R.id.cash_on_delivery_warnning_ll);
		ViewGroup onlinePayWarningll = (ViewGroup) root.findViewById(R.id.online_payment_ll);
		LinearLayout payonlineBelowll = (LinearLayout) root.findViewById(R.id.payonline_below_ll);

		// Any method other than cash on delivery, including an unknown one, counts as online
		// payment here, whereas updatePaymentView acts only on the two known strings.
		if (orderMethod.equals(getString(R.string.cash_on_delivery))) { // 货到付款

			cashPayWarningll.setVisibility(View.VISIBLE);
			onlinePayWarningll.setVisibility(View.GONE);
			payonlineBelowll.setVisibility(View.GONE);
		} else { // 在线支付

			cashPayWarningll.setVisibility(View.GONE);
			onlinePayWarningll.setVisibility(View.VISIBLE);
			payonlineBelowll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Appends to the labels already in the layout, so each call adds text again; String.valueOf on
	 * a float turns 12.5 into "12.5元" and 10 into "10.0元".
	 */
	private void fillPriceTexts(ViewGroup root) {
		TextView postageTV = (TextView) root.findViewById(R.id.postage_price);
		TextView orderMethodTV = (TextView) root.findViewById(R.id.order_method);
		TextView goodsSumTV = (TextView) root.findViewById(R.id.order_sum_price);
		postageTV.append(String.valueOf(postagePrice) + "元");
		orderMethodTV.append(orderMethod);
		goodsSumTV.append(String.valueOf(goodsSumPrice) + "元");
	}

	@Override
	public void onScrollEnd() {
		leftButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Called from PayResultHandler after a successful payment. It switches the prompt to the
	 * success text and shows the same views as cash on delivery (warning, recommendations,
	 * continue button) while hiding the online-payment views. setupRecommendList runs again here,
	 * which can send a fresh recommendation request.
	 */
	protected void showPaySuccess() {
		promptView.setText(R.string.recharge_success);
		ViewGroup cashPayWarningll = (ViewGroup) rootView.findViewById(R.id.cash_on_delivery_warnning_ll);
		cashPayWarningll.setVisibility(View.VISIBLE);
		ViewGroup recommendGoodsContainer = (ViewGroup) rootView.findViewById(R.id.recommend_goods_ll);
		recommendGoodsContainer.setVisibility(View.VISIBLE);
		setupRecommendList(rootView);
		continueButton.setVisibility(View.VISIBLE);
		ViewGroup onlinePayWarningll = (ViewGroup) rootView.findViewById(R.id.online_payment_ll);
		onlinePayWarningll.setVisibility(View.GONE);
		LinearLayout payonlineBelowll = (LinearLayout) rootView.findViewById(R.id.payonline_below_ll);
		payonlineBelowll.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = (ViewGroup) inflater.inflate(R.layout.activity_order_success, container, false);
		// Setting even a null listener marks the root as clickable, and that is what stops touches
		// from reaching the page behind.
		rootView.setOnClickListener(null); // 不允许点击到后面的页面
		setupViews(rootView);

		return rootView;
	}

	/**
	 * Order matters here. The order code and prices come first, then updatePaymentView, which may
	 * start the recommendation request, then togglePaymentViews. adjustLayoutMargins comes last,
	 * and it sets promptView and the payment-image listeners that showPaySuccess and onClick rely
	 * on.
	 */
	protected void bindViews(ViewGroup root) {
		// 订单号
		TextView codeView = ((TextView) root.findViewById(R.id.order_code));
		codeView.append(orderCode);

		fillPriceTexts(root);

		updatePaymentView(root);
		togglePaymentViews(root);

		continueButton = (Button) root.findViewById(R.id.continue_to_buy);
		continueButton.setOnClickListener(this);

		adjustLayoutMargins(root);
	}

	/**
	 * Shows only the arrow toward content still hidden: at the left edge only the right arrow, at
	 * the right edge only the left one, both in the middle, and none when the list fits without
	 * scrolling.
	 */
	@Override
	public void onScrollChanged(int direction) {
		switch (direction) {
		case HorizontalListView.SCROLL_AT_LEFT:
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			break;
		case HorizontalListView.SCROLL_AT_RIGHT:
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
			break;
		case HorizontalListView.SCROLL_IN_MIDDLE:
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			break;
		case HorizontalListView.SCROLL_NOT_NEEDED:
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments must be set by the page that creates this fragment; a missing float key reads
		// as 0, so postage or total would show as "0.0元".
		Bundle bundle = getArguments();
		orderMethod = bundle.getString("order_method");
		orderCode = bundle.getString("orderCode");
		orderId = bundle.getString("orderId");
		postagePrice = bundle.getFloat("postagePrice");
		goodsSumPrice = bundle.getFloat("orderGoodsSumPrice");
		// The recommendation list may arrive with the arguments; when it is absent, recommendGoods
		// stays null and setupRecommendList fetches it.
		OrderToSuccessParcelable parcel = (OrderToSuccessParcelable) bundle.getParcelable("recommendGoodsList");
		if (parcel != null) {
			recommendGoods = parcel.goodsList;
		}
	}

	@Override
	public void onClick(View v) {
		// The arrows scroll the list, the search link opens the order detail, continue restarts
		// the activity, and the two images start the two payment flows.
		switch (v.getId()) {
		case R.id.left:
			horizontalList.scrollLeft();
			break;
		case R.id.right:
			horizontalList.scrollRight();
			break;
		case R.id.click_to_search_order:
			openOrderQuery();
			break;
		case R.id.continue_to_buy: // 继续购物
			ShopUtil.restartActivity(getActivity());
			break;
		case R.id.alipay_iv:
			requestAlipayOrder();
			break;
		case R.id.tenpay_iv:
			requestTenpayToken();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes recommendGoods, the same list the current adapter was built from;
		// RecommendCallback replaces both together, which keeps them in step.
		Bundle bundle = new Bundle();
		bundle.putInt("goodsId", recommendGoods.get(position).getGoodsId());
		GoodsDetailFragment fragment = (GoodsDetailFragment) FragmentRouter.createPageFragment(false, 1,
				getString(R.string.goods_detail), bundle);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
