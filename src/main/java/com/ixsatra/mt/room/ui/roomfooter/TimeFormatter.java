package com.ixsatra.mt.room.ui.roomfooter;

import java.util.Locale;

/**
 * A song's length (seconds) as the music lists show it, minutes and seconds: 215 gives "03:35".
 */
public class TimeFormatter {

    private static final TimeFormatter instance = new TimeFormatter();

    public static TimeFormatter getInstance() {
        return instance;
    }

    public String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
