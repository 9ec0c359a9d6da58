/*
 * Collects a phone number, asks LoginViewModel to send a verification code, and opens
 * BindPhoneFragmentStep2 once the code is sent. Input goes from the text watcher, which enables
 * the get-code button, to requestCode, which calls the view model for the current bind_type. The
 * reply comes back through the getSMSResults event to onSendCodeResult. That method updates the
 * daily send counter in AppPrefs and moves to step 2. A separate BIND_PHONE_SUCCESS event sets
 * RESULT_OK on the host activity and closes the fragment.
 */
package com.ixsatra.mt.user.ui.login

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.TimeUtils
import com.gyf.immersionbar.ImmersionBar
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.base.SubPageActivity
import com.ixsatra.mt.common.model.entity.BaseResponse
import com.ixsatra.mt.common.utils.prefs.AppPrefs
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.widget.dialog.LoadingDialog
import com.ixsatra.mt.common.widget.dialog.MessageDialog
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.ui.vm.LoginViewModel

class BindPhoneFragmentStep1 : AbsLifecycleFragment<LoginViewModel>(), View.OnClickListener {
    private var ivDeleteNumber: ImageView? = null
    private var ivLoad: ImageView? = null
    private var etNumber: EditText? = null
    private var btnSendCode: TextView? = null
    private var rlGetCode: RelativeLayout? = null
    /**
     * 手机号
     */
    private var phoneNumber: String? = null
    private var layoutSendNumber: View? = null
    private var layoutInputCode: View? = null
    private var validate: String? = null
    private var tvTips: TextView? = null
    /**
     * 1-绑定手机，2-更换绑定手机
     */
    private var bindType = 0

    /**
     * The bundle must not be null here. A missing bind_type gives 0, and with 0 requestCode checks
     * the number but sends no request.
     */
    override fun getIntentData(bundle: Bundle?) {
        super.getIntentData(bundle)
        bindType = bundle!!.getInt("bind_type", 0)
    }

    override fun addObserver() {
        super.addObserver()
        // The send-code result arrives under the view model's getSMSResults key. Its handler
        // dismisses the LoadingDialog that requestCode showed.
        EventBus.get().with(mViewModel!!.getSMSResults, BaseResponse::class.java)
                .observe(this, Observer { t: BaseResponse<*>? -> onSendCodeResult(t) })
        EventBus.get().with<Boolean?>(EventKeys.BIND_PHONE_SUCCESS, Boolean::class.java)
                .observe(this, Observer { t: Boolean? -> onBindSuccess(t) })
    }

