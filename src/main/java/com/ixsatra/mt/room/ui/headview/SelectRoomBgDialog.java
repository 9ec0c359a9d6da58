/*
 * Shows two lists built from one RoomBgEntity: a three-column grid of every background and a
 * vertical list of the owned ones, and both lists hold the same objects. A tap marks one entry as
 * selected, and the buy and use buttons act on the marked entry through RoomViewModel calls. Data
 * is reloaded through loadRoomGifts when setRoomViewModel runs and again after purchaseItem or
 * roomStatus events other than -1. A roomSetting event closes the dialog. setRoomViewModel must be
 * called before any tap, because the handlers use the view model without a null check.
 */
package com.ixsatra.mt.room.ui.headview;

import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomBgEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.headview.adapter.MyRoomBgAdapter;
import com.ixsatra.mt.room.ui.headview.adapter.RoomBgAdapter;
import com.ixsatra.mt.room.util.EventChannels;

import java.util.ArrayList;
import java.util.List;

/**
 * The room background picker opened from the room's more menu: the backgrounds on sale
 * (RoomBgAdapter) to buy, the owned ones (is_has 1, MyRoomBgAdapter) to set on the room, renew or
 * delete once expired. The room applies a set background when the server's UpdateRoomBg arrives.
 */
public class SelectRoomBgDialog {

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final FragmentActivity activity;
        private RoomViewModel roomViewModel;
        private final RoomBgAdapter storeAdapter;
        private final MyRoomBgAdapter myAdapter = new MyRoomBgAdapter();

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
            setContentView(R.layout.room_dialog_select_bg);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            storeAdapter = new RoomBgAdapter(activity);
            RecyclerView store = findViewById(R.id.rv_room_bg);
            store.setLayoutManager(new GridLayoutManager(activity, 3));
            store.setAdapter(storeAdapter);
            RecyclerView mine = findViewById(R.id.rv_my_room_bg);
            mine.setLayoutManager(new LinearLayoutManager(activity));
            mine.setAdapter(myAdapter);
            // Both lists share one selection handler; a tap in either list marks that list's item
            // and redraws both lists.
            storeAdapter.setOnItemClickListener((adapter, view, position) -> select(storeAdapter.getData(), position));
            myAdapter.setOnItemClickListener((adapter, view, position) -> select(myAdapter.getData(), position));
            // Clicks on these child views go to the child listener instead of the row listener.
            myAdapter.addChildClickViewIds(R.id.iv_close, R.id.tv_buy);
            myAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                RoomBgEntity.ListBean item = myAdapter.getItem(position);
                if (view.getId() == R.id.iv_close) {
                    // The id is passed as a string, together with the row's position.
                    roomViewModel.sendEmoji(String.valueOf(item.getId()), position);
                } else {
                    // Any child click other than iv_close, which here is tv_buy, calls setMicSeat
                    // with the id and 1, the same call the store's buy button makes.
                    roomViewModel.setMicSeat(item.getId(), 1);
                }
            });
            findViewById(R.id.tv_bg_buy).setOnClickListener(v -> {
                // Nothing happens when no entry in the store list is marked.
                RoomBgEntity.ListBean item = selected(storeAdapter.getData());
                if (item != null) {
                    roomViewModel.setMicSeat(item.getId(), 1);
                }
            });
            findViewById(R.id.tv_bg_use).setOnClickListener(v -> {
                RoomBgEntity.ListBean item = selected(myAdapter.getData());
                // This needs both a marked owned entry and a loaded roomInfo, whose rid is sent
                // along with the id.
                if (item != null && roomViewModel.roomInfo != null) {
                    roomViewModel.updateRankPos(item.getId(), roomViewModel.roomInfo.getRid());
                }
            });
            // The observers are tied to the activity, not the dialog, so they keep firing after
            // the dialog closes; isOpen filters out those events.
            EventBus.get().with(EventChannels.roomBackground, RoomBgEntity.class).observe(activity, this::showBackgrounds);
            EventBus.get().with(EventChannels.purchaseItem, Integer.class).observe(activity, num -> {
                // A value of -1 is ignored, and so is any event while the dialog exists but is
                // hidden.
                if (num != null && num != -1 && isOpen()) {
                    roomViewModel.loadRoomGifts();
                }
            });
            EventBus.get().with(EventChannels.roomStatus, Integer.class).observe(activity, position -> {
                if (position != null && position != -1 && isOpen()) {
                    roomViewModel.loadRoomGifts();
                }
            });
            EventBus.get().with(EventChannels.roomSetting, Object.class).observe(activity, data -> {
                if (data != null && isOpen()) {
                    // Any non-null payload counts as success.
                    ToastUtils.showShort("设置成功");
                    getDialog().dismiss();
                }
            });
        }

        public Builder setRoomViewModel(RoomViewModel viewModel) {
            this.roomViewModel = viewModel;
            viewModel.loadRoomGifts();
            return this;
        }

        private boolean isOpen() {
            // Returns true before the dialog is created as well as while it is showing, so events
            // that arrive between build and show are still handled.
            return getDialog() == null || getDialog().isShowing();
        }

        private void showBackgrounds(RoomBgEntity entity) {
            if (!isOpen()) {
                return;
            }
            List<RoomBgEntity.ListBean> owned = new ArrayList<>();
            // A null entity or a null list gives two empty lists.
            List<RoomBgEntity.ListBean> all = entity == null || entity.getList() == null
                    ? new ArrayList<>() : entity.getList();
            for (RoomBgEntity.ListBean item : all) {
                // Only is_has 1 counts as owned. For example, three backgrounds with is_has 1, 0
                // and 1 give a store grid of three and an owned list of two.
                if (item.getIs_has() == 1) {
                    owned.add(item);
                }
            }
            storeAdapter.setList(all);
            myAdapter.setList(owned);
        }

        /**
         * Clears every other flag in the given list: position 2 of four items leaves only item 2
         * selected. Entries of the other list that are not in this one keep their flag. Owned
         * entries are the same objects as in the store list, so marking one shows in both lists.
         */
        private void select(List<RoomBgEntity.ListBean> items, int position) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelect(i == position);
            }
            // Both adapters are redrawn because the flag may show in either list.
            storeAdapter.notifyDataSetChanged();
            myAdapter.notifyDataSetChanged();
        }

        private RoomBgEntity.ListBean selected(List<RoomBgEntity.ListBean> items) {
            // Returns the first marked entry, or null when nothing is marked or the list is empty.
            for (RoomBgEntity.ListBean item : items) {
                if (item.isSelect()) {
                    return item;
                }
            }
            return null;
        }
    }
}
