/*
 * Routes calls from other modules into the live-room module through the CC component framework.
 * onCall switches first on the action name and then on the "kpm" parameter, which acts as a
 * sub-tag. Each case either runs inline or goes to a private helper that reads more typed
 * parameters from the same CC. The outcome is one of: an activity opened through RoomNavigator or
 * an Intent, a command to the Agora engine, or a reset of AppGlobals flags. The RoomRepository and
 * GiftManager fields persist across calls; they are created on demand inside the paths that use
 * them, or injected through the setters. onCall returns false on every path, so the only results
 * sent back are the two explicit CC.sendCCResult calls.
 */
package com.ixsatra.mt.room

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.IMainThread
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CollectionUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.model.entity.GameInfoEntity
import com.ixsatra.mt.common.model.entity.SendGiftInfoEntity
import com.ixsatra.mt.common.utils.CommUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.JsonUtils
import com.ixsatra.mt.common.utils.prefs.UserConfig
import com.ixsatra.mt.room.model.entity.RoomInfoEntity
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity
import com.ixsatra.mt.room.model.source.RoomDataRepository
import com.ixsatra.mt.room.model.source.RoomRepository
import com.ixsatra.mt.room.model.source.service.AppSvgaResourceService
import com.ixsatra.mt.room.model.source.service.LiveNotificationService
import com.ixsatra.mt.room.thirdpart.agora.AgoraServiceManager
import com.ixsatra.mt.room.ui.FirstChargeActivity
import com.ixsatra.mt.room.ui.OneChargeActivity
import com.ixsatra.mt.room.ui.RoomActivity
import com.ixsatra.mt.room.ui.RoomNavigator
import com.ixsatra.mt.room.ui.RoomState
import com.ixsatra.mt.room.ui.callback.RoomLiveManager
import com.ixsatra.mt.room.ui.dialog.CaptchaDialogs
import com.ixsatra.mt.room.ui.game.RoomH5HalfActivity
import com.ixsatra.mt.room.ui.gift.GiftManager
import com.ixsatra.mt.room.ui.gift.GiftWallActivity
import com.ixsatra.mt.room.ui.gift.HonorWallActivity
import com.ixsatra.mt.room.util.EventChannels
import com.ixsatra.mt.room.util.RoomMicHelper
import com.ixsatra.mt.room.util.json.ChatMsgDeserializer

/**
 * Implements IComponent so CC can dispatch calls here by name, and IMainThread so CC can ask which
 * thread each action should run on.
 */
class CptRoom : IComponent, IMainThread {

    /**
     * Shared across calls. show_gift, event_get_model and enterRoom create it if it is null, and
     * event_get_model hands this same instance to callers. External users and later room entries
     * therefore work on one repository.
     */
    private var roomRepository: RoomRepository? = null
    /**
     * Overwritten with a fresh instance on every show_gift call, so no gift dialog state carries
     * over between calls.
     */
    private var giftManager: GiftManager? = null

    fun setRoomRepository(roomRepository: RoomRepository?) {
        this.roomRepository = roomRepository
    }

    fun getRoomRepository(): RoomRepository? {
        return roomRepository
    }

    fun setGiftManager(giftManager: GiftManager?) {
        this.giftManager = giftManager
    }

    fun getGiftManager(): GiftManager? {
        return giftManager
    }

    /**
     * CC looks the component up by this exact string, so callers must pass it unchanged as the
     * component name.
     */
    override fun getName(): String? {
        return "cpt_lroom"
    }

