/*
 * Lays out its TextView children in a grid of columnCount columns, each centered in a cell of
 * itemWidth by itemHeight, with padding around and between cells. The child at selectedIndex is
 * measured to the selection size and gets the selected background; the others get the normal
 * style. selectSubGoods records the selection from subGoodsList and requests a layout, so
 * setSubGoodsList must be called first.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldevex.shoppingmall.ResourceStyleable;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.vo.SubGoods;

import java.util.List;

public class ColorSelectView extends ViewGroup {

    private Context context;

    /**
     * Used as a divisor in measuring and layout, so it must be positive; the attribute defaults to
     * 3.
     */
    private int columnCount;
    private int itemWidth;
    private int itemHeight;
    private float textSize;
    private int textColor;
    private float spacing;

    private Drawable normalBackground;
    private Drawable selectedBackground;

    private float padding;

    private List<SubGoods> subGoodsList;
    private SubGoods selectedSubGoods = null;

    private int selectedWidth = 0;  //选中颜色背景框宽度
    private int selectedHeight = 0; //选中颜色背景框高度
    /**
     * -1 means no selection; the value is compared directly against child indexes.
     */
    public int selectedIndex = -1;

    public ColorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceStyleable.ColorSelectView);
        columnCount  = ta.getInt(ResourceStyleable.ColorSelectView_columnnum, 3);
        itemWidth    = (int)ta.getDimension(ResourceStyleable.ColorSelectView_itemwidth, 0);
        itemHeight   = (int)ta.getDimension(ResourceStyleable.ColorSelectView_itemheight, 0);
        textSize     = ta.getDimensionPixelSize(ResourceStyleable.ColorSelectView_itemtextsize, 0);
        textColor    = ta.getColor(ResourceStyleable.ColorSelectView_itemtextcolor, 0);
        normalBackground    = ta.getDrawable(ResourceStyleable.ColorSelectView_itemnormalbg);
        selectedBackground  = ta.getDrawable(ResourceStyleable.ColorSelectView_itemcheckedbg);
        // Initial gap estimate; setItemSize recomputes it from the item width.
        padding = (ScreenInfo.screenWidth - spacing * columnCount) / ((columnCount + 1) * 2);
        ta.recycle();
    }

    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        // Splits the leftover screen width evenly among the gaps, e.g. width 720, item width 200
        // and 3 columns give (720 - 600) / 4 = 30.
        padding = (ScreenInfo.screenWidth - this.itemWidth * columnCount) / (columnCount + 1);
        requestLayout();
    }

    public void selectSubGoods(int index, int selectedWidth, int selectedHeight) {
        selectedIndex = index;
        this.selectedWidth = selectedWidth;
        this.selectedHeight = selectedHeight;
        // Throws if the list is unset or the index is out of range.
        selectedSubGoods = subGoodsList.get(selectedIndex);
        requestLayout();
    }

    public SubGoods getSelectedSubGoods() {
        return selectedSubGoods;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        TextView ctv = null;
        int refWidth = itemWidth;
        int refHeight = itemHeight;
        int l = 0, t = 0, width, height, tleft = 0, ttop = 0;

        /* 布局子布局 */
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child must be a TextView or the cast fails.
            ctv = (TextView)getChildAt(i);
            if(i == selectedIndex){
                ctv.setSelected(true);
                ctv.setBackgroundDrawable(selectedBackground);
                ctv.setWidth(selectedWidth);
                ctv.setHeight(selectedHeight);
            }else{
                ctv.setTextColor(textColor);
                ctv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ctv.setGravity(Gravity.CENTER);
                ctv.setBackgroundDrawable(normalBackground);
            }

            width  = ctv.getMeasuredWidth();
            height = ctv.getMeasuredHeight();

            // Centers the child in its cell, e.g. cell width 200 with a selected child 220 wide
            // gives an offset of -10, so the larger item overflows evenly on both sides.
            tleft = l + (refWidth - width) / 2;
            ttop  = t + (refHeight - height) / 2;
            ctv.layout((int)padding + tleft, (int)padding + ttop, tleft + width + (int)padding, ttop + height + (int)padding);
            // After the last column, moves down one row plus a gap and back to the first column.
            if (i % columnCount == columnCount - 1) {
                t += (int)padding + refHeight;
                l = 0;
            } else {
                l += (int)padding + refWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width  = itemWidth;
        int height = itemHeight;
        // Every unselected child is forced to exactly the cell size.
        int widthMeasure  = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        /* 1.确定布局的宽度和高度
           2.为子布局指定布局宽度和布局高度
         */

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View item = getChildAt(i);
            if(i == selectedIndex){
                item.measure(MeasureSpec.makeMeasureSpec(selectedWidth,MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(selectedHeight,MeasureSpec.EXACTLY));
            }else{
                item.measure(widthMeasure, heightMeasure);
            }
        }

        int l;
        // Row count, rounded up: 5 items in 3 columns give 2 rows.
        if (count % columnCount == 0)
            l = count / columnCount;
        else
            l = count / columnCount + 1;

        // With one row or fewer, the width spans only the items present. For example, 5 items in 3
        // columns measure 3 item widths plus 4 gaps wide and 2 item heights plus 3 gaps tall.
        // resolveSize still applies the parent's limits.
        if (count <= columnCount) {
            if (count % columnCount == 0) {
                setMeasuredDimension(
                        resolveSize(itemWidth * count + (count + 1) * (int)padding, widthMeasureSpec),
                        resolveSize(itemHeight * (count / columnCount) + (l + 1) * (int)padding,
                                heightMeasureSpec));
            } else {
                setMeasuredDimension(
                        resolveSize(itemWidth * count + (count + 1) * (int)padding, widthMeasureSpec),
                        resolveSize(itemHeight * (count / columnCount + 1) + (l + 1) * (int)padding,
                                heightMeasureSpec));
            }
        } else {
            if (count % columnCount == 0) {
                setMeasuredDimension(
                        resolveSize(itemWidth * columnCount + (columnCount + 1) * (int)padding, widthMeasureSpec),
                        resolveSize(itemHeight * (count / columnCount) + (l + 1) * (int)padding,
                                heightMeasureSpec));
            } else {
                setMeasuredDimension(
                        resolveSize(itemWidth * columnCount + (columnCount + 1) * (int)padding, widthMeasureSpec),
                        resolveSize(itemHeight * (count / columnCount + 1) + (l + 1) * (int)padding,
                                heightMeasureSpec));
            }
        }
    }

    public void setSubGoodsList(List<SubGoods> subGoodsList) {
        this.subGoodsList = subGoodsList;
    }
}
