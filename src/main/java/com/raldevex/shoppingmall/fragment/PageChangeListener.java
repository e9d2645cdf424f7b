/*
 * Keeps the channel fragment's indicator line in step with the pager. During a drag,
 * onPageScrolled samples pixel offsets and slides the line part way between tabs; onPageSelected
 * moves it to the new tab and selects that tab view; onPageScrollStateChanged resets drag state,
 * or snaps the line back when the pager settles on the same page. The three methods share state on
 * the fragment along with ScreenInfo.selectedPage, which keeps the previously selected page until
 * onPageSelected overwrites it. Every move is a 1 ms TranslateAnimation with fillAfter, so the
 * line stays where the last animation ended.
 */
package com.raldevex.shoppingmall.fragment;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.raldevex.shoppingmall.global.ScreenInfo;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ChannelFragment fragment;

    public PageChangeListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A new drag resets the sampling state so each drag starts fresh.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            fragment.pageScrolling = false;
            fragment.lastScrollPosition = -1;
            fragment.scrollStepCount = 0;
            fragment.directionChanged = false;
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // Settling ends the drag-following phase: pageScrolling makes onPageScrolled ignore
            // further samples, and currentOffset is put back on the selected tab.
            fragment.pageScrolling = true;
            fragment.selectedIndex = ScreenInfo.selectedPage;
            fragment.currentOffset = fragment.selectedIndex * fragment.tabWidth;
            // This matches only when the pager settles on the page that was already selected, such
            // as a drag released too early. In that case the line is animated from where the drag
            // left it (lastOffset) back to that tab's x.
            if (fragment.viewPager.getCurrentItem() == ScreenInfo.selectedPage) {
                fragment.indicatorLine.clearAnimation();
                Animation autoAnim = null;
                switch (ScreenInfo.selectedPage) {
                    case 0:
                        autoAnim = new TranslateAnimation(fragment.lastOffset, 0.0F, 0.0F, 0.0F);
                        break;
                    case 1:
                        autoAnim = new TranslateAnimation(fragment.lastOffset, fragment.tabWidth, 0.0F, 0.0F);
                        break;
                    case 2:
                        autoAnim = new TranslateAnimation(fragment.lastOffset, fragment.accessoryTabOffset, 0.0F, 0.0F);
                        break;
                    case 3:
                        autoAnim = new TranslateAnimation(fragment.lastOffset, fragment.rechargeTabOffset, 0.0F, 0.0F);
                        break;
                }

                autoAnim.setFillAfter(true);
                autoAnim.setDuration(1L);
                fragment.indicatorLine.startAnimation(autoAnim);
                // Records the tab's x so that the next drag and onPageSelected start from the
                // resting position.
                fragment.lastOffset = fragment.selectedIndex * fragment.tabWidth;
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Samples taken while settling, or at rest (offset 0), are ignored and the baseline is
        // reset, so the next real sample only records a new starting point.
        if (fragment.pageScrolling || positionOffset <= 0.0F || positionOffsetPixels == 0) {
            fragment.lastScrollPosition = -1;
            return;
        }
        if (fragment.lastScrollPosition == -1) {
            fragment.lastScrollPosition = positionOffsetPixels;
        } else {
            // The difference between this sample and the last one gives the drag direction; a
            // positive value means the offset into the next page is growing.
            int direction = positionOffsetPixels - fragment.lastScrollPosition;
            fragment.lastScrollPosition = positionOffsetPixels;
            // A jump of more than half the screen is discarded and the baseline restarts. For
            // example, on a 1080-pixel screen the offset can drop from 1000 to 20 when the pager's
            // position ticks over.
            if (Math.abs(direction) > ScreenInfo.screenWidth * 0.5F) {
                fragment.lastScrollPosition = -1;
                return;
            }
            if (direction > 0) {
                // A flip of direction after at least one step the other way sets directionChanged
                // and restarts the step count. Once set, the flag stays until one of the checks
                // below clears it.
                if (!fragment.directionChanged) {
                    if (!fragment.scrollingRight && fragment.scrollStepCount > 0) {
                        fragment.scrollStepCount = 0;
                        fragment.directionChanged = true;
                    } else {
                        fragment.directionChanged = false;
                    }
                }
            } else if (direction < 0) {
                if (!fragment.directionChanged) {
                    if (fragment.scrollingRight && fragment.scrollStepCount > 0) {
                        fragment.scrollStepCount = 0;
                        fragment.directionChanged = true;
                    } else {
                        fragment.directionChanged = false;
                    }
                }
            } else {
                // Equal samples carry no direction, so the line is left where it is.
                return;
            }

            if (direction > 0) {
                fragment.scrollingRight = true;
                ++fragment.scrollStepCount;
            } else if (direction < 0) {
                fragment.scrollingRight = false;
                ++fragment.scrollStepCount;
            }

            if (fragment.scrollingRight) {
                if (fragment.directionChanged) {
                    // While reversed, no move is made as long as the line still sits strictly
                    // inside the span between the selected tab and the next one; the flag is
                    // cleared instead.
                    if (fragment.currentOffset > ScreenInfo.selectedPage * fragment.tabWidth && fragment.currentOffset < (ScreenInfo.selectedPage + 1) * fragment.tabWidth) {
                        fragment.directionChanged = false;
                        return;
                    }

                    // A reversal made while the offset is still under about a fifth of the screen
                    // width is also skipped.
                    if (positionOffsetPixels < 0.19999999F * ScreenInfo.screenWidth) {
                        fragment.directionChanged = false;
                        return;
                    }

                    // Integer math that multiplies before dividing. With 270-pixel tabs, a 1080
                    // screen, selected page 1 and an offset of 540: 270 - 270 * 540 / 1080 = 135.
                    fragment.lastOffset = ScreenInfo.selectedPage * fragment.tabWidth - fragment.tabWidth * (ScreenInfo.screenWidth - positionOffsetPixels) / ScreenInfo.screenWidth;
                } else {
                    // The first step of a drag that already reports more than half the screen is
                    // not used, and the count restarts so the next sample counts as the first
                    // again.
                    if (positionOffsetPixels > ScreenInfo.screenWidth * 0.5F && fragment.scrollStepCount == 1) {
                        fragment.scrollStepCount = 0;
                        return;
                    }

                    // Same numbers as above, moving forward: 270 + 270 * 540 / 1080 = 405, halfway
                    // toward the next tab.
                    fragment.lastOffset = ScreenInfo.selectedPage * fragment.tabWidth + fragment.tabWidth * positionOffsetPixels / ScreenInfo.screenWidth;
                }
            } else if (fragment.directionChanged) {
                // Mirror of the forward case: no move while the line is strictly between the
                // previous tab and the selected one.
                if (fragment.currentOffset > (ScreenInfo.selectedPage - 1) * fragment.tabWidth && fragment.currentOffset < ScreenInfo.selectedPage * fragment.tabWidth) {
                    fragment.directionChanged = false;
                    return;
                }

                // A reversal that still shows more than 80 percent of the screen offset is
                // skipped.
                if (positionOffsetPixels > 0.8F * ScreenInfo.screenWidth) {
                    fragment.directionChanged = false;
                    return;
                }

                fragment.lastOffset = ScreenInfo.selectedPage * fragment.tabWidth + fragment.tabWidth * positionOffsetPixels / ScreenInfo.screenWidth;
            } else {
                // Mirror of the forward first-step check: a first sample below half the screen
                // does not move the line.
                if (positionOffsetPixels < ScreenInfo.screenWidth * 0.5F && fragment.scrollStepCount == 1) {
                    fragment.scrollStepCount = 0;
                    return;
                }

                fragment.lastOffset = ScreenInfo.selectedPage * fragment.tabWidth - fragment.tabWidth * (ScreenInfo.screenWidth - positionOffsetPixels) / ScreenInfo.screenWidth;
            }

            // Slides the line from its current x to the new target. currentOffset is then advanced
            // so the next sample continues from there, and the end listener clears slideAnimation
            // once the slide finishes.
            fragment.slideAnimation = new TranslateAnimation(fragment.currentOffset, fragment.lastOffset, 0.0F, 0.0F);
            fragment.slideAnimation.setFillAfter(true);
            fragment.slideAnimation.setDuration(1L);
            fragment.indicatorLine.startAnimation(fragment.slideAnimation);
            fragment.currentOffset = fragment.lastOffset;
            fragment.slideAnimation.setAnimationListener(new AnimationEndListener(this));
        }

    }

    /**
     * Runs while ScreenInfo.selectedPage still holds the previous page. Each case animates from
     * the old page's x to the new tab's x and selects the new tab view. Where the code checks
     * lastOffset, a positive value (where the drag left the line) is used as the start and
     * anything else falls back to the old tab's fixed x; for example, moving from 1 to 0 with
     * lastOffset 0 starts at tabWidth. The other pairs always start from the fixed x.
     */
    @Override
    public void onPageSelected(int position) {
        // Makes any remaining scroll samples during the settle leave the line alone.
        fragment.pageScrolling = true;
        Animation slideAnim = null;
        switch (position) {
            case 0:
                if (ScreenInfo.selectedPage == 1) {
                    if (fragment.lastOffset <= 0) {
                        fragment.lastOffset = fragment.tabWidth;
                    }

                    slideAnim = new TranslateAnimation(fragment.lastOffset, 0.0F, 0.0F, 0.0F);
                } else if (ScreenInfo.selectedPage == 2) {
                    slideAnim = new TranslateAnimation(fragment.accessoryTabOffset, 0.0F, 0.0F, 0.0F);
                } else if (ScreenInfo.selectedPage == 3) {
                    slideAnim = new TranslateAnimation(fragment.rechargeTabOffset, 0.0F, 0.0F, 0.0F);
                }

                fragment.navHot.select();
                fragment.currentOffset = 0;
                break;
            case 1:
                if (ScreenInfo.selectedPage == 0) {
                    if (fragment.lastOffset <= 0) {
                        fragment.lastOffset = fragment.hotTabOffset;
                    }

                    slideAnim = new TranslateAnimation(fragment.lastOffset, fragment.tabWidth, 0.0F, 0.0F);
                } else if (ScreenInfo.selectedPage == 2) {
                    if (fragment.lastOffset <= 0) {
                        fragment.lastOffset = fragment.accessoryTabOffset;
                    }

                    slideAnim = new TranslateAnimation(fragment.lastOffset, fragment.tabWidth, 0.0F, 0.0F);
                } else if (ScreenInfo.selectedPage == 3) {
                    slideAnim = new TranslateAnimation(fragment.rechargeTabOffset, fragment.tabWidth, 0.0F, 0.0F);
                }

                fragment.navPhone.select();
                fragment.currentOffset = fragment.tabWidth;
                break;
            case 2:
                if (ScreenInfo.selectedPage == 0) {
                    slideAnim = new TranslateAnimation(fragment.hotTabOffset, fragment.accessoryTabOffset, 0.0F, 0.0F);
                } else if (ScreenInfo.selectedPage == 1) {
                    if (fragment.lastOffset <= 0) {
                        fragment.lastOffset = fragment.tabWidth;
                    }

                    slideAnim = new TranslateAnimation(fragment.lastOffset, fragment.accessoryTabOffset, 0.0F, 0.0F);
                } else if (ScreenInfo.selectedPage == 3) {
                    if (fragment.lastOffset <= 0) {
                        fragment.lastOffset = fragment.rechargeTabOffset;
                    }

                    slideAnim = new TranslateAnimation(fragment.lastOffset, fragment.accessoryTabOffset, 0.0F, 0.0F);
                }

                fragment.navAccessory.select();
                fragment.currentOffset = fragment.accessoryTabOffset;
                break;
            case 3:
                if (ScreenInfo.selectedPage == 0) {
                    slideAnim = new TranslateAnimation(fragment.hotTabOffset, fragment.rechargeTabOffset, 0.0F, 0.0F);
                } else if (ScreenInfo.selectedPage == 1) {
                    slideAnim = new TranslateAnimation(fragment.tabWidth, fragment.rechargeTabOffset, 0.0F, 0.0F);
                } else if (ScreenInfo.selectedPage == 2) {
                    if (fragment.lastOffset <= 0) {
                        fragment.lastOffset = fragment.accessoryTabOffset;
                    }

                    slideAnim = new TranslateAnimation(fragment.lastOffset, fragment.rechargeTabOffset, 0.0F, 0.0F);
                }

                fragment.navRecharge.select();
                fragment.currentOffset = fragment.rechargeTabOffset;
                break;
        }

        // Stored only after the switch, because every case compares against the old value.
        ScreenInfo.selectedPage = position;
        // Re-selecting the same page, or a position outside 0 to 3, leaves slideAnim null, so the
        // line does not move.
        if (slideAnim != null) {
            slideAnim.setFillAfter(true);
            slideAnim.setDuration(1L);
            fragment.indicatorLine.startAnimation(slideAnim);
        }

    }
}
