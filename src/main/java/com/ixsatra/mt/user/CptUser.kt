package com.ixsatra.mt.user

import android.content.Intent
import android.os.Bundle
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.IMainThread
import com.ixsatra.mt.common.base.SubPageActivity
import com.ixsatra.mt.common.model.api.ApiUrls
import com.ixsatra.mt.common.utils.CommUtils
import com.ixsatra.mt.ui.splash.PrivateWebViewActivity
import com.ixsatra.mt.user.ui.activity.SettingActivity
import androidx.fragment.app.FragmentActivity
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

    override fun getName(): String {
        return "cpt_user"
    }

    override fun onCall(cc: CC): Boolean {
        val kpm: String? = cc.getParamItem("kpm")
        when (cc.actionName) {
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
                    intent.putExtra("from", if (cc.getParamItem<Boolean>("key_bind_phone_dialog_isbind_data") == true) 7 else 6)
                    CommUtils.startActivity(cc.context, intent)
                }
                "go_set" -> CommUtils.startActivity(cc.context, Intent(cc.context, SettingActivity::class.java))
                "go_pri_stat" -> {
                    val intent = Intent(cc.context, PrivateWebViewActivity::class.java)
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
                    bundle.putInt("go_youth_fragment", cc.getParamItem<Int>("go_youth_fragment") ?: 0)
                    SubPageActivity.startSubPageActivity(cc.context, YouthModeFragment::class.java, bundle)
                }
            }
            "a_task" -> when (kpm) {
                "j_v_pre_login" -> OneKeyLoginHelper2.preLogin(cc.context)
                "check_up_app" -> checkUpdate(cc)
                "show_share" -> showShare(cc)
                else -> loadResources(cc, kpm)
            }
        }
        return false
    }

    private fun startBindPhone(cc: CC) {
        val bundle = Bundle()
        bundle.putInt("bind_type", 1)
        SubPageActivity.startSubPageActivity(cc.context, BindPhoneFragmentStep1::class.java, bundle)
    }

    /** 金额支付页面: the order's amount and way of paying, and where the charge came from. */
    private fun startCharge(cc: CC) {
        val intent = Intent(cc.context, PayTranclateActivity::class.java)
        intent.putExtra(PayTranclateActivity.MONEY, cc.getParamItem<Int>("one_bag_money") ?: 0)
        intent.putExtra(PayTranclateActivity.TYPE, cc.getParamItem<Int>("charge_type") ?: 0)
        intent.putExtra(PayTranclateActivity.FROM_CHARGE, cc.getParamItem<Int>("charge_from") ?: 0)
        intent.putExtra(PayTranclateActivity.RID, cc.getParamItem<String>("charge_rid"))
        intent.putExtra(PayTranclateActivity.SOURCE_ID, cc.getParamItem<String>("source_id") ?: "")
        intent.putExtra(PayTranclateActivity.SOURCE_DESC, cc.getParamItem<String>("source_desc"))
        intent.putExtra(PayTranclateActivity.IS_OUT, cc.getParamItem<Boolean>("htmlout") ?: false)
        CommUtils.startActivity(cc.context, intent)
    }

    /** An H5 page: the caller's bundle becomes the page's extras; callers name its title "title". */
    private fun startWebPage(cc: CC, page: Class<*>) {
        val intent = Intent(cc.context, page)
        val bundle: Bundle? = cc.getParamItem("open_notification_ulrtitle")
        if (bundle != null) {
            intent.putExtras(bundle)
            if (!bundle.containsKey("ad_title")) {
                intent.putExtra("ad_title", bundle.getString("title"))
            }
        }
        CommUtils.startActivity(cc.context, intent)
    }

    /** 检查更新, once, on the page that asked (the main page): a newer version is offered. */
    private fun checkUpdate(cc: CC) {
        val activity = cc.context as? FragmentActivity ?: return
        AppGlobals.updateChecked = true
        activity.supportFragmentManager.beginTransaction().add(CheckUpdateAppFragment(), "ua").commitAllowingStateLoss()
    }

    /** 分享: the share dialog over the caller's page, with the share info of that type and id. */
    private fun showShare(cc: CC) {
        val activity = cc.getParamItem<Any>("context") as? FragmentActivity ?: return
        DynamicShareDialog.Builder(activity).apply {
            setViewModel(ViewModelProviders.of(activity).get(SquareViewModel::class.java),
                cc.getParamItem<String>("paramShareType") ?: "", cc.getParamItem<String>("paramShareId")?.toLongOrNull() ?: 0L)
        }.show()
    }

    /** 资源预下载: badges, gifts, cars, entrances and heart effects, by kpm. */
    private fun loadResources(cc: CC, kpm: String?) {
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
        return if (actionName == "a_start_act") true else null
    }
}
