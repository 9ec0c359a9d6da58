package com.ixsatra.mt.common.utils.statistics;

/**
 * Statistics types of the suggestions made after login (see BuriedPointUtils.buildEventParams).
 */
public class StatisticsEvents {
    /** The suggested user's avatar in the after-login suggestion. */
    public static final int SEDUCE_AVATAR = 33;
}
