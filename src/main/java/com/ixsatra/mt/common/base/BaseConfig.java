package com.ixsatra.mt.common.base;

/**
 * Process-wide switches shared by pages.
 */
public class BaseConfig {
    /** Set once the nearby-people radar has started. */
    public static boolean nearbyRadarStarted;
}
