/*
 * Keeps the user's notification frequency in shared preferences and turns it into a repeating
 * AlarmManager broadcast to CustomNotificationBroadcastReceiver. Each frequency setter stores its
 * constant, commits, then calls setNotification, which reads the value back and either schedules
 * daily, weekly or hourly alarms or, for NONE, cancels them. createNotification re-applies the
 * stored choice. notificationExists looks for the same request-code-0 PendingIntent that
 * setNotification builds.
 */
package com.brarelix.imagenesdinosaurios.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Class for managing the notification service. It can manage the notification frecuency selected by the user.
 */
public class CustomNotificationManager {

	public static final int NONE = 0;
	public static final int DAILY = 1;
    public static final int WEEKLY = 2;
    public static final int CONTINUOUSLY = 3;
    private static final String notification = "notification";
    private static final String imageQuanty = "imageQuanty";
    /**
     * Daily and weekly alarms fire at 09:00:15; the hourly mode uses only the minute and second.
     * Day 1 is Calendar.SUNDAY.
     */
    private static final int hour = 9;
    private static final int day = 1;
    private static final int second = 15;
    private static final int minute = 0;
    private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private Context context;

    public CustomNotificationManager(Context context) {
		// The second call replaces prefs, so both the frequency and the image count live in the
		// imageQuanty file.
		prefs = context.getSharedPreferences(notification, Context.MODE_WORLD_READABLE);
        prefs = context.getSharedPreferences(imageQuanty, Context.MODE_PRIVATE);
        this.context = context;
        editor = prefs.edit();
        editor.commit();
    }

    /**
     * Does nothing while the stored frequency is NONE; otherwise it reschedules, for example after
     * boot.
     */
    public void createNotification() {
        if(getCurrentNotificationFrecuency() != NONE) {
            setNotification();
        }
    }

	public void setNotificationContinuouslyFrecuency() {
		editor.putInt(notification, CONTINUOUSLY);
		editor.commit();
		setNotification();
	}

	public void setNotificationDailyFrecuency() {
		editor.putInt(notification, DAILY);
		editor.commit();
		setNotification();
	}

	public void setNotificationWeeklyFrecuency() {
		editor.putInt(notification, WEEKLY);
		editor.commit();
		setNotification();
	}
	
	public void setNotificationNoneFrecuency() {
		editor.putInt(notification, NONE);
		editor.commit();
		setNotification();
	}
	
	/**
	 * Returns DAILY when no frequency has been stored yet.
	 */
	public int getCurrentNotificationFrecuency() {
		return prefs.getInt(notification, DAILY);
	}

    public void setImageQuanty(int quanty) {
        editor.putInt(imageQuanty, quanty);
        editor.commit();
    }

    public int getLastImageQuanty() {
        return prefs.getInt(imageQuanty, 0);
    }

    /**
     * FLAG_NO_CREATE returns null unless a PendingIntent for this receiver with request code 0
     * still exists; after NONE it has been cancelled, so the result is false.
     */
    public boolean notificationExists() {
        boolean alarmUp = false;
        Intent intent = new Intent(context, CustomNotificationBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        if(pendingIntent != null) {
           alarmUp = true;
        }
        return alarmUp;
    }
    
    private void setNotification() {
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, CustomNotificationBroadcastReceiver.class);
		// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this intent and builds a new
		// one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(System.currentTimeMillis());
		switch (getCurrentNotificationFrecuency()) {
		// Daily: notifies once a day
		case DAILY:
			time.set(Calendar.HOUR_OF_DAY, hour);
			time.set(Calendar.MINUTE, minute);
			time.set(Calendar.SECOND, second);
			// If today's 09:00:15 has passed, the alarm starts tomorrow: at 10:00 the first alarm
			// is the next day at 09:00:15, then every 24 hours.
			if (time.getTimeInMillis() < System.currentTimeMillis()) {
				time.setTimeInMillis(time.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
			}
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, pendingIntent);
			break;
		// Weekly: notifies once a week
		case WEEKLY:
			time.set(Calendar.HOUR_OF_DAY, hour);
			time.set(Calendar.MINUTE, minute);
			time.set(Calendar.SECOND, second);
			// Moves the date to Sunday of the current week; if that moment has passed, the first
			// alarm is one week later.
			time.set(Calendar.DAY_OF_WEEK, day);
			if (time.getTimeInMillis() < System.currentTimeMillis()) {
				time.setTimeInMillis(time.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 7);
			}
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY * 7, pendingIntent);
			break;
		// Continously: notifies evere 1 hour
		case CONTINUOUSLY:
			time.set(Calendar.MINUTE, minute);
			time.set(Calendar.SECOND, second);
			// Keeps the current hour: at 14:20, 14:00:15 has passed, so the first alarm is
			// 15:00:15, then hourly.
			if (time.getTimeInMillis() < System.currentTimeMillis()) {
				time.setTimeInMillis(time.getTimeInMillis() + AlarmManager.INTERVAL_HOUR);
			}
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
					AlarmManager.INTERVAL_HOUR, pendingIntent);
			break;
		case NONE:
			alarm.cancel(pendingIntent);
			pendingIntent.cancel();
			break;
		}
	}
}
