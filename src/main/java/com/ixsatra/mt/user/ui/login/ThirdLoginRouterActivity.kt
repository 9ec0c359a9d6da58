/*
 * Transparent activity that turns a login or bind request from intent extras into QQ, WeChat or
 * one-key calls, then closes itself when a result event arrives. initView relies on initBundleData
 * having already read loginType and from. It either hands off to BindPhoneDialogHelper (from 6 or
 * 7) or shows a loading dialog and dispatches through routerAction. Results come back as EventBus
 * events observed for this activity's lifecycle. A user on eventKey01 sets isGetUserInfo and
 * triggers refreshBindState, and the later bindOtherKey result calls success only while that flag
 * is set; errors go through fail.
 */
package com.ixsatra.mt.user.ui.login

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.model.entity.BaseResponse
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.utils.CommonEventKeys
import com.ixsatra.mt.common.widget.dialog.LoadingDialog
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.ui.login.listener.ThirdLoginCallback
import com.ixsatra.mt.user.ui.login.onekey.BindPhoneDialogHelper
import com.ixsatra.mt.user.ui.login.onekey.OneKeyLoginHelper2
import com.ixsatra.mt.user.ui.vm.LoginViewModel
import com.ixsatra.mt.user.utils.EventKeys
import com.ixsatra.mt.user.utils.ThirdLoginUtils

/**
 * @Description 第三方路由
 */
public class ThirdLoginRouterActivity : AbsLifecycleActivity<LoginViewModel>(), ThirdLoginCallback {

    /**
     * 登录类型：1,qq, 2: 微信 3:一键登录
     */
    private var loginType: Int = 0
    /**
     * One-key token kept for the bind path, login type 4.
     */
    private var mToken: String? = null
    private var shareApi: UMShareAPI? = null
    /**
     * Set when eventKey01 delivers a user and cleared by the bindOtherKey observer, so only the
     * first bind-state result after a login counts as success.
     */
    private var isGetUserInfo: Boolean = false
    var count: Int = 0
    private var name: String? = null
    private var gender: String? = null
    private var imgUrl: String? = null
    private var from: Int = 0
    /**
     * Event key that success posts with a delay; its observer only dismisses the loading dialog.
     */
    final private var closeDialog = "finish_dialog"

    override fun getLayoutId(): Int {
        return R.layout.user_activity_transparent_tap
    }

