/*
 * Builds the entity that GameJsBridge serialises for getUserInfo, filling the user fields from the
 * signed-in user held in AppGlobals. With no signed-in user the entity carries only the room id.
 * loadUserInfo is the same call under another name.
 */
package com.ixsatra.mt.common.widget.jsbridge;

import android.content.Context;

import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.HtmlUserInfoEntiry;
import com.ixsatra.mt.common.model.entity.UserEntity;

/**
 * What an H5 page is told: the signed-in user and the room it was opened from.
 */
public class GameUserInfoLoader {

    public static HtmlUserInfoEntiry load(String rid, Context context) {
        HtmlUserInfoEntiry info = new HtmlUserInfoEntiry();
        info.setRid(rid);
        UserEntity user = AppGlobals.getUser();
        if (user != null) {
            info.setUid(user.getUid());
            info.setToken(user.getToken());
            info.setNickname(user.getNickname());
            info.setHeadimage(user.getHeadimage());
        }
        return info;
    }

    public static HtmlUserInfoEntiry loadUserInfo(String rid, Context context) {
        return load(rid, context);
    }
}
