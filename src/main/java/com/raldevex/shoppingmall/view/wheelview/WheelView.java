package com.raldevex.shoppingmall.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the adapter's items are drawn in rows around the centre line, the current one
 * highlighted. Dragging or flinging moves the rows and the scroll always comes to rest on an item.
 */
public class WheelView extends View {

	/**
	 * Rows per view height, so one row fills the selection border the push time dialog lays over
	 * the wheel (92 of 360).
	 */
	private static final int VISIBLE_ITEMS = 4;

	private static final int CURRENT_COLOR = 0xFFFB561A;
	private static final int ITEM_COLOR = 0xFF999999;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector detector;
	private final Scroller scroller;
	private int lastScrollY;
	/** Pixels the rows are moved down from rest, within half a row either way. */
	private float offset;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				scrollBy(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				invalidate();
				return true;
			}
		});
		detector.setIsLongpressEnabled(false);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indexes wrap on a cyclic wheel and are ignored on another.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		scroller.forceFinished(true);
		offset = 0;
		currentItem = index;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemHeight() {
		return Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / VISIBLE_ITEMS);
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (WheelScrollListener l : scrollingListeners) {
				l.onChanging(this);
			}
		}
	}

	/**
	 * Moves the rows by dy pixels; whenever a neighbour passes the centre line it becomes the
	 * current item. A wheel that is not cyclic stops at its first and last items.
	 */
	private void scrollBy(float dy) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		offset += dy;
		while (offset > itemHeight / 2f) {
			if (!cyclic && currentItem == 0) {
				offset = 0;
				scroller.forceFinished(true);
				break;
			}
			currentItem = (currentItem - 1 + count) % count;
			offset -= itemHeight;
		}
		while (offset < -itemHeight / 2f) {
			if (!cyclic && currentItem == count - 1) {
				offset = 0;
				scroller.forceFinished(true);
				break;
			}
			currentItem = (currentItem + 1) % count;
			offset += itemHeight;
		}
		invalidate();
	}

	/**
	 * Snaps the rows back onto the current item, then tells the listeners the scroll has ended.
	 */
	private void justify() {
		if (Math.abs(offset) >= 1) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
			invalidate();
			return;
		}
		offset = 0;
		invalidate();
		if (scrolling) {
			scrolling = false;
			for (WheelScrollListener l : scrollingListeners) {
				l.onChanged(this);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollBy(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				justify();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		detector.onTouchEvent(event);
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int itemHeight = (int) (40 * density);
		paint.setTextSize(itemHeight * 0.55f);
		float textWidth = 0;
		for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
			textWidth = Math.max(textWidth, paint.measureText(adapter.getItem(i)));
		}
		int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
		float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
		int rows = VISIBLE_ITEMS / 2 + 1;
		paint.setTextSize(itemHeight * 0.55f);
		float baseline = -(paint.ascent() + paint.descent()) / 2;
		for (int i = -rows; i <= rows; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? CURRENT_COLOR : ITEM_COLOR);
			paint.setFakeBoldText(i == 0);
			canvas.drawText(adapter.getItem(index), centerX, centerY + i * itemHeight + offset + baseline, paint);
		}
	}
}
