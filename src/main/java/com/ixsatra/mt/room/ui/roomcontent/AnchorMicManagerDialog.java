/*
 * Builds the host's bottom sheet with two lists: pending seat applications and the seats now held.
 * Applications come from the EVENT_APPLY_MIC_LIST event, which bindData asks for once setViewModel
 * and updateRoomInfo have been called. The seat list is rebuilt from RoomState on each refresh,
 * and the removal, mute and dismiss callbacks all lead there. A tap on an application either asks
 * the view model to seat that user or marks it turned down locally; a tap on a seat goes through
 * the view model.
 */
package com.ixsatra.mt.room.ui.roomcontent;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ApplyMicEntity;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.roomcontent.adapter.ManagerApplyAdapter;
import com.ixsatra.mt.room.ui.roomcontent.adapter.MicManagerAdapter;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.widget.LiveRoomMultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's (and managers') seat manager: the applications for seats, each to put on a seat or
 * turn down, and the seats taken, each to mute or take off its seat.
 */
public class AnchorMicManagerDialog {

    public static class Builder extends IuDialogFragment.Builder<Builder> {

        private final ManagerApplyAdapter applyAdapter;
        private final MicManagerAdapter micAdapter;
        private final TextView countView;
        private RoomViewModel viewModel;
        private RoomInfoEntity roomInfo;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.room_dialog_anchor_mic_manager);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            countView = findViewById(R.id.tv_apply_count);
            RecyclerView applies = findViewById(R.id.rv_apply_list);
            applies.setLayoutManager(new LinearLayoutManager(activity));
            applyAdapter = new ManagerApplyAdapter(activity);
            applyAdapter.setClickListener(this::onApplyClick);
            applies.setAdapter(applyAdapter);
            RecyclerView mics = findViewById(R.id.rv_mic_list);
            mics.setLayoutManager(new LinearLayoutManager(activity));
            micAdapter = new MicManagerAdapter(activity);
            micAdapter.setClickListener(this::onMicClick);
            mics.setAdapter(micAdapter);
            // The activity is the lifecycle owner, so this subscription lives as long as the
            // activity does, not just while the sheet is open; a null entity clears the list.
            EventBus.getInstance().with(EventChannels.EVENT_APPLY_MIC_LIST, ApplyMicEntity.class)
                    .observe(activity, entity -> applyAdapter.setList(entity == null ? null : entity.getList()));
        }

        public void setViewModel(RoomViewModel viewModel) {
            this.viewModel = viewModel;
        }

        public void updateRoomInfo(RoomInfoEntity roomInfo) {
            this.roomInfo = roomInfo;
        }

        /** Shows the seats as they are now and asks for the applications (EVENT_APPLY_MIC_LIST). */
        public void bindData() {
            refresh();
            // If either is missing, only the seat list is shown and no application list is
            // requested.
            if (viewModel != null && roomInfo != null) {
                viewModel.sendRoomTimer(EventChannels.EVENT_APPLY_MIC_LIST, roomInfo.getRid());
            }
        }

        public void refresh() {
            List<MicInfoEntity> taken = new ArrayList<>();
            for (MicInfoEntity mic : RoomState.getInstance().getMicList()) {
                // A seat whose uid is 0 or below counts as empty, so only occupied seats reach the
                // list.
                if (mic.getUid() > 0) {
                    taken.add(mic);
                }
            }
            micAdapter.setList(taken);
        }

        public void setApplyCount(int count) {
            countView.setText(getContext().getString(R.string.room_mic_apply_count, count));
        }

        public void addApply(ApplyMicEntity.ListBean bean) {
            // Applications are keyed by uid, so the same user is never listed twice.
            if (!applyAdapter.hasUid(bean.getUid())) {
                applyAdapter.addData(bean);
            }
        }

        public boolean hasUid(long uid) {
            return applyAdapter.hasUid(uid);
        }

        public void removeUid(long uid) {
            // A connected applicant now holds a seat, so the application is closed in the adapter
            // and the seat list is rebuilt.
            applyAdapter.onConnectFinished(uid, true);
            refresh();
        }

        public void clearAll() {
            applyAdapter.setList(null);
            micAdapter.setList(null);
        }

        public void updateMuteState(int micId) {
            refresh();
        }

        /** The seat business ended: the lists show the seats again. */
        public void dismissCurrent() {
            refresh();
        }

        /**
         * The clicked view's tag carries the application; setViewModel must have been called
         * before any tap, because the view model is used without a check.
         */
        private void onApplyClick(LiveRoomMultiStateView view, int state) {
            ApplyMicEntity.ListBean bean = (ApplyMicEntity.ListBean) view.getTag();
            if (view.getId() == R.id.iv_mic_opt_connect) {
                // isConnecting marks the application while the hold request is pending, and the
                // view shows its processing state meanwhile.
                bean.isConnecting = true;
                view.showProcessingState();
                viewModel.holdMic(EventChannels.HOLD_MIC, bean.getUid(), -1);
            } else {
                // Turning down happens only in the adapter here; this method sends no request.
                applyAdapter.onDenyFinished(bean.getUid(), true);
            }
        }

        private void onMicClick(LiveRoomMultiStateView view, int state) {
            MicInfoEntity mic = (MicInfoEntity) view.getTag();
            if (view.getId() == R.id.iv_mic_opt_voice) {
                // The flag passed is true when the seat is not muted (is_mute other than 1) and
                // false when it is.
                viewModel.followUser(mic.getIs_mute() != 1, mic.getUid());
            } else {
                // The other button shows processing and sends micOperation with the seat holder's
                // uid.
                view.showProcessingState();
                viewModel.sendRoomNotice(EventChannels.micOperation, mic.getUid());
            }
        }
    }
}
