/*
 * Runs the phone-and-code login page. The send button checks the number, asks the view model for a
 * code and, once the reply says 200, shows a countdown before it can be pressed again. The login
 * button checks the privacy box, the number and the code, then asks the view model to log in.
 * Replies come back through the EventBus keys observed in addObserver, and a successful login or
 * any of three close events finishes the page. The privacy checkbox state is kept only in
 * privacyStatus, which starts unticked.
 */
package com.ixsatra.mt.user.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.model.entity.BaseResponse
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.VibrateUtils
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.ui.login.onekey.OneKeyLoginHelper2
import com.ixsatra.mt.user.ui.vm.LoginViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 手机验证码登录: the login page the one-key route falls back to. The code is sent for the
 * "phoneLogin" scene, counted down for 59 s, and the phone and code log in; the password and
 * QQ/WeChat logins open from its bottom icons.
 */
class PhoneCodeLoginActivity : AbsLifecycleActivity<LoginViewModel>(), View.OnClickListener {

    private var etNumber: EditText? = null
    private var etCode: EditText? = null
    private var tvSendCode: TextView? = null
    private var ivDeleteNumber: ImageView? = null
    private var ivAgreePrivacy: ImageView? = null
    private var privacyStatus = false
    private var isShowBack = true
    /**
     * The running countdown, kept so that a new countdown or the page's end can stop it from
     * writing to the button.
     */
    private var countdown: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_code_login
    }

    override fun initBundleData() {
        super.initBundleData()
        // A missing extra counts as true, so the back arrow shows unless the caller asks to hide
        // it.
        isShowBack = intent?.getBooleanExtra("isshowback", true) ?: true
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        showSuccess()
        etNumber = findViewById(R.id.et_phone)
        etCode = findViewById(R.id.et_code)
        tvSendCode = findViewById(R.id.tv_send_code)
        ivDeleteNumber = findViewById(R.id.iv_delete_number)
        ivAgreePrivacy = findViewById(R.id.iv_agree_privacy)
        val ivLeftBack = findViewById<ImageView>(R.id.iv_left_back)
        ivLeftBack.visibility = if (isShowBack) View.VISIBLE else View.GONE
        for (id in intArrayOf(R.id.iv_left_back, R.id.iv_delete_number, R.id.tv_send_code, R.id.tv_jump,
                R.id.view_agree_privacy_placeholder, R.id.tv_bottom_login_user_privacy, R.id.iv_qq,
                R.id.iv_wechat, R.id.iv_password)) {
            findViewById<View>(id).setOnClickListener(this)
        }
        etNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The clear icon shows only while the number field has text.
                ivDeleteNumber?.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        updatePrivacyView()
    }

    override fun onResume() {
        super.onResume()
        val intent = Intent()
        // Each time the page comes forward it broadcasts the splash finish action and posts
        // LOGIN_PAGE_SHOWN, so both run again after returning from the password or third-party
        // pages.
        intent.action = "com.ixsatra.mt.ui.splash.finish"
        sendBroadcast(intent)
        EventBus.get().post(EventKeys.LOGIN_PAGE_SHOWN, true)
    }

    override fun addObserver() {
        super.addObserver()
        // Any of these three events closes the page, whatever state its fields are in.
        EventBus.get().with(EventKeys.CLOSE_LOGIN_PAGE, Boolean::class.java).observe(this) { finish() }
        EventBus.get().with(EventKeys.FINISH_LOGIN, Boolean::class.java).observe(this) { finish() }
        EventBus.get().with(EventKeys.FINISH_ACTIVITIES, Boolean::class.java).observe(this) { finish() }
        EventBus.get().with(mViewModel!!.loginPhoneKey, BaseResponse::class.java).observe(this) { onCodeSent(it) }
        EventBus.get().with(mViewModel!!.loginSmsKey, Any::class.java).observe(this) { onLoginResult(it) }
    }

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v)) return
        when (v.id) {
            R.id.iv_left_back -> finish()
            R.id.iv_delete_number -> etNumber!!.setText("")
            R.id.tv_send_code -> {
                // Characters up to the space code are trimmed first, and the number must then be
                // exactly 11 characters, with no other check of its digits.
                val phone = etNumber!!.text.toString().trim { it <= ' ' }
                if (phone.length != 11) {
                    ToastUtils.showShort("请输入正确手机号")
                    return
                }
                // The button is disabled before the request so it cannot send twice. onCodeSent
                // enables it again on failure, and the countdown does so after a success.
                tvSendCode!!.isEnabled = false
                mViewModel!!.loginByPhone(phone, "")
            }
            R.id.tv_jump -> {
                // Login needs the privacy box ticked, but sending a code does not.
                if (!checkPrivacy()) return
                val phone = etNumber!!.text.toString().trim { it <= ' ' }
                val code = etCode!!.text.toString().trim { it <= ' ' }
                if (phone.length != 11) {
                    ToastUtils.showShort("请输入正确手机号")
                    return
                }
                if (code.length != 6) {
                    ToastUtils.showShort("请输入6位验证码")
                    return
                }
                KeyboardUtils.hideSoftInput(this)
                mViewModel!!.loginBySms(phone, code)
            }
            R.id.view_agree_privacy_placeholder -> {
                privacyStatus = !privacyStatus
                updatePrivacyView()
            }
            R.id.tv_bottom_login_user_privacy -> CcRouter.startPrivacyStatementActivity(3)
            R.id.iv_password -> {
                // The password page opens on top of this one, which stays open underneath.
                val intent = Intent(this, PwdLoginActivity::class.java)
                intent.putExtra("isshowback", true)
                startActivity(intent)
            }
            R.id.iv_qq, R.id.iv_wechat -> {
                if (!checkPrivacy()) return
                val intent = Intent(this, ThirdLoginRouterActivity::class.java)
                // 1 asks the router page for QQ, and 2 asks it for WeChat.
                intent.putExtra("login_type", if (v.id == R.id.iv_qq) 1 else 2)
                intent.putExtra("from", 1)
                startActivity(intent)
            }
        }
    }

    private fun onCodeSent(response: BaseResponse<*>?) {
        // Only a reply with code 200 counts as sent. Anything else, including no reply, re-enables
        // the button and shows the reply's message.
        if (response != null && response.code == 200) {
            ToastUtils.showShort("验证码已发送")
            startCountdown()
        } else {
            tvSendCode?.isEnabled = true
            ToastUtils.showShort(response?.message)
        }
    }

    /**
     * A UserEntity is a login; a String is the server's refusal.
     */
    private fun onLoginResult(data: Any?) {
        if (data is UserEntity) {
            ToastUtils.showShort("登录成功")
            // The helper routes on to the next page with the user, and then this page closes. Any
            // other data type is ignored.
            OneKeyLoginHelper2.loginSuccessGoTarget2(this, data)
            finish()
        } else if (data is String) {
            ToastUtils.showShort(data)
        }
    }

    /**
     * 59, 58 … 1 s on the send button, then it can send again.
     */
    private fun startCountdown() {
        // Any earlier countdown is stopped first, so two timers never write the label at once.
        countdown?.dispose()
        // interval emits 0, 1, 2 … starting at once, and these map to 59, 58 …; take(59) ends
        // after the value 1, about 58 s after the tap, when doOnComplete restores the label and
        // enables the button.
        countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(59)
            .map { 59 - it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                tvSendCode?.setText(R.string.user_login_str_gain_code)
                tvSendCode?.isEnabled = true
            }
            .subscribe { tvSendCode?.text = it.toString() + "s" }
    }

    private fun updatePrivacyView() {
        ivAgreePrivacy?.setImageResource(
            if (!privacyStatus) R.mipmap.ic_login_agree_user_protocol_fail_new
            else R.mipmap.ic_login_agree_user_protocol_success_new
        )
    }

    /**
     * Gate for login and for QQ/WeChat: while the box is unticked it returns false with a toast
     * and a short vibration.
     */
    private fun checkPrivacy(): Boolean {
        if (!privacyStatus) {
            ToastUtils.showShort(R.string.tips_login_agree_privacy)
            VibrateUtils.vibrateShort(this)
            return false
        }
        return true
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops the timer from touching the button after the page is gone.
        countdown?.dispose()
    }
}
