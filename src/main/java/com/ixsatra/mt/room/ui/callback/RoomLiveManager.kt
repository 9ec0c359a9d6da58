/*
 * Runs one room session as a lazily created singleton. It registers itself as the Agora event
 * listener and connects the room socket repository to a Handler on its own background thread. That
 * Handler parses each JSON payload into a ChatMsgEntity. While the room screen is shown, parsed
 * messages are posted to the EventBus chat channel; while the room is minimized or floating, they
 * are applied directly to room, mic and wallet state. The same Handler drives self-rescheduling
 * heartbeat loops that report through RoomRemoteDataSource. connectSocketSource stores the room
 * info that message handling and heartbeats read, and destroyManager tears everything down, quits
 * the thread and clears the singleton so the next getInstance builds a fresh manager.
 */
package com.ixsatra.mt.room.ui.callback

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixsatra.mt.arch.mvvm.event.BaseEvent
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.network.ApiProvider
import com.ixsatra.mt.common.network.HttpRequest
import com.ixsatra.mt.common.network.callback.ResponseCallback
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.UserUtils
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.messages.AllowMic
import com.ixsatra.mt.messages.ApplyMic
import com.ixsatra.mt.messages.CancleApplyMic
import com.ixsatra.mt.messages.ChangeMicPosition
import com.ixsatra.mt.messages.DeleteRoomMicIncome
import com.ixsatra.mt.messages.EnterRoom
import com.ixsatra.mt.messages.FailUpMic
import com.ixsatra.mt.messages.GiftSend
import com.ixsatra.mt.messages.GoHangUpMic
import com.ixsatra.mt.messages.GoUpMic
import com.ixsatra.mt.messages.HangUpMic
import com.ixsatra.mt.messages.LeaveRoom
import com.ixsatra.mt.messages.MusicPlayNotify
import com.ixsatra.mt.messages.MuteRoomMic
import com.ixsatra.mt.messages.RefuseApplyMic
import com.ixsatra.mt.messages.RoomHeartMod
import com.ixsatra.mt.messages.RoomManage
import com.ixsatra.mt.messages.RoomMicList
import com.ixsatra.mt.messages.RoomPassword
import com.ixsatra.mt.messages.SpeakMsg
import com.ixsatra.mt.messages.SuccessUpMic
import com.ixsatra.mt.messages.SyncUserWallet
import com.ixsatra.mt.messages.UpdateRoomBg
import com.ixsatra.mt.messages.UpdateRoomMod
import com.ixsatra.mt.messages.UpdateRoomTopic
import com.ixsatra.mt.messages.UserUpgrade
import com.ixsatra.mt.room.model.api.RoomApi
import com.ixsatra.mt.room.model.entity.MicEmojEntity
import com.ixsatra.mt.room.model.entity.MicInfoEntity
import com.ixsatra.mt.room.model.entity.RefreshAgoraToken
import com.ixsatra.mt.room.model.entity.RoomInfoEntity
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity
import com.ixsatra.mt.room.model.source.RoomDataRepository
import com.ixsatra.mt.room.model.source.RoomRemoteDataSource
import com.ixsatra.mt.room.thirdpart.agora.AgoraEventListener
import com.ixsatra.mt.room.thirdpart.agora.AgoraServiceManager
import com.ixsatra.mt.room.thirdpart.agora.ClientRoleListener
import com.ixsatra.mt.room.ui.RoomState
import com.ixsatra.mt.room.ui.roomcontent.RoomVolumeManager
import com.ixsatra.mt.room.util.EventChannels
import com.ixsatra.mt.room.util.RoomMessageFactory
import com.ixsatra.mt.room.util.RoomMicHelper
import com.ixsatra.mt.room.util.json.ChatMsgDeserializer
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import org.json.JSONException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * 房间直播管理：声网回调、聊天消息处理与心跳
 */
class RoomLiveManager private constructor() : AgoraEventListener {
    /**
     * Formats the receive time of gift messages as hours, minutes and seconds, for example
     * 14:05:09.
     */
    private val mFormat: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    private var mRoomInfo: RoomInfoEntity? = null
    /**
     * Exposed as a val, and changed only in place by setChatDatas, addEnterChatMsg and the
     * float-view handler, so every holder of this reference sees the current content.
     */
    val chatDatas: MutableList<ChatMsgEntity> = ArrayList<ChatMsgEntity>()

    /**
     * 礼物消息列表
     */
    var giftChatData: MutableList<ChatMsgEntity> = ArrayList<ChatMsgEntity>()
    /**
     * Every use goes through a safe call, and destroyManager sets it to null, so heartbeat ticks
     * and role callbacks that fire after teardown send nothing.
     */
    private var floatNet: RoomRemoteDataSource? = null

    /** Leaving the room (CcRouter.exitRoom posts event 400) ends this room session. */
    private val exitObserver = androidx.lifecycle.Observer<BaseEvent> { event ->
        if (event != null && event.eventType == 400) {
            // The observer is removed at the start of destroyManager, so a later event 400 cannot
            // run the teardown on a manager that is already destroyed.
            destroyManager()
        }
    }
    /**
     * Assigned once in init from the repository singleton; connectSocketSource dereferences it
     * with !!, while the other callers skip their work when it is null.
     */
    private val mSocketDataSource: RoomDataRepository?

