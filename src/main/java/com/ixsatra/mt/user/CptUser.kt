/*
 * Routes calls from the CC component bus to the user module's screens and tasks. onCall reads the
 * "kpm" parameter and first offers the action and kpm to mineRoute. Only when nothing matches
 * there does it switch on the action name, then on kpm for a_start_act and a_task. Any a_task kpm
 * with no branch of its own falls through to loadResources for resource downloads. Numeric and
 * boolean parameters mostly get a default when absent, and shouldActionRunOnMainThread puts every
 * a_start_act call on the main thread, including those mineRoute handles.
 */
package com.ixsatra.mt.user

import android.content.Intent
import android.os.Bundle
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.IMainThread
import com.ixsatra.mt.common.utils.router.AppConstants
import com.ixsatra.mt.user.model.social.SocialRepository
import com.ixsatra.mt.user.ui.activity.MyDressFragment
import com.ixsatra.mt.user.ui.activity.RecordVoiceActivity
import com.ixsatra.mt.user.ui.activity.TrueLoveActivity
import com.ixsatra.mt.user.ui.activity.UserActivity
import com.ixsatra.mt.user.ui.dynamic.FollowFragment
import com.ixsatra.mt.user.ui.dynamic.IuUserInfoFragment
import com.ixsatra.mt.user.ui.fragment.FateNoteFragment
import com.ixsatra.mt.user.ui.fragment.LabelEditFragment
import com.ixsatra.mt.user.utils.AudioRecorderPlayer
import com.ixsatra.mt.common.base.SubPageActivity
import com.ixsatra.mt.common.model.api.ApiUrls
import com.ixsatra.mt.common.utils.CommUtils
import com.ixsatra.mt.ui.splash.PrivateWebViewActivity
import com.ixsatra.mt.user.ui.activity.SettingActivity
import com.ixsatra.mt.user.ui.dynamic.DeployActivity
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.user.model.entity.DynamicPhotoEntity
import com.ixsatra.mt.user.model.social.PaymentModel
import com.ixsatra.mt.user.model.social.UserInfoModel
import com.ixsatra.mt.user.ui.dynamic.PhotoViewActivity
import androidx.lifecycle.ViewModelProviders
import com.ixsatra.mt.user.ui.dynamic.SquareViewModel
import com.ixsatra.mt.user.ui.dynamic.dialog.DynamicShareDialog
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.user.ui.activity.CheckUpdateAppFragment
import com.ixsatra.mt.user.ui.activity.FaceDetectionWebActivity
import com.ixsatra.mt.user.ui.advertise.AdvertiseActivity
import com.ixsatra.mt.user.ui.fragment.YouthModeFragment
import com.ixsatra.mt.user.ui.pay.PayTranclateActivity
import com.ixsatra.mt.user.ui.pay.WalletActivity
import com.ixsatra.mt.user.ui.dynamic.FindFragment
import com.ixsatra.mt.user.ui.login.BindPhoneFragmentStep1
import com.ixsatra.mt.user.ui.login.ThirdLoginRouterActivity
import com.ixsatra.mt.user.ui.login.onekey.OneKeyLoginHelper2
import com.ixsatra.mt.user.ui.mine.MineFragmentIu
import com.ixsatra.mt.user.ui.mine.fragment.UserDataPerfectFragment

/**
 * The user module's component (cpt_user): the actions CcRouter sends it, by action and "kpm".
 */
class CptUser : IComponent, IMainThread {

    /**
     * The name CC uses to route calls to this component.
     */
    override fun getName(): String {
        return "cpt_user"
    }

