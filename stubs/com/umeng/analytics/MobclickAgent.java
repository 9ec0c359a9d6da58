// Stand-in for Umeng analytics' MobclickAgent. The served class (com.umeng.umsdk:common 9.5.6) has no
// stack map frames (class version 51), so the JVM verifier under Robolectric refuses it; it reports to
// Umeng's cloud, which can't be had here. Events and the signed-in profile are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d(TAG, "event " + eventId + " " + params);
    }

    public static void onProfileSignIn(String uid) {
        Log.d(TAG, "profile sign in " + uid);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "profile sign off");
    }
}
