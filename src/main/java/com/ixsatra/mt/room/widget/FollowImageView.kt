/*
 * Image view that can be dragged up and down by changing its top margin, while a tap still counts
 * as a click. A down event records the raw screen position and assumes a tap. A move of 20 pixels
 * or more on either axis cancels that assumption, and each move inside the allowed band sets the
 * top margin from the finger's position. An up event calls performClick only if the gesture stayed
 * a tap.
 */
package com.ixsatra.mt.room.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.BarUtils
import com.ixsatra.mt.common.inline.DimenUtils
import kotlin.math.abs

class FollowImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

    /**
     * 上一次记录的横坐标。
     */
    var startX: Int = 0
    /**
     * 上一次记录的纵坐标。
     */
    var startY: Int = 0

    /**
     * 是否认为是点击事件
     */
    private var isPerformClick: Boolean = false

    /**
     * 系统的最小滑动距离
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * 记录屏幕宽度
     */
    private val screenWidth: Int = ScreenUtils.getScreenWidth()

    /**
     * 记录屏幕高度
     */
    private val screenHeight: Int = ScreenUtils.getAppScreenHeight()

    /**
     * 记录系统状态栏的高度
     */
    private val statusBarHeight: Int = BarUtils.getStatusBarHeight()

    /**
     * 悬浮球临时默认的高度
     */
    val tempPx: Int = DimenUtils.dp2px(25)


    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isPerformClick = true
                startX = x
                startY = y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // 手指在屏幕滑动
                if (abs(startX - x) >= 20 || abs(startY - y) >= 20) {
                    isPerformClick = false
                }
                // Moves are applied only between the status bar height plus tempPx and the screen
                // height minus tempPx, so the view is not dragged under the status bar or off the
                // bottom.
                if (y > statusBarHeight + tempPx && y < screenHeight - tempPx) {
                    // 根据手指的移动改变悬浮窗的上边距
                    val layoutParams = layoutParams as RelativeLayout.LayoutParams
                    // Places the view's top 25dp above the finger; for example, with 25dp equal to
                    // 75px, a finger at raw y 600 gives a top margin of 525.
                    layoutParams.topMargin = y - DimenUtils.dp2px(25)
                    setLayoutParams(layoutParams)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (isPerformClick) {
                    performClick()
                }
                return !isPerformClick
            }
            else -> {
                startX = x
                startY = y
            }
        }


        return false
    }
}
