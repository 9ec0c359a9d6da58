/*
 * Binds topic search results into rows of name and post count; convert hands each row to
 * bindSearchTopic.
 */
package com.ixsatra.mt.user.ui.dynamic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.TopicEntity

class SearchTopicRVAdapter(layoutResId: Int) :
    BaseQuickAdapter<TopicEntity, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TopicEntity) {
        bindSearchTopic(helper, item)
    }

    protected fun bindSearchTopic(helper: BaseViewHolder, item: TopicEntity) {
        helper.setText(R.id.tvTopicName, item.name)
        helper.setText(R.id.tvDynamicCount, item.dynamic_num + "动态")
        // Unlike the other topic adapters, this hides the icon when type is "2" and shows it for
        // every other value, null included.
        helper.setGone(R.id.ivRightIcon, item.type == "2")
        // The background is set again on every bind.
        helper.setBackgroundResource(R.id.itemRoot, R.drawable.iu_search_topic_item_bg)

    }

}
