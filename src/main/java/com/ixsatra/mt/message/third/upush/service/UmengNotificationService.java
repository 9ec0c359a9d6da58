/*
 * Receives Umeng push messages, logs the raw "body" extra at error level, and passes that text to
 * the shared push handler to be shown as a notification.
 */
package com.ixsatra.mt.message.third.upush.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.message.third.upush.notify.PushMsgHandleManager;

public class UmengNotificationService extends UmengMessageService {


    private static final String TAG = "UmengNotificationServic";

    @Override
    public void onMessage(Context context, Intent intent) {
        // The payload is read only from the "body" string extra and is handed on unchanged, even
        // when it is null.
        String message = intent.getStringExtra("body");
        LogUtils.error(TAG, message);
        PushMsgHandleManager.getInstance().showNotification(context,message);
    }

}
