package com.ixsatra.mt.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle helpers: the lifecycle owner behind a context, and leaving or restarting the app.
 */
public class LifecycleUtils {
    private static boolean appForeground;

    /** The activity or other lifecycle owner behind the context, or null. */
    public static LifecycleOwner getLifecycleOwner(Context context) {
        Context ctx = context;
        while (ctx != null) {
            if (ctx instanceof LifecycleOwner) {
                return (LifecycleOwner) ctx;
            }
            ctx = ctx instanceof ContextWrapper ? ((ContextWrapper) ctx).getBaseContext() : null;
        }
        return null;
    }

    public static LifecycleOwner getOwner(Context context) {
        return getLifecycleOwner(context);
    }

    /** The activity while it is usable, else null. */
    public static Activity getValidActivity(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    /** Closes every page of the app. */
    public static void exitApp() {
        ActivityManager.getInstance().finishAll();
    }

    /**
     * Closes every page and starts the app again from its launcher page, which sends a signed-out
     * user to login.
     */
    public static void restartApp(boolean clearTask) {
        Context context = CommUtils.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityManager.getInstance().finishAll();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void restartToLogin() {
        restartApp(true);
    }

    public static void exitToLogin() {
        restartApp(true);
    }

    public static void setAppForeground(boolean foreground) {
        appForeground = foreground;
    }

    public static void reset() {
        appForeground = false;
    }
}
