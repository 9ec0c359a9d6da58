package com.ixsatra.mt.user

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.IMainThread
import com.ixsatra.mt.user.ui.dynamic.FindFragment
import com.ixsatra.mt.user.ui.login.onekey.OneKeyLoginHelper2
import com.ixsatra.mt.user.ui.mine.MineFragmentIu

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
            }
            "a_task" -> when (kpm) {
                "j_v_pre_login" -> OneKeyLoginHelper2.preLogin(cc.context)
            }
        }
        return false
    }

    override fun shouldActionRunOnMainThread(actionName: String, cc: CC): Boolean? {
        return if (actionName == "a_start_act") true else null
    }
}