    fun getMRoomInfo(): RoomInfoEntity? {
        return mRoomInfo
    }

    fun getRoomInfo(): RoomInfoEntity? {
        return mRoomInfo
    }

    /** In a room whose live session runs. */
    fun isLiving(): Boolean {
        return mRoomInfo != null
    }

    fun setMRoomInfo(mRoomInfo: RoomInfoEntity?) {
        this.mRoomInfo = mRoomInfo
    }

    init {
        // Registering here means Agora callbacks such as onError and onAudioVolumeIndication reach
        // this instance from the moment it is created.
        AgoraServiceManager.getInstance().setEventListener(this)
        floatNet = RoomRemoteDataSource()
        mSocketDataSource = RoomDataRepository.getInstance()
        EventBus.getInstance().with(EventChannels.ROOM_EVENT, BaseEvent::class.java).observeForever(exitObserver)
    }

    /**
     * Every message of the socket and heartbeat loops is processed on this thread, including the
     * float-view state changes in dealNeedDataForFloatView; destroyManager quits it, so a
     * destroyed manager cannot be reused.
     */
    var mHt = HandlerThread("chatmsgpaser")
    private val mHandler: Handler

    init {
        mHt.start()
        // The callback handles every message, and returning true stops Handler from falling back
        // to its own handleMessage.
        mHandler = Handler(mHt.looper, ChatMessageHandlerCbk())
    }

    /**
     * chat json transfer paser
     */
    private val chatTransferPaser: Gson = GsonBuilder()
        .registerTypeAdapter(ChatMsgEntity::class.java, ChatMsgDeserializer())
        .create()

