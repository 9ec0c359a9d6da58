/*
 * Asks the Umeng share API for a QQ or WeChat user's profile and hands the result to a
 * ThirdLoginCallback. The QQ or WeChat method is chosen by the platform that answered. Each id and
 * the token are read from a first key and, if that key is absent, from a second one.
 */
package com.ixsatra.mt.user.utils;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsatra.mt.user.ui.login.listener.ThirdLoginCallback;

import java.util.Map;

/**
 * QQ / WeChat sign-in through Umeng: the platform's user is handed to the callback as openid,
 * unionid, access token, source ("qq" or "wx"), name, avatar and gender; a cancelled or failed
 * sign-in goes to onCancel.
 */
public class ThirdLoginUtils {

    public static void launch(UMShareAPI shareApi, Activity activity, SHARE_MEDIA platform, ThirdLoginCallback callback) {
        shareApi.getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // The open id falls back to uid and the token to access_token, and a missing
                // unionid becomes an empty string rather than null.
                String openId = data.get("openid") != null ? data.get("openid") : data.get("uid");
                String unionId = data.get("unionid") != null ? data.get("unionid") : "";
                String token = data.get("accessToken") != null ? data.get("accessToken") : data.get("access_token");
                if (media == SHARE_MEDIA.QQ) {
                    callback.qqCallBack(openId, unionId, token, "qq", data.get("name"), data.get("iconurl"), data.get("gender"));
                } else {
                    callback.wxLoginCallBack(openId, unionId, token, "wx", data.get("name"), data.get("iconurl"), data.get("gender"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                // An error and a user cancel both end in onCancel, told apart only by the message.
                callback.onCancel("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                callback.onCancel("授权取消");
            }
        });
    }
}