    override fun onCall(cc: CC): Boolean {
        LogUtils.error("ComponetRoom")
        // Can be null. TextUtils.equals treats null safely, so a missing or unknown tag matches no
        // branch and the call ends with no effect. For room_broadcast_message the same key carries
        // the message JSON, not a tag.
        val tag: String? = cc.getParamItem("kpm")
        when(cc.actionName) {
            "a_start_act" -> {
                when {
                    TextUtils.equals(tag, "live_room") -> startRoomActivity(cc,false)
                    TextUtils.equals(tag, "live_room_list") -> startRoomListActivity(cc)
                    TextUtils.equals(tag, "user_report") -> startReportActivity(cc)
                    TextUtils.equals(tag, "float_view_enter") -> float2RoomActivity(cc)
                    TextUtils.equals(tag, "live_room_whith_bd") -> startRoomActivity(cc,true)
                    TextUtils.equals(tag, "prepare_many") -> startPrepareMoreMic(cc)
                    TextUtils.equals(tag, "charm_ranking") -> startCharmRanking(cc)
                    TextUtils.equals(tag, "gift_wall") -> startGiftWall(cc)
                    TextUtils.equals(tag, "medal_wall") -> startMedalWall(cc)
                    TextUtils.equals(tag, "show_first_charge") -> {
                        val bundle = cc.getParamItem<Bundle>("event_first_charge_intent")
                        showFirstChargeActivity(cc,bundle)
                    }
                    TextUtils.equals(tag, "show_one_charge") -> {
                        val bundle = cc.getParamItem<Bundle>("event_first_charge_intent")
                        showOneChargeActivity(cc,bundle)
                    }
                    TextUtils.equals(tag, "key_jump_game_activity") -> {
                        val data = cc.getParamItem<String>("kpm2")
                        startLiveRoomGamesActivity(cc,data)
                    }
                    TextUtils.equals(tag, "open_push_video_activity") -> {
                        val data = cc.getParamItem<String>("kpm2")
                        startVideoLiveActivity(cc,data)
                    }
                    TextUtils.equals(tag, "go_half_web") -> {
                        startRoomH5HalfActivity(cc)
                    }
                    TextUtils.equals(tag, "go_half_web_gift") -> {
                        startRoomH5HalfActivity2(cc)
                    }
                    TextUtils.equals(tag, "go_middle_web") -> {
                        startMiddleRoomH5HalfActivity(cc)
                    }
                    TextUtils.equals(tag, "go_half_web2") -> {
                        startGiftRoomH5HalfActivity(cc)
                    }
                }
                return false
            }
            "a_init" -> AgoraServiceManager.getInstance().initEngine(cc.context)
            "a_task" -> {
                when {
                    // The dialog is shown on the thread of the looper the caller supplies. The try
                    // only covers building the Handler and queueing the post. If the looper is
                    // null, the Handler constructor throws, and the failure event is posted. An
                    // exception inside showDialog happens later, on that looper, and is not caught
                    // here.
                    TextUtils.equals(tag, "show_sms_code_d") -> {
                        var show: Boolean? = cc.getParamItem("update_user_info_show")
                        val context = cc.getParamItem<Context>("update_user_info_context")
                        var looper = cc.getParamItem<Looper>("update_user_info_looper")
                        try {
                            // A zero delay still defers the work to the looper's next turn, so the
                            // dialog is built on that looper's thread rather than the calling one.
                            Handler(looper).postDelayed({
                                showDialog(context)
                            }, 0)
                        } catch (e: java.lang.Exception) {
                            EventBus.getDefault().post(EventKeys.showSmsCodeFailed, "")
                        }
                    }
                    // Clears the room timing, the entered and in-room flags, and the temporary
                    // room id before posting the room event. Any listener that reads AppGlobals in
                    // response already sees the room as left.
                    TextUtils.equals(tag, "go_exit_room") -> {
                        AppGlobals.roomStartTime = 0
                        AppGlobals.roomDuration = 0
                        AppGlobals.isRoomEntered = false
                        UserConfig.getInstance().roomIdTemp = ""
                        AppGlobals.isInRoom = false
                        AppGlobals.isLiveRunning = false
                        RoomMicHelper.postRoomEvent()
                    }
                    TextUtils.equals(tag, "action_stop_live_service") -> {
                        var live = cc.getParamItem<Boolean>("kpm2")
                        AppGlobals.isInRoom = false
                        AppGlobals.isLiveRunning = false
                        stopLiveService(cc,live)
                    }
                    // Audio enable and disable go straight to the Agora singleton and work on
                    // whatever engine state it holds.
                    TextUtils.equals(tag, "enable_audio") -> AgoraServiceManager.getInstance().enableAudio()
                    TextUtils.equals(tag, "disable_audio") -> AgoraServiceManager.getInstance().disableAudio()
                    TextUtils.equals(tag, "update_room_info") -> updateRoomInfo(cc)
                    TextUtils.equals(tag, "app_terminate_release") -> releaseAgoraSdk()
                    TextUtils.equals(tag, "action_iu_enter_room") -> enterRoom(cc)
                    // Passes false as the payload on the gift-dialog channel; the subscriber
                    // decides what the flag means.
                    TextUtils.equals(tag, "action_show_gift_dialog") -> EventBus.getDefault().post(EventChannels.showGiftDialogChannel, false)
                    TextUtils.equals(tag, "get_new_charge_info") -> {
                        // Unlike the other repository paths, this one does not create the
                        // repository, so nothing is requested if no repository exists yet.
                        roomRepository?.loadNewChargeInfo(EventKeys.newChargeInfo)
                    }
                    TextUtils.equals(tag, "show_gift") -> {
                        var context = cc.getParamItem<Context>("context")
                        var uid = cc.getParamItem<Int>("uid")
                        // GiftManager gets a null first argument plus the caller's context; the
                        // uid picks the gift target in openGiftDialog.
                        giftManager = null
                        giftManager = GiftManager(null, context)
                        if (roomRepository == null) {
                            roomRepository = RoomRepository()
                        }
                        giftManager?.openGiftDialog(roomRepository, uid)
                    }
                    TextUtils.equals(tag, "go_recharge_room") -> {
                    }
                    // Creates the repository if needed, so the result under "dt_get_room_model" is
                    // never null. Callers then share this component's instance.
                    TextUtils.equals(tag, "event_get_model") -> {
                        if (roomRepository == null) {
                            roomRepository = RoomRepository()
                        }
                        CC.sendCCResult(cc.callId, CCResult.success("dt_get_room_model", roomRepository))
                    }
                    // Sends the caller's SendGiftInfoEntity back unchanged under
                    // "dt_get_room_send_gift", null included.
                    TextUtils.equals(tag, "event_get_model_send") -> {
                        var info: SendGiftInfoEntity? = cc.getParamItem("get_send_info")
                        CC.sendCCResult(cc.callId, CCResult.success("dt_get_room_send_gift", info))
                    }
                    TextUtils.equals(tag, "action_leave_channel") -> {
                        AgoraServiceManager.getInstance().leaveChannel()
                    }
                }
            }
            "a_get_fg" -> {
                // recognised action, nothing to do
            }
            "room_broadcast_message" -> {
                LogUtils.info("", "")
                var msgJson: String? = cc.getParamItem("kpm")
                LogUtils.info("", "$msgJson")
                // in a room, its channel: RoomLiveManager shows it, or keeps the room's state while minimised
                if (RoomDataRepository.getInstance().receive(msgJson)) return false
                // A new Gson is built for each message and routes ChatMsgEntity through
                // ChatMsgDeserializer, so the entity's shape comes from that deserializer rather
                // than plain reflection.
                val gson = GsonBuilder().registerTypeAdapter(ChatMsgEntity::class.java, ChatMsgDeserializer()).create()
                val entity = gson.fromJson(msgJson, ChatMsgEntity::class.java)
                // Only messages the room data repository did not consume reach chatChannel
                // subscribers.
                EventBus.getDefault().post(EventChannels.chatChannel, entity)
            }
        }
        return false
    }

