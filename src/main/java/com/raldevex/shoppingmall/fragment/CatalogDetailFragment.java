/*
 * Full-screen reader for a list of catalog entries, showing one entry at a time as a page-flip
 * view. onCreate() reads the entry list, index, title and text from the arguments. onCreateView()
 * hides the activity's title bar, builds the page view for that text and places the
 * prev/next/back/close buttons over it. Moving to another entry changes position, then shows the
 * text already on the Catalog or fetches it through DetailLoadCallback. Each shown page writes its
 * text to a file that PagedTextReader then opens and draws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.reader.EBookCopier;
import com.raldevex.shoppingmall.reader.PageFlipView;
import com.raldevex.shoppingmall.reader.PagedTextReader;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.vo.Catalog;

import java.io.IOException;
import java.util.List;

public class CatalogDetailFragment extends BaseTitleFragment implements
		View.OnClickListener {

	private String catalogTitle;

	private String content;

	private TextView backButton;

	private TextView prevButton;

	private TextView nextButton;

	/**
	 * Index into catalogList of the entry shown; hasNext(), hasPrevious() and the button
	 * visibility all derive from it.
	 */
	private int position;

	private List<Catalog> catalogList;

	private ViewGroup rootView;

	/**
	 * Page view currently inside rootView; showPage() swaps it for a new one.
	 */
	private View contentView;

	Dialog loadingDialog;

	private LinearLayout buttonLayout;

	private ImageView closeButton;

	PageFlipView pageView;

	PagedTextReader pageRenderer;

	Bitmap pageBitmap;

	/**
	 * Second bitmap and canvas of the same size, kept package-visible; createPageView() itself
	 * draws only into pageCanvas.
	 */
	Bitmap nextPageBitmap;

	Canvas pageCanvas;

	Canvas nextPageCanvas;

	boolean skipFlip = false;

	/**
	 * All sizes are reference values scaled through ShopUtil. The views must already be found, so
	 * this runs at the end of onCreateView().
	 */
	private void updateLayoutParams() {
		// The existing LayoutParams objects are changed in place, which takes effect because this
		// runs before the view's first layout.
		View buttonLine = rootView.findViewById(R.id.btn_above_line);
		LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) buttonLine
				.getLayoutParams();
		lineParams.leftMargin = ShopUtil.scaleWidth(46);
		lineParams.rightMargin = ShopUtil.scaleWidth(46);
		lineParams.bottomMargin = ShopUtil.scaleHeight(8);

		LinearLayout.LayoutParams backParams = (LinearLayout.LayoutParams) backButton
				.getLayoutParams();
		backParams.width = ShopUtil.scaleWidth(125);
		backParams.height = ShopUtil.scaleProportional(125, 95);
		backParams.leftMargin = ShopUtil.scaleWidth(43);
		backParams.rightMargin = ShopUtil.scaleWidth(43);

		RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) buttonLayout
				.getLayoutParams();
		buttonLayoutParams.bottomMargin = ShopUtil.scaleHeight(28);

		RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
		closeParams.width = ShopUtil.scaleWidth(48);
		closeParams.height = ShopUtil.scaleProportional(48, 49);
		closeParams.topMargin = ShopUtil.scaleHeight(14);
		closeParams.rightMargin = ShopUtil.scaleWidth(29);
		prevButton.getLayoutParams().width = ShopUtil.scaleWidth(108);
		prevButton.getLayoutParams().height = ShopUtil.scaleProportional(108,
				72);
		nextButton.getLayoutParams().width = ShopUtil.scaleWidth(108);
		nextButton.getLayoutParams().height = ShopUtil.scaleProportional(108,
				72);
	}

	private void updateButtonVisibility() {
		// Prev is hidden at index 0 and next at the last index, and a single-entry list hides
		// both. With 3 entries, position 0 shows next only, 1 shows both and 2 shows prev only.
		if (catalogList.size() == 1) {
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		} else {
			if (position == 0) {
				prevButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.VISIBLE);
			} else if (position > 0 && position < catalogList.size() - 1) {
				prevButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
			} else if (position == catalogList.size() - 1) {
				prevButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Makes the title bar visible again, since onCreateView() hid it.
	 */
	private void closeCatalog() {
		// Two back-stack entries are popped, so the reader closes together with the entry beneath
		// it, while the back button pops one.
		View titleBar = getActivity().findViewById(R.id.title_bar);
		titleBar.setVisibility(View.VISIBLE);
		getActivity().getSupportFragmentManager().popBackStack();
		getActivity().getSupportFragmentManager().popBackStack();
	}

	final void nextPage() {
		// There is no bounds check, so callers must only come here when hasNext() is true;
		// otherwise catalogList.get throws.
		position++;
		Catalog nextCatalog = catalogList.get(position);
		// Null or empty text is fetched from the server; otherwise the text held on the Catalog is
		// shown at once with offsetPage 0.
		if (nextCatalog.getContent() == null || nextCatalog.getContent().equals("")) {
			loadPage(nextCatalog, position, 0);
		} else {
			showPage(nextCatalog, position, 0);
		}
		// The buttons follow the new position at once, even while a fetch is still pending.
		updateButtonVisibility();
	}

	final boolean hasNext() {
		return position != catalogList.size() - 1;
	}

	final boolean hasPrevious() {
		return position != 0;
	}

	// Entry points used by the page's touch listener and load callback
	static void prevPageOf(CatalogDetailFragment fragment, int offsetPage) {
		fragment.prevPage(offsetPage);
	}

	static void showPageOf(CatalogDetailFragment fragment, Catalog catalog, int position, int offsetPage) {
		fragment.showPage(catalog, position, offsetPage);
	}

	private void loadPage(final Catalog nextCatalog, final int position, final int mode) {
		// The shared loadingDialog goes to the task. DetailLoadCallback receives this fragment,
		// the entry, its index and the offset, and the URL is built from the entry's catalog id.
		StringRequestTask task = new StringRequestTask(
				loadingDialog);
		task.setCallback(new DetailLoadCallback(this, nextCatalog, position, mode));
		task.execute(ApiUrls.getAppIntroductionContentUrl(nextCatalog.getCatalogId()));
	}

	private View createPageView(int offsetPage) {
		// Each call overwrites the same file under the app's files directory with the current
		// content, then reopens it through PagedTextReader.
		EBookCopier copier = new EBookCopier();
		String appDir = getActivity().getFilesDir().getAbsolutePath();
		copier.writeText(appDir + "/phonecommonknowlegedir/", "phonecommonknowlege.txt", content);
		// The view, both bitmaps and the renderer all use the screen width by the screen height
		// minus the status bar.
		pageView = new PageFlipView(getActivity(), ScreenInfo.screenWidth,
				ScreenInfo.screenHeight - ScreenInfo.statusBarHeight);
		// Each call allocates two ARGB_8888 bitmaps at 4 bytes per pixel; at 720×1230 that is
		// 3,542,400 bytes each.
		pageBitmap = Bitmap.createBitmap(ScreenInfo.screenWidth, ScreenInfo.screenHeight - ScreenInfo.statusBarHeight, Bitmap.Config.ARGB_8888);
		nextPageBitmap = Bitmap.createBitmap(ScreenInfo.screenWidth, ScreenInfo.screenHeight - ScreenInfo.statusBarHeight, Bitmap.Config.ARGB_8888);
		pageCanvas = new Canvas(pageBitmap);
		nextPageCanvas = new Canvas(nextPageBitmap);
		pageRenderer = new PagedTextReader(getActivity(),
				ScreenInfo.screenWidth, ScreenInfo.screenHeight - ScreenInfo.statusBarHeight, catalogTitle);
		pageRenderer.setBackground(pageRenderer.scaleBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.pagecontent_bg),
						ScreenInfo.screenWidth, ScreenInfo.screenHeight - ScreenInfo.statusBarHeight));
		// If opening fails, the exception is only printed and drawing still goes ahead.
		try {
			pageRenderer.open(appDir
					+ "/phonecommonknowlegedir/phonecommonknowlege.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Only offsetPage 1 runs computePageOffsets() before drawing; the buttons and nextPage()
		// always pass 0.
		if (offsetPage == 1) {
			pageRenderer.computePageOffsets();
		}
		pageRenderer.draw(pageCanvas);
		pageView.setBitmaps(pageBitmap, pageBitmap);
		// Touch handling is delegated to ReaderTouchListener, which receives this fragment.
		pageView.setOnTouchListener(new ReaderTouchListener(this));
		return pageView;
	}

	/**
	 * Stores the entry's text, title and index and replaces the old page view. It then removes and
	 * re-adds buttonLayout and closeButton so they are the last children and draw above the new
	 * page.
	 */
	void showPage(Catalog nextCatalog, int position, int offsetPage) {
		content = nextCatalog.getContent();
		catalogTitle = nextCatalog.getTitle();
		this.position = position;
		rootView.removeView(contentView);
		contentView = createPageView(offsetPage);
		rootView.addView(contentView);
		rootView.removeView(buttonLayout);
		rootView.removeView(closeButton);
		rootView.addView(buttonLayout);
		rootView.addView(closeButton);
	}

	void prevPage(int offsetPage) {
		// Mirrors nextPage() going backwards, so callers must check hasPrevious() first;
		// offsetPage is passed on to both the fetch and showPage().
		position--;
		Catalog prevCatalog = catalogList.get(position);
		if (prevCatalog.getContent() == null || prevCatalog.getContent().equals("")) {
			loadPage(prevCatalog, position, offsetPage);
		} else {
			showPage(prevCatalog, position, offsetPage);
		}
		updateButtonVisibility();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// This one dialog is shared by every page request and is dismissed in onDestroy() if still
		// showing.
		loadingDialog = DialogFactory.createDialog(getActivity());
		View titleBar = getActivity().findViewById(R.id.title_bar);
		titleBar.setVisibility(View.GONE);
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_catalog_detail,
				container, false);

		// \u6309\u9635\u5e03\u5c40\u5fc5\u987b\u5c4f\u853d\u6389touch\u4e8b\u4ef6
		rootView.setOnClickListener(null);
		// The first page uses the text and title from the arguments, not from
		// catalogList.get(position).
		contentView = createPageView(0);
		rootView.addView(contentView);
		// addView() has already given contentView RelativeLayout params, and the top-left rules
		// are added to those in place.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButton = (TextView) rootView.findViewById(R.id.btn_back_catalog);
		prevButton = (TextView) rootView.findViewById(R.id.btn_prepage);
		nextButton = (TextView) rootView.findViewById(R.id.btn_nextpage);
		closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
		buttonLayout = (LinearLayout) rootView.findViewById(R.id.btn_ll);
		// Moved after the page view so that the buttons and the close icon draw on top of it.
		rootView.removeView(buttonLayout);
		rootView.removeView(closeButton);
		rootView.addView(buttonLayout);
		rootView.addView(closeButton);
		backButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// Relies on catalogList and position having been set in onCreate().
		updateButtonVisibility();
		updateLayoutParams();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Arguments are required here; with no Bundle this line throws. catalogList is an
		// unchecked cast of the Serializable stored under "catalogList".
		content = bundle.getString("content");
		catalogTitle = bundle.getString("title");
		position = bundle.getInt("position");
		catalogList = (List<Catalog>) bundle
				.getSerializable("catalogList");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Checked because a page fetch may still be showing the dialog when the fragment is
		// destroyed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {

		// Back pops one entry through the activity, close pops two and restores the title bar, and
		// prev/next step one entry.
		switch (view.getId()) {
			case R.id.iv_close :
				closeCatalog();
				break;
			case R.id.btn_back_catalog :
				getActivity().onBackPressed();
				break;
			case R.id.btn_prepage :
				prevPage(0);
				break;
			case R.id.btn_nextpage :
				nextPage();
				break;

			default :
		}
	}

}