    /**
     * The get-code button is enabled only at exactly 11 characters. For example, "1380013800" (10
     * chars) keeps it disabled with the grey background and text, and one more digit turns it
     * white and enabled. The delete icon shows for any non-empty text.
     */
    private val textWatcherNumber: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val text = s.toString()
            if (text.length != 11) {
                rlGetCode?.setBackgroundResource(R.drawable.iv_login_phone_bg)
                context?.resources?.run {
                    btnSendCode?.setTextColor(getColor(R.color.color_B3B1BC))
                }
                rlGetCode?.isEnabled = false
            } else {
                rlGetCode?.isEnabled = true
                rlGetCode?.setBackgroundResource(R.drawable.iu_bg_normal_small)
                context?.resources?.run {
                    btnSendCode?.setTextColor(getColor(R.color.white))
                }
            }
            if (text.isNotEmpty()) {
                ivDeleteNumber!!.visibility = View.VISIBLE
            } else {
                ivDeleteNumber!!.visibility = View.GONE
            }
        }
    }

    /**
     * Runs for every send-code reply and always hides the loader and shows btnSendCode again,
     * whether the send worked or failed.
     */
    private fun onSendCodeResult(t: BaseResponse<*>?) {
        LoadingDialog.dismiss()
        ivLoad!!.visibility = View.GONE
        if (t != null && t.code == 200) {
            // If the last recorded send was today, the count grows by one (3 becomes 4). Otherwise
            // the time resets to now and the count to 1, so the count restarts each day.
            if (TimeUtils.isToday(AppPrefs.getInstance().getSendCodeTime())) {
                AppPrefs.getInstance().setSendCodeCount(AppPrefs.getInstance().getSendCodeCount() + 1)
            } else {
                AppPrefs.getInstance().setSendCodeTime(System.currentTimeMillis())
                AppPrefs.getInstance().setSendCodeCount(1)
            }
            ToastUtils.showShort("验证码已发送")
            jumpNext()
        } else {
            // On the failure path the response is dereferenced, so a null event value throws here.
            ToastUtils.showShort(t!!.message)
        }
        btnSendCode!!.visibility = View.VISIBLE
    }

    /**
     * The Boolean value is ignored: any BIND_PHONE_SUCCESS event reports RESULT_OK to the host
     * activity and closes this fragment.
     */
    private fun onBindSuccess(t: Boolean?) {
        getActivity()!!.setResult(Activity.RESULT_OK)
        finishFg()
    }

    private fun noOp() {
    }

    private fun showChangeBindDialog() {
        MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle(null)
                .setHighlight(true)
                .setHighlightText(phoneNumber)
                .setMessage(phoneNumber + "已绑定其他账号。绑定成功将更换至绑定本账号，是否继续")
                .setCancelText(resources.getString(R.string.common_cancel))
                .setDismissOnClick(true)
                .setConfirmText("继续绑定")
                .setListener(object : MessageDialog.MessageListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        // Further requests are allowed only while today's count from
                        // onSendCodeResult is below 5. At 5 successful sends only the toast
                        // appears.
                        if (AppPrefs.getInstance().getSendCodeCount() < 5) {
                            LoadingDialog.show(activity, "")
                            mViewModel!!.requestChangeBindPhone(phoneNumber)
                        } else {
                            ToastUtils.showShort("操做过于频繁！")
                        }
                    }

                    override fun onCancel(dialog: BaseDialog) {
                        dialog.dismiss()
                    }
                })
                .show()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_bind_phone
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        bindViews()
        noOp()
    }

    /**
     * Step 2 reads these three keys. bind_type is passed through so step 2 knows whether it is
     * binding or changing the number.
     */
    private fun jumpNext() {
        val bundle = Bundle()
        bundle.putString("login_phone", phoneNumber)
        bundle.putString("logo_validate", validate)
        bundle.putInt("bind_type", bindType)
        SubPageActivity.startSubPageActivity(context, BindPhoneFragmentStep2::class.java, bundle)
    }

    private fun bindViews() {
        // Views are looked up before the watcher and click listeners are attached. The listeners
        // dereference these fields.
        rlGetCode = getViewById(R.id.rl_getcode) as RelativeLayout?
        layoutSendNumber = getViewById(R.id.layout_send_number)
        layoutInputCode = getViewById(R.id.layout_input_code)
        val tvTips = getViewById(R.id.tv_bind_tips) as TextView
        etNumber = getViewById(R.id.et_phone) as EditText?
        ivLoad = getViewById(R.id.iv_load) as ImageView?
        ivDeleteNumber = getViewById(R.id.iv_delete_number) as ImageView?
        btnSendCode = getViewById(R.id.btn_send_code) as TextView?
        this.tvTips = getViewById(R.id.tv_tips) as TextView?
        ivDeleteNumber?.setOnClickListener(this)
        rlGetCode?.setOnClickListener(this)

        etNumber?.addTextChangedListener(textWatcherNumber)
        // The tip text uses the local tv_bind_tips view, not the tvTips field. Any bindType other
        // than 1 gets the change-number wording.
        if (bindType == 1) {
            tvTips.text = "绑定手机号码将用于手机号登录及安全认证"
        } else {
            tvTips.text = "更换成功后将替换本账号的手机号码"
        }
    }

    override fun initTitleBar() {
        super.initTitleBar()
        val mTitleBarLayout = getViewById(R.id.layout_title_bar) as ConstraintLayout
        val tvTitle = getViewById(R.id.tv_title_name) as TextView
        getViewById<View>(R.id.iv_left_back)!!.setOnClickListener { v: View -> onBackClicked(v) }

        tvTitle.text = "绑定手机号码"

        val lp = mTitleBarLayout.layoutParams as ConstraintLayout.LayoutParams
        // The title bar is pushed below the notch or status area plus 10, because the immersion
        // bar turns off fitsSystemWindows.
        lp.topMargin = notchScreenHeight + 10
        mTitleBarLayout.layoutParams = lp
    }

    private fun onBackClicked(v: View) {
        finishFg()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init()
    }

    override fun onClick(v: View) {
        // Repeat taps that ClickUtils reports as too fast are dropped, so one tap cannot send two
        // code requests.
        if (ClickUtils.isFastClick(v)) {
            return
        }
        when (v.id) {
            R.id.iv_delete_number -> etNumber!!.setText("")
            R.id.rl_getcode -> {
                requestCode()
            }
        }
    }

    private fun requestCode() {
        // The length is checked again here, even though the watcher already disables the button
        // below 11 characters. The view model call is chosen by bindType: 1 binds a new number and
        // 2 changes the bound number.
        phoneNumber = etNumber!!.text.toString()
        if (phoneNumber!!.length != 11) {
            ToastUtils.showShort("请输入正确手机号")
            return
        }
        KeyboardUtils.hideSoftInput(etNumber!!)
        if (bindType == 1) {
            LoadingDialog.show(getActivity(), "")
            mViewModel!!.bindPhone(phoneNumber)
        } else if (bindType == 2) {
            LoadingDialog.show(activity, "")
            mViewModel!!.requestChangeBindPhone(phoneNumber)
        }
    }
}
