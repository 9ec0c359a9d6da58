/*
 * On each Huawei token refresh, runs the base service's handling first and then stores the token
 * in PushTokenManager. It does not call registerOfflinePush itself.
 */
package com.ixsatra.mt.message.third.upush.receiver;

import com.ixsatra.mt.message.third.upush.notify.PushTokenManager;

import org.android.agoo.huawei.HuaweiPushMessageService;

/**
 * 功能简述：
 *      Token 刷新时候回调
 **/
public class HUAWEIPushService extends HuaweiPushMessageService {

    //当系统成功为应用分配了新的token时回调，保存该token
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushTokenManager.getInstance().setToken(token);
    }
}
