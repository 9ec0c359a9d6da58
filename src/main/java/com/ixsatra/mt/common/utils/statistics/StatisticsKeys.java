package com.ixsatra.mt.common.utils.statistics;

/**
 * Where a page or room was opened from, as statistics types (see BuriedPointUtils.buildEventParams).
 */
public class StatisticsKeys {
    /** A friend's online notice: the notice type. */
    public static final String ENTER_FROM_ONLINE_NOTIFY = EventKeys.EVENT_CODE_22 + "";
    /** An event page (H5 or game) counts as activity. */
    public static final String FROM_H5_ROOM = EventKeys.EVENT_TYPE_7;
    public static final String FROM_GAME_ROOM = EventKeys.EVENT_TYPE_7;
    public static final int FROM_H5_USER = 7;
    public static final int FROM_GAME_USER = 7;
}
