package com.ixsatra.mt.common.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click throttle: a click that passes opens a window (500 ms unless given) in which further
 * clicks on the same view are held back; a click on another view passes at once.
 */
public class ClickUtils {
    private static final long DEFAULT_WINDOW_MS = 500L;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;
    private static boolean guideChecked;

    /** True when the click on this view comes within the window of the last one that passed. */
    public static boolean isFastClick(View view, long windowMillis) {
        int id = view != null ? view.getId() : View.NO_ID;
        long now = SystemClock.elapsedRealtime();
        if (id == lastViewId && now - lastClickTime < windowMillis) {
            return true;
        }
        lastViewId = id;
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick(View view) {
        return isFastClick(view, DEFAULT_WINDOW_MS);
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastClick(view, DEFAULT_WINDOW_MS);
    }

    /** True when a click may go ahead: none passed within the window, whatever the view. */
    public static boolean isFastClick() {
        return !isFastDoubleClick();
    }

    /** Any click within the window of the last one that passed, whatever the view. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < DEFAULT_WINDOW_MS) {
            return true;
        }
        lastViewId = View.NO_ID;
        lastClickTime = now;
        return false;
    }

    public static boolean isBlocked(View view) {
        return isFastClick(view, DEFAULT_WINDOW_MS);
    }

    public static boolean isClickBlocked(View view) {
        return isFastClick(view, DEFAULT_WINDOW_MS);
    }

    /** The opposite of isFastDoubleClick: true when the click may go on. */
    public static boolean isValidClick() {
        return !isFastDoubleClick();
    }

    /** True the first time it is asked in this run of the app. */
    public static boolean canShowGuide() {
        if (guideChecked) {
            return false;
        }
        guideChecked = true;
        return true;
    }
}
