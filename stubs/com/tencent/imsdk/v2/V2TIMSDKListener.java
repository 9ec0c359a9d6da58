// Stand-in for the Tencent IM SDK (V2TIM) connection listener, given to V2TIMManager.initSDK.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMSDKListener {
    /** Fired once after initSDK: the in-process stand-in is always reachable. */
    public void onConnectSuccess() {
    }

    /** Fired when the account signed in on another device and this client was signed out. */
    public void onKickedOffline() {
    }

    /** Fired when users this client asked about (getUserStatus) sign in or out. */
    public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
    }
}
