/*
 * Inflates a fixed award layout into this FrameLayout and keeps its icon and name views, so
 * callers can pass an image URL to the shared ImageLoader for the icon and set the award name text
 * after construction.
 */
package com.ixsatra.mt.room.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.room.R

class ConfessionAwardItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var awardImageView: ImageView? = null
    private var awardNameView: TextView? = null


    init {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_room_confession_award_view, this)
        awardImageView = findViewById(R.id.ivAward)
        awardNameView = findViewById(R.id.tvAwardName)
    }

    fun loadAwardImage(url: String) {
        ImageLoader.getInstance().loadImage(context, url, awardImageView)
    }

    fun setAwardName(name: String) {
        awardNameView?.text = name
    }

}
