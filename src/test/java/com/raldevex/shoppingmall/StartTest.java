/*
 * Drives one full cold start through AppTestBase.launchApp. It then waits for the first hot
 * activity's picture, checks its decoded size and the visible views, and draws the whole window to
 * a PNG file.
 */
package com.raldevex.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The program's start: the launcher activity of the manifest, its splash handing over to the main screen, and the
 * channel page with its tabs and the first tab's activities and pictures from the shop server. Saves what shows to
 * target/screenshots/start.png.
 */
public class StartTest extends AppTestBase {
	@Test
	public void launcherShowsTheChannelPageWithTheFirstTabsData() throws Exception {
		final ShoppingMallActivity main = launchApp();
		// Polls until the first grid cell's picture is a drawable of exactly the BitmapDrawable
		// class; an absent grid or cell, or any other drawable, keeps the wait going.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The first activity's picture has come from the stand-in.
				GridView grid = (GridView) main.findViewById(R.id.gridview);
				View item = grid == null ? null : grid.getChildAt(0);
				Drawable picture = item == null ? null : ((ImageView) item.findViewById(R.id.activityImage)).getDrawable();
				return picture != null && picture.getClass() == BitmapDrawable.class;
			}
		});
		ImageView picture = (ImageView) ((GridView) main.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.activityImage);
		// The 672-wide picture is decoded at half its size for the 298-pixel-wide row.
		assertEquals(336, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		// isShown also requires every ancestor to be visible, so this checks that the hot nav item
		// is on screen, not just inflated.
		assertTrue(main.findViewById(R.id.nav_hot_niv).isShown());
		assertEquals(View.VISIBLE, main.findViewById(R.id.title_bar).getVisibility());

		// The decor view is drawn into an ARGB_8888 bitmap of its laid-out size; a zero width or
		// height would make createBitmap throw.
		View root = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File("target/screenshots/start.png").getAbsoluteFile();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 is ignored; try-with-resources closes the
			// stream even if compress fails.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}
}
