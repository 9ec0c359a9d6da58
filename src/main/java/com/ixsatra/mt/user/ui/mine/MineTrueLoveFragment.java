/*
 * Lists the true-love groups the current user belongs to and lets the user toggle which one they
 * represent or renew a membership. The list is reloaded on every onResume through MineViewModel,
 * and the result arrives over EventBus on the list path string. A child click records
 * clickedPosition, and for represent also pendingRepresent, before firing a request. The represent
 * and buy observers later read those two fields to patch the clicked row in place instead of
 * reloading, so they rely on the list staying the same between the click and the response.
 */
package com.ixsatra.mt.user.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AbstractCommonStateFragment;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.BuyTrueLoveEntity;
import com.ixsatra.mt.common.model.entity.IuTrueLoveFansEntity;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.adapter.MineTrueLoveAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.List;

public class MineTrueLoveFragment extends AbstractCommonStateFragment<MineViewModel> {
    private RecyclerView listView;

    private MineTrueLoveAdapter adapter;

    /**
     * The adapter position of the last row whose button was tapped. The represent and buy
     * observers read it when their responses arrive.
     */
    private int clickedPosition;

    /**
     * True when the last represent request asked to set representation (operate 1), and false when
     * it asked to cancel (operate 2). refreshRepresentState uses it to decide how to update the
     * rows.
     */
    private boolean pendingRepresent;

    public static MineTrueLoveFragment newInstance() {
        Bundle bundle = new Bundle();
        MineTrueLoveFragment fragment = new MineTrueLoveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.my_fragment_true_love;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The content state is shown straight away; an empty result is handled later by the
        // adapter's empty view rather than by the state layer.
        showSuccess();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume rather than initView refreshes the list every time the fragment
        // becomes visible again.
        loadData();
    }

    @Override
    public void pageReload() {

    }

    private void loadData() {
        mViewModel.loadTrueLoveList();
    }

    private void initViews() {
        listView = (RecyclerView) getViewById(R.id.rv_mic_list);
        adapter = new MineTrueLoveAdapter(getActivity());

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.iu_color_line_common))
                .build();
        listView.addItemDecoration(dividerItemDecoration);
        listView.setAdapter(adapter);

        // Only these two child view ids deliver clicks to the listener below.
        adapter.addChildClickViewIds(R.id.tv_endorsement, R.id.tv_renew);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                IuTrueLoveFansEntity entity = (IuTrueLoveFansEntity) adapter.getData().get(position);
                if (view.getId() == R.id.tv_endorsement) {
                    // Acts as a toggle: a row already represented (1) sends operate 2, and any
                    // other value sends operate 1.
                    if (entity.getIs_represent() == 1) {
                        mViewModel.representTrueLove(entity.getUser().getUid(), 2);
                        pendingRepresent = false;
                    } else {
                        mViewModel.representTrueLove(entity.getUser().getUid(), 1);
                        pendingRepresent = true;
                    }
                } else if (view.getId() == R.id.tv_renew) {
                    mViewModel.buyTrueLove(entity.getUser().getUid());
                }
            }
        });


    }

    /**
     * The parent is passed only for layout params, with attachToRoot false, because the adapter
     * attaches the footer itself.
     */
    private View createFooterView(View.OnClickListener clickListener) {
        return getLayoutInflater().inflate(R.layout.my_fragment_true_love_foot_view, (ViewGroup) listView.getParent(), false);
    }

    @Override
    protected void addObserver() {
        super.addObserver();

        EventBus.getInstance().with("bux_v1/user/buxTruelove/list", List.class).observe(this, new Observer<List>() {
            @Override
            public void onChanged(@Nullable List iuTrueLoveFansEntities) {
                handleList(iuTrueLoveFansEntities);
            }

            private void handleList(List iuTrueLoveFansEntities) {
                if (iuTrueLoveFansEntities.size() > 0) {
                    // The old footer is removed before a new one is added, so repeated loads from
                    // onResume do not stack footers. setNewInstance replaces the data instead of
                    // appending to it.
                    adapter.removeAllFooterView();
                    adapter.addFooterView(createFooterView(null));
                    adapter.setNewInstance(iuTrueLoveFansEntities);
                } else {
                    // An empty result still replaces the old data and adds no footer, so only the
                    // empty message shows.
                    adapter.setNewInstance(iuTrueLoveFansEntities);
                    setEmptyView(adapter, listView, "暂无真爱，快去直播间看看吧~", 0);
                }
            }
        });

        EventBus.getInstance().with("bux_v1/user/buxTruelove/represent", BaseResponse.class).observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse baseResponse) {
                handleRepresent(baseResponse);
            }

            private void handleRepresent(BaseResponse baseResponse) {
                // Any server message is shown, and the rows are then updated regardless of what
                // the response contains.
                if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
                refreshRepresentState();
            }
        });

        EventBus.getInstance().with("bux_v1/user/buxTruelove/buy", BuyTrueLoveEntity.class).observe(this, new Observer<BuyTrueLoveEntity>() {
            @Override
            public void onChanged(@Nullable BuyTrueLoveEntity buyTrueLoveEntity) {
                handleBuy(buyTrueLoveEntity);
            }

            private void handleBuy(BuyTrueLoveEntity buyTrueLoveEntity) {
                if (buyTrueLoveEntity != null) {
                    ToastUtils.showShort("");
                    // The end time in seconds is cast to long before multiplying by 1000. For
                    // example, 1,700,000,000 × 1000 is 1.7e12, far beyond the int limit of
                    // 2,147,483,647.
                    String date = TimeUtils.millis2String(((long) buyTrueLoveEntity.getEndtime()) * 1000, new SimpleDateFormat("yyyy-MM-dd"));
                    IuTrueLoveFansEntity fansEntity = adapter.getData().get(clickedPosition);
                    fansEntity.setExpire_str(date + "");
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * After a set, all rows are cleared and the clicked row is set to 1, so at most one row is
     * represented; for example, [1,0,0] with row 2 clicked becomes [0,0,1]. A cancel touches only
     * the clicked row, so one item refresh is enough.
     */
    private void refreshRepresentState() {
        if (pendingRepresent) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                IuTrueLoveFansEntity entity = adapter.getItem(i);
                entity.setIs_represent(0);
            }
            IuTrueLoveFansEntity fansEntity = adapter.getItem(clickedPosition);
            fansEntity.setIs_represent(1);
            adapter.notifyDataSetChanged();
        } else {
            IuTrueLoveFansEntity fansEntity = adapter.getItem(clickedPosition);
            fansEntity.setIs_represent(0);
            adapter.notifyItemChanged(clickedPosition);
        }
    }
}
