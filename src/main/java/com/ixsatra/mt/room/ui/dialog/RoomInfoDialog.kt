/*
 * Builds a bottom-sheet dialog that shows a room's card: its cover, tag image, title, id, online
 * count, hot count, announcement and follow state. Construction inflates the layout, binds the
 * views and click handlers, and subscribes to two LiveDataBus channels. setViewModel then stores
 * the online count and view model and asks for the card. When the card arrives on the roomCard
 * channel, it fills the views and is kept in data. A message on the followRoom channel flips
 * is_follow locally and redraws through refreshUi, which also posts the new state on followState.
 */
package com.ixsatra.mt.room.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel
import com.ixsatra.mt.arch.mvvm.event.LiveDataBus
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.LifecycleUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.Utils
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.RoomCardEntity
import com.ixsatra.mt.room.ui.RoomViewModel
import com.ixsatra.mt.room.ui.headview.report.ReportActivity
import com.ixsatra.mt.room.util.EventChannels
import com.ixsatra.mt.room.widget.DrawableCenterTextView

/**
 * 房间信息
 */
class RoomInfoDialog {

    /**
     * All dialog state lives in this builder. The lateinit views are assigned in initView, which
     * init calls, so every view exists before any bus observer can fire.
     */
    class Builder(activity: FragmentActivity) : IuDialogFragment.Builder<Builder>(activity) {
        private lateinit var ivCover: ImageView
        private lateinit var ivTag: ImageView
        private lateinit var tvRoomTitle: TextView
        private lateinit var tvRoomId: TextView
        private lateinit var ivCopyId: ImageView
        private lateinit var tvOnLineNum: TextView
        private lateinit var tvHourHotNum: TextView
        private lateinit var tvRoomInfo: TextView
        private lateinit var tvFollow: DrawableCenterTextView
        private lateinit var tvReport: DrawableCenterTextView
        private lateinit var tvShare: DrawableCenterTextView
        /**
         * 获取在线人数
         */
        var onLine = 0
        /**
         * Stays null until setViewModel runs. Until then, follow taps send nothing.
         */
        private var roomViewModel: RoomViewModel? = null
        /**
         * Holds the last card received from the roomCard channel. It is null until the first
         * message, and follow, report and share return early while it is null.
         */
        private var data: RoomCardEntity? = null

        /**
         * 拷贝房间id
         */
        private fun copyRoomId(view: View) {
            // The clipboard service is cast nullably, so if the service is absent the copy and the
            // toast are both skipped.
            val cm = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clipData: ClipData = ClipData.newPlainText(
                "Label",
                data?.rid.toString()
            )
            if (cm != null) {
                cm.setPrimaryClip(clipData)
                ToastUtils.showShort("复制成功")
            }
        }

        /**
         * 点击关注操作
         */
        private fun onFollowClick(view: View) {
            // The fast-click check drops a repeated tap on the same view.
            if (ClickUtils.isFastClick(view)) return
            val info = data ?: return
            // Sends 2 when the room is already followed (is_follow == 1) and 1 otherwise. The
            // local flag is not changed here; it flips only when the followRoom channel answers.
            // info.rid must be non-null.
            roomViewModel?.sendRoomSlot(
                EventChannels.followRoom,
                info.rid!!, if (info.is_follow == 1) 2 else 1
            )
        }

        /**
         * 举报
         */
        private fun onReportClick(view: View) {
            if (ClickUtils.isFastClick(view)) return
            // The dialog is dismissed before ReportActivity starts. A null rid is passed as 0L.
            val info = data ?: return
            //关闭当前窗口
            dialog.dismiss()
            //举报
            activity.startActivity(
                ReportActivity.newInstanceRid(
                    activity,
                    info.rid?.toLong() ?: 0L
                )
            )
        }

        /**
         * 分享
         */
        private fun onShareClick(view: View) {
            val info = data ?: return
            //关闭当前窗口
            dialog.dismiss()
            // Closes the dialog, then opens the share dialog with the type "room" and the rid as
            // text.
            CcRouter.showShareDialog(context, "room", info.rid.toString())
        }

