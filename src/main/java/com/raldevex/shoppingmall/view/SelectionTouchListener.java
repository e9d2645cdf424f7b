/*
 * Handles touches on address rows of an AddressSelectDialog, where each row's tag holds an
 * ItemHolder with its image and position. When the finger lifts, it reports that position to the
 * dialog's listener through onIndexChanged and dismisses the dialog.
 */
package com.raldevex.shoppingmall.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.LogHelper;

class SelectionTouchListener implements View.OnTouchListener {

  final AddressSelectDialog dialog;

  SelectionTouchListener(AddressSelectDialog dialog) {
      this.dialog = dialog;
  }

  public boolean onTouch(View v, MotionEvent event) {
      ImageView imageView = ((ItemHolder) v.getTag()).getImageView();
      if (event.getAction() == MotionEvent.ACTION_UP) {

              imageView.setBackgroundResource(R.drawable.address_s);
              Integer position = ((ItemHolder) v.getTag()).getPosition();
              dialog.listener.onIndexChanged(position);
              LogHelper.logError(position + "===");
              dialog.dismiss();
      } else {
          imageView.setBackgroundResource(R.drawable.address_s);
      }
      // Returning true consumes every event, so the row's own onTouchEvent never runs and no
      // ordinary click fires.
      return true;
  }

}
