/*
 * Binds each gift order entity to a list row showing the sender's head image, name, gift text,
 * send time, a complete button and a chat button. The adapter-wide completed flag decides the
 * complete button's label and background, and whether it reacts to taps. On a not-completed list,
 * a tap opens a confirmation dialog, and confirming passes the row's adapter position to the
 * OrderCompleteCallBack. The adapter never changes its own data on completion; that is left to the
 * callback.
 */
package com.ixsatra.mt.message.ui.adpter

import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.widget.banner.util.TimeUtils
import com.ixsatra.mt.common.widget.dialog.MessageDialog
import com.ixsatra.mt.message.R
import com.ixsatra.mt.message.model.entity.GangUpOrderEntity

class GangUpOrderAdapter(layoutResId: Int, private val completed: Boolean, private val callBack: OrderCompleteCallBack) :
    BaseQuickAdapter<GangUpOrderEntity, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: GangUpOrderEntity) {
        ImageLoader.getInstance().loadHeadImage(context, item.src_headimage, holder.getView(R.id.item_iv_head_pic))
        var giftStr = " 向你赠送了【" + item.gift_name + "】礼物*" + item.giftcount
        holder.setText(R.id.item_tv_user_name, item.src_nickname)
                .setText(R.id.item_tv_content, giftStr)
                .setText(R.id.item_tv_time, "赠送时间：" + TimeUtils.formatTime("yyyy.MM.dd HH:mm", item.create_time * 1000))
                .setText(R.id.item_tv_complete, if (completed) "已完成" else "完成")
        holder.setBackgroundResource(
            R.id.item_tv_complete,
            if (completed) R.drawable.shape_gang_up_order_completed else R.drawable.shape_gang_up_order_not_complete
        )
        // Setting the listener on each bind replaces any listener left from the item this recycled
        // holder showed before.
        holder.getView<TextView>(R.id.item_tv_complete).setOnClickListener {
            if (completed)
                return@setOnClickListener
            // This cast requires the adapter's context to be a FragmentActivity; any other context
            // throws ClassCastException on tap.
            MessageDialog.MessageDialogBuilder(context as FragmentActivity)
                .setMessage("点击完成后即代表你已确认与用户 完成互动，请确认已完成")
                .setListener(object : MessageDialog.MessageListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        // The position is read when the user confirms, not at bind time, so it
                        // reflects where the row sits at that moment.
                        callBack.onOrderCompleteSuer(holder.adapterPosition)
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: BaseDialog) {
                        dialog.dismiss()
                    }
                }).show()
        }
        holder.getView<TextView>(R.id.item_tv_chat).setOnClickListener {
            CcRouter.startPrivateChat(item.srcuid, item.src_nickname)
        }
    }

    /**
     * Implemented by the list owner, which gets the confirmed row's position and must update the
     * order itself.
     */
    interface OrderCompleteCallBack {
        fun onOrderCompleteSuer(position: Int)
    }
}
