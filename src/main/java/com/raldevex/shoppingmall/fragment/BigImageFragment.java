/*
 * A page counter and two arrows sit around a ViewPager of images. onCreate reads the starting
 * index and URL list from the arguments. onCreateView calls setupViews, which builds one ImageView
 * per URL, loads it through ImageLoader and hands the views to ImagePagerAdapter. A
 * BigImagePageChangeListener built with this fragment is attached to the pager. selectPage keeps
 * currentPosition, the counter text and the arrows in step, and tapping any image goes back.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.ImagePagerAdapter;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ShopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the image URLs passed in the arguments. The title bar is hidden while it
 * is shown and restored in onDestroy().
 */
public class BigImageFragment extends BaseTitleFragment implements OnClickListener, OnTouchListener, BigImagePageChangeListener.Owner {

    private ViewPager viewPager = null;
    /**
     * Index of the page on screen, starting from the argument value. onClick and refreshArrows
     * read it.
     */
    int currentPosition = 0;
    private ArrayList<String> imageUrls = null;
    private ImageLoader imageLoader = null;
    private BigImagePageChangeListener pageListener = null;
    private TextView pageNumberText = null;
    private ImageView leftArrow = null;
    private ImageView rightArrow = null;

    /**
     * Hides the left arrow on the first page and the right arrow on the last. Example with 3
     * images: page 0 shows only the right arrow, page 1 shows both, page 2 shows only the left.
     * With a single image both arrows stay hidden.
     */
    final void refreshArrows() {
        if (currentPosition == 0) {
            leftArrow.setVisibility(View.GONE);
            // The only image is the last one too.
            rightArrow.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
        } else if (currentPosition == imageUrls.size() - 1) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    private void setupViews(View rootView) {
        pageNumberText = (TextView) rootView.findViewById(R.id.img_num);
        leftArrow = (ImageView) rootView.findViewById(R.id.bigimg_left);
        leftArrow.setOnClickListener(this);
        rightArrow = (ImageView) rootView.findViewById(R.id.bigimg_right);
        rightArrow.setOnClickListener(this);
        List<View> imageList = new ArrayList<View>();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView view = new ImageView(getActivity());
            view.setScaleType(ScaleType.FIT_CENTER);
            // Each image is requested at the same scaled 720-wide size that adjustMargins gives
            // the pager.
            imageLoader.display(imageUrls.get(i), view, ShopUtil.scaleWidth(720),
                    ShopUtil.scaleProportional(720, 820), 1);
            imageList.add(view);
            imageList.get(i).setOnClickListener(new ImageBackClickListener(this));
        }
        viewPager.setAdapter(new ImagePagerAdapter(imageList));
        pageListener = new BigImagePageChangeListener(this);
        viewPager.setOnPageChangeListener(pageListener);
        // The starting page is set after the adapter and listener are attached. The counter and
        // arrows are then drawn directly from currentPosition.
        viewPager.setCurrentItem(currentPosition);
        updatePageNumber(currentPosition);
        refreshArrows();
        adjustMargins(rootView);
    }

    /**
     * Records the new page and redraws the counter and arrows. refreshArrows must come after
     * currentPosition is assigned, because it reads that field.
     */
    public void selectPage(int position) {
        updatePageNumber(position);
        currentPosition = position;
        refreshArrows();
    }

    /**
     * Clears the text, then writes the 1-based page number in the pressed nav colour, followed by
     * "/" and the total. Example: position 2 of 5 images gives 3/5 with the 3 coloured.
     */
    private void updatePageNumber(int position) {
        pageNumberText.setText("");
        pageNumberText.append(ShopUtil.colorText(String.valueOf(position + 1),
                getResources().getColor(R.color.nav_txt_color_pressed)));
        pageNumberText.append("/" + String.valueOf(imageUrls.size()));
    }

    /**
     * The casts require line_above, the pager and page_num_ll to sit in a LinearLayout and both
     * arrows in a RelativeLayout. The params are changed in place during onCreateView, before the
     * first layout pass.
     */
    private void adjustMargins(View rootView) {
        View aboveLine = rootView.findViewById(R.id.line_above);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) aboveLine.getLayoutParams();
        lp.topMargin = ShopUtil.scaleProportional(720, 102);

        lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        lp.width = ShopUtil.scaleWidth(720);
        lp.height = ShopUtil.scaleProportional(720, 820);
        viewPager.setBackgroundColor(getResources().getColor(R.color.color_e5));

        View pageTextBox = rootView.findViewById(R.id.page_num_ll);
        lp = (LinearLayout.LayoutParams) pageTextBox.getLayoutParams();
        lp.topMargin = ShopUtil.scaleHeight(65);

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rootView
                .findViewById(R.id.bigimg_left).getLayoutParams();
        rlp.leftMargin = ShopUtil.scaleWidth(210);

        rlp = (RelativeLayout.LayoutParams) rootView
                .findViewById(R.id.bigimg_right).getLayoutParams();
        rlp.rightMargin = ShopUtil.scaleWidth(210);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstance) {
        // The activity's title bar is hidden here and shown again in onDestroy().
        getActivity().findViewById(R.id.title_bar).setVisibility(View.GONE);
        View root = inflater.inflate(R.layout.fragment_detail_bigimg, container, false);
        // viewPager must be found before setupViews, which uses it.
        viewPager = (ViewPager) root.findViewById(R.id.big_img_viewpager);
        // Setting even a null listener makes the root clickable, so taps do not reach views
        // beneath this overlay.
        root.setOnClickListener(null);
        setupViews(root);
        return root;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must be set and hold both keys. A missing list leaves imageUrls null, and
        // setupViews then fails on size().
        currentPosition = bundle.getInt("currentSelectPosition");
        imageUrls = bundle.getStringArrayList("bigImageList");
        imageLoader = new ImageLoader(getActivity());
    }

    @Override
    public void onDestroy() {
        if (getActivity().findViewById(R.id.title_bar).getVisibility() == View.GONE)
            getActivity().findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        super.onDestroy();
    }

    @Override
    public void onClick(final View v) {
        // Only moves the pager; currentPosition is not changed here. Taps on an arrow do nothing
        // at the matching end.
        if (v == leftArrow) {
            if (currentPosition != 0)
                viewPager.setCurrentItem(currentPosition - 1);
        } else if (v == rightArrow) {
            if (currentPosition != imageUrls.size() - 1)
                viewPager.setCurrentItem(currentPosition + 1);
        }

    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        LogHelper.logError("run here!!!!!!!!!!!!!!!!!!!!!!!      " + event.getAction());
        return false;
    }
}
