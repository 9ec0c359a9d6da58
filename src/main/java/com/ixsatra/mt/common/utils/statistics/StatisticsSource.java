package com.ixsatra.mt.common.utils.statistics;

/**
 * Statistics types of the home page (see BuriedPointUtils.buildEventParams).
 */
public class StatisticsSource {
    /** The recommended users on the home list. */
    public static final int SOURCE_HOME_LIST = 0;
    public static final int SOURCE_PRIVATE_CHAT = 21;
    /** The room a recommended user is in. */
    public static final String SOURCE_TRACK_ROOM = EventKeys.EVENT_TYPE_0;
    public static final String SOURCE_QUICK_MATCH = EventKeys.EVENT_TYPE_20;
    /** The same kinds of source on the people-nearby page. */
    public static final int FROM_NEARBY_LIST = SOURCE_HOME_LIST;
    public static final String FROM_NEARBY_ROOM = SOURCE_TRACK_ROOM;
    public static final int FROM_NEARBY_CHAT = SOURCE_PRIVATE_CHAT;
}
