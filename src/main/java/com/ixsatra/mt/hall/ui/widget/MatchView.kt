/*
 * Animates a row of circular avatars sliding past the signed-in user's own avatar, as a matching
 * display. setData stores the candidate image URLs, and startAnim passes them to initData.
 * initData rebuilds the child views and calls start, which launches two animation chains, one per
 * side view. Each chain loads the next URL from a shared cyclic index into its view and tags the
 * view with that URL, so getLeftData and getRightData report what is on show. stop only clears the
 * running flag, so each chain finishes its current pass and then does not restart.
 */
package com.ixsatra.mt.hall.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.hall.R

class MatchView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Checked at the end of each pass; false stops both chains from restarting.
     */
    private var running: Boolean = false
    /**
     * Each chain advances this once per pass, and it is read modulo the data size, so both sides
     * walk one shared sequence.
     */
    private var currentIndex: Int = 0
    private var itemWidth: Int = 0
    /**
     * These lazily created views are reused across initData calls and reattached each time.
     */
    private val hostViewLazy by lazy {ShapeableImageView(context)}
    private val leftViewLazy by lazy {ShapeableImageView(context)}
    private val rightViewLazy by lazy {ShapeableImageView(context)}

    private val hostView: ShapeableImageView
        get() = hostViewLazy
    private val leftView: ShapeableImageView
        get() = leftViewLazy
    private val rightView: ShapeableImageView
        get() = rightViewLazy

    private val translateDuration = 1200L
    private val scaleDuration = 300L

    private val data = ArrayList<String>()

    /**
     * An empty list returns before anything is touched, leaving the existing views and animations
     * as they are.
     */
    fun initData(mData:List<String>) {
        if(mData.isEmpty()){
            return
        }
        data.clear()
        data.addAll(mData)
        // Defaults to 100 dp and sets the avatar size, the corner radius and the sliding distance.
        if(itemWidth == 0) {
            itemWidth = SizeUtils.dp2px(100f)
        }
        removeAllViews()
        var itemLayout = LinearLayout(context)
        itemLayout.orientation = LinearLayout.HORIZONTAL

        var stroke = SizeUtils.dp2px(2f).toFloat()
        // A corner radius of half the width turns each square view into a circle.
        var shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, (itemWidth / 2).toFloat()).build()
        hostView.shapeAppearanceModel = shapeAppearanceModel
        hostView.strokeWidth = stroke
        // Padding equal to the stroke keeps the image inside the 2 dp ring.
        hostView.setPadding(stroke.toInt(), stroke.toInt(), stroke.toInt(), stroke.toInt())
        hostView.strokeColor = ColorStateList.valueOf(Color.parseColor("#EDDAFF"))

        leftView.shapeAppearanceModel = shapeAppearanceModel
        leftView.strokeWidth = stroke
        leftView.setPadding(stroke.toInt(), stroke.toInt(), stroke.toInt(), stroke.toInt())
        leftView.strokeColor = ColorStateList.valueOf(Color.parseColor("#EDDAFF"))

        rightView.shapeAppearanceModel = shapeAppearanceModel
        rightView.strokeWidth = stroke
        rightView.setPadding(stroke.toInt(), stroke.toInt(), stroke.toInt(), stroke.toInt())
        rightView.strokeColor = ColorStateList.valueOf(Color.parseColor("#EDDAFF"))

        var itemParams =  FrameLayout.LayoutParams(itemWidth, itemWidth)
        var hostParams =  FrameLayout.LayoutParams(itemWidth, itemWidth)
        // The row is two items wide and sits 80 dp from the left, so it starts partly under the
        // host avatar.
        var params = FrameLayout.LayoutParams(itemWidth * 2, itemWidth)
        params.leftMargin = SizeUtils.dp2px(80f)
        hostView.setImageResource(R.mipmap.ic_anchor_level_1)
        // The level mipmap shows until the loader replaces it with the signed-in user's head
        // image, if there is one.
        ImageLoader.getInstance().load(context, AppGlobals.getUser()?.headimage, hostView)

        leftView.setImageResource(R.mipmap.ic_anchor_level_1)
        rightView.setImageResource(R.mipmap.ic_anchor_level_0)
        // The right view stays hidden until its first pass fades it in from 0.4.
        rightView.alpha = 0f
        (leftView.parent as? ViewGroup)?.removeView(leftView)
        (rightView.parent as? ViewGroup)?.removeView(rightView)
        // The side views are detached from the old row first. removeAllViews only removes this
        // layout's direct children, and adding a view that still has a parent throws.
        itemLayout.addView(leftView, itemParams)
        itemLayout.addView(rightView, itemParams)
        addView(itemLayout, params)
        // The host is added last so it draws above the sliding row.
        addView(hostView, hostParams)
        start()
    }

    private var matchData: List<String> = emptyList()

    /** The faces to match against; the user's own face comes from the signed-in user. */
    fun setData(host: String, mData: List<String>) {
        // Only the list is kept here; startAnim reads it later.
        matchData = mData
    }

    /**
     * Rebuilds the views from the last list given to setData; if none was given, the list is empty
     * and nothing starts.
     */
    fun startAnim() {
        initData(matchData)
    }

    private var index = 0

    /**
     * Each call advances currentIndex twice, so with three URLs the left view shows item 1 and the
     * right view shows item 2.
     */
    private fun start() {
        running = true
        startLeftAndRight(true)
        startLeftAndRight(false)
    }

    fun stop() {
        running = false
    }

    fun isStart() = running

    /**
     * Needs a non-empty list from initData first; otherwise the modulo by zero throws.
     */
    private fun currentIndex2():Int{
        return currentIndex%data.size
    }

    fun getCurrentData(): String{
        return data[currentIndex2()]
    }
    fun getLeftData(): String? {
        var tag = leftView.tag
        return if(tag is String) tag else null
    }

    fun getRightData(): String? {
        var tag = rightView.tag
        return if(tag is String) tag else null
    }

    /**
     * The left view slides at full scale from 0.8 alpha. The right view grows from 0.8 scale and
     * fades in from 0.4 alpha. Both slide one item width left over 1200 ms, while the scale
     * settles within 300 ms.
     */
    private fun startLeftAndRight(isLeft: Boolean) {

        val targetView = if (isLeft) leftView else rightView
        val startAlpha = if (isLeft) 0.8f else 0.4f
        val endAlpha = 1f
        val startScale = if (isLeft) 1f else 0.8f
        val endScale = 1f
        currentIndex++
        var currentData = data[currentIndex2()]
        ImageLoader.getInstance().load(context, currentData, targetView)
        // The tag keeps the URL so getLeftData and getRightData can return it.
        targetView.tag = currentData
        val translationXAnimator = ObjectAnimator.ofFloat(targetView, "translationX", 0f, -itemWidth.toFloat())
        translationXAnimator.duration = translateDuration

        val alphaAnimator = ObjectAnimator.ofFloat(targetView, "alpha", startAlpha, endAlpha)
        alphaAnimator.duration = translateDuration

        val scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", startScale, endScale, endScale)
        scaleXAnimator.duration = scaleDuration

        val scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", startScale, endScale, endScale)
        scaleYAnimator.duration = scaleDuration

        val set = AnimatorSet()
        set.play(translationXAnimator).with(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator)
        set.start()

        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (running) {
                    // The view is reset hidden to its start position, so the next pass begins from
                    // the right edge.
                    targetView.alpha = 0f
                    targetView.scaleX = 1f
                    targetView.scaleY = 1f
                    targetView.translationX = 0f
                    // Both chains share this counter. Starting from 0, with the left pass ending
                    // first, the ends raise it to 1, 2, 3 and 4. The left chain restarts at 1 and
                    // 3 and the right chain at 2; at 4 the right chain stops.
                    index++
                    if (index <= 3) {
                        startLeftAndRight(isLeft)
                    }

                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }


        })
    }

    /**
     * Drops all children when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllViews()
    }

}
