package com.ixsatra.mt.room.ui.roomfooter;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;

/**
 * The room lock from the more menu: locks the room with the password typed (resetFlag 0) or
 * takes the password off (resetFlag 1). The dialog stays open until the room page has the
 * server's answer; cancel closes it.
 */
public class RoomPasswordDialog {

    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> implements View.OnClickListener {

        private final EditText passwordInput;
        private OnPasswordListener listener;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_room_password);
            setCanceledOnTouchOutside(false);
            passwordInput = findViewById(R.id.ed_paw);
            findViewById(R.id.tv_message_confirm).setOnClickListener(this);
            findViewById(R.id.tv_reset_paw).setOnClickListener(this);
            findViewById(R.id.tv_message_cancel).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_message_cancel) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            } else if (listener != null) {
                int resetFlag = v.getId() == R.id.tv_reset_paw ? 1 : 0;
                listener.onConfirm(getDialog(), passwordInput.getText().toString(), resetFlag);
            }
        }

        public Builder setListener(OnPasswordListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface OnPasswordListener {

        void onCancel(BaseDialog baseDialog);

        /** resetFlag 0: lock with password; otherwise take the password off. */
        void onConfirm(BaseDialog baseDialog, String password, int resetFlag);
    }
}
