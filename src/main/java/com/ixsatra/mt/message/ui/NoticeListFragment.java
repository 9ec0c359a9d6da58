package com.ixsatra.mt.message.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AbstractCommonStateFragment;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.model.entity.NotificeDetailsEntiry;

import java.util.List;

/**
 * 消息中心: the notices the server sent the user, a page at a time (pull down for the first page,
 * up for the next). Opening it clears the unread notice count.
 */
public class NoticeListFragment extends AbstractCommonStateFragment<MessageCenterViewModel> implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout srlNotice;
    private RecyclerView rvNotice;
    private int page = 1;
    private final BaseQuickAdapter<NotificeDetailsEntiry, BaseViewHolder> adapter =
            new BaseQuickAdapter<NotificeDetailsEntiry, BaseViewHolder>(R.layout.item_notice) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, NotificeDetailsEntiry item) {
                    holder.setText(R.id.tv_notice_title, item.getTitle())
                            .setText(R.id.tv_notice_text, item.getText());
                }
            };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        srlNotice = getViewById(R.id.srl_notice);
        rvNotice = getViewById(R.id.rv_notice);
        rvNotice.setLayoutManager(new LinearLayoutManager(activity));
        rvNotice.setAdapter(adapter);
        srlNotice.setOnRefreshLoadMoreListener(this);
        mViewModel.clearUnreadCount();
        mViewModel.loadNotice(page);
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        EventBus.getInstance().with(mViewModel.noticeKey, List.class).observe(this, list -> {
            srlNotice.finishRefresh();
            srlNotice.finishLoadMore();
            if (page == 1) {
                adapter.setNewInstance(list);
                if (list == null || list.isEmpty()) {
                    setNoDataView(adapter, rvNotice);
                }
            } else if (list == null || list.isEmpty()) {
                srlNotice.setNoMoreData(true);
            } else {
                adapter.addData(list);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        mViewModel.loadNotice(page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        mViewModel.loadNotice(page);
    }

    @Override
    public void pageReload() {
        page = 1;
        mViewModel.loadNotice(page);
    }
}
