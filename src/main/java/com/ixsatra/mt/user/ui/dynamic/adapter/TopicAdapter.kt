/*
 * Binds a topic row with a title, a participant total and up to three rounded preview images.
 * bindTopic fills the text first, then picks one URL per preview entry according to its type. It
 * then shows as many image slots as it has URLs, capped at three, and setImage does each rounded
 * load.
 */
package com.ixsatra.mt.user.ui.dynamic.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.TopicEntity

class TopicAdapter(layoutResId: Int) :
    BaseQuickAdapter<TopicEntity, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TopicEntity) {
        bindTopic(helper, item)
    }

    protected fun bindTopic(helper: BaseViewHolder, item: TopicEntity) {
        helper.setText(R.id.tvTopicTitle, "# " + item.name)
        // Participants are follow_num plus dynamic_num as integers, so 3 and 5 give "8人参与"; if
        // either is null, the !! throws.
        helper.setText(R.id.tvTopicTitleUserNum, "${item.follow_num!!.toInt() + item.dynamic_num!!.toInt()}人参与")
        helper.setGone(R.id.ivTopicTitleRightIcon, item.type != "2")

        val icOne = helper.getView<ImageView>(R.id.icOne)
        val icTwo = helper.getView<ImageView>(R.id.icTwo)
        val icThree = helper.getView<ImageView>(R.id.icThree)
        val lyImageView = helper.getView<LinearLayout>(R.id.lyImageView)
        // The container follows priview_list itself, not the filtered URLs, so a list whose
        // entries all have other types keeps the container shown with three blank slots.
        if (item.priview_list == null || item.priview_list!!.isEmpty()) {
            lyImageView?.visibility = View.GONE
        } else {
            lyImageView?.visibility = View.VISIBLE
        }
        val tempList = ArrayList<String>()
        // Type "1" takes photothumburl and type "2" takes imageurl; entries of any other type are
        // skipped, and a null URL on a matching entry throws.
        item.priview_list?.forEach {
            if (it.type == "1") {
                tempList.add(it.photothumburl!!)
            } else if (it.type == "2") {
                tempList.add(it.imageurl!!)
            }
        }
        // Every branch sets all three slots because recycled rows keep the previous item's
        // visibility. Unused slots become INVISIBLE rather than GONE, so the filled ones keep
        // their positions; for example, two URLs fill icOne and icTwo and leave icThree blank.
        if (tempList.size == 1) {
            icOne?.visibility = View.VISIBLE
            icTwo?.visibility = View.INVISIBLE
            icThree?.visibility = View.INVISIBLE
            setImage(tempList[0], icOne!!)
        } else if (tempList.size == 2) {
            icOne?.visibility = View.VISIBLE
            icTwo?.visibility = View.VISIBLE
            icThree?.visibility = View.INVISIBLE
            setImage(tempList[0], icOne!!)
            setImage(tempList[1], icTwo!!)
        } else if (tempList.size >= 3) {
            icOne?.visibility = View.VISIBLE
            icTwo?.visibility = View.VISIBLE
            icThree?.visibility = View.VISIBLE
            setImage(tempList[0], icOne!!)
            setImage(tempList[1], icTwo!!)
            setImage(tempList[2], icThree!!)
        } else {
            icOne?.visibility = View.INVISIBLE
            icTwo?.visibility = View.INVISIBLE
            icThree?.visibility = View.INVISIBLE
        }
    }

    private fun setImage(it: String, icOne: ImageView) {
        ImageLoader.getInstance().loadRounded(context, it, icOne, 8f)
    }

}
