/*
 * Holds the latest vendor push token in a process-wide singleton and hands it to the Tencent IM
 * offline push manager. Vendor callbacks store the token with setToken. registerOfflinePush then
 * reads it and picks a fixed numeric ID according to the app channel. It does nothing when the
 * token is empty or no channel matches. Errors from the IM SDK are ignored, and success is only
 * logged.
 */
package com.ixsatra.mt.message.third.upush.notify;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.ixsatra.mt.message.utils.AppChannelUtils;

public class PushTokenManager {

    private static final String TAG = "b";
    public static final boolean DEBUG_ENABLED = false;

    private String token;

    private static class SingletonHolder {
        private static final PushTokenManager INSTANCE = new PushTokenManager();
    }

    public static PushTokenManager getInstance() {
        return PushTokenManager.SingletonHolder.INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Callers must set the token first, since an empty token makes this a no-op. Channels are
     * checked in order and the first match wins, so if several checks were true, only the earliest
     * would apply. A config is sent only when a channel matches.
     */
    public void registerOfflinePush() {
        String token = PushTokenManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        V2TIMOfflinePushConfig config;
        if (AppChannelUtils.isChannelOne()) {
            config = new V2TIMOfflinePushConfig(25147L, token);
        } else if (AppChannelUtils.isChannelTwo()) {
            config = new V2TIMOfflinePushConfig(25390L, token);
        } else if (AppChannelUtils.isChannelThree()) {
            config = new V2TIMOfflinePushConfig(16603L, token);
        } else if (AppChannelUtils.isChannelFour()) {
            config = new V2TIMOfflinePushConfig(16601L, token);
        } else if (AppChannelUtils.isChannelFive()) {
            config = new V2TIMOfflinePushConfig(16602L, token);
        } else if (AppChannelUtils.isChannelDefault()) {
            config = new V2TIMOfflinePushConfig(0L, token);
        } else {
            return;
        }
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {
                Log.e("XiaomiMsgReceiver", "onSuccess");
            }
        });
    }
}
