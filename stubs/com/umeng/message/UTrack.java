// Stand-in for Umeng push's UTrack (push 6.0.1; the served class fails the JVM verifier under Robolectric): it
// reports message events to Umeng's push cloud, which is not here, so the reports go nowhere.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
    }
}
