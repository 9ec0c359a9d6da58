/*
 * Shows a titled "room managers" list in a RecyclerView backed by RoomManagerAdapter, with each
 * row's relieve button registered for child clicks. The click handler ignores rapid repeats,
 * stores the tapped position and reads that row's entity from the adapter data. initData and
 * addObserver add nothing beyond the base class, and this class itself adds no items to the
 * adapter.
 */
package com.ixsatra.mt.user.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ixsatra.mt.common.base.AbstractCommonViewActivity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.RoomManagerEntity;
import com.ixsatra.mt.user.ui.adapter.RoomManagerAdapter;
import com.ixsatra.mt.user.ui.mine.MineViewModel;

/**
 * 房间管理员界面
 */
public class RoomManagerActivity extends AbstractCommonViewActivity<MineViewModel> {


    private TextView mTvTips;
    private RecyclerView mRvList;
    private RoomManagerAdapter mAdapter;
    private int mPosition;

    @Override
    public int getLayoutId() {
        return R.layout.my_activity_room_manager;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The private no-argument initView is a separate overload; it runs after the base class
        // setup, followed by initData.
        initView();
        initData();
    }

    private void initView() {
        setTitle("房间管理员");
        mTvTips = findViewById(R.id.tv_tips);
        mRvList = findViewById(R.id.rv_mic_list);
        mAdapter = new RoomManagerAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);
        // Only views registered here trigger onItemChildClick, so taps elsewhere on a row reach no
        // listener.
        mAdapter.addChildClickViewIds(R.id.tv_relieve);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Keeps the last tapped row in a field.
                mPosition = position;
                RoomManagerEntity entity = (RoomManagerEntity) adapter.getData().get(mPosition);
                view.getId();
                int tvRelieve = R.id.tv_relieve;
            }
        });
    }

    private void initData() {
    }

    @Override
    protected void addObserver() {
        super.addObserver();
    }
}
