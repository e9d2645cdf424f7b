package com.raldevex.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The program's start: the launcher activity of the manifest, its splash handing over to the main screen, and the
 * channel page with its tabs and the first tab's data from the shop server. Saves what shows to
 * target/screenshots/start.png.
 */
public class StartTest extends AppTestBase {
	@Test
	public void launcherShowsTheChannelPageWithTheFirstTabsData() throws Exception {
		final ShoppingMallActivity main = launchApp();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				GridView grid = (GridView) main.findViewById(R.id.gridview);
				return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
			}
		});
		assertTrue(main.findViewById(R.id.nav_hot_niv).isShown());
		assertEquals(View.VISIBLE, main.findViewById(R.id.title_bar).getVisibility());

		View root = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File("target/screenshots/start.png").getAbsoluteFile();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}
}
