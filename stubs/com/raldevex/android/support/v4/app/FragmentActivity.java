// Stand-in for the app's renamed copy of the support library's FragmentActivity (readable name); see h.
package com.raldevex.android.support.v4.app;

public class FragmentActivity extends h { }
