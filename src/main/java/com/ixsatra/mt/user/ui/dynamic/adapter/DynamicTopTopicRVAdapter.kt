/*
 * Binds topic entities into rows of a BaseQuickAdapter list, with the last row drawn as a fixed
 * entry rather than a normal topic. The library calls convert for each visible row, and convert
 * hands the row straight to bindDynamicTopic.
 */
package com.ixsatra.mt.user.ui.dynamic.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.TopicEntity

class DynamicTopTopicRVAdapter(layoutResId: Int) :
    BaseQuickAdapter<TopicEntity, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TopicEntity) {
        bindDynamicTopic(helper, item)
    }

    protected fun bindDynamicTopic(helper: BaseViewHolder, item: TopicEntity) {
        val ivTopicBg = helper.getView<ImageView>(R.id.ivTopicBg)
        // Only the final row, where adapterPosition equals itemCount - 1, takes this branch; it
        // shows the name followed by an arrow and a bundled image instead of the item's cover.
        if (helper.adapterPosition == itemCount - 1) {
            // 最后一个
            helper.setText(R.id.tvTopicName, item.name + " >")
            ivTopicBg.setImageResource(R.mipmap.ic_square_top_topic_follow)
        } else {
            helper.setText(R.id.tvTopicName, "# " + item.name)
            ImageLoader.getInstance().loadCover(context, item.cover_url, ivTopicBg)
        }
        // TextUtils.equals treats null as unequal, so the corner icon is hidden unless type is
        // exactly "2".
        helper.setGone(R.id.ivRightTopIcon, TextUtils.equals("2", item.type) == false)
    }

}
