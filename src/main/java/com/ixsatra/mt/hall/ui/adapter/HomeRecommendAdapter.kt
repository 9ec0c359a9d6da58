/*
 * Binds each recommended-user card in a list. bindItem fills a row from the item's user: avatar,
 * nickname, location, age and sex, signature, an optional voice clip and a room-status icon. It
 * derives roomTypeStatus from track_room.type and passes it, with the user and row position, to
 * OnRoomTypeOnClickListener when the room icon is tapped. Voice playback state is shared across
 * rows through currentPlayPos and each sound's isVoicePlaying flag. onVoiceClick changes these,
 * calls notifyItemChanged so bindItem redraws the switch and animation, and drives the
 * AudioPlayer2 singleton. Recycled rows have their Glide avatar request cleared.
 */
package com.ixsatra.mt.hall.ui.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.model.entity.IuUserInfoSoundEntity
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.utils.AudioPlayer2
import com.ixsatra.mt.common.utils.GlideRoundTransform
import com.ixsatra.mt.common.widget.LabelView
import com.ixsatra.mt.hall.R
import com.ixsatra.mt.hall.model.entity.HomeMediaEntity
import com.ixsatra.mt.hall.model.entity.IuHomeRecommendEntity
import com.ixsatra.mt.hall.ui.widget.HomeItemVideoImageView
import kotlin.math.roundToInt

