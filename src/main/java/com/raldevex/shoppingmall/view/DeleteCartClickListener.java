/*
 * Routes clicks from a DeleteCartDialog's cancel and ensure views to the dialog's
 * DeleteCartListener, and on confirm passes along whether the remember check box is ticked.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

import com.raldevex.shoppingmall.R;

class DeleteCartClickListener implements View.OnClickListener {

    final DeleteCartDialog dialog;

    DeleteCartClickListener(DeleteCartDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:

                // With a null listener both buttons do nothing, and nothing here dismisses the
                // dialog.
                if (dialog.listener != null) {
                    dialog.listener.onCancel(dialog);
                }

                break;

            case R.id.ensure:

                if (dialog.listener != null) {
                    if (dialog.rememberCheckBox.isChecked()) {
                        dialog.listener.onConfirm(true, dialog);
                    } else {
                        dialog.listener.onConfirm(false, dialog);
                    }
                }

                break;
            // Any other view id that shares this listener falls through here and is ignored.
            default:
                break;
        }
    }
}