    /**
     * 在chat线程中处理聊天数据、通道状态与心跳消息
     */
    private inner class ChatMessageHandlerCbk : Handler.Callback {
        // Dispatches on msg.what. The negative heartbeat constants are distinct from the positive
        // codes handled here, so both kinds of message share one queue without clashing.
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                24576 -> {
                    val chatMsg = msg.obj as String
                    Log.e(
                        "ChatMessageHandlerCbk",
                        "thread info = " + Thread.currentThread()
                    )
                    // An empty payload is dropped before Gson sees it, so no empty entity is
                    // produced.
                    if ("" == chatMsg) return true
                    Log.d("asdgsaddrr-temp", chatMsg)
                    val msgChatEntity: ChatMsgEntity =
                        chatTransferPaser.fromJson(chatMsg, ChatMsgEntity::class.java)
                    Log.e("ChatMessageHandlerCbk", "" + msgChatEntity.type + "---")
                    // The same parsed entity takes one of two routes: while the room UI is hidden
                    // it is applied to shared state here, and otherwise only the UI listeners of
                    // chatChannel receive it.
                    if (AppGlobals.isRoomMinimized || AppGlobals.floatViewShowing) { //所有的非公屏消息处理
                        dealNeedDataForFloatView(msgChatEntity)
                    } else { //公屏消息
                        AppGlobals.hasChatMsgPosted = true
                        postData(EventChannels.chatChannel, msgChatEntity)
                    }
                }

                // This branch and the next two turn socket state into status entries on the chat
                // channel, with negative codes -11, -10 and -14 so listeners can tell them apart
                // from real messages.
                25088 -> postChatStatusMsg(
                    "",
                    -11
                )

                25600 -> {
                    postChatStatusMsg(
                        "网络异常，聊天服务器连接断开",
                        -10
                    )
                    Log.e("NONet", "NONet CHAT_SERVER_DIS_CONNECT 111111")
                }

                25090 -> {
                    Log.e("NONet", "NONet CHAT_SERVER_RE_CONNECT = false")
                }

                25856 -> {
                    postChatStatusMsg(
                        "聊天通道异常！请检查网络~",
                        -14
                    )
                    // Removing any pending 25090 first means a burst of these errors schedules a
                    // single 25090 message, 500 ms after the last one.
                    mHandler.removeMessages(25090)
                    mHandler.sendEmptyMessageDelayed(25090, 500)
                }

                ANCHOR_MIC_HEART -> {
                    // Each tick reports the room id while room info is present; the loop
                    // reschedules itself every 60000 ms even when mRoomInfo is null, and only
                    // removeMessages or teardown ends it.
                    floatNet?.let {
                        mRoomInfo?.let { info ->
                            it.sendNoOpRoomAction(info.getRid())
                        }
                    }
                    mHandler.removeMessages(ANCHOR_MIC_HEART)
                    mHandler.sendEmptyMessageDelayed(ANCHOR_MIC_HEART, TIME_TAP_MIC_TIME.toLong())
                }

                ROOM_HEART -> {
                    // For mic rooms the loop continues only while RoomMicHelper reports the mic
                    // idle; the first tick that finds it busy cancels further ticks. For other
                    // rooms it continues only for the owner of a built room, as defined by
                    // isVideoRoomOwner.
                    if (mRoomInfo?.getRoom_type()?.let { RoomMicHelper.isMicRoom(it) } == true) {
                        //是有麦房
                        if (RoomMicHelper.isMicIdle()) {
                            //空闲
                            LogUtils.error("startMicHeartBeat", "ROOM_HEART-----")
                            floatNet?.let {
                                mRoomInfo?.let { info ->
                                    it.submitSilentAction(info.getRid())
                                }
                            }
                            mHandler.removeMessages(ROOM_HEART)
                            // Repeats every 15000 ms; startMicHeart and startRoomHeart fire the
                            // first tick after 10 ms.
                            mHandler.sendEmptyMessageDelayed(
                                ROOM_HEART,
                                TIME_TAP_ROOM_HEART.toLong()
                            )
                        } else {
                            mHandler.removeMessages(ROOM_HEART)
                        }
                    } else {
                        //是无麦房
                        if (isVideoRoomOwner()) {
                            //房主
                            floatNet?.let {
                                mRoomInfo?.let { info ->
                                    it.submitSilentSetting(info.getRid())
                                }
                            }
                            mHandler.removeMessages(ROOM_HEART)
                            mHandler.sendEmptyMessageDelayed(
                                ROOM_HEART,
                                TIME_TAP_ROOM_HEART.toLong()
                            )
                        } else {
                            mHandler.removeMessages(ROOM_HEART)
                        }
                    }
                }

                MIC_TIME_HEART -> {
                    LogUtils.error("startMicHeartBeat", "MIC_TIME_HEART-----")
                    if (mRoomInfo?.getRoom_type()?.let { RoomMicHelper.isMicRoom(it) } == true) {
                        val entity: MicInfoEntity? = RoomMicHelper.getSelfMic()
                        // In a mic room without an own mic seat the loop stops here without
                        // sending anything, since the reschedule at the end is skipped.
                        if (null == entity) {
                            mHandler.removeMessages(MIC_TIME_HEART)
                            return true
                        }
                        floatNet?.let {
                            mRoomInfo?.let { info ->
                                it.submitSilentPair(info.getRid(), entity.getMicId())
                            }
                        }
                    } else {
                        // Outside mic rooms the report is sent with mic id 0 instead of a seat id.
                        floatNet?.let {
                            mRoomInfo?.let { info ->
                                it.submitSilentPair(info.getRid(), 0)
                            }
                        }
                    }
                    // Removing before re-posting keeps at most one pending MIC_TIME_HEART, so an
                    // extra start call does not double the rate.
                    mHandler.removeMessages(MIC_TIME_HEART)
                    mHandler.sendEmptyMessageDelayed(MIC_TIME_HEART, TIME_TAP_MIC_TIME.toLong())
                }
            }
            return true
        }
    }

    /**
     * mRoomInfo must be set before connect, because the handler thread reads it as soon as the
     * repository starts delivering messages to mHandler. The anchor heartbeat sends its first
     * report 60000 ms after this call.
     */
    fun connectSocketSource(info: RoomInfoEntity?) {
        mRoomInfo = info
        mSocketDataSource!!.connect(info, mHandler)
        this.startVideoLiveHeart()
    }

    fun sendSingleSpeak(singleSpeakContent: String?, offUId: String?) {
        LogUtils.error("sendSingleSpeak", "sendSingleSpeak ------$singleSpeakContent")
        mSocketDataSource?.sendSingleSpeak(singleSpeakContent, offUId)
    }

    /**
     * JSONException from the repository is caught and only printed, so a failed emoji send does
     * not reach the caller.
     */
    fun sendEmogMessage(entity: MicEmojEntity?) {
        try {
            mSocketDataSource?.sendEmoji(entity)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * content is only logged here; the repository receives user, content and title in its own
     * argument order.
     */
    fun sendSpeak2Other(content: String, titleContent: String?, user: UserEntity?) {
        if (mSocketDataSource != null) {
            LogUtils.error("sendSpeak2Other", "sendSpeak2Other ------$content")
            mSocketDataSource.sendSpeakToUser(user, content, titleContent)
        }
    }

    /**
     * Thin wrapper so the parsed-message path and callers outside this class post through the same
     * EventBus call.
     */
    fun postData(key: String?, msgChatEntity: ChatMsgEntity?) {
        EventBus.getInstance().post(key, msgChatEntity)
    }

    companion object {
        /**
         * Negative ids for the three heartbeat loops sharing mHandler; each loop cancels and
         * re-posts only its own id.
         */
        private const val ANCHOR_MIC_HEART = -143
        private const val ROOM_HEART = -144
        private const val MIC_TIME_HEART = -145
        /**
         * Room heartbeat period in milliseconds, 15 seconds.
         */
        private const val TIME_TAP_ROOM_HEART = 15000
        /**
         * Period in milliseconds, 60 seconds, for both the mic-time loop and the anchor loop.
         */
        private const val TIME_TAP_MIC_TIME = 60000

        /**
         * Builds a chat entity through RoomMessageFactory with -99 and the given code, and posts
         * it on chatChannel, the same channel that carries parsed messages, so listeners receive
         * status entries in the same stream.
         */
        fun postChatStatusMsg(chatStatusMsg: String?, what: Int) {
            EventBus.getInstance().post(
                EventChannels.chatChannel,
                RoomMessageFactory.createChatMsg(-99, chatStatusMsg, what)
            )
        }

        private var instance: RoomLiveManager? = null

        @JvmStatic
        fun getInstance(): RoomLiveManager? {
            // Lazily creates the manager; after destroyManager sets instance to null, the next
            // call builds a new one, with a new HandlerThread and a new listener registration.
            if (instance == null) {
                instance = RoomLiveManager()
            }
            return instance
        }
    }

    /**
     * 处理不需要用户操作弹框的请求
     */
    private fun dealNeedDataForFloatView(msgChatEntity: ChatMsgEntity) {
        // The live mic list from RoomState, changed in place by the heart-mode and room-closed
        // branches below.
        val data: MutableList<MicInfoEntity> = RoomState.getInstance().getMicList()
        when (msgChatEntity.type) {
            1110, 29 -> {
                val userUpgrade: UserUpgrade = msgChatEntity.getPbBody() as UserUpgrade
                // Level changes for other users are ignored; type 1 updates the wealth level and
                // type 2 the credit level of the stored user, which must not be null here because
                // of the !!.
                if (!UserUtils.isSelf(userUpgrade.getUid())) return
                if (userUpgrade.getType() == 1) {
                    //钱包等级升级
                    AppGlobals.getUser()!!.setWealth_level(userUpgrade.getWealthLevel())
                }
                if (userUpgrade.getType() == 2) {
                    //信用等级升级
                    AppGlobals.getUser()!!.setCredit_level(userUpgrade.getCreditLevel())
                }
            }

            90001 -> {
                // Only counted while the room UI is hidden; nothing here resets the counter.
                AppGlobals.floatNoticeCount++
            }

            62 -> {
                //心动模式状态变化
                val coupleHeart = msgChatEntity.getPbBody() as RoomHeartMod
                for (i in 0 until data.size) {
                    val mic: MicInfoEntity = data.get(i)
                    // Any status other than 2 clears the heart fields of every mic;
                    // updateBaseMicInfo still runs for each mic in both cases, and the new status
                    // is then stored on the room info.
                    if (coupleHeart.getModStatus() != 2) {
                        mic.setChoosedHeartMic(false)
                        mic.setLoveMicId(-1)
                        mic.setHeartModRes(0)
                        mic.setIsChooseHeart(false)
                    }
                    mic.updateBaseMicInfo(mic)
                }
                mRoomInfo?.getMod()?.getHeart()?.setMod_status(coupleHeart.getModStatus())
            }

            61 -> {
                //刷新麦上人数
                val entity: RoomMicList = msgChatEntity.getPbBody() as RoomMicList
                RoomMicHelper.refreshMicList(entity)
            }

            1 -> {
                //进入房间广播
                addEnterChatMsg(msgChatEntity)
            }

            2 -> {
                val leftEntity: LeaveRoom = msgChatEntity.getPbBody() as LeaveRoom
            }

            3 -> {
                val applyEntity: ApplyMic = msgChatEntity.getPbBody() as ApplyMic
                // The apply, cancel and refuse branches all copy the server's apply count into
                // RoomState.sMicPosition rather than adjusting it locally.
                RoomState.sMicPosition = applyEntity.getMicApplyCount()
            }

            4 -> {
                val cancelEntity: CancleApplyMic = msgChatEntity.getPbBody() as CancleApplyMic
                RoomState.sMicPosition = cancelEntity.getMicApplyCount()
            }

            5 -> {
                LogUtils.error("悬浮窗状态", "悬浮窗状态1")
                val entity: GoUpMic = msgChatEntity.getPbBody() as GoUpMic
                // micListLoaded records whether the user was invited; an invited user is sent back
                // to the full room activity, and only a non-invited user switches role here while
                // floating.
                RoomState.getInstance().micListLoaded = entity.getIsInviteMic() == 1
                LogUtils.error("########## isInviteMic = " + entity.getIsInviteMic() + " ------------")
                if (RoomState.getInstance().micListLoaded) {
                    //进入主播端直播界面
                    CcRouter.float2RoomActivity()
                    return
                }
                LogUtils.error("悬浮窗状态", "悬浮窗状态3")
                AgoraServiceManager.getInstance().setChatRoleWithCallback(
                    true,
                    object : ClientRoleListener {
                        override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
                            // In the Agora SDK role 1 is broadcaster. Success reports permission 1
                            // for the room, and onCallError reports 2, so the server learns the
                            // result either way.
                            if (newRole == 1) {
                                if (mRoomInfo != null) {
                                    floatNet?.submitRoomPermission(mRoomInfo!!.getRid(), 1)
                                }
                                ToastUtils.showShort("您已成功上麦~")
                            }
                        }

                        override fun onCallError(error: Int) {
                            if (mRoomInfo != null) {
                                floatNet?.submitRoomPermission(mRoomInfo!!.getRid(), 2)
                            }
                            ToastUtils.showShort("上麦失败!!!")
                        }
                    })
            }

            6 -> {
                //收到用户上麦消息
                val upMicEntity: SuccessUpMic = msgChatEntity.getPbBody() as SuccessUpMic
                RoomMicHelper.updateMicOnUp(upMicEntity)
            }

            7 -> {
                val upMicEntity: FailUpMic = msgChatEntity.getPbBody() as FailUpMic
                // Failures addressed to other users are ignored; only the affected user sees the
                // toast.
                if (!UserUtils.isSelf(upMicEntity.getUid())) return
                ToastUtils.showShort("上麦处理失败！")
            }

            8 -> {
                val entity: RefuseApplyMic = msgChatEntity.getPbBody() as RefuseApplyMic
                RoomState.sMicPosition = entity.getMicApplyCount()
                ToastUtils.showShort("您的上麦请求已被拒绝~")
            }

            10 -> {
                //收到麦位信息
                val entity: MuteRoomMic = msgChatEntity.getPbBody() as MuteRoomMic
                RoomMicHelper.applyMuteState(entity)
            }

            11 -> {
                val downEntity: HangUpMic = msgChatEntity.getPbBody() as HangUpMic
                RoomMicHelper.handleHangUp(downEntity)
            }

            12 -> {
                val exchangeEntity: ChangeMicPosition =
                    msgChatEntity.getPbBody() as ChangeMicPosition
                RoomMicHelper.changeMicPosition(exchangeEntity)
            }

            13 -> {
                val passwordEntity: RoomPassword = msgChatEntity.getPbBody() as RoomPassword
                // The lock route opens only when the room reports isLock 1 and RoomMicHelper does
                // not report the mic idle; the room id is passed as a string.
                if (!RoomMicHelper.isMicIdle() && passwordEntity.getIsLock() == 1) {
                    CcRouter.roomAddLock(mRoomInfo?.getRid().toString() + "")
                }
            }

            14 -> {
                // The type check guards against bodies of another class, so an unexpected body
                // leaves the background unchanged instead of throwing a cast exception.
                if (msgChatEntity.getPbBody() is UpdateRoomBg) {
                    val updateBg: UpdateRoomBg = msgChatEntity.getPbBody() as UpdateRoomBg
                    val roomBgEntity: RoomInfoEntity = RoomState.getInstance().getRoomInfo()
                    roomBgEntity.back_ext = updateBg.getBackExt()
                    roomBgEntity.back_id = updateBg.getBackId()
                }
            }

            15 -> {
                val entity: UpdateRoomMod = msgChatEntity.getPbBody() as UpdateRoomMod
                mRoomInfo?.setChat_type(entity.getMod())
            }

            16 -> {
                //收到话题消息
                val entity: UpdateRoomTopic = msgChatEntity.getPbBody() as UpdateRoomTopic
                mRoomInfo?.setTopic_title(entity.getTitle())
            }

            17 -> {
                val forceEntity: GoHangUpMic = msgChatEntity.getPbBody() as GoHangUpMic
                // Only the targeted user leaves the mic; after Agora confirms role 2 (audience in
                // the Agora SDK), the change is reported with action tap and the user's own uid.
                if (!UserUtils.isSelf(forceEntity.getUid())) {
                    return
                }
                AgoraServiceManager.getInstance().setChatRoleWithCallback(
                    false,
                    object : ClientRoleListener {
                        override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
                            if (newRole == 2) {
                                if (mRoomInfo != null) {
                                    floatNet?.updateMicUser(
                                        "tap",
                                        mRoomInfo!!.getRid(),
                                        AppGlobals.getUid()
                                    )
                                }
                                ToastUtils.showShort("您被抱下了麦~")
                            }
                        }

                        override fun onCallError(error: Int) {
                            ToastUtils.showShort("操作失败！")
                        }
                    })
            }

            20 -> {
                //同步金币
                val syncEntity: SyncUserWallet = msgChatEntity.getPbBody() as SyncUserWallet
                if (!UserUtils.isSelf(syncEntity.getUid())) {
                    return
                }
                // The wallet is updated only when checkWalletTimestamp accepts the message
                // timestamp, and only then is syncWallet posted so listeners refresh their
                // balances.
                if (!RoomMicHelper.checkWalletTimestamp(syncEntity.getTimestamp())) return
                AppGlobals.updateAccountMoney(syncEntity.getMoney(), syncEntity.getTokencoin())
                EventBus.getInstance().post(EventKeys.syncWallet, true)
            }

            -101 -> {
                // The song name is stored even when empty. Mixing stops and the playback flags
                // reset only for a non-empty name that RoomState.isCurrentSong matches.
                val entity: MusicPlayNotify = msgChatEntity.getPbBody() as MusicPlayNotify
                RoomState.getInstance().getRoomInfo().setMusic_name(entity.getSongName())
                if (!TextUtils.isEmpty(entity.getSongName()) && RoomState.getInstance().isCurrentSong(entity)) {
                    AgoraServiceManager.getInstance().rtcEngine.stopAudioMixing()
                    RoomState.getInstance().musicPlaying = false
                    AppGlobals.isMusicPlaying = false
                    AppGlobals.setPlayMusicStatus(0)
                    AppGlobals.setPlayPosition(-1)
                }
            }

            21 -> {
                val sendEntity: GiftSend = msgChatEntity.getPbBody() as GiftSend
                // The room heat is copied from the gift message, and the entity is stamped with
                // the local receive time before it is added to giftChatData.
                RoomState.getInstance().getRoomInfo().setHot(sendEntity.getRoom().getHot())
                msgChatEntity.setTime(TimeUtils.getNowString(mFormat))
                giftChatData.add(msgChatEntity)
                RoomMicHelper.handleGiftSend(sendEntity)
            }

            22 -> {
                val deleteMicEntity: DeleteRoomMicIncome =
                    msgChatEntity.getPbBody() as DeleteRoomMicIncome
                // Mic income is cleared only when isClear is 1; other values leave it unchanged.
                if (deleteMicEntity.getIsClear() == 1) {
                    RoomMicHelper.clearMicIncome()
                }
            }

            26 -> {
                val entity: AllowMic = msgChatEntity.getPbBody() as AllowMic
                //设置房间自由上麦状态
                RoomState.getInstance().getRoomInfo().setAllow_mic(entity.getAllowMic())
                if (entity.getAllowMic() == 1) {
                    ToastUtils.showShort("房间已开启自由上麦~")
                }
            }

            30 -> {
                val entity: RoomManage = msgChatEntity.getPbBody() as RoomManage
                // Management changes for other users are ignored; action 5 removes this user from
                // the room, so the float view closes, the room is exited and the manager
                // destroyed.
                if (!UserUtils.isSelf(entity.getUid())) return
                RoomMicHelper.handleManageChange(entity)
                if (entity.getAction() == 5) {
                    //踢出房间，注销
                    if (RoomMicHelper.isMicOccupied()) {
                        videoPrepare()
                    }
                    CcRouter.dissmissFloatView()
                    AppGlobals.isRoomMinimized = false
                    AppGlobals.floatViewShowing = false
                    CcRouter.exitRoom()
                    LogUtils.error("RoomLiveManager", "--2 ----")
                    destroyManager()
                }
            }

            27 -> chatDatas.add(msgChatEntity)
            19 -> {
                val encourageTem: SpeakMsg = msgChatEntity.getPbBody() as SpeakMsg
                LogUtils.error("RoomLiveManager", encourageTem.getContent())
                // Messages that are empty or hold only whitespace after trimming are dropped, for
                // example "   ", so blank speech never reaches chatDatas.
                if (!TextUtils.isEmpty(encourageTem.getContent().trim { it <= ' ' })) chatDatas.add(msgChatEntity)
            }

            28 -> {
                ToastUtils.showShort("房间已关闭")
                RoomMicHelper.roomMode = 0
                RoomState.getInstance().reset()
                mRoomInfo?.setStatus(0)
                mRoomInfo?.setHot(0)
                data.clear()
                // 0..7 is inclusive, so the mic list is rebuilt with eight empty MicInfoEntity
                // seats before the room is exited and the manager destroyed.
                for (i in 0..7) {
                    data.add(MicInfoEntity())
                }
                CcRouter.dissmissFloatView()
                AppGlobals.isRoomMinimized = false
                AppGlobals.floatViewShowing = false
                AppGlobals.setPlayMusicStatus(0)
                AppGlobals.setPlayPosition(-1)
                CcRouter.exitRoom()
                LogUtils.error("RoomLiveManager", "--4----")
                destroyManager()
            }
        }
    }

    fun initAgora(context: Context?) {
        AgoraServiceManager.getInstance().initEngine(context)
    }

    /**
     * Reads token and room id from mRoomInfo, so room info must be set first. When isRoomSwitch is
     * set, switchChannel moves the existing connection instead of joining from scratch.
     */
    fun joinChannel(isOwner: Boolean) {
        AgoraServiceManager.getInstance().setAudioProfile()
        AgoraServiceManager.getInstance().setLiveBroadcastProfile()
        AgoraServiceManager.getInstance().enableAudioVolumeIndication()
        AgoraServiceManager.getInstance().setChatRole(isOwner)

        //针对切换房间直接需要操作切换频道
        if (mRoomInfo?.isRoomSwitch == true) {
            AgoraServiceManager.getInstance().switchChannel(
                mRoomInfo?.getAgoiaToken(),
                mRoomInfo?.getRid().toString() + ""
            )
        } else {
            AgoraServiceManager.getInstance().joinChannel(
                mRoomInfo?.getAgoiaToken(),
                mRoomInfo?.getRid().toString() + "",
                AppGlobals.getUid().toInt()
            )
        }
    }

    fun kickOutRoom(isOwner: Boolean) {
        AgoraServiceManager.getInstance().setAudioProfile()
        AgoraServiceManager.getInstance().setLiveBroadcastProfile()
        AgoraServiceManager.getInstance().enableAudioVolumeIndication()
    }

    //检测麦位
    fun checkMic() {
        if (mRoomInfo == null) {
            return
        }
        if (floatNet == null) {
            return
        }
        // Stops the mic heartbeat loops when RoomMicHelper reports a mic occupied; nothing happens
        // without room info or a remote data source.
        if (RoomMicHelper.isMicOccupied() || RoomMicHelper.isMicOccupied()) { //上麦
            stopMicHeart()
        }
    }

    fun destroyManager() {
        LogUtils.error("RoomLiveManager", "--destroyManager----")
        // Removing the exit observer first means an exit event posted during the teardown below
        // does not start it again.
        EventBus.getInstance().with(EventChannels.ROOM_EVENT, BaseEvent::class.java).removeObserver(exitObserver)
        this.checkMic()
        if (mRoomInfo != null) {
            CcRouter.leaveImRoomGroup(mRoomInfo!!.getRid().toString() + "")
            if (mRoomInfo!!.isOpenCast() == true) {
                AgoraServiceManager.getInstance().removePushUrl()
            }
        }
        LogUtils.error("leaveChannel", "destroyManager = " + System.currentTimeMillis())
        AgoraServiceManager.getInstance().rtcEngine?.stopAudioMixing()
        // The Agora channel is left unless the room is a video line or keepAgoraChannel is set;
        // with no room info it is always left, unless keepAgoraChannel is set.
        if ((null == mRoomInfo || !RoomMicHelper.isVideoLine(mRoomInfo!!)) && !AppGlobals.keepAgoraChannel) {
            AgoraServiceManager.getInstance().leaveChannel()
            AppGlobals.keepAgoraChannel = false
        }
        RoomState.getInstance().release()
        this.resetAppStatus()
        mSocketDataSource?.close()
        // Pending heartbeat and socket messages are dropped before the thread quits, and
        // quitSafely lets a message already running finish.
        mHandler.removeCallbacksAndMessages(null)
        mHt.quitSafely()
        this.floatNet?.unDisposable()
        this.floatNet = null
        this.mRoomInfo = null
        // Clearing the singleton makes the next getInstance build a fresh manager, since this
        // one's thread has stopped.
        instance = null
    }

    private fun resetAppStatus() {
        AppGlobals.setStatusText("")
        AppGlobals.setStatusType(0)
    }

    fun startMicHeart() {
        LogUtils.error("startMicHeartBeat", "startHeart-----")
        mHandler.removeMessages(ROOM_HEART)
        mHandler.removeMessages(MIC_TIME_HEART)
        // In this call the room heartbeat starts, after 10 ms, only while the mic is idle; the
        // mic-time loop always starts, with its first tick after 60000 ms.
        if (RoomMicHelper.isMicIdle()) {
            mHandler.sendEmptyMessageDelayed(ROOM_HEART, 10)
        }
        mHandler.sendEmptyMessageDelayed(MIC_TIME_HEART, TIME_TAP_MIC_TIME.toLong())
    }

    fun stopMicHeart() {
        LogUtils.error("startMicHeartBeat", "stopHeart-----")
        mHandler.removeMessages(ROOM_HEART)
        mHandler.removeMessages(MIC_TIME_HEART)
    }

    fun startRoomHeart() {
        mHandler.removeMessages(ROOM_HEART)
        mHandler.removeMessages(MIC_TIME_HEART)
        // Both loops are cancelled first, and restarted only for the owner of a built room; for
        // anyone else this call only stops them.
        if (isVideoRoomOwner()) {
            mHandler.sendEmptyMessageDelayed(ROOM_HEART, 10)
            mHandler.sendEmptyMessageDelayed(
                MIC_TIME_HEART,
                TIME_TAP_MIC_TIME.toLong()
            )
        }
    }

    fun stopRoomHeart() {
        mHandler.removeMessages(ROOM_HEART)
        mHandler.removeMessages(MIC_TIME_HEART)
    }

    /**
     * Called from connectSocketSource; this loop runs until destroyManager clears the handler.
     */
    private fun startVideoLiveHeart() {
        mHandler.removeMessages(ANCHOR_MIC_HEART)
        mHandler.sendEmptyMessageDelayed(ANCHOR_MIC_HEART, TIME_TAP_MIC_TIME.toLong())
    }

    override fun onEventReceived(eventId: Int, vararg listArgs: Any) {
    }

    override fun onJoinChannelSuccess(channel: String, uid: Long, elapsed: Int) {
        // Each uid that joins successfully is added to the transcoding layout through
        // AgoraServiceManager.
        AgoraServiceManager.getInstance().addTranscodingUser(uid.toInt())
    }

    override fun onAudioVolumeIndication(
        speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>,
        totalVolume: Int
    ) {
        // The volume array goes straight to RoomVolumeManager, which updates the speaking
        // indicators.
        RoomVolumeManager.getInstance().updateVolume(speakers)
    }

    override fun onUserJoined(uid: Long, elapsed: Int) {
    }

    override fun onUserOffline(uid: Long, reason: Int) {
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        LogUtils.error("RoomLiveManager", "onClientRoleChanged oldRole = $oldRole newRole = $newRole")
    }

    override fun onRoleSetFailed(error: Int) {
    }

    override fun onRemoteAudioStateChanged(uid: Long, muted: Boolean) {
        LogUtils.error("T188", "onUserMuteAudio = $uid muted = $muted")
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {
    }

    override fun onError(error: Int) {
        LogUtils.error("RoomLiveManager", "错误码=" + error + "==== 查看声网onError文档")
        when (error) {
            // Codes 0 and 18 are ignored; every other code except 109 is forwarded to the UI on
            // agoraError.
            0, 18 -> {}
            109 -> {
                //重新再获取一次token
                LogUtils.error("RoomLiveManager", "错误码 109")
                // For code 109 a new token is requested for the rid held by RoomState.
                HttpRequest.request(
                    ApiProvider.getInstance().create(RoomApi::class.java).getAgoraToken(
                        RoomState.getInstance().getRoomInfo().getRid()
                    ),
                    RefreshAgoraToken::class.java, object : ResponseCallback<RefreshAgoraToken>() {
                        override fun onSuccess(data: RefreshAgoraToken) {
                            if (data.getCode() == 200) {
                                LogUtils.error(
                                    "RoomLiveManager",
                                    "错误码 109-刷新token-并发送重新加入房间的消息-过期前的token="
                                )
                                // The new token is stored before agoraError is posted, so a
                                // listener that rejoins on 109 reads the refreshed token from
                                // mRoomInfo.
                                mRoomInfo?.setAgoiaToken(data.getData().getAgora())
                                LogUtils.error(
                                    "RoomLiveManager",
                                    "错误码 109-刷新token-并发送重新加入房间的消息-刷新后的token="
                                )
                                EventBus.getInstance()
                                    .post(EventChannels.agoraError, error)
                            } else {
                                // A response without code 200 only shows the server message and
                                // posts nothing, so no rejoin is triggered.
                                ToastUtils.showShort(data.getMessage())
                            }
                        }

                        override fun onFailure(errorMsg: String) {
                            ToastUtils.showShort(errorMsg)
                        }
                    })
            }

            else -> { //通知界面声网发生错误
                EventBus.getInstance().post(EventChannels.agoraError, error)
            }
        }
    }

    private fun videoPrepare() {
    }

    fun getRtcVideoView(uid: Int, isAnchor: Boolean, context: Context): SurfaceView {
        // The view is created with the application context, so it does not hold on to the calling
        // Activity.
        val surfaceView: SurfaceView =
            RtcEngine.CreateRendererView(context.applicationContext)
        if (isAnchor) {
            // The anchor's own camera is bound as local video, and any other uid as remote video;
            // the return code is only logged, and the view is returned either way.
            val ret = AgoraServiceManager.getInstance().rtcEngine.setupLocalVideo(
                VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid, 0)
            )
            LogUtils.info("video--", ret.toString())
        } else {
            val ret = AgoraServiceManager.getInstance().rtcEngine.setupRemoteVideo(
                VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid, 0)
            )
            LogUtils.info("video--", ret.toString())
        }
        return surfaceView
    }

    fun removeRtcVideoView(uid: Int, isAnchor: Boolean) {
        if (isAnchor) {
            // The local view is detached with null; a remote view is detached with a canvas that
            // has a null view for that uid.
            AgoraServiceManager.getInstance().rtcEngine.setupLocalVideo(null)
        } else {
            AgoraServiceManager.getInstance().rtcEngine.setupRemoteVideo(
                VideoCanvas(null,
                    VideoCanvas.RENDER_MODE_HIDDEN, uid)
            )
        }
    }

    fun startVideoPreview() {
        LogUtils.info(
            "RoomLiveManager",
            "startPreviewCode == " + AgoraServiceManager.getInstance().rtcEngine.startPreview()
        )
    }

    fun stopVideoPreview() {
        AgoraServiceManager.getInstance().rtcEngine.stopPreview()
    }

    fun setChatDatas(messageList: List<ChatMsgEntity>?) {
        // Clears and refills the existing list instead of replacing it, so references to chatDatas
        // held elsewhere stay valid; a null list throws because of the !!.
        chatDatas.clear()
        chatDatas.addAll(messageList!!)
    }

    fun addEnterChatMsg(enterMsg: ChatMsgEntity) {
        if (mRoomInfo?.getChat_type() == 1) {
            // With chat type 1, consecutive enter messages of wealth level 0 replace each other.
            // For example, if the last entry is an enter message of level 0 and another level-0
            // enter arrives, the old one is removed and the new one added; an arrival of level 3
            // is simply appended.
            if ((enterMsg.getPbBody() as EnterRoom).getWealthLevel() == 0 && chatDatas.isNotEmpty() && chatDatas[chatDatas.size - 1].type == 1 && (chatDatas[chatDatas.size - 1].getPbBody() as EnterRoom).getWealthLevel() == 0) {
                //修改一下聊天信息，默认风雨模式，同时进入风雨，覆盖
                chatDatas.removeAt(chatDatas.size - 1)
                chatDatas.add(enterMsg)
                return
            }
        }
        chatDatas.add(enterMsg)
    }

    fun getRoomType(): Int {
        // Returns 1 when no room info is set, so callers always get a room type.
        return if (null == mRoomInfo) 1 else mRoomInfo!!.getRoom_type()
    }

    /**
     * @return 如果当前用户是房主且开启了视频，那么认为是视频房间
     */
    fun isVideoRoomOwner(): Boolean {
        if (mRoomInfo != null) {
            // True only when the room owner equals the current user's uid and isBuild() holds; the
            // current user must not be null because of the !!.
            return mRoomInfo!!.getOwner() == AppGlobals.getUser()!!.getUid() && mRoomInfo!!.isBuild()
        }
        return false
    }

    /**
     * @param owner 传入的id
     * @return 判断传入的id是否当前房间的房主
     */
    fun isRoomOwner(owner: Long): Boolean {
        // False whenever no room info is set.
        return mRoomInfo != null && mRoomInfo!!.getOwner() == owner
    }
}
