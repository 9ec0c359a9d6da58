// Stand-in for the Umeng (agoo) Meizu push receiver that the app extends: the registration result broadcast by
// the Meizu push SDK stand-in (com.meizu.cloud.pushsdk.PushManager) reaches onRegisterStatus.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

public abstract class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object status = intent.getSerializableExtra(PushManager.EXTRA_REGISTER_STATUS);
        if (status instanceof RegisterStatus) {
            onRegisterStatus(context, (RegisterStatus) status);
        }
    }

    public void onRegisterStatus(Context context, RegisterStatus status) {
    }
}
