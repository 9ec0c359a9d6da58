/*
 * Receives Xiaomi push callbacks. After a register result it stores the registration ID as the
 * push token and, after a pause, registers IM offline push. Taps on notifications open the app at
 * the splash screen, and arrivals are only logged.
 */
package com.ixsatra.mt.message.third.upush.receiver;

import android.content.Context;
import android.util.Log;

import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.message.third.upush.notify.PushTokenManager;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 功能简述：小米通道回调，继承SDK中的PushMessageReceiver，用来接收从推送SDK中发过来的各种消息
 **/
public class XiaomiMsgReceiver extends PushMessageReceiver {

    /**
     * Keeps the last successful ID, so a later failed or non-register result reuses it, or leaves
     * it null if none succeeded.
     */
    private String mRegId;
    private static final String TAG = "XiaomiMsgReceiver";

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        Log.d(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument is the registration ID. It is null when there are no
        // arguments.
        String cmdArg = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mRegId = cmdArg;
            }
        }
        Log.d(TAG, "regId: " + mRegId);
        // The token is stored even when it is null, which clears any earlier token.
        PushTokenManager.getInstance().setToken(mRegId);
        //获取token 以后 延迟 5 秒在设置 
        try {
            // This sleep blocks the callback thread. If it is interrupted, the offline push
            // registration is skipped.
            Thread.sleep(5000);
            PushTokenManager.getInstance().registerOfflinePush();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Log.d(TAG, "onNotificationMessageArrived ------>  miPushMessage: " + miPushMessage.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Log.d(TAG, "onNotificationMessageClicked ------>  miPushMessage: " + miPushMessage.toString());
        //点击进app
        CcRouter.startSplashActivity();
    }

}