    /**
     * The mine page's and profiles' routes: lists, profiles, dress, true love, fate notes, voice
     * intro, follow and block. True when the route was one of these.
     */
    private fun mineRoute(cc: CC, kpm: String?): Boolean {
        // Matches one key made of the action and kpm joined by a colon. For example, a_start_act
        // with kpm go_set gives "a_start_act:go_set", which has no branch here, so the method
        // returns false. A null kpm gives a key ending in ":null", which matches nothing.
        when (cc.actionName + ":" + kpm) {
            "a_start_act:go_follow_fragment" -> {
                val bundle = Bundle()
                // showType is 0 when the caller sent no go_follow_fragment value.
                bundle.putInt("showType", cc.getParamItem<Int>("go_follow_fragment") ?: 0)
                SubPageActivity.startSubPageActivity(cc.context, FollowFragment::class.java, bundle)
            }
            "a_start_act:go_user_dynamic" -> {
                val bundle = Bundle()
                // A missing uid becomes 0 and a missing page type 0; statisticsParam is passed as
                // given and may be null.
                bundle.putLong(IuUserInfoFragment.KEY_USER_ID, cc.getParamItem<Long>("key_dynamic_uid") ?: 0L)
                bundle.putInt("statisticsType", cc.getParamItem<Int>("key_iu_userinfo_ref_page") ?: 0)
                bundle.putString("statisticsParam", cc.getParamItem<String>("key_iu_userinfo_ref_param"))
                SubPageActivity.startSubPageActivity(cc.context, IuUserInfoFragment::class.java, bundle)
            }
            // 我的装扮 (my dress) and 装扮商城 (the store), on the tab asked for.
            "a_start_act:key_my_dress", "a_start_act:key_to_mine_dress" -> startDress(cc, false, 0)
            "a_start_act:key_dress_center" -> startDress(cc, true, 0)
            "a_start_act:key_jump_my_tools_fragment" -> startDress(cc, false, cc.getParamItem<Int>("kpm2") ?: 0)
            "a_start_act:key_jump_tools_store_fragment" -> startDress(cc, true, cc.getParamItem<Int>("kpm2") ?: 0)
            "a_start_act:key_jump_my_true_love_fragment" ->
                CommUtils.startActivity(cc.context, Intent(cc.context, TrueLoveActivity::class.java))
            "a_start_act:key_jump_fate_note" ->
                SubPageActivity.startSubPageActivity(cc.context, FateNoteFragment::class.java, Bundle())
            "a_start_act:key_jump_user_activity" ->
                CommUtils.startActivity(cc.context, Intent(cc.context, UserActivity::class.java))
            "a_start_act:key_jump_label_activity" -> LabelEditFragment.openLabelFragment(cc.context)
            "a_start_act:go_record_voice" -> {
                val intent = Intent(cc.context, RecordVoiceActivity::class.java)
                // Sound URL and length go through as strings, null when the caller left them out.
                intent.putExtra("soundUrl", cc.getParamItem<String>("key_upload_result_sound_url"))
                intent.putExtra("soundTime", cc.getParamItem<String>("key_upload_result_sound_time"))
                CommUtils.startActivity(cc.context, intent)
            }
            // 1 关注, 2 取消关注, 3 拉黑, 4 取消拉黑: the state comes back under follow_live_bus.
            "a_task:add_follow" -> SocialRepository().followUser(cc.getParamItem<Long>("kpm2") ?: 0L,
                cc.getParamItem<String>("follow_live_bus"), cc.getParamItem<String>("follow_type"))
            "a_task:set_black" -> SocialRepository().updateBlackStatus(cc.getParamItem<Long>("kpm2") ?: 0L,
                cc.getParamItem<Int>("key_set_black_type").toString(), cc.getParamItem<String>("event_set_black_type"))
            "a_task:play_voice" -> AudioRecorderPlayer.getInstance()
                .playAudio(cc.getParamItem<String>("key_play_event"), cc.getParamItem<String>("key_play_url"))
            // 上线提醒 for the host just followed (key_zcr: identity 2), offered as the profile's follow offers it.
            "a_start_act:go_OPEN_PUSH" -> {
                // The activity comes from the "context" parameter, not cc.context. If it does not
                // resolve to a FragmentActivity, or key_zcr is missing or not 2, nothing is shown.
                val activity = ActivityUtils.getActivityByContext(cc.getParamItem("context")) as? FragmentActivity
                if (activity != null && cc.getParamItem<Int>("key_zcr") == 2) {
                    IuUserInfoFragment.showOnlineRemindDialog(activity) {
                        // Runs only from the dialog's callback; a missing PUSH_OPEN is sent as 1.
                        SocialRepository().setLikeState(cc.getParamItem<Long>("kpm2") ?: 0L, cc.getParamItem<Int>("PUSH_OPEN") ?: 1)
                    }
                }
            }
            "a_task:close_voice" -> {
                val event: String? = cc.getParamItem("key_play_event")
                // With no event key the playback just stops; with one, the player stops and
                // notifies under that key.
                if (event == null) AudioRecorderPlayer.getInstance().stopPlayback()
                else AudioRecorderPlayer.getInstance().stopAndNotify(event)
            }
            else -> return false
        }
        // Reached only when a branch matched, which tells onCall to skip its own routing.
        return true
    }

