// Stand-in for the Umeng (agoo) vivo channel registrar: on vivo devices it turns vivo push on, whose
// registration id reaches the app's vivo push receiver. Handing the id on to Umeng's cloud has no counterpart here.
package org.android.agoo.vivo;

import android.content.Context;

import com.vivo.push.PushClient;

public class VivoRegister {
    public static void register(Context context) {
        PushClient client = PushClient.getInstance(context);
        if (client.isSupport()) {
            client.initialize();
            client.turnOnPush(state -> {
            });
        }
    }
}