        /**
         * setContentView must come before initView, because every findViewById call there reads
         * from that layout.
         */
        init {
            //使用 Dialog 的方式实现底部 Sheet 效果
            setContentView(R.layout.dialog_room_info)
            // Uses animation style 1 and bottom gravity, and a touch outside the sheet dismisses
            // it.
            setAnimStyle(1)
            setGravity(Gravity.BOTTOM)
            setCanceledOnTouchOutside(true)
            initView()
        }

        private fun initView() {
            ivCover = findViewById<ImageView>(R.id.iv_cover)
            ivTag = findViewById<ImageView>(R.id.iv_tag)
            tvRoomTitle = findViewById<TextView>(R.id.tv_room_title)
            tvRoomId = findViewById<TextView>(R.id.tv_room_id)
            ivCopyId = findViewById<ImageView>(R.id.iv_copy_id)
            ivCopyId.setOnClickListener {
                copyRoomId(it)
            }
            tvOnLineNum = findViewById<TextView>(R.id.tv_on_line_num)
            tvHourHotNum = findViewById<TextView>(R.id.tv_hour_hot_num)
            tvRoomInfo = findViewById<TextView>(R.id.tv_room_info)
            tvFollow = findViewById<DrawableCenterTextView>(R.id.tv_follow)
            tvFollow.setOnClickListener {
                onFollowClick(it)
            }
            tvReport = findViewById<DrawableCenterTextView>(R.id.tv_report)
            tvReport.setOnClickListener {
                onReportClick(it)
            }
            tvShare = findViewById<DrawableCenterTextView>(R.id.tv_share)
            tvShare.setOnClickListener {
                onShareClick(it)
            }

            // Observers are registered once per builder and bound to the activity's lifecycle
            // owner. Any message on these channels updates this dialog, whoever posted it.
            dataObserver(activity)
        }

        /**
         * viewModel must be a RoomViewModel, or the cast throws. onLine is stored before the
         * request, so the card that answers shows it. For example, setViewModel(vm, 35, 1001)
         * leads to "35" appearing once the card for room 1001 arrives.
         */
        fun setViewModel(viewModel: AbsViewModel<*>, onLine: Int, rid: Int) {
            this.onLine = onLine
            this.roomViewModel = viewModel as RoomViewModel
            // 获取房间信息，用于弹窗信息获取
            viewModel.sendRoomCount(EventKeys.roomCard, rid)
        }

        private fun dataObserver(activity: FragmentActivity) {
            val lifecycleOwner = LifecycleUtils.getLifecycleOwner(activity)
            //接收房卡信息
            val liveData =
                LiveDataBus.get().with(EventKeys.roomCard, RoomCardEntity::class.java)
            liveData.observe(lifecycleOwner, Observer { info ->
                data = info
                //加载封面
                ImageLoader.getInstance().loadRoundImage(
                    activity, info.cover + "?imageView2/1/w/" + SizeUtils.dp2px(86f) +
                    "/h/" + SizeUtils.dp2px(86f),
                    ivCover, Utils.dp2px(activity, 8f)
                )
                // The tag image loads only when a tag exists and its url is not blank. Otherwise
                // ivTag keeps whatever it showed before.
                if (info.tag != null && !TextUtils.isEmpty(info.tag.url.trim())) {
                    setTagSize(ivTag, info.tag.url)
                }

                tvRoomTitle.text = info.topic_name
                tvRoomId.text = "房间ID：" + info.rid
                tvOnLineNum.text = onLine.toString()
                tvHourHotNum.text = info.hot.toString()
                // An announcement that is empty or only whitespace shows a gray placeholder
                // instead.
                tvRoomInfo.text =
                    if (TextUtils.isEmpty(info.content.trim())) {
                        tvRoomInfo.setTextColor(Color.parseColor("#9390A0"))
                        "暂无公告~"
                    } else {
                        info.content
                    }
                // Only is_follow == 1 counts as followed. Any other value shows the follow prompt
                // and its add icon.
                var drawable = if (1 == info.is_follow) {
                    tvFollow.text = "已关注"
                    ContextCompat.getDrawable(activity, R.mipmap.ic_dialog_room_info_follow)
                } else {
                    tvFollow.text = "关注房间"
                    ContextCompat.getDrawable(activity, R.mipmap.ic_dialog_room_info_add_follow)
                }
                tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            })
            //观察关注操作
            LiveDataBus.get().with(EventChannels.followRoom, Int::class.java)
                .observe(lifecycleOwner, Observer {
                    // The Int payload is not read. Each message is taken as a successful toggle: 1
                    // becomes 0, and any other value becomes 1. A message that comes before any
                    // card does nothing.
                    data?.let {
                        data!!.is_follow = if (data!!.is_follow == 1) 0 else 1
                        refreshUi(it)
                    }
                })
        }

