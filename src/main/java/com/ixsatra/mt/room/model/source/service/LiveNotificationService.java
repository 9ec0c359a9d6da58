package com.ixsatra.mt.room.model.source.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.util.EventChannels;

/**
 * Keeps a notification up while the user is in a room (also when the room is minimised), so the
 * room's sound goes on in the background. It tells the room page when it has started.
 */
public class LiveNotificationService extends Service {

    private static final String CHANNEL_ID = "live_room";
    private static final int NOTIFICATION_ID = 0x10e;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getInstance().post(EventChannels.channel111, true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.room_live_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // A foreground service is not stopped while the room is minimised.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_room_live_notification)
                .setContentTitle(getString(R.string.room_live_notification_title))
                .setOngoing(true)
                .build());
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
