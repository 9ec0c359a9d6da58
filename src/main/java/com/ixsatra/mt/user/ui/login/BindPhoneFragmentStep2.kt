/*
 * Second step of binding a phone number: it reads the phone, bind type and a second string from
 * the arguments, shows that a code was sent and starts a 59-second resend countdown when the view
 * is built. The confirm button is enabled only while the code field holds exactly six characters,
 * and tapping it sends phone and code to verifyBindCode. Resend calls bindPhone for bind type 1 or
 * requestChangeBindPhone for type 2, capped at five successful sends per day through AppPrefs.
 * Server replies arrive through the EventBus keys registered in addObserver, and a Handler delays
 * closing the page by one second after a successful bind.
 */
package com.ixsatra.mt.user.ui.login

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.TimeUtils
import com.gyf.immersionbar.ImmersionBar
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.model.entity.BaseResponse
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.prefs.AppPrefs
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.ui.login.onekey.OneKeyLoginHelper2
import com.ixsatra.mt.user.ui.vm.LoginViewModel
import io.reactivex.Observable
import io.reactivex.Observer as RxObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 绑定手机号输入验证码。
 */
class BindPhoneFragmentStep2 : AbsLifecycleFragment<LoginViewModel>(), View.OnClickListener {
    private var etCode: EditText? = null
    private var tvSendCode: TextView? = null
    private var tvTips: TextView? = null

    private var phone: String? = null
    private var ivLoad: ImageView? = null

    /**
     * Holds the running countdown subscription; each startCountdown overwrites it, so
     * cancelCountdown disposes only the latest one.
     */
    private var mDisposable: Disposable? = null

    private var mValidate: String? = null
    private var mTvOk: TextView? = null
    /**
     * 1 selects bindPhone and 2 selects requestChangeBindPhone when resending; any other value
     * makes resend do nothing.
     */
    private var mBindType: Int? = null
    override fun getLayoutResId(): Int {
        return R.layout.fragment_bind_phone_input_code
    }

    override fun getIntentData(bundle: Bundle?) {
        super.getIntentData(bundle)
        phone = bundle?.getString(LOGIN_PHONE)
        mValidate = bundle?.getString(LOGIN_VALIDATE)
        // getInt falls back to 0 when the key is absent, so mBindType is null only when the bundle
        // itself is null.
        mBindType = bundle?.getInt(BIND_TYPE, 0)
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        etCode = getViewById(R.id.et_code)
        tvSendCode = getViewById(R.id.tv_send_code)
        tvTips = getViewById(R.id.tv_tips)
        ivLoad = getViewById(R.id.iv_load)
        mTvOk = getViewById(R.id.tv_bind_ok)
        mTvOk?.setOnClickListener(this)
        // Stays disabled until codeTextWatcher sees six characters.
        mTvOk?.isEnabled = false
        tvSendCode?.setOnClickListener(this)
        etCode?.addTextChangedListener(codeTextWatcher)
        // Starting the countdown here locks the resend button for its full run as soon as the
        // screen opens.
        startCountdown()
        tvTips?.text = getString(R.string.tips_code_has_send, phone)
    }

    private var titleBarLayout: ConstraintLayout? = null
    private var titleView: TextView? = null

    override fun initTitleBar() {
        super.initTitleBar()
        titleBarLayout = getViewById(R.id.layout_title_bar)
        titleView = getViewById(R.id.tv_title_name)
        titleView?.text = "绑定手机号"
        val lp = titleBarLayout?.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title bar down by the notch height plus 10 so it clears the cutout.
        lp.topMargin = notchScreenHeight+10
        titleBarLayout?.layoutParams = lp
        getViewById<View>(R.id.iv_left_back).setOnClickListener {
            activity!!.finish()
        }
    }

