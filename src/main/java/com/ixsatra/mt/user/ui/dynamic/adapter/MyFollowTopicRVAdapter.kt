/*
 * Binds each followed topic into a row showing its name, follower count, post count and a rounded
 * cover; convert passes every row to bindFollowTopic.
 */
package com.ixsatra.mt.user.ui.dynamic.adapter

import android.widget.ImageView
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.TopicEntity

class MyFollowTopicRVAdapter(layoutResId: Int) :
    BaseQuickAdapter<TopicEntity, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TopicEntity) {
        bindFollowTopic(helper, item)
    }

    protected fun bindFollowTopic(helper: BaseViewHolder, item: TopicEntity) {
        helper.setText(R.id.tvTopicName, "# " + item.name)
        // Each count is joined directly to its label, with no space between them.
        helper.setText(R.id.tvAttentionUserCount, item.follow_num + "关注")
        helper.setText(R.id.tvDynamicCount, item.feed_num + "动态")
        // The cover is loaded with corners rounded by 8, the same radius TopicAdapter uses for its
        // previews.
        ImageLoader.getInstance()
            .loadRounded(
                context,
                item.cover_url,
                helper.getView<ImageView>(R.id.ivTopicBg),
                8f
            )
        // The corner icon stays visible only when type equals "2"; a null type compares unequal
        // and hides it.
        helper.setGone(R.id.ivRightTopIcon, TextUtils.equals("2", item.type) == false)
    }

}
