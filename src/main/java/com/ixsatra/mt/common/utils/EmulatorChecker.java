package com.ixsatra.mt.common.utils;

import android.content.Context;
import android.os.Build;

/**
 * Whether the app runs on an Android emulator (camera features are refused there).
 */
public class EmulatorChecker {

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MODEL.contains("Emulator")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
    }
}
