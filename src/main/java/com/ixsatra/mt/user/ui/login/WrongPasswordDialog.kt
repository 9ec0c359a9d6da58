/*
 * Shows a centered wrong-password dialog that offers login by verification code, a password reset,
 * or cancel. The nested Builder sets the layout and wires the click handlers in its init block,
 * and the caller registers a WrongPasswordListener. Each button tap goes through onClick to the
 * matching listener callback, and then the dialog is dismissed. Cancel, and a tap outside the
 * dialog, close it without notifying the listener.
 */
package com.ixsatra.mt.user.ui.login

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.user.R

class WrongPasswordDialog {

    class Builder(activity: FragmentActivity?) : IuDialogFragment.Builder<Builder>(activity), View.OnClickListener {
        private var tvLoginVerificationCode: TextView? = null
        private var tvResetPassword: TextView? = null
        private var tvCancel: TextView? = null
        private var wrongPasswordListener: WrongPasswordListener? = null

        init {
            setCanceledOnTouchOutside(true)
            setGravity(Gravity.CENTER)
            setContentView(R.layout.dialog_wrong_password)
            // initView runs after setContentView because it looks up views by id in
            // dialog_wrong_password.
            initView()
        }

        /**
         * Returns the base builder type, so calls chained after this one see
         * IuDialogFragment.Builder<*> rather than this Builder.
         */
        fun setWrongPasswordListener(listener: WrongPasswordListener?): IuDialogFragment.Builder<*> {
            wrongPasswordListener = listener
            return this
        }

        private fun initView() {
            tvLoginVerificationCode = findViewById<TextView>(R.id.tv_login_verification_code)
            tvResetPassword = findViewById<TextView>(R.id.tv_reset_password)
            tvCancel = findViewById<TextView>(R.id.tv_cancel)
            tvLoginVerificationCode?.setOnClickListener(this)
            tvResetPassword?.setOnClickListener(this)
            tvCancel?.setOnClickListener(this)
        }

        override fun getDialog(): BaseDialog {
            val dialog: BaseDialog = super.getDialog()
            return dialog
        }

        override fun onClick(v: View) {
            // When isFastClick reports true, the tap is dropped, and neither the listener nor
            // dismiss runs.
            if (ClickUtils.isFastClick(v)) {
                return
            }
            // The listener is notified before dismiss, and with no listener set, the tap only
            // dismisses.
            if (v.id == R.id.tv_login_verification_code) {
                wrongPasswordListener?.onOpenLoginVerificationCode()
                dismiss()
            } else if (v.id == R.id.tv_reset_password) {
                wrongPasswordListener?.onResetPassword()
                dismiss()
            } else if (v.id == R.id.tv_cancel) {
                dismiss()
            }
        }
    }

    /**
     * 密码错误提示监听器
     */
    interface WrongPasswordListener {
        /**
         * 打开验证码登录
         */
        fun onOpenLoginVerificationCode()

        /**
         * 重置密码
         */
        fun onResetPassword()
    }
}
