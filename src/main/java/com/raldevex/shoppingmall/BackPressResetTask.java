/*
 * Holds the activity whose back-press counter it resets; whoever schedules the task chooses how
 * long after a press the reset happens.
 */
package com.raldevex.shoppingmall;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and zeroes backPressCount so the back-press count restarts.
 */
class BackPressResetTask extends TimerTask {

	final ShoppingMallActivity activity;

	BackPressResetTask(ShoppingMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 重置back计数
		activity.backPressCount = 0;
	}
}
