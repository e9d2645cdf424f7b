/*
 * A slide-to-toggle control. A press left of startX grabs the handle, and the handle then follows
 * the finger's x. On release the control is checked if x reached checkThreshold, and the listener
 * hears the result through onToggle. The handle then snaps to checkThreshold or back to minX. The
 * parent is told not to intercept while the finger is down, and every position is converted from
 * design units by ShopUtil.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ShopUtil;

public class DrawUnlockScreen extends RelativeLayout implements GestureDetector.OnGestureListener {

    /**
     * The handle's left edge. During a drag it holds the finger's raw x, even where the handle
     * does not follow.
     */
    private int currentX = 0; // 当前本地点的x
    /**
     * Set only on release, and read through getCurrentState.
     */
    private boolean checked = false;
    /**
     * True from a release until the next move, so updateDragPosition snaps the handle instead of
     * tracking the finger.
     */
    private boolean dragging = false;// 松手后是否需要归位
    private ImageView dragView = null;
    private ImageView backgroundView = null;
    private GestureDetector gestureDetector;
    /**
     * The handle's fixed top offset; it is the same at every position.
     */
    private int topMargin = 0;
    private ToggleListener listener;
    private int checkThreshold = 0;
    private int minX = 0; // 最小起点x坐标
    private int startX = 0;

    public boolean getCurrentState() {
        return checked;
    }

    /**
     * Inflates slide_view into this layout and takes its handle and background images.
     */
    public DrawUnlockScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.slide_view, this, true);
        dragView = (ImageView) v.findViewById(R.id.slide_checked_btn);
        backgroundView = (ImageView) v.findViewById(R.id.slide_checked_bg);

        gestureDetector = new GestureDetector(context, this);
        checked = false;
        topMargin = ShopUtil.scaleHeight(10);

        minX = ShopUtil.scaleWidth(87);
        // The check position in design units is 15 + 690 - 106 - 70 = 529. Each term is scaled
        // separately, so rounding may differ slightly.
        checkThreshold = ShopUtil.scaleWidth(30)/2+ShopUtil.scaleWidth(690) - ShopUtil.scaleWidth(106)-ShopUtil.scaleWidth(70);            //拖动超过此位置即视为选中
        currentX = ShopUtil.scaleWidth(87);
        // In design units this is 87 + 65 = 152.
        startX = ShopUtil.scaleWidth(87)+ShopUtil.scaleWidth(65);                        //在此位置右侧按下不处理
    }

    /**
     * 更新手指拖动视图的位置
     */
    public void updateDragPosition() {
        // dragging is true only after release. The handle then snaps to checkThreshold when
        // checked, or back to minX when not.
        if (dragging) {
            if (checked) {
                currentX = checkThreshold;
            } else {
                currentX = minX;
            }
        }
        // Keeps the handle from moving left of its start.
        if (currentX <= minX)
            currentX = minX;
        // Uses the handle's current measured size, so only its horizontal position changes.
        layoutDragView(currentX, topMargin, dragView.getWidth(), dragView.getHeight());
    }

    public void layoutDragView(int l, int t, int width, int height) {
        // This places the handle directly, not through layout params, so the position lasts only
        // until this layout runs its own layout pass again.
        dragView.layout(l, t, l + width, t + height);
    }

    /**
     * None of the gesture callbacks below consumes anything; onTouchEvent does all the work.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Logs every press at error level.
                LogHelper.logError("event.getX() ==========="+ev.getX()+"      mStartX====="+startX);
                // Returning false on DOWN means this view gets no further events from the gesture.
                if(ev.getX()>startX)return false;       //没有碰到滑动按钮
                // Stops an enclosing scrolling container from taking over once the handle is
                // grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
                // dragging is still true from the last release, so the handle settles at its
                // resting place: checkThreshold if checked, otherwise minX. On the first press
                // currentX is already minX.
                updateDragPosition();
                if (listener != null)listener.onShow();

                break;
            case MotionEvent.ACTION_MOVE://滑动
                getParent().requestDisallowInterceptTouchEvent(true);//通知父控件不截断滑动事件
                // The x is relative to this view. Example with a threshold of 529: a finger at 600
                // leaves the handle where it was, and the release then snaps it to 529 as checked.
                // A finger at 50 is pulled back to minX (87).
                currentX = (int) ev.getX(); // 获取当前点的x值
                // The handle follows the finger only between 0 and the threshold. currentX still
                // updates beyond it, so the release check sees the real position.
                if ((currentX < checkThreshold) && (currentX > 0)) {
                    updateDragPosition();
                }
                // Kept false while the finger is down, so updateDragPosition follows currentX
                // instead of snapping.
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is handled like UP: the final state comes from the last x.
            case MotionEvent.ACTION_UP:
                // Example: a release at 500 with a threshold of 529 leaves the control unchecked,
                // and the handle returns to minX.
                if (currentX >= checkThreshold) {
                    checked = true;
                    if (listener != null)
                        listener.onToggle(true);
                } else {
                    checked = false;
                    if (listener != null)
                        listener.onToggle(false);
                }
                // Must be set before updateDragPosition so that it snaps rather than stays under
                // the finger.
                dragging = true;
                updateDragPosition();
                break;
        }
        // Every detector callback returns false or does nothing. The true below is what keeps the
        // gesture coming to this view.
        gestureDetector.onTouchEvent(ev);
        return true;
    }

    /**
     * The only way to attach the listener. It receives onShow on each grab and onToggle on each
     * release.
     */
    public void setOnJumpToPerformanceCheckPage(ToggleListener listener) {
        this.listener = listener;

    }

    public ImageView getDragImageView() {
        return dragView;
    }

}
