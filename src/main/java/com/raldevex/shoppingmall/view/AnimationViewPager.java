/*
 * Makes page swipes look like a rotating cube: while the user scrolls, the outgoing page and the
 * incoming page turn around the edge they share, and they can also fade and show an outline frame.
 * Each scroll frame goes through onPageScrolled. It picks a swipe direction, looks up the two page
 * views through the adapter objects recorded by setPageObject, applies the enabled effects, and
 * then lets the base pager move the pages. Once the offset settles to zero, it removes the
 * hardware layers and returns the state to IDLE. When outlines are enabled, added children are
 * wrapped in an OutlineFadeView frame.
 */
package com.raldevex.shoppingmall.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewHelper;
import com.raldevex.shoppingmall.util.LogHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * An extension of ViewPager that lets you override the standard "slide animation"
 * in favor of other transition animations.
 */
public class AnimationViewPager extends ViewPager {

	/**
	 * Hardware layers need API 11, so on older devices setHardwareLayer and clearHardwareLayers
	 * return at once.
	 */
	private static final boolean hardwareLayerSupported = Build.VERSION.SDK_INT >= 11;

	/**
	 * Static, so setOutlineColor on any pager changes the color for every instance.
	 */
	public static int outlineColor = Color.WHITE;
	private SwipeState scrollState;
	private boolean pagingEnabled = true;
	private boolean fadeEnabled = false;
	private boolean outlineEnabled = false;
	private View currentPageView;
	private View nextPageView;
	private int lastSelectedPage;
	private float rotation;
	private boolean transformsDisabled = false;
	/**
	 * Maps a page position to the adapter object for that page; getPageView uses it to find the
	 * matching child view.
	 */
	private HashMap<Integer, Object> pageObjects = new LinkedHashMap<Integer, Object>();
	private Matrix transformMatrix = new Matrix();
	private Camera camera = new Camera();
	private float[] pointBuffer = new float[2];

	/**
	 * Chains to the attribute constructor, then replaces the background color that constructor
	 * set, so pagers built in code get a different background from inflated ones.
	 */
	public AnimationViewPager(Context context) {
		this(context, null);
		setBackgroundColor(Color.parseColor("#f2f2f2"));
	}

