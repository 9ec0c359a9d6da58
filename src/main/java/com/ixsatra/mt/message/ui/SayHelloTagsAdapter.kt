/*
 * Binds each user tag entity's tag_name into a single TextView per list item.
 */
package com.ixsatra.mt.message.ui

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.common.model.entity.IuUserInfoTagEntity
import com.ixsatra.mt.message.R

class SayHelloTagsAdapter :
    BaseQuickAdapter<IuUserInfoTagEntity?, BaseViewHolder>(R.layout.say_hello_tags_tv_item, null),
    View.OnClickListener {
    private var tag: TextView? = null
    override fun convert(helper: BaseViewHolder, item: IuUserInfoTagEntity?) {
        bindTag(helper, item)
    }

    protected fun bindTag(helper: BaseViewHolder, entity: IuUserInfoTagEntity?) {
        tag = helper.getView<TextView>(R.id.tv_tag)
        // A null entity or name sets null text, which TextView shows as empty.
        tag?.text = entity?.tag_name
    }

    override fun onClick(v: View) {

    }
}
