/*
 * Starts the server and MainActivity, then waits for the server's groups to fill the drawer and
 * opens it. It then waits until row 1's icon is set and the progress bar is hidden. Last, it draws
 * the whole window into a bitmap and writes it as a PNG file.
 */
package com.brarelix.imagenesdinosaurios;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.RecommendationsServer;

/**
 * The start, kept out of the test run: MainActivity as the launcher starts it, with the
 * recommendations server's stand-in answering, drawn to target/main-screen.png with its drawer open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Nothing here stops the server, so it holds the fixed port for the rest of the run.
		RecommendationsServer.start(RecommendationsServer.PORT, new File("stubs/server/data"));
		final MainActivity activity = Robo.launch();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
		final ListView list = (ListView) activity.findViewById(R.id.drawerListView);
		// This progress bar belongs to a wallpaper page; waiting for it to hide means the picture
		// has loaded before capture.
		final View progress = activity.findViewById(R.id.imageProgressBar);
		Robo.until(() -> list.getAdapter().getCount() > 1);
		drawer.openDrawer(list);
		Robo.untilDrawer(drawer, list, true);
		ImageView icon = (ImageView) list.getChildAt(1).findViewById(R.id.recommendationItemImage);
		Robo.until(() -> icon.getDrawable() != null && !progress.isShown());
		View window = activity.getWindow().getDecorView();
		// NATIVE graphics mode makes draw produce real pixels; the bitmap takes the decor view's
		// laid-out size.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		File file = new File("target/main-screen.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value 100 has no effect.
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Main screen: " + file);
	}
}
