/*
 * Shows one ranking list in a RecyclerView built in code with a CharmRankingAdapter. The list may
 * arrive before the view exists: newInstance and updateData keep a copy in data, and onCreateView
 * hands it to the adapter when it is made. Later updateData calls go straight to the adapter.
 */
package com.ixsatra.mt.room.ui.fansgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.room.model.entity.CharmRankingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the charm ranking: the month list (type 1) or the overall list (type 2).
 */
public class CharmRankingFragment extends Fragment {

    private List<CharmRankingEntity.CharmRankBean> data = new ArrayList<>();
    private int type;
    private CharmRankingAdapter adapter;

    public static CharmRankingFragment newInstance(List<CharmRankingEntity.CharmRankBean> list, int type) {
        CharmRankingFragment fragment = new CharmRankingFragment();
        fragment.type = type;
        fragment.updateData(list);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new CharmRankingAdapter();
        adapter.setList(data);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public void updateData(List<CharmRankingEntity.CharmRankBean> list) {
        // A fresh copy means later changes to the caller's list do not reach the adapter; a null
        // list becomes an empty one.
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        // adapter stays null until onCreateView runs; before that, only data is updated.
        if (adapter != null) {
            adapter.setList(data);
        }
    }
}
