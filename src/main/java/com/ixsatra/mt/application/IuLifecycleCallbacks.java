/*
 * Tracks app visibility by counting started minus stopped activities in a shared static counter.
 * It mirrors that state into the SP_Notification_Status preference and posts appForeground false
 * when the count reaches zero. Each activity creation starts Umeng push when third-party SDKs are
 * enabled, and each resume decides whether the floating room window is closed, reshown or left
 * alone.
 */
package com.ixsatra.mt.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixsatra.mt.arch.mvvm.event.EventDispatcher;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.prefs.SharedPreferencesUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.ui.weiget.floatview.FloatWindowManager;

public class IuLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = IuLifecycleCallbacks.class.getSimpleName();
    /**
     * Zero means no started activity remains. When switching from activity A to B, B starts before
     * A stops, so the count goes 1, 2, 1 and never reaches zero, and no background event fires.
     */
    public static int stateCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.error(TAG, "onActivityCreated name " + activity.toString());
        if (AppGlobals.thirdSdkEnabled) {
            // This is reached once per created activity while the flag is set, not once per app
            // launch.
            CcRouter.callStartUmPush();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.error(TAG, "onActivityCreated name " + activity.toString());
        stateCount++;
        SharedPreferencesUtils.getInstance().putBoolean3("SP_Notification_Status", true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.error("RoomChatFragment", "LiveRoomH5ContainerActivity------------" + AppGlobals.floatRoomEnabled);
        if (AppGlobals.floatRoomEnabled) {


            // Screens are matched by fully qualified class-name strings, so renaming or moving
            // these classes silently breaks the match. The room screen closes the window, the
            // half-screen H5 room leaves it untouched, and the two charge screens return early.
            // Every other screen closes the window and then reopens it through
            // showPermissionWindow.
            if (activity.getComponentName().getClassName().equals("com.ixsatra.mt.room.ui.RoomActivity")) {
                LogUtils.error("RoomChatFragment", "dissmiss------------");
                FloatWindowManager.getInstance().closeWindow();
            } else if (!activity.getComponentName().getClassName().equals("com.ixsatra.mt.room.ui.game.RoomH5HalfActivity")) {

                LogUtils.error("RoomChatFragment", "show and dismiss------------");
                if ("com.ixsatra.mt.room.ui.FirstChargeActivity".equals(activity.getComponentName().getClassName())
                        || "com.ixsatra.mt.room.ui.OneChargeActivity".equals(activity.getComponentName().getClassName())) {
                    return;
                }

                FloatWindowManager.getInstance().closeWindow();
                FloatWindowManager.getInstance().showPermissionWindow(activity);

            } else {
                LogUtils.error("RoomChatFragment", "LiveRoomH5ContainerActivity------------");
            }
        } else {
            FloatWindowManager.getInstance().closeWindow();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        stateCount--;
        // The stored value is the negation of isBackground, so it turns false only when the last
        // started activity stops.
        SharedPreferencesUtils.getInstance().putBoolean3("SP_Notification_Status", !isBackground());
        if (isBackground()) {
            EventDispatcher.getInstance().post(EventKeys.appForeground, false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.error(TAG, "onActivityDestroyed name " + activity.toString());
    }

    public static boolean isBackground() {
        return stateCount == 0;
    }
}
