/*
 * Binds gift entries into fixed-width cards whose background image and text colors follow each
 * GiftEntity's isSelected flag. setHeight must run before binding so convert can size the card and
 * icon; until then both sizes are zero. Selection is single: a tap on a card, selectedPosition or
 * setDefault first clears the flag on every entry in data, then marks at most one and redraws the
 * whole list. Taps are also reported through the OnGiftClick set with setGiftClickListener.
 */
package com.ixsatra.mt.room.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.GiftEntity

/**
 * 功能描述：礼物列表适配器
 */
class LiaoGiftAdapter : BaseQuickAdapter<GiftEntity, BaseViewHolder>(R.layout.item_room_live_gift_liao, null) {


    private var onGiftClick: OnGiftClick? = null
    private var giftItemWidth = 0
    private var giftIconHeight = 0

    fun setHeight(height: Int) {
        // Card width is three quarters of the given height and icon height is 0.7125 of that
        // width; height 200 gives width 150 and icon height 106 after truncation.
        giftItemWidth = (height * 0.75f).toInt()
        giftIconHeight = (giftItemWidth * 0.7125f).toInt()
    }

    override fun convert(holder: BaseViewHolder, giftEntity: GiftEntity) {

        // Looked up from the entity and captured by the click listener below, so the listener
        // reports the index as of this bind.
        val position = getItemPosition(giftEntity)
        val layoutParams = holder.getView<ConstraintLayout>(R.id.layout_bg).layoutParams
        layoutParams.width = giftItemWidth
        holder.getView<ConstraintLayout>(R.id.layout_bg).layoutParams = layoutParams
        ImageLoader
            .getInstance()
            .loadImage(context, if (giftEntity.isSelected) giftEntity.select_gift_img else giftEntity.gift_img, holder.getView<ImageView>(R.id.iv_gift_bg), R.mipmap.bg_liao_default)

        val ivGift = holder.getView<ImageView>(R.id.iv_gift)
        val layoutParams1 = ivGift.layoutParams
        layoutParams1.height = giftIconHeight
        holder.getView<ImageView>(R.id.iv_gift).layoutParams = layoutParams1
        holder.setText(R.id.tv_gift_title, giftEntity.name)
        holder.setTextColor(R.id.tv_gift_desc, Color.parseColor(if (giftEntity.isSelected) "#FDEA66" else "#B3B1BC"))
        holder.setText(R.id.tv_gift_desc, giftEntity.desc)
        holder.setTextColor(R.id.tv_price, Color.parseColor(if (giftEntity.isSelected) "#FFFFFF" else "#D4D2DB"))
        holder.setText(R.id.tv_price, giftEntity.price + "金币")
        // Both spacers are set on every bind because holders are recycled; only the last item
        // shows the right spacer, and a one-item list takes the first branch, so it has none.
        if (position == 0) {
            holder.setVisible(R.id.view_empty_left, true)
            holder.setGone(R.id.view_empty_right, true)
        } else if (position == data.size - 1) {
            holder.setVisible(R.id.view_empty_left, true)
            holder.setVisible(R.id.view_empty_right, true)
        } else {
            holder.setVisible(R.id.view_empty_left, true)
            holder.setGone(R.id.view_empty_right, true)

        }
        // Clears every entry before flagging this one so only one gift stays selected, then
        // refreshes all rows so their images and colors match.
        holder.itemView.setOnClickListener {
            for (entity in data) {
                entity.isSelected = false
            }
            giftEntity.isSelected = true
            if (null != onGiftClick) {
                onGiftClick!!.click(position, giftEntity)
            }

            notifyDataSetChanged()
        }
    }

    fun selectedPosition(position: Int) {
        for (giftEntity in data) {
            giftEntity.isSelected = false
        }

        // The list is indexed directly, so a position outside data throws.
        data[position].isSelected = true
        notifyDataSetChanged()
    }

    interface OnGiftClick {
        fun click(position: Int, giftEntry: GiftEntity?)
    }

    fun setGiftClickListener(onGiftClick: OnGiftClick?) {
        this.onGiftClick = onGiftClick
    }

    fun setDefault() {
        // 清除所有选中状态
        for (giftEntity in data) {
            giftEntity.isSelected = false
        }
        // 刷新列表
        notifyDataSetChanged()
    }
}
