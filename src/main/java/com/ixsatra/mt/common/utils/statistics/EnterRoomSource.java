package com.ixsatra.mt.common.utils.statistics;

/**
 * Statistics types of the ways into a room (see BuriedPointUtils.buildEventParams).
 */
public class EnterRoomSource {
    /** The hall's room list. */
    public static final String HALL_ROOM_LIST = EventKeys.EVENT_TYPE_1;
}
