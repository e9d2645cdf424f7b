/*
 * Hosts the shop's main screen: a title bar fragment above a content container where page
 * fragments built by FragmentRouter are swapped in. onCreate reads launch extras, device ID and
 * channel, loads the cart, registers broadcast receivers, shows the channel page, builds the
 * "more" popup and then routes push or recommended-app intents onto the back stack. Cart changes
 * reach every registered CartChangeListener through notifyCartChanged. Much of the state is kept
 * in static ScreenInfo fields that outlive this activity, so onDestroy resets several of them. At
 * the root page, leaving needs two back presses within a 3000 ms timer window.
 */
package com.raldevex.shoppingmall;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.cart.ShoppingDao;
import com.raldevex.shoppingmall.fragment.BaseTitleFragment;
import com.raldevex.shoppingmall.fragment.CheckableItemListener;
import com.raldevex.shoppingmall.fragment.FragmentCallback;
import com.raldevex.shoppingmall.fragment.FragmentRouter;
import com.raldevex.shoppingmall.fragment.MoreFragment;
import com.raldevex.shoppingmall.fragment.ShoppingCartFragment;
import com.raldevex.shoppingmall.fragment.TitleBar;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.listener.CartChangeListener;
import com.raldevex.shoppingmall.receiver.NetworkChangeReceiver;
import com.raldevex.shoppingmall.receiver.PackageAddedReceiver;
import com.raldevex.shoppingmall.receiver.SplashImgAlarmReceiver;
import com.raldevex.shoppingmall.update.StartupTask;
import com.raldevex.shoppingmall.update.UpdateReceiver;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.NetworkUtil;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.CheckableImageView;
import com.raldevex.shoppingmall.view.MenuPopupDialog;
import com.raldevex.shoppingmall.view.NetworkFailedDialog;
import com.raldevex.shoppingmall.vo.GoodsItem;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class ShoppingMallActivity extends FragmentActivity implements FragmentCallback, CheckableItemListener {

	/**
	 * Found by fragment ID in onCreate and also registered as a cart listener, so it is notified
	 * of every cart change.
	 */
	TitleBar titleBar;
	/**
	 * Created in onCreate and closed in onDestroy; it fills ScreenInfo.cartItems when that list is
	 * empty and is the second cart listener after the title bar.
	 */
	private ShoppingDao cartManager;

	private UpdateReceiver updateReceiver;

	private MenuPopupDialog menuDialog;
	private FragmentManager fragmentManager;
	PopupWindow morePopup;
	private View popupContentView;

	/**
	 * Read in handleLaunchIntent; if the extra is missing the value is 1.
	 */
	private long pushId;

	/**
	 * Both adding and notifying synchronize on this activity, and the Vector is created near the
	 * end of onCreate, so addListener must not run before that.
	 */
	private Vector<CartChangeListener> cartListeners;
	private int pushType;
	private int currentGoodsId;

	/* 退出功能 */
	int backPressCount = 0;
	/**
	 * Created in onCreate and cancelled in onDestroy; it runs the task that belongs to the
	 * double-press exit in onBackPressed.
	 */
	private Timer exitTimer;
	private TimerTask exitTask;
	// 监听应用安装广播的接收者

	private PackageAddedReceiver packageReceiver;
	/**
	 * The "source" extra; resetSourceState maps 0 to sourceState 0 and any other value to 3.
	 */
	private int source = 0;
	/**
	 * Only the value 1 triggers the network check, startup task, splash alarm and login-info
	 * request in onCreate.
	 */
	private int firstComeIn = 0;

	/**
	 * Stays registered only while the network is marked unavailable, and is null otherwise, so
	 * onDestroy unregisters it only when it is still set.
	 */
	private NetworkChangeReceiver connectivityReceiver;
	private TitleMenuClickListener popupClickListener;

	/**
	 * A positive value from the launch intent opens the software download page instead of the push
	 * routing.
	 */
	private int recommendAppFlag = -1;

	/**
	 * The row height (scaled from 100 in 230) and the triangle height (scaled from 30 in 48) set
	 * here must match the values that initMorePopup uses to size the window; otherwise rows are
	 * clipped or the window has empty space.
	 */
	private void initPopupLayout() {
		LinearLayout popupContentLayout = (LinearLayout) popupContentView.findViewById(R.id.popup_content_ll);
		popupContentLayout.setPadding(ShopUtil.scaleWidth(12), 0, ShopUtil.scaleWidth(12), 0);
		TextView orderSearchText = (TextView) popupContentView.findViewById(R.id.order_search);
		orderSearchText.setHeight(ShopUtil.scaleProportional(230, 100));
		orderSearchText.setPadding(0, ShopUtil.scaleProportional(230, 31), 0, ShopUtil.scaleProportional(230, 31));
		TextView browseHistoryText = (TextView) popupContentView.findViewById(R.id.browse_history);
		browseHistoryText.setHeight(ShopUtil.scaleProportional(230, 100));
		browseHistoryText.setPadding(0, ShopUtil.scaleProportional(230, 31), 0, ShopUtil.scaleProportional(230, 31));
		TextView receiveAddressText = (TextView) popupContentView.findViewById(R.id.receive_address);
		receiveAddressText.setHeight(ShopUtil.scaleProportional(230, 100));
		receiveAddressText.setPadding(0, ShopUtil.scaleProportional(230, 31), 0, ShopUtil.scaleProportional(230, 31));
		TextView goMoreText = (TextView) popupContentView.findViewById(R.id.go_more);
		goMoreText.setHeight(ShopUtil.scaleProportional(230, 100));
		goMoreText.setPadding(0, ShopUtil.scaleProportional(230, 31), 0, ShopUtil.scaleProportional(230, 31));
		ImageView triangleView = (ImageView) popupContentView.findViewById(R.id.popup_triangle);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) triangleView.getLayoutParams();
		params.leftMargin = ShopUtil.scaleWidth(166);
		params.rightMargin = ShopUtil.scaleWidth(38);

		params.width = ShopUtil.scaleWidth(48);
		params.height = ShopUtil.scaleProportional(48, 30);
		params.topMargin = ShopUtil.scaleHeight(2);

	}

	/**
	 * Pops every back-stack entry, then replaces the content with the channel fragment. Any
	 * exception is only printed, so a failed transaction leaves the current content in place.
	 */
	private void showChannelPage() {

		try {
			// The count is read once before popping. popBackStack is asynchronous, so each call
			// queues one pop and the queued pops run in order before the replace commit that
			// follows.
			int count = fragmentManager.getBackStackEntryCount();
			for (int i = 0; i < count; i++) {
				fragmentManager.popBackStack();
			}
			resetSourceState();
			BaseTitleFragment channelFragment = FragmentRouter.createFragmentByTitle("频道页面", 7, null);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.content, channelFragment, "频道页面");
			transaction.commit();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the database only when the static list is empty, so a list kept in memory from an
	 * earlier instance is reused and not reloaded.
	 */
	private void initCartData() {
		if (ScreenInfo.cartItems.size() == 0) {
			ScreenInfo.cartItems = cartManager.getAllCartItems();
		}
		refreshCartBadge();
	}

	private void refreshCartBadge() {
		TextView cartNumText = (TextView) findViewById(R.id.title_bar).findViewById(R.id.shoppingcart_num);
		ShopUtil.showCartBadge(cartNumText);
		/**
		 * 更新购物车显示数量
		 */
		ShopUtil.showCartBadge(cartNumText);
	}

	/**
	 * PACKAGE_ADDED broadcasts carry package: URI data, so the filter needs the "package" scheme
	 * to match them. The connectivity receiver is registered and then dropped at once unless
	 * checkNetwork has already marked the network unavailable, which happens only on a first
	 * launch with no connection.
	 */
	private void registerReceivers() {
		packageReceiver = new PackageAddedReceiver();
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver, packageFilter);
		// 网络状态改变广播接受者
		connectivityReceiver = new NetworkChangeReceiver(this);
		IntentFilter connectivityFilter = new IntentFilter();
		connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver, connectivityFilter);

		if (ScreenInfo.networkUnavailable == false && connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
			connectivityReceiver = null;
		}
	}

	/**
	 * Acts only when an item is pending and the order page has been shown.
	 */
	private void addBuyNowGoods() {
		// Copies the pending buy-now item into a new, checked GoodsItem for the listeners. The
		// static item is cleared before they are notified, so a later back press cannot add the
		// same goods again.
		if (ScreenInfo.buyNowItem != null && ScreenInfo.orderPageShown) {
			ShopUtil.addToCart(ScreenInfo.buyNowItem);
			GoodsItem item = new GoodsItem();
			item.setChecked(true);
			item.setGoodsName(ScreenInfo.buyNowItem.getGoodsName());
			item.setGoodsSubName(ScreenInfo.buyNowItem.getGoodsSubName());
			item.setPrice(ScreenInfo.buyNowItem.getPrice());
			item.setGoodsId(ScreenInfo.buyNowItem.getGoodsId());
			item.setActivityPrice(ScreenInfo.buyNowItem.getActivityPrice());
			item.setHasGift(ScreenInfo.buyNowItem.isHasGift());
			item.setHasActivity(ScreenInfo.buyNowItem.isHasActivity());
			item.setGoodsImage(ScreenInfo.buyNowItem.getGoodsImage());
			item.setGoodsSubId(ScreenInfo.buyNowItem.getGoodsSubId());
			item.setGoodsNum(ScreenInfo.buyNowItem.getGoodsNum());
			ScreenInfo.buyNowItem = null;
			notifyCartChanged(item);
			Toast.makeText(this, R.string.buyNowGoodsAddedToSC, Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Called from onDestroy because these static flags outlive the activity within the process;
	 * the next instance starts with all four set to false.
	 */
	private void resetGlobalFlags() {
		// 将记录购物车变化的标志置为false
		ScreenInfo.cartDirty = false;
		// 将记录订单变化的标志置为false
		ScreenInfo.orderDirty = false;
		// 将是否有网络的标志设为false
		ScreenInfo.networkUnavailable = false;
		ScreenInfo.recommendDownloading = false;
	}

	/**
	 * A positive recommendAppFlag opens page 30 with that ID. If a download page was already
	 * marked, recommendAppCount goes up, and onBackPressed later consumes it. Without that flag,
	 * push type 10 opens goods detail (goodsId, source 0, pushId) and type 11 opens page 0 with
	 * the ID as sortId. Any other type adds nothing. Each page goes on the back stack above the
	 * channel page that onCreate committed just before.
	 */
	private void handleLaunchIntent(Intent intent) {

		if (intent.getExtras() != null) {
			recommendAppFlag = intent.getIntExtra("recommendAppFlag", -1);
			if (recommendAppFlag > 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("id", recommendAppFlag);
				if (ScreenInfo.recommendDownloading) {
					ScreenInfo.recommendAppCount++;
				}
				ScreenInfo.recommendDownloading = true;
				BaseTitleFragment softwareDetailFragment = FragmentRouter.createPageFragment(false, 30, getString(R.string.soft_down_load), bundle);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.content, softwareDetailFragment);
				transaction.addToBackStack(null);
				transaction.commit();
			} else {
				// currentGoodsId has not yet been read from this intent here, so this logs the
				// value from the previous call (0 on the first one).
				LogHelper.logError("run here!!!!!!!!!!!!!      " + currentGoodsId);
				BaseTitleFragment titleFragment;
				currentGoodsId = intent.getIntExtra("goodsId", 0);
				pushType = intent.getIntExtra("type", 0);
				pushId = intent.getLongExtra("pushId", 1);
				LogHelper.logError("goodsId:" + currentGoodsId + "  type:" + pushType + "  pushId:" + pushId);
				Bundle bundle;
				if (pushType == 10) {
					bundle = new Bundle();
					bundle.putInt("goodsId", currentGoodsId);
					bundle.putInt("goodsDetailSource", 0);
					bundle.putLong("pushId", pushId);
					titleFragment = FragmentRouter.createPageFragment(false, 1, getString(R.string.goods_detail), bundle);
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					transaction.replace(R.id.content, titleFragment);
					transaction.addToBackStack(null);
					transaction.commit();
				} else if (pushType == 11) {
					bundle = new Bundle();
					bundle.putInt("sortId", currentGoodsId);
					bundle.putLong("pushId", pushId);
					titleFragment = FragmentRouter.createPageFragment(false, 0, "", bundle);
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					transaction.replace(R.id.content, titleFragment);
					transaction.addToBackStack(null);
					transaction.commit();
				}
			}
		}
	}

	private void setupDismissListeners(CheckableImageView button) {
		attachTouchAndKeyListeners(button);
	}

	/**
	 * Each call replaces the popup's touch and key listeners with new ones bound to the button
	 * passed in.
	 */
	private void attachTouchAndKeyListeners(CheckableImageView button) {
		popupContentView.setOnTouchListener(new PopupTouchDismissListener(this, button));
		popupContentView.setOnKeyListener(new PopupBackKeyListener(this, button));
	}

	/**
	 * Records the result in ScreenInfo.networkUnavailable and shows either the error dialog or the
	 * channel page. On a first launch with a connection, onCreate shows the channel page a second
	 * time right after this call.
	 */
	public final boolean checkNetwork() {
		boolean connected = NetworkUtil.isNetworkConnected(this);
		if (connected == false) {
			ScreenInfo.networkUnavailable = true;
			showNetworkErrorDialog();
		} else {
			ScreenInfo.networkUnavailable = false;
			showChannelPage();
		}
		return connected;
	}

	private void showNetworkErrorDialog() {
		NetworkFailedDialog dialog = new NetworkFailedDialog(this, R.style.ShoppingcartDeleteDialog, new NetworkFailedDialogListener(this));
		dialog.show();

	}

	/**
	 * If the package lookup fails, versionCode stays -1 and is sent as is. The URL combines the
	 * version, channel and deviceId, and the response is handled by LoginInfoCallback.
	 */
	private void saveLoginInfo() {
		StringRequestTask stringTask = new StringRequestTask(null);
		stringTask.setCallback(new LoginInfoCallback(this));
		int versionCode = -1;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		stringTask.execute(ApiUrls.getSaveLoginInfoUrl(versionCode, ScreenInfo.channel, ScreenInfo.deviceId));
	}

	/**
	 * One receiver is registered twice, once for each action. The single unregisterReceiver call
	 * in onDestroy removes both registrations.
	 */
	private void registerUpdateReceiver() {

		updateReceiver = new UpdateReceiver(this);
		registerReceiver(updateReceiver, new IntentFilter("b_update_complete"));
		registerReceiver(updateReceiver, new IntentFilter("b_getversion_complete"));
	}

	/**
	 * Only constructs a StartupTask with this activity; nothing else is called on it here.
	 */
	private void startStartupTask() {
		StartupTask task = new StartupTask(this);
	}

	/**
	 * Load IMEI deviceId,channel:渠道号
	 */
	private void loadDeviceInfo() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// May be null; onCreate checks for null or empty before calling saveLoginInfo.
		ScreenInfo.deviceId = telephonyManager.getDeviceId();
		int channel;
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// When the manifest meta-data has no CHANNEL entry, the default shown here is used,
			// and the same value is copied to frCode and screenType.
			channel = appInfo.metaData.getInt("CHANNEL", 63701);
			ScreenInfo.channel = channel;
			ScreenInfo.frCode = ScreenInfo.screenType = channel;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Window height is four rows plus three one-unit dividers plus the triangle. For example, with
	 * a row height of 100, a divider of 1 and a triangle of 30, the height is 400 + 3 + 30 = 433.
	 * The popup is created focusable, and its content view can take focus in touch mode, which
	 * lets the back-key listener receive key events. All four rows share one click listener.
	 */
	private void initMorePopup() {
		popupContentView = getLayoutInflater().inflate(R.layout.popup_more, null, false);
		popupContentView.setFocusableInTouchMode(true);
		initPopupLayout();
		int popUpWidth = ShopUtil.scaleWidth(230);
		int itemHeight = ShopUtil.scaleProportional(230, 100);
		int triangleHeight = ShopUtil.scaleProportional(48, 30);
		int popUpHeight = itemHeight * 4 + ShopUtil.scaleHeight(1) * 3 + triangleHeight;
		morePopup = new PopupWindow(popupContentView, popUpWidth, popUpHeight, true);
		morePopup.setAnimationStyle(R.style.AnimationFade);
		popupClickListener = new TitleMenuClickListener(this);
		popupContentView.findViewById(R.id.order_search).setOnClickListener(popupClickListener);
		popupContentView.findViewById(R.id.browse_history).setOnClickListener(popupClickListener);
		popupContentView.findViewById(R.id.receive_address).setOnClickListener(popupClickListener);
		popupContentView.findViewById(R.id.go_more).setOnClickListener(popupClickListener);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if (intent.getExtras() != null) {
			source = intent.getIntExtra("source", 0);
			firstComeIn = intent.getIntExtra("isFirstComeIn", 0);
		}

		// The splash bitmap is no longer shown, so recycling it here frees its pixel memory, and
		// the static field is cleared so it is not reused.
		if (SplashScreenActivityActivity.splashBitmap != null) {
			SplashScreenActivityActivity.splashBitmap.recycle();
			SplashScreenActivityActivity.splashBitmap = null;
		}
		// Both values being 0 means the display has not been measured yet in this process.
		if (ScreenInfo.screenWidth == 0 && ScreenInfo.screenHeight == 0) {
			ShopUtil.loadDisplayMetrics(this);
		}

		// Must run before saveLoginInfo, which sends deviceId and channel.
		loadDeviceInfo();
		// 加载布局
		setContentView(R.layout.activity_shopping_mall);
		fragmentManager = getSupportFragmentManager();

		cartManager = new ShoppingDao(this);
		initCartData();
		titleBar = (TitleBar) fragmentManager.findFragmentById(R.id.title_bar);

		titleBar.getView().getLayoutParams().width = ScreenInfo.screenWidth;
		titleBar.getView().getLayoutParams().height = ShopUtil.scaleHeight(91);
		titleBar.setTitleBarListener(this);
		// 获取通知栏高度值

		titleBar.getView().post(new HeaderHeightUpdater(this));
		if (firstComeIn == 1) {
			checkNetwork();
			startStartupTask();
			SplashImgAlarmReceiver.startAlarm(this);// 启动闹钟服务
			LogHelper.logError("GlobalStaticVar.IMEI====================" + ScreenInfo.deviceId);
			// A null or empty device ID skips sending the login info.
			if (ScreenInfo.deviceId != null && !ScreenInfo.deviceId.equals("")) {
				saveLoginInfo();
			}

		}
		registerReceivers();
		showChannelPage();
		initMorePopup();
		handleLaunchIntent(intent);
		registerUpdateReceiver();
		// The listener Vector is created only here, so cart notifications sent before this point
		// would fail. The title bar is notified before cartManager.
		exitTimer = new Timer();
		cartListeners = new Vector<CartChangeListener>();
		addListener(titleBar);
		addListener(cartManager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// A single placeholder item makes the menu key reach onMenuOpened, where MenuPopupDialog
		// is shown instead.
		menu.add("menu");
		LogHelper.logError("-------,meun create");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// Each receiver is unregistered only if it was registered and not already dropped, because
		// unregistering a receiver that is not registered throws.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
		}
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
		super.onDestroy();
		exitTimer.cancel();

		if (cartManager != null) {
			cartManager.close();
		}
		// The progress dialog lives in a static field of MoreFragment, so it is dismissed here if
		// it is still showing.
		if (MoreFragment.progressDialog != null && MoreFragment.progressDialog.isShowing()) {
			MoreFragment.progressDialog.dismiss();
		}

		resetGlobalFlags();
	}

	/**
	 * Each call toggles the dialog, creating it on first use. Home mode is set when the back stack
	 * is empty and sub-page mode otherwise. Returning false keeps the system menu panel closed.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		
		LogHelper.logError("opened======");

		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			if (menuDialog == null) {
				menuDialog = new MenuPopupDialog(this);
				setupMenuDialog();
				menuDialog.show();
			} else {
				if (menuDialog.isShowing()) {
					menuDialog.dismiss();
				} else {
					menuDialog.show();
				}
			}
			menuDialog.setHomeMode();
		} else {

			if (menuDialog == null) {
				menuDialog = new MenuPopupDialog(this);
				setupMenuDialog();
				menuDialog.show();
			} else {
				if (menuDialog.isShowing()) {
					menuDialog.dismiss();
				} else {
					menuDialog.show();
				}
			}
			menuDialog.setSubPageMode();
			LogHelper.logError("1   =====");
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void openOrderQuery() {
		BaseTitleFragment orderQueryFragment = null;
		orderQueryFragment = FragmentRouter.createPageFragment(false, 15, getString(R.string.orderQueryHome), null);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, orderQueryFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void openMore() {
		BaseTitleFragment moreFragment = FragmentRouter.createPageFragment(false, 24, getString(R.string.more), null);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, moreFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	/**
	 * The dialog is stored in MoreFragment's static field so that onDestroy can dismiss it.
	 */
	public void showLoadingDialog() {
		MoreFragment.progressDialog = DialogFactory.createDialog(this);
		MoreFragment.progressDialog.show();
		@SuppressWarnings("unused")
		StartupTask task = new StartupTask(this);
	}

	public void exitApp() {

		this.finish();
	}

	@Override
	public void onAction(FragmentActivity activity) {
		// With this flag set, the next resetSourceState sets sourceState to 0 and clears the flag.
		ScreenInfo.userChanged = true;
		ShopUtil.restartActivity(activity);
	}

	public synchronized void addListener(CartChangeListener listener) {
		// Null and duplicate listeners are ignored, so each listener is notified at most once per
		// change.
		if (listener != null && !cartListeners.contains(listener)) {
			cartListeners.addElement(listener);
		}
	}

	@Override
	public void onMoreClick(CheckableImageView button) {
		setupDismissListeners(button);
		morePopup.showAsDropDown(button);
	}

	public void notifyCartChanged(GoodsItem item) {
		// Synchronized with addListener so the list cannot change during the loop. Listeners run
		// on the caller's thread in the order they were registered.
		synchronized (this) {
			Iterator<CartChangeListener> it = cartListeners.iterator();
			while (it.hasNext()) {
				CartChangeListener listener = it.next();
				listener.onCartChanged(item);
			}
		}
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	public ShoppingDao getCartManager() {
		return cartManager;
	}

	protected void openWirelessSettings() {
		Intent intent;
		// 判断手机系统的版本 即API大于10 就是3.0或以上版本
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}
		startActivity(intent);
	}

	/**
	 * A user change always sets sourceState to 0 and clears the flag. Otherwise source 0 gives 0
	 * and any other value (for example 2) gives 3.
	 */
	protected void resetSourceState() {
		if (ScreenInfo.userChanged) {
			ScreenInfo.sourceState = 0;
			ScreenInfo.userChanged = false;
		} else {
			if (source == 0) {
				ScreenInfo.sourceState = 0;
			} else {
				ScreenInfo.sourceState = 3;
			}
		}
	}

	public void updateStatusBarHeight() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame is the status bar height; it is 0 if the window has
		// not been laid out yet.
		ScreenInfo.statusBarHeight = frame.top;
	}

	@Override
	public void onBackClick() {
		onBackPressed();
	}

	@Override
	public void onCartClick() {
		// The cast depends on FragmentRouter returning a ShoppingCartFragment for page 3. The cart
		// fragment reports checkable-item events back to this activity.
		ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) FragmentRouter.createPageFragment(false, 3, getString(R.string.shoppingcart), null);
		shoppingCartFragment.setListener(this);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, shoppingCartFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onSearchClick() {
		BaseTitleFragment searchFragment = FragmentRouter.createPageFragment(false, 11, getString(R.string.search), null);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, searchFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void setupMenuDialog() {
		menuDialog.setMenuListener(new MenuDialogListener(this));
	}

	public void adaptScreen() {
		ShopUtil.restartActivity(this);
	}

	/**
	 * At the root with no earlier press, a pending recommended-app count is used up and the back
	 * press proceeds. If the count is 0, a toast is shown, backPressCount becomes 1 and a reset
	 * task is scheduled for 3000 ms, after cancelling any previous task. A second press while the
	 * count is 1 takes the else branch, which adds any buy-now goods, resets the count and passes
	 * the press on, finishing the activity at the root. A negative recommendAppCount matches
	 * neither branch, so the press does nothing.
	 */
	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() == 0 && backPressCount == 0) {
			if (ScreenInfo.recommendAppCount > 0) {
				ScreenInfo.recommendAppCount--;
				addBuyNowGoods();
				super.onBackPressed();
			} else if (ScreenInfo.recommendAppCount == 0) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
				++backPressCount;
				if (exitTask != null) {
					exitTask.cancel();
				}
				exitTask = new BackPressResetTask(this);
				exitTimer.schedule(exitTask, 3000);
			}

		} else {
			addBuyNowGoods();
			backPressCount = 0;
			super.onBackPressed();
		}

	}

}
