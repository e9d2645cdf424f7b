/*
 * Timer task that hands the fragment's current remainTime to its updateCountDown method on every
 * run.
 */
package com.raldevex.shoppingmall.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final GiftFragment fragment;

	CountdownTask(GiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.updateCountDown(fragment.remainTime);
	}
}