    override fun shouldActionRunOnMainThread(actionName: String, cc: CC): Boolean? {
        // Null states no thread preference for any action and leaves the choice to CC.
        return null
    }

    private fun showDialog(context: Context?) {
        // The context must be a FragmentActivity. Any other type, or null, throws at the cast, and
        // this runs on the posted looper outside the caller's try.
        CaptchaDialogs.CaptchaDialog(context as FragmentActivity).show();
    }

    // the flag is accepted but not used when stopping the service
    private fun stopLiveService(cc: CC,live: Boolean = true) {
        cc.context.stopService(Intent(cc.context, LiveNotificationService::class.java))
    }
    /**
     * Reads the same bundle key as the two helpers below. The bundle must be present because it is
     * dereferenced directly. Only this variant also passes middle_show, to open the middle-height
     * page.
     */
    private fun startMiddleRoomH5HalfActivity(cc: CC) {
        val bundle = cc.getParamItem<Bundle>("open_notification_ulrtitle")
        RoomNavigator.openH5HalfMiddle(cc.context, bundle.getString("url"), bundle.getInt(""), bundle.getBoolean("isout"), bundle.getBoolean("middle_show"))
    }

    /**
     * Same bundle layout as the middle variant, opened as the standard half-height H5 page.
     */
    private fun startRoomH5HalfActivity(cc: CC) {
        val bundle = cc.getParamItem<Bundle>("open_notification_ulrtitle")
        RoomNavigator.openH5Half(cc.context, bundle.getString("url"), bundle.getInt(""), bundle.getBoolean("isout"))
    }
    /**
     * Same bundle layout, sent to the gift variant of the half-height H5 page.
     */
    private fun startRoomH5HalfActivity2(cc: CC) {
        val bundle = cc.getParamItem<Bundle>("open_notification_ulrtitle")
        RoomNavigator.openGiftH5Half(cc.context, bundle.getString("url"), bundle.getInt(""), bundle.getBoolean("isout"))
    }