        /**
         * Repeats the card observer's rendering, with two differences. The cover loads without the
         * size query, and followState is posted with the new state. It runs only after a follow
         * toggle.
         */
        private fun refreshUi(roomCard: RoomCardEntity) {
            //加载封面
            ImageLoader.getInstance().loadRoundImage(activity, roomCard.cover, ivCover, Utils.dp2px(activity, 8f))
            if (roomCard.tag != null && !TextUtils.isEmpty(roomCard.tag.url.trim())) {
                setTagSize(ivTag, roomCard.tag.url)
            }
            tvRoomTitle.text = roomCard.topic_name
            tvRoomId.text = "房间ID：" + roomCard.rid
            tvOnLineNum.text = onLine.toString()
            tvHourHotNum.text = roomCard.hot.toString()
            tvRoomInfo.text =
                if (TextUtils.isEmpty(roomCard.content.trim())) {
                    tvRoomInfo.setTextColor(Color.parseColor("#9390A0"))
                    "暂无公告~"
                } else {
                    roomCard.content
                }
            var drawable = if (1 == roomCard.is_follow) {
                tvFollow.text = "已关注"
                LiveDataBus.get().post(EventChannels.followState, true)
                ContextCompat.getDrawable(activity, R.mipmap.ic_dialog_room_info_follow)
            } else {
                tvFollow.text = "关注房间"
                LiveDataBus.get().post(EventChannels.followState, false)
                ContextCompat.getDrawable(activity, R.mipmap.ic_dialog_room_info_add_follow)
            }
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        private fun setTagSize(tagImage: ImageView, url: String) {
            // Loads the tag as a bitmap into a CustomTarget. When the load finishes, the bitmap is
            // rescaled to a fixed height that keeps the source aspect ratio.
            Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Example: a 120×40 source gives a scale of 3.0. At a density of 3, the height
                    // is 51px and the width is (51 × 3.0).toInt() = 153.
                    val scale = 1.0f * resource.getWidth() / resource.getHeight()
                    val height = SizeUtils.dp2px(17f)
                    val width = (height * scale).toInt()
                    val newBitmap = imageScale(resource, width, height)
                    tagImage.setImageBitmap(newBitmap)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        }

        /**
         * 通过矩阵缩放图片
         * @param bitmap 原图片
         * @param dst_w 要缩放的宽度
         * @param dst_h 要缩放的高度
         * @return 新Bitmap
         */
        fun imageScale(bitmap: Bitmap, dst_w: Int, dst_h: Int): Bitmap { // 获得图片的宽高
            // Each axis is scaled by its target size divided by its source size, so 120×40 to
            // 153×51 gives factors of 1.275 on both axes. Passing true to createBitmap filters the
            // result as it scales.
            val width = bitmap.getWidth()
            val height = bitmap.getHeight()
            val matrix = Matrix()
            matrix.postScale(dst_w.toFloat() / width, dst_h.toFloat() / height)
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        }
    }
}
