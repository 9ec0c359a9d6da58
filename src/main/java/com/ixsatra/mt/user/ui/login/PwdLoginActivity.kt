/*
 * Runs the phone-number-and-password login screen: two text watchers track whether the phone and
 * password fields are filled well enough, and the login image button is enabled only when both
 * are. Tapping it checks the privacy toggle, validates the input again, shows a spinner and asks
 * LoginViewModel to log in. The result comes back through an EventBus key from the view model, and
 * jumpAnother either finishes on success or counts wrong-password replies until it offers a
 * dialog. While the screen is visible, a main-thread Handler sends a "close" point every 5
 * seconds; onStop sends one last point and cancels the loop.
 */
package com.ixsatra.mt.user.ui.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.base.SubPageActivity
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.CustomerServiceUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.SoftKeyBoardListener
import com.ixsatra.mt.common.utils.VibrateUtils
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.ui.login.onekey.OneKeyLoginHelper2
import com.ixsatra.mt.user.ui.vm.LoginViewModel

import pub.devrel.easypermissions.EasyPermissions

class PwdLoginActivity : AbsLifecycleActivity<LoginViewModel>(), View.OnClickListener {

    private var etNumber: EditText? = null
    private var etPassword: EditText? = null
    /**
     * Counts wrong-credentials replies for this activity instance; it only goes up and nothing
     * here resets it.
     */
    private var wrongTime = 0
    private var loginLoadingPb: ProgressBar? = null
    private var tvWrongPassword: TextView? = null
    /**
     * Set by the text watchers; setLoginButtonEnable combines this flag and isPasswordReady with
     * AND.
     */
    private var isPhoneReady = false
    private var isPasswordReady = false
    private var tvJump: ImageView? = null
    private var ivDeleteNumber: ImageView? = null
    private var ivAgreePrivacy: ImageView? = null
    /**
     * Starts false and changes only when view_agree_privacy_placeholder is tapped; checkPrivacy
     * reads it to gate the login, QQ and WeChat actions.
     */
    private var privacyStatus = false
    /**
     * Bound to the main looper, so pointRun runs on the UI thread.
     */
    private var pointHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Sends one "close" point and then posts itself again through pointTime, so once started it
     * repeats every 5 seconds until its callbacks are removed.
     */
    private var pointRun: Runnable? = Runnable {
        CcRouter.point(
            "password_egistration",
            "close", 0
        )
        pointTime()
    }

    private fun pointTime() {
        // 5 * 1000 ms, i.e. a 5 second interval.
        pointHandler!!.postDelayed(pointRun!!, 5 * 1000)
    }

    override fun onResume() {
        super.onResume()
        // Sends "open", then starts the repeating loop. Each resume posts pointRun once more.
        CcRouter.point("password_egistration", "open", 0)
        pointRun?.let {
            pointHandler?.postDelayed(it, 5 * 1000)
        }

        // Sends a broadcast with this action string and posts LOGIN_PAGE_SHOWN, so other
        // components learn the login page is visible.
        val intent = Intent()
        intent.action = "com.ixsatra.mt.ui.splash.finish"
        sendBroadcast(intent)
        EventBus.get().post(EventKeys.LOGIN_PAGE_SHOWN, true)
    }

    override fun onStop() {
        super.onStop()
        // Running pointRun here sends a final "close" point, and that run also posts pointRun
        // again. removeCallbacks must come after it, because it cancels both that new post and any
        // earlier one still waiting.
        pointRun?.let {
            it.run()
        }

        pointRun?.let {
            pointHandler?.removeCallbacks(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_password_login
    }

    private var isShowBack = false

    private val textWatcherNumber: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // The clear icon shows for any non-empty text. The phone counts as ready only at exactly
        // 11 characters: 10 gives false, 11 gives true and 12 gives false again.
        override fun afterTextChanged(s: Editable) {
            val str = s.toString()
            if (str.length > 0) {
                ivDeleteNumber!!.visibility = View.VISIBLE
            } else {
                ivDeleteNumber!!.visibility = View.GONE
            }
            if (str.length == 11) {
                isPhoneReady = true
                setLoginButtonEnable()
            } else {
                isPhoneReady = false
                setLoginButtonEnable()
            }
        }
    }
    private val textWatcherPassword: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Ready for any length from 1 to 20 inclusive, so an empty or 21-character field disables
        // the button. onClick applies its own, different length check afterwards.
        override fun afterTextChanged(s: Editable) {
            val length = s.toString().length
            if (length in 1..20) {
                isPasswordReady = true
                setLoginButtonEnable()
            } else {
                isPasswordReady = false
                setLoginButtonEnable()
            }
        }
    }

