/*
 * Shows a bottom card with a room member's profile (avatar and frame, wealth and charm levels,
 * gift and honor walls, location, signature and true-love count) and a pop-up menu of moderation
 * and relation actions. The constructor inflates the layout, binds the views, sets this builder as
 * every click listener and registers the EventBus observers. The caller then supplies a
 * RoomViewModel and room info and calls getUserInfo. Its ROOM_USER_INFO reply fills the views
 * through setViewData and rebuilds the menu through initData. Actions go out through
 * RoomViewModel, CcRouter or EventBus posts, and results come back on other channels that patch
 * the cached profile, mUserInfo and the menu row at mPosition.
 */
package com.ixsatra.mt.room.ui.headview

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.zhouwei.library.CustomPopWindow
import com.opensource.svgaplayer.SVGAImageView
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.base.CommonEventKeys
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.common.image.loader.GlideLoaderBuilder
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.model.api.ApiUrls
import com.ixsatra.mt.common.model.entity.BaseResponse
import com.ixsatra.mt.common.model.entity.BlackStatusEntity
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.utils.BundleUtils
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.LifecycleUtils
import com.ixsatra.mt.common.utils.SvgaLoader
import com.ixsatra.mt.common.utils.UiUtils
import com.ixsatra.mt.common.utils.UserUtils
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.StatisticsConstants
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils
import com.ixsatra.mt.common.widget.CircularImageView
import com.ixsatra.mt.common.widget.dialog.MessageDialog
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.MicInfoEntity
import com.ixsatra.mt.room.model.entity.RoomInfoEntity
import com.ixsatra.mt.room.model.entity.RoomUserInfoEntity
import com.ixsatra.mt.room.model.entity.SettingEntity
import com.ixsatra.mt.room.model.entity.UserInfoEntity
import com.ixsatra.mt.room.ui.RoomState
import com.ixsatra.mt.room.ui.RoomViewModel
import com.ixsatra.mt.room.ui.callback.RoomLiveManager
import com.ixsatra.mt.room.ui.gift.GiftWallActivity
import com.ixsatra.mt.room.ui.gift.HonorWallActivity
import com.ixsatra.mt.room.ui.headview.adapter.SettingAdapter
import com.ixsatra.mt.room.ui.inter.IRoomWidget
import com.ixsatra.mt.room.util.EventChannels
import com.ixsatra.mt.room.util.RoomMicHelper
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * Holds only the Builder and the OnListener callback; it has no members of its own.
 */
class UserInfoDialog {

    /**
     * Plays three roles at once: it builds the dialog, it handles clicks for every view it binds,
     * and it is a room widget that receives room info and a view model through the IRoomWidget
     * methods.
     */
    class Builder(fragmentActivity: FragmentActivity) : IuDialogFragment.Builder<UserInfoDialog.Builder>(fragmentActivity), View.OnClickListener, IRoomWidget {

        /**
         * Nullable, and made visible only by the ROOM_USER_INFO observer when the signed-in
         * account has identity 2 and the viewed user's msu_pcid is 46.
         */
        private var xlTag: ImageView? = null
        private lateinit var llGiftWall: LinearLayout
        private lateinit var llHonorWall: LinearLayout
        private val honorUrl = "http://files.example/badge/"
        /**
         * Assigned once near the end of init, to a badgeResource folder under the app cache
         * directory.
         */
        private val badgeFilePath: String
        private lateinit var ivGoOtherRoom: ImageView
        private lateinit var clGift: ConstraintLayout
        private lateinit var clHonor: ConstraintLayout
        private lateinit var tvGiftNum: TextView
        private lateinit var tvHonorNum: TextView
        private lateinit var tvUserId: TextView
        private lateinit var tvPrivateReward: TextView
        private lateinit var ivMark: ImageView
        private lateinit var llBootttom: LinearLayout
        private lateinit var tvConstellation: TextView
        private lateinit var tvAddress: TextView
        private lateinit var tvSex: TextView
        private lateinit var ivAddress: ImageView
        private lateinit var tvWeathLevel: TextView
        private lateinit var tvMeiliLevel: TextView
        private lateinit var tvFensLevel: TextView
        private lateinit var tvAtOther: TextView
        private lateinit var clCharmLevel: ConstraintLayout

        private lateinit var mTvFollow: TextView
        private lateinit var mTvChat: TextView
        private lateinit var ivHeadImg: CircularImageView
        private lateinit var tvNikeName: TextView
        private lateinit var pbWealth: ProgressBar
        private lateinit var pbCharm: ProgressBar
        private lateinit var ivGift1: ImageView
        private lateinit var ivGift2: ImageView
        private lateinit var ivGift3: ImageView
        private lateinit var tvFens: TextView
        private lateinit var tvSign: TextView
        private lateinit var ivSex: ImageView
        private lateinit var mRlContent: ConstraintLayout
        private lateinit var mRlCon: RelativeLayout
        private lateinit var tvWealthNum: TextView
        private lateinit var tvGlodNum: TextView

        //财富等级
        private lateinit var clWealthLevel: ConstraintLayout
        private lateinit var clWealthLevelUp: ConstraintLayout
        private lateinit var clWealthLevelDown: ConstraintLayout
        private lateinit var clCharmLevelUp: ConstraintLayout
        private lateinit var clCharmLevelDown: ConstraintLayout
        /**
         * Counts taps on the wealth card; playFlipAnimation shows the alternate face on odd counts
         * and the first face on even counts.
         */
        private var clickCountWealth = 0
        /**
         * Counts taps on the charm card and follows the same parity rule as clickCountWealth.
         */
        private var clickCountCharm = 0
        /**
         * Both backdrop views go to one onClick branch: the first tap closes an open menu pop-up,
         * and a tap with no pop-up open calls the listener's onCancel.
         */
        private lateinit var mViewClick: View
        private lateinit var mViewClick1: View

        /**
         * Holds the menu rows for the pop-up; initData clears and refills it and hands this same
         * instance to mAdapter.
         */
        private val data = mutableListOf<SettingEntity>()

        private var roomViewModel: RoomViewModel? = null

        /**
         * Index of the last tapped menu row. updateManager, updateBanspeek and updateBlack edit
         * the row at this index, but only after checking that its name still matches.
         */
        private var mPosition: Int = 0
        /**
         * Pixel height of the menu list; initJurisdictionPopWindow recomputes it as row count
         * times singleMenuHeight before each use, so the starting 76 is never used for sizing.
         */
        private var mPopWindowHeight: Int = 76
        private var mPopWindow: CustomPopWindow? = null
        var isShowReward: Boolean = true

        private lateinit var decorateImg: SVGAImageView

        /**
         * Replaced by the profile's gift-wall list in setViewData.
         */
        private var gift = mutableListOf<RoomUserInfoEntity.User.GiftWall.Gift>()
        private var honor = mutableListOf<RoomUserInfoEntity.User.HonorMedal.Medal>()

        //魅力答疑 财富答疑
        private lateinit var ivQuestionWealth: LinearLayout
        private lateinit var ivQuestionCharm: LinearLayout

        /**
         * Latest profile from ROOM_USER_INFO and null until the first reply; most click paths
         * check it for null and return early.
         */
        private var roomUserInfoEntity: RoomUserInfoEntity? = null

        /**
         * Filled by the USER_INFO observer. updateStatus, synHostStatus, updateBlack and the black
         * observers dereference it with !!, so a USER_INFO event must arrive before any of them
         * runs.
         */
        private var mUserInfo: UserInfoEntity? = null

        private var mAvatarBitmap: Bitmap? = null

