/*
 * Shows the gifts won from one charge bag in a four-column grid. setViewModel supplies the view
 * model and the bag id. initData then sends the request with the CHARGE_TREASURE_RESULT channel,
 * and the observer on that channel handles exactly one answer per request, flattening every bag's
 * gifts into the grid. The confirm button only closes the dialog.
 */
package com.ixsatra.mt.room.ui.headview;

import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ChargeGiftEntity;
import com.ixsatra.mt.room.model.entity.response.ChargeBagRespData;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.adapter.RoomChargeGiftResultAdapter;
import com.ixsatra.mt.room.util.EventChannels;

import java.util.ArrayList;
import java.util.List;

/**
 * The charge treasure's draw result: initData opens the bag (RoomViewModel.sendRoomRedPacket,
 * bux_v1/pay/buxOpenStage3Bag) and the dialog lists the gifts of the bags in the answer; a failed
 * opening (null) closes it.
 */
public class TreasureResultDialog {
    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> {
        private final RoomChargeGiftResultAdapter resultAdapter = new RoomChargeGiftResultAdapter(R.layout.room_charge_gift_item);
        private RoomViewModel viewModel;
        private long bagId;
        /**
         * Set by initData and cleared by the first answer, so posts on the shared channel are
         * dropped unless this builder has a request pending.
         */
        private boolean awaitingResult;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_treasure_result);
            setGravity(Gravity.CENTER);
            RecyclerView rvResult = findViewById(R.id.rv_result);
            rvResult.setLayoutManager(new GridLayoutManager(activity, 4));
            rvResult.setAdapter(resultAdapter);
            findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
            // The observer is bound to the activity and outlives the dialog; awaitingResult keeps
            // stale posts out.
            EventBus.get().with(EventChannels.CHARGE_TREASURE_RESULT, ChargeBagRespData.class)
                    .observe(activity, this::showResult);
        }

        public Builder setViewModel(RoomViewModel viewModel, long bagId) {
            this.viewModel = viewModel;
            this.bagId = bagId;
            return this;
        }

        public Builder initData() {
            // Without a view model nothing is sent and awaitingResult stays false, so the grid
            // stays empty.
            if (viewModel != null) {
                awaitingResult = true;
                viewModel.sendRoomRedPacket(EventChannels.CHARGE_TREASURE_RESULT, bagId);
            }
            return this;
        }

        private void showResult(ChargeBagRespData data) {
            if (!awaitingResult) {
                return;
            }
            awaitingResult = false;
            // A null answer uses up the pending request and closes the dialog.
            if (data == null) {
                dismiss();
                return;
            }
            List<ChargeGiftEntity> gifts = new ArrayList<>();
            // Null bag lists and bags without info are skipped. For example, bags with 2, null and
            // 3 gifts give five cells: one full row of four and one cell in the next row.
            if (data.getBag_list() != null) {
                for (ChargeBagRespData.ChargeBagEntity bag : data.getBag_list()) {
                    if (bag.getBag_info() != null) {
                        gifts.addAll(bag.getBag_info());
                    }
                }
            }
            resultAdapter.setNewInstance(gifts);
        }
    }
}
