package com.ixsatra.mt.common.utils;

import android.content.Context;

/**
 * Level icons by level and identity (see NobleUtils).
 */
public class ResourceUtils {

    public static int getUserLevel(Context context, int level, int identity) {
        return NobleUtils.getLevelIconRes(context, level, identity);
    }
}
