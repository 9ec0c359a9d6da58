/*
 * Stateless helpers in a companion object for converting dp to pixels, shortening amounts with 万
 * or 亿 units, checking strings for digits or Latin letters, and building color state lists.
 */
package com.ixsatra.mt.common.utils

import android.content.Context
import android.content.res.ColorStateList
import java.util.regex.Pattern

class Utils {
    companion object {
        fun dip2px(context: Context?, dpValue: Float): Int {
            if (context == null) return 0
            if (context.resources == null) return 0

            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 +
            // 0.5 = 28 px.
            return (dpValue * scale + 0.5f).toInt()
        }

        fun dp2px(context: Context?, dpValue: Float): Int {
            return dip2px(context, dpValue)
        }

        fun balanceConversion(much: Double): String {
            var balance = ""
            // Nonzero values below 10000, negatives included, print as the raw Double, so 500
            // gives "500.0"; values from 10000 up use 万 or 亿, and zero or NaN end in "0".
            if (much != 0.0 && much < 10000) {
                balance = much.toString()
            } else if (much == 10000.0) {
                balance = "1"+"万"
            } else if (much > 10000 && much < 100000000) {
                balance = NumberUtils.divide(much, 10000.0, 2).toString() + "万"
            } else if (much == 100000000.0) {
                balance = "1"+"亿"
            } else if (much > 100000000) {
                balance = NumberUtils.divide(much, 100000000.0, 2).toString() + "亿"
            }else{
                balance = "0"
            }
            return balance
        }

        /**
         * 判断字符串是否是数字
         */
        fun isNumeric(str: String): Boolean {
            // The * quantifier lets "" match; signs and decimal points fail.
            val pattern = Pattern.compile("[0-9]*")
            return pattern.matcher(str).matches()
        }

        fun isPhonticName(str: String): Boolean {
            for (cs in str.toCharArray()) {
                // Only ASCII letters pass, and an empty string passes because the loop never runs.
                if (!('a' <= cs && cs <= 'z' || 'A' <= cs && cs <= 'Z')) {
                    return false
                }
            }
            return true
        }

        fun toColorStateList(normalColor:Int, pressedColor:Int, focusedColor:Int, unableColor:Int): ColorStateList {
            // Colors pair by index with the state sets, and the first set the view's state
            // contains wins, so pressed and enabled is matched before enabled alone.
            val colors = intArrayOf(pressedColor, focusedColor, normalColor, focusedColor, unableColor, normalColor)
            val states = arrayOf(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled), // pressed
                    intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused), // focused
                    intArrayOf(android.R.attr.state_enabled), // enabled
                    intArrayOf(android.R.attr.state_focused), // focused
                    intArrayOf(android.R.attr.state_window_focused), // window focused
                    intArrayOf() // default
            )
            return ColorStateList(states, colors)
        }

        fun toColorStateList(normalColor:Int, pressedColor:Int): ColorStateList {
            return toColorStateList(normalColor, pressedColor, pressedColor, normalColor)
        }

        fun isRoomNum(str: String?): Boolean {
            // Unlike isNumeric, an empty string fails, and so does anything over 7 characters.
            return if (str != null && ("" != str) && str.length <= 7) {
                val pattern = Pattern.compile("[0-9]*")
                val match = pattern.matcher(str)
                match.matches()
            } else {
                false
            }
        }
    }
}
