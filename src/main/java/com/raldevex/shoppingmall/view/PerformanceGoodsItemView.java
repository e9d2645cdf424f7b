/*
 * A goods tile with a square image chosen by type code, a name label and a list position. It
 * intercepts every touch and treats a release within 5 px of the press as a tap. A tap reports
 * this view and its position to the registered OnGoodsClickListener.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

public class PerformanceGoodsItemView extends RelativeLayout {

	private ImageView goodsImage;
	private TextView goodsTypeName;
	private float rawX, rawY;
	private float downX, downY;
	private OnGoodsClickListener listener;
	private int goodsPosition;
	
	

	public PerformanceGoodsItemView(Context context, int goodsType, String goodsName,int position) {
		super(context);

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View contentView = layoutInflater.inflate(R.layout.performancecheck_goods_item, this, true);
		goodsImage = (ImageView) contentView.findViewById(R.id.goodsImage);
		goodsTypeName = (TextView) contentView.findViewById(R.id.goodsTypeName);
		goodsTypeName.setText(goodsName);
		goodsPosition = position;
		
		// Both dimensions use scaleWidth, so the image stays square.
		goodsImage.getLayoutParams().width =  ShopUtil.scaleWidth(319);
		goodsImage.getLayoutParams().height =  ShopUtil.scaleWidth(319);

		// Only codes 0 to 3 set an image; any other value leaves the image resource unset here.
		switch (goodsType) {
		case 0:
			goodsImage.setImageResource(R.drawable.performance_headset);
			break;
		case 1:
			goodsImage.setImageResource(R.drawable.performance_phone);
			break;
		case 2:
			goodsImage.setImageResource(R.drawable.performance_portablpowersouce);
			break;
		case 3:
			goodsImage.setImageResource(R.drawable.performance_storage);
			break;
		}
		
		LayoutParams stParams = (LayoutParams) goodsTypeName.getLayoutParams();
		stParams.topMargin = ShopUtil.scaleHeight(12);
		stParams.bottomMargin = ShopUtil.scaleHeight(2);
	}
	

	/**
	 * Always intercepting sends every touch to this view's onTouchEvent instead of to the image or
	 * label.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw screen coordinates are used, so movement of the view during the gesture does not
		// skew the tap check.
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
			// Both axes must move under 5 px. Down at (100,200) and up at (103,198) counts as a
			// tap; up at (106,200) does not. Without a listener, nothing happens.
			if (Math.abs(rawX - downX) < 5 && Math.abs(rawY - downY) < 5 && listener != null) {
				listener.onGoodsClick(this, goodsPosition);
			}
			break;
		}
		// Consuming every action keeps UP arriving after DOWN.
		return true;
	}

	public void setOnPerformanceCheckGoodsViewClickListener(OnGoodsClickListener listener) {
		this.listener = listener;
	}

}
