/*
 * Drives one password screen that sets, changes or resets an account password with a phone
 * verification code, and switches its layout by the integer from. getIntentData reads the phone
 * and from, initView binds the views and listeners, three TextWatchers keep ready flags that gate
 * the submit button, and onClick checks the two new passwords before calling the LoginViewModel.
 * Results come back through the EventBus keys registered in addObserver and are handled by
 * sendCodeResult, onChangePwdResponse, jumpAnother and clearSession. A successful code request
 * starts a countdown whose Disposable, like the delayed Handler callback, is released in
 * onDestroy.
 */
package com.ixsatra.mt.user.ui.login

import android.app.Activity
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
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.SubPageActivity
import com.ixsatra.mt.common.model.entity.BaseResponse
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.model.imcache.ImSession
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.LifecycleUtils
import com.ixsatra.mt.common.utils.UiUtils
import com.ixsatra.mt.common.utils.prefs.AppPrefs
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.ui.login.onekey.OneKeyLoginHelper2
import com.ixsatra.mt.user.ui.vm.LoginViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 密码管理
 */
class PwdManagerFragment: AbsLifecycleFragment<LoginViewModel>(), View.OnClickListener {

   /**
    * Screen mode from the bundle, compared with 1, 2 and 3 in setUpdateUi, setPasswordEnable,
    * onClick and onChangePwdResponse; any other value falls through to the default branches.
    */
   private var from = 0;
    /**
     * Account phone from the bundle; setUpdateUi takes substrings of it, so it must be non-null
     * with at least three characters.
     */
    private var phone: String? = null
    /**
     * Subscription of the running countdown, kept so closeTimer can stop it on completion or on
     * destroy.
     */
    private var mDisposable: Disposable? = null
    /**
     * Main-thread handler used only to delay sendCodeResult; onDestroy clears it so a pending
     * callback cannot touch the views afterwards.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Each ready flag is true while its field holds at least one character, including spaces, and
     * setPasswordEnable combines them.
     */
    private var isOldReady = false//旧密码
    private var isNew1Ready = false//新密码1
    private var isNew2Ready = false//新密码2
    /**
     * View references filled in initView; the many non-null assertions below assume the layout
     * contains every id.
     */
    private var conltTitle: ConstraintLayout? = null
    private var etCode: EditText? = null
    private var etNewPassword1: EditText? = null
    private var etNewPassword2: EditText? = null
    private var etOldPassword: EditText? = null
    private var ivDeleteOld: ImageView? = null
    private var ivDeleteNew1: ImageView? = null
    private var ivDeleteNew2: ImageView? = null
    private var tvForgetRemind: TextView? = null
    private var tvForgetPassword: TextView? = null
    private var tvWrongPassword: TextView? = null
    private var tvDifferentPasssword: TextView? = null //密码不一致
    private var tvGetCode: TextView? = null
    private var btnSetPassword: ImageView? = null
    private var ivBack: ImageView? = null
    private var cbShowOld: CheckBox? = null
    private var cbShowNew1: CheckBox? = null
    private var cbShowNew2: CheckBox? = null
    private var clContainer: ConstraintLayout? = null
    private var clOldContainer: ConstraintLayout? = null
    private var clNewContainer1: ConstraintLayout? = null
    private var clNewContainer2: ConstraintLayout? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_set_password
    }

    /**
     * Runs before initView needs its values, because setUpdateUi reads both from and phone; a
     * missing JUMP_FROM gives 0.
     */
    override fun getIntentData(bundle: Bundle) {
        super.getIntentData(bundle)
        from = bundle.getInt(JUMP_FROM)
        phone = bundle.getString(LOGIN_PHONE)
    }

    /**
     * Looks up all views first, then lays them out with setUpdateUi, then wires listeners, so no
     * watcher or click can reach a view that is still null.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //------------------------------------ui组件-----------------------------------------
        conltTitle = getViewById(R.id.layout_title_bar)
        ivBack = getViewById(R.id.iv_left_back)
        tvForgetRemind = getViewById(R.id.tv_forget_pwd_remind)
        tvForgetPassword = getViewById(R.id.tv_forget_pwd)
        tvWrongPassword = getViewById(R.id.tv_wrong_pwd)
        tvDifferentPasssword = getViewById(R.id.tv_pwd_different)
        tvGetCode = getViewById(R.id.tv_get_code)
        etCode = getViewById(R.id.et_verification_code)
        etOldPassword = getViewById(R.id.et_old_pwd)
        etNewPassword1 = getViewById(R.id.et_new_pwd_1)
        etNewPassword2 = getViewById(R.id.et_new_pwd_2)
        btnSetPassword = getViewById(R.id.btn_set_password)
        ivDeleteOld = getViewById(R.id.iv_delete_old_pwd)
        ivDeleteNew1 = getViewById(R.id.iv_delete_new_pwd_1)
        ivDeleteNew2 = getViewById(R.id.iv_delete_new_pwd_2)
        cbShowOld = getViewById(R.id.cb_show_old_pwd)
        cbShowNew1 = getViewById(R.id.cb_show_new_pwd_1)
        cbShowNew2 = getViewById(R.id.cb_show_new_pwd_2)
        clContainer = getViewById(R.id.cl_set_password_container)
        clOldContainer = getViewById(R.id.cl_old_pwd_container)
        clNewContainer1 = getViewById(R.id.cl_new_pwd_container_1)
        clNewContainer2 = getViewById(R.id.cl_new_pwd_container_2)

        setUpdateUi()
        ivBack?.setOnClickListener(this)
        ivDeleteOld?.setOnClickListener(this)
        ivDeleteNew1?.setOnClickListener(this)
        ivDeleteNew2?.setOnClickListener(this)
        btnSetPassword?.setOnClickListener(this)
        tvGetCode?.setOnClickListener(this)
        tvForgetPassword?.setOnClickListener(this)
        // A tap on the empty container area only hides the keyboard, handled in onClick.
        clContainer?.setOnClickListener(this);
        etOldPassword?.addTextChangedListener(textWatcherOldPwd)
        etNewPassword1?.addTextChangedListener(textWatcherNewPwd1)
        etNewPassword2?.addTextChangedListener(textWatcherNewPwd2)
        cbShowOld?.setOnCheckedChangeListener(onCheckedChangeListener)
        cbShowNew1?.setOnCheckedChangeListener(onCheckedChangeListener)
        cbShowNew2?.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    /**
     * Moves the title bar below the notch area and fills in the masked account hint, then hides
     * the fields that the current mode does not use.
     */
    private fun setUpdateUi() {
        var param: ConstraintLayout.LayoutParams =
            conltTitle!!.layoutParams as ConstraintLayout.LayoutParams
        // Offsets the bar by notchScreenHeight plus 10 so it does not sit under the cut-out.
        param.topMargin = notchScreenHeight + 10//设置view布局参数
        conltTitle!!.setLayoutParams(param)
        //标题和隐藏布局处理
        tvForgetRemind!!.visibility = View.VISIBLE
        // Masks the phone by keeping its first three and last two characters, so 12345678901 shows
        // as 123******01.
        val mid = phone!!.substring(0, 3)
        val last = phone!!.substring(phone!!.length - 2)
        tvForgetRemind!!.text = "请为账号" + mid + "******" + last + "设置密码"
        // Mode 1 hides the old-password row, mode 2 hides the old-password row and the forgot
        // link, and mode 3 keeps the old-password row and underlines the forgot link.
        when(from){
            1 -> {
                tvForgetRemind!!.visibility = View.VISIBLE
                clOldContainer!!.visibility = View.GONE
            }
           2 -> {
                clOldContainer!!.visibility = View.GONE
                tvForgetPassword!!.visibility = View.GONE
            }
            3 -> {
                tvForgetPassword!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
                tvForgetPassword!!.paint.isAntiAlias = true //抗锯齿
            }
        }
    }

    /**
     * 新旧密码输入框相关监听
     */
    private val textWatcherOldPwd: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Shows the clear icon only while text is present and re-evaluates the button on every
            // edit, including when the field is cleared from onClick.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 0) {
                    isOldReady = true
                    ivDeleteOld!!.setVisibility(View.VISIBLE)
                    setPasswordEnable()
                } else {
                    isOldReady = false
                    ivDeleteOld!!.setVisibility(View.GONE)
                    setPasswordEnable()
                }
            }
        }
    private val textWatcherNewPwd1: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Same flag and icon handling as the old-password watcher, for the first new password.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 0) {
                    isNew1Ready = true
                    ivDeleteNew1!!.setVisibility(View.VISIBLE)
                    setPasswordEnable()
                } else {
                    isNew1Ready = false
                    ivDeleteNew1!!.setVisibility(View.GONE)
                    setPasswordEnable()
                }
                // Editing the first new password hides any earlier mismatch or length error, since
                // that message may no longer apply.
                if (UiUtils.isVisible(tvDifferentPasssword)) {
                    tvDifferentPasssword!!.setVisibility(View.GONE)
                }
            }
        }
    private val textWatcherNewPwd2: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Same flag and icon handling for the confirmation field; unlike the first field, it
            // leaves the error text as it is.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 0) {
                    isNew2Ready = true
                    ivDeleteNew2!!.setVisibility(View.VISIBLE)
                    setPasswordEnable()
                } else {
                    isNew2Ready = false
                    ivDeleteNew2!!.setVisibility(View.GONE)
                    setPasswordEnable()
                }
            }
        }

    /**
     * Links every ViewModel result key to its handler, with this fragment as the lifecycle owner
     * of each observation.
     */
    override fun addObserver() {
        super.addObserver()
        EventBus.getInstance().with(mViewModel.loginPhoneKey, BaseResponse::class.java)
            .observe(this,
                Observer { response ->
                    mHandler.postDelayed({
                        sendCodeResult(response)
                    }, 1000)

                })
        // The response to bindAccount and unbindAccount lands here.
        EventBus.getInstance().with(mViewModel.bindAccountKey, BaseResponse::class.java)
            .observe(this,
                Observer { response ->
                    onChangePwdResponse(response)
                })

        // The password-login result, requested by onChangePwdResponse in mode 1, lands here.
        EventBus.getInstance().with(mViewModel.loginPasswordKey, Any::class.java).observe(this,
            Observer { o ->
                jumpAnother(o)
            })

        // This signal closes the app through clearSession.
        EventBus.getInstance().with(mViewModel.loginCaptchaKey, Boolean::class.java).observe(this,
            Observer { b -> clearSession(b) })
    }

    /**
     * @param response
     * description 获取验证码接口：200---发送成功
     */
    private fun sendCodeResult(response: BaseResponse<*>?) {
        // On code 200 it starts the countdown and confirms; any other response shows its message
        // and leaves the button usable.
        if (response != null && response.code == 200) {
            timer()
            ToastUtils.showShort("验证码已发送")
        } else {
            ToastUtils.showShort(response!!.message)
        }
    }

    /**
     * @param response
     * description 修改密码:200---密码修改成功
     */
    private fun onChangePwdResponse(response: BaseResponse<*>?) {
        // On success, mode 1 logs in again with the new password and keeps the screen open until
        // jumpAnother runs; mode 3 shows a long toast and the other modes a short one, then the
        // activity closes.
        if (response != null && response.code == 200) {
            if (from == 1) {
                mViewModel.loginByPassword(
                    phone,
                    etNewPassword1!!.getText().toString().trim { it <= ' ' }
                )
                return
            } else if (from == 3) {
                Toast.makeText(getContext(), "密码设置成功,请重新登录", Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.showShort("密码设置成功")
            }
            activity!!.finish()
        } else {
            // A 400 shows its message as a toast, and the wrong-old-password message is also
            // written inline under the old-password field.
            if (response!!.code == 400) {
                ToastUtils.showShort(response.message)
                if (response.message == "旧密码错误") {
                    tvWrongPassword!!.visibility = View.VISIBLE
                    tvWrongPassword!!.text = response.message
                }
            } else {
                ToastUtils.showShort(response!!.message)
            }
        }
    }

    /**
     * 退出房间、清理会话并退出应用
     */
    private fun clearSession(b: Boolean?) {
        // Leaves the room, hides the floating view and clears the IM session before the app exits,
        // so nothing stays active.
        CcRouter.exitRoom()
        CcRouter.dissmissFloatView()
        ImSession.getInstance().clear()
        LifecycleUtils.exitApp()
    }

    override fun onClick(v: View) {
        // Drops clicks that arrive too soon after the previous one, so a double tap cannot send
        // two requests.
        if (ClickUtils.isFastClick(v)) {
            return
        }
        when (v.id) {
            R.id.iv_left_back -> activity!!.finish()
            // Clearing a field triggers its TextWatcher, which hides the icon and updates the
            // button.
            R.id.iv_delete_old_pwd -> etOldPassword!!.setText("")
            R.id.iv_delete_new_pwd_1 -> etNewPassword1!!.setText("")
            R.id.iv_delete_new_pwd_2 -> etNewPassword2!!.setText("")
            R.id.tv_get_code -> getCode()
             // Checks in order: the two new passwords match, then the length rule, then sends the
             // request; a failed check shows a toast and the inline error and stops.
             R.id.btn_set_password -> {
                //1.检查两次新密码输入是否一致
                 KeyboardUtils.hideSoftInput(etNewPassword2!!)
                // Trimming removes whitespace and control characters at both ends, so "abc123 "
                // and "abc123" count as equal.
                var pwd1 = etNewPassword1!!.getText().toString().trim { it <= ' ' }
                var pwd2 = etNewPassword2!!.getText().toString().trim { it <= ' ' }
                // Both inline errors are reset first so that only the result of this attempt stays
                // visible.
                tvWrongPassword!!.visibility = View.GONE
                tvDifferentPasssword!!.visibility = View.GONE
                if (!TextUtils.equals(pwd1, pwd2)) {
                    ToastUtils.showShort(context!!.resources.getString(R.string.user_set_pwd_different))
                    tvDifferentPasssword!!.setText(R.string.user_set_pwd_different)
                    tvDifferentPasssword!!.visibility = View.VISIBLE
                  return
                }
                //2.设置密码验证
                else if (!isPasswordNo(pwd1)) {
                    ToastUtils.showShort(R.string.user_set_pwd_length_limit)
                    tvDifferentPasssword!!.setText(R.string.user_set_pwd_length_limit)
                    tvDifferentPasssword!!.visibility = View.VISIBLE
                    return
                }
                //3.修改密码
                else if (from == 1) {
                     //更新密码
                     val phoneNumber = phone
                     val verificationCode = etCode!!.getText().toString().trim { it <= ' ' }
                     val old = pwd1
                     val new = pwd2
                     mViewModel.unbindAccount(phoneNumber, verificationCode, old, new)
                     return
                 }
                else{
                    val phoneNumber = phone
                    val verificationCode = etCode!!.getText().toString().trim { it <= ' ' }
                    val password = pwd1
                    mViewModel.bindAccount(phoneNumber, verificationCode, password, pwd2)
                }

            }
            // Opens this same fragment in a new sub-page with mode 2 and the same phone.
            R.id.tv_forget_pwd -> {
                val bundle = Bundle()
                bundle.putString(LOGIN_PHONE, phone)
                bundle.putInt(JUMP_FROM, 2)
                SubPageActivity.startSubPageActivity(
                    getContext(),
                    PwdManagerFragment::class.java,
                    bundle
                )
            }
            R.id.cl_set_password_container -> {
                KeyboardUtils.hideSoftInput(etNewPassword2!!)
            }
        }
    }



    /**
     * 设置状态栏字体颜色为深色
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * description 设置密码按钮是否可用
     */
    private fun setPasswordEnable() {
        if (from == 3) {
            btnSetPassword!!.setEnabled(isOldReady && isNew1Ready && isNew2Ready);
        } else {
            btnSetPassword!!.setEnabled(isNew1Ready && isNew2Ready);
        }
        // The tint follows the enabled state: an enabled button gets a tint with zero alpha, so
        // the image shows unchanged, and a disabled one gets half-alpha white.
        if (btnSetPassword?.isEnabled == true) {
            btnSetPassword?.setImageTintList(ColorStateList.valueOf(Color.parseColor("#00FFFFFF")))
        } else {
            btnSetPassword?.setImageTintList(ColorStateList.valueOf(Color.parseColor("#80FFFFFF")))
        }
    }

    /**
     * description 获取验证码
     */
    private fun getCode() {
        // Allows a code request only while the stored send count is below 50; at 50 or more it
        // shows the too-frequent notice.
        if (AppPrefs.getInstance().sendCodeCount < 50) {
            mViewModel.sendPasswordCode(phone, from);
        } else {
            ToastUtils.showShort("操作频繁");
        }
    }

    /**
     * One listener serves all three show-password boxes and picks the field by the box id.
     */
    private val onCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            if (compoundButton.id == R.id.cb_show_old_pwd) {
                if (b) {
                    // Switches between visible and masked text input, then puts the cursor back at
                    // the end of the text.
                    etOldPassword!!.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT);
                    etOldPassword!!.setSelection(etOldPassword!!.getText().toString().length);
                } else {
                    etOldPassword!!.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT);
                    etOldPassword!!.setSelection(etOldPassword!!.getText().toString().length);
                }
            } else if (compoundButton.id == R.id.cb_show_new_pwd_1) {
                if (b) {
                    etNewPassword1!!.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT);
                    etNewPassword1!!.setSelection(etNewPassword1!!.getText().toString().length);
                } else {
                    etNewPassword1!!.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT);
                    etNewPassword1!!.setSelection(etNewPassword1!!.getText().toString().length);
                }
            } else if (compoundButton.id == R.id.cb_show_new_pwd_2) {
                if (b) {
                    etNewPassword2!!.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT);
                    etNewPassword2!!.setSelection(etNewPassword2!!.getText().toString().length);
                } else {
                    etNewPassword2!!.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT);
                    etNewPassword2!!.setSelection(etNewPassword2!!.getText().toString().length);
                }
            }
        }

    /**
     * 倒计时
     */
    private fun timer() {
        // Emits 0 to 58, one per second from the start, and maps them to 59 down to 1, so the
        // label counts 59s to 1s and then onComplete restores it.
        Observable.interval(0, 1, TimeUnit.SECONDS) //间隔一秒发送一条数据
            .take(59) //一共发送59 次， 计时59秒
            .map { aLong: Long -> 59 - aLong }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Long> {
                // Disables the code button as soon as the subscription starts, before the first
                // tick, and keeps the Disposable for closeTimer.
                override fun onSubscribe(d: Disposable) { //订阅
                    mDisposable = d
                    tvGetCode!!.setEnabled(false)
                    tvGetCode?.setTextColor(Color.parseColor("#18161F"))
                }

                override fun onNext(value: Long) { //发送数据序列
                    tvGetCode!!.setText(value.toString() + "s")
                    tvGetCode!!.setEnabled(false)
                }

                override fun onError(e: Throwable) {}
                // Restores the label, re-enables the button and disposes the finished
                // subscription.
                override fun onComplete() { //完成
                    tvGetCode!!.setText(R.string.user_login_str_gain_code)
                    tvGetCode!!.setEnabled(true)
                    tvGetCode?.setTextColor(Color.parseColor("#FFFFFF"))
                    closeTimer()
                }
            })
    }

    /**
     * 跳转别的界面
     * @param o
     */
    private fun jumpAnother(o: Any?) {
        // A null result closes the fragment with an error toast; a UserEntity shows a success
        // toast and goes to the post-login target; a String is shown as the message.
        if (o == null) {
            finishFg()
            ToastUtils.showShort("非法异常!!!")
        } else {
            if (o is UserEntity) {
                // Mode 2 shows the set-success text; every other mode shows the reset-success
                // text.
                ToastUtils.showShort(if (2 == from) "密码设置成功" else "密码重置成功")
                OneKeyLoginHelper2.loginSuccessGoTarget2(activity as Activity?, o)
            } else if (o is String) {
                ToastUtils.showShort(o.toString())
            }
        }
    }

    /**
     * 判断是否为符合密码条件
     * @param password
     * @return
     */
    private fun isPasswordNo(password: String): Boolean {
        // Accepts a length of 6 to 16: a 5-character password fails, 16 characters pass and 17
        // fail.
        return if (!TextUtils.isEmpty(password) && password.length >= 6 && password.length < 17) {
            true
        } else false
    }

    /**
     * 关闭计时器
     */
    public fun closeTimer() {
        if (mDisposable != null) {
            mDisposable!!.dispose()
        }
    }

    /**
     * Drops the delayed code-result callback and the countdown so neither updates views after
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        closeTimer()
    }
    /**
     * Keys and mode values for the bundle that another screen sends to this fragment; JUMP_FROM
     * takes 1, 2 or 3.
     */
    companion object{
        const val LOGIN_PHONE = "login_phone"
        const val JUMP_FROM = "jump_from"
        const val FROM_CHANGE_PASSWORD = 1 //修改密码
        const val FROM_FORGET_PASSWORD = 2 //忘记密码
        const val FROM_SET_PASSWORD = 3  //设置密码


    }
}