class HomeRecommendAdapter(layoutId: Int) :
    BaseQuickAdapter<IuHomeRecommendEntity.ListDTO, BaseViewHolder>(layoutId) {

    /**
     * Adapter position of the row whose clip is playing, or -1 when none; lets a tap on another
     * row stop that clip first.
     */
    private var currentPlayPos: Int = -1

    /**
     * Receives room-icon taps; when null, a tap only changes the icon locally.
     */
    var onRoomTypeOnClickListener: OnRoomTypeOnClickListener? = null

    fun setRoomTypeOnClickListener(onRoomTypeOnClickListener: OnRoomTypeOnClickListener) {
        this.onRoomTypeOnClickListener = onRoomTypeOnClickListener
    }

    override fun convert(holder: BaseViewHolder, item: IuHomeRecommendEntity.ListDTO) {
        bindItem(holder, item)
    }

    /**
     * Runs clearHeadImage, which also calls the superclass hook, so a pending avatar load does not
     * land on the reused holder.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        clearHeadImage(holder)
    }

    protected fun bindItem(helper: BaseViewHolder, item: IuHomeRecommendEntity.ListDTO) {
        // Captured by the icon click listener below; stays 0 when track_room or its type is null
        // or the type is not 0, 1 or 2.
        var roomTypeStatus = 0
        val user = item.data.user
        val headImageView = helper.getView<ImageView>(R.id.ivHeadImage)
        val ivRoomTypeView = helper.getView<ImageView>(R.id.ivRoomAnim)
        val tvVoiceLengthView = helper.getView<TextView>(R.id.tvVoiceLength)
        val ivVoiceSwitchView = helper.getView<ImageView>(R.id.ivVoiceSwitch)
        val ivVoiceView = helper.getView<ImageView>(R.id.ivVoice)
        val lovRoomStatusView = helper.getView<ImageView>(R.id.iv_status)
        val ivRoomStatusVoiceView = helper.getView<ImageView>(R.id.iv_status_voice)

        val LabelView = helper.getView<LabelView>(R.id.label_view)

        //是否能够见到接头暗号
        val ivXingliaoTagView = helper.getView<ImageView>(R.id.iv_xingliao_tag)
        // The tag shows only when the signed-in user's identity is 2 and this row's msu_pcid is
        // 46; every other case, including no signed-in user, hides it, which also resets a
        // recycled row.
        if (AppGlobals.getUser()?.identity == 2) {
            if (item.data?.user?.msu_pcid == 46) {
                ivXingliaoTagView.visibility = View.VISIBLE
            } else {
                ivXingliaoTagView.visibility = View.GONE
            }
        } else {
            ivXingliaoTagView.visibility = View.GONE
        }

        // gps_city takes priority over city; when both are empty, setLocation is not called for
        // this bind.
        if (!user.gps_city.isNullOrEmpty()) {
            LabelView.setLocation(user.gps_city)
        } else {
            if (!user.city.isNullOrEmpty()) {
                LabelView.setLocation(user.city)
            }
        }

        helper.setText(R.id.tvNickName, user.nickname)
        var age = 0
        // A null age is shown as 0.
        user.age?.let{ age = it}
        LabelView.setAgeAndSex(age, user.sex.toInt())
        helper.setText(
            R.id.tvDesc, if (user.signature.isNullOrEmpty()) "这个人很神秘哦~" else user.signature
        )
        // Hidden when online is 0; its text is set to roomState further down.
        helper.setGone(R.id.tvIsLining, user.online == 0)
        try {
            var headImg: String? = user.headimage
            // Empty URLs pass through unchanged. URLs containing thirdqq.qlogo.cn only have
            // backslashes stripped. Others get an imageView2 size query for a 92dp square, e.g. at
            // density 3 "a.jpg" becomes "a.jpg?imageView2/1/w/276/h/276".
            if (!TextUtils.isEmpty(headImg)) {
                if (headImg?.contains("thirdqq.qlogo.cn") == true) {
                    headImg = headImg?.replace("\\", "")
                } else {
                    headImg += ("?imageView2/1/w/" + SizeUtils.dp2px(92f) + "/h/" + SizeUtils.dp2px(92f))
                }
            }
            // An OutOfMemoryError here is swallowed, so binding continues with the voice and room
            // views.
            loadRoundTransformation(context, headImg, headImageView)
        } catch (e: OutOfMemoryError) {
        }

        val voiceEntity = user.sound
        // Voice views appear only when the sound has a non-empty url.
        if (voiceEntity?.url.isNullOrEmpty()) {
            tvVoiceLengthView.visibility = View.GONE
            ivVoiceSwitchView.visibility = View.GONE
            ivVoiceView.visibility = View.GONE
        } else {
            tvVoiceLengthView.visibility = View.VISIBLE
            ivVoiceSwitchView.visibility = View.VISIBLE
            ivVoiceView.visibility = View.VISIBLE

            // isVoicePlaying is set by onVoiceClick; each bind while playing inflates and starts a
            // new AnimationDrawable.
            if (voiceEntity?.isVoicePlaying == true) {
                val animationDrawable =
                    ContextCompat.getDrawable(context, R.drawable.anim_home_voice) as AnimationDrawable
                ivVoiceView.setImageDrawable(animationDrawable)
                animationDrawable.start()
            } else {
                ivVoiceView.setImageResource(R.mipmap.ic_home_rv_item_voice_1)
            }

            voiceEntity?.let {
                // Duration is rounded to whole seconds, e.g. 4.6 shows as 5 followed by a quote
                // mark.
                tvVoiceLengthView.text = "${it.duration.toFloat().roundToInt()} \""

                ivVoiceSwitchView.setBackgroundResource(if (it.isVoicePlaying) R.mipmap.ic_home_rv_item_voice_switch_open else R.mipmap.ic_home_rv_item_voice_switch_close)

                // Only the length text is clickable; the listener is rebound each time with this
                // row's sound entity.
                tvVoiceLengthView.setOnClickListener { view -> onVoiceClick(helper, it, this, view) }
            }
        }
        // Both status icons are hidden first, so a recycled row shows only those the room type
        // below turns on.
        lovRoomStatusView.visibility = View.GONE
        ivRoomStatusVoiceView.visibility = View.GONE
        var roomState = ""
        val track_room = user.track_room
        if (track_room != null) {
            val type = track_room.type
            if (type != null) {
                // Type 0 gives status 1 if followed or 0 if not, type 1 gives status 2 (voice
                // room) and type 2 gives status 3 (video room).
                when (type) {
                    0 -> {
                        if (user.online != 0) {
                            roomState = "当前在线"
                        }
                        if (user.online != 0) {
                            lovRoomStatusView.setVisibility(View.VISIBLE)
                            lovRoomStatusView.setBackgroundResource(R.mipmap.icon_online_room_status)
                        }

                        if (user.is_follow == 1) {
                            // isAnim is set by a tap on this row. The next bind clears it and
                            // leaves the icon the click handler already set; later binds set the
                            // followed icon directly.
                            if (!item.isAnim) {
                                ivRoomTypeView.setBackgroundResource(R.mipmap.ic_home_fragment_like28)
                            } else {
                                item.isAnim = false
                            }
                            roomTypeStatus = 1
                        } else {
                            roomTypeStatus = 0
                            ivRoomTypeView.setBackgroundResource(R.mipmap.ic_home_rv_item_room_type_like_small)
                        }
                    }
                    1 -> {
                        roomTypeStatus = 2
                        roomState = "交友房中"
                        ivRoomStatusVoiceView.visibility = View.VISIBLE
                        Glide.with(context).asGif().load(R.drawable.voice_rooming)
                            .into(ivRoomStatusVoiceView)
                        ivRoomTypeView.setBackgroundResource(R.mipmap.ic_home_rv_item_room_type_voice_small)
                    }
                    2 -> {
                        roomTypeStatus = 3
                        roomState = "视频房中"
                        ivRoomTypeView.setBackgroundResource(R.mipmap.ic_home_rv_item_room_type_video_small)
                    }
                }
            }
        }

        addChildClickViewIds()
        helper.setText(R.id.tvIsLining, roomState)
        // For status 0, tapping your own card shows a toast and returns without calling the
        // listener. Otherwise it sets isAnim and switches to the followed icon before the listener
        // runs. Other statuses go straight to the listener.
        ivRoomTypeView.setOnClickListener {
            if (roomTypeStatus == 0) {
                 if (AppGlobals.getUser()?.uid==item.data.user.uid){
                    ToastUtils.showShort("不能关注自己")
                     return@setOnClickListener
                 }
                item.isAnim = true
                ivRoomTypeView.setBackgroundResource(R.mipmap.ic_home_fragment_like28)
            }
            // Passed as {0, 0}; this adapter does not fill it.
            val locations = intArrayOf(0, 0)
            // The !! throws if the item has no user.
            onRoomTypeOnClickListener?.onRoomTypeClick(roomTypeStatus, item.data?.user!!, helper.layoutPosition, locations)
        }
    }

    /**
     * Loads into a fixed 92dp square, centre-cropped with 12 rounded corners, bypassing the memory
     * cache but caching on disk; context and imageView must be non-null.
     */
    private fun loadRoundTransformation(context: Context?,imgUrl: String?,imageView: ImageView?) {
        val requestOptions = RequestOptions().centerCrop().transform(GlideRoundTransform(context, 12))
        Glide.with(context!!).asDrawable().load(imgUrl).dontAnimate().override(
            SizeUtils.dp2px(92f),
            SizeUtils.dp2px(92f)
        ).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).apply(requestOptions).into(imageView!!)
    }

    /**
     * Shows and fills the first size views from dataList, with a video placeholder when type is 3.
     * size must not exceed either length; 0 does nothing, and views past size are left as they
     * were.
     */
    private fun handleMediaView(size: Int, dataList: List<HomeMediaEntity>, vararg views: HomeItemVideoImageView) {
        var i = 0
        if (size > 0) {
            while (true) {
                views[i].setVisibility(View.VISIBLE)
                views[i].setVideoPlaceholderVis(dataList[i].type == 3)
                views[i].loadRVImage(dataList[i].url)
                if (++i >= size) {
                    break
                }
            }
        }
    }

    /**
     * A tap on the playing row stops it. Otherwise the previous row's flag is cleared, that row is
     * redrawn and the player is stopped, then this row is recorded, flagged, redrawn and played.
     */
    private fun onVoiceClick(helper: BaseViewHolder,entity: IuUserInfoSoundEntity,adapter: HomeRecommendAdapter,view: View) {
        val curPos = helper.adapterPosition
        if (entity.isVoicePlaying) {
            entity.isVoicePlaying = false
            adapter.notifyItemChanged(curPos)
            AudioPlayer2.getInstance().stop()
        } else {
            if (currentPlayPos != -1) {
                // A stale currentPlayPos, e.g. after the list shrank, throws here and is ignored.
                try {
                    (adapter.data[currentPlayPos]).data.user.sound.isVoicePlaying = false
                    adapter.notifyItemChanged(currentPlayPos)
                    AudioPlayer2.getInstance().stop()
                } catch (e: Exception) {
                }
            }
            currentPlayPos = curPos
            entity.isVoicePlaying = true
            adapter.notifyItemChanged(currentPlayPos)
            AudioPlayer2.getInstance().play(entity.url, object : AudioPlayer2.OnCompletionListener{
                override fun onCompletion(b: Boolean?) {
                    // Only a true completion resets the flag and currentPlayPos; a null argument
                    // throws.
                    if (b!!) {
                        entity.isVoicePlaying = false
                        adapter.notifyItemChanged(currentPlayPos)
                        currentPlayPos = -1
                    }
                }
            })
        }
    }

    fun clearHeadImage(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        try {
            val itemHeadView = holder.getView<ImageView>(R.id.ivHeadImage)
            // Cancels any pending load so a late avatar is not drawn into the recycled view;
            // failures are ignored.
            Glide.with(context).clear(itemHeadView)
        } catch (e: Exception) {

        }
    }

    /**
     * 房间类型图标点击监听
     */
    interface OnRoomTypeOnClickListener {
        /**
         * status is 0 to 3 as set in bindItem; position is the holder's layoutPosition at tap
         * time.
         */
        fun onRoomTypeClick(status: Int, userEntity: UserEntity, position: Int, location: IntArray)
    }
}
