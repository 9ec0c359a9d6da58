package com.ixsatra.mt.common.utils.statistics;

/**
 * The statistics codes of EventKeys under another name.
 */
public class StatisticsCodes extends EventKeys {
}