        private var roomInfoEntity: RoomInfoEntity? = null
        /**
         * Built with the builder's context during construction; its row click handler is set in
         * init.
         */
        private val mAdapter = SettingAdapter(context)

        private var mRvList: RecyclerView? = null

        /**
         * Stored by getUserInfo and reused by the follow and black requests, the level pages, the
         * user-home link and the true-love dialogs.
         */
        private var mUid: Long = 0
        private var mRid: String? = null
        /**
         * Each show method for these dialogs replaces its field with a new builder on every call.
         */
        private var mTrueLoveHostDialog: TrueLoveHostDialog.Builder? = null
        private var mTrueLoveUserDialog: TrueLoveUserDialog.Builder? = null
        private var mTrueLoveTaskDialog: TrueLoveTaskDialog.Builder? = null


        private lateinit var charmFullLevel: TextView
        private lateinit var wFullLevel: TextView
        private lateinit var charmLevelTip: TextView
        private lateinit var wLevelTips: TextView

        /**
         * Order matters here. The content view must be set before any findViewById, and
         * addObserver runs last, after every lateinit view is assigned, because the observers
         * write to those views.
         */
        init {

            setContentView(R.layout.dialog_userinfo_new)
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
            setCanceledOnTouchOutside(true)
            setGravity(Gravity.BOTTOM)
            setBackgroundDimEnabled(true)
            // Dimming is switched on but with an amount of zero, so the area behind the card is
            // not darkened.
            setBackgroundDimAmount(0F)

            xlTag = findViewById(R.id.iv_xl_tag)
            ivGoOtherRoom = findViewById(R.id.iv_go_other_room)
            clGift = findViewById(R.id.cl_gift)
            clHonor = findViewById(R.id.cl_honor)
            tvGiftNum = findViewById(R.id.tv_gift_num)
            tvHonorNum = findViewById(R.id.tv_honor_num)
            tvUserId = findViewById(R.id.tv_user_id)
            tvPrivateReward = findViewById(R.id.tv_private_reward)
            ivMark = findViewById(R.id.iv_mark)
            llBootttom = findViewById(R.id.ll_bottom)
            tvConstellation = findViewById(R.id.tv_constellation)
            tvAddress = findViewById(R.id.tv_address)
            tvSex = findViewById(R.id.tv_sex)
            ivAddress = findViewById(R.id.iv_address)
            tvWeathLevel = findViewById(R.id.tv_weath_level)
            tvMeiliLevel = findViewById(R.id.tv_meili_level)
            tvFensLevel = findViewById(R.id.tv_fens_num)
            tvAtOther = findViewById(R.id.tv_at_other)
            clCharmLevel = findViewById(R.id.cl_charm_level)

            // A tap on the true-love area goes through onClick to showTrueLoveDialog.
            findViewById<View>(R.id.cl_fens_level).setOnClickListener(this)

            llGiftWall = findViewById(R.id.ll_gift_wall)
            llHonorWall = findViewById(R.id.ll_honor_wall)
            ivQuestionWealth = findViewById(R.id.iv_question_wealth)
            ivQuestionCharm = findViewById(R.id.iv_question_charm)

            //礼物墙与荣誉墙宽度设为屏幕宽度的1/3减16dp
            val params1 = llGiftWall.layoutParams
            // One third of the screen width minus SizeUtils.dp2px(16.0f). For a 1080 px wide screen this is
            // 360 minus that value.
            params1.width = getScreenWidth(fragmentActivity) / 3 - SizeUtils.dp2px(16.0f)
            llGiftWall.layoutParams = params1

            // Uses the same width rule as the gift wall so the two tiles match.
            val params2 = llHonorWall.layoutParams
            params2.width = getScreenWidth(fragmentActivity) / 3 - SizeUtils.dp2px(16.0f)
            llHonorWall.layoutParams = params2

            mTvFollow = findViewById(R.id.tv_follow)
            mTvChat = findViewById(R.id.tv_private_chat)
            ivHeadImg = findViewById(R.id.iv_head_img)
            tvNikeName = findViewById(R.id.tv_nick_name)
            pbWealth = findViewById(R.id.pb_wealth)
            pbCharm = findViewById(R.id.pb_charm)
            ivGift1 = findViewById(R.id.iv_content)
            ivGift2 = findViewById(R.id.iv_content2)
            ivGift3 = findViewById(R.id.iv_content3)
            tvFens = findViewById(R.id.tv_fens)
            tvSign = findViewById(R.id.tv_sign)
            ivSex = findViewById(R.id.iv_sex)
            mRlContent = findViewById(R.id.rl_content)
            mRlCon = findViewById(R.id.rl_con)
            tvWealthNum = findViewById(R.id.tv_wealth_num)
            tvGlodNum = findViewById(R.id.tv_glod_num)

            //财富等级
            clWealthLevel = findViewById(R.id.cl_wealth_level)
            clWealthLevelUp = findViewById(R.id.cl_wealth_level_up)
            clWealthLevelDown = findViewById(R.id.cl_wealth_level_down)

            //魅力等级
            clCharmLevelUp = findViewById(R.id.cl_charm_level_up)
            clCharmLevelDown = findViewById(R.id.cl_charm_level_down)
            mViewClick = findViewById(R.id.view_click)
            mViewClick1 = findViewById(R.id.view_click1)
            decorateImg = findViewById(R.id.decorateImg)
            // This builder is the listener for every view; onClick tells them apart by view id.
            clWealthLevel.setOnClickListener(this)
            clCharmLevel.setOnClickListener(this)
            mTvFollow.setOnClickListener(this)
            mViewClick.setOnClickListener(this)
            mViewClick1.setOnClickListener(this)
            ivQuestionCharm.setOnClickListener(this)
            ivQuestionWealth.setOnClickListener(this)
            mTvChat.setOnClickListener(this)
            mRlContent.setOnClickListener(this)
            ivHeadImg.setOnClickListener(this)
            ivMark.setOnClickListener(this)
            tvAtOther.setOnClickListener(this)
            tvPrivateReward.setOnClickListener(this)
            ivGoOtherRoom.setOnClickListener(this)
            clGift.setOnClickListener(this)
            clHonor.setOnClickListener(this)

            charmFullLevel = findViewById(R.id.tv_full_charm_level)
            wFullLevel = findViewById(R.id.tv_full_weath_level)
            charmLevelTip = findViewById(R.id.tv_charm_level_tip)
            wLevelTips = findViewById(R.id.tv_weath_level_tip)

            // Runs on a menu row tap. It ignores rapid repeat taps and taps made before the
            // profile has loaded, closes the pop-up, records the row index for the later result
            // handlers, and then dispatches on the row's display name. Any label that initData
            // writes must therefore appear here exactly.
            mAdapter.setOnItemClickListener { adapter, view: View, position ->
                if (ClickUtils.isFastClick(view)) {
                    return@setOnItemClickListener
                }
                if (roomUserInfoEntity == null) return@setOnItemClickListener
                // Marks the pop-up as closed so that the next backdrop tap goes straight to the
                // listener's onCancel.
                if (mPopWindow != null) {
                    mPopWindow!!.dissmiss()
                    isDisssmiss = true
                }
                mPosition = position
                val name = (adapter.data[position] as SettingEntity).name
                when (name) {
                    "举报" -> {
                        dismiss()
                        CcRouter.reportUser(roomUserInfoEntity!!.user.user.uid)
                    }
                    "踢人" -> showDiaog(1, "确定要把" + roomUserInfoEntity!!.user.user.nickname + "踢出房间吗？")
                    "抱麦" -> {
                        // Refuses with a toast only when the first mic seat is empty and the host
                        // is not on a mic; either condition being true lets the request through.
                        if (!RoomState.getInstance().isFirstMicOccupied() && !RoomMicHelper.isHostOnMic()) {
                            ToastUtils.showShort("主持不在麦位上，不可抱人噢")
                            return@setOnItemClickListener
                        }
                        // Sends the hold request for this user on the HOLD_MIC channel, with -1 as
                        // the last argument, then closes the inner dialog.
                        roomViewModel!!.holdMic(EventChannels.HOLD_MIC, roomUserInfoEntity!!.user.user.uid, -1)
                        getDialog().dismiss()
                    }
                    "禁言" -> showDiaog(2, "确定要把" + roomUserInfoEntity!!.user.user.nickname + "禁言吗？")
                    "拉黑" -> showDiaog(3, "确定要把" + roomUserInfoEntity!!.user.user.nickname + "拉黑吗？")
                    "取消关注" -> CcRouter.addFollow(mUid, FOLLOW_KEY, "2")
                    "取消拉黑" -> {
                        // Sends the unblack request with payload "4". Setting mBlackType to a
                        // nonzero value lets the BLACK_STATUS observer act on the next status
                        // event.
                        CcRouter.addFollow(mUid, FOLLOW_KEY, "4")
                        mBlackType = 2
                    }
                    "设为管理" -> roomViewModel!!.operateUser(1, roomInfoEntity!!.rid, roomUserInfoEntity!!.user.user.uid)
                    "解除禁言" -> {
                        // Records the unmute direction before the request, so that the BAN_SPEAK
                        // handler chooses the unmuted label.
                        mSpeakType = 2
                        roomViewModel!!.operateUser(4, roomInfoEntity!!.rid, roomUserInfoEntity!!.user.user.uid)
                    }
                    "解除管理" -> roomViewModel!!.operateUser(2, roomInfoEntity!!.rid, roomUserInfoEntity!!.user.user.uid)
                }
                // Closes the card after every row, including the rows that only open a
                // confirmation dialog.
                dismiss()
            }

            // Assigned here rather than at its declaration because it needs the context.
            badgeFilePath = context.cacheDir.absolutePath + "/badgeResource/"

            // Observers are tied to the lifecycle owner resolved from the activity.
            addObserver(fragmentActivity)
        }


