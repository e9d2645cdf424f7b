/*
 * Shared handler for NetworkFailedDialog's three buttons, mapping the retry, cancel and setweb ids
 * to onRetry, onCancel and onSetWeb with the dialog. Other ids or a null listener do nothing, and
 * no branch dismisses the dialog.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

import com.raldevex.shoppingmall.R;

class NetworkFailedClickListener implements View.OnClickListener {

	final NetworkFailedDialog dialog;

	NetworkFailedClickListener(NetworkFailedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.retry:
			if (dialog.listener != null) {
				dialog.listener.onRetry(dialog);
			}
			break;
		case R.id.cancel:
			if (dialog.listener != null) {
				dialog.listener.onCancel(dialog);
			}
			break;
		case R.id.setweb:
			if (dialog.listener != null) {
				dialog.listener.onSetWeb(dialog);
			}
			break;
		default:
			break;
		}
	}
}
