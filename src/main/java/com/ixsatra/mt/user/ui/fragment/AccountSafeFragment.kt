/*
 * Shows the account and security screen, with one row each for the bound phone, the password and
 * account cancellation. initView looks up the views, sets click listeners, hides the cancellation
 * row when UserUtils.canCancelAccount rejects the current user, and asks the view model for the
 * profile. The profile comes back through EventBus under mViewModel.profileKey and is stored in
 * userEntity, which the password row needs before it does anything. The phone label is filled with
 * a masked number in onResume, but the bind-result and account-update events set it to the full
 * number.
 */
package com.ixsatra.mt.user.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.base.SubPageActivity
import com.ixsatra.mt.common.model.api.ApiUrls
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.utils.BundleUtils
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.UserUtils
import com.ixsatra.mt.common.utils.prefs.AppPrefs
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.ui.activity.PhoneInfoActivity
import com.ixsatra.mt.user.ui.login.BindPhoneFragmentStep1
import com.ixsatra.mt.user.ui.login.PwdManagerFragment
import com.ixsatra.mt.user.ui.vm.SettingViewModel

class AccountSafeFragment : AbsLifecycleFragment<SettingViewModel>(), View.OnClickListener {
    private var rlPhone: View? = null
    private var tvPhone: TextView? = null
    private var rlSetPassword: RelativeLayout? = null
    private var tvPasswordState: TextView? = null
    private var rlSetCancellation: RelativeLayout? = null
    /**
     * Set from the arguments bundle and replaced by each non-null profile event; while it is null,
     * clicks on the password row are ignored.
     */
    private var userEntity: UserEntity? = null

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        rlPhone = getViewById(R.id.rl_phone)
        tvPhone = getViewById(R.id.tv_phone)
        rlSetPassword = getViewById(R.id.rl_set_password)
        tvPasswordState = getViewById(R.id.tv_password_state)
        rlSetPassword?.setOnClickListener(this)
        rlPhone?.setOnClickListener(this)
        rlSetCancellation = getViewById(R.id.rl_set_cancellation)
        rlSetCancellation?.setOnClickListener(this)
        val title = getViewById<TextView>(R.id.tv_iubar_title)
        // The check reads the global user once, at view creation, so the cancellation row does not
        // reappear if the user changes later.
        if (!UserUtils.canCancelAccount(AppGlobals.getUser())) {
            rlSetCancellation?.visibility = View.GONE
        }
        title.text = "账号与安全"
        getViewById<View>(R.id.iv_iubar_left_btn).setOnClickListener { v: View ->
            if (ClickUtils.isFastClick(v)) {
                return@setOnClickListener
            }
            if (activity != null) {
                activity!!.finish()
            }
        }
        // The profile result is delivered asynchronously to the observer registered in
        // addObserver, not returned here.
        loadUserData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first display.
        mViewModel!!.saveSoundSetting()
        // With a non-empty number, for example 13812345678, maskPhone turns it into 138****5678;
        // with a null or empty number, the label asks the user to bind one.
        if (!TextUtils.isEmpty(AppGlobals.getUser()?.phone)) {
            tvPhone?.text = maskPhone(AppGlobals.getUser()!!.phone)
        } else {
            tvPhone?.text = "立即绑定！"
        }
    }

    private fun loadUserData() {
        mViewModel!!.loadUserProfile()
    }

    override fun addObserver() {
        super.addObserver()
        EventBus.get().with(EVENT_ACCOUNT_UPDATE, Boolean::class.java).observe(
            this
        ) {
            if (AppGlobals.getUser() != null) {
                // Sets the full number without masking, unlike onResume.
                tvPhone!!.text = AppGlobals.getUser()!!.phone
            }
        }
        EventBus.get().with(mViewModel!!.profileKey, UserEntity::class.java).observe(this) { entity: UserEntity? ->
            if (entity == null) {
                return@observe
            }
            userEntity = entity
        }
        EventBus.get().with(EVENT_BIND_RESULT, Boolean::class.java).observe(
            this
        ) { aBoolean: Boolean? -> tvPhone!!.text = AppGlobals.getUser()!!.phone }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_account_setting
    }

    override fun getIntentData(bundle: Bundle?) {
        super.getIntentData(bundle)
        // A missing key or missing bundle leaves userEntity null until the profile event arrives.
        userEntity = bundle?.getSerializable(KEY_USER_INFO) as UserEntity?
    }

    override fun onClick(view: View) {
        if (view.id == R.id.rl_phone) {
            val user = AppGlobals.getUser()
            // All three branches read the global user with !!, so a click when no user is logged
            // in throws.
            if (!TextUtils.isEmpty(user!!.phone)) {
                val intent = Intent(
                    activity,
                    PhoneInfoActivity::class.java
                )
                // A bound phone opens PhoneInfoActivity with bind_type 2, while an unbound phone
                // opens the bind flow with bind_type BIND_PHONE (1); both use the same request
                // code.
                intent.putExtra(
                    "bind_type",
                    2
                )
                startActivityForResult(intent, BIND_PHONE)
            } else {
                val intent = Intent(activity, SubPageActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("bind_type", BIND_PHONE)
                intent.putExtra(
                    "CLASSFRAMENT",
                    BindPhoneFragmentStep1::class.java
                )
                intent.putExtra("bundle", bundle)
                startActivityForResult(intent, BIND_PHONE)
            }
        } else if (view.id == R.id.rl_set_password) {
            val user = AppGlobals.getUser()
            if (TextUtils.isEmpty(user!!.phone)) {
                ToastUtils.showShort("请先绑定手机号！")
                return
            }
            if (userEntity == null) {
                return
            }
            val bundle = Bundle()
            bundle.putString("login_phone", AppGlobals.getUser()!!.phone)
            val jumpFrom: Int
            // issetpass equal to 1 selects 3; any other value, including 0, selects 2.
            jumpFrom = if (userEntity!!.issetpass == 1) 3 else 2
            bundle.putInt("jump_from", jumpFrom)
            SubPageActivity.startSubPageActivity(
                activity,
                PwdManagerFragment::class.java,
                bundle
            )
        } else if (view.id == R.id.rl_set_cancellation) {
            val user = AppGlobals.getUser()
            if (TextUtils.isEmpty(user!!.phone)) {
                ToastUtils.showShort("请先绑定手机号！")
                return
            }
            //注销账号
            val bundle = Bundle()
            // The cancellation page is an H5 page, addressed by appending "cancellation" to
            // ApiUrls.H5_URL.
            bundle.putString("url", ApiUrls.H5_URL + "cancellation")
            bundle.putString("title", "注销账号")
            CcRouter.startWebPage(BundleUtils.toJson(bundle))
        }
    }

    private fun clearUserCache() {
        // Resets the resource timestamps, version and counters, and marks resources as needing an
        // update, so resource loading is treated as starting fresh.
        AppPrefs.getInstance().setResUpdateTime(0L)
        AppPrefs.getInstance().setResVersion(0L)
        AppGlobals.setResDownloadCount(0)
        AppGlobals.setResLoadedCount(0)
        AppGlobals.isResLoaded = false
        AppGlobals.isResUpdated = false
        AppPrefs.getInstance().setResNeedUpdate(true)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.iu_color_primary)
            .init()
    }

    // Masks the middle four digits of the phone number
    private fun maskPhone(phone: String?): String {
        // Appending "" turns a null into the text "null". StringBuilder.replace throws when the
        // phone has fewer than three characters, and an end index past the length is clamped, so
        // "12345" becomes "123****".
        val sb = StringBuilder(phone + "")
        val str = "****"
        sb.replace(3, 7, str)
        // Replacing the same range again puts "****" over "****", so the result equals that of the
        // first replace.
        return sb.replace(3, 7, str).toString()
    }

    companion object {
        const val EVENT_BIND_RESULT = "event_bind_result"
        /**
         * Unlike EVENT_BIND_RESULT, this key is built by EventKeyFactory at class load rather than
         * being a literal.
         */
        val EVENT_ACCOUNT_UPDATE: String = EventKeyFactory.getShortKey("ui")
        private const val KEY_USER_INFO = "user_info"
        private const val BIND_PHONE = 0x01
    }
}