    /**
     * Uses flat CC parameters instead of a bundle, each passed straight through to
     * RoomH5HalfActivity.openActivity in that order.
     */
    private fun startGiftRoomH5HalfActivity(cc: CC) {
        val url: String? = cc.getParamItem("h5_half_param_url")
        val rid = cc.getParamItem<Int>("h5_half_param_rid")
        val type = cc.getParamItem<Int>("h5_half_param_cache_mode")
        val portrait = cc.getParamItem<Boolean>("h5_half_isOrientationPortrait")
        val mIsInRoom = cc.getParamItem<Boolean>("h5_half_param_is_in_room")
        val showType = cc.getParamItem<Int>("h5_half_param_show_type")
        RoomH5HalfActivity.openActivity(cc.context,url,rid,type,portrait,mIsInRoom,showType)
    }

    /**
     * Gathers the room id, password, type, source list position, build flag and referring page
     * details, then passes the room join to the repository. The repository is created first if no
     * earlier call made one.
     */
    private fun enterRoom(cc: CC) {
        val roomId: String? = cc.getParamItem("kpm2")
        val roomType = cc.getParamItem<Int>("key_iu_room_type")
        val roomPassword: String? = cc.getParamItem("key_room_password")
        val isSingle = cc.getParamItem<Boolean>("key_iu_room_is_single")
        val listPosion = cc.getParamItem<Int>("key_iu_room_list_pos")
        val isBuild = cc.getParamItem<Boolean>("key_iu_room_is_build")
        val page: String? = cc.getParamItem("key_iu_room_ref_page")
        val pageParams: String? = cc.getParamItem("key_iu_room_ref_params")
        val refParamsId: Long? = cc.getParamItem("key_iu_room_ref_params_id")
        val statisticsType = cc.getParamItem<Int>("key_iu_room_statisticsType")
        if (roomRepository == null) {
            roomRepository = RoomRepository()
        }
        roomRepository?.enterRoom(roomId, roomPassword, roomType, isSingle, listPosion, isBuild, page, pageParams, statisticsType)
    }

    /**
     * Reopens the current room from the floating view and does nothing if RoomLiveManager holds no
     * room. PK-type rooms always use the default screen. Otherwise an empty saved room list opens
     * the single room. A saved list reopens at the saved index; for example, three rooms with
     * index 1 reopen the list on the second room.
     */
    private fun float2RoomActivity(cc: CC) {
        LogUtils.error("--jump-2-" + System.currentTimeMillis())
        if (RoomLiveManager.getInstance()?.getMRoomInfo() == null) {
            return
        }
        if (RoomMicHelper.isPkType(RoomLiveManager.getInstance()?.getMRoomInfo()!!.room_type)) {
            RoomNavigator.startRoomDefault(cc.context, RoomLiveManager.getInstance()?.getMRoomInfo())
        } else if (CollectionUtils.isEmpty(RoomState.getInstance().getRoomList())) {
            RoomNavigator.startRoom(cc.context, RoomLiveManager.getInstance()?.getMRoomInfo())
        } else {
            RoomNavigator.startRoomList(cc.context, RoomState.getInstance().getRoomList(), RoomState.getInstance().getCurrentRoomIndex())
        }
    }

    private fun startCharmRanking(cc: CC) {
        // All three wall and ranking helpers read the target user id as a Long under "k_u_uid".
        var uid = cc.getParamItem<Long>("k_u_uid")
        RoomNavigator.openCharmRanking(cc.context,uid)
    }

    private fun startGiftWall(cc: CC) {
        var uid = cc.getParamItem<Long>("k_u_uid")
        GiftWallActivity.open(cc.context,uid)
    }

    private fun startMedalWall(cc: CC) {
        var uid = cc.getParamItem<Long>("k_u_uid")
        HonorWallActivity.open( cc.context,uid)
    }
    /**
     * A null or empty topic id opens the plain user report for uid. Otherwise the topic report
     * opens with -1 in the id slot, and uid is not passed.
     */
    private fun startReportActivity(cc: CC) {
        var uid = cc.getParamItem<Long>("k_u_uid")
        var topicId: String? = cc.getParamItem("k_topic_id")
        if(TextUtils.isEmpty(topicId)) {
            RoomNavigator.openReport( cc.context, uid)
        } else {
            RoomNavigator.openReportWithReason(cc.context, -1, topicId)
        }
    }

    private fun startWalletActivity(cc: CC) {
    }