    var codeTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Only an exact length of six enables confirm; typing the sixth digit enables it, and
            // deleting one disables it and turns the text white. inputCode is written only here,
            // so it keeps the last complete code.
            if (s.length == 6) {
                inputCode = s.toString()
                mTvOk!!.isEnabled = true
                val resources = context?.resources
                val color = resources?.getColor(R.color.color_18161F)
                if (color != null) {
                    mTvOk?.setTextColor(color)
                }
            } else {
                mTvOk!!.isEnabled = false
                val resources = context?.resources
                val color = resources?.getColor(R.color.white)
                if (color != null) {
                    mTvOk?.setTextColor(color)
                }
            }
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int,
        ) {
        }
    }

    /**
     * 点击绑定用户手机号。
     */
    private fun bindPhone() {
        // Sends the last six-character code; the `!!` on mBindType means arguments must have been
        // supplied.
        mViewModel!!.verifyBindCode(phone, inputCode, mBindType!!)
    }

    private var inputCode: String? = null

    override fun onClick(v: View) {
        // Repeated taps caught by the fast-click check are dropped before any request is made.
        if (ClickUtils.isFastClick(v)) {
            return
        }
        if (v.id == R.id.tv_bind_ok) {
            bindPhone()
        } else if (v.id == R.id.tv_send_code) {
            sendVerifyCode()
        }
    }

    override fun addObserver() {
        super.addObserver()
        // Verify results posted under bindVerifyKey go to onBindPhoneResponse, and results posted
        // under changeBindKey go to onSendCodeResponse.
        EventBus.getInstance()
            .with(mViewModel!!.bindVerifyKey, BaseResponse::class.java)
            .observe(this, Observer { result: BaseResponse<*>? ->
                onBindPhoneResponse(
                    result
                )
            })
        EventBus.getInstance().with(mViewModel!!.changeBindKey, BaseResponse::class.java)
            .observe(this, Observer { result: BaseResponse<*>? ->
                onSendCodeResponse(
                    result
                )
            })
    }

    private fun onBindPhoneResponse(response: BaseResponse<*>?) {
        ivLoad!!.visibility = View.GONE
        // A code of 200 counts as success; the cached user gets the new phone and BIND_PHONE is
        // queued to close the page after TIME_DELAYED_DISMISS milliseconds.
        if (response != null && response.getCode() == 200) {
            ToastUtils.showShort("绑定成功")
            val user = AppGlobals.getUser()
            user!!.setPhone(phone)
            handler.sendEmptyMessageDelayed(BIND_PHONE, TIME_DELAYED_DISMISS.toLong())
        } else {
            ToastUtils.showShort(response!!.getMessage())
        }
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread constructing
     * the fragment. LOAD_DISMISS hides the loader, JUMP also routes msg.obj through
     * dispatchLoginResult, and BIND_PHONE also closes the page.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == LOAD_DISMISS) {
                tvSendCode!!.visibility = View.VISIBLE
                ivLoad!!.visibility = View.GONE
            } else if (msg.what == JUMP) {
                tvSendCode!!.visibility = View.VISIBLE
                ivLoad!!.visibility = View.GONE
                dispatchLoginResult(msg.obj)
            } else if (msg.what == BIND_PHONE) {
                tvSendCode!!.visibility = View.VISIBLE
                ivLoad!!.visibility = View.GONE
                finishAfterBind()
            }
        }
    }

    /**
     * 绑定完成后关闭页面并通知绑定成功。
     */
    private fun finishAfterBind() {
        // The page is finished first, then BIND_PHONE_SUCCESS is posted with true for listeners
        // elsewhere.
        activity?.finish()
        EventBus.getInstance().post(EventKeys.BIND_PHONE_SUCCESS, true)
    }

    private fun onSendCodeResponse(result: BaseResponse<*>?) {
        // On success the countdown restarts and the daily counter moves on: the third send today
        // makes the count 3, while the first send on a later day resets the time to now and the
        // count to 1.
        if (result != null && result.getCode() == 200) {
            startCountdown()
            handler.sendEmptyMessageDelayed(LOAD_DISMISS, TIME_DELAYED_DISMISS.toLong())
            ToastUtils.showShort("验证码已发送")
            if (TimeUtils.isToday(AppPrefs.getInstance().sendCodeTime)) {
                AppPrefs.getInstance().sendCodeCount = AppPrefs.getInstance().sendCodeCount + 1
            } else {
                AppPrefs.getInstance().sendCodeTime = System.currentTimeMillis()
                AppPrefs.getInstance().sendCodeCount = 1
            }
        } else {
            // On failure the resend button is made usable again so the user can retry at once.
            tvSendCode?.isEnabled = true
            ToastUtils.showShort(result!!.getMessage())
            tvSendCode!!.visibility = View.VISIBLE
        }
    }

    /**
     * A null result closes via finishFg with an error toast, a UserEntity triggers the post-login
     * navigation, a String is shown as a message, and any other type is ignored.
     */
    private fun dispatchLoginResult(`object`: Any?) {
        if (`object` == null) {
            finishFg()
            ToastUtils.showShort("非法异常!!!")
            return
        }
        if (`object` is UserEntity) {
            ToastUtils.showShort("登录成功")
            OneKeyLoginHelper2.loginSuccessGoTarget2(
                activity,
                `object`
            )
        } else if (`object` is String) {
            ToastUtils.showShort(`object`.toString())
            tvSendCode!!.visibility = View.VISIBLE
        }
    }

    private fun startCountdown() {
        // Interval with zero initial delay emits 0, 1, 2 and so on; take(59) keeps 59 ticks and
        // the map turns them into 59 down to 1. The last tick arrives at 58 seconds, so the text
        // never shows 0s before onComplete resets it.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(59)
            .map { aLong: Long ->
                59 - aLong
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxObserver<Long> {
                override fun onNext(o: Long) {
                    updateCountdownText(o)
                }

                // Runs as soon as subscribe is called, so the button is greyed and disabled before
                // the first tick.
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                    tvSendCode!!.setTextColor(resources.getColor(R.color.color_bdbdbd))
                    tvSendCode!!.isEnabled = false
                }

                private fun updateCountdownText(aLong: Long) {
                    tvSendCode!!.text = aLong.toString() + "s"
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    // The isAdded check matters because the fragment's resources property throws
                    // once it is detached.
                    if (isAdded) {
                        tvSendCode!!.setTextColor(resources.getColor(R.color.color_4a4a4a))
                        tvSendCode!!.setText(R.string.user_login_str_gain_code)
                        tvSendCode!!.setText(R.string.user_login_str_gain_code)
                        tvSendCode!!.isEnabled = true
                        cancelCountdown()
                    }
                }
            })
    }

    /**
     * Disposing an already disposed subscription has no effect, so this may run from both
     * onComplete and onDestroy.
     */
    fun cancelCountdown() {
        if (mDisposable != null) {
            mDisposable!!.dispose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer touch views after the fragment is
        // destroyed.
        cancelCountdown()
    }

    override fun initImmersionBar() {
        // The later statusBarDarkFont(true) call overrides the earlier false, leaving dark status
        // bar text.
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarDarkFont(true).init()
    }

    private fun sendVerifyCode() {
        // Sending is allowed when fewer than five sends are recorded or the recorded time is not
        // today; a count of 5 from today shows the too-frequent toast, but a count of 5 from
        // yesterday passes.
        if (AppPrefs.getInstance().sendCodeCount < 5 || !TimeUtils.isToday(AppPrefs.getInstance().sendCodeTime)) {
            if (mBindType!=null && mBindType == 1) {
                mViewModel!!.bindPhone(phone)
            } else if (mBindType!=null && mBindType == 2) {
                mViewModel!!.requestChangeBindPhone(phone)
            }
        } else {
            ToastUtils.showShort("获取过于频繁")
        }
    }

    companion object {
        const val LOGIN_PHONE = "login_phone"
        const val LOGIN_VALIDATE = "logo_validate"
        const val BIND_TYPE = "bind_type"
        /**
         * Delay in milliseconds for the Handler messages queued after a successful send or bind.
         */
        private const val TIME_DELAYED_DISMISS = 1000
        private const val LOAD_DISMISS = 1
        private const val JUMP = 2
        private const val BIND_PHONE = 3
    }
}
