/*
 * Builds a centered dialog that shows a task name and a gold count under an endlessly spinning
 * glow image. The constructor inflates the layout, applies the dim and touch-outside settings,
 * looks up the three views and starts the spin at once. setData then fills in both texts and
 * returns the builder so calls can be chained.
 */
package com.ixsatra.mt.common.widget.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixsatra.mt.common.R
import com.ixsatra.mt.common.base.IuDialogFragment

class TaskAwardDialog {

    class Builder(activity: FragmentActivity?) : IuDialogFragment.Builder<Builder>(activity) {
        private val tvName : TextView
        private val ivGuang : ImageView
        private val tvGoldNum : TextView
        /**
         * This is kept so the attach listener can restart or cancel the same animation.
         */
        private var animatorSet : AnimatorSet? = null

        init {
            setContentView(R.layout.dialog_task_award)
            setAnimStyle(1)
            setCanceledOnTouchOutside(true)
            setGravity(Gravity.CENTER_HORIZONTAL)
            setBackgroundDimEnabled(true)
            setBackgroundDimAmount(0.5f)
            tvName = findViewById(R.id.tv_task_name)
            ivGuang = findViewById(R.id.iv_guang)
            tvGoldNum = findViewById(R.id.tv_gold_count)
            startRotate()
        }

        /**
         * 启动旋转动画
         */
        private fun startRotate() {
            animatorSet = AnimatorSet()
            // One full turn every 3000 ms, with a linear interpolator and infinite repeats, gives
            // a steady 120 degrees per second.
            val rotate1 = ObjectAnimator.ofFloat(ivGuang, "rotation", 0f, 360f)
            val linearInterpolator = LinearInterpolator()
            rotate1.interpolator = linearInterpolator
            rotate1.duration = 3000
            rotate1.repeatCount = ValueAnimator.INFINITE
            animatorSet!!.play(rotate1)
            animatorSet!!.start()
            // Cancelling on detach stops the endless loop once the dialog leaves the window. A
            // cancelled set no longer reports started, so a later attach starts it again.
            ivGuang.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    animatorSet?.let { if (!it.isStarted) it.start() }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    animatorSet?.cancel()
                }
            })
        }

        fun setData(name: String, num: String): Builder {
            tvName.text = name
            // The count is shown with a leading plus sign: num "50" displays as "+50".
            tvGoldNum.text = "+$num"
            return this
        }



    }

}
