// Stand-in for the Tencent IM SDK (V2TIM) offline push manager. There is no vendor push cloud here, so setting
// the config does nothing and succeeds.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    static final V2TIMOfflinePushManager INSTANCE = new V2TIMOfflinePushManager();

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        V2TIMClient.succeed(callback);
    }
}
