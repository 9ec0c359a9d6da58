/*
 * Hosts the shared logic of a live room screen: it reads the room from the fragment arguments,
 * fills the room once on the first lazy load, and hooks up chat, red pack, gift, music, share and
 * password views that subclasses provide. Most behaviour is driven by LiveBus channels registered
 * in addObserver; each posted value opens a dialog, updates the header widget or changes shared
 * room state. Room messages arrive on chatChannel, are routed by type through handlerCommonChatMsg
 * and filterChatList into the chat adapter, and a main-looper handler ticks every 500 ms to flush
 * the adapter and either scroll to the end or show an unread-count tip. Subclasses fill in the
 * views and hooks such as handlerChatMsg, jumpOtherRoom and releaseData. finishReleaseData tears
 * everything down once, from either onDestroy or finishFg.
 */
package com.ixsatra.mt.room.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.opensource.svgaplayer.SVGAImageView
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.LiveBus
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.base.EventKeys
import com.ixsatra.mt.common.inline.dp2px
import com.ixsatra.mt.common.umeng.Platform
import com.ixsatra.mt.common.umeng.ShareEntity
import com.ixsatra.mt.common.umeng.ShareUtils
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.CommonEvents
import com.ixsatra.mt.common.utils.UserUtils
import com.ixsatra.mt.common.widget.banner.live.BannerView
import com.ixsatra.mt.common.widget.dialog.MessageDialog
import com.ixsatra.mt.messages.CardiacCeat
import com.ixsatra.mt.messages.EnterRoom
import com.ixsatra.mt.messages.FloatingScreen
import com.ixsatra.mt.messages.Gift
import com.ixsatra.mt.messages.GiftSend
import com.ixsatra.mt.messages.LeaveRoom
import com.ixsatra.mt.messages.MusicPlayNotify
import com.ixsatra.mt.messages.Room2022ValentineDayStreamer
import com.ixsatra.mt.messages.RoomLastChat
import com.ixsatra.mt.messages.RoomSystemMsg
import com.ixsatra.mt.messages.SocketUser
import com.ixsatra.mt.messages.SpeakMsg
import com.ixsatra.mt.messages.SyncUserWallet
import com.ixsatra.mt.messages.User2022ValentineDayMessageTop
import com.ixsatra.mt.messages.UserUpgrade
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.MicInfoEntity
import com.ixsatra.mt.room.model.entity.OpenRedPackArgEntity
import com.ixsatra.mt.room.model.entity.PromptEntity
import com.ixsatra.mt.room.model.entity.RedPackDetailEntity
import com.ixsatra.mt.room.model.entity.RedPackEntity
import com.ixsatra.mt.room.model.entity.RoomInfoEntity
import com.ixsatra.mt.room.model.entity.RoomRedPackEntity
import com.ixsatra.mt.room.model.entity.SwiftMessageEntity
import com.ixsatra.mt.room.model.entity.TruthRedPackEntity
import com.ixsatra.mt.room.model.entity.WelfareRedPackResult
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity
import com.ixsatra.mt.room.model.source.RoomRepository
import com.ixsatra.mt.room.model.source.service.LiveNotificationService
import com.ixsatra.mt.room.ui.callback.RoomLiveManager
import com.ixsatra.mt.room.ui.chat.RoomChatListAdapter
import com.ixsatra.mt.room.ui.dialog.ConfessionContentDialog
import com.ixsatra.mt.room.ui.dialog.RoomInputDialog
import com.ixsatra.mt.room.ui.gift.RoomGiftController
import com.ixsatra.mt.room.ui.gift.GiftManager
import com.ixsatra.mt.room.ui.headview.LiveRoomRunwayHelper
import com.ixsatra.mt.room.ui.headview.OnLineUserDialog
import com.ixsatra.mt.room.ui.headview.RoomChatMoreDialog
import com.ixsatra.mt.room.ui.headview.UserInfoDialog
import com.ixsatra.mt.room.ui.inter.IRoomHeadWidget
import com.ixsatra.mt.room.ui.redpack.OpenRedPackDialog
import com.ixsatra.mt.room.ui.redpack.RedPackDialogFactory
import com.ixsatra.mt.room.ui.redpack.RedPackManager
import com.ixsatra.mt.room.ui.redpack.TruthRedPackDialog
import com.ixsatra.mt.room.ui.redpack.WelfareRedPackDialog
import com.ixsatra.mt.room.ui.roomfooter.MsgShowManagerDialog
import com.ixsatra.mt.room.ui.roomfooter.MusicDialog
import com.ixsatra.mt.room.ui.roomfooter.RoomPasswordDialog
import com.ixsatra.mt.room.ui.marketing.BannerManager as RoomMarketingManager
import com.ixsatra.mt.room.util.EventChannels
import com.ixsatra.mt.room.util.InEffectUtil
import com.ixsatra.mt.room.util.LiveRoomUserUpHelper
import com.ixsatra.mt.room.util.PlayManager
import com.ixsatra.mt.room.util.RoomMessageFactory
import com.ixsatra.mt.room.util.RoomMicHelper
import com.ixsatra.mt.room.util.RoomSvgUtils
import com.ixsatra.mt.room.widget.RecyclerViewAtRecycleView
import com.ixsatra.mt.room.widget.RedPackView

/**
 * Abstract base for room fragments; it also receives red pack load requests from both RedPackView
 * instances through OnRedPackInfoListener.
 */
