// Stand-in for the Umeng (agoo) HMS push service that the app extends: a started service that hands a new push
// token to onNewToken (declared in the manifest with action ACTION_MESSAGING_EVENT). No HMS push server is here,
// so no messages arrive.
package org.android.agoo.huawei;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HuaweiPushMessageService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";
    public static final String EXTRA_TOKEN = "token";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = intent == null ? null : intent.getStringExtra(EXTRA_TOKEN);
        if (token != null) {
            onNewToken(token);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
