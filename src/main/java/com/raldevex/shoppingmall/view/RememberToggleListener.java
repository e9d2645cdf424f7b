/*
 * Flips the remember check box of a DeleteCartDialog on each click. DeleteCartDialog attaches it
 * to the message label, so tapping the text toggles the box.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

class RememberToggleListener implements View.OnClickListener {

    final DeleteCartDialog dialog;

    RememberToggleListener(DeleteCartDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.rememberCheckBox.isChecked()) {
            dialog.rememberCheckBox.setChecked(false);
        } else {
        	dialog.rememberCheckBox.setChecked(true);
        }
    }
}
