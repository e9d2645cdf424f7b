/*
 * Shows the detail page for one goods item, adds it to the cart or buys it at once, and opens
 * related goods or the cart. onCreate reads the goods id, the source and an optional push id from
 * the arguments, and registers the title bar and cart manager as cart listeners. onCreateView
 * inflates and scales the layout, puts an animation layer on the window's decor view, and starts
 * loadDetail, whose callback is given the root view and the inflater. fillDetailInfo,
 * buildCartItem and onItemClick all read the package-visible goodsDetail field, so it has to be
 * set before any of them runs. A cart add builds one GoodsItem, stores it through ShopUtil, passes
 * it to every listener and refreshes the floating badge.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.adapter.GalleryAdapter;
import com.raldevex.shoppingmall.adapter.GoodsYouLikeAdapter;
import com.raldevex.shoppingmall.anim.MoveAnimation;
import com.raldevex.shoppingmall.cart.ShoppingDao;
import com.raldevex.shoppingmall.global.Constants;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.listener.CartChangeListener;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.ColorSelectView;
import com.raldevex.shoppingmall.view.GalleryFlow;
import com.raldevex.shoppingmall.view.HorizontalListView;
import com.raldevex.shoppingmall.view.NetworkFailedView;
import com.raldevex.shoppingmall.view.NumAdjustView;
import com.raldevex.shoppingmall.view.OnViewClickListener;
import com.raldevex.shoppingmall.view.ScrollStateListener;
import com.raldevex.shoppingmall.view.ShoppingcartFloatView;
import com.raldevex.shoppingmall.vo.BrowseMark;
import com.raldevex.shoppingmall.vo.GoodsDetail;
import com.raldevex.shoppingmall.vo.GoodsItem;
import com.raldevex.shoppingmall.vo.SubGoods;
import com.raldevex.shoppingmall.vo.Tag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Acts as its own listener for several views: clicks on buy-now, the scroll arrows and the failed
 * page; related-goods item clicks; scroll-state changes of the related list; floating-cart taps;
 * and the cart page's onAction callback.
 */
public class GoodsDetailFragment extends BaseTitleFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        FragmentCallback, OnViewClickListener, ScrollStateListener {
    /**
     * Kept so a tap on the failed page can run loadDetail again on the same root.
     */
    private ViewGroup rootView;
    private int goodsId;
    private TabHost tabHost;
    private ImageView goodsImage;
    /**
     * The full-window layer from createDecorLayout. attachViewAtPosition only uses it while it has
     * no children, so at most one flying goods image is on it at a time.
     */
    ViewGroup animLayout;
    /**
     * Each Tag gives a thumbnail URL by its name and a large-image URL by its value. initGallery
     * splits them into the two lists below at matching indexes.
     */
    private ArrayList<Tag> detailImages = null;
    private ArrayList<String> smallImageUrls = null;
    ArrayList<String> bigImageUrls = null;
    private ScrollView scrollView = null;
    /**
     * Filled by initTabs with one indicator per title. Index 0 starts with the selected look.
     */
    TextView[] tabViews = new TextView[4];
    /**
     * Must stay the same length as tabTags, because initTabs walks tabTitles.length and indexes
     * tabTags with the same i.
     */
    String[] tabTitles = new String[]{"推荐理由", "详细参数", "质量保证",
            "热门评论"};
    // for status
    ImageView[] dotImages = null;
    // for like gallry
    private ImageButton leftButton;
    private ImageButton rightButton;
    private HorizontalListView hscrollList;
    GoodsDetail goodsDetail;
    ColorSelectView colorSelectView;

    private String[] tabTags = new String[]{"recommend_reason",
            "detail_params", "quality_assurance", "hot_comment"};
    private Button addToCartButton = null;
    private NumAdjustView numAdjustView = null;
    /**
     * Null means no sub-goods is chosen. buildCartItem then falls back to the detail's mall price
     * and goods id.
     */
    private SubGoods selectedSubGoods = null;
    private ShoppingcartFloatView floatCartView = null;
    /**
     * Created in onCreate. addListener skips null and duplicates, and notifyListeners calls them
     * in the order they were added.
     */
    private Vector<CartChangeListener> listeners;

    LayoutInflater inflater;
    /**
     * Sent with goodsId to build the detail URL. It stays 0 when the arguments carry no such key,
     * because Bundle.getInt returns 0 for a missing key.
     */
    private int goodsDetailSource = 0;
    Dialog loadingDialog;
    /**
     * Stays -1 unless the arguments hold a "pushId" entry.
     */
    long pushId = -1L;

