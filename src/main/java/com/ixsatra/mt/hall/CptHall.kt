/*
 * Serves as the cpt_hall component: onCall dispatches first on the action name and then on the kpm
 * parameter. For a_get_fg it sends a new hall or home fragment back through CC.sendCCResult. For
 * a_task it starts a data load, jumps to a random room, or builds and shows a sign-in dialog from
 * the call's parameters. Every branch ends by returning false, and only a_get_fg sends a result.
 */
package com.ixsatra.mt.hall

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.IMainThread
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.model.entity.SignInDataEntity
import com.ixsatra.mt.common.utils.CommonKeys
import com.ixsatra.mt.hall.model.home.HallHomeModel
import com.ixsatra.mt.hall.model.home.HallModel
import com.ixsatra.mt.hall.ui.fragment.HomeRecommendFragment
import com.ixsatra.mt.hall.ui.fragment.RoomListHomeFragment
import com.ixsatra.mt.hall.ui.vm.HallViewModel
import com.ixsatra.mt.hall.ui.widget.SignInDialog

class CptHall : IComponent, IMainThread {
    override fun getName(): String {
        LogUtils.error("----getName----")
        return "cpt_hall"
    }

    override fun onCall(cc: CC): Boolean {
        // kpm picks the sub-case. When it is missing or matches no branch, the action does nothing
        // and sends no result.
        val key: String? = cc.getParamItem<String?>("kpm")
        when (cc.actionName) {
            "a_get_fg" -> {
                if (TextUtils.equals(key, "hall")) {
                    CC.sendCCResult(
                        cc.callId, CCResult.success(
                            "dt_hall_fg",
                            RoomListHomeFragment()
                        )
                    )
                } else if (TextUtils.equals(key, "home")) {
                    CC.sendCCResult(
                        cc.callId, CCResult.success(
                            "dt_home_fg",
                            HomeRecommendFragment()
                        )
                    )
                }
            }
            "a_task" -> {
                if (TextUtils.equals(key, "key_jump_task_activity")) {
                    goTaskActivity(cc)
                } else if (TextUtils.equals(key, "key_jump_random_room")) {
                    HallModel().jumpRandomRoom("")
                } else if (TextUtils.equals(key, "key_show_singin")) {
                    val model = HallModel()
                    val type: Int? = cc.getParamItem<Int?>("key_show_singin_type")
                    // A missing or non-zero type loads with key144, and only 0 loads with key145.
                    // For example, type 2 and no type both use key144.
                    if (type == null || type != 0) {
                        model.loadSignInData(CommonKeys.key144)
                    } else {
                        model.loadSignInData(CommonKeys.key145)
                    }
                } else if (TextUtils.equals(key, "key_show_singin_show")) {
                    // The call's context is cast to Application to build a fresh HallViewModel.
                    // The dialog's host is the Activity passed in key_show_singin_show_context,
                    // cast to FragmentActivity.
                    val mApps = cc.context as Application
                    val mViewModel: HallViewModel =
                        HallViewModel(mApps)
                    val signInDataEntity: SignInDataEntity? =
                        cc.getParamItem<SignInDataEntity?>("key_show_singin_show_data")
                    val builder = SignInDialog.Builder(
                        cc.getParamItem<Activity?>(
                            "key_show_singin_show_context"
                        ) as FragmentActivity?
                    )
                    builder.setData(mViewModel, signInDataEntity, null).show()
                }
            }
            "a_start_act" -> {
                TextUtils.equals(key, "key_jump_task_activity")
            }
        }
        return false
    }

    /**
     * Loads home section 1 with key130 through a new HallHomeModel.
     */
    private fun goTaskActivity(cc: CC) {
        val model = HallHomeModel()
        model.loadHomeSection(1, CommonKeys.key130)
    }

    /**
     * Returns null whatever the action or call, so no action gets its own thread answer from here.
     */
    override fun shouldActionRunOnMainThread(actionName: String, cc: CC): Boolean? {
        return null
    }
}
