/*
 * Robolectric checks of the bar that u.a puts on an activity, read only through what the test can
 * observe: the view tagged u.BAR_TAG under the content frame, its text colour and clickability,
 * the AppBrain log lines and the time between bars.
 */
package com.appbrain.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.e.j.i;
import com.brarelix.imagenesdinosaurios.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeBarTest {

	private static LinearLayout bar(Activity activity) {
		// Looks under android.R.id.content for the view with the bar tag; null means no bar is
		// attached, which the test reads as closed.
		return (LinearLayout) activity.findViewById(android.R.id.content).findViewWithTag(u.BAR_TAG);
	}

	private static LinearLayout show(final Activity activity, i notice) throws Exception {
		u.a(activity, notice);
		// The bar is not read straight after the call: Robo.until steps the main looper in 10 ms
		// slices and gives up after 1000 rounds.
		Robo.until(() -> bar(activity) != null);
		return bar(activity);
	}

	@Test
	public void barIsShownClosedAndTapped() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout bar = show(activity, new i(0, "Aviso de prueba", true));
		TextView text = (TextView) bar.getChildAt(0);
		assertEquals("Aviso de prueba", text.getText().toString());
		assertEquals(0xffffffff, text.getCurrentTextColor());
		// A second notice while one is showing must not add a view, so the content frame still
		// holds a single child.
		u.a(activity, new i(1, "Otro aviso", false));
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout root = (FrameLayout) activity.findViewById(android.R.id.content);
		assertEquals(1, root.getChildCount());

		// Clicking child 1 removes the bar, and the log records it as not clicked.
		bar.getChildAt(1).performClick();
		assertNull(bar(activity));
		assertTrue(Robo.logged("AppBrain", "notice dismissed, clicked: false"));

		long dismissed = SystemClock.uptimeMillis();
		bar = show(activity, new i(1, "Aviso claro", true));
		// At least 200 ms of uptime must pass between the dismissal and the next bar, and
		// slideInNext must then be false.
		assertTrue(SystemClock.uptimeMillis() - dismissed >= 200);
		assertFalse(u.slideInNext);
		// Here the text is black, while the first notice above, built with 0, had white text.
		assertEquals(0xff000000, ((TextView) bar.getChildAt(0)).getCurrentTextColor());
		// A tap on the bar itself closes it and logs both a clicked dismissal and the notice's
		// text.
		bar.performClick();
		assertNull(bar(activity));
		assertTrue(Robo.logged("AppBrain", "notice dismissed, clicked: true"));
		assertTrue(Robo.logged("AppBrain", "notice tapped: Aviso claro"));

		bar = show(activity, new i(0, "Sin toque", false));
		assertFalse(bar.isClickable());
		Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
		finishing.finish();
		// A finishing activity gets no bar, even after the looper has gone idle.
		u.a(finishing, new i(0, "Nada", true));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(bar(finishing));
	}
}
