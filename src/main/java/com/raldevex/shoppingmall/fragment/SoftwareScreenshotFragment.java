/*
 * Shows screenshots full screen. onCreate reads the start index and the URL list from the
 * arguments. onCreateView then hides the activity's title bar, and initViews fills a ViewPager
 * with one ImageView per URL. The arrow clicks only call setCurrentItem, while currentPosition,
 * the counter and the arrows are kept in step by selectPage. onDestroy restores the title bar.
 * Every method reads bigImageUrls and currentPosition, so onCreate must run before the view is
 * built.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.ImagePagerAdapter;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.ShopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the image URLs from the arguments, starting at the selected index, with
 * arrow buttons and an "n/total" counter.
 */
public class SoftwareScreenshotFragment extends BaseTitleFragment implements View.OnClickListener, BigImagePageChangeListener.Owner{
	private ViewPager viewPager = null;
	
	/**
	 * Index of the page on screen. In this class it is set from the arguments in onCreate and
	 * afterwards only by selectPage.
	 */
	int currentPosition = 0;
	private ArrayList<String>bigImageUrls = null;
	/**
	 * Created in onCreate with the Activity; initViews uses it to load every page.
	 */
	private ImageLoader imageLoader = null;
	private BigImagePageChangeListener pageChangeListener = null;
    private TextView pageNumText = null;
    private ImageView leftArrow = null;
    private ImageView rightArrow = null;
    
    /**
     * With a single image the first branch wins, so the left arrow is hidden and the right one is
     * shown.
     */
    final void updateArrowVisibility(){
    	if(currentPosition == 0){
    		leftArrow.setVisibility(View.GONE);
    		rightArrow.setVisibility(View.VISIBLE);
    	}else if(currentPosition == bigImageUrls.size() - 1){
    		// For two images, index 1 is the last one, so only the left arrow is shown.
    		leftArrow.setVisibility(View.VISIBLE);
    		rightArrow.setVisibility(View.GONE);
    	}else{
    		leftArrow.setVisibility(View.VISIBLE);
    		rightArrow.setVisibility(View.VISIBLE);
    	}
    }

    private void initViews(View view){
    	pageNumText = (TextView)view.findViewById(R.id.img_num);
    	leftArrow = (ImageView)view.findViewById(R.id.bigimg_left);
    	leftArrow.setOnClickListener(this);
    	rightArrow = (ImageView)view.findViewById(R.id.bigimg_right);
    	rightArrow.setOnClickListener(this);
    	
    	List<View> viewList = new ArrayList<View>();
    	// Builds one ImageView per URL, each loaded at the scaled 720x820 frame size and each with
    	// its own ScreenshotBackClickListener.
    	for(int i = 0; i < bigImageUrls.size(); i++){
    		ImageView img = new ImageView(getActivity());
    		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
    		imageLoader.display(bigImageUrls.get(i),
					img,ShopUtil.scaleWidth(720),ShopUtil.scaleProportional(720, 820),
					1);
			viewList.add(img);
			// A tap on any image leaves the screen, the same as the back key.
			viewList.get(i).setOnClickListener(new ScreenshotBackClickListener(this));
    	}
    	
    	// All ImageViews are built and their loads started before the adapter is set, one per URL.
    	viewPager.setAdapter(new ImagePagerAdapter(viewList));
		pageChangeListener = new BigImagePageChangeListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		// The counter and arrows are set directly after choosing the start page instead of waiting
		// for a page-change callback.
		viewPager.setCurrentItem(currentPosition);
		
		updatePageNumber(currentPosition);
		updateArrowVisibility();
		// layoutViews runs last and edits the params in place; the views are not laid out yet
		// because onCreateView has not returned.
		layoutViews(view);
    }
    
    /**
     * Clears the text, then appends, so the current number can carry its own colour. For example,
     * index 2 of 5 images shows "3/5" with "3" coloured.
     */
    public void selectPage(int position){
    	updatePageNumber(position);
    	currentPosition = position;
    	updateArrowVisibility();
    }

    private void updatePageNumber(int position){
        pageNumText.setText("");
        pageNumText.append(ShopUtil.colorText(String.valueOf(position + 1), getResources().getColor(R.color.nav_txt_color_pressed)));
        // The total is the URL count and is appended without colour.
        pageNumText.append( "/" + String.valueOf(bigImageUrls.size()));
    }
    
    private void layoutViews(View view){
    	LinearLayout.LayoutParams aboveLineParams = (LinearLayout.LayoutParams)view.findViewById(R.id.line_above).getLayoutParams();
    	aboveLineParams.topMargin = ShopUtil.scaleProportional(720, 102);
    	LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams)viewPager.getLayoutParams();
        pagerParams.width = ShopUtil.scaleWidth(720);
        pagerParams.height = ShopUtil.scaleProportional(720, 820);
        viewPager.setBackgroundColor(getResources().getColor(R.color.color_e5));		
		
		LinearLayout.LayoutParams pageNumberParams = (LinearLayout.LayoutParams)view.findViewById(R.id.page_num_ll).getLayoutParams();
		pageNumberParams.topMargin = ShopUtil.scaleHeight(65);		
		
		RelativeLayout.LayoutParams leftArrowParams = (RelativeLayout.LayoutParams)view.findViewById(R.id.bigimg_left).getLayoutParams();
		// Both arrows sit the same scaled distance in from their own side, so they mirror each
		// other.
		leftArrowParams.leftMargin = ShopUtil.scaleWidth(210);
		
		RelativeLayout.LayoutParams rightArrowParams = (RelativeLayout.LayoutParams)view.findViewById(R.id.bigimg_right).getLayoutParams();
		rightArrowParams.rightMargin = ShopUtil.scaleWidth(210);
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The title bar stays hidden while this page is shown and is made visible again in onDestroy().
		getActivity().findViewById(R.id.title_bar).setVisibility(View.GONE);
		
		// Passing null to setOnClickListener still marks the root clickable, so taps are consumed
		// here instead of reaching views below.
		View rootView = inflater.inflate(R.layout.fragment_detail_bigimg,container,false);
		//禁止点击
		rootView.setOnClickListener(null);
		
		// The pager must be found before initViews, which sets its adapter and reads its layout
		// params.
		viewPager = (ViewPager)rootView.findViewById(R.id.big_img_viewpager);

		initViews(rootView);
		
		return rootView;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	Bundle bundle = getArguments();  	
    	// A missing key yields 0, so the pager then starts at the first image.
    	currentPosition = bundle.getInt("currentSelectPosition");
    	
    	// bigImageUrls must be non-null, because initViews and the arrow handlers read its size.
    	bigImageUrls = bundle.getStringArrayList("bigImageList");
    	// getActivity is non-null here because a fragment's onCreate runs after it is attached.
    	imageLoader = new ImageLoader(getActivity());
	}
	
	@Override
	public void onDestroy() {
		// Only a GONE title bar is shown again; an INVISIBLE one is left as it is.
		if(getActivity().findViewById(R.id.title_bar).getVisibility() == View.GONE){
		    getActivity().findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
		}
	
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// The bounds checks stop the arrows from stepping before the first image or past the last
		// one.
		if(v == leftArrow){
	    	if(currentPosition != 0){
	    		// This only moves the pager; currentPosition is left to selectPage.
	    		viewPager.setCurrentItem(currentPosition - 1);
	    	}
	    }else if(v == rightArrow){
	    	if(currentPosition != bigImageUrls.size() - 1){
	    		viewPager.setCurrentItem(currentPosition + 1);
	    	}
	    }
	}
}
