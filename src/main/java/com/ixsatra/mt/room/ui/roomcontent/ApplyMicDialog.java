/*
 * Builds the bottom sheet a user works their own seat from: the application queue, its count, and
 * buttons whose visibility follows RoomMicHelper's view of the user's state. The queue comes from
 * EVENT_APPLY_MIC_LIST while the activity's lifecycle owner lives, plus single additions and
 * removals pushed in from outside. Setters that change allowed, muted or the queue call
 * refreshList so the buttons match. setViewModel must come before any button tap, and the apply
 * button either withdraws an open application or applies for the chosen seat, then closes.
 */
package com.ixsatra.mt.room.ui.roomcontent;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ApplyMicEntity;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.roomcontent.adapter.ManagerApplyAdapter;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.List;

/**
 * A user's own seat business: the queue of applications (the user's among them), and what the
 * user can do: apply for the seat chosen, cancel the application, or, on a seat, mute the own
 * voice and leave the seat.
 */
public class ApplyMicDialog {

    public static class Builder extends IuDialogFragment.Builder<Builder> {

        private final ManagerApplyAdapter adapter;
        private final TextView countView;
        private final TextView applyView;
        private final TextView muteView;
        private final TextView leaveView;
        private RoomViewModel viewModel;
        private int position = -1;
        private boolean allowed;
        /**
         * Mirrors the held seat's mute flag; it is set by setMicEntity or setMuteState and flipped
         * locally on each mute tap.
         */
        private boolean muted;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.room_dialog_apply_mic);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            countView = findViewById(R.id.tv_apply_count);
            applyView = findViewById(R.id.tv_apply_mic);
            muteView = findViewById(R.id.tv_mute_self);
            leaveView = findViewById(R.id.tv_leave_mic);
            RecyclerView list = findViewById(R.id.rv_apply_list);
            list.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new ManagerApplyAdapter(activity);
            list.setAdapter(adapter);
            applyView.setOnClickListener(v -> onApplyClick());
            muteView.setOnClickListener(v -> {
                // The flag flips before sending, so the request carries the new state: the first
                // tap from unmuted sends true.
                muted = !muted;
                viewModel.sendFollowRoom(EventChannels.MIC_UP, muted);
            });
            leaveView.setOnClickListener(v -> {
                // Leaving sends MIC_DOWN_LISTEN and closes the sheet at once, without waiting for
                // a reply.
                viewModel.sendRoomMessage(EventChannels.MIC_DOWN_LISTEN);
                dismiss();
            });
            LifecycleOwner owner = LifecycleUtils.getLifecycleOwner(activity);
            // When no lifecycle owner can be found for the activity, the queue is filled only
            // through addApplyItem.
            if (owner != null) {
                EventBus.getInstance().with(EventChannels.EVENT_APPLY_MIC_LIST, ApplyMicEntity.class)
                        .observe(owner, entity -> setApplies(entity == null ? null : entity.getList()));
            }
        }

        public void setViewModel(RoomViewModel viewModel) {
            this.viewModel = viewModel;
        }

        /** The seat the user asked for (-1: any free seat). */
        public void setPosition(int position) {
            this.position = position;
        }

        /** Whether the user may apply now (off the seats, no application open). */
        public void setAllowed(boolean allowed) {
            this.allowed = allowed;
            refreshList();
        }

        public void setApplyCount(int count) {
            countView.setText(getContext().getString(R.string.room_mic_apply_count, count));
        }

        public void addApplyItem(ApplyMicEntity.ListBean bean) {
            // Applications are keyed by uid, so pushing the same user twice keeps one row.
            if (!adapter.hasUid(bean.getUid())) {
                adapter.addData(bean);
            }
        }

        public void removeApplyItem(long uid) {
            // Removal takes the adapter's deny path, the same one a turned-down application takes.
            adapter.onDenyFinished(uid, true);
        }

        public void clearApplies() {
            adapter.setList(null);
            refreshList();
        }

        /** The seat the user holds now. */
        public void setMicEntity(MicInfoEntity micInfo) {
            // A null seat counts as unmuted; only is_mute == 1 counts as muted.
            muted = micInfo != null && micInfo.getIs_mute() == 1;
            refreshList();
        }

        public void setMuteState(boolean mute) {
            muted = mute;
            refreshList();
        }

        /** Shows what fits the user's state: apply or cancel when off the seats, mute and leave on one. */
        public void refreshList() {
            boolean onMic = RoomMicHelper.isOnMic();
            applyView.setVisibility(onMic ? View.GONE : View.VISIBLE);
            applyView.setText(RoomMicHelper.isMicApplying() ? R.string.room_mic_apply_cancel : R.string.room_mic_apply);
            // Enabled when applying is allowed, when an application is open (so it can be
            // withdrawn), or when a seat is free; e.g. allowed false with a free seat still
            // enables it.
            applyView.setEnabled(allowed || RoomMicHelper.isMicApplying() || RoomMicHelper.isMicAvailable());
            muteView.setVisibility(onMic ? View.VISIBLE : View.GONE);
            muteView.setText(muted ? R.string.room_mic_unmute_self : R.string.room_mic_mute_self);
            leaveView.setVisibility(onMic ? View.VISIBLE : View.GONE);
        }

        private void onApplyClick() {
            // With an application open, the tap calls the view model and resets the local seat
            // state to -1; otherwise it applies for the stored position (-1 when none was set).
            if (RoomMicHelper.isMicApplying()) {
                viewModel.requestMicOn();
                RoomMicHelper.setMicState(-1);
            } else {
                RoomMicHelper.applyUpMic(position);
            }
            dismiss();
        }

        private void setApplies(List<ApplyMicEntity.ListBean> applies) {
            // A null list from the event clears the queue.
            adapter.setList(applies);
        }
    }
}
