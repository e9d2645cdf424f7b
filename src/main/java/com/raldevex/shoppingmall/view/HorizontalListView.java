/*
 * A horizontal list that builds a view for every adapter item at once and places the views edge to
 * edge. It moves its own scroll offset on drags and, through a Scroller, on flings. After each
 * layout and scroll change it tells a ScrollStateListener whether the content is at the left end,
 * at the right end, in between, or fits without scrolling. Registering an adapter also registers
 * dataObserver with it, and invalidateLayout marks the children for rebuilding at the next layout.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Lays out one child per adapter item from left to right, so a child index is also the adapter
 * position. Drags and flings scroll it; taps go through HorizontalListViewGestureListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/**
	 * These values are passed to ScrollStateListener.onScrollChanged.
	 */
	public static final int SCROLL_AT_LEFT = 10010;
	public static final int SCROLL_AT_RIGHT = 10011;
	public static final int SCROLL_IN_MIDDLE = 10012;
	public static final int SCROLL_NOT_NEEDED = 10013;

	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;
	AdapterView.OnItemSelectedListener onItemSelectedListener;
	/**
	 * False by default, so selectPosition only clears the selection until this is set.
	 */
	boolean selectable;
	/**
	 * The child index, which is also the adapter position; INVALID_POSITION when nothing is
	 * selected.
	 */
	int selectedPosition = INVALID_POSITION;
	/**
	 * The largest allowed scrollX, recomputed on every layout and never below 0.
	 */
	int maxScrollX;

	private ListAdapter adapter;
	private boolean dataChanged;
	private final HorizontalListViewDataObserver dataObserver = new HorizontalListViewDataObserver(this);
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private ScrollStateListener scrollStateListener;
	/**
	 * -1 means nothing has been reported yet, so the next report always reaches the listener.
	 */
	private int scrollState = -1;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
		scroller = new Scroller(context);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Detaches the observer from the old adapter before it is replaced.
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(dataObserver);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);
		// A new adapter always starts scrolled to the left end.
		scrollTo(0, 0);
		invalidateLayout();
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnScrollStateListener(ScrollStateListener listener) {
		scrollStateListener = listener;
		// Resetting makes the new listener receive the current state at the next report.
		scrollState = -1;
	}

	@Override
	public View getSelectedView() {
		// ViewGroup.getChildAt returns null for an index out of range, so with no selection this
		// returns null.
		return getChildAt(selectedPosition);
	}

	@Override
	public void setSelection(int position) {
		selectPosition(position);
	}

	/**
	 * Clears the old selection; a selectable list then marks the child at position.
	 */
	void selectPosition(int position) {
		View old = getChildAt(selectedPosition);
		if (old != null)
			old.setSelected(false);
		selectedPosition = INVALID_POSITION;
		View child = getChildAt(position);
		if (selectable && child != null) {
			selectedPosition = position;
			child.setSelected(true);
		}
	}

	/** Rebuilds the children from the adapter at the next layout. */
	void invalidateLayout() {
		dataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (adapter == null)
			return;
		// Each item gets a new view with no convertView, so nothing is recycled and every item
		// stays in memory.
		if (dataChanged) {
			dataChanged = false;
			removeAllViewsInLayout();
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null)
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Adding without a layout request avoids asking for another layout from inside
				// this one.
				addViewInLayout(child, -1, params, true);
			}
		}
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Width is unspecified, so each child takes its natural width; height is capped at
			// this view's height.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Example: three children 200 wide in a view 480 wide give x = 600 and maxScrollX = 120.
		// If the children total 300, maxScrollX is 0.
		maxScrollX = Math.max(0, x - (right - left));
		// When the data shrinks, this pulls the scroll offset back into range.
		if (getScrollX() > maxScrollX)
			scrollTo(maxScrollX, 0);
		reportScrollState();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Fires for every drag step and every fling frame; reportScrollState filters out repeats.
		reportScrollState();
	}

	/**
	 * Tells the listener which arrows apply: 10010 at the left end, 10011 at the right end, 10012
	 * in between, 10013 when everything fits. An empty list gets onScrollEnd.
	 */
	private void reportScrollState() {
		if (scrollStateListener == null)
			return;
		if (getChildCount() == 0) {
			scrollState = -1;
			scrollStateListener.onScrollEnd();
			return;
		}
		int state;
		if (maxScrollX == 0)
			state = SCROLL_NOT_NEEDED;
		else if (getScrollX() <= 0)
			state = SCROLL_AT_LEFT;
		else if (getScrollX() >= maxScrollX)
			state = SCROLL_AT_RIGHT;
		else
			state = SCROLL_IN_MIDDLE;
		// The listener is told only when the state changes, not on every pixel.
		if (state != scrollState) {
			scrollState = state;
			scrollStateListener.onScrollChanged(state);
		}
	}

	public void scrollLeft() {
		// Pages left by one view width; clamp stops at 0.
		smoothScrollTo(getScrollX() - getWidth());
	}

	public void scrollRight() {
		smoothScrollTo(getScrollX() + getWidth());
	}

	private void smoothScrollTo(int x) {
		// Stops any running fling so the new scroll starts from the current offset.
		scroller.forceFinished(true);
		scroller.startScroll(getScrollX(), 0, clamp(x) - getScrollX(), 0);
		invalidate();
	}

	private int clamp(int x) {
		return Math.max(0, Math.min(x, maxScrollX));
	}

	@Override
	public void computeScroll() {
		// Runs during drawing. While the scroller is active, it applies the offset and asks for
		// another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Every touch is taken from the children, so items react only through the gesture
		// detector's listener.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event before the drag logic does.
		gestureDetector.onTouchEvent(event);
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastMotionX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: last x 300, now 280 gives dx = 20, so the list scrolls 20 right.
			// Subtracting the whole-pixel dx keeps the fraction, so from 300.0 to 299.6 dx is 0
			// and lastMotionX stays at 300.
			int dx = (int) (lastMotionX - event.getX());
			lastMotionX -= dx;
			scrollTo(clamp(getScrollX() + dx), 0);
			break;
		case MotionEvent.ACTION_UP:
			// Units of 1000 give the velocity in pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			// The velocity is negated because a leftward swipe, with negative velocity, must
			// increase scrollX. The fling is bounded to 0..maxScrollX.
			scroller.fling(getScrollX(), 0, -(int) velocityTracker.getXVelocity(), 0, 0, maxScrollX, 0, 0);
			invalidate();
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// Releases the tracker at the end of the gesture; the next event obtains a new one.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

}
