/*
 * Forwards requests from shared code to other app components through the CC component library, so
 * that callers never touch those components' classes directly. Most methods build one CC call: a
 * component name (cpt_user, cpt_lroom, cpt_push, cpt_hall or cpt_iu), an action name such as
 * a_start_act or a_task, and usually a "kpm" param that picks the route inside that component,
 * plus params specific to that route. Most calls use call(), which waits for the component, and
 * the methods that return data read one named item from its result. A few methods skip CC and go
 * to RoomJumper or the event bus instead. The object keeps no state of its own, and the block at
 * the end only forwards alternate names to the routes above it.
 */
package com.ixsatra.mt.common.utils.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.ToastUtils
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.model.entity.SendGiftInfoEntity
import com.ixsatra.mt.common.model.entity.SignInDataEntity
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.utils.RoomJumper
import com.ixsatra.mt.common.utils.statistics.BuriedPointUtils
import com.ixsatra.mt.common.utils.statistics.EventKeys
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 *  des    :  cc 跳转配置
 */
object CcRouter {

    /**
     * Asks cpt_push, through its a_task action, for the group messages of one room; the room id
     * travels as "kpm2" and may be null, and the call's result is dropped.
     */
    @JvmStatic
    fun getRoomGroupMsg(roomId: String?) {
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "room_group_get_msg")
            .addParam("kpm2", roomId)
            .build().call()
    }

    /**
     * Runs a new CC call on every read of the property, so each access yields whatever fragment
     * cpt_hall returns for the "hall" route, read from the result item "dt_hall_fg". The value is
     * null when the result carries no such item.
     */
    @JvmStatic
    val roomHomeFragment: Fragment?
        get() {
            var fragment =  CC.obtainBuilder("cpt_hall")
                .setActionName("a_get_fg")
                .addParam("kpm", "hall")
                .build().call().getDataItem<Fragment>("dt_hall_fg")
            // Gives a returned fragment an empty Bundle, replacing any arguments it arrived with.
            // AndroidX only lets arguments be set before the fragment's state is saved, so the
            // fragment must not be in use yet.
            fragment?.arguments = Bundle()
            return fragment
        }


    /**
     * Uses the same cpt_hall call as roomHomeFragment but with kpm "home", and reads the item
     * "dt_home_fg" instead of "dt_hall_fg".
     */
    @JvmStatic
    val recomendHomeFragment: Fragment?
        get() {
            var fragment =  CC.obtainBuilder("cpt_hall")
                .setActionName("a_get_fg")
                .addParam("kpm", "home")
                .build().call().getDataItem<Fragment>("dt_home_fg")
            fragment?.arguments = Bundle()
            return fragment
        }

    /**
     * Calls cpt_user rather than cpt_hall: the route is kpm "follow" and the result item is
     * "dt_square_fg". Like the two getters above, it sets an empty Bundle on a non-null result.
     */
    @JvmStatic
    val squareFragment: Fragment?
        get() {
            var fragment =  CC.obtainBuilder("cpt_user")
                .setActionName("a_get_fg")
                .addParam("kpm", "follow")
                .build().call().getDataItem<Fragment>("dt_square_fg")
            fragment?.arguments = Bundle()
            return fragment
        }

    /**
     * Sends no kpm at all, so cpt_push tells this request apart only by its action name. When the
     * result holds "dt_msg_fg", the fragment gets a fresh Bundle that carries chat_type; a null
     * result is returned as null with no arguments set.
     */
    @JvmStatic
    fun getMsgFragment(chatType: Int): Fragment? {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("---getMsgFragment----")
        var f = CC.obtainBuilder("cpt_push")
            .setActionName("a_get_fg")
            .build().call().getDataItem<Fragment>("dt_msg_fg")
        // The Bundle is built only for a fragment that exists, which keeps a missing result from
        // being touched.
        if (f != null) {
            val bundle = Bundle()
            bundle.putInt("chat_type", chatType)
            f?.arguments = bundle
        }
        return f
    }

    /**
     * Makes the same call as getMsgFragment and reads the same "dt_msg_fg" item, but the Bundle
     * also carries "rid". For example, chatType 2 with rid 77 yields arguments {chat_type=2,
     * rid=77}.
     */
    @JvmStatic
    fun getMsgCenterFragment(chatType: Int,rid : Int): Fragment? {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("---getMsgFragment----")
        var f = CC.obtainBuilder("cpt_push")
            .setActionName("a_get_fg")
            .build().call().getDataItem<Fragment>("dt_msg_fg")
        if (f != null) {
            val bundle = Bundle()
            bundle.putInt("chat_type", chatType)
            bundle.putInt("rid", rid)
            f?.arguments = bundle
        }
        return f
    }

    /**
     * Differs from getMsgCenterFragment in two places: it sends kpm "room", and it reads the
     * result item "dt_msg_fg_room". The argument bundle is the same.
     */
    @JvmStatic
    fun getMsgCenterFragmentRoom(chatType: Int,rid : Int): Fragment? {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("---getMsgFragment----")
        var f = CC.obtainBuilder("cpt_push")
            .setActionName("a_get_fg")
            .addParam("kpm", "room")
            .build().call().getDataItem<Fragment>("dt_msg_fg_room")
        if (f != null) {
            val bundle = Bundle()
            bundle.putInt("chat_type", chatType)
            bundle.putInt("rid", rid)
            f?.arguments = bundle
        }
        return f
    }

    /**
     * Calls the cpt_user "mine" route and, on a non-null result, sets arguments holding "from" =
     * 1. Because this is a computed getter, every read makes a new call.
     */
    @JvmStatic
    val mineFragment: Fragment?
        get() {
            var f = CC.obtainBuilder("cpt_user")
                .setActionName("a_get_fg")
                .addParam("kpm", "mine")
                .build().call().getDataItem<Fragment>("dt_mine_fg")
            if (f != null) {
                val bundle = Bundle()
                bundle.putInt("from", 1)
                f?.arguments = bundle
            }
            return f
        }

    /*启动绑定手机号界面*/
    @JvmStatic
    fun startBindPhone(){
        // Reaches the cpt_user a_start_act action with kpm "with_bind". The alias toBindPhone()
        // near the end of the object forwards here.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "with_bind")
            .build().call()
    }

    /*初始化个人模块*/
    @JvmStatic
    fun initUserComponet(application: Application?) {
        // Runs the a_init action of cpt_user and hands it the Application as the call's context.
        // initIuComponet, initRoomComponet and initImpushComponet do the same for cpt_iu,
        // cpt_lroom and cpt_push.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_init")
            .setContext(application)
            .build()
            .call()
    }

    @JvmStatic
    fun initIuComponet(application: Application?) {
        CC.obtainBuilder("cpt_iu")
            .setActionName("a_init")
            .setContext(application)
            .build()
            .call()
    }

    @JvmStatic
    fun initRoomComponet(application: Application?) {
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_init")
            .setContext(application)
            .build()
            .call()
    }

    /*执行预登录*/
    @JvmStatic
    fun checkJverifyEnable(){
        // Runs a cpt_user task with kpm "j_v_pre_login" and sends no other params.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "j_v_pre_login")
            .build()
            .call()
    }

    @JvmStatic
    fun initImpushComponet(application: Application?) {
        CC.obtainBuilder("cpt_push")
            .setActionName("a_init")
            .setContext(application)
            .build()
            .call()
    }

    /**
     * Passes the caller's mode through unchanged as "kpm2" to the cpt_user "go_login" route.
     */
    @JvmStatic
    fun goLogin(mode : Int){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_login")
            .addParam("kpm2",mode)
            .build().call()
    }

    /**
     * Unlike most routes here, the Context goes in as a param named "context" rather than through
     * setContext. The uid, the is_open flag ("PUSH_OPEN") and identity ("key_zcr") ride along with
     * it.
     */
    @JvmStatic
    fun openUpPush(uid: Long,  is_open : Int , context: Context,identity : Int) {
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_OPEN_PUSH")
            .addParam("kpm2", uid)
            .addParam("PUSH_OPEN" , is_open)
            .addParam("context" ,context)
            .addParam("key_zcr",identity)
            .build()
            .call()
    }

    /**
     * Logs the room JSON, then sends it unparsed as "k_room" to the cpt_lroom "live_room" route.
     */
    @JvmStatic
    fun startRoomActivity(roomInfoJson: String) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startRoomActivity  = $roomInfoJson")
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "live_room")
            .addParam("k_room", roomInfoJson)
            .build().call()
    }

    @JvmStatic
    fun startCharmActivity(uid:Long) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startCharmActivity  = $uid")
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "charm_ranking")
            .addParam("k_u_uid", uid)
            .build().call()
    }

    /**
     * Sends no params beyond its kpm, so the cpt_lroom side must work out which room's gift dialog
     * to show.
     */
    @JvmStatic
    fun  showGiftDialog(){
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "action_show_gift_dialog")
            .build().call()
    }

    /**  打开首充界面 event_first_charge_intent*/
    @JvmStatic
    fun startFirstChargeActivity(bundle :Bundle){
        // Passes the caller's Bundle as a single param keyed "event_first_charge_intent".
        // startOneChargeActivity uses the same key but picks the "show_one_charge" route.
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "show_first_charge")
            .addParam("event_first_charge_intent",bundle)
            .build().call()
    }
    /**  一元礼包 event_first_charge_intent*/
    @JvmStatic
    fun startOneChargeActivity(bundle :Bundle){
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "show_one_charge")
            .addParam("event_first_charge_intent",bundle)
            .build().call()
    }


    @JvmStatic
    fun closeOtherLoginPage() {
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "close_other_page")
            .build().call()
    }

    /*打开真人认证Web界面*/
    @JvmStatic
    fun startFaceDetectionWebActivity(bundle: Bundle){
        // Sends the Bundle under "open_notification_ulrtitle", the same key that the advert and
        // half-web routes use, but to cpt_user's "face_web" route.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "face_web")
            .addParam("open_notification_ulrtitle", bundle)
            .build().call()
    }

    @JvmStatic
    fun checkAnchorApplyStatus(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "check_status_apply")
            .build().call()
    }

    /**
     * Does not go through CC: it hands the room id, room type and statistics string to
     * RoomJumper.jumpToRoom together with the global app context.
     */
    @JvmStatic
    fun report(roomId: String?,roomType : Int,statisticsType: String) {
        RoomJumper.jumpToRoom(AppGlobals.context, roomId,roomType,statisticsType)
    }


    /**
     * Packs five values into one Bundle ("key_rid", "key_room_type", "key_single_room",
     * "key_room_data", "key_room_pos") so that cpt_lroom receives them as the single param
     * "k_room_bundle". openRoom near the end of the object forwards here.
     */
    @JvmStatic
    fun startLiveRoomWithBundle(rid: Int, roomType: Int, isSingleRoom: Boolean,roomData: String?, roomPos: Int) {
        val bundle = Bundle()
        bundle.putInt("key_rid", rid)
        bundle.putInt("key_room_type", roomType)
        bundle.putBoolean("key_single_room", isSingleRoom)
        bundle.putString("key_room_data", roomData)
        bundle.putInt("key_room_pos", roomPos)

        // Only the Bundle is sent; none of the five values goes as a separate CC param.
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "live_room_whith_bd")
            .addParam("k_room_bundle", bundle)
            .build().call()

    }

    /**
     * Logs the float-window state, then asks cpt_lroom to enter the room through the
     * "float_view_enter" route without naming a room.
     */
    @JvmStatic
    fun float2RoomActivity() {
        LogUtils.error("悬浮窗状态", "悬浮窗状态11")
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "float_view_enter")
            .build().call()
    }


    /**
     * Opens cpt_user's "go_pay" route with no params. openWallet, openRecharge, toRecharge and
     * walletActivity further down all lead here.
     */
    @JvmStatic
    fun startWalletActivity() {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startWalletActivity ")
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_pay")
            .build().call()
    }

    /*显示余额不足的时候打开充值界面充值*/
    @JvmStatic
    fun startRechargeActivity(needCount : Long){
        // Differs from startWalletActivity by sending kpm "go_recharge" together with
        // "key_recharge_need_count", which carries the caller's needCount unchanged.
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startWalletActivity ")
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_recharge")
            .addParam("key_recharge_need_count",needCount)
            .build().call()
    }


    /**
     * Hands the Activity to CC through setContext rather than as a param; the Activity may be
     * null.
     */
    @JvmStatic
    fun startCheckUpTask(activity: Activity?) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startCheckUpTask")
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .setContext(activity)
            .addParam("kpm", "check_up_app")
            .build().call()
    }


    /**
     * loginIm and logoutIm differ only in their kpm, "login_im" or "logout_im". Both are cpt_push
     * tasks with no other params.
     */
    @JvmStatic
    fun loginIm() {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("loginIm  ----")
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "login_im")
            .build().call()
    }

    @JvmStatic
    fun logoutIm() {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("logoutIm  ----")
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "logout_im")
            .build().call()
    }

    @JvmStatic
    fun callStartUmPush() {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("callStartUmPush  ----")
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "um_start_push")
            .build().call()
    }

    /**
     * Uses callAsync, so the method returns without waiting for cpt_push to finish the
     * "on_enter_main_tab" task.
     */
    @JvmStatic
    fun onEnterMainTab() {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("callEnterMainTab  ----")
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "on_enter_main_tab")
            .build().callAsync()
    }


    /**
     * Routes to cpt_user's "go_adver" route; the Bundle, which may be null, goes under
     * "open_notification_ulrtitle". openWebPage and startWebPage near the end forward here.
     */
    @JvmStatic
    fun startAdvertiseActivity(bundle: Bundle?) {
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_adver")
            .addParam("open_notification_ulrtitle", bundle)
            .build().call()
    }

    @JvmStatic
    fun startSettingActivity() {
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_set")
            .build().call()
    }


    /**
     * The three half-web openers send the same "open_notification_ulrtitle" Bundle to cpt_lroom.
     * Only the kpm differs: "go_half_web", "go_half_web_gift" or "go_middle_web".
     */
    @JvmStatic
    fun startRoomH5HalfActivity(bundle: Bundle?) {
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "go_half_web")
            .addParam("open_notification_ulrtitle", bundle)
            .build().call()
    }

    @JvmStatic
    fun startRoomGiftH5HalfActivity(bundle: Bundle?) {
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "go_half_web_gift")
            .addParam("open_notification_ulrtitle", bundle)
            .build().call()
    }


    @JvmStatic
    fun startMiddleRoomH5HalfActivity(bundle: Bundle?) {
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "go_middle_web")
            .addParam("open_notification_ulrtitle", bundle)
            .build().call()
    }

    /**
     * Unlike the other half-web routes, which take a Bundle, this one sends each setting as its
     * own "h5_half_*" param to route "go_half_web2". It also sets the call's context.
     */
    @JvmStatic
    fun startH5HalfWeb(context: Context,url: String, rid: Int,cacheModel : Int,isOrientationPortrait: Boolean,isInRoom: Boolean,showType: Int) {
        CC.obtainBuilder("cpt_lroom")
            .setContext(context)
            .setActionName("a_start_act")
            .addParam("kpm", "go_half_web2")
            .addParam("h5_half_param_url", url)
            .addParam("h5_half_param_rid", rid)
            .addParam("h5_half_param_cache_mode", cacheModel)
            .addParam("h5_half_isOrientationPortrait", isOrientationPortrait)
            .addParam("h5_half_param_is_in_room", isInRoom)
            .addParam("h5_half_param_show_type", showType)
            .build().call()
    }

    @JvmStatic
    fun startPrepareLiveRoomActivity() {
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "flag_go_prepare_live_room")
            .build().call()
    }

    /**
     * Sends the offline type and the JSON to cpt_iu's "notify_2_maintab" route.
     * startSplashWithData sends the same two params, but through the action
     * "action_start_splash_activity".
     */
    @JvmStatic
    fun notify2MainTab(dataJson: String?, offlineType: Int) {
        CC.obtainBuilder("cpt_iu")
            .setActionName("a_start_act")
            .addParam("kpm", "notify_2_maintab")
            .addParam("key_offline_type", offlineType)
            .addParam("key_json_dt", dataJson)
            .build().call()
    }

    /**
     * Sends the fixed values 2 for "key_offline_type" and 3 for "kpm2". Here the action name alone
     * picks the route, since no "kpm" is set.
     */
    @JvmStatic
    fun startSplashActivity() {
        CC.obtainBuilder("cpt_iu")
            .setActionName("action_start_splash_activity")
            .addParam("key_offline_type", 2)
            .addParam("kpm2", 3)
            .build().call()
    }

    /**
     * Lets the caller choose the offline type and adds the JSON. Unlike startSplashActivity, it
     * sends no "kpm2".
     */
    @JvmStatic
    fun startSplashWithData(dataJson: String?, offlineType: Int) {
        CC.obtainBuilder("cpt_iu")
            .setActionName("action_start_splash_activity")
            .addParam("key_offline_type", offlineType)
            .addParam("key_json_dt", dataJson)
            .build().call()
    }

    /**
     * Names the route only through the action "key_to_dynamic_follow" and sends no params.
     */
    @JvmStatic
    fun startDynamicFollow() {
        CC.obtainBuilder("cpt_user")
            .setActionName("key_to_dynamic_follow")
            .build().call()
    }

    /**
     * Routes to cpt_push's "chat_with" route. startPrivateChat, startCServiceChat and
     * startChatWithMsg fill in a UserEntity and call this with a null offline bundle.
     */
    @JvmStatic
    fun startImChatActivity(chatUser : UserEntity?, offlineToBundle : Bundle?) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startImChatActivity----")
        CC.obtainBuilder("cpt_push")
            .setActionName("a_start_act")
            .addParam("kpm", "chat_with")
            .addParam("key_chat_user", chatUser)
            .addParam("key_chat_offline", offlineToBundle)
            .build().call()
    }

    @JvmStatic
    fun startImHalfImActivity(chatUser: Any?, offlineToBundle: Bundle?, roomId: Int? = -1) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startImChatActivity----")
        CC.obtainBuilder("cpt_push")
            .setActionName("a_start_act")
            .addParam("kpm", "chat_with_half")
            .addParam("key_chat_user", chatUser)
            .addParam("key_chat_offline", offlineToBundle)
            .addParam("key_chat_room_id", roomId)
            .build().call()
    }

    /**
     * Uses the a_task action, not a_start_act, and returns the result item
     * "dt_v2TIMMessage_Bundle". A missing item becomes false, so callers get false rather than
     * null.
     */
    @JvmStatic
    fun startImChatBundle(offlineToBundle : Bundle?) : Boolean?{
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startImChatActivity----")
        return CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "chat_with")
            .addParam("key_chat_offline", offlineToBundle)
            .build().call()
            .getDataItem<Boolean>("dt_v2TIMMessage_Bundle") ?:false
    }

    /**
     * Builds the same call as startImChatWithRoom: "chat_with" with user, offline bundle and
     * "key_chat_room_id", which defaults to -1.
     */
    @JvmStatic
    fun startImChatActivity2(chatUser : UserEntity?, offlineToBundle : Bundle?, roomId: Int? = -1) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startImChatActivity----")
        CC.obtainBuilder("cpt_push")
            .setActionName("a_start_act")
            .addParam("kpm", "chat_with")
            .addParam("key_chat_user", chatUser)
            .addParam("key_chat_offline", offlineToBundle)
            .addParam("key_chat_room_id", roomId)
            .build().call()
    }

    @JvmStatic
    fun startImChatWithRoom(chatUser: UserEntity?, offlineToBundle: Bundle?,roomId : Int?= -1) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startImChatActivity----")
        CC.obtainBuilder("cpt_push")
            .setActionName("a_start_act")
            .addParam("kpm", "chat_with")
            .addParam("key_chat_user", chatUser)
            .addParam("key_chat_offline", offlineToBundle)
            .addParam("key_chat_room_id", roomId)
            .build().call()
    }

    /**
     * Records a chat source: refPage goes as "key_iu_chat_ref_page" and refPageId as
     * "key_iu_chat_ref_page_id". The aliases near the end pass a uid as refPageId.
     */
    @JvmStatic
    fun sendImPoint( refPage: Int, refPageId: Long) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startImChatActivity----")
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "event_chat_iu_point")
            .addParam("key_iu_chat_ref_page", refPage)
            .addParam("key_iu_chat_ref_page_id", refPageId)
            .build().call()
    }


    /**
     * Sends the message content, uid and sender to cpt_push and returns the result item
     * "dt_v2TIMMessage" typed only as Any, so callers must cast it.
     */
    @JvmStatic
    fun getImChatData( content: String,uid : String,sender: String) : Any{
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startImChatActivity----")
        return CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "event_chat_iu_send_fail")
            .addParam("event_chat_iu_send_fail_content", content)
            .addParam("event_chat_iu_send_fail_uid", uid)
            .addParam("event_chat_iu_send_fail_sender", sender)
            .build().call()
            .getDataItem<Any>("dt_v2TIMMessage")
    }

    /**
     * Returns the cpt_push item "dt_v2TIMMessage_emo", typed only as Any, from the
     * "event_chat_emo" task.
     */
    @JvmStatic
    fun getEmoData() : Any{
        return CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "event_chat_emo")
            .build().call()
            .getDataItem<Any>("dt_v2TIMMessage_emo")
    }

    /**
     * Both setEmoData and notifyEmoInput use kpm "event_chat_input_emo". This one also passes the
     * SpannableStringBuilder as "event_chat_emo_sb"; notifyEmoInput omits it, so the component can
     * tell the two cases apart by that param.
     */
    @JvmStatic
    fun setEmoData(sb: SpannableStringBuilder, comment: TextView, content: String,typing : Boolean){
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "event_chat_input_emo")
            .addParam("event_chat_emo_textview", comment)
            .addParam("event_chat_emo_content", content)
            .addParam("event_chat_emo_typing", typing)
            .addParam("event_chat_emo_sb", sb)
            .build().call()

    }

    @JvmStatic
    fun notifyEmoInput(comment: TextView, content: String,typing : Boolean){
                CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "event_chat_input_emo")
            .addParam("event_chat_emo_textview", comment)
            .addParam("event_chat_emo_content", content)
            .addParam("event_chat_emo_typing", typing)
            .build().call()
    }



    /**
     * Unlike sendImPoint, this goes to cpt_user and adds a third value, inPage, as
     * "key_iu_userinfo_ref_param".
     */
    @JvmStatic
    fun sendUserInfoPoint( refPageId: Long, refPage: Int,inPage : String) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startImChatActivity----")
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "event_user_info_point")
            .addParam("key_iu_userinfo_ref_page", refPage)
            .addParam("key_iu_userinfo_ref_page_id", refPageId)
            .addParam("key_iu_userinfo_ref_param", inPage)
            .build().call()
    }

    /*启动消息中心页面*/
    @JvmStatic
    fun startNoticeListActivity(){
        CC.obtainBuilder("cpt_push")
            .setActionName("a_start_act")
            .addParam("kpm", "notice_list")
            .build().call()
    }

    /**
     * Uses the a_start_act action with kpm "get_chat_data" and returns nothing; the call's result
     * is dropped.
     */
    @JvmStatic
    fun getChatData(){
        CC.obtainBuilder("cpt_push")
            .setActionName("a_start_act")
            .addParam("kpm", "get_chat_data")
            .build().call()
    }


    /**
     * Refuses to open a chat with the signed-in user. For example, with a signed-in uid of 42,
     * startPrivateChat(42, "x") shows a toast and startPrivateChat(7, "x") opens the chat.
     */
    @JvmStatic
    fun startPrivateChat(uid: Long, nickname: String?){
        // When getUser() returns null the left side is null, eq becomes false and the chat opens.
        val eq = AppGlobals.getUser()?.uid == uid

        if(!eq) {
            com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startImChatActivity----")
            // Only uid and nickname are set on this fresh entity; the offline bundle is null.
            val userEntity = UserEntity()
            userEntity.uid = uid
            userEntity.nickname = nickname
            startImChatActivity(userEntity, null)
        }else{
            ToastUtils.showShort("不能私聊自己")
        }
    }

    /**
     * Builds a UserEntity carrying the customer-service flag and opens the chat without the
     * self-check that startPrivateChat makes.
     */
    @JvmStatic
    fun startCServiceChat(uid:Long,nickname:String? ,isCService : Boolean){
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startImChatActivity----")

        val userEntity = UserEntity()
        userEntity.uid = uid
        userEntity.isCService = isCService
        userEntity.nickname = nickname
        startImChatActivity(userEntity, null)
    }

    /**
     * Same as startCServiceChat, but it also puts msg into the entity's chatMsg for the chat route
     * to use.
     */
    @JvmStatic
    fun startChatWithMsg(uid:Long,nickname:String? ,msg : String? ,isCService : Boolean){
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("startImChatActivity----")

        val userEntity = UserEntity()
        userEntity.uid = uid
        userEntity.isCService = isCService
        userEntity.nickname = nickname
        userEntity.chatMsg = msg
        startImChatActivity(userEntity, null)
    }

    /**
     * Uses callAsync, so it returns before cpt_user finishes the "update_user_info" task for the
     * given key.
     */
    @JvmStatic
    fun updateUserInfo(key: String) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("updateUserInfo  ----")
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "update_user_info")
            .addParam("update_user_info_key", key)
            .build().callAsync()
    }

    /**
     * Sends statementType under a param named the same as the kpm, "go_pri_stat".
     * startFollowFragment and startYouthFragment follow the same pattern with their own names.
     */
    @JvmStatic
    fun startPrivacyStatementActivity(statementType: Int){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_pri_stat")
            .addParam("go_pri_stat", statementType)
            .build().call()
    }

    /**
     * 跳转 关注 粉丝 页面
     */
    @JvmStatic
    fun startFollowFragment(fragmentType : Int){
        // openMainTab near the end forwards its fragmentType here unchanged.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_follow_fragment")
            .addParam("go_follow_fragment", fragmentType)
            .build().call()
    }
    @JvmStatic
    fun startYouthFragment(fragmentType: Int){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_youth_fragment")
            .addParam("go_youth_fragment", fragmentType)
            .build().call()
    }

    /**
     * Asks cpt_iu to remove the float view. dismissFloatView, clearState and
     * setFloatWindowShown(false) near the end all come here.
     */
    @JvmStatic
    fun dissmissFloatView(){
        CC.obtainBuilder("cpt_iu")
            .setActionName("a_task")
            .addParam("kpm", "go_dismiss_float")
            .build().call()
    }


    /**
     * 直播间的房间锁功能
     */
    @JvmStatic
    fun roomAddLock(roomId: String?){
        // Sends the room id as "key_iu_rid" to cpt_iu's "room_lock" task; the id may be null.
        CC.obtainBuilder("cpt_iu")
            .setActionName("a_task")
            .addParam("kpm", "room_lock")
            .addParam("key_iu_rid", roomId)
            .build().call()
    }

    /*退出直播间*/
    @JvmStatic
    fun exitRoom(){
        // Runs cpt_lroom's "go_exit_room" task; resetState near the end forwards here.
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "go_exit_room")
            .build().call()
    }

    /**
     * Passes isTask as "kpm2" to the "action_stop_live_service" task. The default of true applies
     * only to Kotlin callers, and stopLiveRoomService forwards here.
     */
    @JvmStatic
    fun  setFlagR(isTask: Boolean = true){
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "action_stop_live_service")
            .addParam("kpm2", isTask)
            .build().call()
    }
    /**
     * 跳转 动态页面
     */
    @JvmStatic
    fun startDynamicPage(uid: Long, refPage: Int, refPageId : String?){
        // Sends uid under three keys: "key_dynamic_uid", "key_dynamic_id" and
        // "key_dynamic_replay_uid". refPage and refPageId go under the cpt_user user-info point
        // keys. openUserPage, joinRoomWithFrom and startUserHomeActivity near the end all call
        // this.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_user_dynamic")
            .addParam("key_dynamic_uid",uid)
            .addParam("key_dynamic_id",uid)
            .addParam("key_iu_userinfo_ref_page",refPage)
            .addParam("key_iu_userinfo_ref_param",refPageId)
            .addParam("key_dynamic_replay_uid",uid)
            .build().call()
    }


    /**
     * 进入动态详情的界面
     * @param nikeName 回复人的昵称
     * @param replayUid 回复人的id
     */
    @JvmStatic
    fun startDynamicDetail(dynamicId :Long,fromType : Int,nikeName :String? ,replayUid:Long){
        // Each value has its own key here, unlike startDynamicPage: the dynamic id, the source
        // type, the reply name (which may be null) and the reply uid.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_user_dynamic_detail")
            .addParam("key_dynamic_id",dynamicId)
            .addParam("key_dynamic_go_type",fromType)
            .addParam("key_dynamic_replay_name",nikeName)
            .addParam("key_dynamic_replay_uid",replayUid)
            .build().call()
    }



    /**
     * 添加关注
     * @param followId  添加关注的user uid
     */
    @JvmStatic
    fun addFollow(followId :Long,roomId: String?,type: String?){
        // The followed uid goes as "kpm2", with the room id and type under "follow_live_bus" and
        // "follow_type". cancelFollow sends only the uid.
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("callEnterMainTab  ----")
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "add_follow")
            .addParam("kpm2", followId)
            .addParam("follow_live_bus",roomId)
            .addParam("follow_type",type)
            .build().call()
    }
    /**
     * 取消关注
     * @param followId  取消关注的user uid
     */
    @JvmStatic
    fun cancelFollow(followId :Long){
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("callEnterMainTab  ----")
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "cancel_follow")
            .addParam("kpm2", followId)
            .build().call()
    }


    /**
     * 设置黑名单
     */
    @JvmStatic
    fun setBlack(uid :Long,isRemove: Int,eventKey :String?){
        // Sends isRemove shifted up by two. For example, isRemove 0 sends key_set_black_type 2,
        // and isRemove 1 sends 3.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "set_black")
            .addParam("kpm2", uid)
            .addParam("key_set_black_type", isRemove + 2)
            .addParam("event_set_black_type",eventKey)
            .build().call()
    }

    /*输入内容发送邀请方法*/
    @JvmStatic
    fun sendInvateMsg(uid :Long,json :String?){
        // sendInvateMsg, sendCustomEmojMsg and sendRoomGroupMsg all put their payload under
        // "custom_invate_json" and differ in kpm. The room-group variant sends a room id in "kpm2"
        // where the other two send a uid.
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "send_invate_msg")
            .addParam("kpm2", uid)
            .addParam("custom_invate_json", json)
            .build().call()
    }

    /*输入内容发送自定义表情到对方*/
    @JvmStatic
    fun sendCustomEmojMsg(uid :Long,json :String?){
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "send_invate_custom_emoj_msg")
            .addParam("kpm2", uid)
            .addParam("custom_invate_json", json)
            .build().call()
    }

    /*输入发发送群消息*/
    @JvmStatic
    fun sendRoomGroupMsg(roomId :String? ,msg: String?){
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "room_group_send_msg")
            .addParam("kpm2", roomId)
            .addParam("custom_invate_json",  msg)
            .build().call()
    }

    /**
     * 跳转 录音界面
     */
    @JvmStatic
    fun startRecordVoice(uploadResult : String?,sound : String?,soundTime : String?){
        // Passes the upload result, the sound URL and the sound duration, as strings that may be
        // null, to cpt_user's "go_record_voice" route.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_record_voice")
            .addParam("key_upload_result",uploadResult)
            .addParam("key_upload_result_sound_url",sound)
            .addParam("key_upload_result_sound_time",soundTime)
            .build().call()
    }

    /**
     * 语音播放从每个布局播放
     */
    @JvmStatic
    fun playRecordAudio(event : String?,url : String?){
        // Sends an event key and a URL to cpt_user's "play_voice" task; both may be null.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "play_voice")
            .addParam("key_play_event",event)
            .addParam("key_play_url",url)
            .build().call()
    }
    /*关闭语音播放*/
    @JvmStatic
    fun closePlayAudio(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "close_voice")
            .build().call()
    }

    /*关闭语音播放*/
    @JvmStatic
    fun closePalyAudio(event: String?){
        // Uses the same "close_voice" task as closePlayAudio but adds "key_play_event", so the
        // component can match it to a single playback.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("key_play_event", event)
            .addParam("kpm", "close_voice")
            .build().call()
    }

    /**
     *  取消直播提醒通知
     */
    @JvmStatic
    fun  cancelStartLiveNotification(){
        // Names the route only through the action "action_cancel_zhibo_notify" and sends no kpm.
        CC.obtainBuilder("cpt_push")
            .setActionName("action_cancel_zhibo_notify")
            .build().call()
    }


    //金额支付页面
    @JvmStatic
    fun oneBagAct(money: Int, paytype: Int, chargeType: Int,rid: String,sourceId: String,desc : String,isout: Boolean){
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("callEnterMainTab  ----")
        // Sends paytype under "charge_type" and chargeType under "charge_from", so the key names
        // are crossed relative to the parameter names. startPay near the end forwards its
        // arguments here in the same order.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "start_act_charge")
            .addParam("one_bag_money", money)
            .addParam("charge_from", chargeType)
            .addParam("charge_type", paytype)
            .addParam("charge_rid", rid)
            .addParam("source_id", sourceId)
            .addParam("source_desc", desc)
            .addParam("htmlout", isout)
            .build()
            .call()
    }


    //打开相册大图页面显示的逻辑
    @JvmStatic
    fun startPhotoviewActivity(url: String?){
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("callEnterMainTab  ----")
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "photoview")
            .addParam("photo_url", url)
            .build()
            .call()
    }

    /*举报对象参数 用户 uid*/
    @JvmStatic
    fun reportUser(uid : Long){
        // reportUser and reportTopic share kpm "user_report" and differ only in the key they send,
        // "k_u_uid" or "k_topic_id".
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "user_report")
            .addParam("k_u_uid", uid)
            .build().call()
    }

    /*举报对象参数 topic_id*/
    @JvmStatic
    fun reportTopic(topicId : String?){
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "user_report")
            .addParam("k_topic_id", topicId)
            .build().call()
    }

    /**
     * enableAudio and disableAudio are paired cpt_lroom tasks that take no params.
     */
    @JvmStatic
    fun  enableAudio(){
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "enable_audio")
            .build().call()
    }

    @JvmStatic
    fun disableAudio(){
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "disable_audio")
            .build().call()
    }

    fun updateRoomInfo(roomInfo : String?){
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "update_room_info")
            .addParam("kpm2", roomInfo)
            .build().call()
    }

    @JvmStatic
    fun startMyDressPage(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_to_mine_dress")
            .build().call()
    }

        /**
         * 资料卡展示礼物墙
         */
        @JvmStatic
        fun startGiftWall(uid:Long) {
            // startGiftWall and startMedalWall send the same "k_u_uid" to cpt_lroom and differ in
            // kpm, "gift_wall" or "medal_wall".
            CC.obtainBuilder("cpt_lroom")
                .setActionName("a_start_act")
                .addParam("kpm", "gift_wall")
                .addParam("k_u_uid", uid)
                .build()
                .call()

        }
    /**
     * 资料卡展示勋章墙
     */
    @JvmStatic
    fun startMedalWall(uid:Long) {
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "medal_wall")
            .addParam("k_u_uid", uid)
            .build()
            .call()

    }




    @JvmStatic
    @JvmOverloads
    fun iuEnterRoom(roomId: String?,password: String?,roomType : Int,isSingle : Boolean = true,pos : Int = -100,isBuildRoom : Boolean = false,statisticsType: Int,params: String,fromUid: Long) {
        // The statistics type is remapped by convertRoomType before BuriedPointUtils builds the
        // source params. Only entries 0 and 1 of the result are read, so it must hold at least
        // two.
        val fromList = BuriedPointUtils.buildEventParams(convertRoomType(statisticsType),params,fromUid)
        CC.obtainBuilder("cpt_lroom").setActionName("a_task")
            .addParam("kpm", "action_iu_enter_room")
            .addParam("kpm2", roomId)
            .addParam("key_room_password", password)
            .addParam("key_iu_room_type", roomType)
            .addParam("key_iu_room_is_single", isSingle)
            .addParam("key_iu_room_list_pos", pos)
            .addParam("key_iu_room_is_build", isBuildRoom)
            .addParam("key_iu_room_ref_page", fromList[0])
            .addParam("key_iu_room_ref_params", fromList[1])
            .addParam("key_iu_room_statisticsType", statisticsType)
            .build().call()
    }

    /**
     * Turns certain EventKeys codes into other numbers and leaves every other value unchanged. The
     * checks run in order and the first match wins. For example, a value equal to EVENT_CODE_16
     * becomes 5, and a value matching none of the codes is returned as it came in.
     */
    private fun convertRoomType(type : Int): Int{
        var ref = type
        if(EventKeys.EVENT_CODE_14 == type){
            ref = 0
        }else if(EventKeys.EVENT_CODE_16 == type){
            ref = 5
        }else if(EventKeys.EVENT_CODE_18 == type){
            ref = 8
        }else if(EventKeys.EVENT_CODE_23 == type){
            ref = 2
        }else if(EventKeys.EVENT_CODE_24 == type){
            ref = 27
        }else if(EventKeys.EVENT_CODE_26 == type){
            ref = 28
        }else if(EventKeys.EVENT_CODE_21 == type){
            ref = 4
        }
        return ref
    }
    /**
     * 更新徽章
     */
    @JvmStatic
    fun reloadBadgeResource(badgeId : String?){
        // Both reloadBadgeResource and reloadGiftPicResource send their id as "kpm2" to a cpt_user
        // task; only the kpm differs.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "action_reload_badge")
            .addParam("kpm2", badgeId)
            .build().call()
    }

    /**
     * 更新礼物静态图片
     */
    @JvmStatic
    fun reloadGiftPicResource(gid : String?){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "action_load_single_pic_gift")
            .addParam("kpm2", gid)
            .build().call()
    }

    /**
     * Runs cpt_lroom's "action_copy_beauty_to_sd" task and sends no params.
     */
    @JvmStatic
    fun copyBeautyResToSD(){
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "action_copy_beauty_to_sd")
            .build().call()
    }

    /**
     *  更新送礼座驾资源
     *  isImg 是否是用于发送礼物面板
     */
    @JvmStatic
    fun reloadCarResource(carId : Long,isImg : Boolean){
        // Sends the car id as "kpm2" and isImg as "key_reload_car_is_img".
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "action_reload_car")
            .addParam("kpm2", carId)
            .addParam("key_reload_car_is_img", isImg)
            .build().call()
    }

    /*更新礼物的视频缓存包*/
    @JvmStatic
    fun reloadVideoGiftResource(giftId : Long?){
        // The video gift, pre-cache and entrance reloaders all send a nullable id as "kpm2" under
        // their own kpm.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "action_reload_video_gift")
            .addParam("kpm2", giftId)
            .build().call()
    }
    /**
     * 更新礼物的预缓存视频
     */
    @JvmStatic
    fun reloadVideoGiftPreResource(giftId : Long?){
        // This overload and the next both use kpm "action_reload_video_pre_gift". Only the second
        // adds "key_reload_gift_res_type", so the component can tell them apart by whether that
        // key is present.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "action_reload_video_pre_gift")
            .addParam("kpm2", giftId)
            .build().call()
    }
    /**
     * 更新全屏礼物的预缓存视频
     */
    @JvmStatic
    fun reloadVideoGiftPreResource(giftId: Long? ,mp4Res : Boolean){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "action_reload_video_pre_gift")
            .addParam("kpm2", giftId)
            .addParam("key_reload_gift_res_type",mp4Res)
            .build().call()
    }

    /*更新进场的视频资源*/
    @JvmStatic
    fun reloadVideoEntranceResource(entranceId : Long?){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "action_reload_video_entrance")
            .addParam("kpm2", entranceId)
            .build().call()
    }

    /*更新心动的视频资源*/
    @JvmStatic
    fun reloadVideoHeartResource(name : String?){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "action_reload_video_heart")
            .addParam("kpm2", name)
            .build().call()
    }

    /**
     * 启动应用获取徽章资源
     */
    fun loadBadgeResource(){
        // Has no @JvmStatic, so Java callers must go through CcRouter.INSTANCE. It sends only its
        // kpm.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "action_load_badge")
            .build().call()
    }
    /**
     * 启动应用更新内置的mp4视频文件
     */

    @JvmStatic
    fun loadGiftVideoResource(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "action_load_mp4_gift")
            .build().call()
    }
    /*启动应用更新内置的心动礼物数据*/
    @JvmStatic
    fun loadHeartVideoResource(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "action_heart_video_gift")
            .build().call()
    }

    /*跳转 我的真爱界面*/
    @JvmStatic
    fun  startMyTrueLoveFragment(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_my_true_love_fragment")
            .build().call()
    }


    /*跳转 神器道具商店界面*/
    @JvmStatic
    fun  startToolsStoreFragment(fragmentType: Int){
        // startToolsStoreFragment, startMyToolsFragment and startNobleStoreFragment each pass
        // their Int as "kpm2" under their own kpm.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_tools_store_fragment")
            .addParam("kpm2", fragmentType)
            .build().call()
    }

    /*跳转 我的道具界面*/
    @JvmStatic
    fun  startMyToolsFragment(position: Int){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_my_tools_fragment")
            .addParam("kpm2", position)
            .build().call()
    }


    /*跳转 贵族中心商店界面*/
    @JvmStatic
    fun  startNobleStoreFragment(fragmentType: Int){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_noble_store_fragment")
            .addParam("kpm2", fragmentType)
            .build().call()
    }

    /*跳转 意见反馈界面*/
    @JvmStatic
    fun  startUserFeedbackActivity(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_user_feedback_activity")
            .build().call()
    }

    /*跳转 通用设置界面*/
    @JvmStatic
    fun  startUserActivity(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_user_activity")
            .build().call()
    }

    /*跳转 绑定手机号界面*/
    @JvmStatic
    fun  startBindPhoneActivity(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_bind_phone")
            .build().call()
    }

    /*跳转  标签编辑界面*/
    @JvmStatic
    fun  startMyLabelEditActivity(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_label_activity")
            .build().call()
    }

    /*跳转 部署配置界面*/
    @JvmStatic
    fun  startDeployActivity(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_deploy_activity")
            .build().call()
    }

    /*跳转 房间娱乐界面*/
    @JvmStatic
    fun  startLiveRoomGamesActivity(gameInfo: String?){
        // Sends the game info string as "kpm2" to cpt_lroom's "key_jump_game_activity" route.
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_game_activity")
            .addParam("kpm2", gameInfo)
            .build().call()
    }
    /*跳转 任务中心页面*/
    @JvmStatic
    fun  startTaskActivity(){
        // startTaskActivity and startTaskVideoActivity send the same kpm to cpt_hall; only the
        // action, a_start_act or a_task, differs.
        CC.obtainBuilder("cpt_hall")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_task_activity")
            .build().call()
    }
    @JvmStatic
    fun startTaskVideoActivity(){
        CC.obtainBuilder("cpt_hall")
            .setActionName("a_task")
            .addParam("kpm", "key_jump_task_activity")
            .build().call()
    }
    /*跳转 推送视频播放界面*/
    @JvmStatic
    fun  openPushVideo(json: String?){
        // openPushVideo and startVideoLivePrapare both send a JSON string as "kpm2" to cpt_lroom,
        // under different kpm values.
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "open_push_video_activity")
            .addParam("kpm2", json)
            .build().call()
    }

    /*跳转 视频直播准备界面*/
    @JvmStatic
    fun  startVideoLivePrapare(json : String?){
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_start_act")
            .addParam("kpm", "video_live_prepare")
            .addParam("kpm2", json)
            .build().call()
    }

    /*登录成功后进入主界面*/
    @JvmStatic
    fun loginSuccessStartMain(){
        // Runs cpt_iu's "login_success_go_main" route; openHome near the end forwards here.
        CC.obtainBuilder("cpt_iu")
            .setActionName("a_start_act")
            .addParam("kpm", "login_success_go_main")
            .build().call()
    }

    /*启动用户资料完善界面*/
    @JvmStatic
    fun go2UserDataPerfect(){
        // Sends the fixed value 1 as "kpm2" along with kpm "go_udt_prefect".
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "go_udt_prefect")
            .addParam("kpm2", 1)
            .build().call()
    }

    /*当进入聊天室的时候加入群聊*/
    @JvmStatic
    fun joinImRoomGroup(roomId: String?){
        // joinImRoomGroup, leaveImRoomGroup and onlyLeaveImRoomGroup pass the room id as "kpm2".
        // They differ only in kpm: join, "qiut_room_chat_group", or its "_only" variant.
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "join_room_chat_group")
            .addParam("kpm2", roomId)
            .build().call()
    }

    /*点击离线推送消息启动应用时执行的方法*/
    @JvmStatic
    fun msgLauncherApp(intent: Intent?){
        // Logs the intent, then hands it whole as "event_splash_intent" to cpt_push's
        // offline-entry task; the intent may be null.
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("im离线推送","intent----" + intent)
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "action_im_offline_goin")
            .addParam("event_splash_intent",intent)
            .build().call()
    }

    /*退出聊天室的时候退出群聊*/
    @JvmStatic
    fun leaveImRoomGroup(roomId: String?){
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "qiut_room_chat_group")
            .addParam("kpm2", roomId)
            .build().call()
    }

    /*打开签到界面*/
    @JvmStatic
    fun openSignInActivity(type: Int,day: Int){
        // Sends type under a key equal to the kpm itself, and day under the same key with "_day"
        // appended.
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "singin_dialog_go_singin_activty")
            .addParam("singin_dialog_go_singin_activty",type)
            .addParam("singin_dialog_go_singin_activty_day",day)
            .build().call()
    }

    /*启动首充Fragment*/
    @JvmStatic
    fun startFirstChargeIntent(){
        // Unlike startFirstChargeActivity, this goes to cpt_iu, sends no Bundle, and uses
        // "event_first_charge_intent" as the kpm.
        CC.obtainBuilder("cpt_iu")
            .setActionName("a_start_act")
            .addParam("kpm", "event_first_charge_intent")
            .build().call()
    }

    @JvmStatic
    fun  onlyLeaveImRoomGroup(roomId: String?){
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "qiut_room_chat_group_only")
            .addParam("kpm2", roomId)
            .build().call()
    }

    /**
     * 获取是否有轮播的充值数据
     */
    @JvmStatic
    fun getChargeActivityInfo(){
        // Runs cpt_lroom's "get_new_charge_info" task; the result is dropped.
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "get_new_charge_info")
            .build().call()
    }


    /**
     * Passes the Context as a param and uses AppConstants keys for the share type and id. Both
     * default to empty strings, which applies to Kotlin callers only.
     */
    @JvmStatic
    fun showShareDialog(
        context: Context,
        shareType: String? = "",
        shareId: String? = "",
    ) {

        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "show_share")
            .addParam("context", context)
            .addParam(AppConstants.SHARE_TYPE_PARAM, shareType)
            .addParam(AppConstants.SHARE_ID_PARAM, shareId)
            .build().call()
    }

    /**
     *  打开礼物面板
     */
    @JvmStatic
    fun showRoomGiftDialog(context: Context, uid  : Int){
        // Passes the Context and an Int uid as plain params to cpt_lroom's "show_gift" task.
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "show_gift")
            .addParam("context", context)
            .addParam("uid", uid)
            .build().call()
    }

    /**
     * Returns the cpt_lroom result item "dt_get_room_model" typed only as Any, so callers must
     * cast it.
     */
    @JvmStatic
    fun getRoomRepository() : Any{
        return CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "event_get_model")
            .build().call()
            .getDataItem<Any>("dt_get_room_model")
    }

    /**
     * Hands the entity, which may be null, to cpt_lroom as "get_send_info" and drops the result.
     */
    @JvmStatic
    fun sendGiftInfo(sendGiftInfoEntity: SendGiftInfoEntity?){
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "event_get_model_send")
            .addParam("get_send_info", sendGiftInfoEntity)
            .build().call()

    }

    /*随机房间入口*/
    @JvmStatic
    fun goRandomRoom(){
        // goRandomRoom, showSignIn and openSignDialogShow all go to cpt_hall tasks. The last
        // passes its Activity as a plain param rather than through setContext.
        CC.obtainBuilder("cpt_hall")
            .setActionName("a_task")
            .addParam("kpm", "key_jump_random_room")
            .build().call()
    }

    @JvmStatic
    fun showSignIn(type: Int){
        CC.obtainBuilder("cpt_hall")
            .setActionName("a_task")
            .addParam("kpm", "key_show_singin")
            .addParam("key_show_singin_type", type)
            .build().call()

    }
    @JvmStatic
    fun openSignDialogShow(data : SignInDataEntity ,activity : Activity){
        CC.obtainBuilder("cpt_hall")
            .setActionName("a_task")
            .addParam("kpm", "key_show_singin_show")
            .addParam("key_show_singin_show_context",activity)
            .addParam("key_show_singin_show_data", data)
            .build().call()

    }
    /*跳转 姻缘墙Fragment界面*/
    @JvmStatic
    fun  startFateNoteActivity(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_jump_fate_note")
            .build().call()
    }

    /**
     * Although it uses a_start_act, it sends kpm "key_bind_phone_dialog" with isBind;
     * toBindPhone(Boolean) forwards here.
     */
    @JvmStatic
    fun showBindPhoneDialog(isBind: Boolean){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_bind_phone_dialog")
            .addParam("key_bind_phone_dialog_isbind_data", isBind)
            .build().call()

    }

    /**
     * Sends the uid and the note data under their "action_send_note_message_*" keys.
     */
    @JvmStatic
    fun sendNoteMsg(uid: Long, data: String?){
        CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "action_send_note_message")
            .addParam("action_send_note_message_data", data)
            .addParam("action_send_note_message_uid", uid)
            .build().call()
    }

    /*我的装扮*/
    @JvmStatic
    fun startMyDressActivity(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_my_dress")
            .build().call()
    }

    /*装扮中心*/
    @JvmStatic
    fun startDressCenterPage(){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_start_act")
            .addParam("kpm", "key_dress_center")
            .build().call()
    }

    /**
     * Sends the path, quality and file name to cpt_push and returns the result item
     * "key_my_bitmap_save_path", typed as String.
     */
    @JvmStatic
    fun getCompressPath(path: String, quality: Int, fileName: String) : String{
       return  CC.obtainBuilder("cpt_push")
            .setActionName("a_task")
            .addParam("kpm", "key_my_bitmap_path_task")
            .addParam("key_my_bitmap_path", path)
            .addParam("key_my_bitmap_quailty", quality)
            .addParam("key_my_bitmap_file_name", fileName)
            .build().call()
            .getDataItem<String>("key_my_bitmap_save_path")
    }

    /**
     * Sends page, action and uid under "point_time", "point_action" and "point_action_uid" to a
     * cpt_user task.
     */
    @JvmStatic
    fun point(page : String,action: String,uid: Long){
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "key_point_time")
            .addParam("point_time", page)
            .addParam("point_action", action)
            .addParam("point_action_uid", uid)
            .build().call()

    }

    /**
     * Uses callAsync and passes a Looper with the Context and the show flag, so the method returns
     * before cpt_lroom handles "show_sms_code_d".
     */
    @JvmStatic
    fun showScrollCodeDialog(looper: Looper, con: Context, show: Boolean) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("updateUserInfo  ----")
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "show_sms_code_d")
            .addParam("update_user_info_show", show)
            .addParam("update_user_info_context", con)
            .addParam("update_user_info_looper", looper)
            .build().callAsync()
    }

    /**
     * Sends the order id and its key to cpt_user's "check_order" task; queryOrderStatus near the
     * end forwards here.
     */
    @JvmStatic
    fun sendCheckOrder(orderId: String, key: String) {
        com.ixsatra.mt.arch.mvvm.log.LogUtils.error("callEnterMainTab  ----")
        CC.obtainBuilder("cpt_user")
            .setActionName("a_task")
            .addParam("kpm", "check_order")
            .addParam("orderid", orderId)
            .addParam("orderid_key", key)
            .build()
            .call()
    }

    /**
     *  主动离开频道
     */
    @JvmStatic
    fun leaveChannel(){
        // Runs cpt_lroom's "action_leave_channel" task and sends no params.
        CC.obtainBuilder("cpt_lroom")
            .setActionName("a_task")
            .addParam("kpm", "action_leave_channel")
            .build()
            .call()
    }

    /**
     * Unlike every other route, the action name selects the work and the JSON itself is placed in
     * "kpm".
     */
    @JvmStatic
    fun sendToRoomMessage(json: String) {
        CC.obtainBuilder("cpt_lroom")
            .setActionName("room_broadcast_message")
            .addParam("kpm", json)
            .build()
            .call()
    }

    // The names below are the ones callers use for the routes above.

    @JvmStatic
    val instance: CcRouter
        get() = this

    /** Enters a room the server has opened: the room data travels as JSON to the room page. */
    @JvmStatic
    fun openRoom(rid: Int, from: Int, isEnd: Boolean, roomJson: String?, timeStep: Int) {
        // Maps its arguments by position: from becomes the room type, isEnd becomes isSingleRoom,
        // and timeStep becomes the room position.
        startLiveRoomWithBundle(rid, from, isEnd, roomJson, timeStep)
    }

    /** Enters the signed-in user's own room. */
    @JvmStatic
    fun openOwnRoom() {
        // Returns without doing anything when no user is signed in.
        val user = AppGlobals.getUser() ?: return
        // Converts the user's rid to a string and enters that room through RoomJumper, not through
        // CC.
        RoomJumper.enterRoomById(AppGlobals.context, user.rid.toString())
    }

    @JvmStatic
    fun dismissFloatView() {
        // dismissFloatView is another name for dissmissFloatView.
        dissmissFloatView()
    }

    @JvmStatic
    fun setFloatWindowShown(shown: Boolean) {
        // Only false dismisses the float view; true does nothing.
        if (!shown) {
            dissmissFloatView()
        }
    }

    @JvmStatic
    fun resetState() {
        // resetState only exits the room through exitRoom.
        exitRoom()
    }

    @JvmStatic
    fun clearState() {
        // clearState only removes the float view.
        dissmissFloatView()
    }

    @JvmStatic
    fun stopLiveRoomService(isTask: Boolean) {
        // Passes isTask on to setFlagR; Java callers must supply it, since this method has no
        // default.
        setFlagR(isTask)
    }

    /** Shows the notice badge as read. */
    @JvmStatic
    fun clearNoticeBadge() {
        // Posts 0 on the unread-count key through the EventBus, not through CC. This EventKeys is
        // the common.utils one, not the statistics EventKeys imported above.
        com.ixsatra.mt.arch.mvvm.event.EventBus.get().post(com.ixsatra.mt.common.utils.EventKeys.unreadCountKey, 0)
    }

    @JvmStatic
    fun openHome() {
        // openHome forwards to loginSuccessStartMain.
        loginSuccessStartMain()
    }

    @JvmStatic
    fun openMainTab(fragmentType: Int) {
        // openMainTab forwards to startFollowFragment, passing the same Int.
        startFollowFragment(fragmentType)
    }

    @JvmStatic
    fun openWebPage(bundle: Bundle?) {
        // openWebPage forwards the Bundle to startAdvertiseActivity.
        startAdvertiseActivity(bundle)
    }

    @JvmStatic
    fun startWebPage(bundleJson: String?) {
        // Converts the JSON into a Bundle through BundleUtils.fromJson, then opens the same route
        // as openWebPage.
        startAdvertiseActivity(com.ixsatra.mt.common.utils.BundleUtils.fromJson(bundleJson))
    }

    @JvmStatic
    fun startH5HalfActivity(bundle: Bundle?) {
        // startH5HalfActivity forwards to startRoomH5HalfActivity.
        startRoomH5HalfActivity(bundle)
    }

    @JvmStatic
    fun openWallet() {
        // openWallet, openRecharge, toRecharge and walletActivity all open the plain wallet route.
        // None of them sends the amount that startRechargeActivity passes.
        startWalletActivity()
    }

    @JvmStatic
    fun openRecharge() {
        startWalletActivity()
    }

    @JvmStatic
    fun toRecharge() {
        startWalletActivity()
    }

    @JvmStatic
    fun walletActivity() {
        startWalletActivity()
    }

    @JvmStatic
    fun startPay(money: Int, paytype: Int, chargeType: Int, rid: String, sourceId: String, desc: String, isout: Boolean) {
        // Forwards all seven arguments to oneBagAct in the same order.
        oneBagAct(money, paytype, chargeType, rid, sourceId, desc, isout)
    }

    @JvmStatic
    fun queryOrderStatus(orderId: String, key: String) {
        // Forwards to sendCheckOrder.
        sendCheckOrder(orderId, key)
    }

    @JvmStatic
    fun openShare(context: Context, shareType: String?, shareId: String?) {
        // Passes shareType and shareId explicitly, so showShareDialog's empty-string defaults do
        // not apply.
        showShareDialog(context, shareType, shareId)
    }

    @JvmStatic
    fun toBindPhone() {
        // toBindPhone() goes to the "with_bind" route; the Boolean overload below goes to the
        // dialog route.
        startBindPhone()
    }

    @JvmStatic
    fun toBindPhone(isBind: Boolean) {
        showBindPhoneDialog(isBind)
    }

    @JvmStatic
    fun toReport(uid: Long) {
        // toReport forwards to reportUser.
        reportUser(uid)
    }

    @JvmStatic
    fun notifyFollow(uid: Long, isOpen: Int, context: Context, identity: Int) {
        // notifyFollow forwards to openUpPush, passing isOpen as is_open.
        openUpPush(uid, isOpen, context, identity)
    }

    /** The user's page, opened from refPage. */
    @JvmStatic
    fun openUserPage(uid: Long, refPage: Int, refPageId: String?) {
        // openUserPage, joinRoomWithFrom and startUserHomeActivity all open the user dynamic route
        // with the same three values.
        startDynamicPage(uid, refPage, refPageId)
    }

    @JvmStatic
    fun joinRoomWithFrom(uid: Long, refPage: Int, refPageId: String?) {
        startDynamicPage(uid, refPage, refPageId)
    }

    @JvmStatic
    fun startUserHomeActivity(uid: Long, refPage: Int, refPageId: String?) {
        startDynamicPage(uid, refPage, refPageId)
    }

    @JvmStatic
    fun startChat(uid: Long, nickname: String?) {
        // Keeps the self-chat check, because it goes through startPrivateChat.
        startPrivateChat(uid, nickname)
    }

    /** Records where the chat was opened from, then opens it. */
    @JvmStatic
    fun startChatWithUser(uid: Long, refPage: Int, refPageId: String?) {
        // The point is sent before the self-check, so it is recorded even when the uid is the
        // signed-in user's and the chat is refused. The uid is sent as the ref page id.
        sendImPoint(refPage, uid)
        startPrivateChat(uid, null)
    }

    @JvmStatic
    fun recordChatSource(refPage: Int, uid: Long) {
        // recordChatSource, reportEvent and trackEvent each only call sendImPoint with the uid as
        // the ref page id.
        sendImPoint(refPage, uid)
    }

    @JvmStatic
    fun reportEvent(refPage: Int, uid: Long) {
        sendImPoint(refPage, uid)
    }

    @JvmStatic
    fun trackEvent(refPage: Int, uid: Long) {
        sendImPoint(refPage, uid)
    }

    /** Stops the voice clip playing before a feed's detail opens. */
    @JvmStatic
    fun onDynamicDetailOpen() {
        // Calls the close without an event key, which stops playback through the general
        // "close_voice" task.
        closePlayAudio()
    }
}
