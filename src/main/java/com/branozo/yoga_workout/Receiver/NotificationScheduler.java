/*
 * Builds and posts the daily reminder notification, which opens Main_activity when tapped. On
 * Android O and later it first registers a high-importance channel whose id is the package name
 * and whose name is the app name. Registering a channel id that already exists does not create a
 * second channel. The title adds the reminder time to the daily-reminder text.
 */
package com.branozo.yoga_workout.Receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.branozo.yoga_workout.Main_activity;
import com.branozo.yoga_workout.R;

class NotificationScheduler {

    static void showNotification(Context context, String time) {
        Intent notificationIntent = new Intent(context, Main_activity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notificationIntent);
        // The fixed request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
        // call and updates it in place.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
        String NOTIFICATION_CHANNEL_ID = context.getPackageName();
        String name = context.getResources().getString(R.string.app_name);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.daily_reminder) +
                        " " + time)
                .setContentIntent(pendingIntent).setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher_round))
                .setContentText(context.getResources().getString(R.string.reminder_msg));
        // cancelAll removes every notification this app has showing, and the fixed id 1 means a
        // new reminder replaces the previous one instead of stacking.
        notificationManager.cancelAll();
        notificationManager.notify(1, builder.build());
    }
}
