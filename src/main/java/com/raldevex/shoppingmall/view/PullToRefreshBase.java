/*
 * Wraps a child view made by a subclass between an optional header and footer, which stay hidden
 * behind negative padding, and turns vertical drags at the child's top or bottom edge into
 * scrolling of this whole layout. onInterceptTouchEvent decides when a drag begins and which end
 * it pulls. onTouchEvent then passes each move to pullEvent, which scrolls and switches between
 * the pull and release states. Lifting the finger either starts refreshing or animates back
 * through the Scroller and computeScroll. The refreshing state lasts until onRefreshComplete, and
 * by default touches are consumed here while it lasts.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.raldevex.shoppingmall.ResourceStyleable;

/**
 * Wraps the view made by createRefreshableView between a header and a footer that appear when the
 * view is pulled past its top or bottom edge. Releasing beyond the header height calls the
 * listener and shows the refreshing state until onRefreshComplete.
 */
public abstract class PullToRefreshBase extends LinearLayout implements View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Bit flags: bit 1 gives a header, bit 2 a footer, and MODE_BOTH sets both, so init tests each
	 * bit with a mask.
	 */
	private static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	private static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	private static final int MODE_BOTH = 0x3;

	/**
	 * PULL_TO_REFRESH holds while the pull is at most one header height and RELEASE_TO_REFRESH
	 * beyond it. REFRESHING runs from release until onRefreshComplete.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	/**
	 * Finger travel is divided by this, so a 150 px drag scrolls the layout 75 px.
	 */
	private static final float FRICTION = 2.0f;

	/** Pull-up for the next page is allowed while true. */
	protected boolean pullUpRefreshEnabled = true;
	/** Any pull is allowed while true. */
	public boolean loadMoreEnabled = true;

	/**
	 * The layout's mode attribute, when set, replaces this value or the one given to the
	 * constructor.
	 */
	private int mode = MODE_BOTH;
	/**
	 * Which end the current pull or refresh uses; only the two single-bit values are stored here.
	 */
	private int currentMode;
	private int state = PULL_TO_REFRESH;
	private boolean disableScrollingWhileRefreshing = true;
	private boolean isBeingDragged;
	private float initialMotionY, lastMotionX, lastMotionY;
	private int touchSlop;
	/**
	 * Height of the last header or footer built. It serves both ends as the hidden padding offset,
	 * as the pull distance that arms a refresh and as the scroll kept while refreshing.
	 */
	private int headerHeight;
	private View refreshableView;
	private PullToRefreshHeader headerLayout, footerLayout;
	private Scroller scroller;
	private RefreshListener onRefreshListener;
	private ImageView backToTopView;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceStyleable.PullToRefresh);
		mode = a.getInteger(ResourceStyleable.PullToRefresh_mode, mode);
		a.recycle();

		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the child take whatever space the header and footer leave.
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		if ((mode & MODE_PULL_DOWN_TO_REFRESH) != 0) {
			headerLayout = createHeader(context, MODE_PULL_DOWN_TO_REFRESH, "松开刷新", "下拉刷新", "正在刷新...");
			// Index 0 places the header above the child; the footer is appended below it.
			addView(headerLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		if ((mode & MODE_PULL_UP_TO_REFRESH) != 0) {
			footerLayout = createHeader(context, MODE_PULL_UP_TO_REFRESH, "松开加载更多", "上拉加载更多", "正在加载...");
			addView(footerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		// Header and footer sit outside the padding, so they show only while the view is scrolled.
		setPadding(0, headerLayout != null ? -headerHeight : 0, 0, footerLayout != null ? -headerHeight : 0);
	}

	private PullToRefreshHeader createHeader(Context context, int mode, String release, String pull, String refreshing) {
		PullToRefreshHeader header = new PullToRefreshHeader(context, mode, release, pull, refreshing);
		header.resetHeader();
		// Measuring with unspecified specs gives the header's natural height before any layout
		// pass, which the padding needs straight away.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		return header;
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	public View getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(RefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
		this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
	}

	/**
	 * Ends the refreshing state and hides the header or footer again.
	 */
	public void onRefreshComplete() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;
		// Both ends are reset, whichever was in use, and smoothScrollTo(0) slides them back behind
		// the padding.
		if (headerLayout != null)
			headerLayout.resetHeader();
		if (footerLayout != null)
			footerLayout.resetHeader();
		smoothScrollTo(0);
	}

	/**
	 * Shows the refreshing footer (or header) and calls the listener, as a release would.
	 */
	public void setRefreshing() {
		// When both ends exist the footer is chosen, so a layout with a footer shows loading more
		// rather than refreshing.
		currentMode = footerLayout != null ? MODE_PULL_UP_TO_REFRESH : MODE_PULL_DOWN_TO_REFRESH;
		startRefreshing();
	}

	private void startRefreshing() {
		state = REFRESHING;
		// A positive scroll moves the content up to reveal the footer below; a negative one
		// reveals the header above. The listener is called after the animation has started.
		if (currentMode == MODE_PULL_UP_TO_REFRESH) {
			footerLayout.showRefreshing();
			smoothScrollTo(headerHeight);
		} else {
			headerLayout.showRefreshing();
			smoothScrollTo(-headerHeight);
		}
		if (onRefreshListener != null)
			onRefreshListener.onRefresh();
	}

	/**
	 * Shows the button once the list has left its first item; tapping it returns to the top.
	 */
	public void setBackToTopView(ImageView view) {
		// The button starts hidden. Setting it replaces any scroll listener already on the child,
		// and the child must be an AbsListView.
		backToTopView = view;
		view.setVisibility(View.GONE);
		view.setOnClickListener(this);
		((AbsListView) refreshableView).setOnScrollListener(this);
	}

	/**
	 * Jumps straight to the first item, without animation.
	 */
	@Override
	public void onClick(View v) {
		((AbsListView) refreshableView).setSelection(0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Shown only while item 0 is not the first visible item.
		backToTopView.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	protected boolean isPullEnabled() {
		return loadMoreEnabled;
	}

	protected boolean isReadyForPullStart() {
		AbsListView list = (AbsListView) refreshableView;
		// Ready when the list is empty, or when item 0 is showing with its top no higher than the
		// top padding, meaning the list is fully scrolled up.
		return list.getChildCount() == 0
				|| list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	protected boolean isReadyForPullEnd() {
		AbsListView list = (AbsListView) refreshableView;
		int count = list.getChildCount();
		// Ready when the list is empty, or when the last adapter item is visible and its bottom
		// lies inside the bottom padding edge.
		return count == 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	private boolean canPullStart() {
		return headerLayout != null && isReadyForPullStart();
	}

	private boolean canPullEnd() {
		// pullUpRefreshEnabled gates only footer pulls; the header can still be pulled while it is
		// false.
		return footerLayout != null && pullUpRefreshEnabled && isReadyForPullEnd();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, a true flag takes every touch from the child; false lets the child
		// scroll normally.
		if (state == REFRESHING)
			return disableScrollingWhileRefreshing;
		if (!isPullEnabled())
			return false;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			// The down point is the origin for the slop test.
			lastMotionY = initialMotionY = event.getY();
			lastMotionX = event.getX();
			isBeingDragged = false;
		} else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged) {
			float dy = event.getY() - lastMotionY;
			// A drag starts only when vertical travel exceeds the slop and also beats horizontal
			// travel. For example, with a slop of 16, moving 20 px down and 5 px across at the
			// list top starts a pull-down, but 20 px down and 30 px across does not. lastMotionY
			// is not updated before this, so dy is measured from the down point.
			if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - lastMotionX)) {
				if (dy > 0 && canPullStart()) {
					currentMode = MODE_PULL_DOWN_TO_REFRESH;
					isBeingDragged = true;
				} else if (dy < 0 && canPullEnd()) {
					currentMode = MODE_PULL_UP_TO_REFRESH;
					isBeingDragged = true;
				}
				// Setting the origin to the point where the drag starts keeps the view from
				// jumping by the slop distance already travelled.
				if (isBeingDragged)
					initialMotionY = lastMotionY = event.getY();
			}
		}
		// Returning true sends the rest of the gesture to onTouchEvent and cancels it for the
		// child.
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING)
			return disableScrollingWhileRefreshing;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged) {
				lastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancel is handled like a release. Past the header height the refresh starts;
			// otherwise the view animates back to hidden.
			if (isBeingDragged) {
				isBeingDragged = false;
				if (state == RELEASE_TO_REFRESH)
					startRefreshing();
				else
					smoothScrollTo(0);
				return true;
			}
			break;
		}
		return false;
	}

	private void pullEvent() {
		// distance is positive when the finger moves up. Clamping it to 0 or more for the footer
		// and 0 or less for the header keeps a pull from crossing rest into the other end. For
		// example, pulling down 150 px gives distance -150 and scrollY -75.
		float distance = initialMotionY - lastMotionY;
		int newScrollY = Math.round((currentMode == MODE_PULL_UP_TO_REFRESH ? Math.max(distance, 0) : Math.min(distance, 0)) / FRICTION);
		scrollTo(0, newScrollY);
		PullToRefreshHeader layout = currentMode == MODE_PULL_UP_TO_REFRESH ? footerLayout : headerLayout;
		// With headerHeight 60, a scrollY of -75 passes it and shows the release label; dropping
		// back to -50 restores the pull label. Labels change only when the state changes.
		if (state == PULL_TO_REFRESH && Math.abs(newScrollY) > headerHeight) {
			state = RELEASE_TO_REFRESH;
			layout.showReleaseLabel();
		} else if (state == RELEASE_TO_REFRESH && Math.abs(newScrollY) <= headerHeight) {
			state = PULL_TO_REFRESH;
			layout.showPullLabel();
		}
	}

	private void smoothScrollTo(int y) {
		// The running animation is stopped first so the new target starts from the current
		// position.
		scroller.forceFinished(true);
		scroller.startScroll(0, getScrollY(), 0, y - getScrollY());
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's position and requests another frame until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

}
