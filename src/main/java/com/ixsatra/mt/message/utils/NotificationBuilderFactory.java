/*
 * Returns notification builders bound to one channel id, and on Android 8.0 and later creates that
 * channel if it does not exist yet.
 */
package com.ixsatra.mt.message.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builders of the app's notifications, all on one high-importance channel (made on first use).
 */
public class NotificationBuilderFactory {
    private static final String CHANNEL_ID = "im_message";
    private static final String CHANNEL_NAME = "消息通知";

    public static NotificationCompat.Builder createBuilder(Context context, NotificationManager manager) {
        // Channels exist only from API 26. The lookup means the channel is created once, and a
        // null manager skips creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        // Below API 26 the channel id has no effect on the notification.
        return new NotificationCompat.Builder(context, CHANNEL_ID);
    }
}
