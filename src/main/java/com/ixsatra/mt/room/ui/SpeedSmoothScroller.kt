/*
 * Slows RecyclerView smooth scrolling by raising the time spent per pixel.
 */
package com.ixsatra.mt.room.ui

import android.util.DisplayMetrics
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 功能描述：用来控制滚动速度的 LinearSmoothScroller
 */
class SpeedSmoothScroller internal constructor(context: FragmentActivity) :
    LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel: at 480 dpi this is 150 / 480 = 0.3125.
        return 150f / displayMetrics.densityDpi
    }
}