    override fun initStatusBar() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Sources 6 and 7 skip the loading dialog and UMShareAPI; the boolean passed on is true
        // only for 7.
        if (6 == from || from == 7) {
            if (7 == from) {
                BindPhoneDialogHelper.startPreLogin(this, mViewModel, true)
            } else {
                BindPhoneDialogHelper.startPreLogin(this, mViewModel, false)
            }
        } else {
            // Only type 4 shows the login text; types 1, 2, 3 and unknown types all show the
            // binding text.
            if (loginType == 4) {
                LoadingDialog.show(this, "正在登录...")
            } else {
                LoadingDialog.show(this, "正在绑定...")
            }
            // Must be assigned before routerAction, because the QQ and WeChat launches take it and
            // onActivityResult forwards through it.
            shareApi = UMShareAPI.get(this)
            routerAction()
        }
    }

    override fun initBundleData() {
        super.initBundleData()
        // A missing extra gives -1, which routerAction treats as an error: it toasts and finishes.
        loginType = intent.getIntExtra("login_type", -1)
        from = intent.getIntExtra("from", -1)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun addObserver() {
        super.addObserver()

        EventBus.getInstance().with(EventKeys.eventKey02, Int::class.java)
            .observe(this, Observer {
                finish()
            })

        EventBus.getInstance().with(EventKeys.eventKey01, UserEntity::class.java)
            .observe(this, Observer<UserEntity?> {
                if (it != null) {
                    isGetUserInfo = true
                    // Token and IM signature are copied only when the global values are empty, so
                    // an existing session keeps its own.
                    if (AppGlobals.getToken().isEmpty()) {
                        AppGlobals.currentUser.token = it.token
                    }
                    // If the user or its txImSign is null, the safe call yields null, the
                    // comparison is false and nothing is copied.
                    if (AppGlobals.getUser()?.txImSign?.isEmpty() == true) {
                        AppGlobals.currentUser.txImSign = it.txImSign
                    }
                    mViewModel!!.refreshBindState()
                } else {
                    fail("数据异常！")
                }
            })
        EventBus.getInstance().with(EventKeys.eventKey03, BaseResponse::class.java).observe(this, Observer<BaseResponse<*>?> {
            if (it != null) {
                fail(it.message)
            } else {
                fail("服务器异常！")
            }
        })
        EventBus.getInstance()
            .with(mViewModel!!.bindCaptchaKey, BaseResponse::class.java)
            .observe(this, Observer<BaseResponse<*>?> {
                // Code 200 is success. For sources 6 and 7 it closes the JVerification auth page
                // and finishes without refreshing bind state.
                if (it != null && (it as BaseResponse<*>).code == 200) {
                    if (from == 6 || from == 7) {
                        JVerificationInterface.dismissLoginAuthActivity()
                        finish()
                        return@Observer
                    }
                    ToastUtils.showShort("绑定成功", *arrayOf<Any>())
                    mViewModel!!.refreshBindState()
                } else {
                    // On failure, source 6 finishes and then shows the change-number tip; every
                    // other source, including 7, dismisses the dialog and finishes.
                    if (from != 6) {
                        LoadingDialog.dismiss()
                        finish()
                    } else {
                        finish()
                        BindPhoneDialogHelper.showChangeNumTip()
                    }
                }
            })

        EventBus.getInstance().with(CommonEventKeys.uiKey33, Boolean::class.java)
            .observe(this, Observer {
                finish()
            })
        EventBus.getInstance().with(mViewModel!!.bindOtherKey, UserEntity::class.java)
            .observe(this, Observer<UserEntity> {
                // Copies the bound phone onto the global user, which must already exist.
                AppGlobals.getUser()!!.phone = it.phone
                // Without a preceding user event this result only closes the activity.
                if (isGetUserInfo) {
                    success(it)
                    isGetUserInfo = false
                } else {
                    finish()
                }
            })

        EventBus.getInstance().with(CommonEventKeys.BIND_PHONE_SUCCESS, Boolean::class.java)
            .observe(this, Observer {
                finish()
            })



        EventBus.getInstance().with(closeDialog, Boolean::class.java)
            .observe(this, Observer {
                LoadingDialog.dismiss()
            })
        EventBus.getInstance().with(CommonEventKeys.uiKey34, Boolean::class.java)
            .observe(this, Observer {
                finish()
            })
    }


    /**
     * 根据登录类型分发
     */
    private fun routerAction() {
        // Types 1 and 2 start SDK auth with this activity as the callback, 3 logs in with the
        // one-key token, and 4 requests a bind with it.
        when (loginType) {
            //qq 登录
            1 -> {
                ThirdLoginUtils.launch(shareApi, this, SHARE_MEDIA.QQ, this)
            }
            //微信登录
            2 -> {
                ThirdLoginUtils.launch(shareApi, this, SHARE_MEDIA.WEIXIN, this)
            }
            // 一键登录获取登录accessToken
            4 -> {
                mToken = intent.getStringExtra("onekey_token")
                oneKeyBind(mToken)
            }
            3 -> {
                val token = intent.getStringExtra("onekey_token")
                oneKeyLogin(token)

            }
            else -> {
                ToastUtils.showShort("登录出现异常", *arrayOf<Any>())
                finish()
            }
        }
    }

    private fun oneKeyLogin(token: String?) {
        // One-key login has no openId or unionid, so both are sent empty with source
        // "mobilequick".
        mViewModel!!.loginWithCredentials("", "", token, "mobilequick")
    }

    private fun oneKeyBind(token: String?) {
        mViewModel!!.requestBindCaptcha(token)
    }

    //授权与取消授权后操作
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the auth result to UMShareAPI, which is how the ThirdLoginCallback methods below
        // get invoked.
        shareApi!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * qq回调
     */
    override fun qqCallBack(openId: String, unionid: String, accessToken: String?, source: String?,
                            name: String?, imgUrl: String?, gender: String?) {
        // Profile fields are kept for success. Of these, only name and gender are written to the
        // entity; the image comes from the server response.
        this.imgUrl = imgUrl
        this.gender = gender
        this.name = name
        mViewModel!!.loginWithCredentials(openId, unionid, accessToken, source)
    }

    /**
     * Same flow as the QQ callback; only the SDK-supplied source differs.
     */
    override fun wxLoginCallBack(openId: String, unionid: String, accessToken: String?, source: String?,
                                 name: String?, imgUrl: String?, gender: String?) {
        this.imgUrl = imgUrl
        this.gender = gender
        this.name = name
        mViewModel!!.loginWithCredentials(openId, unionid, accessToken, source)
    }

    override fun onCancel(msg: String?) {
        fail(msg)
    }


    public fun success(entity: UserEntity?) {

        // The safe calls make a null entity skip the field copies, but it is still passed to
        // loginSuccessGoTarget2.
        entity?.thirdNikeName = name
        entity?.thirdImg = entity?.headimage
        entity?.thirdSex = gender
        ToastUtils.showShort("登录成功", *arrayOf<Any>())
        AppGlobals.isLoginSuccess = true
        OneKeyLoginHelper2.loginSuccessGoTarget2(this, entity)
        // The activity is not finished here; the loading dialog is dismissed 70 ms later through
        // the closeDialog observer.
        EventBus.getInstance().postDelayed(closeDialog, true, 70L)
    }

    /**
     * msg can be null when it comes from onCancel.
     */
    private fun fail(msg: String?) {
        LoadingDialog.dismiss()
        ToastUtils.showShort(msg, *arrayOf<Any>())
        finish()
    }


    override fun onPause() {
        super.onPause()
        LogUtils.error(TAG, "--onPause---")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.error(TAG, "--onDestroy---")
    }

    companion object {
        /**
         * Log tag used by the lifecycle traces in onPause and onDestroy.
         */
        private val TAG = ThirdLoginRouterActivity::class.java.simpleName
    }
}
