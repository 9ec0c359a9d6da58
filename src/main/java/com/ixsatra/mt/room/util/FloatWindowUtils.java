/*
 * Asks for the permission to draw over other apps and runs a callback once it is held.
 * requestPermission checks hasPermission first and calls back at once when it holds; otherwise it
 * registers a one-shot lifecycle listener and then opens the system setting page for this package.
 * The listener waits for the same activity to resume, removes itself, checks again, and calls back
 * only if the permission is now held.
 */
package com.ixsatra.mt.room.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The overlay permission the room's float window needs.
 */
public class FloatWindowUtils {

    public interface OnPermissionGranted {
        void onGranted();
    }

    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system's overlay setting for this app; the callback runs when the user comes
     * back to the activity with the permission given.
     */
    public static void requestPermission(Activity activity, OnPermissionGranted callback) {
        // Already granted: the callback runs synchronously and no listener or settings page is
        // involved.
        if (hasPermission(activity)) {
            callback.onGranted();
            return;
        }
        Application application = activity.getApplication();
        // The listener sees lifecycle events of every activity in the app, so each handler first
        // filters on the activity that made the request.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed != activity) {
                    return;
                }
                // Removed before the check, so the listener acts on the first resume only; if the
                // user comes back without granting, the callback never runs for this request.
                application.unregisterActivityLifecycleCallbacks(this);
                if (hasPermission(activity)) {
                    callback.onGranted();
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // Covers the activity being destroyed without resuming, so the application stops
                // holding the listener and the activity it captured.
                if (destroyed == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        // Registration happens before this call, so the resume on return from the settings page is
        // not missed.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
