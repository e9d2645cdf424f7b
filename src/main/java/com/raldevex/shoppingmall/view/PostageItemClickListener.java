/*
 * Forwards a tap on a postage row to the dialog's listener. The row's view id serves as the
 * position, because PostageSpinnerDialog sets each row's id to its array index.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

class PostageItemClickListener implements View.OnClickListener {

    final PostageSpinnerDialog dialog;

    PostageItemClickListener(PostageSpinnerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onItemSelected(v.getId(), dialog);
        }
    }
}
