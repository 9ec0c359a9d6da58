package com.ixsatra.mt.common.inline

import com.blankj.utilcode.util.SizeUtils

/** dp to px on this device. */
object DimenUtils {
    fun dp2px(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())
}

/** dp to px on this device (DimenUtils.dp2px). */
fun dp2px(dp: Int): Int = DimenUtils.dp2px(dp)
