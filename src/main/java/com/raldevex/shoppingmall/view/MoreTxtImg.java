/*
 * Builds a row with an image and a text label from XML attributes. The constructor reads an image
 * resource and a string, inflates more_img_txt into this layout, then sets the image's background,
 * size and right margin and the label text. All setup happens once, at construction.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ResourceStyleable;
import com.raldevex.shoppingmall.util.ShopUtil;

public class MoreTxtImg extends LinearLayout {
	private ImageView imageView = null;
	private TextView textView = null;
	
	public MoreTxtImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray styleAttr = context.obtainStyledAttributes(attrs, ResourceStyleable.MoreTxtImg);
		// A missing img_url attribute yields 0, which setBackgroundResource treats as removing the
		// background.
		int imageRes = styleAttr.getResourceId(ResourceStyleable.MoreTxtImg_img_url, 0);
		String text = styleAttr.getString(ResourceStyleable.MoreTxtImg_text);
		View itemView = LayoutInflater.from(context).inflate(R.layout.more_img_txt, this, true);
		imageView = (ImageView) itemView.findViewById(R.id.more_img);
		((RelativeLayout.LayoutParams)imageView.getLayoutParams()).rightMargin = ShopUtil.scaleWidth(38);
		textView = (TextView) itemView.findViewById(R.id.more_txt);
		imageView.setBackgroundResource(imageRes);
		// Width and height both come from scaleWidth(39), so the image stays square whatever the
		// screen's aspect ratio.
		imageView.getLayoutParams().width = ShopUtil.scaleWidth(39);
		imageView.getLayoutParams().height = ShopUtil.scaleWidth(39);
		textView.setText(text);
		// Recycling must come after the last styled-attribute read.
		styleAttr.recycle();
	}
}
