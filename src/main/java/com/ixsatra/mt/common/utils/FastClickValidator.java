package com.ixsatra.mt.common.utils;

/**
 * The rapid-click check of UiUtils under another name.
 */
public class FastClickValidator extends UiUtils {
}
