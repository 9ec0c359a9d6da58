/*
 * Builds a bottom sheet for one seat. bindMic uses the seat's uid to decide which actions show,
 * and its lock and mute flags to pick their texts. Each action passes the toggled flag or the
 * user's id to RoomViewModel and then closes the sheet. setViewModel and bindMic must both be
 * called before any tap, because the handlers read viewModel and mic without a null check.
 */
package com.ixsatra.mt.room.ui.micmanager;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.util.EventChannels;

/**
 * One seat's manager, for the host and managers: an empty seat can be locked or unlocked; a
 * taken one can have its user muted or unmuted, or taken off the seat.
 */
public class MicManagerDialog {

    public static class Builder extends IuDialogFragment.Builder<Builder> {

        private final TextView titleView;
        private final TextView lockView;
        private final TextView muteView;
        private final TextView downView;
        private RoomViewModel viewModel;
        private MicInfoEntity mic;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.room_dialog_mic_manager);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            titleView = findViewById(R.id.tv_mic_manager_title);
            lockView = findViewById(R.id.tv_mic_lock);
            muteView = findViewById(R.id.tv_mic_mute);
            downView = findViewById(R.id.tv_mic_down);
            lockView.setOnClickListener(v -> {
                // Sends the opposite of the current lock: is_lock 1 sends false, and any other
                // value sends true.
                viewModel.lockMic(mic.getMicId(), mic.getIs_lock() != 1);
                dismiss();
            });
            muteView.setOnClickListener(v -> {
                // The same toggle for muting: is_mute 1 sends false and anything else sends true,
                // together with the seat's uid.
                viewModel.followUser(mic.getIs_mute() != 1, mic.getUid());
                dismiss();
            });
            downView.setOnClickListener(v -> {
                // Sends the seated user's uid on the micOperation channel.
                viewModel.sendRoomNotice(EventChannels.micOperation, mic.getUid());
                dismiss();
            });
        }

        public void setViewModel(RoomViewModel viewModel) {
            this.viewModel = viewModel;
        }

        public void updateRoomInfo(RoomInfoEntity roomInfo) {
        }

        public void bindMic(MicInfoEntity mic) {
            this.mic = mic;
            // A uid of 0 or less means nobody is seated; for example, uid 0 shows only the lock
            // action and uid 25 shows only mute and down.
            boolean empty = mic.getUid() <= 0;
            // Seat 0 gets the room_mic_host title; any other seat fills room_mic_number with its
            // id.
            titleView.setText(mic.getMicId() == 0 ? getContext().getString(R.string.room_mic_host)
                    : getContext().getString(R.string.room_mic_number, mic.getMicId()));
            lockView.setVisibility(empty ? View.VISIBLE : View.GONE);
            // Texts are set even on hidden views, so they are already right if the builder is
            // bound again to a seat of the other kind.
            lockView.setText(mic.getIs_lock() == 1 ? R.string.room_mic_unlock : R.string.room_mic_lock);
            muteView.setVisibility(empty ? View.GONE : View.VISIBLE);
            muteView.setText(mic.getIs_mute() == 1 ? R.string.room_mic_unmute : R.string.room_mic_mute);
            downView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
