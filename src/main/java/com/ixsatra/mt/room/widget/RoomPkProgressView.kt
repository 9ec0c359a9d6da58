/*
 * Draws a two-sided progress bar: the red share, value1, comes from the left, and the blue share,
 * value2, fills the rest. A flag bitmap sits over the split, with a decorative line bitmap on each
 * side, and both numbers are printed in white near the ends. Both constructors run initView, so
 * the text paint is ready before the first draw. setProgressValue stores the values and queues a
 * redraw, and onDraw refreshes the cached size and calls drawProgress. drawProgress draws the
 * bars, flag, lines and text in that order, so each later item paints over the earlier ones. One
 * RectF and desPaint are reused, with desPaint's shader replaced for each bar.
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

class RoomPkProgressView : View {

    constructor(context: Context?) : super(context) {
        initView()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private var viewWidth = 0f
    private var viewHeight = 0f
    private var value1 = 0L
    private var value2 = 0L

    private val value1StartColor = Color.parseColor("#FF87C8")
    private val value1EndColor = Color.parseColor("#FB3C88")
    private val value2StartColor = Color.parseColor("#38AAFE")
    private val value2EndColor = Color.parseColor("#80E7FF")
    private val flagBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_room_pk_flag)
    private val line1 = BitmapFactory.decodeResource(resources, R.drawable.ic_room_pk_panel_line_1)
    private val line2 = BitmapFactory.decodeResource(resources, R.drawable.ic_room_pk_panel_line_2)

    private val pkFlagSrcRect = Rect(0, 0, SizeUtils.dp2px(45F), SizeUtils.dp2px(68F))
    /**
     * Crops both line bitmaps to a 29 by 33 dp area, converted to pixels.
     */
    private val lineSrcRect = Rect(0, 0, SizeUtils.dp2px(29F), SizeUtils.dp2px(33F))

    private var pkFlagDestRect: Rect? = null

    /**
     * The numbers are drawn at 11 dp, and textMargin keeps each one 9 dp away from its side edge.
     */
    private val textSize: Float = SizeUtils.dp2px(11F).toFloat()
    private val textMargin: Float = SizeUtils.dp2px(9F).toFloat()

    private val roundRect = RectF()

    private val srcPaint = Paint()
    private val desPaint = Paint()
    private val flagPaint = Paint()
    private val valueTextPaint = Paint()

    companion object {
        private const val TAG = "RoomPkProgressView"
    }

    fun init() {
        srcPaint.isAntiAlias = true
        srcPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        desPaint.isAntiAlias = true
    }

    /**
     * Both constructors call this, so valueTextPaint has its size and white colour before any
     * draw.
     */
    fun initView() {
        valueTextPaint.textSize = textSize
        valueTextPaint.color = Color.parseColor("#FFFFFF")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        pkFlagDestRect = Rect(0, 0, (height * 0.574f).toInt(), height)
    }

    /**
     * Stores both values and queues one redraw; postInvalidate may be called from a non-UI thread.
     */
    fun setProgressValue(value1: Long, value2: Long) {
        this.value1 = value1
        this.value2 = value2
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
        // Width/12 is reserved at each end so the flag never reaches the outer edges; at width
        // 1200 each limit is 100, leaving 1000 to share in proportion.
        val leftLimit = viewWidth / 12
        val rightLimit = viewWidth / 12
        // Equal values, including both being zero, centre the split at 1200/2 = 600 once leftLimit
        // is added back. Values 30 and 10 give 30/40 * 1000 = 750, so the split is at 850.
        val value1Width = if (value1 == value2) {
            viewWidth / 2 - leftLimit
        } else {
            value1.toFloat() / (value1 + value2) * (viewWidth - leftLimit - rightLimit)
        }

        //绘制红色进度条
        roundRect.set(0F, viewHeight * 0.2f, value1Width + leftLimit, viewHeight - viewHeight * 0.2f)
        // The red bar runs from x 0 to the split, between 20% and 80% of the height, and its
        // gradient is stretched over exactly that length.
        desPaint.shader = LinearGradient(
                0F, 0F,
                roundRect.right, 0F, value1StartColor, value1EndColor, Shader.TileMode.MIRROR
        )
        //先绘制矩形加半圆达到红色进只最大值
        canvas.drawRect(
                (roundRect.left + roundRect.right) / 2, roundRect.top, roundRect.right,
                roundRect.bottom, desPaint
        )
        // A radius of the full height rounds both ends completely. The rectangle drawn just before
        // fills the right half, so the red bar meets the blue one on a straight edge.
        canvas.drawRoundRect(roundRect, viewHeight, viewHeight, desPaint)

        //绘制蓝色进度条
        roundRect.set(
                value1Width + leftLimit, viewHeight * 0.2f, viewWidth, viewHeight - 0.2f * viewHeight
        )
        // The blue gradient begins at the split, so its colour range covers only the blue bar.
        desPaint.shader = LinearGradient(
                roundRect.left, 0F,
                roundRect.right, 0F, value2StartColor, value2EndColor, Shader.TileMode.MIRROR
        )
        //先绘制矩形加半圆达到蓝色进度最大值
        canvas.drawRect(
                roundRect.left, roundRect.top, (roundRect.left + roundRect.right) / 2,
                roundRect.bottom, desPaint
        )
        // The earlier rectangle covers the left half, so only the outer right end stays rounded.
        canvas.drawRoundRect(roundRect, viewHeight, viewHeight, desPaint)

        val flagImageWidth = viewHeight * 0.574f
        val leftWidthSpace = flagImageWidth / 2
        val rightWidthSpace = flagImageWidth / 2
        // The flag rectangle is kept in a local because both line bitmaps are placed relative to
        // its left and right edges.
        val flagDestRect = Rect(
                (value1Width + leftLimit - leftWidthSpace).toInt(),
                0, (value1Width + leftLimit + rightWidthSpace).toInt(),
                viewHeight.toInt()
        )
        canvas.drawBitmap(
                flagBitmap, pkFlagSrcRect, flagDestRect, flagPaint
        )

        //以下为画旗子两侧的两条线
        val lineImageWidth = roundRect.height() * 0.628
        // roundRect still holds the blue bar at this point, so its height is 60% of the view. At
        // height 100 each line image is 37.68 tall and 0.863 of that, about 32.5, wide.
        val lineImageLeftWidth = lineImageWidth * 0.863f
        val lineImageRightWidth = lineImageWidth * 0.863f

        // The first line ends 5 px left of the flag and is centred vertically on the view.
        canvas.drawBitmap(
                line1, lineSrcRect,
                Rect(
                        (flagDestRect.left - lineImageLeftWidth - 5).toInt(),
                        (viewHeight / 2 - lineImageWidth / 2).toInt(),
                        flagDestRect.left - 5,
                        (viewHeight / 2 + lineImageWidth / 2).toInt()
                ), flagPaint
        )
        // The second line starts 5 px right of the flag, mirroring the first one.
        canvas.drawBitmap(
                line2, lineSrcRect,
                Rect(
                        flagDestRect.right + 5,
                        (viewHeight / 2 - lineImageWidth / 2).toInt(),
                        (flagDestRect.right + lineImageRightWidth + 5).toInt(),
                        (viewHeight / 2 + lineImageWidth / 2).toInt()
                ), flagPaint
        )

        //绘制当前数值
        val textRect =
                Rect().apply { valueTextPaint.getTextBounds(value2.toString(), 0, value2.toString().length, this) }

        // The text bounds are measured from value2's string only, and that height sets the
        // baseline for both labels so they line up. The baseline sits half a text height below the
        // vertical centre, which centres the digits vertically. value1 starts textMargin in from
        // the left edge.
        canvas.drawText(
                value1.toString(), textMargin,
                viewHeight / 2 + textRect.height() / 2f, valueTextPaint
        )

        // value2 is right-aligned: subtracting its measured width and textMargin from the view
        // width makes it end textMargin before the right edge.
        canvas.drawText(
                value2.toString(), viewWidth - textRect.width() - textMargin,
                viewHeight / 2 + textRect.height() / 2f, valueTextPaint
        )
    }
}
