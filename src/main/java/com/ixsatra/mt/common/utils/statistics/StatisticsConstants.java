package com.ixsatra.mt.common.utils.statistics;

/**
 * Statistics types of the room's pages (see BuriedPointUtils.buildEventParams).
 */
public class StatisticsConstants {
    /** A chat opened from a room. */
    public static final int FROM_ROOM_CHAT = 30;
    /** A user page opened from the user card in a room. */
    public static final int FROM_ROOM_CARD = 15;
    /** A chat opened with a newcomer from the room's drawer. */
    public static final int EVENT_NEW_PEOPLE_CHAT = 21;
    /** A room opened from a banner in the room's drawer. */
    public static final String EVENT_DRAWER_BANNER = EventKeys.EVENT_TYPE_7;
}
