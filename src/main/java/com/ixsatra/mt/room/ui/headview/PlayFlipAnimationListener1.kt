/*
 * Ends an animation by swapping which of two layouts is visible, picking by the parity of a shared
 * counter, then starts the next animator set.
 */
package com.ixsatra.mt.room.ui.headview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref

class PlayFlipAnimationListener1(
    private val typeNum: Ref.IntRef,
    private val clDown: ConstraintLayout,
    private val clUp: ConstraintLayout,
    private val animatorSetIn: AnimatorSet
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // An even count such as 0 or 2 hides clDown and shows clUp, and an odd count does the
        // reverse; the swap happens before animatorSetIn starts.
        if (typeNum.element % 2 == 0) {
            clDown.visibility = View.GONE
            clUp.visibility = View.VISIBLE
        } else {
            clDown.visibility = View.VISIBLE
            clUp.visibility = View.GONE
        }
        animatorSetIn.start()
    }

}
