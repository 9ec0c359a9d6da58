/*
 * Receives OPPO push registration results. On success it stores the registration ID as the push
 * token, registers IM offline push with it, and reports it to the push SDK's notification manager.
 * The other status callbacks are left empty.
 */
package com.ixsatra.mt.message.third.upush.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.taobao.accs.utl.ALog;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.message.third.upush.notify.PushTokenManager;

import org.android.agoo.control.NotifManager;

public class OppoPushCallback implements ICallBackResultService {
 
    @Override
    public void onRegister(int responseCode, String registerID) {
        // A response code of 0 means registration succeeded. Any other code is only logged, and
        // the token is left unchanged.
        if (responseCode == 0) {
            ALog.i("OppoPush", "onRegister regid=" + registerID);
            // The token must be stored before registerOfflinePush runs, because that method reads
            // it back from the singleton.
            PushTokenManager.getInstance().setToken(registerID);
            PushTokenManager.getInstance().registerOfflinePush();
            // Token上报
            reportPushToken(AppGlobals.appContext, registerID);
        } else {
            ALog.e("OppoPush", "onRegister code=" + responseCode + ",regid=" + registerID);
        }
    }

    /**
     * 上报token
     */
    private static void reportPushToken(Context context, String registerID) {
        // Nothing is reported when the ID is empty or the app context is not yet available.
        if (!TextUtils.isEmpty(registerID) && context != null) {
            NotifManager notifManager = new NotifManager();
            notifManager.init(context.getApplicationContext());
            notifManager.reportThirdPushToken(registerID, "OPPO_TOKEN", true);
        }
    }

    @Override
    public void onUnRegister(int responseCode) {

    }

    @Override
    public void onGetPushStatus(int code, int status) {

    }

    @Override
    public void onGetNotificationStatus(int code, int status) {

    }

    @Override
    public void onSetPushTime(int code, String s) {

    }
}