    /**
     * store picks between the store and the user's own dress page, and position picks the tab. For
     * example, key_jump_tools_store_fragment with kpm2 2 opens the store on tab 2, and a missing
     * kpm2 opens it on tab 0.
     */
    private fun startDress(cc: CC, store: Boolean, position: Int) {
        val bundle = Bundle()
        bundle.putBoolean("Store", store)
        bundle.putInt("position", position)
        SubPageActivity.startSubPageActivity(cc.context, MyDressFragment::class.java, bundle)
    }

    /**
     * Every path returns false, so CC does not wait for a result sent later. a_get_fg sends its
     * result before returning.
     */
    override fun onCall(cc: CC): Boolean {
        // kpm may be null. Under a_start_act and a_get_fg a null kpm does nothing; under a_task it
        // reaches loadResources, which matches nothing either.
        val kpm: String? = cc.getParamItem("kpm")
        // mineRoute's keys take precedence over the branches below; a match ends the call here.
        if (mineRoute(cc, kpm)) return false
        // Action names with no branch, and a_start_act or a_get_fg kpms with no branch, are
        // ignored.
        when (cc.actionName) {
            // 关注的动态 (the main screen's pushed notices 4 and 5): the feed page on the followed users' posts.
            "key_to_dynamic_follow" -> SubPageActivity.startSubPageActivity(cc.context, FindFragment::class.java,
                Bundle().apply { putInt(FindFragment.DYNAMIC_TYPE_FIND_KEY, FindFragment.TYPE_FOLLOW) })
            "a_get_fg" -> when (kpm) {
                "follow" -> CC.sendCCResult(cc.callId, CCResult.success("dt_square_fg", FindFragment()))
                "mine" -> CC.sendCCResult(cc.callId, CCResult.success("dt_mine_fg", MineFragmentIu()))
            }
            "a_start_act" -> when (kpm) {
                "go_login" -> OneKeyLoginHelper2.startLogin(cc.context, cc.getParamItem<Int>("kpm2") ?: 0)
                "go_udt_prefect" -> SubPageActivity.startSubPageActivity(cc.context, UserDataPerfectFragment::class.java, Bundle())
                // 绑定手机号: the SMS binding steps, or the one-key binding (from 7 when a bound
                // phone asks to switch).
                "with_bind", "key_jump_bind_phone" -> startBindPhone(cc)
                "key_bind_phone_dialog" -> {
                    val intent = Intent(cc.context, ThirdLoginRouterActivity::class.java)
                    // from is 7 only when key_bind_phone_dialog_isbind_data is true, and 6 when it
                    // is false or missing.
                    intent.putExtra("from", if (cc.getParamItem<Boolean>("key_bind_phone_dialog_isbind_data") == true) 7 else 6)
                    CommUtils.startActivity(cc.context, intent)
                }
                // 关闭其他地方进入的登录页, once the main screen is open.
                "close_other_page" -> EventBus.get().post(EventKeys.CLOSE_LOGIN_PAGE, true)
                "check_status_apply" -> UserInfoModel().checkAnchorApply()
                "photoview" -> startPhotoView(cc)
                "go_set" -> CommUtils.startActivity(cc.context, Intent(cc.context, SettingActivity::class.java))
                "key_jump_deploy_activity" -> CommUtils.startActivity(cc.context, Intent(cc.context, DeployActivity::class.java))
                "go_pri_stat" -> {
                    val intent = Intent(cc.context, PrivateWebViewActivity::class.java)
                    // The privacy agreement's address is built from the web base URL and opened
                    // with an empty title.
                    intent.putExtra("url", ApiUrls.webBaseUrl + "agreement/privacy")
                    intent.putExtra("title", "")
                    CommUtils.startActivity(cc.context, intent)
                }
                "go_pay" -> CommUtils.startActivity(cc.context, Intent(cc.context, WalletActivity::class.java))
                "start_act_charge" -> startCharge(cc)
                "go_adver" -> startWebPage(cc, AdvertiseActivity::class.java)
                "face_web" -> startWebPage(cc, FaceDetectionWebActivity::class.java)
                "go_youth_fragment" -> {
                    val bundle = Bundle()
                    // The page gets 0 when the caller sent no value.
                    bundle.putInt("go_youth_fragment", cc.getParamItem<Int>("go_youth_fragment") ?: 0)
                    SubPageActivity.startSubPageActivity(cc.context, YouthModeFragment::class.java, bundle)
                }
            }
            "a_task" -> when (kpm) {
                "j_v_pre_login" -> OneKeyLoginHelper2.preLogin(cc.context)
                "check_up_app" -> checkUpdate(cc)
                "show_share" -> showShare(cc)
                // The signed-in user's info, synced into the local user; posted under the key unless it is "".
                "update_user_info" -> SocialRepository().loadMineInfo(cc.getParamItem("update_user_info_key") ?: "", true)
                "check_order" -> PaymentModel().checkPay(cc.getParamItem("orderid"), cc.getParamItem("orderid_key"))
                // Time on a page (the mine tab's open and close).
                "key_point_time" -> SocialRepository().requestQuietly(cc.getParamItem("point_time"),
                    cc.getParamItem("point_action"), cc.getParamItem<Long>("point_action_uid") ?: 0L)
                else -> loadResources(cc, kpm)
            }
        }
        // Also reached after the branches above, whether or not any of them matched.
        return false
    }

