/*
 * Caches a picture row's image view and its container so getView finds them without lookups.
 */
package com.raldevex.shoppingmall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

class RecommendPictureHolder {
	ImageView imageView;
	LinearLayout container;
}
