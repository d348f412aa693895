package com.brarelix.imagenesdinosaurios;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test helpers: MainActivity started as the launcher starts it, and waiting for work that other
 * threads hand back to the main looper.
 */
public final class Robo {

	public static ActivityController<MainActivity> launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent
				.setClassName("com.brarelix.imagenesdinosaurios", MainActivity.class.getName())).setup();
	}

	public static MainActivity launch() {
		return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
	}

	public static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("condition not met in 10 s");
	}

	/**
	 * Steps the drawer's slide, which nothing draws here, until it is fully open or fully closed.
	 */
	public static void untilDrawer(DrawerLayout drawer, View list, boolean open) throws Exception {
		until(() -> {
			drawer.computeScroll();
			return open ? drawer.isDrawerOpen(list) : !drawer.isDrawerOpen(list) && !drawer.isDrawerVisible(list);
		});
	}

	public static byte[] read(InputStream in) throws Exception {
		byte[] bytes = new byte[in.available()];
		in.read(bytes);
		return bytes;
	}

	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
