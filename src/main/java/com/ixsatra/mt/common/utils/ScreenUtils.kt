package com.ixsatra.mt.common.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.gyf.immersionbar.ImmersionBar

/**
 * Screen sizes in pixels. The same measures are reached as ScreenUtils (companion), through the
 * display / instance objects, and through Display and Display2.
 */
class ScreenUtils {

    /** Width of the app's window. */
    fun getWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Height of the app's window. */
    fun getHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getScreenWidth(context: Context): Int = realMetrics(context).widthPixels

    /** The whole screen's height, system bars included. */
    fun getScreenHeight(context: Context): Int = realMetrics(context).heightPixels

    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    private fun realMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (wm != null) {
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealMetrics(metrics)
        } else {
            metrics.setTo(context.resources.displayMetrics)
        }
        return metrics
    }

    object Display {
        @JvmStatic
        fun getWidth(context: Context): Int = instance.getWidth(context)

        @JvmStatic
        fun getHeight(context: Context): Int = instance.getHeight(context)
    }

    object Display2 {
        @JvmStatic
        fun getWidth(context: Context): Int = instance.getWidth(context)

        @JvmStatic
        fun getHeight(context: Context): Int = instance.getHeight(context)

        @JvmStatic
        fun getScreenWidth(context: Context): Int = instance.getScreenWidth(context)

        /** The screen's height. */
        @JvmStatic
        fun getDisplay(context: Context): Int = instance.getScreenHeight(context)
    }

    companion object {
        @JvmField
        val instance = ScreenUtils()

        @JvmField
        val display = instance

        fun getWidth(context: Context): Int = instance.getWidth(context)

        fun getScreenWidth(context: Context): Int = instance.getScreenWidth(context)

        fun getScreenHeight(context: Context): Int = instance.getScreenHeight(context)

        /** The screen's width, used as the size a full-width picture is decoded at. */
        fun getScreenSize(context: Context): Int = instance.getScreenWidth(context)

        /** Moves the title bar below the status bar. */
        fun fitTitleBar(titleBar: View, activity: Activity) {
            ImmersionBar.setTitleBar(activity, titleBar)
        }
    }
}
