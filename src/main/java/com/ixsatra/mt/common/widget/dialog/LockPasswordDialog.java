/*
 * Builds a password prompt with cancel and confirm buttons on top of the shared DialogBuilder
 * base. The constructor inflates the layout, blocks closing on outside touches and routes both
 * button clicks to onClick. onClick can close the dialog, then hands the typed password or the
 * cancel to a LockPasswordListener. Without a listener, a tap does nothing beyond that optional
 * close.
 */
package com.ixsatra.mt.common.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders.DialogBuilder;
import com.ixsatra.mt.common.widget.SmartTextView;

/**
 * 功能描述： 对话框
 */
public class LockPasswordDialog {
    public static final class LockPasswordBuilder extends DialogBuilder<LockPasswordBuilder> implements View.OnClickListener {

        /**
         * Null until setListener is called; it is checked on every click.
         */
        private LockPasswordListener listener;

        /* 自动关闭 */
        private boolean dismissOnClick = false;

        private final TextView tipsView;
        private final SmartTextView cancelView;
        private final View divider;
        private final AppCompatTextView confirmView;
        private final ConstraintLayout lockLayout;
        private final TextView lockTitle;
        private final EditText passwordInput;

        public LockPasswordBuilder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_live_room_lock_input_paw);

            setCanceledOnTouchOutside(false);

            lockLayout = findViewById(R.id.cl_lock);
            lockTitle = findViewById(R.id.tv_lock);
            passwordInput = findViewById(R.id.ed_paw);
            tipsView = findViewById(R.id.tv_tips);
            cancelView = findViewById(R.id.tv_message_cancel);
            divider = findViewById(R.id.v_message_line);
            confirmView = findViewById(R.id.tv_message_confirm);

            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Closing runs before the password check, so with this flag on, an empty entry still
            // closes the dialog while the toast appears.
            if (dismissOnClick) {
                dismiss();
            }

            if (listener != null) {
                if (v.getId() == R.id.tv_message_confirm) {
                    // Confirm is refused for an empty field: a toast shows and onConfirm is not
                    // called.
                    if (TextUtils.isEmpty(passwordInput.getText().toString())){
                        ToastUtils.showShort("请输入密码！");
                        return;
                    }
                    listener.onConfirm(getDialog(), passwordInput.getText().toString());
                } else if (v.getId() == R.id.tv_message_cancel) {
                    listener.onCancel(getDialog());
                }
            }
        }

        /**
         * Returns the dialog built by the base builder; this is the instance passed to the
         * listener callbacks.
         */
        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        public LockPasswordBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        public LockPasswordBuilder setListener(LockPasswordListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * Receives button taps; onConfirm gets the dialog and the password text, which is never empty.
     */
    public interface LockPasswordListener {

        /**
         * 确定按钮被点击了
         */
        void onConfirm(BaseDialog dialog,String data);

        /**
         * 取消按钮被点击了
         */
        void onCancel(BaseDialog dialog);
    }
}
