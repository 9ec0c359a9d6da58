// Stand-in for the Xiaomi push SDK receiver that the app extends. Command results (registration) reach
// onReceiveRegisterResult off the main thread, as the SDK calls it from its worker. No Xiaomi push server is
// here, so the notification callbacks are never called.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String KEY_MESSAGE = "key_message";

    @Override
    public void onReceive(final Context context, Intent intent) {
        final Object message = intent.getSerializableExtra(KEY_MESSAGE);
        if (!(message instanceof MiPushCommandMessage)) {
            return;
        }
        final PendingResult pending = goAsync();
        new Thread(() -> {
            try {
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
            } finally {
                if (pending != null) {
                    pending.finish();
                }
            }
        }, "mipush-receiver").start();
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
