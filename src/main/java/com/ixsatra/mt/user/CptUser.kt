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
import com.ixsatra.mt.user.ui.dynamic.DeployActivity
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
                "key_jump_deploy_activity" -> CommUtils.startActivity(cc.context, Intent(cc.context, DeployActivity::class.java))
                "go_pri_stat" -> {
                    val intent = Intent(cc.context, PrivateWebViewActivity::class.java)
                    intent.putExtra("url", ApiUrls.webBaseUrl + "agreement/privacy")
                    intent.putExtra("title", "")
                    CommUtils.startActivity(cc.context, intent)
                }
            }
            "a_task" -> when (kpm) {
                "j_v_pre_login" -> OneKeyLoginHelper2.preLogin(cc.context)
            }
        }
        return false
    }

    private fun startBindPhone(cc: CC) {
        val bundle = Bundle()
        bundle.putInt("bind_type", 1)
        SubPageActivity.startSubPageActivity(cc.context, BindPhoneFragmentStep1::class.java, bundle)
    }

    override fun shouldActionRunOnMainThread(actionName: String, cc: CC): Boolean? {
        return if (actionName == "a_start_act") true else null
    }
}
