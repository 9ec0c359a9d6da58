// Stand-in for the vivo push SDK client. Push works on vivo devices only (Build.MANUFACTURER "vivo"). Turning
// push on after initialize gives the device a registration id (derived from the app package and the device id),
// reports state 0 and hands the id to the app's OpenClientPushMessageReceiver by a broadcast to the app.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    private static final int STATE_NOT_INITIALIZED = 1;
    private static final int STATE_NOT_SUPPORTED = 101;
    private static PushClient sInstance;

    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(final IPushActionListener listener) {
        final int state = !initialized ? STATE_NOT_INITIALIZED : !isSupport() ? STATE_NOT_SUPPORTED : 0;
        if (state == 0) {
            regId = "vivo-" + UUID.nameUUIDFromBytes((context.getPackageName() + "/"
                    + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).getBytes());
            context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                    .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(state));
    }

    public String getRegId() {
        return regId;
    }
}