abstract class LiveContentBaseFragment<V : RoomViewModel?> : AbsLifecycleFragment<V>(),
    RedPackView.OnRedPackInfoListener {

    /**
     * Set from the arguments in getIntentData and set to null in finishReleaseData; many observers
     * below dereference it with !!, so they expect to run only while the room is loaded.
     */
    @JvmField
    protected var mRoomInfo: RoomInfoEntity? = null

    @JvmField
    protected var isBuildRoom = false

    /**
     * Set whenever a message is appended to the chat adapter; the refresh tick only flushes and
     * scrolls when it is true, then clears it.
     */
    @JvmField
    protected var mHasAddMsg = false

    /**
     * Welfare pack view, given red type 1 in setRedPack; shown and hidden together with
     * truthPackView by channel161, and its visibility blocks locking the room.
     */
    @JvmField
    protected var welfarePackView: RedPackView? = null

    /**
     * Truth pack view, given red type 0 in setRedPack; its details come back on channel157.
     */
    @JvmField
    protected var truthPackView: RedPackView? = null

    @JvmField
    protected var roomHeadWidget: IRoomHeadWidget? = null

    @JvmField
    protected var roomChatAdapter: RoomChatListAdapter? = null

    @JvmField
    protected var mChatLv: RecyclerViewAtRecycleView? = null

    /**
     * Filled only by RoomMicHelper.cacheChatMsg for speak messages that carry an emoji with a
     * non-zero type; those messages never reach the chat list directly.
     */
    @JvmField
    protected val chatMsgs: HashMap<Long, List<ChatMsgEntity>> = HashMap()

    @JvmField
    protected var playManager: PlayManager? = null

    @JvmField
    protected var giftManager: GiftManager? = null

    @JvmField
    protected var liveRoomRunwayHelper: LiveRoomRunwayHelper? = null

    @JvmField
    protected var liveRoomUserUpHelper: LiveRoomUserUpHelper? = null

    @JvmField
    protected var viewStubUserUp: ViewStub? = null

    @JvmField
    protected var svgaUserUp: SVGAImageView? = null

    @JvmField
    protected var giftShowManager: RoomGiftController? = null

    @JvmField
    protected var messageTips: TextView? = null

    @JvmField
    protected var tvHeartSeatName: TextView? = null

    @JvmField
    protected var mBvBanner: BannerView? = null

    @JvmField
    protected var marketingManager: RoomMarketingManager? = null

    @JvmField
    protected var mMusicBuilder: MusicDialog.Builder? = null

    @JvmField
    var jumpOtherRid: Long = 0

    @JvmField
    protected var llAwardWord: LinearLayout? = null

    @JvmField
    protected var hlAwardWord: HorizontalScrollView? = null

    @JvmField
    protected var ivHeartZw: SVGAImageView? = null

    @JvmField
    protected var clHeartZw: ConstraintLayout? = null

    @JvmField
    protected var ivLove: ImageView? = null

    @JvmField
    protected var linRightBottomView: ViewGroup? = null

    @JvmField
    protected var tvAwardWord: TextView? = null

    @JvmField
    protected var inEffectUtil: InEffectUtil? = null

    /**
     * Built on the first channel36 event and reused afterwards, so later opens only re-show its
     * dialog.
     */
    private var msgManagerDialog: MsgShowManagerDialog.Builder? = null
    /**
     * Cached password dialog builder; it is dismissed when the password result arrives on the
     * password result channel.
     */
    private var passwordDialog: RoomPasswordDialog.Builder? = null
    /**
     * True while the unread tip is shown and the list has stopped following new messages.
     */
    private var isLock = false
    /**
     * True for 2000 ms after the user taps the unread tip, so the next ticks scroll instead of
     * locking again; cleared by the CANCEL_LOCK message.
     */
    private var forbidLock = false
    /**
     * True only while the tip's exit animation runs; it blocks repeat hides, clicks and label
     * updates.
     */
    private var isHidingLockView = false
    private var unReadCount = 0
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Guards finishReleaseData so the second of onDestroy and finishFg does nothing.
     */
    private var isRelease = false
    /**
     * Unsent draft from channel240, handed back to the input dialog the next time it opens.
     */
    private var tempChatContent = ""
    private var mSwiftMessageEntity: SwiftMessageEntity? = null
    /**
     * Time the chat input page last closed, recorded from channel241 and passed to the input
     * dialog.
     */
    private var closeChatInputPageTime: Long = 0
    /**
     * Makes lazyLoad fill the room only on its first call.
     */
    private var isFistLazy = true
    /**
     * Reused input dialog; channel240 resets it to null so the next chatInput builds a new one.
     */
    private var roomChatBuilder: RoomInputDialog.InputDialog? = null
    /**
     * Last text from channel244; clicking the award strip shows it as a user card.
     */
    private var awardWordContent = ""

    var roomIm = false
    var time: Long = 0
    var count = 0

    /**
     * Runs on the main looper so its messages may touch views; MSG_REFRESH_CHAT drives the
     * recurring chat flush and CANCEL_LOCK ends the forbidLock window.
     */
    @JvmField
    protected val chatMsgHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                CANCEL_LOCK -> forbidLock = false
                MSG_REFRESH_CHAT -> detailRefreshChatMsg()
            }
        }
    }

    /**
     * Lazy, so the activity context is read on the first tap of the unread tip, not at
     * construction.
     */
    private val smoothScroller by lazy {
        object : LinearSmoothScroller(getActivity()) {
            override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
            ): Int {
                // Scrolls so the target item's top meets the list's top: an item whose top is at
                // 1200 px in a list starting at 0 gives dt = 0 - 1200 = -1200.
                return boxStart - viewStart
            }
        }
    }

    /**
     * The room must be passed as a Serializable under key_room_data; if it is absent, data is null
     * and the !! on isBuild throws.
     */
    override fun getIntentData(bundle: Bundle?) {
        super.getIntentData(bundle)
        val data = bundle?.getSerializable("key_room_data") as RoomInfoEntity?
        mRoomInfo = data
        isBuildRoom = data?.isBuild!!
    }

    override fun getLayoutResId(): Int {
        return 0
    }

    /**
     * Fills the room only on the first call; later lazy loads return at once.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        if (!isFistLazy) {
            return
        }
        isFistLazy = false

        // Without room data the fragment shows a toast and closes itself, and nothing else is
        // filled.
        if (mRoomInfo == null) {
            ToastUtils.showShort("房间数据异常!")
            finishFg()
            return
        }

        // flagY is cleared on every first load; flagU and flagW together pick the normal path or
        // the float-view path, each running the common step before the subclass step.
        AppGlobals.flagY = false
        if (!AppGlobals.flagU && !AppGlobals.flagW) {
            fillRoom4NormalCommon()
            fillRoom4Normal()
        } else {
            fillRoom4FloatViewCommon()
            fillRoom4FloatView()
        }
        // An OutOfMemoryError from the common fill is caught and dropped, so the subclass
        // fillRoom4EveryTime still runs.
        try {
            fillRoom4EveryTimeCommon()
        } catch (e: OutOfMemoryError) {
        }
        fillRoom4EveryTime()
    }

    /**
     * Subclasses must assign the view fields such as mChatLv, messageTips and the pack views here,
     * because setRedPack and initChatList read them right after initView calls it.
     */
    protected abstract fun initCommonView()
    protected abstract fun fillRoom4FloatView()
    protected abstract fun fillRoom4Normal()
    protected abstract fun fillRoom4EveryTime()

    /**
     * Order matters: views come first, then red pack setup and the chat list, then the refresh
     * loop starts.
     */
    override fun initView(state: Bundle?) {
        super.initView(state)
        initCommonView()
        setRedPack()
        initChatList()
        // Both the strip and its text open the same award card; fast repeat clicks are ignored.
        llAwardWord?.setOnClickListener {
            if (ClickUtils.isFastClick(it)) {
                return@setOnClickListener
            }
            clickAwardWord()
        }
        tvAwardWord?.setOnClickListener {
            if (ClickUtils.isFastClick(it)) {
                return@setOnClickListener
            }
            clickAwardWord()
        }

        // 每过500毫秒页面刷新一次
        chatMsgHandler.sendEmptyMessageDelayed(MSG_REFRESH_CHAT, REFRESH_CHAT_TAP)

        // Prepares the gift player before any gift message can call addGift or showGift.
        giftManager?.prepare()

        // Posts channel266 a second later only when flagU is off and getCountM is below 3.
        if (!AppGlobals.flagU && AppGlobals.getCountM() < 3) {
            LiveBus
                .getInstance()
                .postDelay(EventChannels.channel266, true, 1000L)
        }
    }

    /**
     * Opened when channel153 reports false; the dialog offers to cancel or go to charge.
     */
    private fun showWalletDialog() {
        MessageDialog.Builder(getActivity())
            .setTitle(null)
            .setMessage(context!!.getString(R.string.room_live_diamond_empty_go_charge))
            .setCancelText(context!!.getString(R.string.common_cancel))
            .setCancelEnabled(true)
            .setConfirmText(context!!.getString(R.string.room_live_charge))
            .setListener(WalletTipsListener())
            .show()
    }

    /**
     * A nested class without inner, so it holds no reference to the fragment; it only dismisses
     * the dialog on cancel.
     */
    private class WalletTipsListener : MessageDialog.OnListener {

        override fun onCancel(dialog: BaseDialog?) {
            dialog?.dismiss()
        }

    }

    /**
     * Needs mRoomInfo set; the room type, rid, module id and the user's mic position decide which
     * functions the more dialog shows.
     */
    private fun showRoomMoreDialog() {
        val b = RoomChatMoreDialog.Builder(getActivity())
        b.updateRoomInfo(mRoomInfo)
        b.initAdapter()
        b.setViewModel(mViewModel)
        val micPosition = RoomMicHelper.getMicPosition(context)
        val isJointMic = RoomMicHelper.isMicOccupied()
        val isInviteMic = RoomMicHelper.isMicOccupied()

        b.setFuncUi(
            isJointMic,
            isInviteMic,
            mRoomInfo!!.room_type,
            mRoomInfo!!.rid,
            mRoomInfo!!.roomModId,
            micPosition
        )
        b.show()
    }

    /**
     * An empty activity2 list hides the heart icon; a non-empty list shows it and sends room start
     * only if some entry has the matching v_type, otherwise visibility is left as it was.
     */
    private fun updateLoveViewVisible() {
        if (mRoomInfo?.activity2.isNullOrEmpty()) {
            ivLove?.visibility = View.GONE
            return
        }
        val banner = mRoomInfo?.activity2!!
        if (banner.any { "2022_valentine_day" == it.v_type }) {
            ivLove?.visibility = View.VISIBLE
            mViewModel?.sendRoomStart()
        }
    }

    /**
     * Shows the stored award text as a user card with no user attached, then hides the strip until
     * channel244 shows it again.
     */
    private fun clickAwardWord() {
        mViewModel!!.showUserCard(awardWordContent, "", null)
        llAwardWord?.visibility = View.GONE
    }

    /**
     * Default false, so the user info dialog hides reward and anchor options unless a subclass
     * overrides this.
     */
    protected open fun isDstAnchor(uid: Long): Boolean {
        return false
    }

    /**
     * Asks for the heart with channel172 as the reply channel; that observer starts the
     * notification service and stores the pending key.
     */
    private fun fillRoom4NormalCommon() {
        mViewModel?.chooseHeart(EventChannels.channel172)
    }

    private fun fillRoom4FloatViewCommon() {
    }

    /**
     * Runs on both load paths; the mic lock field reply comes back on channel238, where it is kept
     * as mSwiftMessageEntity for the input dialog.
     */
    private fun fillRoom4EveryTimeCommon() {
        if (mRoomInfo != null) {
            mViewModel?.sendRoomPolicy(mRoomInfo!!.rid)
            mViewModel?.sendHeart(EventChannels.channel_netChannel)
            mViewModel?.sendRoomRank(mRoomInfo!!.rid)
            roomHeadWidget?.updateRoomInfo(mRoomInfo!!)

            // A new marketing manager is built from the room's activity list each time this runs
            // and shown in mBvBanner.
            marketingManager = RoomMarketingManager(mRoomInfo!!.activity, mBvBanner, context, mRoomInfo)
            marketingManager?.show()

            mViewModel?.sendMicLockField(EventChannels.channel238)
        }
    }

    /**
     * 初始化红包布局
     */
    private fun setRedPack() {
        // Type 1 is welfare and type 0 is truth; with this fragment as listener, each view's load
        // request comes back through onWelfareRedPack or onTruthRedPack.
        welfarePackView?.setRedType(1)
        truthPackView?.setRedType(0)
        welfarePackView?.setOnLoadRedPackInfoListener(this)
        truthPackView?.setOnLoadRedPackInfoListener(this)
    }

    /**
     * 初始化消息列表
     */
    private fun initChatList() {
        // stackFromEnd keeps a short chat pinned to the bottom of the list.
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        layoutManager?.stackFromEnd = true
        // Needs mRoomInfo, so initView must run only after getIntentData has stored the room.
        val adapter = RoomChatListAdapter(context, mRoomInfo!!.rid)
        roomChatAdapter = adapter
        mChatLv?.let { chatList ->
            chatList.adapter = adapter
            chatList.layoutManager = layoutManager
            // No item animator, so flushes and inserts redraw without animating.
            chatList.itemAnimator = null
            chatList.overScrollMode = View.OVER_SCROLL_NEVER
            // While the tip is shown, scrolling by hand to the last item hides it, exactly as
            // tapping it does.
            chatList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val index = layoutManager?.findLastVisibleItemPosition()
                    if (isLock) {
                        val last = layoutManager?.itemCount!! - 1
                        if (index != null && index == last && !isHidingLockView) {
                            hideLockView()
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
    }

    /**
     * 初始化订阅器
     */
    override fun addObserver() {
        // Every subscription is tied to this fragment's lifecycle, so events are delivered only
        // while it is active.
        registerSubscriber(EventChannels.channel244, String::class.java).observe(this,
            Observer<String?> { content ->
                if (content != null) {
                    // A null value still shows the strip, with the previous text.
                    awardWordContent = content
                    tvAwardWord?.text = content
                }
                llAwardWord?.visibility = View.VISIBLE
            })
        registerSubscriber(EventChannels.channel241, Boolean::class.java).observe(this,
            Observer<Boolean> { closeChatInputPageTime = System.currentTimeMillis() })
        // Null values are ignored, so the last quick message entity is kept.
        registerSubscriber(EventChannels.channel238, SwiftMessageEntity::class.java).observe(this,
            Observer<SwiftMessageEntity?> { swiftMessageEntity ->
                if (swiftMessageEntity != null) {
                    mSwiftMessageEntity = swiftMessageEntity
                }
            })
        // Drops the cached input dialog, so the next open gets a fresh one with this draft.
        registerSubscriber(EventChannels.channel240, String::class.java).observe(this,
            Observer<String?> { content ->
                if (content != null) {
                    tempChatContent = content
                }
                roomChatBuilder = null
            })

        // Starts the notification service and stores the prompt as JSON in pendingKey; it is sent
        // as the room flag later, when a system message of type -11 arrives.
        registerSubscriber(EventChannels.channel172, PromptEntity::class.java).observe(this,
            Observer<PromptEntity?> { entity ->
                startLiveService()
                if (entity != null) {
                    mViewModel?.pendingKey = GsonUtils.toJson(entity)
                }
            })

        // Only a true value calls the subclass hook.
        registerSubscriber(EventChannels.channel111, Boolean::class.java).observe(this,
            Observer<Boolean> {
                if (it) {
                    liveNotificationServiceCreated()
                }
            })
        // Null hides both pack views; otherwise the data goes to RedPackManager first, so refresh
        // reads the new state, then the heart icon is moved.
        registerSubscriber(EventChannels.channel161, RoomRedPackEntity::class.java).observe(this,
            Observer<RoomRedPackEntity?> { res ->
                if (res == null) {
                    welfarePackView?.visibility = View.GONE
                    truthPackView?.visibility = View.GONE
                } else {
                    welfarePackView?.visibility = View.VISIBLE
                    truthPackView?.visibility = View.VISIBLE
                    RedPackManager.getInstance().setRoomRedPack(res)
                    welfarePackView?.refresh()
                    truthPackView?.refresh()
                    reSetLoveIconLocation()
                }
            })

        // Welfare details requested with channel160 are handed to the welfare view.
        registerSubscriber(EventChannels.channel160, RedPackDetailEntity::class.java).observe(this,
            Observer<RedPackDetailEntity> { entity ->
                welfarePackView?.setRedPack(entity.info)
            })
        // Truth details requested with channel157 are handed to the truth view.
        registerSubscriber(EventChannels.channel157, RedPackDetailEntity::class.java).observe(this,
            Observer<RedPackDetailEntity> { entity ->
                truthPackView?.setRedPack(entity.info)
            })
        // A welfare result moves the welfare view to its next pack; channel156 does the same for
        // the truth view.
        registerSubscriber(EventChannels.channel155, WelfareRedPackResult::class.java).observe(this,
            Observer<WelfareRedPackResult?> { welfarePackView?.showNextWelfare() })
        registerSubscriber(EventChannels.channel156, WelfareRedPackResult::class.java).observe(this,
            Observer<WelfareRedPackResult?> { truthPackView?.showNextTruth() })

        // Reloads the room policy whenever channel162 fires, if the room is still loaded.
        registerSubscriber(EventChannels.channel162, Boolean::class.java).observe(this,
            Observer<Boolean> {
                mRoomInfo?.let { roomInfo ->
                    mViewModel?.sendRoomPolicy(roomInfo.rid)
                }
            })
        // Ignored once the room has been released.
        registerSubscriber(EventChannels.channel149, Boolean::class.java).observe(this,
            Observer<Boolean> {
                if (mRoomInfo == null) {
                    return@Observer
                }
                RedPackDialogFactory.show(getActivity())
            })
        // Each event builds a new builder; if the builder already holds a dialog it is shown,
        // otherwise show() creates one. The open and truth handlers below follow the same pattern.
        registerSubscriber(EventChannels.channel148, RedPackEntity.DataBean::class.java).observe(this,
            Observer<RedPackEntity.DataBean> { data ->
                val dialog = WelfareRedPackDialog.Builder(getActivity())
                dialog.setRoomViewMode(mViewModel)
                dialog.setRedPack(data)

                if (dialog.dialog != null) {
                    dialog.dialog.show()
                } else {
                    dialog.show()
                }
            })
        registerSubscriber(EventChannels.channel150, OpenRedPackArgEntity::class.java).observe(this,
            Observer<OpenRedPackArgEntity> { entity ->
                val dialog = OpenRedPackDialog.Builder(getActivity())
                dialog.setRoomViewMode(mViewModel)
                dialog.setEntity(entity)

                if (dialog.dialog != null) {
                    dialog.dialog.show()
                } else {
                    dialog.show()
                }
            })
        registerSubscriber(EventChannels.channel152, TruthRedPackEntity::class.java).observe(this,
            Observer<TruthRedPackEntity> { truthRedPackEntity ->
                val dialog = TruthRedPackDialog.Builder(getActivity())
                dialog.setRoomViewMode(mViewModel)
                dialog.setEntity(truthRedPackEntity)

                if (dialog.dialog != null) {
                    dialog.dialog.show()
                } else {
                    dialog.show()
                }
            })

        // Both channels switch room through the subclass; the string form must parse as a decimal
        // Long, or toLong throws.
        registerSubscriber(EventChannels.channel163, Long::class.java).observe(this,
            Observer<Long> { rid -> jumpOtherRoom(rid) })
        registerSubscriber(EventKeys.eventKeyF, String::class.java).observe(this,
            Observer<String> { rid ->
                if (!TextUtils.isEmpty(rid)) {
                    jumpOtherRoom(rid.toLong())
                }
            })
        // Three routes: the listed types go only to the subclass handler, type 60001 only to the
        // common handler, and any other type goes to both, common first, only if filterMessage
        // accepts it. flagT is cleared only on that last route.
        registerSubscriber(EventChannels.chatChannel, ChatMsgEntity::class.java).observe(this,
            Observer<ChatMsgEntity> { chatMsgEntity ->
                if (chatMsgEntity.type == 50001 || chatMsgEntity.type == 50002 || chatMsgEntity.type == 50003
                    || chatMsgEntity.type == 50004 || chatMsgEntity.type == 40002 || chatMsgEntity.type == 70001
                    || chatMsgEntity.type == 80000 || chatMsgEntity.type == 90001
                ) {
                    handlerChatMsg(chatMsgEntity)
                    return@Observer
                }
                if (chatMsgEntity.type == 60001) {
                    handlerCommonChatMsg(chatMsgEntity)
                    return@Observer
                }
                if (RoomMessageFactory.filterMessage(chatMsgEntity)) {
                    handlerCommonChatMsg(chatMsgEntity)
                    handlerChatMsg(chatMsgEntity)
                }
                AppGlobals.flagT = false
            })

        // Resets the gift player when channel190 fires.
        registerSubscriber(EventChannels.channel190, Boolean::class.java).observe(this,
            Observer<Boolean> { giftManager?.reset() })
        // A Boolean event opens the chat input empty; channel26 opens it with preset text.
        registerSubscriber(EventChannels.channel25, Boolean::class.java).observe(this,
            Observer<Boolean> { showPublicChatDialog("") })
        registerSubscriber(EventChannels.channel26, String::class.java).observe(this,
            Observer<String> { content -> showPublicChatDialog(content) })
        // Opens the gift panel aimed at the mic user described in the event, on the given tab.
        registerSubscriber(EventChannels.channel42, MicInfoEntity::class.java).observe(this,
            Observer<MicInfoEntity> { micInfo ->
                giftShowManager?.showGiftWithTab(
                    micInfo.uid,
                    micInfo.nickname, micInfo.headimage, micInfo.micId, micInfo.isUserInfo,
                    micInfo.stealth, micInfo.showTabId
                )
            })
        // In multi-mic rooms the panel opens with no target only once gift pages are loaded and
        // non-empty; a page count of 0 or no pages gives a toast. Other rooms target the owner.
        // setDialogEnabled applies in both cases.
        registerSubscriber(EventChannels.channel27, Boolean::class.java).observe(this,
            Observer<Boolean> { showGift ->
                mRoomInfo?.let {
                    if (RoomMicHelper.isMultiMicRoom(it.room_type)) {
                        if (giftShowManager?.getGiftPages() != null) {
                            val size = giftShowManager?.getGiftPages()?.size
                            if (size == null || size != 0) {
                                giftShowManager?.showGiftDialog(-1L, "", "", -1, true)
                            } else {
                                ToastUtils.showShort("礼物资源加载中，请稍后再试")
                            }
                        } else {
                            ToastUtils.showShort("礼物资源加载中，请稍后再试")
                        }
                    } else {
                        giftShowManager?.showGiftDialog(
                            it.owner, it.ownerInfo.nickname,
                            it.ownerInfo.headimage, 0, false
                        )
                    }
                    giftShowManager?.setDialogEnabled(showGift)
                }
            })
        // The user card gets anchor and reward flags from isDstAnchor for that uid.
        registerSubscriber(EventChannels.channel55, Long::class.java).observe(this,
            Observer<Long> { uid ->
                UserInfoDialog.Builder(getActivity()!!)
                    .setViewModel2(mViewModel)
                    .updateRoomEntity(mRoomInfo)
                    .getUserInfo(uid, mRoomInfo?.rid.toString())
                    .setIsDstAnchor(isDstAnchor(uid))
                    .setRewardVisible(isDstAnchor(uid))
                    .setListener(object : UserInfoDialog.OnListener {
                        override fun onCancel(dialog: BaseDialog?) {
                            dialog?.dismiss()
                        }
                    })
                    .show()
            })
        registerSubscriber(EventChannels.channel46, Boolean::class.java).observe(this,
            Observer<Boolean> {
                val oline = OnLineUserDialog.Builder(getActivity())
                oline.setViewModel(mViewModel)
                oline.updateRoomInfo(mRoomInfo)
                oline.show()
            })
        // The music dialog is built once and then re-shown; the list and play state reload on
        // every open.
        registerSubscriber(EventChannels.channel30, Boolean::class.java).observe(this,
            Observer<Boolean> {
                if (mMusicBuilder == null) {
                    mMusicBuilder = MusicDialog.Builder(getActivity())
                    mMusicBuilder?.show()
                } else {
                    mMusicBuilder?.dialog?.show()
                }
                mMusicBuilder?.loadMusicList()
                mMusicBuilder?.updatePlayState()
            })
        registerSubscriber(EventChannels.channel132, Boolean::class.java).observe(this,
            Observer<Boolean> {
                marketingManager?.refresh()
            })
        registerSubscriber(EventChannels.channel37, Boolean::class.java).observe(this,
            Observer<Boolean> {
                // Needs the room still loaded for its rid.
                RoomPageLauncher.start(getActivity(), mRoomInfo!!.rid)
            })
        // The share uses short_rid when positive, else the full rid; for example short_rid 0 falls
        // back to rid. The result comes back on uiKey1.
        registerSubscriber(EventChannels.channel45, Platform::class.java).observe(this,
            Observer<Platform> { platform ->
                var rid = mRoomInfo!!.short_rid
                if (rid <= 0) {
                    rid = mRoomInfo!!.rid
                }
                val share: ShareEntity? = mRoomInfo?.share
                share?.rid = rid
                if (share != null) {
                    share.roomTitle = mRoomInfo!!.topic_title
                }
                ShareUtils.share(
                    getActivity(),
                    share,
                    platform,
                    CommonEvents.uiKey1
                )
            })
        // Only a successful share is reported to the server; a toast follows either way.
        registerSubscriber(CommonEvents.uiKey1, Boolean::class.java).observe(this,
            Observer<Boolean> { isShare ->
                if (isShare) {
                    mViewModel?.reportShare(mRoomInfo!!.rid.toString())
                }
                ToastUtils.showShort(if (isShare) "分享成功" else "分享失败，请重试")
            })
        // Sends a follow request for the room; the result arrives on channel94.
        registerSubscriber(EventChannels.channel47, Long::class.java).observe(this,
            Observer<Long> {
                mViewModel?.requestFollow(EventChannels.channel94, mRoomInfo!!.rid, 1)
            })
        // 1 marks the current user as following and any other value as not; the header refreshes
        // and channel223 is posted.
        registerSubscriber(EventChannels.channel94, Int::class.java).observe(this,
            Observer<Int> {
                if (1 == it) {
                    AppGlobals.getUser()!!.is_follow = 1
                } else {
                    AppGlobals.getUser()!!.is_follow = 0
                }
                roomHeadWidget?.updateFollowUI()
                LiveBus
                    .getInstance()
                    .post(EventChannels.channel223, true)
            })
        // Sets the follow flag straight from a Boolean, without posting channel223.
        registerSubscriber(EventChannels.channel98, Boolean::class.java).observe(this,
            Observer<Boolean> {
                AppGlobals.getUser()!!.is_follow = if (it) 1 else 0
                roomHeadWidget?.updateFollowUI()
            })
        registerSubscriber(EventChannels.channel113, Boolean::class.java).observe(this,
            Observer<Boolean> { showRoomMoreDialog() })
        // Needs mRoomInfo for its chat type the first time; later events re-show the cached
        // dialog.
        registerSubscriber(EventChannels.channel36, Boolean::class.java).observe(this,
            Observer<Boolean> {
                if (msgManagerDialog == null) {
                    msgManagerDialog = MsgShowManagerDialog.Builder(getActivity(), mRoomInfo!!.chat_type)
                    msgManagerDialog?.show()
                } else {
                    msgManagerDialog?.dialog?.show()
                }
            })
        registerSubscriber(EventChannels.OPEN_ROOM_LOCK, Boolean::class.java).observe(this,
            Observer<Boolean> {
                // The builder is cached, but the listener is set again on each open, so the newest
                // callback wins.
                val builder = passwordDialog ?: RoomPasswordDialog.Builder(getActivity()).also { passwordDialog = it }
                if (builder.dialog == null) builder.show() else builder.dialog.show()
                builder.setListener(object : RoomPasswordDialog.OnPasswordListener {
                    override fun onCancel(baseDialog: BaseDialog) {}

                    // A non-zero resetFlag sends action 2 with an empty password; otherwise action
                    // 1 sends the typed password, unless either pack view is visible.
                    override fun onConfirm(baseDialog: BaseDialog, password: String, resetFlag: Int) {
                        // Locking (action 1) waits while a red pack is unclaimed; unlocking is action 2.
                        if (resetFlag != 0) {
                            mViewModel?.setRoomPassword(mRoomInfo!!.rid.toString(), "", 2)
                        } else if (welfarePackView?.visibility == View.VISIBLE || truthPackView?.visibility == View.VISIBLE) {
                            ToastUtils.showShort("当前存在未领取红包，暂不能锁厅")
                        } else {
                            mViewModel?.setRoomPassword(mRoomInfo!!.rid.toString(), password, 1)
                        }
                    }
                })
            })
        // Uses the boxed Int type so a null can arrive and be skipped; any other value closes the
        // password dialog, and 1 or 2 picks the toast.
        registerSubscriber("bux_v1/room/buxPassword", Int::class.javaObjectType).observe(this,
            Observer<Int?> { signal ->
                if (signal == null) return@Observer
                passwordDialog?.dialog?.dismiss()
                if (signal == 1) ToastUtils.showShort("房间密码设置成功") else if (signal == 2) ToastUtils.showShort("房间密码已取消")
            })
        // Updates the server and the shared room info held by RoomLiveManager, which must exist.
        registerSubscriber(EventChannels.channel61, Int::class.java).observe(this,
            Observer<Int> { chatType ->
                mViewModel?.updateChatType(mRoomInfo!!.rid.toString(), chatType)
                RoomLiveManager.getInstance()!!.getRoomInfo()!!.chat_type = chatType
            })
        // The song name goes to the header, the server and shared room info, and is saved under
        // the current user's uid.
        registerSubscriber(EventChannels.channel31, String::class.java).observe(this,
            Observer<String> {
                roomHeadWidget?.updateMusicViewUI(it)
                mViewModel?.updateMusicName(mRoomInfo!!.rid, it)
                RoomLiveManager.getInstance()?.getRoomInfo()?.music_name = it
                RoomRepository.getInstance().saveMusicName(AppGlobals.getUser()!!.uid, it)
            })
        // Shows the welcome text as a card for the socket user.
        registerSubscriber(EventChannels.channel134, SocketUser::class.java).observe(this,
            Observer<SocketUser?> {
                val text = getString(R.string.tips_welcome_in_room)
                val userEntity = RoomMessageFactory.toUserEntity(it)
                mViewModel?.showUserCard(text, "", userEntity)
            })
        registerSubscriber(EventChannels.channel153, Boolean::class.java).observe(this,
            Observer<Boolean> {
                if (!it) {
                    showWalletDialog()
                }
            })
        // Builds a GiftSend holding only the gift id and resource type 2 and plays it through the
        // gift player.
        registerSubscriber(CommonEvents.key131, Long::class.java).observe(this,
            Observer<Long> {
                val gift = Gift
                    .newBuilder()
                    .setGid(it)
                    .setResType(2)
                    .build()
                val giftSend = GiftSend
                    .newBuilder()
                    .setGift(gift)
                    .build()
                giftManager?.prepare()
                giftManager?.showGift(giftSend)
            })
        // Calls showGift with null after preparing the player.
        registerSubscriber(CommonEvents.key132, Long::class.java).observe(this,
            Observer<Long> {
                giftManager?.prepare()
                giftManager?.showGift(null)
            })
    }

    /**
     * Passes the room cover so the service can show it; starting does nothing if the fragment has
     * no activity.
     */
    private fun startLiveService() {
        val intent = Intent(getActivity(), LiveNotificationService::class.java)
        intent.putExtra("room_cover", mRoomInfo?.cover)
        getActivity()?.startService(intent)
    }

    /**
     * 消息类型的分流
     *
     * @param chatMsg 房间消息
     */
    private fun handlerCommonChatMsg(chatMsg: ChatMsgEntity) {
        // filterChatList runs first, so the list entry exists before the type-specific side
        // effects below.
        filterChatList(chatMsg)
        when (chatMsg.type) {
            -101 -> detailMusicNotify(chatMsg)
            // The music the user plays stops when the user leaves the mic.
            11 -> if (UserUtils.isSelf((chatMsg.pbBody as com.ixsatra.mt.messages.HangUpMic).uid) && RoomState.getInstance().musicPlaying) stopMusicPlay(true)
            -99 -> detailPublicChatTip(chatMsg)
            25 -> detailLiveRoomRunway(chatMsg, 0)
            29 -> detailUserUp(chatMsg)
            // Reloads the room policy; needs the room still loaded.
            32 -> mViewModel?.sendRoomPolicy(mRoomInfo?.rid!!)
            36 -> detailConfessionFloat(chatMsg)
            64 -> roomChatHistory(chatMsg)
            60001 -> updateHeartSeat(chatMsg)
            80001 -> detailLiveRoomRunway(chatMsg, 1)
            200005 -> showConfessionDialog(chatMsg)
            1 -> detailEnterRoomMsg(chatMsg)
            2 -> detailUserLeaveRoom(chatMsg)
            20 -> detailUpdateWallet(chatMsg)
            21 -> detailGiftSendCommon(chatMsg)
        }
    }

    /**
     * Status 0 hides the heart seat and any other value shows it; the avatar is still loaded
     * either way.
     */
    private fun updateHeartSeat(chatMsg: ChatMsgEntity) {
        val data = chatMsg.pbBody as CardiacCeat
        if (data.status == 0L) {
            clHeartZw?.visibility = View.GONE
        } else {
            clHeartZw?.visibility = View.VISIBLE
        }
        // The URL asks for a 50 dp square: at density 3 that is w/150/h/150.
        RoomSvgUtils.loadImage(
            ivHeartZw,
            context,
            data.headimage + "?imageView2/1/w/" + SizeUtils.dp2px(50.0f) + "/h/" + SizeUtils.dp2px(50.0f),
            0
        )
        // The click listener is set again on each message and posts the current rid on key179.
        ivHeartZw?.setOnClickListener {
            LiveBus
                .getInstance()
                .post(CommonEvents.key179, mRoomInfo?.rid)
        }
    }

    /**
     * Shows the heart icon if it exists and is not visible; a null ivLove makes the check null,
     * not false, so nothing happens.
     */
    private fun detailConfessionFloat(chatMsg: ChatMsgEntity) {
        val streamer = chatMsg.pbBody as Room2022ValentineDayStreamer
        if (ivLove?.let { it.visibility == View.VISIBLE } == false) {
            ivLove?.visibility = View.VISIBLE
        }
    }

    /**
     * Waits for layout, then 200 ms more, so linRightBottomView has its final top; for example top
     * 1500, status bar 72 and 30 dp = 90 px at density 3 give a top margin of 1338.
     */
    private fun reSetLoveIconLocation() {
        linRightBottomView?.post {
            ivLove?.postDelayed({
                ivLove?.let { loveImage ->
                    val layoutParams = loveImage.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin =
                        linRightBottomView!!.top - statusHeight - dp2px(30)
                    // Visibility is also rechecked here, once the red pack info has arrived.
                    updateLoveViewVisible()
                    loveImage.layoutParams = layoutParams
                }
            }, 200L)
        }
    }

    /**
     * Opens a confession dialog for the message id and asks it to fetch random content.
     */
    private fun showConfessionDialog(chatMsg: ChatMsgEntity) {
        val messageTop = chatMsg.pbBody as User2022ValentineDayMessageTop
        val confessionDialog = ConfessionContentDialog.Builder(activity)
        confessionDialog.setConfessionId(messageTop.id)
        confessionDialog.setRoomViewMode(mViewModel)
        confessionDialog.getRandomConfessionContent()
        confessionDialog.show()
    }

    /**
     * The header always shows the song name; a non-empty name that RoomState says another user
     * played stops local playback but keeps the music view.
     */
    private fun detailMusicNotify(chatMsg: ChatMsgEntity) {
        val notify = chatMsg.pbBody as MusicPlayNotify
        roomHeadWidget?.updateMusicViewUI(notify.songName)
        if (!TextUtils.isEmpty(notify.songName) && RoomState.getInstance().isMusicPlayedByOther(notify)) {
            stopMusicPlay(false)
        }
    }

    /**
     * Only system message type -11 sends the stored pendingKey as the room flag, and only when it
     * is non-empty.
     */
    private fun detailPublicChatTip(chatMsg: ChatMsgEntity) {
        if ((chatMsg.pbBody as RoomSystemMsg).type == -11) {
            if (!TextUtils.isEmpty(mViewModel?.pendingKey)) {
                mViewModel?.setRoomFlag(mViewModel?.pendingKey)
            }
        }
    }

    /**
     * Applies balances only for the current user and only when RoomMicHelper accepts the
     * timestamp, so older syncs do not overwrite newer ones.
     */
    private fun detailUpdateWallet(chatMsg: ChatMsgEntity) {
        val syncUserWallet = chatMsg.pbBody as SyncUserWallet
        if (!UserUtils.isSelf(syncUserWallet.uid)) {
            return
        }
        if (!RoomMicHelper.isValidTimestamp(syncUserWallet.timestamp)) {
            return
        }
        AppGlobals.updateAccountMoney(syncUserWallet.money, syncUserWallet.tokencoin)
        giftShowManager?.updateBalance(syncUserWallet.money, syncUserWallet.tokencoin)
    }

    /**
     * The current user's own leave is ignored; for others the count and avatar list are updated.
     */
    private fun detailUserLeaveRoom(chatMsg: ChatMsgEntity) {
        val leaveRoom = chatMsg.pbBody as LeaveRoom
        if (UserUtils.isSelf(leaveRoom.uid)) {
            return
        }
        roomHeadWidget?.updateOnLineNumberUI(leaveRoom.vNum)
        roomHeadWidget?.leaveLiveRoom(leaveRoom.uid)
        mRoomInfo?.user_count = leaveRoom.vNum
    }

    /**
     * Type 1 updates the current user's wealth level and type 2 the credit level; the upgrade
     * effect plays for any user.
     */
    private fun detailUserUp(chatMsg: ChatMsgEntity) {
        val upgrade = chatMsg.pbBody as UserUpgrade
        if (UserUtils.isSelf(upgrade.uid)) {
            if (upgrade.type == 1) {
                AppGlobals.getUser()?.wealth_level = upgrade.wealthLevel
            }
            if (upgrade.type == 2) {
                AppGlobals.getUser()?.credit_level = upgrade.creditLevel
            }
        }
        initUserUpEffectSVGA(upgrade)
        liveRoomUserUpHelper?.onUserUpgrade(upgrade)
    }

    protected abstract fun initUserUpEffectSVGA(msg: UserUpgrade)

    /**
     * Shows the floating screen body on the runway; types 25 and 80001 both arrive here.
     */
    private fun detailLiveRoomRunway(chatMsg: ChatMsgEntity, type: Int) {
        liveRoomRunwayHelper?.showGfitRunway(chatMsg.pbBody as FloatingScreen)
    }

    /**
     * 处理礼物消息
     * @param chatMsg
     */
    private fun detailGiftSendCommon(chatMsg: ChatMsgEntity) {
        val giftSend = chatMsg.pbBody as GiftSend
        // The room heat is updated for every gift. The gift animation is queued only when specialEffectsState
        // is non-zero.
        roomHeadWidget?.updateHeatUI(giftSend.room.hot.toString())
        mRoomInfo?.hot = giftSend.room.hot
        if (AppGlobals.specialEffectsState == 0) {
            return
        }
        giftManager?.addGift(giftSend)
    }

    /**
     * 处理房间历史消息
     * @param chatMsg
     */
    private fun roomChatHistory(chatMsg: ChatMsgEntity) {
        // Each history item is wrapped as a type -33 entry, flushed and scrolled one by one; any
        // exception, such as a non-SpeakMsg item, stops the loop and keeps the items already
        // added.
        val roomLastChat = chatMsg.pbBody as RoomLastChat
        try {
            val size = roomLastChat.chatListList.size
            for (i in 0 until size) {
                val speakMessage = roomLastChat.chatListList[i] as SpeakMsg
                val c = ChatMsgEntity()
                c.setType(-33)
                c.setPbBody(speakMessage)
                roomChatAdapter?.addMsg(c)
                roomChatAdapter?.flush()
                mChatLv?.smoothScrollToPosition(roomChatAdapter?.itemCount?.minus(1) ?: 0)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only types that RoomMessageFactory treats as chat reach the list; gift type 16 is dropped
     * while gift chat mode is on.
     */
    private fun filterChatList(chatMsg: ChatMsgEntity) {
        if (RoomMessageFactory.isChatType(chatMsg.type)) {
            when (chatMsg.type) {
                -99 -> buildChatStatusListData(chatMsg)
                -33, 19 -> buildChatLocalListData(chatMsg)
                1 -> buildEnterRoomChatListData(chatMsg)
                else -> {
                    if (chatMsg.type == 16 && RoomMicHelper.isGiftChatMode()) {
                        return
                    }
                    mHasAddMsg = true
                    roomChatAdapter?.addMsg(chatMsg)
                }
            }
        }
    }

    /**
     * Header counts and avatars update for everyone; the current user's own entry also copies its
     * love, identity, follow, ban and manager fields onto the global user.
     */
    private fun detailEnterRoomMsg(chatMsg: ChatMsgEntity) {
        LogUtils.error("-------enter-----------1---")
        val enterRoom = chatMsg.pbBody as EnterRoom
        roomHeadWidget?.updateOnLineUserUI(
            enterRoom.uid,
            enterRoom.avatar, enterRoom.idx
        )
        roomHeadWidget?.updateOnLineNumberUI(enterRoom.vNum)
        mRoomInfo?.user_count = enterRoom.vNum
        if (UserUtils.isSelf(enterRoom.uid)) {
            AppGlobals.getUser()?.let { user ->
                user.true_love_brage = enterRoom.trueLoveName
                user.truelove_level = enterRoom.trueLoveLevel
                user.identity = enterRoom.identity
                user.is_follow = enterRoom.isFollow
                LogUtils.info("RoomHeadWidget", enterRoom.isFollow.toString() + "进房")
                user.is_truelove = enterRoom.isTrueLove
                user.is_banspeek = enterRoom.isBan
                user.is_new_user = enterRoom.isNew
                user.rid = mRoomInfo?.rid!!
                user.is_manager = enterRoom.isManager
                user.user_badge = enterRoom.badgeList
                // Multi-mic rooms refresh the follow area from the global follow info; others
                // redraw the follow button.
                if (RoomMicHelper.isMultiMicRoom(mRoomInfo!!.room_type)) {
                    roomHeadWidget?.detailFollowRes(AppGlobals.getFollowInfo())
                } else {
                    roomHeadWidget?.updateFollowUI()
                }
            }
        }
    }

    /**
     * 进房消息，repeat 为 1 时只刷新列表
     *
     * @param chatMsg
     */
    private fun buildEnterRoomChatListData(chatMsg: ChatMsgEntity) {
        // A repeat of 1 only redraws existing rows. In rooms with chat_type 1, new entries use
        // insertMsg instead of addMsg.
        if ((chatMsg.pbBody as EnterRoom).repeat == 1) {
            roomChatAdapter?.notifyDataSetChanged()
            return
        }
        mHasAddMsg = true
        if (mRoomInfo != null) {
            val chatType = mRoomInfo?.chat_type
            if (chatType != null && chatType == 1) {
                roomChatAdapter?.insertMsg(chatMsg)
                return
            }
        }
        roomChatAdapter?.addMsg(chatMsg)
    }

    /**
     * 处理文字消息
     *
     * @param chatMsg
     */
    private fun buildChatLocalListData(chatMsg: ChatMsgEntity) {
        // Emoji messages never reach the list: non-zero emoji types are cached in chatMsgs and
        // type 0 is dropped. Plain text is flushed and scrolled at once instead of waiting for the
        // tick.
        val speakMessage = chatMsg.pbBody as SpeakMsg
        if (speakMessage.hasEmoj()) {
            if (speakMessage.emoj.type != 0) {
                RoomMicHelper.cacheChatMsg(chatMsgs, chatMsg)
            }
            return
        }
        mHasAddMsg = true
        roomChatAdapter?.let {
            it.addMsg(chatMsg)
            it.flush()
            if (it.itemCount > 0) {
                mChatLv?.smoothScrollToPosition(it.itemCount - 1)
            }
        }
    }

    private fun buildChatGiftListData(chatMsg: ChatMsgEntity) {
        if (!RoomMicHelper.isGiftChatMode()) {
            return
        }
        mHasAddMsg = true
        roomChatAdapter?.let {
            it.addMsg(chatMsg)
            it.flush()
            if (it.itemCount > 0) {
                mChatLv?.smoothScrollToPosition(it.itemCount - 1)
            }
        }
    }

    /**
     * 文字系统通知
     */
    private fun buildChatStatusListData(chatMsg: ChatMsgEntity) {
        // Empty system text is skipped; others are flushed at once without setting mHasAddMsg.
        if (TextUtils.isEmpty((chatMsg.pbBody as RoomSystemMsg).content)) {
            return
        }
        roomChatAdapter?.addMsg(chatMsg)
        roomChatAdapter?.flush()
    }

    /**
     * With 50 items and item 40 the last visible, 40 <= 50 - 8 locks the list and shows the tip;
     * with item 45 visible it scrolls to the end. In lock mode each tick with new messages, not
     * each message, adds one to the count.
     */
    private fun detailRefreshChatMsg() {
        if (mHasAddMsg && getActivity() != null) {
            if (!getActivity()?.isFinishing!!) {
                if (roomChatAdapter != null) {
                    if (isLock) {
                        roomChatAdapter?.flush()
                        updateLockView()
                    } else {
                        val end = layoutManager?.findLastVisibleItemPosition()!!
                        if (end <= roomChatAdapter?.itemCount!! - MIN_HIDE_MESSAGE_NUM && !forbidLock) {
                            roomChatAdapter?.flush()
                            showLockView()
                        } else {
                            roomChatAdapter?.flush()
                            if (roomChatAdapter?.itemCount!! > 0) {
                                mChatLv?.smoothScrollToPosition(roomChatAdapter?.itemCount!! - 1)
                            }
                        }
                    }
                }
            }
        }
        // Reschedules itself on every tick, even when nothing was added; only the handler cleanup
        // in finishReleaseData stops the loop.
        mHasAddMsg = false
        chatMsgHandler.sendEmptyMessageDelayed(MSG_REFRESH_CHAT, REFRESH_CHAT_TAP)
    }

    /**
     * The count grows even when the label is not updated; above 999 the label stays at the 999+
     * text.
     */
    private fun updateLockView() {
        unReadCount++
        if (!isAdded) {
            return
        }
        if (isHidingLockView) {
            return
        }
        messageTips?.let {
            if (unReadCount > 999) {
                it.text = "999+未读消息"
            } else {
                it.text = resources.getString(R.string.unread_msg, unReadCount)
            }
        }
    }

    /**
     * 把提示信息隐藏掉
     */
    protected fun hideLockView() {
        // Lock state is cleared only when the exit animation ends and the fragment is still added;
        // the count resets at once.
        if (messageTips != null && getActivity() != null) {
            isHidingLockView = true
            val out = AnimationUtils.loadAnimation(getActivity(), R.anim.lockview_bottom_out)
            out.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    if (isAdded) {
                        messageTips?.visibility = View.GONE
                        isLock = false
                        isHidingLockView = false
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {}
            })
            messageTips?.startAnimation(out)
        }
        unReadCount = 0
    }

    /**
     * 把提示信息显示出来
     */
    private fun showLockView() {
        // Starts the count at 1 for the messages that triggered the lock.
        if (!isAdded) {
            return
        }
        isLock = true
        unReadCount = 1
        if (messageTips == null) return

        // A tap hides the tip, blocks re-locking for 4 × 500 = 2000 ms and scrolls the last item
        // to the top through smoothScroller.
        messageTips?.setOnClickListener {
            if (isHidingLockView) {
                return@setOnClickListener
            }
            hideLockView()
            forbidLock = true
            chatMsgHandler.sendEmptyMessageDelayed(
                CANCEL_LOCK,
                (REFRESH_CHAT_TAP * 4)
            )
            if (roomChatAdapter?.itemCount!! > 0) {
                smoothScroller.targetPosition = roomChatAdapter?.itemCount!! - 1
                mChatLv?.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }

        messageTips?.text = resources.getString(R.string.unread_msg, unReadCount)
        messageTips?.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(getActivity(), R.anim.lockview_bottom_in)
        messageTips?.startAnimation(animation)
    }

    /**
     * Each open passes the current draft, close time, preset text and quick message entity into
     * the reused dialog.
     */
    open fun chatInput(content: String) {
        if (roomChatBuilder == null) {
            roomChatBuilder = RoomInputDialog.InputDialog(activity)
        }
        roomChatBuilder?.setup(
            mViewModel,
            tempChatContent,
            closeChatInputPageTime,
            content,
            mSwiftMessageEntity
        )

        if (roomChatBuilder?.dialog == null) {
            roomChatBuilder?.show()
        } else {
            roomChatBuilder?.dialog!!.show()
        }
    }

    private fun showPublicChatDialog(content: String) {
        chatInput(content)
    }

    /**
     * With a music dialog the stop is delegated to it; otherwise the global play status is set to
     * 0 and the position to -1.
     */
    protected fun stopMusicPlay(isClearMusicView: Boolean) {
        RoomState.getInstance().musicPlaying = false
        AppGlobals.flagAc = false
        if (mMusicBuilder != null) {
            mMusicBuilder?.stopPlay(isClearMusicView)
        } else {
            AppGlobals.setPlayMusicStatus(0)
            AppGlobals.setPlayPosition(-1)
        }
    }

    /**
     * Replies on channel157 reach truthPackView through its observer.
     */
    override fun onTruthRedPack(red_id: String?, state: Int) {
        mViewModel?.loadRedPackInfo(
            red_id,
            state,
            EventChannels.channel157
        )
    }

    /**
     * Replies on channel160 reach welfarePackView through its observer.
     */
    override fun onWelfareRedPack(red_id: String?, state: Int) {
        mViewModel?.loadRedPackInfo(
            red_id,
            state,
            EventChannels.channel160
        )
    }

    /**
     * Runs once; it stops the refresh loop by clearing the handler's messages, detaches the pack
     * listeners, and calls the subclass releaseData last.
     */
    protected fun finishReleaseData() {
        if (isRelease) {
            return
        }
        AppGlobals.flagAs = false
        isRelease = true
        if (mRoomInfo != null) {
            mRoomInfo = null
        }
        if (giftShowManager != null) {
            giftShowManager?.release()
            giftShowManager = null
        }
        mBvBanner?.release()
        mMusicBuilder?.release()
        giftManager?.release()
        inEffectUtil?.release()
        giftShowManager?.release()
        chatMsgHandler.removeCallbacksAndMessages(null)
        liveRoomRunwayHelper?.releaseRes()
        liveRoomUserUpHelper?.release()

        truthPackView?.setOnLoadRedPackInfoListener(null)
        welfarePackView?.setOnLoadRedPackInfoListener(null)

        releaseData()
    }

    protected abstract fun releaseData()

    protected abstract fun handlerChatMsg(chatMsg: ChatMsgEntity)

    protected abstract fun jumpOtherRoom(rid: Long)

    protected abstract fun liveNotificationServiceCreated()

    override fun onDestroy() {
        super.onDestroy()
        finishReleaseData()
    }

    /**
     * Also resets timeAz after release.
     */
    public override fun finishFg() {
        super.finishFg()
        finishReleaseData()
        AppGlobals.timeAz = 0L
    }

    /**
     * MIN_HIDE_MESSAGE_NUM is how far behind the end the last visible item may be before the list
     * locks; the two message codes must stay distinct for handleMessage.
     */
    companion object {
        const val MIN_HIDE_MESSAGE_NUM = 8
        const val MSG_REFRESH_CHAT = 105
        const val REFRESH_CHAT_TAP = 500L
        const val CANCEL_LOCK = 6
    }

}
