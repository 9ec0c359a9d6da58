/*
 * Turns the extras of a push-opened Bundle into an OfflineMessageBean. A non-empty "ext" string is
 * parsed as a JSON container whose entity is the result. Without it, Xiaomi devices read "ext"
 * from the MiPushMessage under "key_message" and parse it the same way, while Oppo devices parse
 * the "entity" value directly as a bean that must pass validate. Every other case yields null.
 */
package com.ixsatra.mt.message.third.upush;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.ixsatra.mt.message.utils.AppChannelUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Set;

/**
 * 用于解析三方推送离线信息
 */
public class OfflineMessageDispatcher {

    private static final String TAG = "OfflineMessageDispatcher";

    public static OfflineMessageBean getOfflineMessage(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        String ext = bundle.getString("ext");
        if (TextUtils.isEmpty(ext)) {
            // Brands other than Xiaomi and Oppo fall through to the final null.
            if (AppChannelUtils.isXiaomi()) {
                ext = getMiPushExtra(bundle);
                return parseContainer(ext);
            } else if (AppChannelUtils.isOppo()) {
                ext = getEntityFromBundle(bundle);
                return parseBean(ext);
            }
        } else {
            return parseContainer(ext);
        }
        return null;
    }

    /**
     * 从小米推送消息的 extra 中取出 ext
     */
    private static String getMiPushExtra(Bundle bundle) {
        MiPushMessage miPushMessage = (MiPushMessage) bundle.getSerializable("key_message");
        if (miPushMessage == null) {
            return null;
        }
        // Returns the extra map's "ext" value as text; null comes back only when no MiPushMessage
        // is stored under "key_message".
        return miPushMessage.getExtra().get("ext").toString();
    }

    /**
     * 从 bundle 的 entity 键中取出消息内容
     */
    private static String getEntityFromBundle(Bundle bundle) {
        Set<String> keySet = bundle.keySet();
        if (keySet != null) {
            for (String key : keySet) {
                Object value = bundle.get(key);
                if (TextUtils.equals("entity", key)) {
                    // Only the value under the exact key "entity" is returned, via toString; with
                    // no such key the loop ends and null is returned.
                    return value.toString();
                }
            }
        }
        return null;
    }

    private static OfflineMessageBean parseContainer(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }

        OfflineMessageContainerBean containerBean = null;
        try {
            Gson gson = new Gson();
            containerBean = gson.fromJson(body, OfflineMessageContainerBean.class);
        } catch (Exception e) {

        }

        if (containerBean == null) {
            return null;
        }

        return containerBean.entity;
    }

    private static OfflineMessageBean parseBean(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }

        Gson gson = new Gson();
        // No try block surrounds this call, so a Gson parse error reaches the caller of
        // getOfflineMessage.
        OfflineMessageBean offlineMessageBean = gson.fromJson(body, OfflineMessageBean.class);
        return validate(offlineMessageBean);
    }

    /**
     * 只接受 version 为 1 且 action 为 1 或 2 的消息
     */
    private static OfflineMessageBean validate(OfflineMessageBean bean) {
        if (bean == null) {
            return null;
        }

        // Example: version 1 with action 2 is kept; version 1 with action 3, or version 2 with any
        // action, returns null.
        if (bean.version != 1 || (bean.action != 1 && bean.action != 2)) {
            return null;
        }

        return bean;
    }

}
