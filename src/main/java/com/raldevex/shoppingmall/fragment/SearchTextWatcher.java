/*
 * TextWatcher for the SearchFragment search box that acts only after a change; the before and
 * on-change hooks are empty. keywordAdapter is read on every call, so an adapter created later is
 * picked up.
 */
package com.raldevex.shoppingmall.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search box filters its history only from one character on (threshold 1). When the box is
 * emptied, the history drop-down is filtered with the empty text, which gives the whole history.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchFragment fragment;

	SearchTextWatcher(SearchFragment searchFragment) {
		fragment = searchFragment;
	}

	public void afterTextChanged(Editable s) {
		// Without stored history there is no adapter.
		if (s.length() == 0 && fragment.keywordAdapter != null) {
			// Non-empty text is left to the box's own filtering; only the cleared box is handled
			// here.
			fragment.keywordAdapter.getFilter().filter(s);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
