/*
 * Shows recommended tag groups. Each row holds a title and a wrapping flexbox list of its tags,
 * drawn by TagLabelRVAdaper. Tapping a tag toggles its isCheck. countNum (capped at 6) and tags
 * live on this outer adapter, so they add up choices across every group. After every accepted tap,
 * and after a tap refused at the cap, the count and the list are posted as LABEL_COUNT_CHANGED and
 * LABEL_LIST_CHANGED.
 */
package com.ixsatra.mt.user.ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.TagEntify
import com.ixsatra.mt.user.model.entity.TagRecommendEntity
import com.ixsatra.mt.user.model.entity.UserLabelListEntity

class LabelRecommendRVAdapter(layoutResId: Int)
    : BaseQuickAdapter<TagRecommendEntity, BaseViewHolder>(layoutResId) {

    /**
     * Shared by all group rows; a tap can select only while this is below 6.
     */
    var countNum = 0//已选标签数量

    /**
     * Built from selected tags; removal looks entries up by label_name, not by id.
     */
    var tags: MutableList<UserLabelListEntity> = mutableListOf()//标签汇总

    override fun convert(holder: BaseViewHolder, item: TagRecommendEntity) {
        bind(holder, item)
    }

    protected fun bind(helper: BaseViewHolder, item: TagRecommendEntity) {
        val rv = helper.getView<RecyclerView>(R.id.rv_label)
        val textView = helper.getView<TextView>(R.id.tv_title)
        textView.text = item.tag_name
        // A new layout manager and inner adapter are made on each bind. The listener below
        // captures this item, so position indexes item.tag_list.
        val flexboxLayoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)//横向
        rv.layoutManager = flexboxLayoutManager
        val adaper = TagLabelRVAdaper(R.layout.item_tag_label)
        rv.adapter = adaper
        adaper.setNewInstance(item.tag_list)
        //处理点击事件
        adaper.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick(view)) {
                return@setOnItemClickListener
            }
            val bean: TagEntify = item.tag_list[position]
            if (!bean.isCheck) {//选择
                // Example: with 6 tags already chosen, a seventh tap leaves the tag unchecked and
                // shows the toast. The events still fire with the count unchanged.
                if (countNum < 6) {
                    countNum++
                    bean.isCheck = !bean.isCheck
                    adaper.notifyItemChanged(position)
                    val entity = UserLabelListEntity()
                    entity.label_id = bean.tag_id.toString()
                    entity.label_name = bean.tag_name
                    tags.add(entity)
                } else {
                    ToastUtils.showShort("标签数量达到上限")
                }
            } else {//取消选择
                // Removes the first tags entry with the same label_name and decrements countNum
                // only while it is positive. Once the count reaches 0 the list is emptied.
                bean.isCheck = !bean.isCheck
                adaper.notifyItemChanged(position)
                if (countNum > 0) {
                    try {
                        val size = tags.size
                        if (size > 0) {
                            for (i in 0 until size) {
                                if (tags[i].label_name == bean.tag_name) {
                                    tags.removeAt(i)
                                    break
                                }
                            }
                        }
                    } catch (e: Exception) {

                    }
                    countNum--
                }
                if (countNum == 0)
                    tags.clear()
            }
            //数据修改之后发送数量和内容记录
            EventBus.getInstance().send(EventKeys.LABEL_COUNT_CHANGED, countNum)
            EventBus.getInstance().send(EventKeys.LABEL_LIST_CHANGED, tags)
        }
    }

}
