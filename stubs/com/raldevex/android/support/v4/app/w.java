// Stand-in: the transaction type FragmentManager.a() returns, so both of the app's names for it take the result.
package com.raldevex.android.support.v4.app;

public final class w extends FragmentTransaction {
	w(android.support.v4.app.FragmentTransaction real) { super(real); }
}
