/*
 * Receives the outcome of third-party sign-in: qqCallBack and wxLoginCallBack each deliver the
 * same seven string fields, openId through unionId, and onCancel receives a message instead.
 */
package com.ixsatra.mt.user.ui.login.listener;

public interface ThirdLoginCallback {
    void qqCallBack(String openId, String accessToken, String expireTime,
                    String nickName, String avatarImgUrl, String sex, String unionId);

    void wxLoginCallBack(String openId, String accessToken, String expireTime,
                         String nickName, String avatarImgUrl, String sex, String unionId);

    void onCancel(String msg);
}
