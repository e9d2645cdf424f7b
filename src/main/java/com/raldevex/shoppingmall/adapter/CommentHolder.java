/*
 * Caches the three text views of one comment row so getView skips repeated lookups.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.TextView;

class CommentHolder {

	TextView contentView;
	TextView sourceView;
	TextView serviceView;
}
