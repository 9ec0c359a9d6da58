/*
 * Shows a draggable floating bubble in its own window, plus a hidden bottom bar that serves as a
 * drop zone for closing. showPermissionWindow posts showWindow, which inflates both views, wires
 * the touch handling, places the bubble from the saved AppGlobals.floatViewX/floatViewY and adds
 * both views to the WindowManager. The touch listener moves the bubble through updateViewLayout,
 * reveals and recolors the bar during long drags, snaps the bubble to a side on release and saves
 * the position back into AppGlobals. On release it also opens the room on a tap or exits the room
 * when the bubble is dropped on the bar. closeWindow detaches the views and resets the state so
 * that showWindow can run again.
 */
package com.ixsatra.mt.ui.weiget.floatview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.ixsatra.mt.R
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.utils.ScreenUtils
import com.ixsatra.mt.common.utils.router.CcRouter
import java.io.Serializable

class FloatWindowManager : Serializable {

    private val point = Point()

    private constructor()

    /**
     * Holder object: the single instance is created the first time getInstance touches M_INSTANCE.
     */
    private object SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        val M_INSTANCE = FloatWindowManager()
    }

    private var ivImage: ImageView? = null
    private var mWindowManager: WindowManager? = null
    private var mView: View? = null
    private var mView2: View? = null
    private var statusBarHeight: Int = 0
    private var tvCloseRoom: TextView? = null
    private var mLayoutParams: WindowManager.LayoutParams? = null

    private val message: String?
        get() = when (AppGlobals.micLinkState) {
            0 -> null
            1 -> "退出后将断开连麦，是否退出房间?"
            2 -> "将断开连麦并于3分钟后关闭房间，是否退出？"
            else -> ""
        }

    /**
     * Because the class is Serializable, deserialization would otherwise create a second instance;
     * returning M_INSTANCE keeps one shared manager.
     */
    private fun readResolve(): Any {
        return FloatWindowManager.SingletonHolder.M_INSTANCE
    }

    companion object {
        //获取单例
        @JvmStatic
        fun getInstance(): FloatWindowManager {
            return SingletonHolder.M_INSTANCE
        }

        private fun logJumpClick(view: View) {
            LogUtils.error("--jump-0-" + System.currentTimeMillis())
        }
    }

    /**
     * 显示悬浮窗
     */
    fun showPermissionWindow(context: Context) {
        // Posting with zero delay runs showWindow after the current message on the calling
        // thread's looper; the !! throws if the caller's thread has no Looper.
        Handler(Looper.myLooper()!!).postDelayed({ showWindow(context) }, 0)
    }

    /**
     * 创建悬浮窗
     */
    private fun showWindow(context: Context) {
        LogUtils.error("RoomChatFragment", "FloatWindowUtil showWindow")
        // A non-null mWindowManager or mView means a bubble is already attached, and an empty
        // statusText leaves nothing to load into the bubble, so the method returns without adding
        // anything.
        if (mWindowManager != null || mView != null || TextUtils.isEmpty(AppGlobals.statusText)) {
            AppGlobals.floatViewShowing = false
            return
        }
        LogUtils.error("RoomChatFragment", "FloatWindowUtil showWindow-----")
        // 获取WindowManager
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mView = LayoutInflater.from(context).inflate(R.layout.live_room_view_float, null)
        mWindowManager!!.defaultDisplay.getSize(point)
        ivImage = mView!!.findViewById(R.id.iv_float)
        rotateBg(ivImage!!)

        // AppGlobals.statusText is handed to ImageLoader as the image shown inside the rotating
        // bubble.
        ImageLoader.get().loadImage(context, AppGlobals.statusText, ivImage)
        setOnClickListener(context)
        //设置监听浮动窗口的触摸移动
        setOnTouchListener(context)

        val layoutParams = WindowManager.LayoutParams()
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.gravity = Gravity.TOP or Gravity.START
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        layoutParams.width = SizeUtils.dp2px(74.0f)
        layoutParams.height = SizeUtils.dp2px(74.0f)
        // Zero means no saved position, so the bubble defaults to the right edge; the drag handler
        // stores 1 instead of 0 for a left-snapped bubble so this default is not triggered again.
        if (AppGlobals.floatViewX == 0) {
            AppGlobals.floatViewX = ScreenUtils.instance.getScreenWidth(context) - mView!!.width
        }

        if (AppGlobals.floatViewY == 0) {
            // Default vertical position is 65% down the screen, e.g. a 2000 px tall screen gives y
            // = 1300.
            AppGlobals.floatViewY = (ScreenUtils.instance.getScreenHeight(context) * 0.65).toInt()
        }
        LogUtils.error("isFloatViewShow", "side：：：：：：" +  AppGlobals.floatViewX)
        layoutParams.x = AppGlobals.floatViewX
        layoutParams.y = AppGlobals.floatViewY

        mLayoutParams = layoutParams
        // Second window is the close bar along the bottom edge; it stays GONE until a drag has
        // lasted over 500 ms.
        mView2 = LayoutInflater.from(context).inflate(R.layout.live_room_view_float2, null)
        tvCloseRoom = mView2!!.findViewById(R.id.tv_close_room)
        val layoutParams2 = WindowManager.LayoutParams()
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams2.height = SizeUtils.dp2px(71.0f)
        layoutParams2.format = PixelFormat.RGBA_8888
        layoutParams2.gravity = Gravity.BOTTOM or Gravity.START
        layoutParams2.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        layoutParams2.x = 0
        layoutParams2.y = -ScreenUtils.instance.getScreenHeight(context)

        mView2!!.visibility = View.GONE
        // If either addView throws, closeWindow removes whatever was attached and clears the
        // fields so a later showWindow is not blocked by the guard.
        try {
            mWindowManager!!.addView(mView2, layoutParams2)
            mWindowManager!!.addView(mView, layoutParams)
            AppGlobals.floatViewShowing = true
        } catch (e: Exception) {
            LogUtils.error("RoomChatFragment", e.message)
            closeWindow()
        }

    }


    /**
     * 设置点击事件
     */
    private fun setOnClickListener(context: Context) {
        mView!!.setOnClickListener {
            logJumpClick(it)
        }
    }

    /**
     * 设置拖动
     */
    private fun setOnTouchListener(context: Context) {
        try {
            val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

            val resources = context.resources
            // Status bar height is read from the platform dimension resource; if the lookup fails,
            // statusBarHeight stays 0 and no vertical correction is applied.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }
            mView!!.setOnTouchListener(object : View.OnTouchListener {
                var startX: Int = 0
                var startY: Int = 0
                var isPerformClick: Boolean = false
                var finalMoveX: Int = 0
                var downTime = 0L //按下的时间
                var touchTime = 0L //最近一次移动的时间
                var isRemove = false//是否移除
                @SuppressLint("SetTextI18n")
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // startX/startY are the touch offsets inside the bubble, so later
                            // moves keep the grabbed point under the finger.
                            startX = event.x.toInt()
                            startY = event.y.toInt()
                            isPerformClick = true
                            downTime = System.currentTimeMillis()
                        }
                        MotionEvent.ACTION_MOVE -> {

                            touchTime = System.currentTimeMillis()

                            // Any movement of at least the system touch slop cancels the pending
                            // click.
                            if (Math.abs(startX - event.x) >= scaledTouchSlop || Math.abs(startY - event.y) >= scaledTouchSlop) {
                                isPerformClick = false
                            }
                            // New top-left is the raw screen position minus the grab offset; y
                            // additionally subtracts the status bar height.
                            mLayoutParams!!.x = (event.rawX - startX).toInt()
                            mLayoutParams!!.y = (event.rawY - startY - statusBarHeight).toInt()
                            val i = touchTime - downTime
                            // The close bar appears only once the time from ACTION_DOWN to the
                            // latest move exceeds 500 ms.
                            if (i>500){
                                mView2!!.visibility = (View.VISIBLE)
                            }
                            // Close zone is the bottom 141 dp of the screen: with a 2000 px screen
                            // at density 3, any y above 2000 - 423 = 1577 turns the bar red with
                            // the release prompt.
                            if (mLayoutParams!!.y > ScreenUtils.instance.getScreenHeight(context) - SizeUtils.dp2px(141.0f)) {
                                mView2!!.setBackgroundColor(context.resources.getColor(R.color.color_FF2151))
                                tvCloseRoom!!.text = ("松手即可关闭")
                            } else {
                                mView2!!.setBackgroundColor(context.resources.getColor(R.color.iu_primary_color))
                                tvCloseRoom!!.text = ("拖动至此关闭")
                            }
                            updateViewLayout()
                        }
                        MotionEvent.ACTION_UP -> {
                            if (isPerformClick) {
                                mView!!.performClick()
                            }
                            // finalMoveX is computed from the bubble's centre against half the
                            // display width, but the snap actually applied below uses the left
                            // edge against half the screen width.
                            val location = mLayoutParams!!.x + mView!!.measuredWidth / 2
                            finalMoveX = if (location < mWindowManager!!.defaultDisplay.width / 2) {
                                0
                            } else {
                                mWindowManager!!.defaultDisplay.width - mView!!.measuredWidth
                            }
                            val side = ScreenUtils.instance.getScreenWidth(context) / 2
                            //贴边
                            if (mLayoutParams!!.x > side) {
                                mLayoutParams!!.x = (ScreenUtils.instance.getScreenWidth(context))
                            } else {
                                mLayoutParams!!.x = (0)
                            }

                            val differ_x = event.x.toInt() - startX

                            val differ_y = event.y.toInt() - startY

                            // A tap with no ACTION_MOVE leaves touchTime at 0, so t is negative
                            // and passes the 500 ms test; together with under 20 px of offset
                            // change, it routes to the room only while the bubble is marked
                            // showing.
                            val t = touchTime - downTime
                            if (t < 500 && Math.abs(differ_x) < 20 && Math.abs(differ_y) < 20) {
                                if (AppGlobals.floatViewShowing) {
                                    LogUtils.error("--jump-1-" + System.currentTimeMillis())
                                    CcRouter.float2RoomActivity()
                                }
                            }
                            LogUtils.error("isFloatViewShow", "side:" + side)
                            // Storing 1 rather than 0 keeps a left-snapped position from reading
                            // as unset in showWindow.
                            if (mLayoutParams!!.x==0){
                                AppGlobals.floatViewX = 1
                            }else{
                                AppGlobals.floatViewX = mLayoutParams!!.x
                            }

                            AppGlobals.floatViewY = mLayoutParams!!.y
                            // Resetting both times keeps one gesture's duration from leaking into
                            // the next.
                            downTime = 0
                            touchTime = 0
                            // Dropping in the close zone dismisses the bubble, exits the room and
                            // clears the saved position to 0 so the next showWindow uses the
                            // defaults; false is returned without updating the layout.
                            if (mLayoutParams!!.y > ScreenUtils.instance.getScreenHeight(context) - SizeUtils.dp2px(141.0f)) {
                                CcRouter.dissmissFloatView()
                                CcRouter.exitRoom()
                                mView2!!.visibility = (View.GONE)
                                AppGlobals.floatViewX = 0
                                AppGlobals.floatViewY = 0
                                return false
                            }
                            mView2!!.visibility = (View.GONE)
                            // y is recomputed from the release point, so the saved floatViewY may
                            // differ from the y actually applied here.
                            mLayoutParams!!.y = (event.rawY - startY - statusBarHeight).toInt()
                            updateViewLayout()
                            if (isRemove) {
                                closeWindow()
                            }

                            // Returns false when the gesture counted as a click, which
                            // performClick has already handled.
                            return !isPerformClick
                        }
                        else -> return false
                    }
                    return true
                }
            })
        } catch (e: Exception) {
            LogUtils.error("flooooaaa", e.message)
        }

    }

    /**
     * 关闭
     */
    fun closeWindow() {
        try {
            // The bar is removed only while attached, checked through its parent, so removing it
            // twice does not throw.
            if (mWindowManager != null && mView2?.parent != null) {
                mWindowManager!!.removeViewImmediate(mView2!!)
            }
            if (mWindowManager != null && mView != null) {
                mWindowManager!!.removeViewImmediate(mView!!)
            }
        } catch (e: Exception) {
            LogUtils.reportBugFix(e.message)
        } finally {
            mWindowManager = null
            mView = null
            AppGlobals.floatViewShowing = false
        }
    }

    /**
     * 更新浮动窗口位置参数
     */
    private fun updateViewLayout() {
        // Drag events that arrive after closeWindow or before layout params exist are ignored.
        if (mView == null || mLayoutParams == null) {
            return
        }
        mWindowManager!!.updateViewLayout(mView, mLayoutParams)
    }

    /**
     * 旋转背景
     */
    private fun rotateBg(view: ImageView) {
        //旋转动画
        val mAnim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val lin = LinearInterpolator() //设置动画匀速运动
        mAnim.interpolator = lin
        mAnim.duration = 3000L //动画持续时间
        mAnim.repeatCount = -1 //设置是否重复执行动画的次数(无限重复)
        mAnim.startOffset = 10L //执行前的等待时间
        view.startAnimation(mAnim)
    }

}
