/*
 * Binds the cart's GoodsItem list to shoppingcart_listview_item rows and carries out every change
 * to the cart. getView attaches per-position listeners for check, minus, plus and remove. They
 * reach back into the package-visible cartItems, totalPriceView and totalCountView fields. A
 * quantity change or removal refreshes the list, writes the totals through
 * ShopUtil.updateCartTotal and informs each CartChangeListener; the constructor registers the host
 * activity's title bar and cart manager as the first two. Removing the last item replaces the
 * whole cart page through FragmentRouter. A remember flag in SharedPreferences decides whether a
 * removal asks for confirmation first.
 */
package com.raldevex.shoppingmall.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.fragment.FragmentCallback;
import com.raldevex.shoppingmall.fragment.FragmentRouter;
import com.raldevex.shoppingmall.fragment.ShoppingCartFragment;
import com.raldevex.shoppingmall.listener.CartChangeListener;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.CheckableImageView;
import com.raldevex.shoppingmall.view.DeleteCartDialog;
import com.raldevex.shoppingmall.vo.GoodsItem;

import java.util.List;
import java.util.Vector;

public class ShoppingCartAdapter extends BaseAdapter implements FragmentCallback {

	/**
	 * The caller's list is held by reference, so removals here also change it.
	 */
	List<GoodsItem> cartItems = null;

	/**
	 * These stay null until setTotalViews supplies them. Every totals update writes into them.
	 */
	TextView totalPriceView;
	TextView totalCountView;

	private ImageLoader imageLoader = null;
	private ShoppingCartFragment fragment = null;
	private Context context;

	private LayoutInflater inflater;

	/**
	 * Guarded by synchronizing on this adapter, both in addChangeListener and in
	 * notifyChangeListeners.
	 */
	private Vector<CartChangeListener> changeListeners;

	public ShoppingCartAdapter(ShoppingCartFragment fragment,
							   Context applicationContext, List<GoodsItem> cartItems) {
		this.inflater = (LayoutInflater) applicationContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cartItems = cartItems;
		imageLoader = new ImageLoader(applicationContext);
		this.fragment = fragment;
		this.context = applicationContext;

		this.changeListeners = new Vector<CartChangeListener>();

		// The fragment's getActivity() must be a ShoppingMallActivity, or this cast throws. Its title bar
		// and cart manager then hear every quantity change and removal.
		this.addChangeListener(((ShoppingMallActivity)this.fragment.getActivity()).getTitleBar());

		this.addChangeListener(((ShoppingMallActivity)this.fragment.getActivity()).getCartManager());

	}

	/**
	 * commit() writes synchronously, so isRemembered sees the new
	 * value right away.
	 */
	void setRemembered(boolean remembered) {
		// The file name and key must match isRemembered, or the saved choice would never be read.
		SharedPreferences mPreferences = this.context.getSharedPreferences(
				"shoppingcart_remember", Context.MODE_PRIVATE);

		mPreferences.edit().putBoolean("remember", remembered)
				.commit();
	}

	/**
	 * goodsNum is set to 0 and listeners are told before the item leaves the list, so they see it as
	 * emptied. An empty cart rebuilds the whole cart page instead of refreshing the list.
	 */
	final void removeItem(int position) {
		cartItems.get(position).setGoodsNum(0);
		this.notifyChangeListeners(cartItems.get(position));
		cartItems.remove(position);
		// The position must be valid at click time, or get throws before anything changes.
		if (cartItems.size() == 0) {
			this.showCartFragment();
		} else {
			this.notifyDataSetChanged();
			ShopUtil.updateCartTotal(totalPriceView, totalCountView);
		}
	}

	final boolean isRemembered() {
		SharedPreferences mPreferences = context.getSharedPreferences(
				"shoppingcart_remember",
				Context.MODE_PRIVATE);
		// The default is false, so removals show the dialog until a confirmation saves true.
		return mPreferences.getBoolean("remember", false);
	}

	public void showCartFragment()
	{
		// A new cart page is built, and this adapter is registered as its FragmentCallback.
		ShoppingCartFragment page = (ShoppingCartFragment) FragmentRouter
                .createPageFragment(false,
                        3, fragment.getString(
                        R.string.shoppingcart), null);

		page.setListener(this);

		FragmentTransaction fragmentTransaction = fragment.getFragmentManager()
				.beginTransaction();

		fragmentTransaction.replace(R.id.content, page);

		// One back-stack entry is popped and one is added, so repeatedly emptying the cart does
		// not grow the back stack.
		fragment.getFragmentManager().popBackStack();
		fragmentTransaction.addToBackStack(null);

		// Commit the transaction
		fragmentTransaction.commit();
	}
	
