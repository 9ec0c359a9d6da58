/*
 * Image view that keeps an aspect ratio set in XML. proportionStyle picks which side follows the
 * measured one, and proportionNum is the width-to-height ratio that onMeasure applies.
 */
package com.ixsatra.mt.user.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.user.R

class ProportionImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

    private var proportionNum = 1.0f
    private var proportionStyle : Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet,
            R.styleable.ProportionImageView,
            defStyleAttr, 0)
        proportionStyle = typedArray.getInt(R.styleable.ProportionImageView_proportionStyle,0)
        proportionNum = typedArray.getFloat(R.styleable.ProportionImageView_proportionNum,1.0f)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var mWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec).toFloat()
        var mHeight = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec).toFloat()
        LogUtils.error("---ProView---", "mWidth = $mWidth mHeight = $mHeight proportionStyle = $proportionStyle proportionNum = ${proportionNum} ")
        // Style 0 keeps the width and derives the height, so width 300 with proportionNum 1.5
        // gives height 200. Any other style keeps the height, so height 200 with 1.5 gives width
        // 300.
        if (proportionStyle == 0){
            mHeight = mWidth / proportionNum
        } else {
            mWidth = proportionNum * mHeight
        }
        // The float sizes are truncated, so a width of 100 with a ratio of 3 gives height 33.
        setMeasuredDimension(mWidth.toInt(), mHeight.toInt())

    }
}
