/*
 * Runs once on the Timer thread, scheduled by CatalogFragment.createPageView. It draws pages 1 and
 * 2 into the fragment's front and back canvases, gives both bitmaps to the flip view and starts
 * the flip.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.reader.PageFlipView;
import com.raldevex.shoppingmall.reader.PageRenderer;

import java.util.TimerTask;

class PageDrawTask extends TimerTask {
		
		final CatalogFragment catalogFragment;
		
		private final PageFlipView flipper;
		private final PageRenderer renderer;

		PageDrawTask(CatalogFragment catalogFragment, PageFlipView flipper, PageRenderer renderer) {
			
			this.catalogFragment = catalogFragment;
			this.flipper = flipper;
			this.renderer = renderer;
		}

		@Override
		public void run() {
			// Stops any running animation before the bitmaps are replaced.
			flipper.abortAnimation();
			renderer.drawPage(catalogFragment.frontCanvas, 1, null);
			renderer.drawPage(catalogFragment.backCanvas, 2, null);
			flipper.setBitmaps(catalogFragment.frontBitmap, catalogFragment.backBitmap);
			flipper.startFlip();
			// Set last, so CatalogRemoveCallback removes the flip view only once both pages exist.
			catalogFragment.pagesReady = true;
		}
	}
