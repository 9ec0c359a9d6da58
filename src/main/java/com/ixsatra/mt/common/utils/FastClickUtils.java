package com.ixsatra.mt.common.utils;

/**
 * ClickUtils under another name: the same throttle.
 */
public class FastClickUtils extends ClickUtils {
}
