/*
 * A navigation tab that switches between a normal and a selected icon, text color and background.
 * The constructor reads all these resources plus a text resource from attributes and shows the
 * normal state. Every touch on the item or its children reaches onTouchEvent, where a short tap
 * calls select(). select() restyles the item and, when a listener is set, reports an index derived
 * from the text resource. deselect() only restores the normal look and sends no notification, and
 * nothing here deselects other items.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ResourceStyleable;
import com.raldevex.shoppingmall.util.ShopUtil;

public class NavItemView extends RelativeLayout {
	private ImageView iconView = null;
	private TextView textView = null;
	private int normalIconRes = 0;
	private int selectedIconRes = 0;
	private int normalTextColor = 0;
	private int selectedTextColor = 0;
	private int normalBackgroundRes = 0;
	private int selectedBackgroundRes = 0;
	private int status = 0; // 0 means normal status, 1 means selected status
	private int textRes = 0;
	/**
	 * Keeps its value between calls, so a text resource that matches none of the four cases
	 * reports the previous index, initially 0.
	 */
	private int selectedIndex = 0;
	private float downX = 0;
	private float downY = 0;
	/**
	 * Raw screen coordinates are used so that the tap test compares absolute finger positions.
	 */
	private float rawX = 0;
	private float rawY = 0;
	private OnPositionSelectedListener listener = null;
	
	public NavItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray styleAttr = context.obtainStyledAttributes(attrs, ResourceStyleable.NavItemView);
		normalIconRes = styleAttr.getResourceId(ResourceStyleable.NavItemView_imgnormal, 0);
		selectedIconRes = styleAttr.getResourceId(ResourceStyleable.NavItemView_imgpressed, 0);
		normalTextColor = styleAttr.getColor(ResourceStyleable.NavItemView_txtcolornormal, 0);
		selectedTextColor = styleAttr.getColor(ResourceStyleable.NavItemView_txtcolorpressed, 0);
		normalBackgroundRes = styleAttr.getResourceId(ResourceStyleable.NavItemView_bg_normal, 0);
		selectedBackgroundRes = styleAttr.getResourceId(ResourceStyleable.NavItemView_bg_pressed, 0);
		textRes = styleAttr.getResourceId(ResourceStyleable.NavItemView_txtcontent, 0);
		View navItemView = LayoutInflater.from(context).inflate(R.layout.nav_item, this, true);
		iconView = (ImageView) navItemView.findViewById(R.id.nav_img);
		textView = (TextView) navItemView.findViewById(R.id.nav_text);
		((RelativeLayout.LayoutParams)textView.getLayoutParams()).leftMargin = ShopUtil.scaleWidth(8);
		//默认为正常状态
		status = 0;
		//调整颜色
		setBackgroundResource(normalBackgroundRes);
		iconView.setImageResource(normalIconRes);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		textView.setTextColor(normalTextColor);
		textView.setText(context.getString(textRes));
		styleAttr.recycle();
	}
	
	/**
	 * The listener is notified on every call, even if the item is already selected.
	 */
	public void select() {
		status = 1;
		//选中状态下的颜色变化
		setBackgroundResource(selectedBackgroundRes);
		iconView.setImageResource(selectedIconRes);
		textView.setTextColor(selectedTextColor);
		
		if(listener != null) {
			// Maps the tab's label to a fixed position: hot 0, mobile 1, accessory 2,
			// phone_recharge 3.
			switch (textRes) {
			case R.string.hot:
				selectedIndex = 0;
				break;
			case R.string.mobile:
				selectedIndex = 1;
				break;
			case R.string.accessory:
				selectedIndex = 2;
				break;
			case R.string.phone_recharge:
				selectedIndex = 3;
				break;
			}
			listener.onPositionSelected(selectedIndex);
		}
	}
	
	public void deselect() {
		status = 0;
		//正常状态下的颜色变换
		setBackgroundResource(normalBackgroundRes);
		iconView.setImageResource(normalIconRes);
		textView.setTextColor(normalTextColor);
	}
	
	public int getCurrentStatus() {
		return status;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every event keeps the icon and text from taking touches, so the whole item
		// acts as one target.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = rawX;
			downY = rawY;
			break;
		case MotionEvent.ACTION_UP:
			// Counts as a tap only if the finger moved under 5 pixels on both axes: down (100,200)
			// and up (104,203) selects, while up (105,200) does not.
			if(Math.abs(rawX - downX) < 5 && Math.abs(rawY - downY) < 5) {
				select();
			}
			break;
		}
		// Consuming ACTION_DOWN is what makes the matching ACTION_UP arrive here.
		return true;
	}
	
	public void setOnNavItemViewClickListener(OnPositionSelectedListener listener) {
		this.listener = listener;
	}
}
