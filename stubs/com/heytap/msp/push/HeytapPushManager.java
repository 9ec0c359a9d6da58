// Stand-in for the OPPO (HeyTap) push SDK. Push works on OPPO, realme and OnePlus devices only
// (Build.MANUFACTURER). Registering there hands the callback code 0 and a register id derived from the app
// package, the device id and the app key; elsewhere a failure code and no id.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static final int CODE_NOT_SUPPORTED = -2;

    public static void init(Context context, boolean debugMode) {
    }

    public static boolean isSupportPush() {
        String maker = Build.MANUFACTURER;
        return "oppo".equalsIgnoreCase(maker) || "realme".equalsIgnoreCase(maker) || "oneplus".equalsIgnoreCase(maker);
    }

    public static void register(Context context, String appKey, String appSecret, final ICallBackResultService callback) {
        final String registerId = isSupportPush() ? "oppo-" + UUID.nameUUIDFromBytes((context.getPackageName() + "/"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "/" + appKey).getBytes()) : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(registerId != null ? 0 : CODE_NOT_SUPPORTED, registerId));
    }
}
