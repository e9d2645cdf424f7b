/*
 * A floating cart button with a count badge. The constructor reads the cart total once and sets
 * the badge. After that the badge changes only through getShoppingNumTV. The view intercepts every
 * touch and reports a press-and-release that moves under 5 px as a click to OnViewClickListener.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.global.Constants;
import com.raldevex.shoppingmall.util.ShopUtil;

public class ShoppingcartFloatView extends RelativeLayout {

	private TextView shoppingNumView = null;
	private float rawX, rawY;
	private float downX, downY;
	private OnViewClickListener floatClickListener;

	public ShoppingcartFloatView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View contentView = layoutInflater.inflate(R.layout.float_shoppingcart, this, true);
		shoppingNumView = (TextView) contentView.findViewById(R.id.float_shoppingcart_num);

		int cartNum = ShopUtil.getCartTotalCount();
		// A count of 0 hides the badge. Values above 99 show Constants.overflowText99, so 100
		// shows that text while 42 shows "42".
		if (cartNum == 0) {
			shoppingNumView.setVisibility(View.GONE);
		} else {
			shoppingNumView.setVisibility(View.VISIBLE);
			shoppingNumView.setText(cartNum > 99 ? Constants.overflowText99 : String.valueOf(cartNum));
		}
	}

	/**
	 * Returns the badge TextView for callers to update, including its visibility when the count
	 * crosses zero.
	 */
	public TextView getShoppingNumTV() {
		return shoppingNumView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always intercepting means children never receive touches; this view's onTouchEvent
		// handles them all.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = rawX;
			downY = rawY;
			break;
		}
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			// Both axes must move under 5 px on screen. Down at (50,50) and up at (54,46) counts
			// as a click.
			if (Math.abs(rawX - downX) < 5 && Math.abs(rawY - downY) < 5) {
				if(floatClickListener != null){
					floatClickListener.onViewClick(this);
				}
			}
			break;
		}
		// Consuming DOWN is what makes MOVE and UP arrive here.
		return true;
	}
	
	public void setOnFloatShoppingcartClickListener(OnViewClickListener floatClickListener){
		this.floatClickListener = floatClickListener;
	}

}
