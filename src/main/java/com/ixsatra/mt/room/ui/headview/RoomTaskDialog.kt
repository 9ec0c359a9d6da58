/*
 * Shows a bottom-sheet dialog that lists room tasks and lets the user claim a task's reward
 * through a chain of event-bus messages. The builder sets up its views and registers its observers
 * once, at construction. setRoomViewModel then supplies the view model and room and requests the
 * task list, and the reply fills the adapter. A task click stores the task and asks for fresh user
 * info; the task goes on to the reward request only if the user has a phone number, and the reward
 * reply marks that task as claimed. The builder holds the decoded background bitmap and frees it
 * when the dialog is dismissed.
 */
package com.ixsatra.mt.room.ui.headview

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.common.model.entity.IuMineEntity
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.LifecycleUtils
import com.ixsatra.mt.common.utils.ScreenUtils
import com.ixsatra.mt.common.utils.SvgaLoader
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.RoomInfoEntity
import com.ixsatra.mt.room.model.entity.RoomTaskListEntity
import com.ixsatra.mt.room.ui.RoomViewModel
import com.ixsatra.mt.room.ui.adapter.RoomTaskAdapter
import com.ixsatra.mt.room.util.EventChannels

class RoomTaskDialog {

    class Builder(activity: FragmentActivity?) : IuDialogFragment.Builder<Builder>(activity) {
        private val rlTask: RecyclerView
        private var ivBg: ImageView? = null
        private val roomTaskAdapter: RoomTaskAdapter
        /**
         * Task from the latest click, kept until the phone-check reply arrives so it can be
         * forwarded then.
         */
        private var roomTaskData: RoomTaskListEntity.RoomTask? = null
        /**
         * Task whose reward request is in flight; the reward reply observer updates this one, so
         * it must be set before that reply arrives.
         */
        private var roomTask: RoomTaskListEntity.RoomTask? = null
        private var roomViewModel: RoomViewModel? = null
        private var roomInfoEntity: RoomInfoEntity? = null
        private var close: ImageView? = null
        var layoutHelp: ConstraintLayout? = null
        private var bitmap: Bitmap? = null

        override fun getDialog(): BaseDialog? {
            return super.getDialog()
        }

