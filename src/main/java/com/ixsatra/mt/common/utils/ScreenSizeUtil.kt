package com.ixsatra.mt.common.utils

/**
 * ScreenUtils under another name.
 */
class ScreenSizeUtil {
    companion object {
        @JvmField
        val display = ScreenUtils.instance
    }
}
