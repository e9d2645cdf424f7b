package com.raldevex.shoppingmall.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message what 0 shows the precomputed time strings and takes one second off remainTime; what 1
 * hides the countdown and shows the get-gift button.
 */
class CountdownHandler extends Handler {
	final GiftFragment fragment;

	CountdownHandler(GiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// 更新剩余时间
			fragment.dayText.setText(fragment.day);
			fragment.hourText.setText(fragment.hour);
			fragment.minuteText.setText(fragment.minute);
			fragment.secondsText.setText(fragment.seconds);
			// 剩余时间减去一秒
			fragment.remainTime -= 1000;
		} else if (msg.what == 1) {
			// 隐藏掉显示剩余时间的布局
			fragment.countDownLayout.setVisibility(View
					.GONE);
			fragment.waitingText.setVisibility(View.GONE);
			// 显示倒计时结束后的布局
			fragment.getGiftButton.setVisibility(View.VISIBLE);
		}
	}
}