        /**
         * Returns the builder's own list, so callers see initData's later clear-and-refill.
         */
        fun getData():List<SettingEntity>{
            return data
        }

        //获取屏幕宽度
        fun getScreenWidth(fragmentActivity: FragmentActivity): Int {
            fun getScreenSize(fragmentActivity: FragmentActivity): Point {
                val windowManager = fragmentActivity.windowManager
                val display = windowManager.defaultDisplay
                val point = Point()
                display.getSize(point)
                return point
            }
            val point = getScreenSize(fragmentActivity)
            return point.x
        }

        /**
         * @param index 1踢人 2禁言 3拉黑
         */
        private fun showDiaog(index: Int, content: String) {
            // Shows an untitled confirmation dialog with the given text, and only confirm acts.
            // Index 1 kicks with operateUser code 5. Index 2 sets mSpeakType to 1 and mutes with
            // code 3. Index 3 opens the second-stage black dialog instead of sending anything.
            // Both kick and mute need roomInfoEntity to have been set.
            MessageDialog.MessageDialogBuilder(activity)
                    .setTitle(null as CharSequence?)
                    .setMessage(content)
                    .setCancel(context.getString(R.string.common_cancel))
                    .setAutoDismiss(true)
                    .setConfirm("确定")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            when (index) {
                                1 -> roomViewModel?.operateUser(5, roomInfoEntity!!.rid, roomUserInfoEntity!!.user.user.uid)
                                2 -> {
                                    // Must be set before the request goes out, so that the
                                    // BAN_SPEAK result picks the muted label.
                                    mSpeakType = 1
                                    roomViewModel?.operateUser(3, roomInfoEntity!!.rid, roomUserInfoEntity!!.user.user.uid)
                                }
                                3 -> showBlackDialog(1)
                            }
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                        }
                    })
                    .show()
        }

        /**
         * 展示主持挚爱对话框
         */
        private fun showHostTrueLove() {
            // The cast requires the builder's context to be a FragmentActivity; any other context
            // throws ClassCastException. Here the dialog is shown first, and the view model and
            // the load request for mUid follow.
            mTrueLoveHostDialog = TrueLoveHostDialog.Builder(context as FragmentActivity)
            // A builder whose dialog is still null is shown through show(); otherwise its existing
            // dialog is shown again.
            if (mTrueLoveHostDialog!!.dialog == null) {
                mTrueLoveHostDialog!!.show()
            } else {
                mTrueLoveHostDialog!!.getDialog().show()
            }
            mTrueLoveHostDialog!!.setViewModel(roomViewModel)
            mTrueLoveHostDialog!!.getTrueLoveInfo(mUid)
        }

        /**
         * 展示用户挚爱对话框
         */
        private fun showTrueLoveUser() {
            // Unlike the host and task variants, this sets the view model, room info and the load
            // request for mUid and mRid before the dialog is shown.
            mTrueLoveUserDialog = TrueLoveUserDialog.Builder(context as FragmentActivity)
            mTrueLoveUserDialog!!.setViewModel(roomViewModel)
            mTrueLoveUserDialog!!.updateRoomInfo(roomInfoEntity)
            LogUtils.debug("-mY-RID1-",mRid)
            mTrueLoveUserDialog!!.getTrueLoveInfo(mUid, mRid)
            if (mTrueLoveUserDialog!!.dialog == null) {
                mTrueLoveUserDialog!!.show()
            } else {
                mTrueLoveUserDialog!!.getDialog().show()
            }
        }

        private fun showTrueLoveTask() {
            // Follows the host variant's order: show first, then set the view model and load data
            // for mUid and mRid.
            mTrueLoveTaskDialog = TrueLoveTaskDialog.Builder(context as FragmentActivity)
            if (mTrueLoveTaskDialog!!.dialog == null) {
                mTrueLoveTaskDialog!!.show()
            } else {
                mTrueLoveTaskDialog!!.getDialog().show()
            }
            mTrueLoveTaskDialog!!.setViewModel(roomViewModel)
            mTrueLoveTaskDialog!!.getTrueLoveInfo(mUid, mRid)
        }

        /**
         * Chainable twin of updateRoomInfo. The manage rows and the kick and mute confirmations
         * read rid from this value, so it must be set before they are used.
         */
        public fun updateRoomEntity(roomInfo: RoomInfoEntity?): Builder {
            this.roomInfoEntity = roomInfo
            return this
        }

        /**
         * Chainable form of setViewModel. Null is accepted; a view model of any type other than
         * RoomViewModel throws ClassCastException.
         */
        public fun setViewModel2(viewModel: AbsViewModel<*>?): Builder {
            roomViewModel = viewModel as RoomViewModel?
            return this
        }

        /**
         * Requires a view model to be set first and a numeric rid, because Integer.parseInt throws
         * NumberFormatException on non-digit text. The reply arrives on ROOM_USER_INFO, and mUid
         * and mRid are stored after the request is sent.
         */
        public fun getUserInfo(uid: Long, rid: String): Builder {
            roomViewModel!!.getRoomUserInfo(uid, Integer.parseInt(rid), EventChannels.ROOM_USER_INFO)
            mUid = uid
            mRid = rid
            return this
        }

        companion object {
            /**
             * Key passed to CcRouter.addFollow and also observed in addObserver. That observer's
             * payloads "1" to "4" select the follow, unfollow, black and unblack branches.
             */
            const val FOLLOW_KEY = "room_follow_key"
        }

        /**
         * 初始化举报窗口
         */
        private var isDisssmiss = false
        /**
         * Builds a new pop-up on every tap of ivMark, 108 dp wide and tall enough for every row
         * plus a 10 dp arrow. It is placed above ivMark by an upward offset of the list height,
         * the arrow, ivMark's height and another 15 dp, and shifted 80 dp left. Example: five rows
         * of 40 dp give a 200 dp list, so the y offset is minus 210 dp, minus ivMark's height,
         * minus 15 dp.
         */
        private fun initJurisdictionPopWindow() {
            val location = IntArray(2)
            ivMark.getLocationInWindow(location)
            mPopWindowHeight = data.size * singleMenuHeight
            val arrowHeigh = SizeUtils.dp2px(10.0f)


            val contentView: View = LayoutInflater.from(context).inflate(R.layout.pop_live_room_jurisdiction, null)
            // Each new pop-up reuses the same mAdapter instance, so the rows reflect the latest
            // initData.
            handleOnClick(contentView)


            mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
                    .setView(contentView)
                    .size(SizeUtils.dp2px(108.0f), (mPopWindowHeight + arrowHeigh))
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .setOnDissmissListener { isDisssmiss = true }
                    .create()
                    .showAsDropDown(ivMark, -SizeUtils.dp2px(80.0f), (-(arrowHeigh+mPopWindowHeight+ivMark.height))-SizeUtils.dp2px(15.0f))

            // Reset after showing, so the backdrop branch in onClick knows a pop-up is open.
            isDisssmiss = false
        }



        /**
         * 初始化菜单列表
         */
        private val singleMenuHeight = SizeUtils.dp2px(40.0f)
        /**
         * Gives the pop-up's list a vertical layout manager, a colored divider and the shared
         * adapter. singleMenuHeight, declared just above, is assigned after the init block because
         * Kotlin runs initializers in textual order; it is only read when the pop-up opens.
         */
        private fun handleOnClick(view: View) {

            mRvList = view.findViewById(R.id.rv_mic_list)
            mRvList?.run {
                layoutManager = LinearLayoutManager(this@Builder.context)
                addItemDecoration(HorizontalDividerItemDecoration.Builder(this@Builder.context).color(ContextCompat.getColor(this@Builder.context, R.color.room_color_F8F8F8)).build())
                adapter = mAdapter
            }
        }

        //监听
        private var mListener: OnListener? = null

        /**
         * The listener is called only from the backdrop branch of onClick, with the builder's
         * dialog.
         */
        fun setListener(btnListener: OnListener?): Builder {
            mListener = btnListener
            return this
        }

        /**
         * 更新状态是否关注
         */
        private fun updateStatus(isFollow: Int) {
            mUserInfo!!.is_follow = isFollow
            roomUserInfoEntity?.user?.user?.is_follow = isFollow
            if (isFollow == 0) {
                mTvFollow.visibility = View.GONE
                mTvFollow.text = "关注TA"
                mTvFollow.setBackgroundResource(R.drawable.dialog_live_room_shape_bg_follow_pre_25)
            } else {
                mTvFollow.visibility = View.GONE
                mTvFollow.text = "已关注"
                mTvFollow.setBackgroundResource(R.drawable.dialog_live_room_shape_bg_nor_25)
            }
            initData(roomUserInfoEntity)
        }

        /**
         * Posts HOST_FOLLOW with the new state only when mUserInfo's uid belongs to the current
         * host.
         */
        private fun synHostStatus(isFollow: Boolean) {
            if (RoomMicHelper.isCurrentHost(mUserInfo!!.uid)) {
                EventBus.get().post(EventChannels.HOST_FOLLOW, isFollow)
            }
        }

        /**
         * Stays 0 until this card requests a black (1) or unblack (2); the BLACK_STATUS observer
         * ignores events while it is 0.
         */
        private var mBlackType = 0
        /**
         * Set to 1 before a mute request and 2 before an unmute. The BAN_SPEAK handler maps 1 to
         * the muted label and any other value, including the starting 0, to unmuted.
         */
        private var mSpeakType = 0

        /**
         * Ignores rapid repeat taps through ClickUtils.isFastClick, then dispatches on the view
         * id.
         */
        override fun onClick(v: View) {
            if (ClickUtils.isFastClick(v)) {
                return
            }
            when (v.id) {
                R.id.iv_mark -> initJurisdictionPopWindow()
                R.id.cl_wealth_level -> {
                    StatisticsUtils.onEvent(context, "2088")
                    // Type 0 selects the wealth tap counter and the wealth question view; the
                    // outer card is the view that flips.
                    playFlipAnimation(0, clWealthLevel, clWealthLevelUp, clWealthLevelDown)
                }
                R.id.cl_charm_level -> {
                    StatisticsUtils.onEvent(context, "2090")
                    playFlipAnimation(1, clCharmLevel, clCharmLevelUp, clCharmLevelDown)
                }
                R.id.iv_question_charm -> {
                    StatisticsUtils.onEvent(context, "2089")
                    goHostLevelPage(mUid)
                }
                R.id.iv_question_wealth -> {
                    StatisticsUtils.onEvent(context, "2091")
                    goUserLevelPage(mUid)
                }
                R.id.iv_go_other_room -> {
                    val topActivity = ActivityUtils.getTopActivity()
                    // Chooses the jump channel by the simple class name of the top activity; from
                    // any other activity nothing is posted. The rid is sent as a string, or null
                    // when the user has no tracked room.
                    if (TextUtils.equals("RoomActivity", topActivity.javaClass.simpleName)) {
                        EventBus.get().post(CommonEventKeys.JUMP_ROOM, roomUserInfoEntity?.user?.user?.track_room?.rid?.toString())
                    } else if (TextUtils.equals("VideoLiveActivity", topActivity.javaClass.simpleName)) {
                        EventBus.get().post(CommonEventKeys.JUMP_VIDEO_ROOM, roomUserInfoEntity?.user?.user?.track_room?.rid?.toString())
                    }

                }
                R.id.tv_follow -> {
                    val room = roomUserInfoEntity ?: return
                    // Blocks following oneself with a toast.
                    if (room.user?.user?.uid?.let { UserUtils.isSelf(it) } == true) {
                        ToastUtils.showShort("不能关注自己")
                        return
                    }
                    // openUpPush runs on every tap, but the follow request goes out only when the
                    // user is not already followed; the FOLLOW_KEY observer handles its "1"
                    // payload.
                    CcRouter.openUpPush(room.user!!.user!!.uid, 1, context, roomUserInfoEntity!!.user!!.user!!.identity)
                    //关注用户
                    if (room.user.user.is_follow == 0) {
                        CcRouter.addFollow(mUid, FOLLOW_KEY, "1")
                    }
                }
                R.id.tv_private_chat -> {
                    val room = roomUserInfoEntity
                            ?: return
                    if (UserUtils.isSelf(room.user.user.uid)) {
                        ToastUtils.showShort("不能私聊自己")
                        return
                    }
                    // Builds a minimal UserEntity for the chat screen from the profile's black
                    // flag, uid, nickname and identity, with an empty draft message.
                    val userEntity = UserEntity()
                    userEntity.is_black = room.user.user.is_black
                    userEntity.uid = room.user.user.uid
                    userEntity.nickname = room.user.user.nickname
                    userEntity.identity= room.user.user.identity
                    userEntity.chatMsg= ""
                    CcRouter.startImChatActivity(userEntity, null)
                    CcRouter.trackEvent(StatisticsConstants.FROM_ROOM_CHAT, userEntity.uid)
                }
                // With no pop-up open, the tap asks the listener to cancel. With one open, the tap
                // only closes it. The lambda passed to run ends in an assignment, so run returns
                // Unit and the elvis branch is taken only when mPopWindow is null.
                R.id.view_click, R.id.view_click1 -> if (isDisssmiss) {
                    mListener?.onCancel(getDialog())
                } else {
                    mPopWindow?.run{
                        mPopWindow!!.dissmiss()
                        isDisssmiss = true
                    }?:mListener?.onCancel(getDialog())
                }
                // Dismisses the card first and posts the reward event through onClickDelayed 400
                // ms later.
                R.id.tv_gift, R.id.tv_private_reward -> {
                    dismiss()
                    Handler().postDelayed({ onClickDelayed() }, 400)
                }
                R.id.iv_head_img -> {
                    CcRouter.startUserHomeActivity(mUid, StatisticsConstants.FROM_ROOM_CARD, "")
                    dismiss()
                }
                R.id.tv_at_other -> {
                    dismiss()
                    // Builds the mention tag with a trailing space; a nickname Ann gives "@Ann ".
                    val tag = String.format("@%s ", roomUserInfoEntity?.user?.user?.nickname)
                    EventBus.get().post(EventChannels.AT_USER, tag)
                }

                R.id.cl_gift -> {
                    // Returns without navigating until a profile has loaded.
                    val uid = roomUserInfoEntity?.user?.user?.uid ?: return
                    GiftWallActivity.open(context,uid)
                    dismiss()
                }

                R.id.cl_honor -> {
                    val uid = roomUserInfoEntity?.user?.user?.uid ?: return
                    HonorWallActivity.open(context,uid)
                    dismiss()
                }

                R.id.cl_fens_level -> {
                    showTrueLoveDialog()
                }
            }
        }

        /**
         * Runs after the 400 ms delay, when the card is already dismissed. It builds the reward
         * target from the still-cached profile's uid, head image and nickname.
         */
        private fun onClickDelayed() {
            if (roomUserInfoEntity == null) {
                return
            }
            val mMicInfo = MicInfoEntity()
            mMicInfo.uid = roomUserInfoEntity!!.user.user.uid
            mMicInfo.headimage = roomUserInfoEntity!!.user.user.headimage
            mMicInfo.nickname = roomUserInfoEntity!!.user.user.nickname
            EventBus.get().post(EventChannels.SHOW_REWARD, mMicInfo)
        }

        /**
         * Dismisses the card, then picks one of three dialogs. On one's own card it opens the host
         * dialog. For others, a true_love.is_true_love of 1 opens the task dialog and any other
         * value opens the user dialog.
         */
        private fun showTrueLoveDialog() {
            val uid = roomUserInfoEntity?.user?.user?.uid ?: return
            dismiss()
            if (UserUtils.isSelf(uid)) {
                showHostTrueLove()
            } else {
                if (roomUserInfoEntity!!.user.true_love.is_true_love == 1) {
                    showTrueLoveTask()
                } else {
                    showTrueLoveUser()
                }
            }
        }

        /**
         * IRoomWidget entry point; stores the room info used for rid by the manage actions and the
         * true-love user dialog.
         */
        override fun updateRoomInfo(roomInfoEntity: RoomInfoEntity) {
            this.roomInfoEntity = roomInfoEntity
        }

        /**
         * Has the same cast rule as setViewModel2: a non-RoomViewModel throws ClassCastException.
         */
        override fun setViewModel(viewModel: AbsViewModel<*>?) {
            this.roomViewModel = viewModel as RoomViewModel?
        }

        override fun refresh() {

        }

        override fun resetRoomType(roomType: Int) {

        }
        /**
         * When true, initData leaves out the hold-mic, kick and mute rows and narrows who gets the
         * manager row, and setViewData may show the go-to-room button.
         */
        var isDstAnchor = false

        fun setIsDstAnchor(dstAnchor: Boolean): Builder {
            this.isDstAnchor = dstAnchor
            return this
        }

        /**
         * Rebuilds the menu from scratch on every call. It reloads the three gift-wall thumbnails,
         * adds rows according to the viewer's role, and finally inserts the online-reminder row at
         * index 0. The REMIND_STATUS observer relies on that row being at index 0.
         */
        private fun initData(information: RoomUserInfoEntity?) {
            information ?: return
            data.clear()
            // Needs at least three gift-wall entries, because indexes 0 to 2 throw
            // IndexOutOfBoundsException on a shorter list. A status of 0 picks the _h image
            // variant and any other value picks _s.
            var giftSuffix1 = if (information.user.gift_wall.gift[0].status == 0) {
                "_h"
            } else {
                "_s"
            }
            var giftSuffix2 = if (information.user.gift_wall.gift[1].status == 0) {
                "_h"
            } else {
                "_s"
            }
            var giftSuffix3 = if (information.user.gift_wall.gift[2].status == 0) {
                "_h"
            } else {
                "_s"
            }

            // Each thumbnail path is the gift base path, then the gift id, then the suffix chosen
            // above.
            GlideLoaderBuilder().load(context,"http://files.example/gift/" + information.user.gift_wall.gift[0].gift + giftSuffix1,ivGift1)
            GlideLoaderBuilder().load(context,"http://files.example/gift/" + information.user.gift_wall.gift[1].gift + giftSuffix2,ivGift2)
            GlideLoaderBuilder().load(context,"http://files.example/gift/" + information.user.gift_wall.gift[2].gift + giftSuffix3,ivGift3)

            tvUserId.text = information.user?.user?.uid?.toString()
            // The hold-mic condition parses as owner, or official manager, or room manager who is
            // not an anchor, because && binds tighter than ||.
            if (RoomMicHelper.canManageUser() && !isDstAnchor) {
                if (RoomMicHelper.isRoomOwner() || RoomMicHelper.isOfficialManager() || RoomMicHelper.isRoomManager() && !RoomMicHelper.isAnchor()) {
                    // Inserted at index 0 so hold-mic leads the moderation rows; the reminder row
                    // added later pushes it to index 1.
                    data.add(0, SettingEntity("抱麦", R.mipmap.live_room_icon_baomai, false, false, false, false))
                }
                data.add(SettingEntity("踢人", R.mipmap.dialog_icon_user_kick_people, false, false, false, false))
                // The mute row's label and its fourth flag both follow relation.is_ban_speak,
                // where 1 gives the unmute label.
                data.add(SettingEntity(if (roomUserInfoEntity!!.user.relation.is_ban_speak == 1) "解除禁言" else "禁言", R.mipmap.live_room_icon_forbidden_words_nor, false, roomUserInfoEntity!!.user.relation.is_ban_speak == 1, false, false))
            }
            data.add(SettingEntity("举报", R.mipmap.dialog_icon_user_report, false, false, false, false))
            // The label and the icon both switch on is_black equal to 1.
            data.add(SettingEntity(if (information.user.user.is_black == 1) "取消拉黑" else "拉黑", if (information.user.user.is_black == 1) R.mipmap.common_icon_cancel_black else R.mipmap.common_icon_add_black, false, false, false, false))
            // Anchors get the manager row only while RoomLiveManager reports live. Otherwise room
            // owners always get it and official managers get it only when isDstAnchor is false.
            if (RoomMicHelper.isAnchor() && !isDstAnchor) {
                if (RoomLiveManager.getInstance()?.isLiving() == true) {
                    data.add(SettingEntity(if (roomUserInfoEntity!!.user.relation.is_manager == 1) "解除管理" else "设为管理", R.mipmap.live_room_icon_setting_manager_nor, roomUserInfoEntity!!.user.relation.is_manager == 1, false, false, false))
                }
            } else if (RoomMicHelper.isRoomOwner() || RoomMicHelper.isOfficialManager() && !isDstAnchor) {
                data.add(SettingEntity(if (roomUserInfoEntity!!.user.relation.is_manager == 1) "解除管理" else "设为管理", R.mipmap.live_room_icon_setting_manager_nor, roomUserInfoEntity!!.user.relation.is_manager == 1, false, false, false))
            }

            // Always inserted last at index 0; its final flag is on when is_open is 1.
            data.add(0, SettingEntity("上线提醒", 0, false, false, false, roomUserInfoEntity?.user?.user?.is_open == 1))

            // On one's own card the menu and follow buttons are hidden. For other users the menu
            // button shows, and the follow button shows only while is_follow is not 1.
            val isBeUser = UserUtils.isSelf(information.user.user.uid)
            if (isBeUser == true) {
                ivMark.visibility = View.GONE
                mTvFollow.visibility = View.GONE
            } else {
                ivMark.visibility = View.VISIBLE
                if (information.user.user.is_follow == 1) {
                    mTvFollow.visibility = View.GONE
                } else {
                    mTvFollow.visibility = View.VISIBLE
                }

            }
            // Hands the adapter the same list instance that getData returns.
            mAdapter.setNewInstance(data)
        }

        /**
         * Registers every observer against the lifecycle owner resolved from the context. If none
         * is found, nothing is registered and the card never receives a profile.
         */
        fun addObserver(context: Context) {
            val lifecycleOwner = LifecycleUtils.getLifecycleOwner(context)
            lifecycleOwner?.run {
                // Toggles the reminder: when is_open is 1 it requests type 0, otherwise type 1.
                // The Boolean payload is not read, and nothing is sent before a profile loads.
                EventBus.get().with(EventKeys.REMIND_SWITCH, Boolean::class.java).observe(this, Observer {
                    val remindType = if (roomUserInfoEntity?.user?.user?.is_open == 1) 0 else 1
                    roomUserInfoEntity?.user?.user?.uid?.let {
                        roomViewModel?.setOnlineRemind(it, remindType)
                    }

                })
                // Stores the new is_open and updates adapter row 0, which initData keeps as the
                // reminder row. The adapter must already hold rows, or the lookup of row 0 throws.
                EventBus.get().with(EventKeys.REMIND_STATUS, Int::class.java).observe(this, Observer {
                    roomUserInfoEntity?.user?.user?.is_open = it
                    (mAdapter.data[0] as SettingEntity).setOpen(it == 1)
                    mAdapter.notifyItemChanged(0)

                })
                // Codes 1 and 2 set the manager label on and off, and 3 and 4 set the mute label,
                // all on the row at mPosition.
                EventBus.get().with(EventChannels.USER_MANAGE_TYPE, Int::class.java).observe(this, Observer { type ->
                     when(type){
                         1->updateManager(true)
                         2->updateManager(false)
                         3->updateBanspeek(true)
                         4->updateBanspeek(false)
                     }

                })

                // Main update path. The profile is stored before setViewData because setViewData
                // reads roomUserInfoEntity with !!. The menu is rebuilt afterwards.
                EventBus.get().with(EventChannels.ROOM_USER_INFO, RoomUserInfoEntity::class.java).observe(this, Observer {
                    it ?: return@Observer
                    // xlTag is only ever made visible here, for a viewer with identity 2 looking
                    // at a user whose msu_pcid is 46.
                    if (AppGlobals.getUser()?.identity == 2) {
                        if (it.user?.user?.msu_pcid == 46) {
                            xlTag?.visibility = View.VISIBLE
                        }
                    }
                    roomUserInfoEntity = it
                    setViewData(it)
                    initData(roomUserInfoEntity)
                })

                // A stealth value of 1 hides mRlCon; any other value shows it.
                EventBus.get().with(EventChannels.USER_INFO, UserInfoEntity::class.java).observe(this, Observer {
                    LogUtils.debug("Builder", "onChanged: 2019/12/3==用户信息")
                    mUserInfo = it
                    if (it.stealth == 1) {
                        mRlCon.visibility = View.GONE
                    } else {
                        mRlCon.visibility = View.VISIBLE
                    }
                })
                // Acts only when the response carries a non-empty message. It then marks the user
                // followed, syncs the host state and broadcasts FOLLOW_CHANGED as true.
                EventBus.get().with(EventChannels.FOLLOW_SUCCESS, BaseResponse::class.java).observe(this, Observer { t ->
                    if (!TextUtils.isEmpty(t.message)) {
                        ToastUtils.showShort(t.message)
                        updateStatus(1)
                        synHostStatus(true)
                        EventBus.get().post(EventChannels.FOLLOW_CHANGED, true)
                    }
                })

                // Handles the payloads sent by this card's addFollow calls and requires a loaded
                // profile. Follow and unfollow also set the bottom bar's weightSum to 3 and 4.
                // Each branch updates the cached flag before initData rebuilds the menu, and every
                // payload, known or not, ends by dismissing the pop-up.
                EventBus.get().with(FOLLOW_KEY, String::class.java).observe(this, Observer { t ->
                    when (t) {
                        "1" -> {                                    //关注成功
                            llBootttom.weightSum = 3.0f
                            ToastUtils.showShort("关注成功")

                            mTvFollow.visibility = View.GONE
                            roomUserInfoEntity!!.user.user.is_follow = 1
                            initData(roomUserInfoEntity)
                        }
                        "2" -> {
                            llBootttom.weightSum = 4.0f
                            ToastUtils.showShort("取消关注成功")

                            mTvFollow.visibility = View.GONE
                            roomUserInfoEntity!!.user.user.is_follow = 0
                            initData(roomUserInfoEntity)
                        }
                        "3" -> {                                    //拉黑成功
                            ToastUtils.showShort("拉黑成功")
                            roomUserInfoEntity!!.user.user.is_black = 1
                            initData(roomUserInfoEntity)
                        }
                        "4" -> {                                    //取消拉黑成功
                            roomUserInfoEntity!!.user.user.is_black = 0
                            initData(roomUserInfoEntity)
                        }
                    }
                    mPopWindow?.dissmiss()
                })

                // Shows a fixed unfollow toast rather than the server message, but still requires
                // that message to be non-empty before it clears the follow state.
                EventBus.get().with(EventChannels.UNFOLLOW_SUCCESS, BaseResponse::class.java).observe(this, Observer {
                    if (!TextUtils.isEmpty(it.message)) {
                        ToastUtils.showShort("取关成功")
                        updateStatus(0)
                        synHostStatus(false)
                        EventBus.get().post(EventChannels.FOLLOW_CHANGED, false)
                    }
                })

                // Only shows the message; the black state itself is handled by the BLACK_STATUS,
                // BLACK_TYPE and FOLLOW_KEY observers.
                EventBus.get().with(EventChannels.BLACK_RESULT, BaseResponse::class.java).observe(this, Observer {
                    if (!TextUtils.isEmpty(it.message)) {
                        ToastUtils.showShort(it.message)
                    }
                })

                // Relabels the row at mPosition through updateManager only when the response
                // message is non-empty.
                EventBus.get().with(EventChannels.SET_MANAGER, BaseResponse::class.java).observe(this, Observer { t ->
                    if (!TextUtils.isEmpty(t.message)) {
                        ToastUtils.showShort(t.message)
                        updateManager(true)
                    }
                })

                EventBus.get().with(EventChannels.CANCEL_MANAGER, BaseResponse::class.java).observe(this, Observer { t ->
                    if (!TextUtils.isEmpty(t.message)) {
                        ToastUtils.showShort(t.message)
                        updateManager(false)
                    }
                })
                //禁言成功或取消
                EventBus.get().with(EventChannels.BAN_SPEAK, BaseResponse::class.java).observe(this, Observer{
                    // Applies the mute direction stored in mSpeakType by the action that sent the
                    // request.
                    if (!TextUtils.isEmpty(it.message)) {
                        ToastUtils.showShort(it.message)
                        updateBanspeek(if (mSpeakType == 1) true else false)
                    }
                })

                // Ignored until this card has started a black or unblack. A type of 1 marks the
                // user blacked, clears the follow state and syncs the host unfollow; any other
                // type marks the user unblacked.
                EventBus.get().with(EventKeys.BLACK_STATUS, BlackStatusEntity::class.java).observe(this, Observer {
                    if (mBlackType == 0) return@Observer
                    mUserInfo!!.is_black = it.type
                    LogUtils.debug("debug", "onChanged: mBlackType===" + mBlackType + "----mUserInfo.getIs_follow()---" + mUserInfo!!.is_follow)
                    updateBlack(it.type==1)
                    if (it.type == 1) {
                        updateStatus(0)
                        LogUtils.debug("debug", "onChanged: mBlackType=======>>>>>同步主持状态")
                        synHostStatus(false)
                    }
                })
                // Applies an external follow change directly, with true mapped to 1 and false to
                // 0.
                EventBus.get().with(EventKeys.FOLLOW_STATUS, Boolean::class.java).observe(this, Observer {
                    updateStatus(if (it) 1 else 0)
                    synHostStatus(it)
                })
                // UiUtils.isBlack decides on the raw int, and a blacked state clears follow first.
                // Unlike BLACK_STATUS, this observer does not check mBlackType.
                EventBus.get().with(EventKeys.BLACK_TYPE, Int::class.java).observe(this, Observer {
                    if (UiUtils.isBlack(it!!)) {
                        updateStatus(0)
                        synHostStatus(false)
                    }
                    updateBlack(UiUtils.isBlack(it))
                    mUserInfo!!.is_black = it
                })

            }

        }

        /**
         * Edits the row at mPosition only when its name contains the manager word. A result
         * arriving after another row was tapped therefore leaves that row's content alone, though
         * a change is still notified.
         */
        private fun updateManager(isManager: Boolean) {
            val item: SettingEntity = mAdapter.getItem(mPosition)
            if (item.name.contains("管理")) {
                item.setManager(isManager)
                if (isManager) {
                    item.name = "解除管理"
                } else {
                    item.name = "设为管理"
                }
            }
            mAdapter.notifyItemChanged(mPosition)
        }

        /**
         * Fills every profile view from one RoomUserInfoEntity. A level of 50 or more pins its bar
         * to 100 and sets a full-level text; below 50 the tip and the remaining amount are shown.
         * Example: credit_level 12 leaves pbCharm at livelevelrate converted with toInt and fills
         * tvGlodNum with diffNextCredit.
         */
        private fun setViewData(it: RoomUserInfoEntity) {
            //是否是关注
            if (roomUserInfoEntity!!.user.user.is_follow == 1) {
                llBootttom.weightSum = 3.0f
                mTvFollow.visibility = View.GONE
            }
            // The go-to-room button shows only when isDstAnchor is set, the viewer is an anchor
            // and the user's tracked room rid is nonzero.
            if (isDstAnchor && RoomMicHelper.isAnchor() && it.user.user.track_room.rid != 0) {
                ivGoOtherRoom.visibility = View.VISIBLE
            } else {
                ivGoOtherRoom.visibility = View.GONE
            }

            val requestOptions = RequestOptions.circleCropTransform().override(250).let{
                it as RequestOptions
            }
            pbWealth.progress = it.user.wallets.wealth.wealthlevelrate.toInt()
            pbCharm.progress = it.user.wallets.credit.livelevelrate.toInt()

            // Only the below-50 branch hides the full-level text; the other branch makes it
            // visible.
            if(it.user.wallets.credit_level>=50){
                charmFullLevel.text = "ta的魅力已到50级"
                pbCharm.progress  = 100
                charmFullLevel.visibility = View.VISIBLE
            }else{
                charmLevelTip.text = "升级还需金币"
                charmFullLevel.visibility = View.GONE
                tvGlodNum.text = it.user.wallets.credit?.diffNextCredit.toString()
            }

            // tvWeathLevel is set again just below for both branches.
            if(it.user.wallets.wealth_level>=50){
                wFullLevel.text = "ta的财富值已到50级"
                pbWealth.progress  = 100
            }else{
                wLevelTips.text = "升级还需财富值"
                tvWeathLevel.text = it.user.wallets.wealth_level.toString()
                tvWealthNum.text = it.user.wallets.wealth?.diffNextWealth.toString()
            }


            tvWeathLevel.text = it.user.wallets.wealth_level.toString()
            tvMeiliLevel.text = it.user.wallets.credit_level.toString()
            var headImaUrl = it.user.user.headimage
            if(!TextUtils.isEmpty(headImaUrl)){
                // QQ-hosted avatars only have their backslashes stripped. Other avatars get a crop
                // query sized to 95 dp in pixels, which at density 3 reads w/285/h/285.
                headImaUrl = if(headImaUrl.contains("thirdqq.qlogo.cn")){
                    //来自QQ
                    headImaUrl.replace("\\","")

                }else{
                    //图片URL+?imageView2/1/w/裁剪宽度/h/裁剪长度
                    headImaUrl+"?imageView2/1/w/"+SizeUtils.dp2px(95.0f)+"/h/"+SizeUtils.dp2px(95.0f)
                }
            }

            ImageLoader.getInstance().loadAvatar(context,headImaUrl,ivHeadImg)

            // Loads the frame animation only for a non-empty avatar_frame, passing 110 dp and 1.2f
            // to SvgaLoader.loadHead.
            if (!TextUtils.isEmpty(it.user.user.avatar_frame)) {
                SvgaLoader.loadHead(context,"http://files.example/badge/${it.user.user.avatar_frame}_art",decorateImg,SizeUtils.dp2px(110.0f),1.2f)
            }

            tvNikeName.text = it.user.user.nickname
            val localcity = it.user.user.gps_province

            // An empty province hides both the text and its icon.
            if (localcity.isEmpty()) {
                tvAddress.visibility = View.GONE
                ivAddress.visibility = View.GONE
            } else {
                tvAddress.visibility = View.VISIBLE
                ivAddress.visibility = View.VISIBLE
                tvAddress.text = it.user.user.gps_province
            }
            tvConstellation.text = it.user.user.constellation

            // A sex of 1 uses the male icon, color and background; any other value uses the female
            // styling. The age text is set in both cases.
            if(it.user.user.sex==1){
                ivSex.setBackgroundResource(R.mipmap.iv_mine_sex_man)
                tvSex.text = it.user.user.age.toString()
                tvSex.setTextColor(context.resources.getColor(R.color.clolor_4895EF))
                tvSex.setBackgroundResource(R.drawable.bg_tv_userinfo_sex_man)
            }else{
                ivSex.setBackgroundResource(R.mipmap.iv_mine_sex_women)
                tvSex.text = it.user.user.age.toString()
                tvSex.setTextColor(context.resources.getColor(R.color.clolor_FF5479))
                tvSex.setBackgroundResource(R.drawable.bg_tv_userinfo_sex_woman)
            }

            // An empty signature falls back to a fixed placeholder text.
            if (it.user.user.signature.isEmpty()) {
                tvSign.text = "这位朋友过于个性，还未签名~"
            } else {
                tvSign.text = it.user.user.signature
            }

            //加入挚爱人数
            if (it.user.true_love.fans_count == 0) {
                // Zero fans shows a join prompt at 10sp; any other count shows the number at 12sp.
                tvFensLevel.text = "快来加入"
                tvFensLevel.textSize = 10f
            } else {
                tvFensLevel.text = "${it.user.true_love.fans_count}"
                tvFensLevel.textSize = 12f
            }

            // Keeps the profile's gift-wall and honor-medal lists in the gift and honor fields.
            gift = it.user.gift_wall.gift
            honor = it.user.honor_badge.medal

            //礼物墙数据
            tvGiftNum.text = "(" + it.user.gift_wall.have + "/" + it.user.gift_wall.total + ")"

            // Shows the have/total counts in brackets, for example (3/20).
            tvHonorNum.text = "(" + it.user.honor_badge.have + "/" + it.user.honor_badge.total + ")"

            // Identity 2 makes the charm card visible; other identities leave its visibility as it
            // was.
            if (it.user.user.identity == 2) {
                clCharmLevel.visibility = View.VISIBLE
            }

        }


        /**
         * Edits the row at mPosition only when its name contains the mute word, then sets the
         * label and the forbidden flag to the new state.
         */
        private fun updateBanspeek(forbib: Boolean) {
            val item: SettingEntity = mAdapter.getItem(mPosition)
            if (item.name.contains("禁言")) {
                if (forbib) {
                    item.name = "解除禁言"
                } else {
                    item.name = "禁言"
                }
                item.setForbiddenWords(forbib)
            }
            mAdapter.notifyItemChanged(mPosition)
        }

        /**
         * Besides relabeling the matching row, it mirrors the state into mUserInfo.is_black, so
         * mUserInfo must already be set.
         */
        private fun updateBlack(isBlack: Boolean) {
            val item: SettingEntity = mAdapter.getItem(mPosition)

            if (item.name.contains("拉黑")) {
                if (isBlack) {
                    item.name = "取消拉黑"
                    mUserInfo!!.is_black = 1
                } else {
                    mUserInfo!!.is_black = 0
                    item.name = "拉黑"
                }
                item.setBlack(isBlack)
            }
            mAdapter.notifyItemChanged(mPosition)
        }

        /**
         * An argument of 1 gives the black prompt, whose confirm sends payload "3"; any other
         * value gives the unblack prompt, whose confirm sends "4". Both branches set mBlackType so
         * the BLACK_STATUS observer will act. In this file it is called only with 1, from
         * showDiaog.
         */
        private fun showBlackDialog(isBalck: Int) {
            val title = if (isBalck == 1) "拉黑后将不会收到对方发来的消息，可在”设置->黑名单”中解除，是否拉黑?" else "您已拉黑该用户，不可发送，是否取消拉黑"
            val cancel = if (isBalck == 1) "取消" else "保持拉黑"
            val confirm = if (isBalck == 1) "拉黑" else "取消拉黑"
            MessageDialog.MessageDialogBuilder(activity)
                    .setTitle(null as CharSequence?)
                    .setMessage(title)
                    .setCancel(cancel)
                    .setAutoDismiss(true)
                    .setConfirm(confirm)
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            if (isBalck == 1) {
                                CcRouter.addFollow(mUid, FOLLOW_KEY, "3")
                                mBlackType = 1
                            } else {
                                CcRouter.addFollow(mUid, FOLLOW_KEY, "4")
                                mBlackType = 2
                            }
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                        }
                    })
                    .show()
        }

        /**
         * Loads the _s variant of a medal image from honorUrl plus the medal id, with a
         * placeholder and no animation.
         */
        private fun loadHonor(context: Context, item: Long, badgeIv: ImageView) {
            Glide.with(context).load(honorUrl + item + "_s").placeholder(R.mipmap.default_iu).dontAnimate().into(badgeIv)
        }

        /**
         * 播放翻转动画，翻转后切换正反两面的显示
         */
        private fun playFlipAnimation(type: Int, llBack: ConstraintLayout, llFront: ConstraintLayout, ll: ConstraintLayout) {
            if (type == 0) {
                clickCountWealth++
            } else {
                clickCountCharm++
            }
            // The count is captured here so that both listeners use this tap's own value, even if
            // another tap changes the counter before they fire.
            val clickCount = if (type == 0) clickCountWealth else clickCountCharm
            // New animator sets are inflated on every tap, and both target the same card view.
            val mFrontAnim = AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_out) as AnimatorSet
            val mBackAnim = AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_in) as AnimatorSet
            mFrontAnim.setTarget(llBack)
            mBackAnim.setTarget(llBack)
            mFrontAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (clickCount % 2 == 1) {
                        ll.visibility = View.VISIBLE
                        llFront.visibility = View.GONE
                    } else {
                        ll.visibility = View.GONE
                        llFront.visibility = View.VISIBLE
                    }
                    mBackAnim.start()
                }
            })
            mBackAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    val questionView = if (type == 0) ivQuestionWealth else ivQuestionCharm
                    questionView.visibility = if (clickCount % 2 == 1) View.VISIBLE else View.GONE
                }
            })
            mFrontAnim.start()
        }

        //财富等级表跳转
        private fun goUserLevelPage(id: Long) {
            // Builds the wealth-level H5 URL from the current token. When viewing someone else it
            // appends an &uid parameter: id 42 gives a query of token=T&uid=42, while one's own id
            // adds nothing. It returns silently when the user is not logged in.
            val uid = if (!UserUtils.isSelf(id)) {
                "&uid=$id"
            } else {
                ""
            }
            if (!UiUtils.isLoggedIn()) return
            if (AppGlobals.getUser() == null) return
            val url = ApiUrls.H5_URL + "myGrade/wealth?token=${AppGlobals.getUser()!!.token}$uid"
            val bundle = Bundle()
            bundle.putString("title", "财富等级")
            bundle.putString("url", url)

            CcRouter.startAdvertiseActivity(BundleUtils.convert(bundle))

        }

        /**
         * Same as goUserLevelPage but for the charm-level page, and it checks login before
         * building the uid fragment.
         */
        private fun goHostLevelPage(id: Long) {
            if (!UiUtils.isLoggedIn()) return
            if (AppGlobals.getUser() == null) return
            val uid = if (!UserUtils.isSelf(id)) {
                "&uid=$id"
            } else {
                ""
            }
            val url = ApiUrls.H5_URL + "myGrade/charm?token=${AppGlobals.getUser()!!.token}$uid"
            val bundle = Bundle()
            bundle.putString("title", "魅力等级")
            bundle.putString("url", url)

            CcRouter.startAdvertiseActivity(BundleUtils.convert(bundle))

        }

        /**
         * Inverts its argument: true hides tvAtOther and false shows it.
         */
        fun setRewardVisible(visible: Boolean): Builder {
            tvAtOther.visibility = if (visible) View.GONE else View.VISIBLE
            return this
        }
    }

    /**
     * Single callback, called from the backdrop branch of onClick with the builder's dialog.
     */
    interface OnListener {
        fun onCancel(dialog: BaseDialog?)
    }

}
