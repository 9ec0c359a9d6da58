// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly:crashreport 4.1.9.3 is served, but it
// uploads to Bugly's cloud at android.bugly.qq.com, which can't be had here). Crashes are left to the
// default handler; the app id is only logged.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.d("CrashReport", "crash report for " + appId + ", debug " + isDebug);
    }
}
