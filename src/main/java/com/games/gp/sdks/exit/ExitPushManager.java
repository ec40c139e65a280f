/*
 * Initialize arms a one-shot wall-clock alarm a day ahead, whose broadcast goes to Receiver, and
 * Receiver then builds and posts the reminder. The lone instance keeps no state of its own. The
 * two halves are joined only by the PendingIntent.
 */
package com.games.gp.sdks.exit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.games.gp.sdks.Logger;

/**
 * The exit push: a reminder notification one day after the last start, calling the player back.
 */
public class ExitPushManager {
    private static ExitPushManager instance = new ExitPushManager();

    public static ExitPushManager getInstance() {
        return instance;
    }

    // The same PendingIntent each time, so a new alarm replaces the pending one.
    public void Initialize(Activity activity) {
        PendingIntent push = PendingIntent.getBroadcast(activity, 0, new Intent(activity, Receiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // RTC, not RTC_WAKEUP, so on a sleeping device the reminder waits until the device wakes;
        // INTERVAL_DAY is 24 hours in milliseconds.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, push);
        Logger.e("exit push scheduled");
    }

    /**
     * Declared in the manifest; posts the reminder, titled with the app's label, that opens the app.
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From Android 8.0 a notification needs a channel. Creating the same id again keeps a
            // single channel, so this can run on every broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel("exit_push", "Exit push", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, "exit_push");
            } else {
                builder = new Notification.Builder(context);
            }
            // Tapping the notification starts the package's launch activity, and setAutoCancel
            // then removes the notification.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true);
            // The id is fixed at 1, so a new reminder replaces one that is still showing.
            manager.notify(1, builder.build());
        }
    }
}
