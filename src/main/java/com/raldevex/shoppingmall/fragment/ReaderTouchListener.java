package com.raldevex.shoppingmall.fragment;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;

import java.io.IOException;

/**
 * Handles touches on the detail fragment's flip view. On ACTION_DOWN it draws the current page and
 * the target page before the flip view sees the gesture.
 */
class ReaderTouchListener implements View.OnTouchListener {
		
		final CatalogDetailFragment reader;
		
		ReaderTouchListener(CatalogDetailFragment reader) {
			this.reader = reader;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean handled = false;
			if (v == reader.pageView) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Stop any running flip, then draw the page being left into pageCanvas before
					// the renderer moves.
					reader.pageView.abortAnimation();
					reader.pageView.setTouchPoint(event.getX(), event.getY());
					reader.pageRenderer.draw(reader.pageCanvas);
					if (reader.pageView.isFlipToPrevious()) {
						try {
							if(false){
								throw new IOException();
							}
							reader.pageRenderer.previousPage();
						} catch (IOException e) {
							reader.skipFlip = false;
							Log.e("", "onTouch->prePage error", e);
						}

						// At the first page, hand off to the reader's previous-chapter path if one
						// exists, else show the start notice. Setting skipFlip makes the rest of the
						// gesture skip the flip.
						if (reader.pageRenderer.isAtStart()) {
							if (reader.hasPrevious()) {
								reader.prevPage(1);
								reader.skipFlip = true;
								handled = true;
								return handled;
							}
							Toast.makeText(reader.getActivity(),
									R.string.scroller_to_begin, Toast.LENGTH_LONG)
									.show();
							reader.skipFlip = true;
							handled = true;
							return handled;
						} else {
							reader.skipFlip = false;
							reader.pageRenderer.draw(reader.nextPageCanvas);
						}
					} else {
						try {
							if(false){
								throw new IOException();
							}
							reader.pageRenderer.nextPage();
						} catch (IOException e) {
							reader.skipFlip = false;
							Log.e("", "onTouch->nextPage error", e);
						}

						// This mirrors the first-page branch: go to the next chapter if there is
						// one, else show the end notice.
						if (reader.pageRenderer.isAtEnd()) {
							if (reader.hasNext()) {
								reader.nextPage();
								reader.skipFlip = true;
								handled = true;
								return handled;
							}

							Toast.makeText(reader.getActivity(),
									R.string.scroller_to_end, Toast.LENGTH_LONG)
									.show();
							reader.skipFlip = true;
							handled = true;
							return handled;
						} else {
							reader.skipFlip = false;
							reader.pageRenderer.draw(reader.nextPageCanvas);
						}
					}

					reader.pageView.setBitmaps(reader.pageBitmap, reader.nextPageBitmap);
				}
				// Once skipFlip is set, MOVE and UP events return true and never reach the flip view.
				// Only a later ACTION_DOWN that turns a page clears it.
				if (!reader.skipFlip) {
					handled = reader.pageView.handleTouchEvent(event);
				} else {
					handled = reader.skipFlip;
				}
			}

			return handled;
		}
	}
