package com.brarelix.imagenesdinosaurios.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.brarelix.imagenesdinosaurios.Helper;
import com.brarelix.imagenesdinosaurios.MainActivity;
import com.brarelix.imagenesdinosaurios.R;
import com.brarelix.imagenesdinosaurios.Wallpapers;

/**
 * Class for handling the receiving of notification alarms and boot events.
 */
public class CustomNotificationBroadcastReceiver extends BroadcastReceiver {

    private Context context;
    private CustomNotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new manager is built on every broadcast, so it reads the stored frequency fresh each
        // time.
        notificationManager = new CustomNotificationManager(context);
        // Set the alarm only if the BOOT_COMPLETED option was the
        //one that started the service
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            notificationManager.createNotification();
        }
        // Otherwise, push a notification with a random wallpaper
        // in the status bar
        else  {
            // Stored in a field because the async task has no parameter for it; a new receiver
            // object is used per broadcast.
            this.context = context;
            new CheckAndSendNotification().execute();
        }
    }

    /**
     * Displays the notification with a random wallpaper picture
     * @param context The context to display it
     */
    public void showNotification(Context context) {
        Wallpapers w = new Wallpapers(context);

        NotificationItemsManager nim = new NotificationItemsManager(context, w.getWallpaperList());
        NotificationItem randomItem = nim.getRandomItem();

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, MainActivity.class);

        // MainActivity reads this extra to open the chosen wallpaper.
        notificationIntent.putExtra("bigWallpaperName", String.valueOf(randomItem.getTitle()));
        // CLEAR_TOP brings an existing MainActivity forward instead of stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 means a later notification reuses the same PendingIntent; UPDATE_CURRENT
        // gives it this notification's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // The item title also serves as the asset name of the picture.
        Bitmap bitmap = Helper.getBitmapFromAsset(context, randomItem.getTitle());
        mBuilder.setContentTitle(context.getResources().getString(R.string.notification_title))
                .setContentText(context.getResources().getString(R.string.notification_subtitle))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.drawable.ic_launcher)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));

        Notification notification = mBuilder.build();

        // Id 0 is fixed, so each notification replaces the previous one.
        mNotificationManager.notify(0, notification);
    }

    /**
     * Schedules an immediate broadcast to this receiver.
     */
    public void setNotification(SherlockFragmentActivity activitySource) {
        Intent intent = new Intent(activitySource, CustomNotificationBroadcastReceiver.class);
        // This request code differs from the 0 used by CustomNotificationManager, so this one-shot
        // alarm never cancels or replaces the repeating one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                activitySource.getApplicationContext(), 234324243, intent, 0);
        AlarmManager alarmManager = (AlarmManager)activitySource.getSystemService(Context.ALARM_SERVICE);
        // Firing at the current time delivers the broadcast immediately, waking the device if
        // needed.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
    }

    /**
     * AsyncTask that displays a wallpaper in the notification bar
     * once it has finished
     */
    private class CheckAndSendNotification extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Any failure while building the notification is only logged so the receiver does not
            // crash.
            try {
                showNotification(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
