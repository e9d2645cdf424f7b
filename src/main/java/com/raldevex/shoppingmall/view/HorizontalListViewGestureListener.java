/*
 * Gesture callbacks for HorizontalListView. onDown, onFling and onScroll only return true, without
 * moving anything. Long presses and confirmed single taps find the first child whose on-screen
 * rectangle contains the touch's raw coordinates and select it through selectPosition. They then
 * call the matching item listeners, passing the index among the current child views as both
 * position and id. When the list is selectable, they also record that index and mark the child
 * selected.
 */
package com.raldevex.shoppingmall.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener{
    final HorizontalListView listView;

    HorizontalListViewGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }


    /**
     * Both sides are in screen coordinates: the child's location from getLocationOnScreen and the
     * event's raw position, truncated to int. For example, a child at screen x 100 with width 200
     * spans 100 up to but not including 300, so a touch at raw x 299.7 becomes 299 and hits.
     */
    private boolean isEventInView(MotionEvent e, View child) {
        //explicitly convert into int as ev is float while rect is int
        Rect viewRect = new Rect();
        int[] childPosition = new int[2];
        child.getLocationOnScreen(childPosition);
        int left = childPosition[0];
        int right = left + child.getWidth();
        int top = childPosition[1];
        int bottom = top + child.getHeight();
        viewRect.set(left, top, right, bottom);
        return viewRect.contains((int)e.getRawX(), (int)e.getRawY());
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    /**
     * Unlike a single tap, a long press does not notify onItemSelectedListener.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = listView.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = listView.getChildAt(childIndex);

            if (isEventInView(e, child)) {
                listView.selectPosition(childIndex);
                if (listView.onItemLongClickListener != null) {
                    listView.onItemLongClickListener.onItemLongClick(listView, child, childIndex, childIndex);
                }

                if (listView.selectable) {
                    listView.selectedPosition = childIndex;
                    child.setSelected(true);
                }
                break;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        final int childCount = listView.getChildCount();

        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = listView.getChildAt(childIndex);

            if (isEventInView(e, child)) {
        		listView.selectPosition(childIndex);
                if (listView.onItemClickListener != null) {
                    listView.onItemClickListener.onItemClick(listView, child, childIndex, childIndex);
                }
                
                if (listView.onItemSelectedListener != null) {
                	listView.onItemSelectedListener.onItemSelected(listView, child, childIndex, childIndex);
                }

                if (listView.selectable) {
                    listView.selectedPosition = childIndex;
                    child.setSelected(true);
                }
                break;
            }
        }

        // Always consumes the tap, even when it lands on no child.
        return true;
    }

}
