/*
 * Builds the welfare red pack card: setEntity shows the countdown, and the open button sends a
 * room toggle with the pack's red id, room id and false, then closes the card.
 */
package com.ixsatra.mt.room.ui.redpack;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.OpenRedPackArgEntity;

/**
 * A welfare red pack counting down to the moment it may be opened.
 */
public class OpenRedPackDialog {

    public static class Builder extends RedPackDialogBuilder<Builder> {

        private OpenRedPackArgEntity entity;

        public Builder(FragmentActivity activity) {
            super(activity, R.string.room_red_pack_welfare);
        }

        public Builder setEntity(OpenRedPackArgEntity entity) {
            this.entity = entity;
            content.setText(getContext().getString(R.string.room_red_pack_count_down, entity.getCount_down()));
            return this;
        }

        @Override
        protected void open() {
            // With no view model or no entity, the tap only closes the card, so setEntity and
            // setRoomViewMode must come before the tap for any request to go out.
            if (viewModel != null && entity != null) {
                viewModel.sendRoomToggle(entity.getRed_id(), entity.getRid(), false);
            }
            dismiss();
        }
    }
}