	/**
	 * The dialog gets a CartDeleteDialogListener for this position. That listener later calls
	 * removeItem and setRemembered.
	 */
	protected void confirmRemove(int selectPosition) {
		new DeleteCartDialog(fragment.getActivity(),R.style.ShoppingcartDeleteDialog,
				new CartDeleteDialogListener(this,selectPosition))
				.show();

	}
	
	public void setTotalViews(TextView totalPriceView, TextView totalCountView)
	{
		this.totalPriceView = totalPriceView;
		this.totalCountView = totalCountView;
	}

	@Override
	public void onAction(android.support.v4.app.FragmentActivity activity) {
		// A null activity is ignored. Otherwise that activity is restarted.
		if (activity != null) {
			ShopUtil.restartActivity(activity);
		}
		
	}

	/**
	 * 添加购物车变化回调监听
     */
	public synchronized void addChangeListener(CartChangeListener l) {
		// Null listeners and ones already present (by equals) are ignored. The order of
		// registration is kept.
		if (l != null && !changeListeners.contains(l)) {
			changeListeners.addElement(l);
		}
	}

	/**
	 * 购物车变化时，集中回调
     */
	public void notifyChangeListeners(GoodsItem obj) {
		// Listeners are called in registration order: the title bar, then the cart manager, then
		// any added later.
		synchronized (this) {
			for (CartChangeListener l : changeListeners) {
				l.onCartChanged(obj);
			}
		}
	}

	@Override
	public int getCount() {
		return cartItems.size();
	}

	@Override
	public Object getItem(int position) {
		return cartItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shoppingcart_listview_item,
					null);
			holder = new CartItemHolder(this);

			holder.checkBox = (CheckableImageView) convertView
					.findViewById(R.id.shoppingcart_check);

			holder.goodsImage = (ImageView) convertView
					.findViewById(R.id.shoppingcart_goods_img);

			holder.goodsName = (TextView) convertView
					.findViewById(R.id.shoppingcart_goods_name);

			holder.subGoodsView = (TextView) convertView
					.findViewById(R.id.shoppingcart_sub_goods);
	
			holder.priceView = (TextView) convertView
					.findViewById(R.id.shoppingcart_goods_price);

			holder.activityLayout = (RelativeLayout) convertView
					.findViewById(R.id.activityrl);

			holder.giftLayout = (RelativeLayout) convertView
					.findViewById(R.id.giftrl);

			holder.minusButton = (ImageView) convertView
					.findViewById(R.id.shoppingcart_minus_goods);
	
			holder.numberEdit = (EditText) convertView
					.findViewById(R.id.shoppingcart_goods_num);

			holder.addButton = (ImageView) convertView
					.findViewById(R.id.shoppingcart_add_goods);

			holder.removeButton = (Button) convertView
					.findViewById(R.id.shoppingcart_remove_goods);

