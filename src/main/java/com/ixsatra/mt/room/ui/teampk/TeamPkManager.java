package com.ixsatra.mt.room.ui.teampk;

/**
 * The room's last team PK outcome, read by the result dialogs after the seats have reset the
 * round (TeamPkHelper.reset), and cleared when the room page goes.
 */
public class TeamPkManager {

    /** The server's pk_result of the last round: 1 when the left (red) team won. */
    public static long getWinSide() {
        return TeamPkHelper.getPkResult();
    }

    public static void clear() {
        TeamPkHelper.reset();
        TeamPkHelper.setPkResult(0);
    }
}
