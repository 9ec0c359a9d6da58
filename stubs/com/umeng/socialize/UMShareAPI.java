/* Stand-in for Umeng share (com.umeng.socialize.UMShareAPI, not served): a QQ / WeChat sign-in service with no
 * signed-in account: getPlatformInfo reports onStart then onCancel. Only a test's own setStandInUser call makes it
 * report onComplete with that user's data. Results come on the main thread. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code given with getPlatformInfo results. */
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static volatile Map<String, String> standInUser;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** For tests only: a non-null map is the signed-in user's data (e.g. "openid", "unionid", "name"). */
    public static void setStandInUser(Map<String, String> user) {
        standInUser = user;
    }

    /** Signs in with the platform and reports the user's data, or onCancel when nobody is signed in. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        final Map<String, String> user = standInUser;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (user == null) {
                listener.onCancel(platform, ACTION_GET_PROFILE);
            } else {
                listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(user));
            }
        });
    }

    /** Platform activities' results; the stand-in starts none, so there is nothing to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
