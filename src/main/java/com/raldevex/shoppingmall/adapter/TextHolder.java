/*
 * Holds one public TextView reference for a row that shows a single text.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.TextView;

class TextHolder {
    public TextView textView;
}
