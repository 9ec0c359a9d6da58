/*
 * Receives push-registration results from the Meizu push SDK through the agoo bridge receiver, and
 * hands the issued push id to the shared PushTokenManager before asking it to register offline
 * push.
 */
package com.ixsatra.mt;

import android.content.Context;
import android.util.Log;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import com.ixsatra.mt.message.third.upush.notify.PushTokenManager;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuCustomPushReceiver extends MeizuPushReceiver {
    private static final String TAG = "MeizuCustomPushReceiver";

    /**
     * 注册状态回调，保存推送 token 并注册离线推送
     *
     * @param context 应用的上下文
     * @param status  注册状态
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
        Log.i(TAG, "onRegisterStatus token = " + status.getPushId());

        // The token is stored first and offline registration is requested second, and both calls
        // go to the same singleton instance.
        PushTokenManager.getInstance().setToken(status.getPushId());
        PushTokenManager.getInstance().registerOfflinePush();
    }
}
