/*
 * A FrameLayout that draws a 2dp rectangle outline, 5dp inside its bounds, over its children.
 * start() records the time and posts OutlineFadeTicker. The ticker reads startTime, interpolator
 * and frameTicker and writes outlineAlpha, fading the outline to invisible over 500 ms. The
 * running flag stops start() from restarting while set.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

/**
 * 边框闪光渐隐的view
 * 
 */
public class OutlineFadeView extends FrameLayout implements Animatable {

	private boolean running = false;
	long startTime;
	private Paint paint;
	/**
	 * Starts at 1.0, so the outline is fully drawn before any fade runs.
	 */
	float outlineAlpha = 1.0f;

	final Interpolator interpolator = new EaseOutCubicInterpolator(this);
	final Runnable frameTicker =  new OutlineFadeTicker(this);

	public OutlineFadeView(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(ShopUtil.dpToPx(getResources(), 2));
		paint.setColor(getResources().getColor(R.color.holo_blue));
		paint.setStyle(Paint.Style.STROKE);
		int padding = ShopUtil.dpToPx(getResources(), 10);
		// The 10dp padding keeps children clear of the outline drawn at a 5dp inset.
		setPadding(padding, padding, padding, padding);
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int inset = ShopUtil.dpToPx(getResources(), 5);
		// Alpha 0.875 becomes (int) 223.125, so 223. Alpha 0 makes the stroke invisible.
		paint.setAlpha((int) (outlineAlpha * 255));

		Rect r = new Rect(inset, inset, getMeasuredWidth() - inset, getMeasuredHeight() - inset);
		canvas.drawRect(r, paint);
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * No invalidate here; the value shows at the next draw.
	 */
	public void setOutlineAlpha(float value) {
		this.outlineAlpha = value;
	}

	public void start() {
		if (!running) {
			running = true;
			// The ticker measures elapsed time from this value, so it is set before posting.
			startTime = AnimationUtils.currentAnimationTimeMillis();

			post(frameTicker);
		}
	}

	public void stop() {
		// Only clears the flag so start() can run again. Frame reposting is decided by the
		// ticker's elapsed-time check.
		if (running) {
			running = false;
		}
	}

}
