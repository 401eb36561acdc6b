/*
 * Posts system notifications through one lazily created instance. The first getInstance call
 * fetches the NotificationManager that both notify paths use. Both paths share lastSoundTime, so a
 * sound from either one mutes the other for the next 1.5 seconds.
 */
package com.ellavia.s4s;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.ellavia.sloth.util.Logger;

/**
 * Manage the system notification
 */
public class NotificationHandler {
    private static NotificationHandler instance;
    private static NotificationManager notificationManager;
    private int baseNotifyId = 100;
    private long lastSoundTime = 0;

    public static NotificationHandler getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHandler();
            // Fetched only on the first call; contexts passed later are not used here.
            notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return instance;
    }

    private NotificationHandler() {

    }

    public void notifySound(Context context, int notifyId, String contentTitle, String contentText) {
        // Passes the platform chat drawable as the small icon resource id.
        createSoundNotification(context, android.R.drawable.stat_notify_chat, notifyId, contentTitle, contentText);
    }

    public void createSoundNotification(Context context, int smallIcon, int notifyId, String contentTitle, String contentText) {
        Logger.debug(NotificationHandler.class.getSimpleName(), "createSoundNotification");
        Notification notification;
        Uri.Builder builder = Uri
                .parse("rong://" + context.getApplicationInfo().packageName)
                .buildUpon().appendPath("conversationlist");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(Intent.ACTION_VIEW, builder.build()), 0);
        // Builder.build() needs API 16; older versions fall back to getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.Builder(context)
                    .setSmallIcon(smallIcon)
                    .setTicker(contentText)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(pendingIntent).build();
        } else {
            notification = new Notification.Builder(context)
                    .setSmallIcon(smallIcon)
                    .setTicker(contentText)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(pendingIntent).getNotification();
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        //Play the notification sound at most once every 1.5 seconds.
        if (System.currentTimeMillis() - lastSoundTime > 1500) {
            // Example: last sound at 10 000 ms and a call at 11 200 gives a gap of 1200, so no
            // sound; at 11 600 the gap is 1600, so the sound plays and the clock resets. This
            // assignment replaces defaults, and the lights flag is ORed in afterwards, so lights
            // are kept either way.
            notification.defaults = Notification.DEFAULT_SOUND;
            lastSoundTime = System.currentTimeMillis();
        }

        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // Green LED blinking 300 ms on and 1000 ms off; FLAG_SHOW_LIGHTS below enables it.
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        // A repeated notifyId replaces the notification already showing under that id.
        notificationManager.notify(notifyId, notification);
        Logger.log("[NotificationHandler] notifyId:" + notifyId);
    }


    public void notifyDefaultSound() {
        // Inside the 1.5 second window nothing is posted at all; otherwise a bare sound-and-lights
        // notification goes out under fixed id 1, so each one replaces the last.
        if (System.currentTimeMillis() - lastSoundTime > 1500) {
            Logger.debug(NotificationHandler.class.getSimpleName(), "createSoundNotification");
            Notification notification = new Notification();
            notification.icon = android.R.drawable.stat_notify_chat;
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notificationManager.notify(1, notification);
            lastSoundTime = System.currentTimeMillis();
        }
    }
}
