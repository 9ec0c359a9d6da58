/*
 * A ViewFlipper that shows one CENTER_CROP ImageView per drawable resource id and cycles through
 * them. setData replaces the pictures, start sets a one-second interval and begins flipping, and
 * stop halts it.
 */
package com.ixsatra.mt.hall.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ViewFlipper

/**
 * The game pictures of the play-together banner, shown one after another while it runs.
 */
class GangRollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    fun setData(images: List<Int>) {
        // The old pictures are cleared first so that repeated calls do not stack images.
        removeAllViews()
        for (res in images) {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setImageResource(res)
            addView(image)
        }
    }

    fun start() {
        // The interval is in milliseconds, so each picture stays for one second.
        flipInterval = 1000
        startFlipping()
    }

    fun stop() {
        stopFlipping()
    }
}
