/*
 * Reads the room id from the bundle key manager_rid and shows each manager's nickname and avatar
 * through a BaseQuickAdapter. Loading goes through the view model's setMicStatus(rid), and the
 * managers arrive on the roomManagers channel, which replaces the whole list. Tapping relieve
 * calls operateUser with ACTION_RELIEVE; when roomAction then reports that value, the list is
 * requested again. rid must be set before initView makes its first request.
 */
package com.ixsatra.mt.room.ui.roommanager;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MyManagerEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.util.EventChannels;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's management centre from the more menu (manager_rid): the room's managers
 * (buxManager/v2), each of whom can be relieved (buxManage action 2); the list reloads after.
 */
public class RoomManagementFragment extends AbsLifecycleFragment<RoomViewModel> {

    /**
     * This one value is both sent to operateUser and matched on roomAction, which ties the reload
     * to relieving.
     */
    private static final int ACTION_RELIEVE = 2;

    private int rid;
    private BaseQuickAdapter<MyManagerEntity, BaseViewHolder> mAdapter;

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        // getInt returns 0 when the key is absent, and requests then go out with rid 0.
        rid = bundle.getInt("manager_rid");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_room_management;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        RecyclerView rvManagers = getViewById(R.id.rv_managers);
        mAdapter = new BaseQuickAdapter<MyManagerEntity, BaseViewHolder>(R.layout.item_room_manager, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, MyManagerEntity item) {
                helper.setText(R.id.tv_name, item.getNickname());
                ImageLoader.getInstance().loadAvatar(getContext(), item.getHeadimage(), helper.getView(R.id.iv_head));
            }
        };
        mAdapter.addChildClickViewIds(R.id.tv_relieve);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Repeated quick taps on the same view are dropped, so one tap does not send several
            // relieve requests.
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            // The uid comes from the adapter's current item at the tapped position.
            mViewModel.operateUser(ACTION_RELIEVE, rid, mAdapter.getItem(position).getUid());
        });
        rvManagers.setLayoutManager(new LinearLayoutManager(getContext()));
        rvManagers.setAdapter(mAdapter);
        // The first load of the managers; addObserver repeats the same call after a relieve.
        mViewModel.setMicStatus(rid);
    }

    @Override
    protected void addObserver() {
        registerSubscriber(EventChannels.roomManagers, List.class).observe(this, managers -> {
            // The channel gives a raw List that is cast unchecked; null becomes an empty list,
            // which clears the rows.
            mAdapter.setList(managers == null ? new ArrayList<>() : (List<MyManagerEntity>) managers);
        });
        registerSubscriber(EventChannels.roomAction, Integer.class).observe(this, action -> {
            // The null check avoids an unboxing exception; any other action on the channel is
            // ignored.
            if (action != null && action == ACTION_RELIEVE) {
                mViewModel.setMicStatus(rid);
            }
        });
    }
}
