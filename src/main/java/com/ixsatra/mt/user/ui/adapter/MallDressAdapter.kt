/*
 * Binds dress items into grid rows, each showing a stored random background, media picked by the
 * adapter's type, a title and an activity-status badge. Tapping a row posts MALL_DRESS_CLICK with
 * the item and calls selectDress. selectDress moves the isSelect flags in data and notifies the
 * old and new rows with the DRESS_PREVIEW payload. onBindViewHolder sends those payload updates to
 * a border-only redraw, so media and listeners are not rebound.
 */
package com.ixsatra.mt.user.ui.adapter

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.SvgaLoader
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.DressMallEntity

/**
 * 商城，我的装扮适配器
 */
class MallDressAdapter(val type: Int) : BaseQuickAdapter<DressMallEntity, BaseViewHolder>(R.layout.item_mall_dress) {

    /**
     * selectDress sends this payload with notifyItemChanged, and onBindViewHolder matches the
     * first payload against it.
     */
    private val dressPreviewPayload = "DRESS_PREVIEW"
    private var selectedPosition: Int = -1 //记录选中项的position
    private var previousSelectedPosition: Int = -1 //记录之前手动选中项的position

    override fun convert(holder: BaseViewHolder, item: DressMallEntity) {
        setupItemView(holder, item)
    }

