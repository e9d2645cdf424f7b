/*
 * Shows the search field's suggestion drop-down and the soft keyboard when the field gains focus,
 * and hides the keyboard when it loses focus, storing the input-method service on the owning
 * SearchFragment.
 */
package com.raldevex.shoppingmall.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.raldevex.shoppingmall.util.LogHelper;

class SearchFocusListener implements View.OnFocusChangeListener{
	final SearchFragment owner;
	
	SearchFocusListener(SearchFragment fragment){
		owner = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The listener must only be attached to an AutoCompleteTextView, or this cast throws.
		final AutoCompleteTextView inputText = (AutoCompleteTextView) v;
		// Fetched again on every focus change and written back to the fragment, so getActivity()
		// must be non-null while focus changes.
		owner.inputMethodManager = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		LogHelper.logError("hasFocus=========="+hasFocus);
		if (hasFocus) {
			inputText.showDropDown();
			owner.inputMethodManager.showSoftInput(v,0); 
		} else {
			owner.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
		} 
	}

}
