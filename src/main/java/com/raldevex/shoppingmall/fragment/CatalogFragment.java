/*
 * Shows the catalog entries passed in the "catalogList" argument as a list, covered at first by a
 * page-flip view. createPageView draws page 1 and schedules PageDrawTask, which draws pages 1 and
 * 2, starts the flip and sets pagesReady. After that, CatalogRemoveCallback removes the flip view
 * on a page draw. Tapping a row opens CatalogDetailFragment, first downloading the entry's content
 * through loadCatalogContent and CatalogDownloadCallback when it has none. onCreate must run
 * before onCreateView, because setupViews and downloads use catalogList and progressDialog.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.CatalogAdapter;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.reader.PageFlipView;
import com.raldevex.shoppingmall.reader.PageRenderer;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.vo.Catalog;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;

public class CatalogFragment extends BaseTitleFragment{
	
	/**
	 * The flip view is added as the last child of root, so it covers the list until
	 * CatalogRemoveCallback removes it.
	 */
	View pageView;
	
	/**
	 * Only PageDrawTask sets this to true; while it is false, page-drawn events leave the flip
	 * view in place.
	 */
	boolean pagesReady = false;
	
	ViewGroup root;
	
	List<Catalog> catalogList;
	Dialog progressDialog;
	
	private ImageView closeButton ;
	
	/**
	 * Front and back page images, each sized to the screen width by the screen height minus the
	 * status bar. PageDrawTask redraws them through frontCanvas and backCanvas.
	 */
	Bitmap frontBitmap;
	Bitmap backBitmap;
	
	Canvas frontCanvas;
	Canvas backCanvas;
	
	private View createPageView(LayoutInflater inflater, ViewGroup container){
		
		final PageFlipView pageFlipView = new PageFlipView(getActivity(), ScreenInfo.screenWidth, 
				ScreenInfo.screenHeight - ScreenInfo.statusBarHeight);
		frontBitmap = Bitmap.createBitmap(ScreenInfo.screenWidth, 
				ScreenInfo.screenHeight - ScreenInfo.statusBarHeight, Bitmap.Config.ARGB_8888);
		backBitmap = Bitmap.createBitmap(ScreenInfo.screenWidth, 
				ScreenInfo.screenHeight - ScreenInfo.statusBarHeight, Bitmap.Config.ARGB_8888);
		frontCanvas = new Canvas(frontBitmap);
		backCanvas = new Canvas(backBitmap);
		final PageRenderer pageRenderer = new PageRenderer(ScreenInfo.screenWidth, ScreenInfo.screenHeight - ScreenInfo.statusBarHeight);
		Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.phone_knowlege_default);
		Bitmap scaledBitmap = pageRenderer.scaleBitmap(defaultBitmap, ScreenInfo.screenWidth, ScreenInfo.screenHeight - ScreenInfo.statusBarHeight);
		pageRenderer.setBackground(scaledBitmap);
		pageRenderer.drawPage(frontCanvas, 1, null);
		pageFlipView.setPageDrawnListener(new CatalogRemoveCallback(this));
		pagesReady = false;
		// Both sides use the front bitmap, so only page 1 is visible until PageDrawTask supplies
		// the back page.
		pageFlipView.setBitmaps(frontBitmap, frontBitmap);
		// after one second draw both pages and let the view flip away
		Timer timer = new Timer();
		// The task runs once, one second later, on the Timer's own thread.
		timer.schedule(new PageDrawTask(this, pageFlipView, pageRenderer), 1000);
		return pageFlipView;
	}
	
	/**
	 * Needs root inflated and catalogList set by onCreate. Sizes and margins are scaled from fixed
	 * design values through ShopUtil.
	 */
	public void setupViews() {
		closeButton = (ImageView) root.findViewById(R.id.iv_close);
		RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
		closeParams.width = ShopUtil.scaleWidth(48);
		closeParams.height =ShopUtil.scaleProportional(48, 49);
		closeParams.topMargin = ShopUtil.scaleHeight(14);
		closeParams.rightMargin = ShopUtil.scaleWidth(29);
		closeButton.setOnClickListener(new CatalogCloseClickListener(this));
		
		TextView headerText = (TextView) root.findViewById(R.id.tv_catalog_header);
		LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) headerText.getLayoutParams();
		headerParams.topMargin = ShopUtil.scaleHeight(67);
		headerParams.bottomMargin = ShopUtil.scaleHeight(30);
		
		ListView catalogListView = (ListView) root.findViewById(R.id.lv_catalog);
		LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) catalogListView.getLayoutParams();
		listParams.leftMargin = ShopUtil.scaleWidth(55);
		listParams.rightMargin = ShopUtil.scaleWidth(62);
		
		CatalogAdapter adapter = new CatalogAdapter(catalogList,getActivity());
		catalogListView.setAdapter(adapter);
		
		catalogListView.setOnItemClickListener(new CatalogItemClickListener(this));
	}
	

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// The activity's title bar stays hidden while this view exists; onDestroyView shows it
		// again.
		getActivity().findViewById(R.id.title_bar).setVisibility(View.GONE);
		root = (ViewGroup) inflater.inflate(R.layout.fragment_catalog, container, false);
		// Setting a listener, even a null one, makes the root clickable, so taps on empty areas
		// are consumed here instead of reaching the views beneath.
		root.setOnClickListener(null);
		setupViews();
		pageView = this.createPageView(inflater, container);
		root.addView(pageView);
		
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}
	
	/**
	 * The reply arrives later in CatalogDownloadCallback, which opens the page. The shared
	 * progressDialog is handed to the task.
	 */
	public void loadCatalogContent(Catalog catalogItem,int position,List<Catalog> catalogList){
		StringRequestTask downloadTask = new StringRequestTask(progressDialog);
		downloadTask.setCallback(new CatalogDownloadCallback(this,catalogItem,position,catalogList));
		downloadTask.execute(ApiUrls.getAppIntroductionContentUrl(catalogItem.getCatalogId()));
	}
	
	public void openCatalogPage(Catalog catalogItem,int position,List<Catalog> catalogList){
		Bundle arg = new Bundle();
		arg.putString("content", catalogItem.getContent());
		arg.putString("title", catalogItem.getTitle());
		arg.putInt("position", position);
		// The list is cast to Serializable, so it must be a serializable List implementation or a
		// ClassCastException is thrown.
		arg.putSerializable("catalogList", (Serializable) catalogList);
		CatalogDetailFragment fragment = (CatalogDetailFragment) FragmentRouter
				.createPageFragment(false, 27, "", arg);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// add rather than replace keeps this fragment under the detail page, and the back-stack
		// entry lets Back pop the detail page to return here.
		transaction.add(R.id.content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
        catalogList = (List<Catalog>) getArguments().getSerializable("catalogList");
        progressDialog = DialogFactory.createDialog(getActivity());
	}

	@Override
	public void onDestroyView() {
		getActivity().findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
		super.onDestroyView();
		// Dismissed here so a download that is still running does not leave its dialog showing
		// after the view is gone.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
