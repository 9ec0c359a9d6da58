package com.ixsatra.mt.room.util;

import java.util.Locale;

/**
 * Time texts of the room's pages.
 */
public class RoomTimeUtils {

    /** A countdown as hours:minutes:seconds, e.g. 3725000 ms gives "01:02:05". */
    public static String formatCountdown(long millis, int type) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
