/*
 * Robolectric tests that drive the notification code through real launches, broadcasts and alarms,
 * then check the results through shadows of AlarmManager and NotificationManager. Each test
 * inspects the scheduled alarms, the posted notification or the SharedPreferences list that
 * records which wallpapers were notified. The post helpers clear all notifications, trigger a post
 * and wait with Robo.until until notification id 0 exists, so the notification read back is the
 * one just posted.
 */
package com.brarelix.imagenesdinosaurios.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.brarelix.imagenesdinosaurios.MainActivity;
import com.brarelix.imagenesdinosaurios.R;
import com.brarelix.imagenesdinosaurios.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	private final ShadowNotificationManager notifications = shadowOf(manager);

	/**
	 * Checks only the local time of day in the default time zone, not the date: assertAt(t, 9, 0,
	 * 15) passes for any day at 09:00:15.
	 */
	private static void assertAt(long millis, int hour, int minute, int second) {
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(millis);
		assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(minute, at.get(Calendar.MINUTE));
		assertEquals(second, at.get(Calendar.SECOND));
	}

	/**
	 * Asserts that tapping the notification opens MainActivity, and returns the wallpaper file
	 * name carried in the intent's bigWallpaperName extra.
	 */
	private String post(Runnable broadcast) throws Exception {
		manager.cancelAll();
		broadcast.run();
		Robo.until(() -> notifications.getNotification(0) != null);
		Notification notification = notifications.getNotification(0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		return open.getStringExtra("bigWallpaperName");
	}

	private String post() throws Exception {
		// Sends an explicit broadcast straight to the receiver, so a post can be tested without
		// first scheduling an alarm.
		return post(() -> context.sendBroadcast(new Intent(context, CustomNotificationBroadcastReceiver.class)));
	}

	@Test
	public void firstLaunchSetsTheDailyAlarmOnce() {
		Robo.launch();
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		assertAt(alarm.triggerAtTime, 9, 0, 15);
		// Together with the next assertion, this requires the next 09:00:15 to be strictly after
		// now and at most one day ahead.
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
		assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
		// A second launch must reuse the existing alarm: the count stays at 1 and the
		// PendingIntent is the same object.
		Robo.launch();
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertSame(alarm.operation, alarms.peekNextScheduledAlarm().operation);
	}

	@Test
	public void alarmPostsTheWallpaperNotification() throws Exception {
		Robo.launch();
		String name = post(() -> alarms.fireAlarm(alarms.peekNextScheduledAlarm()));
		assertTrue(name.matches("wallpaper_big_[123].png"));
		Notification notification = notifications.getNotification(0);
		assertEquals("Nuevo fondo de dinosaurios", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Toca para ver el fondo de hoy", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.ic_launcher, notification.icon);
		Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
		// The big picture must be a decoded bitmap exactly 90 pixels wide.
		assertEquals(90, picture.getWidth());
	}

	@Test
	public void eachWallpaperIsPostedOncePerRound() throws Exception {
		Set<String> round = new HashSet<String>();
		for (int i = 0; i < 3; i++) {
			round.add(post());
		}
		// Three posts in a row give three distinct names, so no wallpaper repeats until all three
		// have been shown.
		assertEquals(3, round.size());
		post();
		String stored = context.getSharedPreferences("NOTIFICATION_ITEMS_DETAILS", Context.MODE_PRIVATE)
				.getString("NOTIFICATION_ITEMS", "");
		// Counts the unnotified entries in the stored JSON: two occurrences split it into 3
		// pieces, and 3 - 1 = 2. The fourth post therefore starts a new round with one of the
		// three marked notified.
		assertEquals(2, stored.split("\"hasBeenNotified\":false").length - 1);

		// Replaces the stored list with two entries, one already notified. The post that follows
		// must still return a name and leave exactly two unnotified entries.
		context.getSharedPreferences("NOTIFICATION_ITEMS_DETAILS", Context.MODE_PRIVATE).edit()
				.putString("NOTIFICATION_ITEMS", "[{\"id\":0,\"title\":\"wallpaper_big_1.png\",\"hasBeenNotified\":true},"
						+ "{\"id\":1,\"title\":\"wallpaper_big_2.png\",\"hasBeenNotified\":false}]")
				.commit();
		assertNotNull(post());
		stored = context.getSharedPreferences("NOTIFICATION_ITEMS_DETAILS", Context.MODE_PRIVATE)
				.getString("NOTIFICATION_ITEMS", "");
		assertEquals(2, stored.split("\"hasBeenNotified\":false").length - 1);
	}

	@Test
	public void bootSetsTheAlarmForTheStoredFrequency() throws Exception {
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The boot receiver must reschedule the daily alarm without the app being launched.
		Robo.until(() -> alarms.peekNextScheduledAlarm() != null);
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);
		new CustomNotificationManager(context).setNotificationNoneFrecuency();
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// An absent alarm cannot be polled for, so the main looper is idled to let the second boot
		// broadcast finish before checking that nothing was scheduled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void callsWithoutAScreen() {
		MainActivity activity = Robo.launch();
		// setNotification schedules a one-shot alarm (interval 0) due now or earlier, under
		// request code 234324243.
		new CustomNotificationBroadcastReceiver().setNotification(activity);
		ScheduledAlarm now = alarms.peekNextScheduledAlarm();
		assertEquals(234324243, shadowOf(now.operation).getRequestCode());
		assertEquals(0, now.interval);
		assertTrue(now.triggerAtTime <= System.currentTimeMillis());

		CustomNotificationManager manager = new CustomNotificationManager(context);
		manager.setNotificationContinuouslyFrecuency();
		// The hourly alarm is the last one scheduled, and it must fire at 15 seconds past the top
		// of an hour.
		ScheduledAlarm hourly = alarms.getScheduledAlarms().get(alarms.getScheduledAlarms().size() - 1);
		assertEquals(AlarmManager.INTERVAL_HOUR, hourly.interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(hourly.triggerAtTime);
		assertEquals(0, at.get(Calendar.MINUTE));
		assertEquals(15, at.get(Calendar.SECOND));

		manager.setImageQuanty(7);
		// A fresh manager must read back the stored image count, so the value persists beyond the
		// instance that set it.
		assertEquals(7, new CustomNotificationManager(context).getLastImageQuanty());
	}
}
