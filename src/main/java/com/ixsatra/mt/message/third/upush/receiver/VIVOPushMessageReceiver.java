/*
 * Handles vivo push callbacks. A notification tap starts the app at the splash screen, and the
 * registration ID is only logged.
 */
package com.ixsatra.mt.message.third.upush.receiver;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.ixsatra.mt.common.utils.router.CcRouter;

/**
 * 处理VIVO推送的回调
 */
public class VIVOPushMessageReceiver extends OpenClientPushMessageReceiver {

    private static final String TAG = "VIVOPushMessageReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        Log.e(TAG, "onNotificationMessageClicked");
        CcRouter.startSplashActivity();
    }

    /**
     * Unlike the other vendor receivers, this one does not store the ID in PushTokenManager.
     */
    @Override
    public void onReceiveRegId(Context context, String s) {
        Log.e(TAG, "onReceiveRegId = " + s);
    }
}