	public AnimationViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		/* This is needed to avoid clipping the pages */
		setClipChildren(false);
		setBackgroundColor(Color.parseColor("#fbfbfb"));
	}

	/**
	 * A child that is already a OutlineFadeView is returned as is, so wrapping twice does
	 * nothing. The wrapped child is resized to fill its frame.
	 */
	private View wrapChild(View child) {
		/* Wrap the child in an outline frame when outlines are enabled */
		if (outlineEnabled && !(child instanceof OutlineFadeView)) {
			OutlineFadeView frame = new OutlineFadeView(getContext());
			frame.setLayoutParams(generateDefaultLayoutParams());
			child.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			frame.addView(child);
			return frame;
		}

		return child;
	}

	private void applyPageRotation(View front, View back, float ratio,
			boolean clockwise) {
		// Nothing is rotated while no swipe is in progress.
		if (scrollState == SwipeState.IDLE)
			return;

		/*
		 * Rotate the pages around their shared edge depending on the amount of scroll.
		 */
		if (front != null) {
			setHardwareLayer(front, true);
			// For example, with clockwise false and ratio 0.25, the front turns -22.5 degrees
			// around its right edge and the back turns 67.5 degrees around its left edge; at 0.5
			// they meet at -45 and 45.
			rotation = (clockwise ? 90 : -90) * ratio;
			ViewHelper.setPivotX(front, front.getMeasuredWidth());
			ViewHelper.setPivotY(front, front.getMeasuredHeight() * 0.5f);
			ViewHelper.setRotation(front, rotation);
		}

		if (back != null) {
			setHardwareLayer(back, true);
			rotation = -(clockwise ? 90 : -90) * (1f - ratio);
			ViewHelper.setPivotX(back, 0f);
			ViewHelper.setPivotY(back, back.getMeasuredHeight() * 0.5f);
			ViewHelper.setRotation(back, rotation);
		}
	}

	@TargetApi(11)
	private void setHardwareLayer(View page, boolean hardwareLayer) {
		if (!hardwareLayerSupported)
			return;

		int nextLayer = hardwareLayer ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
		// Calls setLayerType only when the type actually changes, so the layer is not set again on
		// every scroll frame.
		if (nextLayer != page.getLayerType()) {
			page.setLayerType(nextLayer, null);
		}
	}

	/**
	 * Tiny leftover offsets count as zero, so onPageScrolled still reaches its cleanup branch when
	 * the pager settles.
	 */
	private boolean isNearZero(float positionOffset) {
		/* Offsets this small are treated as zero. */
		return Math.abs(positionOffset) < 0.0001;
	}

	private void wrapAllChildren() {
		/* Wrap children that were added before outlines were enabled */
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!(child instanceof OutlineFadeView)) {
				// Removes the child and inserts the wrapped result at the same index, which keeps
				// page order; it goes through super because wrapChild has already run.
				removeView(child);
				super.addView(wrapChild(child), i);
			}
		}
	}

	@TargetApi(11)
	private void clearHardwareLayers() {
		if (!hardwareLayerSupported)
			return;

		/* Reset all child views to no layer */
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayerType() != View.LAYER_TYPE_NONE) {
				child.setLayerType(View.LAYER_TYPE_NONE, null);
			}
		}
	}

	/**
	 * Returns null when no object is recorded for the position or no current child matches it. For
	 * the position after the last page this gives a null back page, and the effects skip it.
	 */
	public View getPageView(int position) {
        Object pageObject = pageObjects.get(position);
        if (pageObject != null) {
            PagerAdapter adapter = getAdapter();
            for (int i=0; i < getChildCount(); i++) {
                View current = getChildAt(i);
                if (adapter.isViewFromObject(current, pageObject)) {
                    return current;
                }
            }
        }
        return null;
    }

	/**
	 * Turn off the animation effects, returning to the standard ViewPager behavior.
	 */
	public void disableTransforms() {
		transformsDisabled = true;
	}

	protected void applyOutlineAnimation(View front, View back) {
		// Only a OutlineFadeView front gets outline effects. A null front also fails instanceof,
		// so it returns here.
		if (!(front instanceof OutlineFadeView))
			return;

		// When the scroll comes to rest, both frames start their outline animation; during a swipe
		// the outline is held fully opaque on a hardware layer.
		if (scrollState == SwipeState.IDLE) {
			if (front != null) {
				((OutlineFadeView) front).start();
			}

			if (back != null) {
				((OutlineFadeView) back).start();
			}

		} else {
			if (front != null) {
				setHardwareLayer(front, true);
				((OutlineFadeView) front).setOutlineAlpha(1f);
			}

			if (back != null) {
				setHardwareLayer(back, true);
				((OutlineFadeView) back).setOutlineAlpha(1f);
			}

		}
	}

	/**
	 * The front fades out as the back fades in, e.g. ratio 0.3 gives front alpha 0.7 and back
	 * alpha 0.3.
	 */
	protected void applyFadeAlpha(View front, View back, float ratio) {
		if (front != null) {
			ViewHelper.setAlpha(front, 1f - ratio);
		}

		if (back != null) {
			ViewHelper.setAlpha(back, ratio);
		}
	}

	public void setPageObject(Object pageObject, int index) {
		// A second call with the same index replaces the earlier object.
		pageObjects.put(Integer.valueOf(index), pageObject);
	}

	@Override
	public void addView(View child) {
		super.addView(wrapChild(child));
	}

	@Override
	public void addView(View child, int index) {
		super.addView(wrapChild(child), index);
	}

	@Override
	public void addView(View child, int width, int height) {
		super.addView(wrapChild(child), width, height);
	}

	public boolean getFadeEnabled() {
		return fadeEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With paging off, touches are never intercepted for dragging and go to the children.
		if (pagingEnabled) {
			return super.onInterceptTouchEvent(event);
		}

		return false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Bypasses all direction tracking and effects.
		if (transformsDisabled) {
			super.onPageScrolled(position, positionOffset, positionOffsetPixels);
			return;
		}

		// A swipe starting from rest picks its direction. The pager reports the left page of the
		// visible pair, so if current item 2 is reported as position 2 the user is moving to page
		// 3 (GOING_RIGHT), and position 1 means GOING_LEFT.
		if (scrollState == SwipeState.IDLE && positionOffset > 0) {
			lastSelectedPage = getCurrentItem();
			scrollState = position == lastSelectedPage ?
					SwipeState.GOING_RIGHT : SwipeState.GOING_LEFT;
		}

		// Flips the direction if the swipe reverses across the page where it started.
		boolean goingRight = position == lastSelectedPage;
		if (scrollState == SwipeState.GOING_RIGHT && !goingRight) {
			scrollState = SwipeState.GOING_LEFT;
		} else if (scrollState == SwipeState.GOING_LEFT && goingRight) {
			scrollState = SwipeState.GOING_RIGHT;
		}

		float effectOffset = isNearZero(positionOffset) ? 0 : positionOffset;

		LogHelper.logError("position======="+position+"       "+(position+1));
		currentPageView = getPageView(position);
		nextPageView = getPageView(position + 1);

		if (fadeEnabled) {
			applyFadeAlpha(currentPageView, nextPageView, effectOffset);
		}

		if (outlineEnabled) {
			applyOutlineAnimation(currentPageView, nextPageView);
		}

		// The effects run before super.onPageScrolled on every frame, and the rotation is always
		// counterclockwise.
		applyPageRotation(currentPageView, nextPageView, effectOffset, false);

		super.onPageScrolled(position, positionOffset, positionOffsetPixels);

		// Once settled, the layers are cleared and the state is reset so the next swipe detects
		// its direction again.
		if (effectOffset == 0) {
			clearHardwareLayers();
			scrollState = SwipeState.IDLE;
		}
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setOutlineColor(int color) {
		outlineColor = color;
	}

	public void setOutlineEnabled(boolean enabled) {
		outlineEnabled = enabled;
		// Wraps children that already exist right away; later children are wrapped by the addView
		// overrides.
		wrapAllChildren();
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

}
