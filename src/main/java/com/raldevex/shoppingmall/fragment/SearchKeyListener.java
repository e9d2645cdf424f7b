package com.raldevex.shoppingmall.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldevex.shoppingmall.util.LogHelper;

class SearchKeyListener implements View.OnKeyListener {
    final SearchFragment fragment;

    SearchKeyListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode,
                         KeyEvent event) {
        // 1 is KeyEvent.ACTION_UP, so the search runs once per Enter press, on release.
        int action = 1;
        boolean consumed = false;


        boolean result;
        LogHelper.logError(keyCode + "     " + KeyEvent.KEYCODE_ENTER
                + "   " + event.getAction() + "    " + KeyEvent.ACTION_UP);
        // The keyboard is hidden before searching. This needs the activity to have a focused view.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == action) {
            ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            fragment.search();
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            result = true;
        } else {
            // All other keys return false and reach the input as usual.
            result = consumed;
        }

        return result;
    }
}