    protected fun setupItemView(holder: BaseViewHolder, item: DressMallEntity) {
        // A full bind clears isClick and only the dress_bg tap sets it; payload binds leave it
        // alone, so it stays true from a tap until the row's next full bind.
        item.isClick = false
        //设置背景
        setDressBackground(holder, item)

        // Type 7 builds a badge SVGA URL from dress_id. Types 6 and 4 load SVGA from getImg_url
        // with an empty suffix, and 4 passes an extra true. Type 5 loads the "_s" image through
        // Glide. Any other type loads no media.
        when (type) {
            7 -> {
                SvgaLoader.load(context, "http://files.example/badge/${item.dress_id}_s", holder.getView(R.id.svg_view), SizeUtils.dp2px(80f), item.ratio, false)
            }

            6 -> {
                SvgaLoader.load(context, item.getImg_url(item.dress_id, ""), holder.getView(R.id.svg_view), SizeUtils.dp2px(80f), item.ratio, false)
            }

            5 -> {
                var resource = item.getImg_url(item.dress_id, "_s")
                Glide.with(context).load(resource).placeholder(R.mipmap.default_iu).dontAnimate().into(holder.getView(R.id.iv_medal) as ImageView)
            }

            4 -> {
                SvgaLoader.load(context, item.getImg_url(item.dress_id, ""), holder.getView(R.id.svg_view), SizeUtils.dp2px(80f), item.ratio, false, true)
            }
        }
        // An activity_status of 1 gets the enabled text, drawable and white color, and every other
        // value gets the withdrawn look; the border follows isSelect, as in the payload bind.
        holder.setText(R.id.tv_dress_name, item.title)
            .setText(R.id.item_tv_goods_status, if (item.activity_status == 1) "限时活动获取" else "限时活动已下架")
            .setBackgroundResource(R.id.item_tv_goods_status, if (item.activity_status == 1) R.drawable.shape_mall_activity_enable else R.drawable.shape_mall_activity_disable)
            .setTextColor(R.id.item_tv_goods_status, if (item.activity_status == 1) Color.WHITE else Color.parseColor("#B3B1BC"))
            .setBackgroundResource(R.id.item_view_bg, if (item.isSelect) R.drawable.bg_item_dress_border else 0)

        holder.getView<ConstraintLayout>(R.id.dress_bg).setOnClickListener {
            item.isClick = true
            // The event is posted before selectDress runs, so listeners get the item before the
            // isSelect flags move.
            EventBus.getInstance().post(EventKeys.MALL_DRESS_CLICK, item)
            selectDress(item.dress_id)
        }
        // The row at position 0 clicks itself 200 ms after a full bind while no dress is selected. That posts
        // MALL_DRESS_CLICK and selects it, so the first dress is previewed without a tap.
        if (holder.layoutPosition == 0 && data.none { it.isSelect }) {
            holder.getView<ConstraintLayout>(R.id.dress_bg).postDelayed({
                holder.getView<ConstraintLayout>(R.id.dress_bg).performClick()
            }, 200)
        }
        holder.getView<TextView>(R.id.item_tv_goods_status).setOnClickListener {
            // Taps do nothing unless activity_status is 1, and an empty or null jump_url shows a
            // toast instead of opening the page.
            if (item.activity_status == 1) {
                if (TextUtils.isEmpty(item.jump_url)) {
                    ToastUtils.showShort("暂无活动信息")
                    return@setOnClickListener
                }
                val bundle = Bundle()
                bundle.putString("url", item.jump_url)
                bundle.putBoolean("isFull", true)
                CcRouter.startFaceDetectionWebActivity(bundle)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // 如果payload为空，走完整绑定
        if (CollectionUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position)
        } else {
            // 如果有payload，进行局部更新
            if (payloads[0] as String == dressPreviewPayload) {
                holder.setBackgroundResource(R.id.item_view_bg, if (data[position].isSelect) R.drawable.bg_item_dress_border else 0)
            }
        }

    }

    /**
     * Clears isSelect on every row, flags each row whose dress_id equals dressId and refreshes the
     * old and new rows. Example: with row 2 selected, choosing row 0's id sets
     * previousSelectedPosition 2 and selectedPosition 0, so only rows 2 and 0 rebind. If no row
     * matches, the final !! throws NullPointerException. If several rows match, the last one is
     * returned.
     */
    fun selectDress(dressId: String): DressMallEntity {
        var selectDress: DressMallEntity? = null
        // 遍历数据，更新选中状态
        val dataSize = data.size
        if (dataSize > 0) {
            for (i in 0 until dataSize) {
                // 记录之前手动选中项的position
                if (data[i].isSelect) {
                    previousSelectedPosition = i
                }
                data[i].isSelect = false
                if (dressId == data[i].dress_id) {
                    data[i].isSelect = true
                    selectedPosition = i
                    selectDress = data[i]
                }
            }
        }
        // 只更新相关的item
        if (-1 != previousSelectedPosition) notifyItemChanged(previousSelectedPosition, dressPreviewPayload)
        if (-1 != selectedPosition) notifyItemChanged(selectedPosition, dressPreviewPayload)
        return selectDress!!
    }


    /**
     * 1 to 3 map to their own drawables; 4 and any other value use mine_dress_bg_4.
     */
    private fun getBackgroundRes(background: Int): Int {
        return when (background) {
            1 -> R.drawable.mine_dress_bg_1
            2 -> R.drawable.mine_dress_bg_2
            3 -> R.drawable.mine_dress_bg_3
            else -> R.drawable.mine_dress_bg_4
        }

    }

    //设置随机选择背景
    private fun setDressBackground(holder: BaseViewHolder, entity: DressMallEntity) {
        // 0 means no background is chosen yet. The random pick is stored on the entity, so rebinds
        // keep the same drawable.
        if (entity.background == 0) {
            entity.background = (1..4).random()
            val dressBackground = getBackgroundRes(entity.background)
            holder.setBackgroundResource(R.id.dress_bg, dressBackground)

        } else {
            holder.setBackgroundResource(R.id.dress_bg, getBackgroundRes(entity.background))
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)

        //防止异常导致崩溃
        try {
            // Media for types 4 and 5 is reloaded on each attach. A layoutPosition of -1 or one
            // past the data makes this throw, and the empty catch drops the exception, leaving the
            // view as it was.
            val entity: DressMallEntity = data[holder.layoutPosition]
            when (type) {
                5 -> {
                    Glide.with(context).load(entity.getImg_url(entity.dress_id, "_s")).placeholder(R.mipmap.default_iu).dontAnimate().into(holder.getView<ImageView>(R.id.iv_medal))
                }

                4 -> {
                    SvgaLoader.load(context, entity.getImg_url(entity.dress_id, ""), holder.getView<SVGAImageView>(R.id.svg_view), SizeUtils.dp2px(80f), entity.ratio, false, true)
                }
            }
        } catch (e: Exception) {

        }

    }

    override fun getItemViewType(position: Int): Int {
        // Every row gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position
    }


}