    NetworkFailedView networkFailedView;
    boolean pushPending = true;

    /**
     * Hides both arrows when the related list reports the end of a scroll.
     */
    @Override
    public void onScrollEnd() {
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_detail, container,
                false);
        // On Android, setting any click listener, null included, makes the view clickable. The
        // page root therefore takes taps itself, and they do not reach views lying under it.
        rootView.setOnClickListener(null);
        // Runs on every view creation. onDestroyView removes the layer again, so the window never
        // holds more than one of them from this fragment.
        animLayout = createDecorLayout();
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView1);
        addToCartButton = (Button) rootView
                .findViewById(R.id.addToShoppingcart);
        goodsImage = (ImageView) rootView.findViewById(R.id.img);
        numAdjustView = (NumAdjustView) rootView
                .findViewById(R.id.goods_num_view);
        // Each new view starts the quantity picker again from its reset value.
        numAdjustView.reset();

        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView1);
        addToCartButton = (Button) rootView
                .findViewById(R.id.addToShoppingcart);
        goodsImage = (ImageView) rootView.findViewById(R.id.img);

        bindAddToCartClick();
        bindBuyNowButton(rootView);
        this.inflater = inflater;
        // The dialog is created before loadDetail because the request task is built with it.
        loadingDialog = DialogFactory.createDialog(getActivity());
        loadDetail(rootView, inflater);
        // init floating shopping cart button
        floatCartView = (ShoppingcartFloatView) rootView
                .findViewById(R.id.float_shoppingcart_rl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatCartView
                .getLayoutParams();
        // The float cart, its count badge and its button get their sizes and margins from fixed
        // design values through ShopUtil. The LayoutParams are changed in place before the first
        // layout pass, so the new values take effect with no further call.
        layoutParams.width = ShopUtil.scaleWidth(134);
        layoutParams.height = ShopUtil.scaleProportional(134, 134);
        layoutParams.leftMargin = ShopUtil.scaleWidth(20);
        layoutParams.bottomMargin = ShopUtil.scaleWidth(20);

        View cartNumView = floatCartView
                .findViewById(R.id.float_shoppingcart_num);
        layoutParams = (RelativeLayout.LayoutParams) cartNumView.getLayoutParams();
        layoutParams.width = ShopUtil.scaleWidth(56);
        layoutParams.height = ShopUtil.scaleProportional(56, 37);
        layoutParams.topMargin = ShopUtil.scaleHeight(30);
        layoutParams.rightMargin = ShopUtil.scaleWidth(18);
        View cartButton = floatCartView
                .findViewById(R.id.float_shoppingcart_btn);
        layoutParams = (RelativeLayout.LayoutParams) cartButton.getLayoutParams();
        layoutParams.width = ShopUtil.scaleWidth(68);
        layoutParams.height = ShopUtil.scaleProportional(68, 65);
        layoutParams.topMargin = ShopUtil.scaleHeight(41);
        layoutParams.rightMargin = ShopUtil.scaleWidth(31);

        floatCartView.setOnFloatShoppingcartClickListener(this);
        // Shows the cart count already stored before anything is added on this page.
        ShopUtil.showCartBadge(floatCartView.getShoppingNumTV());

        adjustLayoutPadding(rootView);

        networkFailedView = (NetworkFailedView) rootView
                .findViewById(R.id.failedpage_ll);
        // The failed page starts hidden. A tap on it reaches onClick, which calls loadDetail
        // again.
        networkFailedView.setVisibility(View.GONE);
        networkFailedView.setOnClickListener(this);

        return rootView;
    }

    /**
     * 将商品转换成插入数据库的记录
     *
     * @return BrowseMark
     */
    public BrowseMark convertGoods(GoodsDetail detail) {
        BrowseMark browseMark = new BrowseMark();
        browseMark.setGoodsId(detail.getGoodsId());
        browseMark.setGoodsName(detail.getGoodsName());
        browseMark.setGoodsImg(detail.getGoodsImg());
        browseMark.setMarketPrice(detail.getMarketPrice());
        browseMark.setMallPrice(detail.getMallPrice());
        browseMark.setHasActivity(detail.isHasActivity());
        browseMark.setActivityPrice(detail.getActivityPrice());
        browseMark.setGoodsFlag(detail.getGoodsFlag());
        return browseMark;
    }

    /**
     * Rescales paddings, margins and sizes of the static layout. The LayoutParams casts assume the
     * parent types in the layout: LinearLayout for buy-now and the recommend views, and
     * FrameLayout for the add-to-cart button. Changing a parent type throws ClassCastException
     * here.
     */
    public void adjustLayoutPadding(View root) {
        // 中间底部属性值部分
        TextView qualityText = (TextView) root
                .findViewById(R.id.tv_z_quality_assurance);
        qualityText.setPadding(ShopUtil.scaleWidth(30),
                ShopUtil.scaleHeight(27), ShopUtil.scaleWidth(30),
                ShopUtil.scaleHeight(27));
        qualityText.setLineSpacing(ShopUtil.scaleHeight(15), 1);

        LinearLayout priceMessageLayout = (LinearLayout) root
                .findViewById(R.id.ll_z_price_message);
        priceMessageLayout.setPadding(ShopUtil.scaleWidth(25),
                ShopUtil.scaleHeight(27), ShopUtil.scaleWidth(25),
                ShopUtil.scaleHeight(27));

        LinearLayout popularitySalesLayout = (LinearLayout) root
                .findViewById(R.id.ll_z_human_qi_sell);
        popularitySalesLayout.setPadding(0, ShopUtil.scaleHeight(27), 0, 0);

        LinearLayout shoppingContainer = (LinearLayout) root
                .findViewById(R.id.ll_z_shopping_container);
        shoppingContainer.setPadding(ShopUtil.scaleWidth(25), 0, 0, 0);

        LinearLayout buyOrCartLayout = (LinearLayout) root
                .findViewById(R.id.ll_z_buy_or_shoppingcar);
        buyOrCartLayout.setPadding(ShopUtil.scaleWidth(25),
                ShopUtil.scaleHeight(25), ShopUtil.scaleWidth(25), ShopUtil
                        .scaleHeight(32));

        Button buyNowBtn = (Button) root.findViewById(R.id.buyNowBtn);
        LinearLayout.LayoutParams buyNowParams = (LinearLayout.LayoutParams) buyNowBtn
                .getLayoutParams();
        // Both action buttons use the same 310 by 66 design values, so they come out the same
        // size.
        buyNowParams.width = ShopUtil.scaleHeight(310);
        buyNowParams.height = ShopUtil.scaleProportional(310, 66);

        Button addToShoppingCartBtn = (Button) root
                .findViewById(R.id.addToShoppingcart);
        FrameLayout.LayoutParams addToCartParams = (FrameLayout.LayoutParams) addToShoppingCartBtn
                .getLayoutParams();
        addToCartParams.width = ShopUtil.scaleHeight(310);
        addToCartParams.height = ShopUtil.scaleProportional(310, 66);
        // 底部猜你喜欢
        TextView recommendTitle = (TextView) root
                .findViewById(R.id.tv_remend_goods);
        LinearLayout.LayoutParams recommendTitleParams = (LinearLayout.LayoutParams) recommendTitle
                .getLayoutParams();
        recommendTitleParams.leftMargin = ShopUtil.scaleWidth(25);
        recommendTitleParams.height = ShopUtil.scaleHeight(82);

        View recommendListLayout = root
                .findViewById(R.id.ll_recommend_goodslist);
        LinearLayout.LayoutParams recommendListParams = (LinearLayout.LayoutParams) recommendListLayout
                .getLayoutParams();
        recommendListParams.height = ShopUtil.scaleHeight(225);
        // 左右滚动
        ImageButton leftScrollButton = (ImageButton) root.findViewById(R.id.left);
        leftScrollButton.setPadding(ShopUtil.scaleHeight(10), 0, ShopUtil.scaleHeight(10),
                0);

        ImageButton rightScrollButton = (ImageButton) root.findViewById(R.id.right);
        rightScrollButton.setPadding(ShopUtil.scaleHeight(10), 0, ShopUtil.scaleHeight(10),
                0);
    }

    // 商品缩略图
    protected void initGallery(ViewGroup root) {
        LinearLayout galleryLayout = (LinearLayout) root.findViewById(R.id.galleryll);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root
                .findViewById(R.id.galleryll).getLayoutParams();
        params.width = ShopUtil.scaleWidth(720);
        params.height = ShopUtil.scaleProportional(720, 313);

        galleryLayout.setPadding(0, ShopUtil.scaleHeight(11), 0,
                ShopUtil.scaleHeight(11));

        detailImages = (ArrayList<Tag>) goodsDetail.getImages();
        smallImageUrls = new ArrayList<String>();
        bigImageUrls = new ArrayList<String>();

        LogHelper.logError("detailImageUrlList size====="
                + detailImages.size());

        // A Tag at index i supplies both smallImageUrls[i] and bigImageUrls[i], so a position in
        // the gallery maps straight to its large image.
        for (Tag tag : detailImages) {

            LogHelper.logError("smallImageUrlList================"
                    + tag.getName());
            smallImageUrls.add(tag.getName());
            bigImageUrls.add(tag.getValue());
        }

        // There is one indicator dot per thumbnail. With no images, no dots are added and the
        // adapter gets an empty list.
        dotImages = new ImageView[smallImageUrls.size()];
        ViewGroup dotGroup = (ViewGroup) scrollView.findViewById(R.id.viewGroup);
        dotGroup.setPadding(0, ShopUtil.scaleHeight(11), 0, 0);
        for (int i = 0; i < smallImageUrls.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = ShopUtil.scaleWidth(13);
            imageView.setLayoutParams(layoutParams);
            dotImages[i] = imageView;
            // Only the first dot starts with the focused drawable. The rest show the blur drawable
            // until BannerDotListener reacts to a selection.
            if (i == 0) {
                dotImages[i].setBackgroundResource(R.drawable.banner_dian_focus);

            } else {

                dotImages[i].setBackgroundResource(R.drawable.banner_dian_blur);
            }
            dotGroup.addView(dotImages[i]);
        }

        GalleryFlow gallery = (GalleryFlow) root.findViewById(R.id.gallery1);
        gallery.setOnItemSelectedListener(new BannerDotListener(this));
        gallery.setHorizontalFadingEdgeEnabled(false);
        gallery.setVerticalFadingEdgeEnabled(false);
        GalleryAdapter adapter = new GalleryAdapter(
                getActivity(), smallImageUrls, false);
        // The adapter is cyclic and the gallery starts at position 1, not 0.
        adapter.loadImages(false);
        adapter.setCyclic(true);
        gallery.setAdapter(adapter);
        gallery.setSelection(1);
        gallery.setOnItemClickListener(new BigImageItemClickListener(this));
    }

    /**
     * Adds a transparent full-size LinearLayout to the window's decor view. The animated goods
     * image is placed here so it can move over all page content on its way to the floating cart.
     * onDestroyView removes it.
     */
    private ViewGroup createDecorLayout() {
        ViewGroup decorView = (ViewGroup) getActivity().getWindow()
                .getDecorView();

        LinearLayout linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setId(R.id.anim_layout);
        linearLayout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(linearLayout);

        return linearLayout;
    }

    // Places the view in the empty animation layer at the given position; returns null if the layer is busy
    private View attachViewAtPosition(ViewGroup animationLayer, View goodsImage,
                                      int[] location) {
        int x = location[0];
        int y = location[1];
        View view = null;
        // With the layer busy this adds nothing and returns null. playAddToCartAnimation then
        // skips the flight, so a second tap during a running animation plays none. The screen
        // location becomes left and top margins, which works because the layer fills the window
        // from its top-left corner.
        if (animationLayer.getChildCount() == 0) {
            animationLayer.addView(goodsImage);
            // The flying image has a fixed size of 41 by 51 design units, whatever its size on the
            // page.
            int width = ShopUtil.scaleWidth(41);
            int height = ShopUtil.scaleProportional(41, 51);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    width, height);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            goodsImage.setLayoutParams(layoutParams);
            view = goodsImage;
        }

        return view;
    }

    private void bindAddToCartClick() {
        addToCartButton.setOnClickListener(new UnselectedWarningClickListener(
                this));
    }

    /**
     * Flies goodsImage from the centre of the add button to the floating cart. Example: the button
     * is at x=100 and 300 wide, and the image is 40 wide, so the start x is 100+150-20=230. With a
     * cart 120 wide and a scaled image height of 50, distanceX is 230-60+25=195, so the view moves
     * 195 px left. With the cart at y=1000 and the start at y=900, it moves 100 px down, over 400
     * ms with acceleration.
     */
    final void playAddToCartAnimation() {
        int[] addLoc = new int[2];
        addToCartButton.getLocationOnScreen(addLoc);
        addLoc[0] += addToCartButton.getWidth() / 2 - goodsImage.getWidth()
                / 2;

        ViewGroup parent = (ViewGroup) addToCartButton.getParent();
        // A view can have only one parent, so goodsImage is detached from the button's parent
        // first. Otherwise addView on the layer would throw IllegalStateException. goodsImage must
        // therefore sit beside the add button in the layout.
        parent.removeView(goodsImage);

        View view = attachViewAtPosition(animLayout, goodsImage, addLoc);

        if (view != null) {
            int[] cartLoc = new int[2];
            floatCartView.getLocationOnScreen(cartLoc);
            int cartY = cartLoc[1];
            int distanceX = addLoc[0] - floatCartView.getWidth() / 2
                    + ShopUtil.scaleProportional(41, 51) / 2;
            int toY = cartY - addLoc[1];
            MoveAnimation translateAnimation = new MoveAnimation(
                    0.0F, -distanceX, 0.0F, toY);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            // With fill-after off, the view does not stay at the end position after the animation.
            translateAnimation.setFillAfter(false);
            translateAnimation.setDuration(400);
            view.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new RemoveViewAnimationListener(this, view));
        }
    }

    /**
     * Builds the cart line for the current quantity. With a sub-goods selected, its price, name
     * and id are used. Otherwise the detail's price and goods id are used, with an empty sub-goods
     * name.
     */
    private GoodsItem buildCartItem() {
        // The quantity is read when this method is called, so it always matches the picker's
        // current value.
        int quantity = numAdjustView.getCurrentNum();
        GoodsItem item = new GoodsItem();
        item.setChecked(true);
        // The item's activity price is filled from the detail's activity price, not from its market
        // price.
        item.setActivityPrice(goodsDetail.getActivityPrice());
        if (selectedSubGoods == null) {
            item.setPrice(goodsDetail.getMallPrice());
        } else {
            item.setPrice(selectedSubGoods.getSubPrice());
        }
        item.setHasGift(goodsDetail.isHasGift());
        item.setHasActivity(goodsDetail.isHasActivity());

        item.setGoodsId(goodsDetail.getGoodsId());
        item.setGoodsName(goodsDetail.getGoodsName());
        item.setGoodsImage(goodsDetail.getGoodsImg());
        if (selectedSubGoods != null) {
            item.setGoodsSubName(selectedSubGoods.getSubName());
            item.setGoodsSubId(selectedSubGoods.getSubId());
        } else {
            item.setGoodsSubName("");
            item.setGoodsSubId(goodsDetail.getGoodsId());
        }

        item.setGoodsNum(quantity);
        return item;
    }

    /**
     * Does nothing when the float view has no count TextView. Otherwise the item is stored through
     * ShopUtil first, then the same object goes to every listener, and only then is the badge
     * redrawn.
     */
    final void refreshShoppingCart() {
        TextView cartNumText = floatCartView.getShoppingNumTV();
        if (cartNumText != null) {
            GoodsItem item = buildCartItem();
            ShopUtil.addToCart(item);
            notifyListeners(item);
            // The badge is shown once the cart holds something.
            if (cartNumText.getVisibility() == View.GONE) {
                cartNumText.setVisibility(View.VISIBLE);
            }
            ShopUtil.showCartBadge(cartNumText);
        }
    }

    /**
     * Overwrites the field each time, so clearing the choice in the view also clears
     * selectedSubGoods. Returns true only when a sub-goods is selected.
     */
    final boolean refreshSelectedSubGoods() {
        selectedSubGoods = colorSelectView.getSelectedSubGoods();
        return selectedSubGoods != null;
    }

    /**
     * Warns only when nothing is chosen and the selector is visible. A goods with no sub-goods has
     * its selector hidden by initColorSelect, so it goes straight on with the detail's price and
     * id. The item goes to the order page through the static ScreenInfo.buyNowItem, while the
     * bundle only carries the goFrom marker.
     */
    private void onBuyNowClicked() {
        if (!refreshSelectedSubGoods()
                && colorSelectView.getVisibility() == View.VISIBLE) {
            Toast.makeText(getActivity(),
                    R.string.unselected_sub_goods_warning, Toast.LENGTH_LONG)
                    .show();
        } else {
            ScreenInfo.buyNowItem = buildCartItem();
            Bundle bundle = new Bundle();
            bundle.putInt("goFrom", Constants.goFromBuyNow);
            OrderFragment orderFragment = (OrderFragment) FragmentRouter
                    .createPageFragment(false,
                            4,
                            getString(R.string.order), bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            // Swaps the page in R.id.content and puts it on the back stack, so Back returns to
            // this detail page.
            transaction.replace(R.id.content, orderFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Buy-now clicks go to onClick, which calls onBuyNowClicked.
     */
    private void bindBuyNowButton(View rootView) {
        Button buyNowButton = (Button) rootView.findViewById(R.id.buyNowBtn);
        buyNowButton.setOnClickListener(this);
    }

    /**
     * setup must come before addTab for a TabHost found by id. Each indicator is a TextView tagged
     * with its tab tag, with content from DetailTabFactory. The second setWidth, 180 scaled units,
     * replaces the earlier one. Tab 0 is current after setup, so its indicator gets the selected
     * background and colour.
     */
    private void initTabs(View rootView) {

        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        tabHost.setup();
        int length = tabTitles.length;
        for (int i = 0; i < length; i += 1) {
            TextView tv = new TextView(getActivity());
            tv.setTag(tabTags[i]);
            tv.setText(tabTitles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.textsize_28));
            tv.setTextColor(Color.parseColor("#434343"));
            tv.setWidth(ShopUtil.scaleHeight(83));
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTags[i]);
            tabSpec.setContent(new DetailTabFactory(this));
            tabSpec.setIndicator(tv);
            tabHost.addTab(tabSpec);
            tv.setBackgroundResource(R.drawable.tab_background);
            tv.setWidth(ShopUtil.scaleWidth(180));
            tabViews[i] = tv;
        }
        tabViews[0].setBackgroundResource(R.drawable.tab_background_s);
        tabViews[0].setTextColor(Color.parseColor("#fb561a"));

        tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }

    /**
     * A null or empty list hides the selector, and onBuyNowClicked reads that hidden state. Each
     * sub-goods then adds one TextView with its sub id as view id and its name as text. The click
     * listener gets its list index.
     */
    private void initColorSelect(View rootView) {
        colorSelectView = (ColorSelectView) rootView
                .findViewById(R.id.colorselectview);
        colorSelectView.setItemSize(
                ShopUtil.scaleWidth(200), ShopUtil.scaleProportional(200, 66));
        List<SubGoods> subGoods = goodsDetail.getSubGoods();

        if (subGoods != null && subGoods.size() > 0) {
            colorSelectView.setSubGoodsList(subGoods);
        } else {
            colorSelectView.setVisibility(View.GONE);
        }
        if (subGoods != null) {
            for (int i = 0; i < subGoods.size(); i++) {
                TextView tv = new TextView(getActivity());
                tv.setId(subGoods.get(i).getSubId());
                tv.setText(subGoods.get(i).getSubName());

                tv.setOnClickListener(new SubGoodsClickListener(this, i, rootView));
                colorSelectView.addView(tv);
            }
        }
    }

    /**
     * Runs after goodsDetail is set and fills the page from it. initColorSelect and initGallery
     * come last, and both read the same detail.
     */
    protected void fillDetailInfo(ViewGroup root, LayoutInflater inflater) {
        TextView goodsNameText = (TextView) root.findViewById(R.id.goodId);
        goodsNameText.setText(goodsDetail.getGoodsName());
        goodsNameText.setPadding(ShopUtil.scaleWidth(170),
                ShopUtil.scaleHeight(18), ShopUtil.scaleWidth(170),
                ShopUtil.scaleHeight(18));
        initTabs(root);

        LinearLayout activityInfoLayout = (LinearLayout) root
                .findViewById(R.id.ll_activity_info);
        // The info block is hidden only when both activityInfo and giftInfo are null or empty. Otherwise
        // each non-empty one adds one ellipsized row per line.
        if ((goodsDetail.getActivityInfo() == null || goodsDetail.getActivityInfo()
                .equals(""))
                && (goodsDetail.getGiftInfo() == null || goodsDetail
                .getGiftInfo().equals(""))) {
            activityInfoLayout.setVisibility(View.GONE);
        } else {
            activityInfoLayout.setVisibility(View.VISIBLE);
            if (goodsDetail.getActivityInfo() != null
                    && !goodsDetail.getActivityInfo().equals("")) {
                // String.split drops trailing empty strings, so "A\nB\n" gives two rows. An empty
                // line between lines still gives an empty row.
                String activityInfo = goodsDetail.getActivityInfo();
                String[] lines = activityInfo.split("\n");// 1.按换行符拆分
                for (int i = 0; i < lines.length; i++) {
                    TextView tv = new TextView(getActivity());
                    tv.setSingleLine();
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setText(lines[i]);
                    Drawable flagIcon = getActivity().getResources()
                            .getDrawable(R.drawable.detail_activity_flag);
                    tv.setCompoundDrawablesWithIntrinsicBounds(flagIcon, null, null,
                            null);
                    tv.setCompoundDrawablePadding(ShopUtil.scaleWidth(12));
                    tv.setTextColor(Color.parseColor("#434343"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimension(R.dimen.textsize_28));
                    tv.setPadding(0, ShopUtil.scaleHeight(20), 0, 0);
                    tv.setIncludeFontPadding(false);
                    activityInfoLayout.addView(tv);
                }
            }
            if (goodsDetail.getGiftInfo() != null
                    && !goodsDetail.getGiftInfo().equals("")) {
                String giftInfo = goodsDetail.getGiftInfo();
                String[] lines = giftInfo.split("\n");// 1.按换行符拆分
                for (int i = 0; i < lines.length; i++) {
                    TextView tv = new TextView(getActivity());
                    tv.setSingleLine();
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setText(lines[i]);
                    Drawable flagIcon = getActivity().getResources()
                            .getDrawable(R.drawable.detail_gift_flag);
                    tv.setCompoundDrawablesWithIntrinsicBounds(flagIcon, null, null,
                            null);
                    tv.setTextColor(Color.parseColor("#434343"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimension(R.dimen.textsize_28));
                    tv.setCompoundDrawablePadding(ShopUtil.scaleWidth(12));
                    tv.setPadding(0, ShopUtil.scaleHeight(20), 0, 0);
                    tv.setIncludeFontPadding(false);
                    activityInfoLayout.addView(tv);
                }
            }

            // The cast assumes activityInfoLayout sits in a LinearLayout. Margins and width are
            // only set when the block is shown.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activityInfoLayout
                    .getLayoutParams();
            params.leftMargin = ShopUtil.scaleWidth(25);
            params.rightMargin = ShopUtil.scaleWidth(25);
            params.width = ShopUtil.scaleWidth(670);
            activityInfoLayout.setPadding(ShopUtil.scaleWidth(18), 0,
                    ShopUtil.scaleWidth(18), ShopUtil.scaleHeight(20));
        }

        TextView priceText = (TextView) root
                .findViewById(R.id.tv_maimaibao_price);
        // The activity price is shown only when the goods has an activity and its price is not -1.
        // Otherwise the mall price is shown under the other label. Example: hasActivity true with
        // activityPrice -1 shows the mall price.
        if (goodsDetail.isHasActivity()
                && goodsDetail.getActivityPrice() != -1) {
            // Cleared first, so the label and the amount are appended as two spans with their own
            // colour and size, not added to old text.
            priceText.setText("");

            priceText.append(ShopUtil.sizedColorText("活动价：",
                    Color.parseColor("#8c8c8c"),
                    getResources().getDimensionPixelSize(
                            R.dimen.textsize_30)));
            priceText.append(ShopUtil.sizedColorText("￥"
                            + goodsDetail.getActivityPrice(),
                    Color.parseColor("#fd561a"),
                    getResources().getDimensionPixelSize(
                            R.dimen.textsize_30)));
        } else {
            priceText.setText("");
            priceText.append(ShopUtil.sizedColorText("超值价：",
                    Color.parseColor("#8c8c8c"),
                    getResources().getDimensionPixelSize(
                            R.dimen.textsize_30)));

            priceText.append(ShopUtil.sizedColorText("￥"
                            + goodsDetail.getMallPrice(),
                    Color.parseColor("#fd561a"),
                    getResources().getDimensionPixelSize(
                            R.dimen.textsize_30)));
        }
        TextView marketPrice = (TextView) root
                .findViewById(R.id.tv_market_price);
        marketPrice.setText("￥" + goodsDetail.getMarketPrice());
        // Paint.setFlags replaces the whole flag set, so after this call strike-through is the
        // only flag on the paint.
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView popularityText = (TextView) root.findViewById(R.id.tv_human_qi);
        popularityText.setText("人气：" + goodsDetail.getPopularity());
        TextView soldText = (TextView) root.findViewById(R.id.tv_have_sell);
        soldText.setText("已售：" + goodsDetail.getSaleCount());

        leftButton = (ImageButton) root.findViewById(R.id.left);
        rightButton = (ImageButton) root.findViewById(R.id.right);
        hscrollList = (HorizontalListView) root
                .findViewById(R.id.myHscroll);

        // onItemClick indexes this same getRelatedGoods list by position, so the adapter must keep
        // the list's order.
        hscrollList.setAdapter(new GoodsYouLikeAdapter(getActivity(), goodsDetail
                .getRelatedGoods()));
        hscrollList.setOnScrollStateListener(this);
        hscrollList.setOnItemClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        initColorSelect(root);
        initGallery(root);
    }

    /**
     * Called from onCreateView and again from the failed-page tap. The URL comes from goodsId and
     * goodsDetailSource. The result goes to ProductDataCallback together with the root and
     * inflater it needs.
     */
    public void loadDetail(final ViewGroup root, final LayoutInflater inflater) {
        StringRequestTask task = new StringRequestTask(loadingDialog);
        task.setCallback(new ProductDataCallback(this, root, inflater));
        task.execute(ApiUrls.getGoodsDetailUrl(goodsId, goodsDetailSource));
    }

    /**
     * 保存浏览信息到数据库
     */
    public void saveBrowseHistory(GoodsDetail detail) {
        ShoppingDao dao = new ShoppingDao(getActivity());
        int goodsId = detail.getGoodsId();
        if (!dao.hasBrowseMark(goodsId)) {
            int count = dao.countBrowseMarks();
            if (count >= 30) {
                dao.deleteBrowseMark(dao.getBrowseMarks()
                        .get(0).getGoodsId());
            }
            BrowseMark browseMark = convertGoods(detail);
            dao.insertBrowseMark(browseMark);
        } else {
            dao.deleteBrowseMark(goodsId);
            BrowseMark browseMark = convertGoods(detail);
            dao.insertBrowseMark(browseMark);
        }

        dao.close();

    }

    /**
     * Finishes the host activity and starts a fresh instance of the passed activity's class.
     */
    @Override
    public void onAction(FragmentActivity activity) {
        getActivity().finish();
        Intent intent = new Intent(activity, activity.getClass());
        getActivity().startActivity(intent);
    }

    /**
     * getArguments must not be null. The static ScreenInfo.currentGoodsId is set here, and the
     * host must be a ShoppingMallActivity for the casts below. The title bar is registered before
     * the cart manager, so it is also notified first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        goodsId = bundle.getInt("goodsId");
        goodsDetailSource = bundle.getInt("goodsDetailSource");
        if (bundle.containsKey("pushId")) {
            pushId = bundle.getLong("pushId");
        }
        ScreenInfo.currentGoodsId = goodsId;
        listeners = new Vector<CartChangeListener>();

        // 导入监听者
        CartChangeListener titleListener = ((ShoppingMallActivity) getActivity())
                .getTitleBar();
        addListener(titleListener);
        CartChangeListener cartListener = ((ShoppingMallActivity) getActivity()).getCartManager();
        addListener(cartListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animation layer is on the window, so it goes with the page's view.
        ((ViewGroup) animLayout.getParent()).removeView(animLayout);
    }

    /**
     * A loading dialog still on screen is dismissed, so it does not outlive the page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Views are told apart by id. Any id without a case is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyNowBtn:
                onBuyNowClicked();
                break;
            case R.id.left:

                hscrollList.scrollLeft();
                break;
            case R.id.right:
                hscrollList.scrollRight();
                break;
            case R.id.failedpage_ll:
                loadDetail(rootView, inflater);
                break;

        }
    }

    /**
     * Opens a new detail page for the tapped related goods. Its bundle has only goodsId, so the
     * new page reads goodsDetailSource as 0 and keeps pushId at -1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", goodsDetail.getRelatedGoods()
                .get(position).getGoodsId());
        GoodsDetailFragment fragment =
                (GoodsDetailFragment) FragmentRouter
                        .createPageFragment(false,
                                1,
                                getString(R.string.goods_detail), bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Synchronized on this, the same lock notifyListeners holds, so adding a listener cannot
     * interleave with a notification pass.
     */
    public synchronized void addListener(CartChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    /**
     * Every registered listener gets the same GoodsItem that was just added through ShopUtil, in
     * registration order.
     */
    public void notifyListeners(GoodsItem item) {
        synchronized (this) {
            Iterator<CartChangeListener> iter = listeners.iterator();
            while (iter.hasNext()) {
                CartChangeListener listener = iter.next();
                listener.onCartChanged(item);
            }
        }
    }

    // 左右滚动处理
    @Override
    public void onScrollChanged(int state) {
        switch (state) {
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
            // Unknown codes fall through here and hide both arrows, same as SCROLL_NOT_NEEDED.
            default:
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * A tap on the floating cart opens the cart page with no arguments and puts it on the back
     * stack in R.id.content.
     */
    @Override
    public void onViewClick(View view) {
        ShoppingCartFragment fragment =
                (ShoppingCartFragment) FragmentRouter.createPageFragment(
                        false, 3,
                        getString(R.string.shoppingcart),
                        null);
        // The cart page is given this fragment as its callback, which reaches onAction.
        fragment.setListener(this);
        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
