package com.ixsatra.mt.message

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.IMainThread
import com.ixsatra.mt.message.ui.MessageParentFragment

/**
 * The message and push module's component (cpt_push): the actions CcRouter sends it, by action
 * and "kpm".
 */
class CptPush : IComponent, IMainThread {

    override fun getName(): String {
        return "cpt_push"
    }

    override fun onCall(cc: CC): Boolean {
        val kpm: String? = cc.getParamItem("kpm")
        when (cc.actionName) {
            "a_get_fg" -> when (kpm) {
                null -> CC.sendCCResult(cc.callId, CCResult.success("dt_msg_fg", MessageParentFragment()))
            }
        }
        return false
    }

    override fun shouldActionRunOnMainThread(actionName: String, cc: CC): Boolean? {
        return null
    }
}
