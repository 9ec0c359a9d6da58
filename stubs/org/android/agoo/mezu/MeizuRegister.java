// Stand-in for the Umeng (agoo) Meizu channel registrar: registers Meizu push (Meizu devices only), whose push
// id reaches the app's Meizu push receiver. Handing the id on to Umeng's cloud has no counterpart here.
package org.android.agoo.mezu;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        PushManager.register(context, appId, appKey);
    }
}
