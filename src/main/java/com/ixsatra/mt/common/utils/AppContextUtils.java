/*
 * Keeps the application context of whatever context is given, never an activity itself.
 */
package com.ixsatra.mt.common.utils;

import android.content.Context;

/**
 * Holds the application context.
 */
public class AppContextUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