    /**
     * Changing inputType moves the caret, so each branch puts it back at the end of the current
     * text.
     */
    private val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
        if (isChecked) {  //选中，显示密码
            etPassword!!.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            etPassword!!.setSelection(etPassword!!.text.toString().length)
        } else {  //否则，隐藏密码
            etPassword!!.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            etPassword!!.setSelection(etPassword!!.text.toString().length)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "4023" is also the event id that onClick uses when it reports button taps with
        // parameters.
        StatisticsUtils.onEvent(this, "4023")
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        showSuccess()
        loginLoadingPb = findViewById(R.id.pg_send_code_loading)
        etNumber = findViewById(R.id.et_phone)
        etPassword = findViewById(R.id.et_password)
        val tvBottomLoginUserPrivacy: TextView =
            findViewById(R.id.tv_bottom_login_user_privacy)
        val ivQQ = findViewById<ImageView>(R.id.iv_qq)
        val ivWechat = findViewById<ImageView>(R.id.iv_wechat)
        val ivPassword = findViewById<ImageView>(R.id.iv_password)
        ivAgreePrivacy = findViewById(R.id.iv_agree_privacy)
        ivDeleteNumber = findViewById(R.id.iv_delete_number)
        val ivDeletePassword = findViewById<ImageView>(R.id.iv_delete_password)
        val ivLeftBack = findViewById<ImageView>(R.id.iv_left_back)
        val showPassword = findViewById<CheckBox>(R.id.cb_show_password)
        tvJump = findViewById(R.id.tv_jump)
        tvWrongPassword = findViewById(R.id.tv_wrong_pwd)
        val forgetPwd = findViewById<TextView>(R.id.tv_forget_pwd)
        //对忘记密码添加下划线
        forgetPwd.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        forgetPwd.paint.isAntiAlias = true
        ivLeftBack.setOnClickListener(this)
        findViewById<TextView?>(R.id.iv_kefu)?.setOnClickListener(this)
        (findViewById<TextView?>(R.id.iv_kefu)?.paint)?.flags = Paint.UNDERLINE_TEXT_FLAG
        // This can only make the back button visible. When isShowBack is false, the layout's
        // default visibility stays as it is.
        if (isShowBack) {
            ivLeftBack.visibility = View.VISIBLE
        }
        tvBottomLoginUserPrivacy.setOnClickListener(this)
        findViewById<View>(R.id.view_agree_privacy_placeholder)
            .setOnClickListener(this)
        ivQQ.setOnClickListener(this)
        ivWechat.setOnClickListener(this)
        // This icon shows the verification-code image, and tapping it just finishes this screen.
        ivPassword.setBackgroundResource(R.mipmap.ic_user_phone_login_verification_code)
        ivPassword.setOnClickListener(this)
        ivDeleteNumber?.setOnClickListener(this)
        ivDeletePassword.setOnClickListener(this)
        forgetPwd.setOnClickListener(this)
        tvJump?.setOnClickListener(this)
        showPassword.setOnCheckedChangeListener(onCheckedChangeListener)

        etNumber?.addTextChangedListener(textWatcherNumber)
        etPassword?.addTextChangedListener(textWatcherPassword)

        // Adds notchScreenHeight to a 15dp top margin so the view sits below the screen cutout.
        // The cast requires the parent to be a ConstraintLayout.
        val params1 = ivLeftBack.layoutParams as ConstraintLayout.LayoutParams
        params1.topMargin = SizeUtils.dp2px(15f) + notchScreenHeight
        ivLeftBack.layoutParams = params1

        val params2 = forgetPwd.layoutParams as ConstraintLayout.LayoutParams
        params2.topMargin = SizeUtils.dp2px(15f) + notchScreenHeight
        forgetPwd.layoutParams = params2
        updatePrivacyView()
        checkPhonePer(this)
        // Stores the keyboard height from both the show and hide callbacks in the shared
        // AppGlobals.threshold.
        SoftKeyBoardListener.setListener(window.decorView, PwdLoginSoftKeyboardListener())
    }

    /**
     * A static nested class, so it holds no reference to the activity.
     */
    class PwdLoginSoftKeyboardListener : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

        override fun keyBoardShow(height: Int) {
            AppGlobals.threshold = height
        }

