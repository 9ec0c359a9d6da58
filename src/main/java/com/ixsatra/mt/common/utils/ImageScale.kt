package com.ixsatra.mt.common.utils

import android.graphics.Bitmap

/**
 * A level icon scaled to the height of a line of text (see BitmapUtils.scaleBitmap).
 */
fun imageScale(bitmap: Bitmap): Bitmap = BitmapUtils.scaleBitmap(bitmap)
