// Stand-in for the outside view-property helper: the setters are plain View methods on current Android.
package com.animation.view;

import android.view.View;

public class ViewPropertyHelper {
	public static void setPivotX(View view, float value) { view.setPivotX(value); }

	public static void setPivotY(View view, float value) { view.setPivotY(value); }

	public static void setRotation(View view, float value) { view.setRotation(value); }

	public static void setAlpha(View view, float value) { view.setAlpha(value); }
}
