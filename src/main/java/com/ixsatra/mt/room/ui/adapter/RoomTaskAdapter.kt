/*
 * Binds room task rows and maps each task's status to the action button's image and enabled state;
 * the button's listener posts the task on EVENT_ROOM_TASK_CLICK.
 */
package com.ixsatra.mt.room.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.RoomTaskListEntity

/**
 * 功能描述：任务列表
 */
class RoomTaskAdapter(layoutResId: Int) : BaseQuickAdapter<RoomTaskListEntity.RoomTask, BaseViewHolder>(layoutResId) {

	override fun convert(helper: BaseViewHolder, data: RoomTaskListEntity.RoomTask) {
		// Writes the row's layout position onto the task itself, so the object posted on click
		// carries its row index.
		data.position = helper.layoutPosition

		val tvTaskName = helper.getView<TextView>(R.id.tv_task_name)
		val tvTaskContent = helper.getView<TextView>(R.id.tv_task_content)
		val ivTaskGift = helper.getView<ImageView>(R.id.iv_gift)
		val ivTaskDo = helper.getView<ImageView>(R.id.iv_task_do)

		tvTaskName.text = data.content

		tvTaskContent.text = data.title
		Glide.with(context).load(data.icon).into(ivTaskGift)

		val resId: Int
		// Reset to enabled first because holders are recycled; status 1 stays enabled, while
		// status 0 and any other value are disabled with the not-done or done image.
		ivTaskDo.isEnabled = true
		when (data.status) {
			0 -> {
				resId = R.mipmap.icon_room_task_no_done
				ivTaskDo.isEnabled = false
			}
			1 -> resId = R.mipmap.icon_room_task_do
			else -> {
				resId = R.mipmap.icon_room_task_done
				ivTaskDo.isEnabled = false
			}

		}


		ivTaskDo.setBackgroundResource(resId)
		ivTaskDo.setOnClickListener {
			EventBus.getInstance().post(EventKeys.EVENT_ROOM_TASK_CLICK, data)
		}
	}
}