    private fun startBindPhone(cc: CC) {
        val bundle = Bundle()
        // with_bind and key_jump_bind_phone both open the first SMS binding step with bind_type 1.
        bundle.putInt("bind_type", 1)
        SubPageActivity.startSubPageActivity(cc.context, BindPhoneFragmentStep1::class.java, bundle)
    }

    /** 金额支付页面: the order's amount and way of paying, and where the charge came from. */
    private fun startCharge(cc: CC) {
        val intent = Intent(cc.context, PayTranclateActivity::class.java)
        // Money, charge type and origin default to 0 when absent.
        intent.putExtra(PayTranclateActivity.MONEY, cc.getParamItem<Int>("one_bag_money") ?: 0)
        intent.putExtra(PayTranclateActivity.TYPE, cc.getParamItem<Int>("charge_type") ?: 0)
        intent.putExtra(PayTranclateActivity.FROM_CHARGE, cc.getParamItem<Int>("charge_from") ?: 0)
        intent.putExtra(PayTranclateActivity.RID, cc.getParamItem<String>("charge_rid"))
        // A missing source id is sent as "", while the room id and the source description may stay
        // null.
        intent.putExtra(PayTranclateActivity.SOURCE_ID, cc.getParamItem<String>("source_id") ?: "")
        intent.putExtra(PayTranclateActivity.SOURCE_DESC, cc.getParamItem<String>("source_desc"))
        // IS_OUT is false unless the caller sets htmlout to true.
        intent.putExtra(PayTranclateActivity.IS_OUT, cc.getParamItem<Boolean>("htmlout") ?: false)
        CommUtils.startActivity(cc.context, intent)
    }

    /** 大图: the one picture (a chat's gift picture) full screen. */
    private fun startPhotoView(cc: CC) {
        val photo = DynamicPhotoEntity()
        photo.photothumburl = cc.getParamItem("photo_url")
        // The one URL serves as both thumbnail and large picture, so the viewer gets a one-item
        // list.
        photo.photobigurl = photo.photothumburl
        val intent = Intent(cc.context, PhotoViewActivity::class.java)
        intent.putParcelableArrayListExtra(PhotoViewActivity.PHOTO_URLS, arrayListOf(photo))
        CommUtils.startActivity(cc.context, intent)
    }

    /** An H5 page: the caller's bundle becomes the page's extras; callers name its title "title". */
    private fun startWebPage(cc: CC, page: Class<*>) {
        val intent = Intent(cc.context, page)
        // When this bundle is missing, the page opens with no extras.
        val bundle: Bundle? = cc.getParamItem("open_notification_ulrtitle")
        if (bundle != null) {
            intent.putExtras(bundle)
            // An ad_title the caller gave wins. Otherwise title is copied into it: {title="Help"}
            // gives both extras "Help", and a bundle with neither key puts ad_title as null.
            if (!bundle.containsKey("ad_title")) {
                intent.putExtra("ad_title", bundle.getString("title"))
            }
        }
        CommUtils.startActivity(cc.context, intent)
    }

