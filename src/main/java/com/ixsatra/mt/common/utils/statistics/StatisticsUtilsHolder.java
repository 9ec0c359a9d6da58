/*
 * Two static trackEvent overloads forward to StatisticsUtils.onEvent, with or without a parameter
 * map, so both end in MobclickAgent.onEvent.
 */
package com.ixsatra.mt.common.utils.statistics;

import android.content.Context;

import java.util.Map;

/**
 * StatisticsUtils under another name.
 */
public class StatisticsUtilsHolder {

    public static void trackEvent(Context context, String eventId) {
        StatisticsUtils.onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
        StatisticsUtils.onEvent(context, eventId, params);
    }
}
