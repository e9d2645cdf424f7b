/*
 * Builds a four-tab channel screen with a nav strip of four tab views, an indicator line under
 * them and a pager holding one child fragment per tab. onCreateView sizes the strip, places the
 * indicator under the tab saved in ScreenInfo.selectedPage, wires the tabs and builds the pager,
 * in that order, because initPager selects tab views that initNavItems must already have looked
 * up. Tab taps arrive through onPositionSelected. Swipes go to a PageChangeListener that reads and
 * writes the offset and scroll-state fields declared here, together with the shared
 * ScreenInfo.selectedPage.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import android.support.v4.app.Fragment;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.ChannelPagerAdapter;
import com.raldevex.shoppingmall.global.Constants;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.AnimationViewPager;
import com.raldevex.shoppingmall.view.NavItemView;
import com.raldevex.shoppingmall.view.OnPositionSelectedListener;

import java.util.ArrayList;

public class ChannelFragment extends BaseTitleFragment implements OnPositionSelectedListener {
    private PhoneRechargeHomeFragment rechargeFragment;
    NavItemView navHot;
    NavItemView navPhone;
    NavItemView navAccessory;
    NavItemView navRecharge;
    ImageView indicatorLine;
    private ArrayList<Fragment> fragments;
    /**
     * Copied from ScreenInfo.selectedPage when the pager starts settling.
     */
    int selectedIndex = 0;
    /**
     * Pixel x of the first tab; it stays 0 because nothing here assigns it.
     */
    int hotTabOffset = 0;

    /**
     * Width of one tab in pixels; the second, third and fourth tabs start at tabWidth,
     * accessoryTabOffset and rechargeTabOffset.
     */
    int tabWidth;
    int accessoryTabOffset;
    int rechargeTabOffset;
    /**
     * X position the indicator currently rests at; each animation starts from here.
     */
    int currentOffset;
    /**
     * Target x of the last indicator move, worked out during a drag and reused as a start point by
     * onPageSelected.
     */
    int lastOffset;
    Animation slideAnimation;
    AnimationViewPager viewPager;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * A value of -1 means there is no previous scroll sample yet, so the next sample only sets a
     * baseline.
     */
    int lastScrollPosition = -1;
    int scrollStepCount = 0;
    /**
     * True from settling or selection until the next drag starts; while true, scroll samples do
     * not move the indicator.
     */
    boolean pageScrolling;
    boolean scrollingRight;
    /**
     * Marks that the drag has reversed direction after at least one step the other way.
     */
    boolean directionChanged = false;

    private void adjustNavHeight(View rootView) {
        ViewGroup navStrip = (ViewGroup) rootView.findViewById(R.id.channel_nav);
        // The strip gets the same scaleProportional(720, 82) height that initNavItems gives each
        // tab.
        navStrip.getLayoutParams().height = ShopUtil.scaleProportional(720, 82);
    }

    private void initIndicator(View rootView) {
        indicatorLine = (ImageView) rootView.findViewById(R.id.iv_bottom_line);
        indicatorLine.getLayoutParams().width = ShopUtil.scaleWidth(180);
        indicatorLine.getLayoutParams().height = ShopUtil.scaleProportional(180, 15);
        // Adding 0.5 before the int cast rounds to the nearest pixel: a 1078-pixel screen gives
        // 269.5 + 0.5 = 270.
        tabWidth = (int) ((double) ScreenInfo.screenWidth / 4.0D + 0.5D);
        accessoryTabOffset = tabWidth * 2;
        rechargeTabOffset = tabWidth * 3;
        // A zero-length translation with fillAfter jumps the line straight to the saved tab and
        // keeps it there. For example, page 2 with 270-pixel tabs puts it at x = 540, which
        // currentOffset then records.
        Animation jumpAnimation = new TranslateAnimation(0.0F, tabWidth * ScreenInfo.selectedPage, 0.0F, 0.0F);
        jumpAnimation.setFillAfter(true);
        jumpAnimation.setDuration(0L);
        indicatorLine.startAnimation(jumpAnimation);
        currentOffset = tabWidth * ScreenInfo.selectedPage;
        View navStrip = rootView.findViewById(R.id.channel_nav);
        // The strip's height is read in a posted runnable because getHeight returns 0 until the
        // view has been laid out.
        navStrip.post(new SetHeightRunnable(this, navStrip));
    }

    private void initNavItems(View rootView) {
        navHot = (NavItemView) rootView.findViewById(R.id.nav_hot_niv);
        navPhone = (NavItemView) rootView.findViewById(R.id.nav_phone_niv);
        navAccessory = (NavItemView) rootView.findViewById(R.id.nav_accessory_niv);
        navRecharge = (NavItemView) rootView.findViewById(R.id.nav_recharge_niv);
        // Each tab uses the same quarter-width rounding as tabWidth, so the indicator's steps line
        // up with the tabs.
        navHot.getLayoutParams().width = (int) ((double) ScreenInfo.screenWidth / 4.0D + 0.5D);
        navHot.getLayoutParams().height = ShopUtil.scaleProportional(720, 82);
        navPhone.getLayoutParams().width = (int) ((double) ScreenInfo.screenWidth / 4.0D + 0.5D);
        navPhone.getLayoutParams().height = ShopUtil.scaleProportional(720, 82);
        navAccessory.getLayoutParams().width = (int) ((double) ScreenInfo.screenWidth / 4.0D + 0.5D);
        navAccessory.getLayoutParams().height = ShopUtil.scaleProportional(720, 82);
        navRecharge.getLayoutParams().width = (int) ((double) ScreenInfo.screenWidth / 4.0D + 0.5D);
        navRecharge.getLayoutParams().height = ShopUtil.scaleProportional(720, 82);
        // Tab taps call back into this fragment's onPositionSelected.
        navHot.setOnNavItemViewClickListener(this);
        navPhone.setOnNavItemViewClickListener(this);
        navAccessory.setOnNavItemViewClickListener(this);
        navRecharge.setOnNavItemViewClickListener(this);
    }

    private void initPager(View rootView) {
        viewPager = (AnimationViewPager) rootView.findViewById(R.id.vPager);
        fragments = new ArrayList<>();

        Bundle hotArgs = new Bundle();
        // The detailSource values 0, 1 and 2 tell each child which tab it belongs to; the recharge
        // page gets no arguments.
        hotArgs.putInt("detailSource", 0);
        BaseTitleFragment hotFragment = FragmentRouter.createFragmentByTitle(
                "热门活动", 0, hotArgs);

        Bundle phoneArgs = new Bundle();
        phoneArgs.putInt("detailSource", 1);
        BaseTitleFragment phoneFragment = FragmentRouter.createFragmentByTitle(
                "手机分类", 1, phoneArgs);

        Bundle accessoryArgs = new Bundle();
        accessoryArgs.putInt("detailSource", 2);
        BaseTitleFragment accessoryFragment = FragmentRouter.createFragmentByTitle(
                "配件分类", 2, accessoryArgs);

        // The cast requires the router to return a PhoneRechargeHomeFragment for this title and
        // index; any other type throws ClassCastException.
        rechargeFragment = (PhoneRechargeHomeFragment) FragmentRouter.createFragmentByTitle(
                "手机充值", 3, null);

        fragments.add(hotFragment);
        fragments.add(phoneFragment);
        fragments.add(accessoryFragment);
        fragments.add(rechargeFragment);

        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), fragments, viewPager);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setFragments(fragments);
        // The page is set before the listener is attached, so no onPageSelected animation runs for
        // the starting page; the switch below selects its tab view directly instead.
        viewPager.setCurrentItem(ScreenInfo.selectedPage);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        // A saved page outside 0 to 3 leaves every tab unselected.
        switch (ScreenInfo.selectedPage) {
            case 0:
                navHot.select();
                break;
            case 1:
                navPhone.select();
                break;
            case 2:
                navAccessory.select();
                break;
            case 3:
                navRecharge.select();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The refresh flag is cleared each time the view is rebuilt.
        ScreenInfo.needsRefresh = false;
        View rootView = inflater.inflate(R.layout.fragment_channel, container, false);
        adjustNavHeight(rootView);
        initIndicator(rootView);
        initNavItems(rootView);
        initPager(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only clears the other tabs. The tapped tab is selected, and the line moved, by
     * PageChangeListener.onPageSelected once the pager's page actually changes.
     */
    @Override
    public void onPositionSelected(int position) {
        viewPager.disableTransforms();
        viewPager.setCurrentItem(position, true);

        // 遍历所有位置，如果当前位置不是选中的位置，则取消选中状态
        for (int i = 0; i < Constants.channelTabCount; i++) {
            // Indices 0-3 map to nav items, so channelTabCount must be at least 4 for every other tab to
            // be cleared.
            if (position != i) {
                switch (i) {
                    case 0:
                        // A status of 1 is treated as selected, so only tabs in that state are
                        // deselected.
                        if (navHot.getCurrentStatus() == 1) {
                            navHot.deselect();
                        }
                        break;
                    case 1:
                        if (navPhone.getCurrentStatus() == 1) {
                            navPhone.deselect();
                        }
                        break;
                    case 2:
                        if (navAccessory.getCurrentStatus() == 1) {
                            navAccessory.deselect();
                        }
                        break;
                    case 3:
                        if (navRecharge.getCurrentStatus() == 1) {
                            navRecharge.deselect();
                        }
                        break;
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
