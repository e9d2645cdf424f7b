/*
 * A quantity stepper made of an editable number between minus and add buttons. The value starts at
 * 1, and each click steps it within 1 to 99. The listener is told only when a click actually
 * changes the value. The value is always read back from the text field, so typed edits count too.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

public class NumAdjustView extends RelativeLayout implements View.OnClickListener {
	private EditText numEdit;
	private ImageView minusView, addView;
	private RefreshListener listener;

	public NumAdjustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View itemView = LayoutInflater.from(context).inflate(R.layout.numadjust,
				this, true);
		numEdit = (EditText) itemView.findViewById(R.id.num);
		minusView = (ImageView) itemView.findViewById(R.id.minus);
		addView = (ImageView) itemView.findViewById(R.id.add);
		minusView.setOnClickListener(this);
		addView.setOnClickListener(this);
		numEdit.setText(String.valueOf(1));
		minusView.setPadding(ShopUtil.scaleWidth(22), 0,
				ShopUtil.scaleWidth(22), 0);
		addView.setPadding(ShopUtil.scaleWidth(22), 0,
				ShopUtil.scaleWidth(22), 0);
	}
	
	/**
	 * Resetting to 1 does not notify the listener.
	 */
	public void reset() {
		if(numEdit != null) {
			numEdit.setText(String.valueOf(1));
		}
	}
	
	public int getCurrentNum() {
		// A cleared field counts as the lower bound 1.
		String num = numEdit.getText().toString();
		return num.length() == 0 ? 1 : Integer.valueOf(num);
	}

	@Override
	public void onClick(View v) {
		int currentNum = getCurrentNum();
		// Clicks are told apart by comparing the view's identity with the two buttons.
		if (v == addView) {
			// At 99 an add click changes nothing and sends no refresh; a typed 150 also blocks
			// adding.
			if (currentNum < 99) {
				currentNum++;
				numEdit.setText(String.valueOf(currentNum));
				if (listener != null) {
					listener.onRefresh();
				}
			}
		} else if (v == minusView) {
			// At 1 minus does nothing, while a typed 150 steps down to 149.
			if (currentNum > 1) {
				currentNum--;
				numEdit.setText(String.valueOf(currentNum));
				if (listener != null) {
					listener.onRefresh();
				}
			}
		}
	}
	
	public void setOnNumChangedListener(RefreshListener listener) {
		this.listener = listener;
	}

}