			holder.priceDescribeView = (TextView) convertView
					.findViewById(R.id.shoppingcart_goods_price_describe);
			convertView.setTag(holder);
		} else {
			holder = (CartItemHolder) convertView.getTag();
		}

		// New listener objects are made on every bind, because each captures a position and a
		// recycled row may now show a different item.
		holder.checkBox.setOnClickListener(new  CartCheckListener(this,position));
		holder.minusButton
				.setOnClickListener(new CartMinusListener(this,position));
		holder.addButton
				.setOnClickListener(new CartPlusListener(this,position));

		holder.removeButton.setOnClickListener(new CartRemoveListener(this,position));
		// The check state is restored from the model, because a recycled view keeps the last row's
		// state.
		holder.checkBox.setChecked(cartItems.get(position).isChecked());

		imageLoader.display(
				cartItems.get(position).getGoodsImage(), holder.goodsImage,
				ShopUtil.scaleWidth(177), ShopUtil.scaleWidth(177), 3);

		holder.goodsName.setText(cartItems.get(position).getGoodsName());

		holder.subGoodsView.setText(cartItems.get(position).getGoodsSubName());

		// The activity price is used only when the item has an activity and an activity price above
		// 0. Otherwise getPrice() is shown.
		float price = cartItems.get(position).getPrice();
		// Example: with price 99.0, hasActivity true and activityPrice 79.0, the row shows ￥79.0
		// in the pressed color. With activityPrice 0 it shows ￥99.0 in the normal color.
		if (cartItems.get(position).isHasActivity()
				&& cartItems.get(position).getActivityPrice() > 0) {
			price = cartItems.get(position).getActivityPrice();
			holder.priceDescribeView.setText(context
					.getText(R.string.mmbactivitypricedescribe));
			holder.priceDescribeView.setTextColor(context.getResources()
					.getColor(R.color.nav_txt_color_pressed));
			holder.priceView.setTextColor(context.getResources().getColor(
					R.color.nav_txt_color_pressed));
		} else {
			holder.priceDescribeView.setText(context
					.getText(R.string.mmbpricedescribe));
			holder.priceDescribeView.setTextColor(context.getResources()
					.getColor(R.color.nav_txt_color_normal));
			holder.priceView.setTextColor(context.getResources().getColor(
					R.color.nav_txt_color_normal));
		}
		// Concatenating the float adds its default string form, so 79.0f appears as ￥79.0.
		holder.priceView.setText("￥" + price);

		// The activity badge depends only on hasActivity, even when the activity price is 0.
		if (cartItems.get(position).isHasActivity()) {
			holder.activityLayout.setVisibility(View.VISIBLE);
		} else {
			holder.activityLayout.setVisibility(View.GONE);
		}

		if (cartItems.get(position).isHasGift()) {
			holder.giftLayout.setVisibility(View.VISIBLE);
		} else {
			holder.giftLayout.setVisibility(View.GONE);
		}

		// The field only displays the count. This adapter sets no text listener, so typed values
		// never reach goodsNum.
		holder.numberEdit.setText(String.valueOf(cartItems.get(position)
				.getGoodsNum()));

		LinearLayout ll = (LinearLayout) convertView
				.findViewById(R.id.shoppingcart_main_ll);
		ll.setPadding(0, ShopUtil.scaleHeight(15), 0,
				ShopUtil.scaleHeight(14));

		LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) ll
				.getLayoutParams();
		llParams.height = ShopUtil.scaleProportional(720, 225);
		
		holder.checkBox.setPadding(ShopUtil.scaleWidth(16), 0,
				ShopUtil.scaleWidth(16), 0);

		RelativeLayout llLayout = (RelativeLayout) convertView
				.findViewById(R.id.shoppingcart_goods_img_rl);
		// The image frame is 191 design units: 177 for the image plus 7 of padding on each side.
		llLayout.setPadding(ShopUtil.scaleWidth(7), ShopUtil.scaleWidth(7),
				ShopUtil.scaleWidth(7), ShopUtil.scaleWidth(7));
		LinearLayout.LayoutParams llLayoutParams = (LinearLayout.LayoutParams) llLayout
				.getLayoutParams();
		llLayoutParams.rightMargin = ShopUtil.scaleWidth(23);

		llLayoutParams.width = ShopUtil.scaleWidth(191);
		llLayoutParams.height = ShopUtil.scaleWidth(191);

		holder.goodsImage.getLayoutParams().width = ShopUtil.scaleWidth(177);
		holder.goodsImage.getLayoutParams().height = ShopUtil.scaleWidth(177);

		View subLayout = convertView
				.findViewById(R.id.sc_sub_goods_rl);
		LinearLayout.LayoutParams subLayoutParams = (LinearLayout.LayoutParams) subLayout
				.getLayoutParams();
		// The sub-goods row, gift badge and activity badge all use the same 91 by 42 proportional
		// size.
		subLayoutParams.height = ShopUtil.scaleProportional(91, 42);

		LinearLayout.LayoutParams giftParams = (LinearLayout.LayoutParams) holder.giftLayout
				.getLayoutParams();
		giftParams.rightMargin = ShopUtil.scaleWidth(14);
		giftParams.width = ShopUtil.scaleWidth(91);
		giftParams.height = ShopUtil.scaleProportional(91, 42);

		View gift = convertView
				.findViewById(R.id.shoppingcart_gift);
		RelativeLayout.LayoutParams giftImageParams = (RelativeLayout.LayoutParams) gift
				.getLayoutParams();
		giftImageParams.rightMargin = ShopUtil.scaleWidth(12);

		LinearLayout.LayoutParams activityParams = (LinearLayout.LayoutParams) holder.activityLayout
				.getLayoutParams();
		activityParams.rightMargin = ShopUtil.scaleWidth(14);
		activityParams.width = ShopUtil.scaleWidth(91);
		activityParams.height = ShopUtil.scaleProportional(91, 42);

		View act = convertView
				.findViewById(R.id.shoppingcart_activity);
		RelativeLayout.LayoutParams activityImageParams = (RelativeLayout.LayoutParams) act
				.getLayoutParams();
		activityImageParams.rightMargin = ShopUtil.scaleWidth(12);

		View priceLayout = convertView
				.findViewById(R.id.sc_price_ll);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) priceLayout
				.getLayoutParams();
		layoutParams.bottomMargin = ShopUtil.scaleHeight(10);

		// This padding places the stepper icons 22 units from the count field between them.
		holder.minusButton.setPadding(0, 0, ShopUtil.scaleWidth(22), 0);
		holder.addButton.setPadding(ShopUtil.scaleWidth(22), 0, 0, 0);

		RelativeLayout.LayoutParams deleteButtonParams = (RelativeLayout.LayoutParams) holder.removeButton
				.getLayoutParams();
		deleteButtonParams.rightMargin = ShopUtil.scaleWidth(64);

		return convertView;
	}

}
