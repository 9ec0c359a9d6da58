package com.ixsatra.mt.room.ui.heart;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;

/**
 * The host's heart mode stages: choosing (action 1), the result (action 2) and the next round
 * (action 3); the stage of the current mode status is marked. Its switch hands the status on to
 * open or close the mode.
 */
public class HeartStageDialog {

    public interface OnStageListener {
        void onStageSelected(BaseDialog dialog, int actionType);

        void onOpenHeartMod(int modStatus);
    }

    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> {
        private final TextView[] stageViews;
        private OnStageListener listener;
        private int modStatus;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_heart_stage);
            setGravity(Gravity.CENTER);
            stageViews = new TextView[]{findViewById(R.id.tv_heart_stage_choose),
                    findViewById(R.id.tv_heart_stage_result), findViewById(R.id.tv_heart_stage_next)};
            for (int i = 0; i < stageViews.length; i++) {
                int actionType = i + 1;
                stageViews[i].setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onStageSelected(getDialog(), actionType);
                    }
                });
            }
            findViewById(R.id.tv_heart_mod_switch).setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onOpenHeartMod(modStatus);
                }
            });
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        }

        /** Status 2 is the choosing stage, 3 and 4 the result; any other running status the next round. */
        public Builder setModStatus(int modStatus) {
            this.modStatus = modStatus;
            int current = modStatus == 2 ? 0 : modStatus == 3 || modStatus == 4 ? 1 : 2;
            for (int i = 0; i < stageViews.length; i++) {
                stageViews[i].setSelected(modStatus != 0 && i == current);
            }
            return this;
        }

        public Builder setListener(OnStageListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
