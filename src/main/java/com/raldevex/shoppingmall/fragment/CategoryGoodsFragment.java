/*
 * Shows a pull-to-refresh page of categories with a banner of hot goods, for source 1 or 2 taken
 * from the "detailSource" argument. onCreateView inflates the layout and calls setupContent, which
 * resets the lists, starts the first download with CategoryGoodsLoadCallback and wires up the
 * grid, the failed view and the footer. showContent, showFailed, setupBanner and the two footer
 * methods switch what the page shows. The banner can auto-scroll on its own thread through
 * AutoScrollRunnable, with bannerIndex and advanceBanner. ScreenInfo flags allow only one such
 * thread per source. onDestroyView clears the active and dataLoaded flags.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.CategoryAdapter;
import com.raldevex.shoppingmall.adapter.ImagePagerAdapter;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.banner.BannerDotsListener;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.MyGridView;
import com.raldevex.shoppingmall.view.NetworkFailedView;
import com.raldevex.shoppingmall.view.PullToRefreshScrollView;
import com.raldevex.shoppingmall.vo.Category;
import com.raldevex.shoppingmall.vo.CategoryGoods;
import com.raldevex.shoppingmall.vo.GoodsShort;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CategoryGoodsFragment extends BaseTitleFragment implements View.OnClickListener {
	

	private View rootView;

	PullToRefreshScrollView pullRefreshScrollView;

	ScrollView scrollView = null;
	
	/**
	 * Set true in setupContent and false in onDestroyView.
	 */
	boolean active = true;

	float downX = 0;
	float downY = 0;

	float currentX = 0;
	float currentY = 0;
	
	

	private NetworkFailedView failedView;
	

	 /**
	  * The current banner page, kept between 0 and dotViews.length-1. It is atomic so that a
	  * thread other than the UI thread can share it.
	  */
	 AtomicInteger bannerIndex = new AtomicInteger(0);
	 
	 
    /**
     * One indicator per banner image, rebuilt by showBanner. advanceBanner uses its length as the
     * page count, so showBanner must have run first.
     */
    private ImageView[] dotViews = null;
    
    ViewPager bannerPager = null;
    BannerDotsListener dotListener = null;
	
    private AdapterView.OnItemClickListener itemClickListener;

    
    private Thread bannerThread;

    boolean dataLoaded;
    
	private StringRequestTask downloadTask;

	Dialog loadingDialog = null;

	 ArrayList<Category> categoryList = null;
	
	CategoryGoods categoryGoods = null;
	
	int source = 0;
	
	MyGridView goodsGrid;
	
	CategoryAdapter adapter;

	
	View contentView;
	
	TextView noDataText;
	
	TextView footerText;
	
	/**
     * Moves the banner index to the next page, wrapping around at the end,
     * then waits three seconds.
     */
    final void advanceBanner() {
        // The index wraps by subtracting the page count. With 3 pages, index 2 becomes 3, which is
        // greater than 2, so 3 is subtracted and it returns to 0.
        bannerIndex.incrementAndGet();
        if (bannerIndex.get() > dotViews.length-1) {
            bannerIndex.getAndAdd(-dotViews.length);
        }
        try {
            // Blocks the calling thread for three seconds. An interrupt is only logged, so the
            // caller carries on.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            
            e.printStackTrace();
        }
        
    }
    
    /**
     * A Handler subclass that holds this fragment, created when the fragment itself is
     * constructed.
     */
    final Handler handler = new BannerHandler(this);
    
    

	
	

