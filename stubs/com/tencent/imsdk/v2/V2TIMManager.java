// Stand-in for the Tencent IM SDK (V2TIM) entry point. Every call acts for the current in-process client,
// the one logged in last (see V2TIMClient for the model: several users may be signed in within one JVM).
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return V2TIMOfflinePushManager.INSTANCE;
    }

    /** Binds the connection listener to the current client; the in-process stand-in connects at once. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        V2TIMClient.current().sdkListener = listener;
        if (listener != null) {
            V2TIMClient.post(listener::onConnectSuccess);
        }
        return true;
    }

    /** Any signature is accepted: the stand-in has no secret to check it with. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        V2TIMClient.login(userID, callback);
    }

    /** Signs the current client out; it leaves its groups and keeps its listeners for the next login. */
    public void logout(V2TIMCallback callback) {
        V2TIMClient.logout(callback);
    }

    /**
     * The stand-in's cloud signs the account out here as when it signs in on another device. There
     * is no other device in-process, so only a test's own call does this.
     */
    public static void kickOffline(String userID) {
        V2TIMClient.kickOffline(userID);
    }

    public String getLoginUser() {
        return V2TIMClient.loginUser();
    }

    public int getLoginStatus() {
        return V2TIMClient.loginUser() != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    /** Sets the nickname and avatar that the user's messages carry from now on. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        V2TIMClient.setSelfInfo(info, callback);
    }

    /** Online while a client of the user is signed in; asking also subscribes to the user's changes. */
    public void getUserStatus(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserStatus>> callback) {
        V2TIMClient.getUserStatus(userIDList, callback);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        V2TIMClient.joinGroup(groupID, callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        V2TIMClient.quitGroup(groupID, callback);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        V2TIMClient.current().groupListener = listener;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        V2TIMClient client = V2TIMClient.current();
        if (listener != null && !client.simpleMsgListeners.contains(listener)) {
            client.simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        V2TIMClient.current().simpleMsgListeners.remove(listener);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return V2TIMClient.send(getMessageManager().createTextMessage(text), null, groupID, false, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return V2TIMClient.send(getMessageManager().createCustomMessage(customData), null, groupID, false, callback);
    }
}
