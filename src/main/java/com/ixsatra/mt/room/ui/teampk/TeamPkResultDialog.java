package com.ixsatra.mt.room.ui.teampk;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;

/**
 * A team PK round's end as the room sees it: when settled, the side that won; afterwards, the
 * side that takes the punishment. The side is the left (red) team for true, the right (blue) for
 * false.
 */
public class TeamPkResultDialog {

    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> {
        private final TextView resultView;
        private boolean settled;
        private boolean win;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_team_pk_result);
            setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(true);
            resultView = findViewById(R.id.tv_team_pk_result);
            findViewById(R.id.iv_team_pk_close).setOnClickListener(v -> dismiss());
        }

        public Builder setSettled(boolean settled) {
            this.settled = settled;
            showResult();
            return this;
        }

        public Builder setWin(boolean win) {
            this.win = win;
            showResult();
            return this;
        }

        private void showResult() {
            String side = getString(win ? R.string.team_pk_left : R.string.team_pk_right);
            resultView.setText(getContext().getString(settled ? R.string.team_pk_won : R.string.team_pk_punished, side));
        }
    }
}