private ImageLoader imageLoader = null;


	/**
	 * Retry path from the failed view. It sends the same request as setupContent but keeps the
	 * loaded lists, passing the current category count to the URL builder. Any source other than 1
	 * or 2 sends no request.
	 */
	private void loadGoods(){
		if(loadingDialog == null){
			loadingDialog = DialogFactory.createDialog(getActivity());
		}
		downloadTask = new StringRequestTask(loadingDialog);
		downloadTask.setCallback(new CategoryGoodsLoadCallback(this));
		if(source == 1){
			downloadTask.execute(ApiUrls.getPhoneAndHotGoodsUrl(categoryList.size()));
		}
		else if(source == 2){
			downloadTask.execute(ApiUrls.getAccessoryAndHotGoodsUrl(categoryList.size()));
		}
	}
	/**
	 * The lists are replaced before the request is built, so the first request always passes a
	 * category count of 0.
	 */
	private void setupContent(final LayoutInflater inflater, final ViewGroup container) {
		dataLoaded = true;
		active = true;
		categoryList = new ArrayList<Category>();
		hotGoodsList = new ArrayList<GoodsShort>();
		if(loadingDialog == null){
			loadingDialog = DialogFactory.createDialog(getActivity());
		}
		downloadTask = new StringRequestTask(loadingDialog);
		downloadTask.setCallback(new CategoryGoodsLoadCallback(this));
		if(source == 1){
			downloadTask.execute(ApiUrls.getPhoneAndHotGoodsUrl(categoryList.size()));
		}
		else if(source == 2){
			downloadTask.execute(ApiUrls.getAccessoryAndHotGoodsUrl(categoryList.size()));
		}
		
		pullRefreshScrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.pull_refresh_scrollview);
		pullRefreshScrollView.setHorizontalFadingEdgeEnabled(false);
		pullRefreshScrollView.setVerticalFadingEdgeEnabled(false);

		scrollView = pullRefreshScrollView.getRefreshableView();
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setVerticalFadingEdgeEnabled(false);
		
		 contentView = inflater.inflate(R.layout.category_seller_show, container, false);

		// A ScrollView accepts only one direct child, so any earlier child is removed before
		// contentView is added.
		scrollView.removeAllViews();
		scrollView.addView(contentView);
		 goodsGrid = (MyGridView) contentView.findViewById(R.id.gridview);// 找到GridView
		// The padding on all four sides and both spacings use scaleWidth, so vertical gaps follow
		// the screen width too.
		goodsGrid.setPadding(ShopUtil.scaleWidth(14), ShopUtil.scaleWidth(14), ShopUtil.scaleWidth(14), ShopUtil.scaleWidth(14));// 设置内边距
		goodsGrid.setHorizontalSpacing(ShopUtil.scaleWidth(14));// 设置每个元素在水平放下方向上的距离
		goodsGrid.setVerticalSpacing(ShopUtil.scaleWidth(14));// 设置每个元素在竖直方向上的距离
		
	    
		adapter = new CategoryAdapter(getActivity());// 创建并实例化GridViewAdapter
		adapter.setItems(categoryList);// 为GridViewAdapter添加数据
		goodsGrid.setAdapter(adapter);// 设置GridViewAdapter
		
		initItemClickListener();
		goodsGrid.setOnItemClickListener(itemClickListener);// 设置GridView的点击监听器
		
		// The failed view starts hidden. Its clicks reach onClick, which calls loadGoods.
		failedView = (NetworkFailedView) contentView.findViewById(R.id.failedpage_ll);
		failedView.setVisibility(View.GONE);
		failedView.setOnClickListener(this);
		
		noDataText = (TextView) contentView.findViewById(R.id.tv_goods_list_no_data_all);
		footerText = (TextView) contentView.findViewById(R.id.tv_footerlayout);
		footerText.setVisibility(View.GONE);
		// This first listener is replaced by RetryClickListener when showRefreshFooter runs.
		footerText.setOnClickListener(new ReloadClickListener(this));
		
		pullRefreshScrollView.setOnRefreshListener(new OuterRetryListener(this));
	}
	
	/**
	 * Runs without a dialog (null is passed), so the reload is silent. It reports to
	 * HotGoodsLoadCallback with the current category count.
	 */
	public void reloadData(){
		downloadTask = new StringRequestTask(null);
		downloadTask.setCallback(new HotGoodsLoadCallback(this));
		if(source == 1){
			downloadTask.execute(ApiUrls.getPhoneAndHotGoodsUrl(categoryList.size()));
		}
		else if(source == 2){
			downloadTask.execute(ApiUrls.getAccessoryAndHotGoodsUrl(categoryList.size()));
		}
	}
	
	/**
	 * Turns pull-down back on and shows every section that showFailed hid, and also the grid. A
	 * footer left visible from an earlier state is hidden.
	 */
	public void showContent(){
		pullRefreshScrollView.canPullDown = true;
		failedView.setVisibility(View.GONE);
		View aboveLine = contentView.findViewById(R.id.partline_above);
		View belowLine = contentView.findViewById(R.id.partline_below);
		aboveLine.setVisibility(View.VISIBLE);
		belowLine.setVisibility(View.VISIBLE);
		goodsGrid.setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.headerlayout).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.ll_category_goods).setVisibility(View.VISIBLE);
		if(footerText.getVisibility() == View.VISIBLE){
			footerText.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Pull-down is disabled so the user cannot refresh an empty page. The header, separators and
	 * category block are hidden behind the failed view.
	 */
	public void showFailed(){
		pullRefreshScrollView.canPullDown = false;
		View aboveLine = contentView.findViewById(R.id.partline_above);
		View belowLine = contentView.findViewById(R.id.partline_below);
		aboveLine.setVisibility(View.GONE);
		belowLine.setVisibility(View.GONE);
		View viewGroup = contentView.findViewById(R.id.ll_category_goods);
		viewGroup.setVisibility(View.GONE);
		View header = contentView.findViewById(R.id.headerlayout);
		header.setVisibility(View.GONE);
		failedView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Needs hotGoodsList filled and bannerPager found by setupBanner. It builds one image and one
	 * dot per hot-goods entry, then attaches the adapter and the listeners.
	 */
	private void showBanner(ViewGroup viewGroup){
		
		// Dots from an earlier call are cleared so that the new set replaces them rather than
		// adding to them.
		if (viewGroup!=null&&viewGroup.getChildCount()>0) {
			viewGroup.removeAllViewsInLayout();
		}
		
		List<View> views = new ArrayList<View>();
				for (int i = 0; i < hotGoodsList.size(); i++) {
					ImageView image = new ImageView(getActivity());
					image.setScaleType(ImageView.ScaleType.FIT_CENTER);
					// Each image is requested at the same scaled 720 by 260-proportion size that
					// setupBanner gives the pager.
					imageLoader.display(
							hotGoodsList.get(i).getActivityImageUrl(),
							image,ShopUtil.scaleWidth(720),
							ShopUtil.scaleProportional(720, 260), 0);
					views.add(image);
				}
				dotViews = new ImageView[views.size()];
				for (int i = 0; i < views.size(); i++) {
					ImageView dotView = new ImageView(getActivity());
					dotView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					dotParams.gravity = Gravity.CENTER_VERTICAL;
					dotParams.leftMargin = ShopUtil.scaleWidth(14);
					dotView.setLayoutParams(dotParams);
					dotViews[i] = dotView;
					// The dot is marked for whatever item the pager shows at this moment, before
					// the adapter is replaced.
					if (i == bannerPager.getCurrentItem()) {
						dotViews[i]
								.setBackgroundResource(R.drawable.banner_dian_focus);
					} else {

						dotViews[i]
								.setBackgroundResource(R.drawable.banner_dian_blur);
					}
					viewGroup.addView(dotViews[i]);
					// Each dot's listener gets its index i.
					dotViews[i].setOnClickListener(new NavTabClickListener(this,i));
				}
		

			ImagePagerAdapter adapter = new ImagePagerAdapter(views);
		
		bannerPager.setAdapter(adapter);
		dotListener = new BannerDotsListener(dotViews);
		bannerPager.setOnPageChangeListener(dotListener);
		// Every rebuild returns the banner to the first page.
		bannerPager.setCurrentItem(0);
		bannerPager.setOnTouchListener(new NavTouchListener(this));
		// start at most one auto-scroll thread per banner type
		if (source == 1) {
			// The flags are static in ScreenInfo, so they outlive this fragment instance, and this
			// class only ever sets them. A single banner image never starts a thread.
			if(dotViews.length>1 && !ScreenInfo.phoneBannerStarted){
				bannerThread = new Thread(new AutoScrollRunnable(this));
				ScreenInfo.phoneBannerStarted = true;
				bannerThread.start();
			}
		}
		else if (source == 2) {
			if(dotViews.length>1 && !ScreenInfo.accessoryBannerStarted){
				bannerThread = new Thread(new AutoScrollRunnable(this));
				ScreenInfo.accessoryBannerStarted= true;
				bannerThread.start();
			}
		}
	}

	
	/**
	 * Must run after hotGoodsList is filled. It sizes the pager to a scaled width of 720 with a
	 * height in the 720 by 260 proportion, and the dot row to a scaled height of 30, before
	 * building the banner.
	 */
	public void setupBanner(){
		
	    bannerPager = (ViewPager) 
	    		scrollView.findViewById(R.id.hot_goods_pager);
	    RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();
	    pagerParams.topMargin = ShopUtil.scaleHeight(9);
	    pagerParams.width = ShopUtil.scaleWidth(720);
	    pagerParams.height = ShopUtil.scaleProportional(720, 260);
	    ViewGroup viewGroup = (ViewGroup) scrollView.findViewById(R.id.viewGroup);
	    RelativeLayout.LayoutParams dotsParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
	    dotsParams.height = ShopUtil.scaleHeight(30);
	    showBanner(viewGroup);
	}
	
	/**
	 * The footer becomes clickable with RetryClickListener. Scrolling is posted because the
	 * now-visible footer has not been laid out yet.
	 */
	public void showRefreshFooter(){
		footerText.setText("点击刷新");
		footerText.setVisibility(View.VISIBLE);
		footerText.setClickable(true);
		footerText.setOnClickListener(new RetryClickListener(this));
		footerText.post(new ScrollToBottomRunnable(this));
	}
	
	/**
	 * The text depends on the source; for any other source the previous text stays. The footer is
	 * made not clickable.
	 */
	public void showAllLoadedFooter(){
		if(source == 1){
			footerText.setText(R.string.already_all_phone_category);
		}
		else if(source == 2){
			footerText.setText(R.string.already_all_accessory_category);
		}
		footerText.setClickable(false);
		footerText.setVisibility(View.VISIBLE);
		footerText.post(new ScrollToBottomAltRunnable(this));
	}
	
	ArrayList<GoodsShort> hotGoodsList = null;
	
	private void initItemClickListener(){
	    	itemClickListener = new ChannelItemClickListener(this);
	}
	
	/**
	 * An activity flag of 0 opens the goods detail for that entry's goodsId, and 1 opens a sorted
	 * list for its activityId. Any other flag does nothing.
	 */
	protected void onHotItemClick(int position) {
		LogHelper.logError("hotGoodsViewPager.getCurrentItem()=================="+position);
		int type = hotGoodsList.get(position).getActivityFlag();
		if (type == 0) {
			openGoodsDetail(position);
		}
		else if (type == 1) {
			openSort(position);
		}
	}
	
	/**
	 * replace swaps out this page, and the back-stack entry lets Back return to it.
	 */
	private void openSort(int position) {
		Bundle arg = new Bundle();
		arg.putInt("sortId", hotGoodsList.get(position).getActivityId());
		BaseTitleFragment fragment = FragmentRouter
				.createPageFragment(false, 0, "热销商品", arg);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	private void openGoodsDetail(int position) {
		Bundle arg = new Bundle();
		arg.putInt("goodsId", hotGoodsList.get(position).getGoodsId());
		BaseTitleFragment goodsDetailFragment = FragmentRouter
				.createPageFragment(false, 1, getString(R.string.goods_detail), arg);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, goodsDetailFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_parts, container,
				false);
		// A null listener still makes the root clickable, so touches on empty space stop here.
		rootView.setOnClickListener(null);
		setupContent(inflater, container);
		return rootView;
	}

	/**
	 * scrollView is null until onCreateView has run, so an early hint does nothing. The scroll to
	 * the top is posted to run after pending layout.
	 */
	@Override
	public void setUserVisibleHint(final boolean visible) {
		super.setUserVisibleHint(visible);
		if (visible && scrollView != null) {
			scrollView.post(new ScrollToTopRunnable(this));
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = this.getArguments();
		// Without arguments the source is 0, and then none of the URL branches send a request.
		source = arg != null ? arg.getInt("detailSource") : 0;
		imageLoader = new ImageLoader(getActivity());
	}



	@Override
	public void onResume() {
		
		if (scrollView != null) {
			// Scrolls back to the top each time the fragment resumes, once its views exist.
			scrollView.post(new ResumeScrollToTopRunnable(this));
		}
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		active = false;
		dataLoaded = false;
		super.onDestroyView();
		
		// Closes a loading dialog that a request still running may have left open.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the failed view's id is handled; it retries the download.
		switch (v.getId()) {
		case R.id.failedpage_ll:
			loadGoods();
			break;
		}
	}

}
