/*
 * Per-item holder pairing an ImageView with its int position, created with an AddressSelectDialog;
 * the fields are package-visible and also exposed through getters and setters.
 */
package com.raldevex.shoppingmall.view;

import android.widget.ImageView;

class ItemHolder {
	final AddressSelectDialog dialog;

	ItemHolder(AddressSelectDialog dialog) {
		this.dialog = dialog;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public int getPosition() {
		return position;
	}

	ImageView imageView;
	int position;
}
