/*
 * Draws a pair of page bitmaps with one sliding over the other, driven either by finger movement
 * or by a 400 ms time-based animation. setTouchPoint fixes the direction. handleTouchEvent turns
 * drags into progress, and on release hands the rest to an animation that onDraw advances frame by
 * frame. Shared fields are volatile for the callers on other threads, and each frame drawn with
 * nothing moving posts a notice to the listener.
 */
package com.raldevex.shoppingmall.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns from the current page to the next one: forward, the current page slides off to the left
 * uncovering the next; backward (touch on the left half), the previous page slides in from the
 * left over the current one. The owner moves its text on ACTION_DOWN, so a flip, once begun, is
 * always completed when the finger lifts. abortAnimation, setBitmaps and startFlip may be called
 * off the UI thread.
 */
public class PageFlipView extends View {

	private static final long FLIP_DURATION = 400;

	private final int width;
	private final int height;
	private volatile Bitmap current;
	private volatile Bitmap next;
	private volatile boolean toPrevious;
	private volatile boolean dragging;
	private volatile float downX;
	/** Share of the flip done: 0 shows the current page, 1 the next one. */
	private volatile float progress;
	/**
	 * Progress the running animation began from, so a release at 0.25 carries on from there.
	 */
	private volatile float startProgress;
	/** Uptime the running flip animation began at, -1 when none runs. */
	private volatile long flipStart = -1;
	private PageDrawnListener listener;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final GradientDrawable shadow = new GradientDrawable(
			GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0x55000000, 0x00000000});

	/**
	 * Rechecks the rest state when it runs, since a flip or a drag may have begun after it was
	 * posted.
	 */
	private final Runnable drawnNotice = new Runnable() {
		@Override
		public void run() {
			if (listener != null && flipStart < 0 && !dragging) {
				listener.onDrawn();
			}
		}
	};

	public PageFlipView(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
	}

	public void setBitmaps(Bitmap current, Bitmap next) {
		this.current = current;
		this.next = next;
		postInvalidate();
	}

	public void setPageDrawnListener(PageDrawnListener listener) {
		this.listener = listener;
	}

	/**
	 * Ends a running flip at once on its last frame.
	 */
	public void abortAnimation() {
		if (flipStart >= 0) {
			flipStart = -1;
			progress = 1;
			postInvalidate();
		}
	}

	/**
	 * Turns forward to the next page by itself.
	 */
	public void startFlip() {
		toPrevious = false;
		dragging = false;
		animateFrom(0);
	}

	private void animateFrom(float from) {
		startProgress = from;
		progress = from;
		flipStart = SystemClock.uptimeMillis();
		postInvalidate();
	}

	/**
	 * Records where a gesture begins; the left half of the page turns backward.
	 */
	public void setTouchPoint(float x, float y) {
		downX = x;
		// With width 480, x 239 turns backward and x 240 turns forward. handleTouchEvent never
		// sets the direction, so this must run for each gesture.
		toPrevious = x < width / 2f;
		progress = 0;
	}

	public boolean isFlipToPrevious() {
		return toPrevious;
	}

	public boolean handleTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				downX = event.getX();
				progress = 0;
				dragging = true;
				break;
			case MotionEvent.ACTION_MOVE :
				// A forward flip needs a leftward drag: with width 480, moving 120 px left gives
				// moved -0.25 and progress 0.25. Dragging the other way clamps to 0.
				float moved = (event.getX() - downX) / width;
				progress = Math.max(0, Math.min(1, toPrevious ? moved : -moved));
				break;
			case MotionEvent.ACTION_UP :
			case MotionEvent.ACTION_CANCEL :
				dragging = false;
				// animateFrom already posts a redraw. The rest of the flip takes (1 - progress) *
				// 400 ms, so 300 ms from 0.25.
				animateFrom(progress);
				return true;
			default :
		}
		invalidate();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float p = progress;
		long start = flipStart;
		if (start >= 0) {
			// Progress follows elapsed time, not frame count: started at 0.25, it is 0.625 after
			// 150 ms.
			p = Math.min(1, startProgress + (SystemClock.uptimeMillis() - start) / (float) FLIP_DURATION);
			progress = p;
			if (p < 1) {
				invalidate();
			} else {
				flipStart = -1;
			}
		}
		// The moving page is the current one going forward and the previous one coming back.
		Bitmap under = toPrevious ? current : next;
		Bitmap over = toPrevious ? next : current;
		float shown = toPrevious ? p : 1 - p;
		if (under != null) {
			canvas.drawBitmap(under, 0, 0, paint);
		}
		if (over != null && shown > 0) {
			float edge = shown * width;
			// The right edge of the moving page sits at edge: shown 0.25 of width 480 gives edge
			// 120, and the bitmap is drawn at x -360.
			canvas.drawBitmap(over, edge - width, 0, paint);
			if (shown < 1) {
				shadow.setBounds((int) edge, 0, (int) edge + width / 25, height);
				shadow.draw(canvas);
			}
		}
		if (listener != null && flipStart < 0 && !dragging) {
			post(drawnNotice);
		}
	}
}
