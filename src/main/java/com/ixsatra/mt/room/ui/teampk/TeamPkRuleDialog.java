/*
 * The Builder centres a dimmed dialog whose confirm label follows modStatus. The constructor sets
 * the status to 0, and callers change it before showing. With no listener, any click only
 * dismisses. With one, confirm and cancel pass the dialog to the listener and neither branch
 * dismisses, so closing it is left to the listener.
 */
package com.ixsatra.mt.room.ui.teampk;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;

/**
 * The team PK's rules, with the host's button: open the PK when none runs (status 0), otherwise
 * close the one running. The listener gets the status the dialog was shown with.
 */
public class TeamPkRuleDialog {

    /**
     * The callbacks receive the dialog so the listener can close it; onClick itself dismisses only
     * when no listener is set.
     */
    public interface OnRuleListener {
        void onConfirm(BaseDialog dialog, int ruleType);

        void onCancel(BaseDialog dialog);
    }

    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> implements View.OnClickListener {
        private final TextView confirmView;
        private OnRuleListener listener;
        private int modStatus;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_team_pk_rule);
            setGravity(Gravity.CENTER);
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.5f);
            confirmView = findViewById(R.id.tv_team_pk_confirm);
            confirmView.setOnClickListener(this);
            findViewById(R.id.tv_team_pk_cancel).setOnClickListener(this);
            // Defaults to 0, so the button reads open until a caller sets another status.
            setModStatus(0);
        }

        public Builder setModStatus(int modStatus) {
            this.modStatus = modStatus;
            // Any nonzero status shows close, not only one specific running value.
            confirmView.setText(modStatus == 0 ? R.string.team_pk_open : R.string.team_pk_close);
            return this;
        }

        public Builder setListener(OnRuleListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                dismiss();
            } else if (v.getId() == R.id.tv_team_pk_confirm) {
                // The status is passed unchanged as ruleType.
                listener.onConfirm(getDialog(), modStatus);
            } else {
                listener.onCancel(getDialog());
            }
        }
    }
}
