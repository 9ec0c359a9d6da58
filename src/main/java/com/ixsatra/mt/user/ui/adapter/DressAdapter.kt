/*
 * Binds MineDressBean items into item_dress cells, and the constructor type decides the image
 * loader and URL: SVGA for 0, 2 and 3, Glide for 1. Selection is single-choice. A tap marks the
 * bean isClick and posts it on the EventBus as DRESS_ITEM_CLICK. selectDress then moves isSelect
 * to that dress_id and refreshes only the old and new rows. The flag icon comes from isSelect
 * together with is_dress, and clearDressing resets is_dress on every worn item. Each bean gets a
 * random background once, stored on the bean so rebinds keep it.
 */
package com.ixsatra.mt.user.ui.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.SvgaLoader
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.MineDressBean

/**
 * Description: <装扮的适配器><br>
 */
class DressAdapter(val type: Int)
    : BaseQuickAdapter<MineDressBean, BaseViewHolder>(R.layout.item_dress) {

    /**
     * Row indexes of the previous and current selection, or -1 until selectDress first sees one;
     * they only limit which rows get notifyItemChanged.
     */
    private var lastSelected = -1
    private var currentSelected = -1

    /**
     * item数据和view数据绑定
     */
    override fun convert(holder: BaseViewHolder, item: MineDressBean) {
        bind(holder, item)
    }

    protected fun bind(holder: BaseViewHolder, item: MineDressBean) {
        // Reset on every bind. The click handler sets it true right before posting the event, and
        // the rebind that selectDress triggers clears it again.
        item.isClick = false
        setBackground(holder, item)
        // Type 0 loads the full image with frame_ratio, 2 loads it with ratio, 1 and 3 load the
        // "_s" variant, and any other type loads no image.
        when (type) {
            0 -> { //头框
                SvgaLoader.load(
                    context,
                    item.getImg_url(item.dress_id, ""),
                    holder.getView<SVGAImageView>(R.id.svg_view),
                    SizeUtils.dp2px(80f),
                    item.frame_ratio,
                    false
                )
            }
            1 -> { //勋章
                Glide.with(context)
                        .load(item.getImg_url(item.dress_id, "_s"))
                        .placeholder(R.mipmap.default_iu)
                        .dontAnimate().into(holder.getView<ImageView>(R.id.iv_medal))
            }
            2 -> {
                SvgaLoader.load(
                    context,
                    item.getImg_url(item.dress_id, ""),
                    holder.getView<SVGAImageView>(R.id.svg_view),
                    SizeUtils.dp2px(80f),
                    item.ratio,
                    false
                )
            }
            3 -> { //徽章
                SvgaLoader.load(
                    context,
                    "http://static.example/badge/${item.dress_id}" + "_s",
                    holder.getView<SVGAImageView>(R.id.svg_view),
                    SizeUtils.dp2px(80f),
                    item.ratio,
                    false
                )
            }
        }
        holder.setText(R.id.tv_dress_name, item.title)
        // Selected rows show the border with a wearing or preview flag. Unselected rows hide the
        // border and keep only the wearing flag when is_dress is 1; resource 0 clears the icon.
        if (item.isSelect) {//是否选中状态
            holder.setVisible(R.id.view_border, true)
            if (1 == item.is_dress) { //是否佩戴中
                holder.setImageResource(R.id.iv_flag, R.mipmap.ic_mine_fragment_iu_dress_dressing)
            } else {
                holder.setImageResource(R.id.iv_flag, R.mipmap.ic_mine_fragment_iu_dress_preview)
            }
        } else {
            holder.setImageResource(R.id.iv_flag, 0)
            holder.setGone(R.id.view_border, true)
            if (1 == item.is_dress) { //判断是否佩戴中
                holder.setImageResource(R.id.iv_flag, R.mipmap.ic_mine_fragment_iu_dress_dressing)
            } else { //清除
                holder.setImageResource(R.id.iv_flag, 0)
            }
        }
        // The listener is reassigned on each bind, so it always captures the bean now shown in
        // this row. The event goes out before selectDress, so receivers see the old isSelect
        // values.
        holder.itemView.setOnClickListener {//点击事件
            item.isClick = true
            EventBus.getInstance().send(EventKeys.DRESS_ITEM_CLICK, item)
            val dressId = item.dress_id
            selectDress(dressId)
        }
    }

    /**
     * 选择装扮
     */
    fun selectDress(dressId: String): MineDressBean {
        // A single pass records the last row that was selected, clears every flag and marks rows
        // whose dress_id matches. Example: row 1 selected, id of row 3 passed → lastSelected=1,
        // currentSelected=3, and both rows rebind. With duplicate ids the last match becomes the
        // result and currentSelected. The id must exist in data, because the result is
        // non-null-asserted at the end.
        val size = data.size
        var entity: MineDressBean? = null
        if (size > 0) {
            for (i in 0 until size) {
                if (data[i].isSelect) {
                    lastSelected = i
                }
                data[i].isSelect = false
                if (dressId == data[i].dress_id) {
                    data[i].isSelect = true
                    currentSelected = i
                    entity = data[i]
                }
            }
        }
        val lastSelected = lastSelected
        if (-1 != lastSelected) {
            notifyItemChanged(lastSelected)
        }
        if (-1 != currentSelected) {
            notifyItemChanged(currentSelected)
        }
        return entity!!
    }

    /**
     * 清楚佩戴
     */
    fun clearDressing() {
        // Sets is_dress to 0 and refreshes each worn row, so its flag falls back to preview (if
        // selected) or nothing.
        val size = data.size
        if (size > 0) {
            for (i in 0 until size) {
                if (1 == data[i].is_dress) {
                    data[i].is_dress = 0
                    notifyItemChanged(i)
                }
            }
        }
    }

    fun setType(type: Int) {
    }

    /**
     * Values 1–3 map to their own drawables; 4 and any other value use mine_dress_bg_4.
     */
    private fun getBackgroundRes(background: Int): Int {
        var type = R.drawable.mine_dress_bg_4
        when (background) {
            1 -> type = R.drawable.mine_dress_bg_1
            2 -> type = R.drawable.mine_dress_bg_2
            3 -> type = R.drawable.mine_dress_bg_3
            4 -> type = R.drawable.mine_dress_bg_4
        }
        return type
    }

    private fun setBackground(holder: BaseViewHolder, bean: MineDressBean) {
        // A background of 0 means unassigned. One value in 1..4 is drawn and written back to the
        // bean, so later rebinds reuse the same drawable instead of drawing again.
        if (bean.background == 0) {
            bean.background = (1..4).random()
            val res = getBackgroundRes(bean.background)
            holder.setBackgroundResource(R.id.dress_bg, res)
        } else {
            holder.setBackgroundResource(
                R.id.dress_bg,
                getBackgroundRes(bean.background)
            )
        }
    }

}
