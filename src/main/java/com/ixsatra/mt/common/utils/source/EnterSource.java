package com.ixsatra.mt.common.utils.source;

import com.ixsatra.mt.common.utils.statistics.EventKeys;

/**
 * Statistics types of the ways into a room (see BuriedPointUtils.buildEventParams).
 */
public class EnterSource {
    /** The feed. */
    public static final String FROM_DYNAMIC = EventKeys.EVENT_TYPE_2;
}
