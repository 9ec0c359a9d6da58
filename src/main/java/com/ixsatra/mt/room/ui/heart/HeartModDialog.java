/*
 * Builds a centred dialog with a switch and a close icon. Both only report to the listener and
 * neither dismisses the dialog, so the listener has to close it. The switch's text and the type it
 * reports follow the status last set through setModStatus, which starts at 0.
 */
package com.ixsatra.mt.room.ui.heart;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;

/**
 * Opens or closes heart mode: with mode status 0 its button offers opening (type 0), with any
 * other status closing (type 1). The listener decides what follows.
 */
public class HeartModDialog {

    public interface OnHeartModListener {
        void onCancel(BaseDialog dialog);

        void onConfirm(BaseDialog dialog, int type);
    }

    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> {
        private final TextView switchView;
        private OnHeartModListener listener;
        private int modStatus;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_heart_mod);
            setGravity(Gravity.CENTER);
            switchView = findViewById(R.id.tv_heart_mod_switch);
            switchView.setOnClickListener(v -> {
                if (listener != null) {
                    // Reports type 0 for status 0 and type 1 for anything else, so status 3
                    // reports 1. With no listener the tap does nothing.
                    listener.onConfirm(getDialog(), modStatus == 0 ? 0 : 1);
                }
            });
            findViewById(R.id.iv_close).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            });
            // This runs after switchView is assigned, so the text is set even if the caller never
            // sets a status.
            setModStatus(0);
        }

        public Builder setModStatus(int modStatus) {
            this.modStatus = modStatus;
            switchView.setText(modStatus == 0 ? R.string.room_heart_mod_open : R.string.room_heart_mod_close);
            return this;
        }

        public Builder setListener(OnHeartModListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
