package com.alvetia.host;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the push service on the phone and its notification shade: `push <extras json>`
 * delivers a custom message to the app's receiver (the manifest's receiver of JPush's actions) by
 * broadcasting its intent with the extras, as the JPush service does; a notification that the
 * receiver posts is then tapped, as a user would, opening what it holds.
 */
public class PushService {

    /** Delivers the message; gives what the shade showed ("" for none). */
    public static String push(AppDriver app, String extras) throws PendingIntent.CanceledException {
        Context c = AppDriver.context();
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> before = shadowOf(nm).getAllNotifications();
        c.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(c.getPackageName())
                .addCategory(c.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        app.settle();
        Notification n = null;
        for (Notification shown : shadowOf(nm).getAllNotifications()) {
            if (before.stream().noneMatch(b -> b == shown)) {
                n = shown;
            }
        }
        if (n == null) {
            return "";
        }
        String shown = "notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
        if (n.contentIntent != null) {
            n.contentIntent.send();
            app.settle();
        }
        return shown;
    }
}
