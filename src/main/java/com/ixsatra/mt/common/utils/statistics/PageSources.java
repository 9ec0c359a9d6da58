package com.ixsatra.mt.common.utils.statistics;

/**
 * Pages opened from a web page count as activity (see BuriedPointUtils.buildEventParams).
 */
public class PageSources {
    public static final int FROM_WEB_USER = 7;
    public static final String FROM_WEB_ROOM = EventKeys.EVENT_TYPE_7;
    public static final String FROM_WEB_EVENT_ROOM = EventKeys.EVENT_TYPE_7;
}
