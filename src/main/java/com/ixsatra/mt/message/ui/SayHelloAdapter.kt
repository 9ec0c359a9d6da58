/*
 * Binds a list of strings into floating labels. Each label's text color and background come from
 * two resource arrays, indexed by the item's adapter position. Each shown label then drifts with
 * an endless random jitter animation. The item at position 5 is hidden instead of shown, and the
 * content field only holds the most recently bound view.
 */
package com.ixsatra.mt.message.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.message.R

class SayHelloAdapter : BaseQuickAdapter<String?, BaseViewHolder>(R.layout.say_hello_tv_item, null),
    View.OnClickListener {
    private var content: TextView? = null
    override fun convert(helper: BaseViewHolder, item: String?) {
        bindContent(helper, item)
    }

    protected fun bindContent(helper: BaseViewHolder, entity: String?) {
        content = helper.getView<TextView>(R.id.tv_content)
        // Position 5 is always left empty, whatever string it holds.
        when (helper.layoutPosition) {
            5 -> {
                content!!.visibility = View.GONE
            }
            else -> {
                content!!.visibility = View.VISIBLE
                content!!.text = entity
                // Both arrays are indexed by adapter position. A position with no entry gets color
                // 0 and resource 0, and a resource of 0 clears the background. The arrays are
                // recycled right after they are read.
                val bgs = context.resources.obtainTypedArray(R.array.sayHelloBG)
                val colors = context.resources.obtainTypedArray(R.array.sayHelloColor)
                content!!.setTextColor(colors.getColor(helper.layoutPosition, 0))
                content!!.setBackgroundResource(bgs.getResourceId(helper.layoutPosition, 0))
                bgs.recycle()
                colors.recycle()
                // This always passes true, so the direction is +1.
                content?.startAnimation(createAnimation(true))
            }

        }
    }

    /**
     * Builds two linear, 800 ms translations that reverse forever. For example, with direction +1
     * and picks of 7 and 8, the label moves between +7 and −8 pixels on that axis. Each axis draws
     * its own random values and a 0–200 ms start offset, so labels fall out of step. false lets
     * each child keep its own interpolator.
     */
    private fun createAnimation(isTL: Boolean): AnimationSet {
        val direction = if (isTL) +1f else -1f
        // vertical oscillation
        val animDown = TranslateAnimation(
            0f, 0f, (5..10).random().toFloat() * direction, -(6..10).random()
                .toFloat() * direction
        ).apply {
            duration = 800
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            startOffset = (0..200).random().toLong()
        }

        // horizontal oscillation
        val animRight = TranslateAnimation(
            direction * (5..10).random()
                .toFloat(), direction * -(6..10).random()
                .toFloat(), 0f, -0f
        ).apply {
            duration = 800
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            startOffset = (0..200).random().toLong()
        }

        return AnimationSet(false).apply {
            addAnimation(animDown)
            addAnimation(animRight)
        }
    }

    override fun onClick(v: View) {

    }
}
