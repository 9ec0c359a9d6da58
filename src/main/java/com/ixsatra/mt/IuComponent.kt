/*
 * Routes CC calls by action name and the "kpm" parameter to activity launches, float-window
 * actions and EventBus posts. onCall reads the action and kpm and dispatches to private helpers.
 * The helpers build Intents for MainTabActivity or SplashActivity, copy extras from call
 * parameters and start them through CommUtils. shouldActionRunOnMainThread marks as main-thread
 * work the two a_task sub-actions that touch the float window or post the room-lock event.
 */
package com.ixsatra.mt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.IMainThread
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.utils.CommUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.ui.main.MainTabActivity
import com.ixsatra.mt.ui.splash.SplashActivity
import com.ixsatra.mt.ui.weiget.floatview.FloatWindowManager

/**
 * 描述：IU相关，插件化
 */
class IuComponent : IComponent, IMainThread {

    override fun onCall(cc: CC): Boolean {
        LogUtils.error("CptIu")
        val actionName = cc.actionName
        // kpm picks the sub-action; a null kpm matches no branch, so a_start_act and a_task then
        // do nothing.
        val kpm = cc.getParamItem("kpm") as String?


        if (actionName == null) return false
        when (actionName) {
            "a_start_act" -> when (kpm) {
                "notify_2_maintab" -> {
                    // key_offline_type must be an Int or the cast throws; -1 means no offline type
                    // and takes the JSON route, while e.g. 3 goes to startMainTabWithOfflineType,
                    // which also attaches the JSON.
                    val offlineType = cc.getParamItem("key_offline_type") as Int
                    if (offlineType != -1) startMainTabWithOfflineType(cc, offlineType)
                    else startMainTabWithJson(cc)
                }
                "go_main" -> {
                    val offlineType = cc.getParamItem("key_offline_type") as Int
                    if (offlineType != -1) startMainTabWithOfflineType(cc, offlineType)
                    else startMainTabWithJson(cc)
                }
                "login_success_go_main" ->{
                    startMainTab2(cc)
                }
                "event_first_charge_intent" -> {
                    showFloatPermission(cc)
                }
                else -> {
                }
            }
            "a_task" -> when (kpm) {
                "go_dismiss_float" -> {
                    FloatWindowManager.getInstance().closeWindow()
                }
                "room_lock" -> {
                    // key_iu_rid must be present as a String, or this cast throws.
                    val rid = cc.getParamItem("key_iu_rid") as String
                    showLock(rid)
                }

            }

            "a_logout" -> {
                // Only posts close_main with true; nothing is launched here.
                EventBus.getInstance().post("close_main", true)
            }

            "action_start_splash_activity" -> {
                startSplashActivity(cc)
            }

            else -> {

            }
        }
        // Every path, including unknown actions, returns false, and no result is sent back from
        // this method.
        return false

    }

    private fun showLock(rid: String) {
        EventBus.getInstance().post(EventKeys.ROOM_LOCK, rid)
    }

    /**
     * Returns true only for a_task with kpm go_dismiss_float or room_lock, the branches that close
     * the float window or post the room-lock event.
     */
    override fun shouldActionRunOnMainThread(actionName: String, cc: CC): Boolean? {
        if (TextUtils.equals(actionName, "a_task")) {
            val kpm = cc.getParamItem("kpm") as String?
            if (TextUtils.equals(kpm, "go_dismiss_float")) {
                return true
            } else if (TextUtils.equals(kpm, "room_lock")) {
                return true
            }
        }
        // null leaves the thread choice for every other action to the CC framework.
        return null
    }


    /**
     * 离线跳转 MainTabActivity
     */
    private fun startMainTabWithJson(cc: CC) {
        LogUtils.error("startMainTabActivity   2")
        // A missing key_json_dt gives null, which is still put as the notify_json extra.
        val json = cc.getParamItem("key_json_dt") as String?
        val intent = Intent(cc.context, MainTabActivity::class.java)
        intent.putExtra("notify_json", json)
        CommUtils.startActivity(cc.context, intent)
    }

    /**
     * 按离线类型跳转 MainTabActivity
     */
    private fun startMainTabWithOfflineType(cc: CC, type: Int) {
        LogUtils.error("startMainTabActivity   2")
        val intent = Intent(cc.context, MainTabActivity::class.java)
        // Only type 3 carries the JSON payload; every type, 3 included, is stored as offlineType.
        if (type == 3) {
            val json = cc.getParamItem("key_json_dt") as String?
            intent.putExtra("notify_json", json)
        }
        intent.putExtra("offlineType", type)
        CommUtils.startActivity(cc.context, intent)
    }

    /**
     * 跳转到启动屏
     */
    private fun startSplashActivity(cc: CC) {
        val offlineType = cc.getParamItem("key_offline_type") as Int
        val intent = Intent(cc.context, SplashActivity::class.java)
        Log.d("离线消息", "offlineType:$offlineType")
        // Type 2 needs kpm2 as an Int tab index; types 1 and 3 pass key_json_dt as notify_json;
        // other types pass only offlineType.
        if (offlineType == 2) {
            val tabIndex = cc.getParamItem("kpm2") as Int
            intent.putExtra("tabIndex", tabIndex)
        } else if (offlineType == 1 || offlineType == 3) {
            val json = cc.getParamItem("key_json_dt") as String?
            intent.putExtra("notify_json", json)
        }
        intent.putExtra("offlineType", offlineType)
        CommUtils.startActivity(cc.context, intent)
    }
    /**
     * 正式登录成功跳转到MainTabActivity
     */
    private fun startMainTab2(cc: CC) {
        LogUtils.error("--------startMainTab()------")
        val intent = Intent(cc.context,MainTabActivity::class.java)
        // No extras are set, unlike the offline-launch helpers.
        CommUtils.startActivity(cc.context,intent)
    }

    /**
     * 跳转悬浮弹窗
     */
    private fun showFloatPermission(cc: CC) {
        val context: Context = cc.context
        // Any open float window is closed before the permission window is shown.
        FloatWindowManager.getInstance().closeWindow()

        // The call's context must be an Activity, or this cast throws ClassCastException.
        FloatWindowManager.getInstance().showPermissionWindow(context as Activity)
    }
    override fun getName(): String {
        // Name under which CC routes calls to this component.
        return "cpt_iu"
    }
}
