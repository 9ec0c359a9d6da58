package com.ixsatra.mt.room.util;

import java.util.Locale;

/**
 * A countdown of whole seconds from the moment it is set: it runs while time is left, and its text
 * is the time left as hours, minutes and seconds.
 */
public class CountDownUtils {
    private long endMillis;

    /** Counts down the given seconds from now. */
    public void setCountDown(long seconds) {
        endMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isRunning() {
        return endMillis > System.currentTimeMillis();
    }

    /** The time left, rounded up to whole seconds: 3725 s reads 01:02:05. */
    public String getText() {
        long left = Math.max(0, (endMillis - System.currentTimeMillis() + 999) / 1000);
        return String.format(Locale.ROOT, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }
}
