package com.ixsatra.mt.common.widget.banner.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for lists.
 */
public class TimeUtils {

    /** {@code millis} (epoch milliseconds) in {@code pattern}, in the device's time zone. */
    public static String formatTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