    /**
     * Accepts two input shapes. One is a bundle under "k_room_bundle" holding the single-room flag
     * and the room JSON. The other is the room JSON directly under "k_room", which always counts
     * as single. Both parse branches are identical.
     */
    private fun startRoomActivity(cc: CC, withBundleData: Boolean) {
        var isSingle: Boolean = true
        var curRoomInfo: RoomInfoEntity? = null
        if(withBundleData) {
            var bundle = cc.getParamItem<Bundle>("k_room_bundle")
            isSingle = bundle.getBoolean("key_single_room")
            var curRoomJson: String? = bundle.getString("key_room_data")
            var curRoomPostion: Int = bundle.getInt("key_room_pos")
            curRoomInfo = when (isSingle) {
                true -> JsonUtils.fromJson(curRoomJson, RoomInfoEntity::class.java)
                else -> JsonUtils.fromJson(curRoomJson, RoomInfoEntity::class.java)
            }
        } else {
            curRoomInfo = JsonUtils.fromJson(cc.getParamItem<String>("k_room"), RoomInfoEntity::class.java)
        }
        // Fails with a null-pointer exception if the JSON did not parse into a room, before any
        // navigation happens.
        curRoomInfo!!
        // Only single-room calls navigate; a bundle marked as not single ends here with nothing
        // opened.
        when (isSingle) {
            true -> RoomNavigator.startRoom(cc.context, curRoomInfo)
            else -> {}
        }
    }

    private fun startRoomListActivity(cc: CC) {
        var roomJson: String? = cc.getParamItem("k_room")
        var listPosion = cc.getParamItem<Int>("")
        LogUtils.error("roomJson = $roomJson")
        // The TypeToken keeps the element type, so Gson builds RoomInfoEntity items rather than
        // generic maps.
        val tmpList: ArrayList<RoomInfoEntity>? = GsonUtils.fromJson(roomJson, object : TypeToken<ArrayList<RoomInfoEntity>>() {}.type)
        RoomNavigator.startRoomList(cc.context, tmpList, listPosion)
    }

    private fun startPrepareMoreMic(cc: CC) {
        var roomJson: String? = cc.getParamItem("k_room")
        LogUtils.error("roomJson = $roomJson")
        val entity: RoomInfoEntity? = JsonUtils.fromJson(roomJson, RoomInfoEntity::class.java)
        // Builds the room intent through RoomActivity's own factory and starts it through
        // CommUtils instead of RoomNavigator.
        val startIntent: Intent? = RoomActivity.getStartIntent(cc.context, entity);
        CommUtils.startActivity(cc.context, startIntent)
    }

    private fun releaseAgoraSdk() {
        // Releases the Agora engine when the app terminates. A later a_init call is needed before
        // audio works again.
        AgoraServiceManager.getInstance().release()
    }

    private fun updateRoomInfo(cc: CC) {
    }

    private fun showFirstChargeActivity(cc: CC, bundle: Bundle) {
        val type = bundle.getInt("first_charge_page_type")
        val intent = Intent(cc.context, FirstChargeActivity::class.java)
        // The activity receives the whole caller bundle nested under one extra, not as flattened
        // keys.
        intent.putExtra("first_charge", bundle)
        CommUtils.startActivity(cc.context, intent)
    }

    private fun showOneChargeActivity(cc: CC, bundle: Bundle) {
        val intent = Intent(cc.context, OneChargeActivity::class.java)
        // Same forwarding pattern as the first-charge screen, with the bundle nested under
        // "fromPage".
        intent.putExtra("fromPage", bundle)
        CommUtils.startActivity(cc.context, intent)
    }

    private fun downloadHeartResultSvga(cc: CC) {
        LogUtils.error("")
        // Asks AppSvgaResourceService to run its badge download task, identified by the KEY_TASK
        // extra.
        val intent = Intent(cc.context, AppSvgaResourceService::class.java)
        intent.putExtra("KEY_TASK", "TASK_DOWNLOAD_BADGE")
        cc.context.startService(intent)
    }

    private fun startLiveRoomGamesActivity(cc: CC, data: String) {
        val intent = Intent(cc.context, RoomH5HalfActivity::class.java)
        // The game JSON supplies show_type and game_url; roomId is fixed at -1 because the game
        // opens outside any room.
        var gameInfoEntity = GsonUtils.fromJson(data, GameInfoEntity::class.java)
        intent.putExtra("show_type",gameInfoEntity.show_type)
        intent.putExtra("roomId",-1)
        intent.putExtra("url",gameInfoEntity.game_url)
        intent.putExtra("",false)
        CommUtils.startActivity(cc.context, intent)
    }

    private fun startVideoLiveActivity(cc: CC, data: String) {
    }
}
