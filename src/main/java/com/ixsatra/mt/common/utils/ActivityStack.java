package com.ixsatra.mt.common.utils;

/**
 * ActivityManager under another name: the same list of open activities.
 */
public class ActivityStack {

    public static ActivityManager getInstance() {
        return ActivityManager.getInstance();
    }
}
