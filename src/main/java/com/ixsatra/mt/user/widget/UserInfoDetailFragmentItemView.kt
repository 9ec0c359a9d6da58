/*
 * Compound row that uses the same layout and styleable as UserInfoDetailFragmentBottomItemView. It
 * inflates the layout into itself, sets the icon from userInfoItemIcon, and shows label text
 * passed to setItemData.
 */
package com.ixsatra.mt.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixsatra.mt.user.R

class UserInfoDetailFragmentItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.user_info_detail_item_item_view, this)
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.UserInfoDetailFragmentItemView
        )
        // When the XML omits userInfoItemIcon, ic_mine_fragment_iu_setting is used as the icon.
        val iconResourceId = typedArray.getResourceId(
            R.styleable.UserInfoDetailFragmentItemView_userInfoItemIcon,
            R.mipmap.ic_mine_fragment_iu_setting
        )
        findViewById<ImageView>(R.id.ivItemIcon)?.setBackgroundResource(iconResourceId)
        typedArray.recycle()
    }

    /**
     * 设置数据
     */
    fun setItemData(data: String) {
        // Each call looks up tvItemName again, and the safe call leaves the row unchanged when
        // that view is not found.
        findViewById<TextView>(R.id.tvItemName)?.text = data
    }
}
