/*
 * Shows the full paged result list for one keyword, opened with the extras "info" (keyword) and
 * "type" ("room" or "people"). The type picks the title, the adapter and which view model loader
 * is called; any other value, including a missing extra, leaves the list without an adapter and
 * loads nothing. Both observers are registered regardless of type. nextPage is shared between
 * requests and answers: every request passes its current value, and an observer advances it only
 * when a non-empty page arrives, replacing the list on page 1 and appending otherwise.
 */
package com.ixsatra.mt.hall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.statistics.EventKeys;
import com.ixsatra.mt.common.widget.DefaultFooter;
import com.ixsatra.mt.common.widget.DefaultHeader;
import com.ixsatra.mt.hall.R;
import com.ixsatra.mt.hall.model.home.SearchModel;
import com.ixsatra.mt.hall.ui.adapter.IuHallFragmentHeaderRVAdapter;
import com.ixsatra.mt.hall.ui.adapter.SearchPeopleAdapter;
import com.ixsatra.mt.hall.ui.vm.SearchViewModel;

import java.util.List;

public class SearchInfoActivity extends AbsLifecycleActivity<SearchViewModel> {
    private ImageView iv_back;
    private TextView tv_title;
    private RecyclerView rv_info;
    private IuHallFragmentHeaderRVAdapter searchAdapter;
    private SearchPeopleAdapter searchPeopleAdapter;
    private SmartRefreshLayout srl_layout;
    private String info;
    private String type;
    /**
     * Page to request next; starts at 1 and is advanced only by the observers after a non-empty
     * page.
     */
    private int nextPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.hall_activity_search_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        final Intent intent = getIntent();
        info = intent.getStringExtra("info");
        type = intent.getStringExtra("type");

        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        srl_layout = findViewById(R.id.srl_layout);
        rv_info = findViewById(R.id.rv_info);

        rv_info.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        searchPeopleAdapter = new SearchPeopleAdapter();
        searchAdapter = new IuHallFragmentHeaderRVAdapter(R.layout.rv_hall_fragment_hot_recommend_item_view, false);
        // A fast-click guard drops repeated taps, then the room owner's uid is stored in
        // RoomJumper.uid before jumping with the room id as a string.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            List data = adapter.getData();
            RoomJumper.uid = ((HallHomeRoomEntity) data.get(position)).getUid();
            RoomJumper.jump(SearchInfoActivity.this, String.valueOf(((HallHomeRoomEntity) data.get(position)).getRid()), EventKeys.EVENT_TYPE_1, "3");
        });
        // "room".equals(type) is false for a null type, so a missing extra matches neither branch.
        if("room".equals(type)){
            tv_title.setText("全部房间");
            rv_info.setAdapter(searchAdapter);
        }else if("people".equals(type)){
            tv_title.setText("全部用户");
            rv_info.setAdapter(searchPeopleAdapter);
        }
        iv_back.setOnClickListener(v -> finish());
        srl_layout.setRefreshHeader(new DefaultHeader(this));
        srl_layout.setRefreshFooter(new DefaultFooter(this));

        srl_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if("room".equals(type)){
                    // Load more asks for nextPage, which the observer has already moved past the
                    // last page shown. Example: once page 1 arrives nextPage is 2, so the next
                    // load more requests page 2.
                    mViewModel.loadRoomPage(info,nextPage);
                } else if("people".equals(type)){
                    mViewModel.loadPeoplePage(info,nextPage);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer replace the list rather than append the
                // refreshed first page.
                nextPage = 1;
                if("room".equals(type)){
                    mViewModel.loadRoomPage(info,nextPage);
                } else if("people".equals(type)){
                    mViewModel.loadPeoplePage(info,nextPage);
                }
            }
        });
        // The first page is requested only after the refresh listener is in place.
        initData();
    }

    private void initData() {
        if("room".equals(type)){
            mViewModel.loadRoomPage(info,nextPage);
        } else if("people".equals(type)){
            mViewModel.loadPeoplePage(info,nextPage);
        }
    }

    @Override
    protected void addObserver() {
        super.addObserver();

        EventBus.getInstance().with(SearchModel.searchRoomAllKey, List.class).observe(this, list -> {
            // A null or empty page leaves both the data and nextPage untouched, so the next load
            // more retries the same page. Example: after 2 pages nextPage is 3; an empty page 3
            // keeps it at 3.
            if(list != null && list.size() > 0) {
                // nextPage is still 1 for the first or a refreshed page, and the list is replaced;
                // later pages are appended.
                if (nextPage == 1) {
                    searchAdapter.setNewInstance(list);
                } else {
                    searchAdapter.addData(list);
                }
                nextPage++;
            }
            // Both animations are ended on every answer, whether it was a refresh or a load more
            // and whether it had rows.
            srl_layout.finishLoadMore();
            srl_layout.finishRefresh();
        });

        EventBus.getInstance().with(SearchModel.searchPeopleAllKey, List.class).observe(this, list -> {
            // Same paging rule as rooms; finishRefresh is also called early for a non-empty page,
            // before the rows are set.
            if(list != null && list.size() > 0) {
                srl_layout.finishRefresh();
                if (nextPage == 1) {
                    searchPeopleAdapter.setNewInstance(list);
                } else {
                    searchPeopleAdapter.addData(list);
                }
                nextPage++;
            }
            srl_layout.finishLoadMore();
            srl_layout.finishRefresh();
        });
    }
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The status bar gets the primary color with dark icons after the base class setup has
        // run.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.iu_color_primary)
                .init();
    }
}
