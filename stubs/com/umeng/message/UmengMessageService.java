// Stand-in for Umeng push's UmengMessageService (push 6.0.1; the served class fails the JVM verifier under
// Robolectric): the service a pushed message is handed to, as an Intent with the message JSON under "body". Each
// message reaches onMessage on the service's worker thread, one at a time.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    public abstract void onMessage(Context context, Intent intent);
}
