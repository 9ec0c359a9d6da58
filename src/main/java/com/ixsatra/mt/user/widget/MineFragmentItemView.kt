/*
 * Shows a RelativeLayout row that inflates its own layout and fills a name label, an icon and an
 * optional right-hand text from XML attributes. All three constructors lead into the
 * three-argument one, which reads the styled attributes once, applies them to the child views and
 * then recycles the array. setItemRightUBText can later replace the right-hand text with a balance
 * followed by 金币.
 */
package com.ixsatra.mt.user.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixsatra.mt.user.R
import kotlinx.android.synthetic.main.mine_fragment_item_view.view.*

class MineFragmentItemView : RelativeLayout {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // Inflation must happen first, because every lookup below finds children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.mine_fragment_item_view, this)
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.MineFragmentItemView
        )

        val itemName = typedArray.getString(R.styleable.MineFragmentItemView_itemName)
        // Without itemIcon the setting icon is used; without itemRightTextColor the colour falls
        // back to #9390A0.
        val itemIcon = typedArray.getResourceId(
            R.styleable.MineFragmentItemView_itemIcon,
            R.mipmap.ic_mine_fragment_iu_setting
        )
        val itemColor = typedArray.getColor(
            R.styleable.MineFragmentItemView_itemRightTextColor,
            Color.parseColor("#9390A0")
        )
        val itemCount = typedArray.getString(
            R.styleable.MineFragmentItemView_itemRightTextCount
        )
        findViewById<TextView>(R.id.tvItemRight)?.run {
            val isRightVis =
                typedArray.getBoolean(R.styleable.MineFragmentItemView_itemRightTextVis, false)
            // The right text is GONE unless itemRightTextVis is set to true.
            visibility = if (isRightVis) VISIBLE else GONE
        }
        // The placeholder text is shown when no itemName attribute is given.
        findViewById<TextView>(R.id.tvItemName)?.text =
            itemName ?: "暂无数据"
        findViewById<ImageView>(R.id.ivItemIcon)?.setBackgroundResource(itemIcon)
        // The colour is applied only when the right text is visible, but the text below is set
        // either way, so a hidden view still holds itemRightTextCount, which may be null.
        if (tvItemRight.visibility == VISIBLE) {
            tvItemRight.setTextColor(itemColor)
        }
        tvItemRight.text = itemCount

        // Recycling must come after every read, because typedArray cannot be used afterwards.
        typedArray.recycle()
    }

    fun setItemRightUBText(balance: Long?) {
        // A null balance leaves the current text as it is; visibility is never changed here, so a
        // hidden right text stays hidden.
        if (balance == null) {
            return
        }
        findViewById<TextView>(R.id.tvItemRight)?.run {
            text = "$balance 金币"
        }
    }
}