    /** 检查更新, once, on the page that asked (the main page): a newer version is offered. */
    private fun checkUpdate(cc: CC) {
        // A context that is not a FragmentActivity returns before the flag is set, so the check
        // can still run later.
        val activity = cc.context as? FragmentActivity ?: return
        AppGlobals.updateChecked = true
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost of the fragment not being restored from that state.
        activity.supportFragmentManager.beginTransaction().add(CheckUpdateAppFragment(), "ua").commitAllowingStateLoss()
    }

    /** 分享: a room through the room's share panel, whose platform the room page shares to; anything else through
     *  the share dialog over the caller's page, with the share info of that type and id. */
    private fun showShare(cc: CC) {
        // As with go_OPEN_PUSH, the activity comes from the "context" parameter; without a
        // FragmentActivity nothing is shown.
        val activity = cc.getParamItem<Any>("context") as? FragmentActivity ?: return
        if (cc.getParamItem<String>(AppConstants.SHARE_TYPE_PARAM) == "room") {
            // Posted to the UI thread because a_task calls are not forced onto the main thread.
            // ViewModelProviders.of(activity) returns the RoomViewModel scoped to that activity,
            // so the panel shares it with anything else on that activity using it.
            activity.runOnUiThread { com.ixsatra.mt.room.ui.headview.RoomShareFunDialog.Builder(activity).apply { setFuncUi(); setRoomViewModel(ViewModelProviders.of(activity).get(com.ixsatra.mt.room.ui.RoomViewModel::class.java)) }.show() }
            return
        }
        DynamicShareDialog.Builder(activity).apply {
            // A missing share type becomes "". The id is parsed as a number: "123" gives 123, and
            // a missing or non-numeric id such as "abc" gives 0.
            setViewModel(ViewModelProviders.of(activity).get(SquareViewModel::class.java),
                cc.getParamItem<String>(AppConstants.SHARE_TYPE_PARAM) ?: "", cc.getParamItem<String>(AppConstants.SHARE_ID_PARAM)?.toLongOrNull() ?: 0L)
        }.show()
    }

    /** 资源预下载: badges, gifts, cars, entrances and heart effects, by kpm. */
    private fun loadResources(cc: CC, kpm: String?) {
        // Lazy, so the service is only looked up when a matching kpm uses it; an unmatched kpm
        // creates nothing.
        val service by lazy { AppResourceJobService.getInstance(cc.context.applicationContext) }
        val context = cc.context
        when (kpm) {
            "action_load_badge" -> service.refreshBadges(context)
            "action_reload_badge" -> service.downloadBadge(context, cc.getParamItem<String>("kpm2"))
            "action_load_single_pic_gift" -> service.queuePicGift(context, cc.getParamItem<String>("kpm2")?.toLongOrNull() ?: 0L)
            "action_reload_car" -> service.fetchCarList()
            "action_reload_video_gift" -> service.queueGiftVideo(context, cc.getParamItem<Long>("kpm2") ?: 0L, true)
            "action_reload_video_pre_gift" -> service.queueGiftVideo(context, cc.getParamItem<Long>("kpm2") ?: 0L,
                cc.getParamItem<Boolean>("key_reload_gift_res_type") ?: true)
            "action_reload_video_entrance" -> service.queueBadgeVideo(context, cc.getParamItem<Long>("kpm2") ?: 0L)
            "action_reload_video_heart" -> service.downloadHeartVideoFor(context, cc.getParamItem<String>("kpm2"))
            "action_load_mp4_gift" -> service.refreshVideoGifts(context)
            "action_heart_video_gift" -> service.refreshHeartVideos(context)
        }
    }

    override fun shouldActionRunOnMainThread(actionName: String, cc: CC): Boolean? {
        // a_start_act runs on the main thread since it starts activities and fragments. null for
        // the other actions leaves the thread choice to CC's default.
        return if (actionName == "a_start_act") true else null
    }
}
