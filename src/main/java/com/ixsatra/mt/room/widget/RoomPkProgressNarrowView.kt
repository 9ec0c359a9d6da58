/*
 * Draws a two-sided progress bar: the red share, value1, grows from the left, and the blue share,
 * value2, fills the rest, with a flag bitmap marking where they meet. The setters store the values
 * and call postInvalidate, so the actual drawing happens on a later frame in onDraw. onDraw
 * refreshes the cached size and calls drawProgress, which works out the split point and redraws
 * both bars and the flag from scratch. One RectF and flagPaint are reused for both bars, and the
 * paint's shader is replaced for each bar.
 */
package com.ixsatra.mt.room.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.ixsatra.mt.room.R

class RoomPkProgressNarrowView : View {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * Only the ratio between these two counts matters. Equal values, including both being zero,
     * put the split exactly in the middle.
     */
    private var value1 = 0L
    private var value2 = 0L

    private val value1StartColor = Color.parseColor("#FF87C8")
    private val value1EndColor = Color.parseColor("#FB3C88")
    private val value2StartColor = Color.parseColor("#38AAFE")
    private val value2EndColor = Color.parseColor("#80E7FF")
    private val flagBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_room_pk_flag)

    /**
     * Crops the flag bitmap to a 45 by 68 dp area, converted to pixels.
     */
    private val pkFlagSrcRect = Rect(0, 0, SizeUtils.dp2px(45F), SizeUtils.dp2px(68F))
    private var pkFlagDestRect: Rect? = null

    private val roundRect = RectF()

    private val srcPaint = Paint()
    private val flagPaint = Paint()
    private val desPaint = Paint()

    companion object {
        private const val TAG = "RoomPkProgressView"
    }

    fun init() {
        srcPaint.isAntiAlias = true
        srcPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        flagPaint.isAntiAlias = true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The flag box is as tall as the view and 0.574 times as wide as it is tall.
        pkFlagDestRect = Rect(0, 0, (height * 0.574f).toInt(), height)
    }

    /**
     * Setting both sides in one call queues a single redraw; postInvalidate may be called from a
     * non-UI thread.
     */
    fun setProgressValue(value1: Long, value2: Long) {
        this.value1 = value1
        this.value2 = value2
        postInvalidate()
    }

    fun setRedValue(value: Long) {
        this.value1 = value
        postInvalidate()
    }

    fun setBlueValue(value: Long) {
        this.value2 = value
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Log.d(TAG, "onDraw")
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
        canvas.drawFilter =
            PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        drawProgress(canvas)
    }

    private fun drawProgress(canvas: Canvas) {
        // Width/12 is reserved at each end so the split never reaches the outer edges; at width
        // 1200 each limit is 100, leaving 1000 for the proportional part.
        val leftLimit = viewWidth / 12
        val rightLimit = viewWidth / 12
        // Equal values give 1200/2 - 100 = 500, and adding leftLimit back puts the split at 600.
        // Unequal values, for example 30 and 10, give 30/40 * 1000 = 750, so the split is at 850.
        val value1Width = if (value1 == value2) {
            viewWidth / 2 - leftLimit
        } else {
            value1.toFloat() / (value1 + value2) * (viewWidth - leftLimit - rightLimit)
        }

        //绘制红色进度条
        roundRect.set(0F, viewHeight * 0.2f, value1Width + leftLimit, viewHeight - viewHeight * 0.2f)
        // The red bar spans from x 0 to the split, between 20% and 80% of the height, and its
        // gradient runs along that length.
        flagPaint.shader = LinearGradient(
            0F, 0F,
            roundRect.right, 0F, value1StartColor, value1EndColor, Shader.TileMode.MIRROR
        )
        //先绘制矩形加半圆达到红色进只最大值
        canvas.drawRect(
            (roundRect.left + roundRect.right) / 2, roundRect.top, roundRect.right,
            roundRect.bottom, flagPaint
        )
        // A radius equal to the full height exceeds half the bar height, so the ends come out
        // fully rounded. The rectangle drawn just before fills the right half, which leaves that
        // end square where it meets blue.
        canvas.drawRoundRect(roundRect, viewHeight, viewHeight, flagPaint)

        //绘制蓝色进度条
        roundRect.set(
            value1Width + leftLimit, viewHeight * 0.2f, viewWidth, viewHeight - 0.2f * viewHeight
        )
        // The blue gradient starts at the split, not at x 0, so its colours span only the blue
        // bar.
        flagPaint.shader = LinearGradient(
            roundRect.left, 0F,
            roundRect.right, 0F, value2StartColor, value2EndColor, Shader.TileMode.MIRROR
        )
        //先绘制矩形加半圆达到蓝色进度最大值
        canvas.drawRect(
            roundRect.left, roundRect.top, (roundRect.left + roundRect.right) / 2,
            roundRect.bottom, flagPaint
        )
        // Here the rectangle drawn first covers the left half, so only the right end of the blue
        // bar stays rounded.
        canvas.drawRoundRect(roundRect, viewHeight, viewHeight, flagPaint)

        val flagImageWidth = viewHeight * 0.574f
        val leftWidthSpace = flagImageWidth / 2
        val rightWidthSpace = flagImageWidth / 2
        // The flag is centred on the split and spans the full height; at height 100 it runs from
        // split - 28.7 to split + 28.7, with the edges truncated to whole pixels.
        canvas.drawBitmap(
            flagBitmap, pkFlagSrcRect,
            Rect(
                (value1Width + leftLimit - leftWidthSpace).toInt(),
                0, (value1Width + leftLimit + rightWidthSpace).toInt(),
                viewHeight.toInt()
            ), desPaint
        )
    }
}
