/*
 * Shows a list through ZuojiaAdapter inside a SmartRefreshLayout that only loads more, filled at
 * start with 30 placeholder rows. Data requests go through StoreViewModel.loadCars, triggered by
 * the footer's load-more or by the show-all toggle callback. The fragment observes
 * dressCategoryKey, where a null category ends the footer's refresh and load-more states.
 * refreshVisibleItems lets callers redraw just the rows on screen.
 */
package com.ixsatra.mt.user.ui.mine.fragment;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.widget.DefaultFooter;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.DressCategory;
import com.ixsatra.mt.user.model.entity.DressEntity;
import com.ixsatra.mt.user.ui.mine.adapter.DressAdapter;
import com.ixsatra.mt.user.ui.mine.adapter.ZuojiaAdapter;
import com.ixsatra.mt.user.ui.vm.StoreViewModel;

import java.util.ArrayList;
import java.util.List;

public class ZuojiaFragment extends AbsLifecycleFragment<StoreViewModel>
        implements OnLoadMoreListener, DressAdapter.OnSelectShowAllListener {

    /**
     * Read from the arguments under typeKey and passed to ZuojiaAdapter.
     */
    public int type;
    public static String typeKey = "key_type";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ZuojiaAdapter adapter;
    /**
     * Set by onSelectShowAll. pageMode mirrors it as 0 when enabled and 1 when not.
     */
    private boolean loadMoreEnabled = true;
    private final List<DressEntity> entities = new ArrayList<>();
    private int pageMode = 0;

    public static ZuojiaFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        ZuojiaFragment fragment = new ZuojiaFragment();
        bundle.putInt(typeKey, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zuojia;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        type = bundle.getInt(typeKey);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        refreshLayout = getViewById(R.id.smartRefreshLayout);
        LogUtils.error("------SELECT_2----");
        recyclerView = getViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ZuojiaAdapter(R.layout.item_zuojia_list, null, type);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so only the footer's load-more reaches onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new DefaultFooter(getContext()));
        refreshLayout.setOnLoadMoreListener(this);
        loadPlaceholderData();
    }

    private void loadPlaceholderData() {
        List<String> list = new ArrayList<>();
        // Fills the adapter with 30 identical rows; no request is made here.
        for (int i = 0; i < 30; i++) {
            list.add("data:");
        }
        adapter.setNewInstance(list);
    }

    @Override
    protected void addObserver() {
        EventBus.get().with(mViewModel.dressCategoryKey, DressCategory.class)
                .observe(this, new Observer<DressCategory>() {
                    @Override
                    public void onChanged(DressCategory dressCategory) {
                        handleCategory(dressCategory);
                    }

                    // Only null has an effect here: it stops both footer indicators so they do not
                    // stay in the loading state.
                    public void handleCategory(DressCategory dressCategory) {
                        if (dressCategory == null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Both branches call loadCars, so load-more requests cars whatever loadMoreEnabled holds.
        if (loadMoreEnabled) {
            mViewModel.loadCars();
        } else {
            mViewModel.loadCars();
        }
    }

    @Override
    public void onSelectShowAll(boolean enabled) {
        // Callback for the show-all toggle: it records the choice, then reloads cars.
        loadMoreEnabled = enabled;
        pageMode = enabled ? 0 : 1;
        mViewModel.loadCars();
    }

    /**
     * 刷新RecyclerView可视部分
     */
    public void refreshVisibleItems() {
        // Returns early when initView has not yet set the list.
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Example: if rows 2 through 6 are visible, the count is 6 - 2 + 1 = 5.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // The second argument is an item count, so the visible rows first to last are refreshed.
        // The payload -1 is passed to the bind call.
        adapter.notifyItemRangeChanged(firstItem, lastItem - firstItem + 1, -1);
    }
}
