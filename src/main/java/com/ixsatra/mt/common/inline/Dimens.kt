package com.ixsatra.mt.common.inline

import com.blankj.utilcode.util.SizeUtils

/** dp to px on this device. */
fun dp2px(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())
