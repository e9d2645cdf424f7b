/*
 * ImageView that calls invalidate after each offsetLeftAndRight, so horizontal shifts also
 * schedule a redraw.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.widget.ImageView;

public  class  InvalidatingImageView extends ImageView {

		public InvalidatingImageView(Context context) {
			super(context);
		}

		@Override
		public void offsetLeftAndRight(int offset) {
			super.offsetLeftAndRight(offset);

			invalidate();
		}

	}
