/*
 * Placeholder fragment that inflates a fixed layout whose root absorbs clicks. As a
 * BaseTitleFragment, it still pushes and pops its title-bar state.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldevex.shoppingmall.R;

/**
 * Fragment占位Fragment
 */
public class EmptyLayoutFragment extends BaseTitleFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout_ attributes on the XML root are not
		// applied.
		return inflater.inflate(R.layout.layout_1, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setOnClickListener(null);
	}

}
