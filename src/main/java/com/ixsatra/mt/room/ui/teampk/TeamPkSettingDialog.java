/*
 * The Builder reads the minute choices from a resource int array and shows them as labels in a
 * NumberPicker whose values are indexes 0 to n-1. setModStatus switches the widgets: statuses 0
 * and 3 show the picker and the punishment field, and any other status shows the settle button
 * instead. Settle calls onSettle and dismisses; cancel calls onCancel and dismisses. Confirm
 * passes the status, the chosen minutes and the trimmed punishment and leaves the dialog open.
 * With no listener, every click only dismisses.
 */
package com.ixsatra.mt.room.ui.teampk;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;

/**
 * The host's team PK setting. With no round running (status 0) or after one (3) it starts a
 * round: its minutes and the losers' punishment. While one runs it settles the scores or ends the
 * round. The listener gets the status the dialog was shown with as the type.
 */
public class TeamPkSettingDialog {

    public interface OnSettingListener {
        void onSettle();

        void onCancel(BaseDialog dialog);

        /**
         * The third argument carries the punishment text typed in the dialog, despite its
         * parameter name.
         */
        void onConfirm(BaseDialog dialog, int type, int time, String password);
    }

    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> implements View.OnClickListener {
        private final NumberPicker minutesView;
        private final EditText punishView;
        private final TextView settleView;
        private final TextView confirmView;
        /**
         * The picker's value is an index into this array, so minutes[getValue()] gives the actual
         * minutes.
         */
        private final int[] minutes;
        private OnSettingListener listener;
        private int modStatus;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_team_pk_setting);
            setGravity(Gravity.CENTER);
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.5f);
            minutes = getResources().getIntArray(R.array.team_pk_minutes);
            String[] names = new String[minutes.length];
            for (int i = 0; i < minutes.length; i++) {
                // Each label is the formatted minutes string, so the picker shows text while its
                // values stay indexes.
                names[i] = getContext().getString(R.string.team_pk_minutes, minutes[i]);
            }
            minutesView = findViewById(R.id.np_team_pk_time);
            minutesView.setMinValue(0);
            minutesView.setMaxValue(names.length - 1);
            minutesView.setDisplayedValues(names);
            // Starts at the middle index: 5 choices select index 2, and 4 choices also select
            // index 2.
            minutesView.setValue(names.length / 2);
            punishView = findViewById(R.id.et_team_pk_punish);
            settleView = findViewById(R.id.tv_team_pk_settle);
            confirmView = findViewById(R.id.tv_team_pk_confirm);
            settleView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            findViewById(R.id.tv_team_pk_cancel).setOnClickListener(this);
            setModStatus(0);
        }

        public Builder setModStatus(int modStatus) {
            this.modStatus = modStatus;
            // Every status other than 0 and 3 is treated as a running round.
            boolean start = modStatus == 0 || modStatus == 3;
            minutesView.setVisibility(start ? View.VISIBLE : View.GONE);
            punishView.setVisibility(start ? View.VISIBLE : View.GONE);
            // Settle and the start fields are never shown together.
            settleView.setVisibility(start ? View.GONE : View.VISIBLE);
            confirmView.setText(start ? R.string.team_pk_start : R.string.team_pk_end_round);
            return this;
        }

        public Builder setListener(OnSettingListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                dismiss();
            } else if (v.getId() == R.id.tv_team_pk_settle) {
                // Settle dismisses after the listener call, whereas confirm leaves closing to the
                // listener.
                listener.onSettle();
                dismiss();
            } else if (v.getId() == R.id.tv_team_pk_confirm) {
                // In running states the picker and punishment field are hidden, but their current
                // values are still read and sent.
                listener.onConfirm(getDialog(), modStatus, minutes[minutesView.getValue()], punishView.getText().toString().trim());
            } else {
                listener.onCancel(getDialog());
                // Cancel notifies the listener first, then closes the dialog itself.
                dismiss();
            }
        }
    }
}
