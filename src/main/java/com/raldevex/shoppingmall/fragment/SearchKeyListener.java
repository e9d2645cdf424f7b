/*
 * Runs the fragment's search when Enter is released in the search box, hiding the soft keyboard
 * first. Both the press and the release of Enter are consumed, and every other key is left to the
 * view. Each event is also logged.
 */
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
        boolean result;
        // Logs the key code and the action of every event next to the Enter and release constants.
        LogHelper.logError(keyCode + "     " + KeyEvent.KEYCODE_ENTER
                + "   " + event.getAction() + "    " + KeyEvent.ACTION_UP);
        // The keyboard is hidden before searching. This needs the activity to have a focused view.
        // The search runs once per Enter press, on release.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Reads the input text at the moment the key is released.
            fragment.search();
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The press is consumed too, so the view's own Enter handling never runs; only the
            // release starts a search.
            result = true;
        } else {
            // Returning false lets the text box handle the rest of the typing normally.
            result = false;
        }

        return result;
    }
}
