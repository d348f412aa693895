/*
 * Checks h against a RecommendationsServer started on a local port: before the download the
 * current drawable is a fully transparent ColorDrawable, the Runnable put in c marks that the load
 * has ended, and after that a 48-pixel-wide bitmap is current.
 */
package com.appbrain.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.brarelix.imagenesdinosaurios.Robo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import server.RecommendationsServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteImageDrawableTest {

	@Test
	public void transparentUntilTheImageArrivesThenTheBitmap() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress().
		HttpServer server = RecommendationsServer.start(0, new File("stubs/server/data"));
		try {
			final h drawable = new h(RuntimeEnvironment.getApplication(),
					"http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png");
			final AtomicBoolean ran = new AtomicBoolean();
			// The flag is set from this callback, so the wait below ends only once it has run.
			drawable.c = () -> ran.set(true);
			assertEquals(0, ((ColorDrawable) drawable.getCurrent()).getColor());
			drawable.setLevel(10);
			assertEquals(1, drawable.getLevel());
			Robo.until(ran::get);
			assertEquals(48, ((BitmapDrawable) drawable.getCurrent()).getBitmap().getWidth());
			drawable.setLevel(1);
			assertEquals(10, drawable.getLevel());
			assertTrue(drawable.getCurrent() instanceof BitmapDrawable);
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
