/*
 * Turns millisecond timestamps into display strings with fixed date patterns, and turns second
 * counts into minute-second or hour:minute:second text. Each formatter is created per call with
 * the default locale and time zone, so no state is shared between methods.
 */
package com.ixsatra.mt.common.utils

import java.text.SimpleDateFormat
import java.util.Date

object TimeUtil {
    /**
     * 时间戳转成 2020年8月21日 09:41
     * 时间戳 单位 毫秒
     */
    fun getTime(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
        return simpleDateFormat.format(Date(time))
    }

    fun getDate(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(Date(time))
    }

    /**
     * Only the time is kept, so 09:41 on two different days gives the same "09:41".
     */
    fun getLessThanTwoDayTime(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm")
        return simpleDateFormat.format(Date(time))
    }

    fun getOneYearTime(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm")
        return simpleDateFormat.format(Date(time))
    }

    /**
     * 将秒转成分秒 2分28秒
     * 秒 单位 秒
     */
    fun getStringMS(time: Int): String {
        // Example: 148 seconds gives 2 and 28, so "2分28秒"; 45 seconds gives "0分45秒".
        val minute = time / 60
        val second = time % 60
        return if (minute == 0) {
            "0分${second}秒"
        } else {
            "${minute}分${second}秒"
        }
    }

    fun getFormatDay(): String? {
        //格式化时间
        val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
        // The Long millis go through DateFormat's Object overload, which treats a Number as a
        // timestamp.
        return simpleDateFormat.format(System.currentTimeMillis())
    }

    /**
     * 格式化剩余时间
     */
    fun getHMSTime(time: Long): String {
        // Example: 3725 gives 1 hour with 125 seconds left, so 2 minutes and 5 seconds, shown as
        // "01:02:05"; hours are not capped, so 360000 gives "100:00:00".
        val hours = time / 3600
        val minutes = (time % 3600) / 60
        val seconds = (time % 3600) % 60
        return "${conversionSingleTime(hours)}:${conversionSingleTime(minutes)}:${conversionSingleTime(seconds)}"
    }

    fun conversionSingleTime(time: Long): String {
        // Pads by the length of the decimal text: 5 becomes "05" and 12 stays "12", but -5 already
        // has length 2 and is not padded.
        return if (time.toString().length == 1) {
            "0$time"
        } else {
            "$time"
        }
    }
}
