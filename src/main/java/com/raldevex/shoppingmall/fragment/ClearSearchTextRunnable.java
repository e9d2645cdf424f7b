/*
 * Clears the search fragment's input box; the search page posts it to that input's message queue
 * while setting up its views.
 */
package com.raldevex.shoppingmall.fragment;

class ClearSearchTextRunnable
        implements Runnable {
    final SearchFragment fragment;

    ClearSearchTextRunnable(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void run() {
        if (!this.fragment.searchInput.getText().equals(""))
            this.fragment.searchInput.setText("");
    }
}
