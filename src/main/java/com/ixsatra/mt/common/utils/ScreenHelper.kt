/*
 * Gives the full screen height in pixels, system bars included, through the shared ScreenUtils
 * instance.
 */
package com.ixsatra.mt.common.utils

import android.content.Context

/**
 * ScreenUtils under another name.
 */
class ScreenHelper {
    companion object {
        fun getScreenHeight(context: Context): Int = ScreenUtils.instance.getScreenHeight(context)
    }
}
