// Stand-in for the Meizu push SDK. Push works on Meizu devices only (Build.MANUFACTURER "meizu"). Registering
// there hands a push id (derived from the app package, the device id and the app id) to the app's Meizu push
// receiver by a broadcast to the app (the receiver is declared in the manifest with action ACTION_REGISTER_FEEDBACK).
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import java.util.UUID;

public class PushManager {
    public static final String ACTION_REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    public static final String EXTRA_REGISTER_STATUS = "register_status";

    public static void register(Context context, String appId, String appKey) {
        if (!"meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        String pushId = "mz-" + UUID.nameUUIDFromBytes((context.getPackageName() + "/"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "/" + appId).getBytes());
        context.sendBroadcast(new Intent(ACTION_REGISTER_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTER_STATUS, new RegisterStatus(pushId)));
    }
}
