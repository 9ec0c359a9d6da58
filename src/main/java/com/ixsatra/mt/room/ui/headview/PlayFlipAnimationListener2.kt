/*
 * When an animation ends, shows or hides one question icon on the builder: the wealth icon for
 * type 0, the charm icon for any other type.
 */
package com.ixsatra.mt.room.ui.headview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import kotlin.jvm.internal.Ref

class PlayFlipAnimationListener2(
    private val type: Int,
    private val outer: UserInfoDialog.Builder,
    private val typeNum: Ref.IntRef
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (type == 0) {
            // An odd count shows the icon and an even count hides it, in both branches.
            outer.ivQuestionWealth.visibility = if (typeNum.element % 2 != 0)
                View.VISIBLE else View.GONE
        } else {
            outer.ivQuestionCharm.visibility = if (typeNum.element % 2 != 0)
                View.VISIBLE else View.GONE
        }
    }

}
