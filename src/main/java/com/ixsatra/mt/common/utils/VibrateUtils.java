/*
 * Vibrates the device for 50 ms as feedback; a missing vibrator service or a device without a
 * vibrator is skipped silently.
 */
package com.ixsatra.mt.common.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short vibration as feedback.
 */
public class VibrateUtils {

    public static void vibrateShort(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(50L);
        }
    }
}
