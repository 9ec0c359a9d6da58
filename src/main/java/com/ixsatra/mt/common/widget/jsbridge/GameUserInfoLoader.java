package com.ixsatra.mt.common.widget.jsbridge;

import android.app.Activity;

import com.ixsatra.mt.common.model.entity.HtmlUserInfoEntiry;

/**
 * What an H5 page is told about where it was opened from.
 */
public class GameUserInfoLoader {

    public static HtmlUserInfoEntiry loadUserInfo(String rid, Activity activity) {
        HtmlUserInfoEntiry info = new HtmlUserInfoEntiry();
        info.setRid(rid);
        return info;
    }
}
