/*
 * Builds the card for a pack from the room's waiting list. setRedPack stores the pack and shows
 * its count, and the open button sends a room toggle with the pack's red id, room id and true
 * before closing.
 */
package com.ixsatra.mt.room.ui.redpack;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RedPackEntity;

/**
 * The pack the room's truth envelope opens (OPEN_TRUTH_RED_PACK), to grab; the grab's result
 * goes to the truth envelope.
 */
public class WelfareRedPackDialog {

    public static class Builder extends RedPackDialogBuilder<Builder> {

        private RedPackEntity.DataBean redPack;

        public Builder(FragmentActivity activity) {
            super(activity, R.string.room_red_pack_truth);
        }

        public Builder setRedPack(RedPackEntity.DataBean redPack) {
            this.redPack = redPack;
            // The count is read at once, so redPack must not be null here.
            content.setText(getContext().getString(R.string.room_red_pack_count, redPack.getCount()));
            return this;
        }

        @Override
        protected void open() {
            if (viewModel != null && redPack != null) {
                viewModel.sendRoomToggle(redPack.getRed_id(), redPack.getRid(), true);
            }
            dismiss();
        }
    }
}
