// Stand-in for Umeng common's UMUtils. The served class (com.umeng.umsdk:common 9.5.6) has no stack map
// frames (class version 51), so the JVM verifier under Robolectric refuses it.
package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public class UMUtils {

    /** Whether this process is the app's main one (its name is the package name). */
    public static boolean isMainProgress(Context context) {
        String name = Application.getProcessName();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    name = info.processName;
                }
            }
        }
        return context.getPackageName().equals(name);
    }
}
