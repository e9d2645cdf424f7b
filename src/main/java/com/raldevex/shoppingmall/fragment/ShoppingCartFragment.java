/*
 * Builds the shopping cart screen from the shared ScreenInfo.cartItems list, using an empty-cart
 * layout or a list layout with totals and a settle button. Each view creation resets the
 * cart-change listeners and starts one request: cart data for a non-empty cart, recommended goods
 * for an empty one. A horizontal recommended-goods strip, once bound, drives the left and right
 * arrows from its scroll-state callbacks. Checkout and item taps open the order or goods-detail
 * page by replacing the content container and adding to the back stack.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.adapter.GoodsYouLikeAdapter;
import com.raldevex.shoppingmall.adapter.ShoppingCartAdapter;
import com.raldevex.shoppingmall.global.Constants;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.listener.CartChangeListener;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.HorizontalListView;
import com.raldevex.shoppingmall.view.ScrollStateListener;
import com.raldevex.shoppingmall.vo.GoodsItem;
import com.raldevex.shoppingmall.vo.GoodsShort;

import java.util.List;
import java.util.Vector;

public class ShoppingCartFragment extends BaseTitleFragment implements View.OnClickListener,AdapterView.OnItemClickListener,ScrollStateListener{
	FragmentCallback listener;
	ShoppingCartAdapter cartAdapter;
	/**
	 * Found only in the non-empty layout, so both stay null for an empty cart.
	 */
	TextView sumNumText = null;
    TextView sumPriceText = null;
    private Button settleButton = null;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private HorizontalListView scrollList;
    /**
     * Read by bindScrollButtons to build the strip's adapter and by onItemClick to map a tapped
     * position to a goods id, so it must hold the list before either runs.
     */
    List<GoodsShort> recommendGoods;

    /**
     * Holds only the dialog of the most recent request, because each load overwrites it, and
     * onDestroy dismisses just this one.
     */
    Dialog loadingDialog = null;
    
    /**
     * Recreated empty by setupCart on every onCreateView, which drops listeners registered
     * earlier; addCartListener before the first setupCart would hit a null Vector.
     */
    private Vector<CartChangeListener> listeners;
    
	/**
	 * settleButton must already be found in the normal layout, which is the only branch that calls
	 * this.
	 */
	private void bindSettleButton(){
		settleButton.setOnClickListener(new CheckoutClickListener(this));
	}
	/**
	 * Changes the shared items, so every new cart view opens with all items selected, whatever was
	 * checked before.
	 */
	private void markAllChecked(){
		for(GoodsItem item:ScreenInfo.cartItems){
			item.setChecked(true);
		}
	}
	/**
	 * The view must contain both ids, or findViewById returns null and setVisibility throws.
	 */
	void hideRecommend(View parentView){
		LinearLayout recommend_goodslist_ll = (LinearLayout)parentView.findViewById(R.id.recommend_goodslist);
		LinearLayout recommended_txt_ll = (LinearLayout)parentView.findViewById(R.id.recommend_txt_ll);
		recommend_goodslist_ll.setVisibility(View.GONE);
		recommended_txt_ll.setVisibility(View.GONE);
	}
	/**
	 * Overwrites layout params in place before the inflated view is attached, so no extra layout
	 * request is needed. The casts fix each target's parent type: RelativeLayout for
	 * shoppingcart_empty_ll and recommend_goodslist, LinearLayout for the rest.
	 */
	private void layoutEmptyCart(ViewGroup parentView){
		RelativeLayout.LayoutParams cart_empty_rl_params = (RelativeLayout.LayoutParams)parentView.findViewById(R.id.shoppingcart_empty_ll).getLayoutParams();
		cart_empty_rl_params.width = ShopUtil.scaleWidth(720);
		cart_empty_rl_params.height = ShopUtil.scaleProportional(720,693);
		
		LinearLayout.LayoutParams empty_shopingcart_icon_params = (LinearLayout.LayoutParams)parentView.findViewById(R.id.empty_shopingcart_icon).getLayoutParams();
		empty_shopingcart_icon_params.topMargin = ShopUtil.scaleHeight(114);
		
		LinearLayout.LayoutParams emptycart_desc_params = (LinearLayout.LayoutParams)parentView.findViewById(R.id.empty_shoppingcart_text).getLayoutParams();
		emptycart_desc_params.topMargin = ShopUtil.scaleHeight(75);
		
		LinearLayout.LayoutParams actions_params = (LinearLayout.LayoutParams)parentView.findViewById(R.id.shoppingcart_goto_home).getLayoutParams();
		actions_params.topMargin = ShopUtil.scaleHeight(22);
		
		TextView recommend_tv = (TextView)parentView.findViewById(R.id.recommend_goods_tv);
		recommend_tv.setHeight(ShopUtil.scaleProportional(720,82));
		recommend_tv.setPadding(ShopUtil.scaleWidth(25), 0, 0, 0);
		
		RelativeLayout.LayoutParams recommend_goodslist_params = (RelativeLayout.LayoutParams)parentView.findViewById(R.id.recommend_goodslist).getLayoutParams();
		recommend_goodslist_params.height = ShopUtil.scaleHeight(245);
		
		// Same view whose params were set just above, now given bottom padding.
		LinearLayout recommend_goodslist_ll = (LinearLayout)parentView.findViewById(R.id.recommend_goodslist);
		recommend_goodslist_ll.setPadding(0, 0, 0, ShopUtil.scaleHeight(20));
		
		// These are the same left and right arrows that bindScrollButtons later wires to the
		// strip.
		ImageButton left_button = (ImageButton)parentView.findViewById(R.id.left);
		left_button.setPadding(ShopUtil.scaleHeight(10), 0, ShopUtil.scaleHeight(10), 0);
		ImageButton right_button = (ImageButton)parentView.findViewById(R.id.right);
		right_button.setPadding(ShopUtil.scaleHeight(10), 0, ShopUtil.scaleHeight(10), 0);
		
		LinearLayout.LayoutParams left_params = (LinearLayout.LayoutParams)left_button.getLayoutParams();
		left_params.width = ShopUtil.scaleWidth(41);
		
		LinearLayout.LayoutParams right_params = (LinearLayout.LayoutParams)right_button.getLayoutParams();
		right_params.width = ShopUtil.scaleWidth(41);
		
	}
	
	private void loadRecommendGoods(LayoutInflater inflater,ViewGroup container){
		// No cart request for a null or empty cart; the callback gets inflater and container so it
		// can build its own views.
		if(ScreenInfo.cartItems == null || ScreenInfo.cartItems.size() == 0) return;
		
		loadingDialog = DialogFactory.createDialog(getActivity());
		StringRequestTask goodsLoadTask = new StringRequestTask(loadingDialog);
		goodsLoadTask.setCallback(new ShoppingCartLoadCallback(this,inflater, container));
		
		// comma-separated ids of the cart items
        String goodsIds = "";
        // Kept so the separator test can compare against the last index.
        int size = ScreenInfo.cartItems.size();
        // Each item contributes getGoodsSubId(), and duplicates are kept. For example, sub-goods 5, 8,
        // 8 give "5,8,8".
        for(int i = 0 ; i < ScreenInfo.cartItems.size(); i++){
		  goodsIds += ScreenInfo.cartItems.get(i).getGoodsSubId();
		  // Separator after every id but the last, so a one-item cart sends its id alone.
		  if(i < size - 1){
			  goodsIds += ",";
		  }
	   }
		// The response goes to ShoppingCartLoadCallback, not back to this method.
		goodsLoadTask.execute(ApiUrls.getShoppingCartUrl(goodsIds));
	}
	private void initCartList(View parentView){
		ListView cartListView = (ListView)parentView.findViewById(R.id.shoppingcart_listview);

		markAllChecked();
		cartAdapter = new ShoppingCartAdapter(this,getActivity(),ScreenInfo.cartItems);
		cartAdapter.setTotalViews(sumNumText, sumPriceText);
		cartListView.setAdapter(cartAdapter);
	}
	
	/**
	 * Used only for the empty layout; root is handed to ProductListLoadCallback so it can fill
	 * that view.
	 */
	private void loadRecommendData(ViewGroup root){
		  loadingDialog = DialogFactory.createDialog(getActivity());
		  StringRequestTask goodsLoadTask = new StringRequestTask(loadingDialog);
		  goodsLoadTask.setCallback(new ProductListLoadCallback(this,root));

		  goodsLoadTask.execute(ApiUrls.getRecommendGoodsUrl());

  	}
	
	/**
	 * Must run first in onCreateView, because it creates the Vector that addCartListener needs. It
	 * registers the title bar, then the cart manager, which is the order notifyCartItemChanged
	 * calls them. The activity must be a ShoppingMallActivity or the casts throw.
	 */
	private void setupCart(LayoutInflater inflater,ViewGroup container){
		listeners = new Vector<CartChangeListener>();
		addCartListener(((ShoppingMallActivity)getActivity()).getTitleBar());
		addCartListener(((ShoppingMallActivity)getActivity()).getCartManager());
		
		loadRecommendGoods(inflater, container);
	}
	
	/**
	 * Needs recommendGoods set and a view holding left, right and myHscroll. This fragment becomes
	 * the scroll-state, item-click and button-click listener, so onScrollChanged, onItemClick and
	 * onClick depend on this binding.
	 */
	void bindScrollButtons(ViewGroup parentView){
		leftButton = (ImageButton)parentView.findViewById(R.id.left); 
        rightButton = (ImageButton)parentView.findViewById(R.id.right);
        scrollList = (HorizontalListView)parentView.findViewById(R.id.myHscroll);
        scrollList.setAdapter(new GoodsYouLikeAdapter(getActivity(),recommendGoods));
        scrollList.setOnScrollStateListener(this);
    	scrollList.setOnItemClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }
    /* 
     * 当列表活动结束时
     */
    @Override
    public void onScrollEnd(){
    	// Both arrows are hidden once scrolling ends, whatever position the list stopped at.
    	leftButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
    }
	 /**
	  * Returns true when at least one cart item has checked set, and false for an empty cart.
	  */
	 protected boolean hasCheckedItems(){
		  // Counts every checked item rather than stopping at the first; any count above zero
		  // passes.
		  int count = 0;
   	      for(GoodsItem item:ScreenInfo.cartItems){
   		    if(item.isChecked()){
   			   count++;
   		     }
   	      }
   	      return count > 0;
	}
     
	 /**
	  * Tags the order page as coming from the cart under the key goFrom; the back-stack entry lets
	  * Back return here.
	  */
	 public void goToOrder(){
		OrderFragment order_fragment = null;
		Bundle bundle = new Bundle();
		bundle.putInt("goFrom", Constants.goFromCart);
		order_fragment = (OrderFragment) FragmentRouter
		.createPageFragment(false, 4, getString(R.string.order), bundle);
		FragmentTransaction tx = getActivity().getSupportFragmentManager()
				.beginTransaction();
		tx.replace(R.id.content, order_fragment);
		tx.addToBackStack(null);
		tx.commit();
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setupCart(inflater, container);
		ViewGroup rootView = null;
		
		// cartItems must be non-null here, unlike loadRecommendGoods, which tolerates null.
		if(ScreenInfo.cartItems.size() == 0){  //购物车为空
			rootView = (ViewGroup)inflater.inflate(R.layout.shoppingcart_empty,container,false);
			// A null listener still marks the root clickable, so taps on empty areas are consumed
			// instead of reaching views beneath.
			rootView.setOnClickListener(null);
			
			layoutEmptyCart(rootView);
		    TextView button = (TextView)rootView.findViewById(R.id.shoppingcart_goto_home);
		    // On first creation the go-home button uses CancelClickListener, while
		    // rebuildEmptyView uses ConfirmClickListener.
		    button.setOnClickListener(new CancelClickListener(this));

		    loadRecommendData(rootView);
			return rootView;
		}
		
		rootView = (ViewGroup)inflater.inflate(R.layout.shoppingcart_normal,container,false);
		rootView.setOnClickListener(null);
		
		// Must be found before initCartList, which hands these two views to the adapter.
		sumNumText = (TextView)rootView.findViewById(R.id.shoppingcart_sum_num);
        sumPriceText = (TextView)rootView.findViewById(R.id.shoppingcart_sum_prices);
        settleButton = (Button)rootView.findViewById(R.id.btn_settle_accounts);
        
        RelativeLayout shoppingcart_sum_rl = (RelativeLayout)rootView.findViewById(R.id.shoppingcart_sum_below);
        RelativeLayout.LayoutParams shoppingcart_sum_rl_params = (RelativeLayout.LayoutParams)shoppingcart_sum_rl.getLayoutParams();
        shoppingcart_sum_rl_params.height = ShopUtil.scaleHeight(170);
        shoppingcart_sum_rl.setPadding(ShopUtil.scaleHeight(36), 0, ShopUtil.scaleHeight(66), 0);
        
        LinearLayout goodsSumPriceLL = (LinearLayout)rootView.findViewById(R.id.goodsSumPriceLL);
        LinearLayout.LayoutParams goodsSumPriceLL_params = (LinearLayout.LayoutParams)goodsSumPriceLL.getLayoutParams();
        goodsSumPriceLL_params.topMargin = ShopUtil.scaleHeight(18);
        
		// markAllChecked runs inside before the adapter is built, so the total update on the next
		// line sees every item checked.
		initCartList(rootView);
		
		ShopUtil.updateCartTotal(sumNumText, sumPriceText);
		// Only after settleButton is found at the top of this branch, or the bind throws.
		bindSettleButton();
		
		return rootView;
	}
	
	/**
	 * Replaces the fragment's current content with the empty layout inside the existing root.
	 * getView() must be non-null, so this only works after onCreateView has returned.
	 */
	protected void rebuildEmptyView(LayoutInflater inflater, ViewGroup container){
		((ViewGroup)getView()).removeAllViewsInLayout();
		
		// container supplies layout params only; attach is false because the view is added to the
		// root below.
		ViewGroup emptyView = (ViewGroup)inflater.inflate(R.layout.shoppingcart_empty,container,false);
		//禁止容器下面的view点击
		emptyView.setOnClickListener(null);
		layoutEmptyCart(emptyView);
		TextView button = (TextView)emptyView.findViewById(R.id.shoppingcart_goto_home);
		button.setOnClickListener(new ConfirmClickListener(this));
		loadRecommendData(emptyView);

		
		((ViewGroup)getView()).addView(emptyView);
	}
	
	public void setListener(FragmentCallback callback){
		listener = callback;
	}
	/**
	 * Ignores null and already-registered listeners, so registering one twice still notifies it
	 * once per change.
	 */
	public void addCartListener(CartChangeListener listener){
		if(listener != null && !listeners.contains(listener)){
		   listeners.addElement(listener);
		}
	}
	
	/**
	 * Calls each listener in registration order with the changed item, holding the fragment's own
	 * lock while it does so.
	 */
	public void notifyCartItemChanged(GoodsItem item){
		// A listener must not register another listener from onCartChanged, because the Vector's
		// iterator would then throw ConcurrentModificationException.
		synchronized(this){
		for(CartChangeListener listener:listeners){
			listener.onCartChanged(item);
		}
		}
	}

	
	@Override
	public void onScrollChanged(int direction) {
		LogHelper.logError("direction=====================" + direction);
		
		// The scroll states at left, at right, in the middle and not needed map to: only right shown, only left shown, both shown, both hidden.
		// Any other code leaves the arrows unchanged.
		switch(direction){
		    
			case HorizontalListView.SCROLL_AT_LEFT:  //从最左到向右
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
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Dismissing a dialog that is still showing keeps its window from leaking when the
		// activity goes away; only the last request's dialog is tracked.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the arrow buttons reach here; scrollList is set in bindScrollButtons, which also
		// attaches this listener.
		switch(v.getId()){
		   case R.id.left:
		      scrollList.scrollLeft();
		      break;
		   case R.id.right:
		      scrollList.scrollRight();
		      break;
		   default:
		      break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes recommendGoods directly.
		Bundle bundle = new Bundle();
		// A position past the end of recommendGoods throws IndexOutOfBoundsException.
		bundle.putInt("goodsId",
				recommendGoods.get(position).getGoodsId());

		GoodsDetailFragment goods_detail_fragment = (GoodsDetailFragment) FragmentRouter
				.createPageFragment(false, 1,  getString(R.string.goods_detail),
						bundle);
		// The detail page replaces the content container and is added to the back stack, so Back
		// returns to the cart.
		FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();

		tx.replace(R.id.content, goods_detail_fragment);
		tx.addToBackStack(null);
		tx.commit();
		
	}

	
}
