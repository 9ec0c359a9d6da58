// Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push 6.0.1, whose API the app calls). The served class has
// no stack map frames (class version 51), so the JVM verifier under Robolectric refuses it; its work is Umeng's
// push cloud, which is not here. Registering hands the device a token derived from the app package and the device
// id, as the cloud would, on the main thread. No pushed messages arrive: the cloud would hand each to the service
// class set here, as an Intent with the message JSON under "body".
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        final String deviceToken = "um-" + UUID.nameUUIDFromBytes((context.getPackageName() + "/"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).getBytes());
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    /** Where the cloud would hand pushed messages; none arrive here. */
    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> serviceClass) {
    }

    /** Counts an app start in the cloud's push statistics: no counterpart here. */
    public void onAppStart() {
    }

    // How the SDK itself shows notifications: with a push service class set, the app shows its own.
    public void setPushCheck(boolean check) {
    }

    public void setNotificaitonOnForeground(boolean onForeground) {
    }

    public void setNotificationPlayLights(int lights) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setMessageHandler(UHandler handler) {
    }

    public void setNotificationClickHandler(UHandler handler) {
    }
}
