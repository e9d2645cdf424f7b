/*
 * Paints one page into a canvas. The canvas is first cleared to transparent, the background bitmap
 * is drawn unscaled at the top left on page 1 only, and any text is centred on top.
 */
package com.raldevex.shoppingmall.reader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * Paints the pages of the catalog cover without a text file. Page 1 is the cover, the background
 * picture; a later page holds only the text given for it, so without text it stays clear and the
 * screen under the flip view shows through as the cover turns away.
 */
public class PageRenderer {

	private final int width;
	private final int height;
	private Bitmap background;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageRenderer(int width, int height) {
		this.width = width;
		this.height = height;
		paint.setTextAlign(Paint.Align.CENTER);
		// Text size scales with page height, so a page 900 px high gets 30 px text.
		paint.setTextSize(height / 30f);
	}

	public Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return PagedTextReader.scaleBitmap(bitmap, width, height);
	}

	public void setBackground(Bitmap background) {
		this.background = background;
	}

	public void drawPage(Canvas canvas, int page, String text) {
		// CLEAR mode wipes every pixel to transparent, so nothing from a page drawn earlier into
		// the same bitmap carries over.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if (page == 1 && background != null) {
			canvas.drawBitmap(background, 0, 0, null);
		}
		if (text != null) {
			// drawText draws a single line. With CENTER alignment the text is centred on x, and y
			// is its baseline at mid-height.
			canvas.drawText(text, width / 2f, height / 2f, paint);
		}
	}
}