        override fun keyBoardHide(height: Int) {
            AppGlobals.threshold = height
        }
    }

    override fun initBundleData() {
        super.initBundleData()
        val intent = intent
        if (intent != null) {
            // If the extra is missing, the value defaults to true.
            isShowBack = intent.getBooleanExtra("isshowback", true)
        }
    }

    override fun onClick(v: View) {
        // Taps that ClickUtils reports as too fast on this view are dropped before any branch
        // runs.
        if (ClickUtils.isFastClick(v)) return
        val id = v.id
        if (id == R.id.iv_kefu) {
            CustomerServiceUtils.openCustomerService(this)
        } else if (id == R.id.tv_jump) {
            // The privacy check runs before the statistics event, so rejected taps are not counted
            // here. The QQ branch records its event before the check, and WeChat records it after.
            if (!checkPrivacy()) return
            run {
                val map: MutableMap<String, String?> = HashMap()
                map["pwd"] = "密码登录页面-登录按钮点击次数"
                StatisticsUtils.onEventWithParams(this, "4023", map)
            }
            val phone = etNumber!!.text.toString()
            if (phone.length != 11) {
                ToastUtils.showShort("请输入正确手机号")
                return
            }
            // The trimmed text must have at least 6 characters, while the untrimmed field may have
            // at most 16. For example, " abc123 " trims to 6 and has a raw length of 8, so it
            // passes.
            val password = etPassword!!.text.toString().trim { it <= ' ' }
            if (password.length < 6 || etPassword!!.length() > 16) {
                ToastUtils.showShort("密码长度异常！")
                return
            }
            // The spinner is tinted black and shown here; jumpAnother hides it again when a result
            // arrives.
            loginLoadingPb!!.indeterminateTintList =
                ColorStateList.valueOf(resources.getColor(R.color.black))
            loginLoadingPb!!.visibility = View.VISIBLE
            // There is no return value; the outcome arrives later on loginPasswordKey and is
            // handled by jumpAnother.
            mViewModel!!.loginByPassword(phone, password)
        } else if (id == R.id.iv_password) {
            finish()
        } else if (id == R.id.iv_qq) {
            run {
                val map: MutableMap<String, String?> = HashMap()
                map["pwd"] = "密码登录页面-qq登录按钮点击次数"
                StatisticsUtils.onEventWithParams(this, "4023", map)
            }
            if (!checkPrivacy()) return
            // The QQ and WeChat branches start the same activity and differ only in login_type,
            // which is 1 here and 2 for WeChat.
            val intent = Intent(this, ThirdLoginRouterActivity::class.java)
            intent.putExtra("login_type", 1)
            intent.putExtra("from", 1)
            startActivity(intent)
        } else if (id == R.id.iv_wechat) {
            if (!checkPrivacy()) return
            run {
                val map: MutableMap<String, String?> = HashMap()
                map["pwd"] = "密码登录页面-微信登录按钮点击次数"
                StatisticsUtils.onEventWithParams(this, "4023", map)
            }
            val intent = Intent(this, ThirdLoginRouterActivity::class.java)
            intent.putExtra("login_type", 2)
            intent.putExtra("from", 1)
            startActivity(intent)
        } else if (id == R.id.tv_bottom_login_user_privacy) {
            CcRouter.startPrivacyStatementActivity(3)
        } else if (id == R.id.iv_left_back) {
            finish()
        } else if (id == R.id.iv_delete_number) {
            etNumber!!.setText("")
        } else if (id == R.id.iv_delete_password) {
            etPassword!!.setText("")
        } else if (id == R.id.tv_forget_pwd) {
            // First rejects an empty or whitespace-only phone, e.g. "   " trims to empty. After
            // that, isPhoneReady requires the raw text to be exactly 11 characters.
            val phone = etNumber!!.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请先输入手机号码！")
                return
            }
            if (isPhoneReady) {
                jump2SetPassword()
            } else {
                ToastUtils.showShort("手机号不合法！")
            }
        } else if (id == R.id.view_agree_privacy_placeholder) {
            // Each tap flips the flag, and the icon is redrawn to match.
            privacyStatus = !privacyStatus
            updatePrivacyView()
        }
    }

    private fun updatePrivacyView() {
        ivAgreePrivacy?.setImageResource(
            if (!privacyStatus) R.mipmap.ic_login_agree_user_protocol_fail_new
            else R.mipmap.ic_login_agree_user_protocol_success_new
        )
    }

    /**
     * Returns false after a toast and a short vibration when the user has not agreed; callers then
     * abandon the action.
     */
    private fun checkPrivacy(): Boolean {
        if (!privacyStatus) {
            ToastUtils.showShort(R.string.tips_login_agree_privacy)
            VibrateUtils.vibrateShort(this)
            return false
        }
        return true
    }

    /**
     * The dialog offers two ways out. Code login opens PhoneCodeLoginActivity with the same
     * isshowback value and closes this screen, while reset password opens the password fragment
     * and keeps this screen.
     */
    private fun showWrongPasswordDialog() {
        WrongPasswordDialog.Builder(this)
            .setWrongPasswordListener(object : WrongPasswordDialog.WrongPasswordListener {
                override fun onOpenLoginVerificationCode() {
                    val intent = Intent(this@PwdLoginActivity, PhoneCodeLoginActivity::class.java)
                    intent.putExtra("isshowback", isShowBack)
                    startActivity(intent)
                    finish()
                }

                override fun onResetPassword() {
                    jump2SetPassword()
                }
            }).show()
    }

    override fun addObserver() {
        super.addObserver()
        // Three of these events simply close the page; the view model's loginPasswordKey carries
        // the login outcome to jumpAnother.
        EventBus.get().with(EventKeys.CLOSE_LOGIN_PAGE, Boolean::class.java).observe(this, { v: Boolean? -> finish() })
        EventBus.get().with(EventKeys.FINISH_LOGIN, Boolean::class.java).observe(this) { aBoolean: Boolean? -> finish() }
        EventBus.get().with(mViewModel!!.loginPasswordKey, Any::class.java)
            .observe(this) { o: Any? -> jumpAnother(o) }
        EventBus.get().with(EventKeys.FINISH_ACTIVITIES, Boolean::class.java).observe(this) { aBoolean: Boolean? -> finish() }
    }

    private fun jump2SetPassword() {
        // The trimmed phone goes to PwdManagerFragment under login_phone, together with jump_from
        // = 1.
        val bundle = Bundle()
        val phone =
            etNumber!!.text.toString().trim { it <= ' ' } // 获取文本框内容并去除首尾空格
        bundle.putString("login_phone", phone)
        bundle.putInt("jump_from", 1)
        SubPageActivity.startSubPageActivity(this, PwdManagerFragment::class.java, bundle)
    }

    /**
     * The spinner is hidden on every result. null finishes the page and shows an error toast. A
     * UserEntity hides the keyboard, routes on to the target, logs "2008" and finishes. A String
     * is shown as a toast. Any other type only hides the spinner.
     */
    private fun jumpAnother(data: Any?) {
        loginLoadingPb?.visibility = View.INVISIBLE
        if (data == null) {
            finish()
            ToastUtils.showShort("非法异常!!!")
        } else if (data is UserEntity) {
            KeyboardUtils.hideSoftInput(this)
            OneKeyLoginHelper2.loginSuccessGoTarget2(this, data)
            StatisticsUtils.onEvent(this, "2008")
            ToastUtils.showShort("登录成功")
            finish()
        } else if (data is String) {
            ToastUtils.showShort(data.toString())
            // Only this exact message counts toward wrongTime; any other string is just shown.
            if (data == "密码或者用户名错误，请重新登录") {
                wrongTime++
                if (wrongTime < 2) {
                    tvWrongPassword!!.visibility = View.VISIBLE
                } else {
                    showWrongPasswordDialog()
                    tvWrongPassword!!.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onBackPressed() {
        // Finishes directly instead of calling super.onBackPressed.
        finish()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    private fun setLoginButtonEnable() {
        // Both flags must be true, so clearing either field disables the button again.
        tvJump!!.isEnabled = isPhoneReady && isPasswordReady
        updateLoginBtn()
    }

    /**
     * The tint is fully transparent white (alpha 00) when enabled and half-transparent white
     * (alpha 80) when disabled, so a disabled button looks washed out.
     */
    private fun updateLoginBtn() {
        if (tvJump!!.isEnabled) {
            tvJump?.imageTintList = ColorStateList.valueOf(Color.parseColor("#00FFFFFF"))
        } else {
            tvJump?.imageTintList = ColorStateList.valueOf(Color.parseColor("#80FFFFFF"))
        }
    }

    companion object {
        private const val TAG = "PhonePasswordLoginActivity"

        /**
         * 检查手机权限
         *
         * @param context
         */
        @JvmStatic
        fun checkPhonePer(context: Activity) {
            EasyPermissions.hasPermissions(
                context,
                Manifest.permission.READ_PHONE_STATE
            )
        }
    }
}
