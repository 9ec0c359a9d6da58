/*
 * Builds the true-love red pack card with its title. setEntity keeps nothing and just returns the
 * builder, and the open button only closes the card without sending any request.
 */
package com.ixsatra.mt.room.ui.redpack;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.TruthRedPackEntity;

/**
 * A true-love red pack sent to one user of the room.
 */
public class TruthRedPackDialog {

    public static class Builder extends RedPackDialogBuilder<Builder> {

        public Builder(FragmentActivity activity) {
            super(activity, R.string.room_red_pack_truth);
        }

        public Builder setEntity(TruthRedPackEntity entity) {
            return this;
        }

        @Override
        protected void open() {
            dismiss();
        }
    }
}
