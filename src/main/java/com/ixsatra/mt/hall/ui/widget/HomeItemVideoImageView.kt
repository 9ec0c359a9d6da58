/*
 * Custom frame view that inflates a layout holding a content image and a video placeholder icon,
 * loads an image into the first through ImageLoader, and shows or hides the second.
 */
package com.ixsatra.mt.hall.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.hall.R

class HomeItemVideoImageView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so the layout is inflated exactly once whichever
     * constructor is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.home_rv_item_custom_image_view, this)
    }

    fun loadRVImage(path: String?) {
        ImageLoader.getInstance().load(context, path, findViewById(R.id.ivContent), 10.0f)
    }

    fun setVideoPlaceholderVis(isVis: Boolean = false) {
        // GONE rather than INVISIBLE, so a hidden placeholder takes no layout space; calling with
        // no argument hides it.
        findViewById<ImageView>(R.id.ivVideoPlaceholder)?.visibility = if (isVis) VISIBLE else GONE
    }

}
