/*
 * An ImageView that implements Checkable by swapping between two drawables read from layout
 * attributes. It starts unchecked, and each click flips the state before the normal click handling
 * runs.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.raldevex.shoppingmall.ResourceStyleable;

public class CheckableImageView extends ImageView implements Checkable {

	private Drawable uncheckedDrawable;
	private Drawable checkedDrawable;
	private boolean checked;

	public CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				ResourceStyleable.CheckableImageView);
		uncheckedDrawable = ta.getDrawable(ResourceStyleable.CheckableImageView_normalimg);
		checkedDrawable = ta.getDrawable(ResourceStyleable.CheckableImageView_checkedimg);

		setImageDrawable(uncheckedDrawable);

		ta.recycle();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean performClick() {
		// Toggles first, so click listeners called by super already see the new state.
		toggle();
		return super.performClick();
	}

	@Override
	public void refreshDrawableState() {
		// Swaps the image by the checked flag.
		setImageDrawable(isChecked() ? checkedDrawable : uncheckedDrawable);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

}
