// Stand-in for the Umeng (agoo) Xiaomi channel registrar: on Xiaomi devices (Build.MANUFACTURER) it registers
// Xiaomi push, whose result reaches the app's Xiaomi push receiver. Handing the id on to Umeng's cloud has no
// counterpart here.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;

import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            MiPushClient.registerPush(context, appId, appKey);
        }
    }
}