        init {
            setContentView(R.layout.dialog_room_task)
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM_SHEET)
            setBackgroundDimEnabled(true)
            setCanceledOnTouchOutside(true)
            setGravity(Gravity.BOTTOM)
            // Releases the background bitmap's pixel memory on dismiss, and clears the field so
            // the recycled bitmap is not used again.
            addOnDismissListener {
                if (bitmap != null) {
                    bitmap?.recycle()
                }
                bitmap = null
            }
            ivBg = findViewById<ImageView>(R.id.iv_bg)
            rlTask = findViewById<RecyclerView>(R.id.rl_task)
            close = findViewById<ImageView>(R.id.close)
            rlTask.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
            roomTaskAdapter = RoomTaskAdapter(R.layout.item_room_task)
            rlTask.adapter = roomTaskAdapter
            close?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                }
            })
            val ivHelp = findViewById<ImageView>(R.id.iv_help)
            layoutHelp = findViewById<ConstraintLayout>(R.id.layout_help)
            val ivHelpBack = findViewById<ImageView>(R.id.iv_help_back)
            ivHelp.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Taps within the fast-click window are ignored, so the panel toggle cannot
                    // run twice for one tap.
                    if (ClickUtils.isFastClick(v)) {
                        return
                    }
                    layoutHelp?.visibility = View.VISIBLE
                    // INVISIBLE hides the list but keeps its layout space while the help panel
                    // covers it.
                    rlTask.visibility = View.INVISIBLE
                }
            })
            ivHelpBack.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (ClickUtils.isFastClick(v)) {
                        return
                    }
                    layoutHelp?.visibility = View.INVISIBLE
                    rlTask.visibility = View.VISIBLE
                }
            })

            // The background is decoded from a resource with the screen size as bounds; if
            // decoding throws, only a log line is written and the image view keeps its layout
            // default.
            try {
                bitmap = SvgaLoader.decodeBitmap(
                    getResources(), R.mipmap.icon_room_task_bg,
                    ScreenUtils.getScreenSize(getContext()), ScreenUtils.getScreenSize(getContext())
                )
                ivBg?.setImageBitmap(bitmap)
            } catch (e: Exception) {
                Log.e(
                    "RoomTaskDialog",
                    "加载默认背景图异常"
                )
            }

            // Observers are registered while the builder is built, so they already listen when
            // setRoomViewModel triggers the list request.
            dataObsever(getActivity())

        }

        /**
         * Must run before any reward flow, because the receive observer dereferences both fields
         * with !!. Resets the panel to the list view and requests the task list for the room's
         * rid; the answer arrives on EVENT_GET_ROOM_TASK_LIST.
         */
        fun setRoomViewModel(roomViewModel: RoomViewModel, roomInfoEntity: RoomInfoEntity) {
            this.roomViewModel = roomViewModel
            this.roomInfoEntity = roomInfoEntity
            layoutHelp?.visibility = View.GONE
            rlTask.visibility = View.VISIBLE
            roomViewModel.sendRoomSeat(
                EventChannels.EVENT_GET_ROOM_TASK_LIST,
                "room_task",
                roomInfoEntity.rid
            )
        }

        /**
         * Observers are bound to the activity's lifecycle owner, not the dialog, so they stay
         * active after dismiss until that owner ends; if no owner is found, none are registered
         * and the list never fills.
         */
        private fun dataObsever(activity: FragmentActivity) {
            // 先获取Activity 的生命周期观察者
            val lifecycleOwner = LifecycleUtils.getLifecycleOwner(activity)
            if (lifecycleOwner != null) {
                EventBus.getDefault()
                    .with(
                        EventKeys.EVENT_CLICK_ROOM_TASK,
                        RoomTaskListEntity.RoomTask::class.java
                    )
                    .observe(lifecycleOwner, Observer { obejct: RoomTaskListEntity.RoomTask? ->
                        roomTaskData = obejct
                        // Asks for current user info, with the reply routed to the phone-check
                        // channel observed below.
                        CcRouter.updateUserInfo(EventChannels.EVENT_GET_ROOM_TASK_CHECK_PHONE)
                    })

                //检测手机号
                EventBus.getDefault()
                    .with(EventChannels.EVENT_GET_ROOM_TASK_CHECK_PHONE, IuMineEntity::class.java)
                    .observe(lifecycleOwner, Observer { iuMineEntity: IuMineEntity? ->
                        if (TextUtils.isEmpty(iuMineEntity?.user?.phone)) {
                            // A user with no phone number is sent to bind one, and the claim stops
                            // here; the next click replaces the stored task.
                            CcRouter.showBindPhoneDialog(false)
                            return@Observer
                        }
                        // Forwards the task stored by the last click to the receive observer.
                        EventBus.getDefault().post(EventChannels.EVENT_ROOM_TASK_RECEIVE, roomTaskData)
                    })

                EventBus.getDefault()
                    .with(EventChannels.EVENT_GET_ROOM_TASK_LIST, RoomTaskListEntity::class.java)
                    .observe(lifecycleOwner, Observer { roomTaskListEntity: RoomTaskListEntity ->
                        if (CollectionUtils.isEmpty(roomTaskListEntity.list)) {
                            return@Observer
                        }
                        roomTaskAdapter.setNewInstance(roomTaskListEntity.list)
                    })

                EventBus.getDefault()
                    .with(EventChannels.EVENT_ROOM_TASK_RECEIVE, RoomTaskListEntity.RoomTask::class.java)
                    .observe(lifecycleOwner, Observer { roomTask: RoomTaskListEntity.RoomTask ->
                        this.roomTask = roomTask
                        // Throws if setRoomViewModel has not been called yet.
                        roomViewModel!!.sendRoomMic(
                            EventChannels.EVENT_ROOM_TASK_REWARD,
                            roomTask.id,
                            roomInfoEntity!!.rid,
                            "rewards"
                        )
                    })

                EventBus.getDefault()
                    .with(EventChannels.EVENT_ROOM_TASK_REWARD, Boolean::class.java)
                    .observe(
                        lifecycleOwner,
                        Observer { aboolean: Boolean? -> //领取成功
                            roomTask!!.status = 2
                            roomTaskAdapter.notifyItemChanged(roomTask!!.position)
                            // Tells other listeners that the reward was claimed.
                            EventBus.getDefault().post(EventChannels.EVENT_ROOM_TASK_REWARD_SUCCESS, true)
                        })
            }
        }
    }
}
