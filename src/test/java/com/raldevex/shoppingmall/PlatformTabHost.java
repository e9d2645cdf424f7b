/*
 * Declares two shadows without method bodies; only their registration matters.
 */
package com.raldevex.shoppingmall;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs out of the view tree and builds every tab's content at once; these
 * empty shadows (robolectric.properties) let the platform's TabHost run, which builds a tab's content when it is shown.
 */
@Implements(TabHost.class)
public class PlatformTabHost extends ShadowViewGroup {
	/**
	 * The nested TabSpec needs its own empty shadow, because a shadow for TabHost does not cover
	 * its inner classes.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
