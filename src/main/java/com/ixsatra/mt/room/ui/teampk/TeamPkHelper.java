package com.ixsatra.mt.room.ui.teampk;

/**
 * The room's team PK as the seats show it: when it ends (seconds since the epoch), its
 * punishment and its result.
 */
public class TeamPkHelper {

    private static long overTime;
    private static String punish = "";
    private static long pkResult;

    /** Seconds as m:ss, e.g. 75 gives "1:15". */
    public static String formatCountdown(int seconds) {
        int s = Math.max(seconds, 0);
        return (s / 60) + ":" + String.format(java.util.Locale.US, "%02d", s % 60);
    }

    public static void setOverTime(long time) {
        overTime = time;
    }

    public static void setPunish(String text) {
        punish = text == null ? "" : text;
    }

    public static void setPkResult(long result) {
        pkResult = result;
    }

    /** Seconds until the PK ends, 0 once it has. */
    public static int getPkTimeLeft() {
        return (int) Math.max(0, overTime - System.currentTimeMillis() / 1000);
    }

    /** The last round's result: reset() leaves it, as the seats reset the round just after setting it. */
    static long getPkResult() {
        return pkResult;
    }

    public static void reset() {
        overTime = 0;
        punish = "";
    }
}
