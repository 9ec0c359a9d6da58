// Stand-in for the Umeng (agoo) OPPO channel registrar: starts HeyTap push on the devices that have it. Its own
// token report goes to Umeng's cloud, which has no counterpart here; the app registers OPPO push itself
// (HeytapPushManager.register with its own callback).
package org.android.agoo.oppo;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        if (HeytapPushManager.isSupportPush()) {
            HeytapPushManager.init(context, false);
        }
    }
}
