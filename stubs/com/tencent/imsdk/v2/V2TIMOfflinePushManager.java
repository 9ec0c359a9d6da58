// Stand-in for the Tencent IM SDK (V2TIM) offline push manager. The cloud keeps, for the signed-in user, the
// vendor business id and the device's push token that the config hands it (a user who is not signed in gets
// ERR_NOT_LOGGED_IN). There is no vendor push cloud here, so nothing is pushed with it.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMOfflinePushManager {
    static final V2TIMOfflinePushManager INSTANCE = new V2TIMOfflinePushManager();
    private static final Map<String, V2TIMOfflinePushConfig> CONFIGS = new HashMap<>();

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        String userID = V2TIMClient.loginUser();
        if (userID == null) {
            V2TIMClient.fail(callback, V2TIMClient.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (CONFIGS) {
            CONFIGS.put(userID, config);
        }
        V2TIMClient.succeed(callback);
    }

    /** What the cloud keeps for the user, "businessID:token", or null: only a test asks, as no push is sent. */
    public static String offlinePushOf(String userID) {
        synchronized (CONFIGS) {
            V2TIMOfflinePushConfig config = CONFIGS.get(userID);
            return config == null ? null : config.businessID + ":" + config.token;
        }
    }
}
