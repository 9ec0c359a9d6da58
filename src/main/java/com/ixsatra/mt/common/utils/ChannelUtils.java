package com.ixsatra.mt.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixsatra.mt.common.base.AppGlobals;

/**
 * The distribution channel the app was built for, from the manifest's UMENG_CHANNEL meta-data.
 */
public class ChannelUtils {

    /** The channel, or the default one when the manifest names none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return AppGlobals.defaultLimit;
    }
}
