/*
 * Reports on the device's foreground: whether this app is on top, whether a launcher is on top,
 * and whether the keyguard is locked. On Lollipop and later, the app check scans running processes
 * and reads the non-public processState field by reflection to find the one at PROCESS_STATE_TOP.
 * Earlier releases read the top task's package instead. The launcher check compares the top task's
 * package with every package that resolves the home intent.
 */
package com.ixsatra.mt.arch.mvvm.log;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 防劫持工具类
 */

public class ForegroundUtils {
    public static final String TAG = "AntiHijackingUtil";

    /**
     * 判断程序是否在前台.
     *
     * @return 判断程序是否在栈顶
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName;
        int apiLevel = 0;
        try {
            // Build.VERSION.SDK holds the API level as a string; if parsing fails, apiLevel stays
            // 0 and the task-based branch runs.
            apiLevel = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException ex) {
        }
        if (apiLevel >= Build.VERSION_CODES.LOLLIPOP) {
            // Yields a process name, or null or empty when nothing matches; either one makes the
            // check below return false.
            currentPackageName = getForegroundProcessName(context);
        } else {
            List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
            ComponentName rootActivity = taskInfo.topActivity;
            currentPackageName = rootActivity.getPackageName();
        }

        // A match needs the top process name to equal the app's package name, which is the default
        // name of an app's main process.
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
            return true;
        }

        return false;
    }

    private static String getForegroundProcessName(Context context) {
        Field field = null;
        String currentPackageName = null;
        try {
            // processState is not a public field, so it is looked up reflectively; a lookup
            // failure is only printed.
            field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        // Returns empty rather than null when the system gives no list.
        if (runningAppProcessInfoList == null)
            return "";

        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = null;
        for (int i = 0; i < runningAppProcessInfoList.size(); i++) {
            ActivityManager.RunningAppProcessInfo appProcess = runningAppProcessInfoList.get(i);

            // Several processes can share IMPORTANCE_FOREGROUND; the processState check narrows
            // them to the one at the top, and the loop stops at the first match.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer state = null;
                try {
                    // A failed read leaves state null, so that process is skipped.
                    state = field.getInt(appProcess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (state != null && state.intValue() == ActivityManager.PROCESS_STATE_TOP) {
                    runningAppProcessInfo = appProcess;

                    break;
                }
            }
        }

        if (runningAppProcessInfo != null) {
            currentPackageName = runningAppProcessInfo.processName;
        }

        return currentPackageName;
    }

    /**
     * 判断主页面是否在前台显示.
     *
     * @return true 为在前台显示
     */
    public static boolean isHomeScreenOnTop(Context context) {
        ActivityManager lActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> lTaskInfo = lActivityManager.getRunningTasks(1);
        // With no task info, the home screen is reported as on top.
        if (lTaskInfo.isEmpty()) {
            return true;
        }
        String lTopActivityName = lTaskInfo.get(0).topActivity.getPackageName();
        List<String> lHomePackageNameList = getHomePackageNames(context);
        return lHomePackageNameList.contains(lTopActivityName);
    }

    /**
     * 判断手机是否处于锁屏状态，锁屏状态返回true.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, such as when the lock screen is showing.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * 获取手机上Home应用包名列表（一般只有一个，但是不排除有多个）.
     *
     * @return 手机上Home应用包名列表
     */
    private static List<String> getHomePackageNames(Context context) {
        List<String> homePackageNameList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category; more
        // than one launcher can be installed, so every match is collected.
        List<ResolveInfo> infoList = packageManager.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infoList) {
            homePackageNameList.add(info.activityInfo.packageName);
        }
        return homePackageNameList;
    }
}
