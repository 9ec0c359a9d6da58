/*
 * Shows a pageable list of mutual follows, lets the user mark exactly one of them, and sends the
 * item identified by dressId to that person's uid. The dressId and type arguments are read first,
 * then initView builds the list, binds the buttons, shows a balance and asks the view model for
 * page 1. The observers registered in addObserver fill the list, update the balance text and show
 * a top-up dialog for one error code. The page, selectedPosition and selectedBean fields are
 * shared between the load callbacks and the click handler.
 */
package com.ixsatra.mt.user.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.Utils;
import com.ixsatra.mt.common.widget.DefaultFooter;
import com.ixsatra.mt.common.widget.DefaultHeader;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.DressBuyEntity;
import com.ixsatra.mt.user.model.entity.MutualFollowBean;
import com.ixsatra.mt.user.model.entity.MutualFollowEntity;
import com.ixsatra.mt.user.ui.mine.adapter.MutualFollowAdapter;
import com.ixsatra.mt.user.ui.pay.WalletActivity;
import com.ixsatra.mt.user.ui.vm.StoreViewModel;
import com.ixsatra.mt.user.utils.EventKeys;

import java.util.List;

/**
 * @Description: 好友列表
 */
public class MutualFollowFragment extends AbsLifecycleFragment<StoreViewModel> implements OnItemClickListener, OnRefreshLoadMoreListener {

    /**
     * Bundle key read in getIntentData for the item id; callers must put a long under it, because
     * newInstance adds no arguments.
     */
    public static final String dressKey = "key_dress";
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView iconImage;
    /**
     * Starts at 1, is raised by onLoadMore, reset by onRefresh and then overwritten by the page
     * number each result reports.
     */
    private int page = 1;
    private MutualFollowAdapter adapter;
    //1 金币 2 钻石
    private int type;
    private long dressId;
    private TextView diamondCount;
    private TextView goldCount;
    /**
     * -1 means nothing is chosen; it is kept in step with selectedBean, which is null in that
     * case.
     */
    private int selectedPosition = -1;
    private MutualFollowBean selectedBean;
    /**
     * Passed unchanged to the view model's sendGift with every send.
     */
    private String frameKey = "sendOrBuyFrameKey";

    /**
     * The Bundle is empty, so unless a caller adds "key_dress" and "type", getIntentData reads 0
     * for both.
     */
    public static MutualFollowFragment newInstance() {
        Bundle args = new Bundle();
        MutualFollowFragment fragment = new MutualFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mutaual_follow;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.iu_color_primary)
                .init();
    }

    @Override
    protected void getIntentData(Bundle intent) {
        super.getIntentData(intent);
        if (null != intent) {
            dressId = intent.getLong(dressKey);
            type = intent.getInt("type");
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        iconImage = (ImageView) getViewById(R.id.icon_ub);
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; showFollowList fills it once a page arrives.
        adapter = new MutualFollowAdapter(R.layout.item_mutual_follow, null);
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshFooter(new DefaultFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new DefaultHeader(getContext()));

        adapter.setOnItemClickListener(this);

        getViewById(R.id.iv_iubar_left_btn).setOnClickListener(this::onBackClicked);
        diamondCount = (TextView) getViewById(R.id.diamondCount);
        goldCount = (TextView) getViewById(R.id.goldCount);
        getViewById(R.id.send).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        TextView tv_iubar_title = (TextView) getViewById(R.id.tv_iubar_title);
        tv_iubar_title.setText("选择赠送");
        // Needs goldCount and iconImage, so it must run after the views above are bound.
        refreshBalance();
    }

    private void onBackClicked(android.view.View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    /**
     * Picks the icon and the user field by type (type 2 shows getGold, any other type shows
     * getMoney), then requests the current page, which is 1 on first show.
     */
    private void refreshBalance() {
        if (type == 2) {
            iconImage.setBackgroundResource(R.mipmap.icon_zhuanshi);
            goldCount.setText(Utils.INSTANCE.formatCount(AppGlobals.getUser().getGold()));
        } else {
            iconImage.setBackgroundResource(R.mipmap.icon_ub);
            goldCount.setText(Utils.INSTANCE.formatCount(AppGlobals.getUser().getMoney()));
        }
        mViewModel.buyItem(page);
    }

    @Override
    protected void addObserver() {
        EventBus.getDefault().with(mViewModel.giftHistoryKey, MutualFollowEntity.class).observe(this,
                this::showFollowList);

        // Only error code 4001306 opens the top-up dialog; all other codes are ignored.
        EventBus.getDefault().with(EventKeys.DRESS_BUY_ERROR_CODE, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer dressCode) {
                showInsufficientDialog(dressCode);
            }

            public void showInsufficientDialog(Integer dressCode) {
                if (dressCode == 4001306) {
                    new MessageDialog.MessageDialogBuilder(getActivity())
                            .setCancelText("取消")
                            .setConfirmText("去充值")
                            .setMessage("你的金币余额不足").setListener(new MessageDialog.MessageListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Opens the wallet screen so the user can top up, then closes the
                            // dialog.
                            WalletActivity.Companion.start(getContext());
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });

        EventBus.getDefault().with(EventKeys.DRESS_BUY_RESULT, DressBuyEntity.class).observe(this, this::updateBalanceFromDress);

        EventBus.getDefault().with(com.ixsatra.mt.common.utils.EventKeys.GOLD_BALANCE_CHANGED, Long.class).observe(this, this::updateBalanceValue);
    }

    /**
     * A null entity is ignored. The reported page decides whether the list is replaced or
     * extended.
     */
    private void showFollowList(MutualFollowEntity mutualFollowEntity) {
        if (null != mutualFollowEntity) {
            page = mutualFollowEntity.getPage();
            final List<MutualFollowBean> list = mutualFollowEntity.getList();
            // An empty page ends the refresh and turns off load-more, so no further pages are
            // asked for.
            if (CollectionUtils.isEmpty(list)) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setEnableLoadMore(false);
                return;
            }

            // With a page size of 20, a page of 12 items marks the end, so load-more is switched
            // off while those 12 are still shown.
            if (list.size() < mutualFollowEntity.getPageSize()) {
                smartRefreshLayout.setEnableLoadMore(false);
            }

            // Replacing the data makes the old index and bean point at items that are gone, so the
            // selection is cleared first.
            if (page == 1) {
                smartRefreshLayout.finishRefresh();
                selectedPosition = -1;
                selectedBean = null;
                adapter.setNewInstance(list);
            } else {
                smartRefreshLayout.finishLoadMore();
                adapter.addData(list);
            }
        }
    }

    /**
     * Reads the wallet field that matches type: diamond for type 2, money otherwise.
     */
    private void updateBalanceFromDress(DressBuyEntity dressBuyEntity) {
        int count;
        if (type == 2) {
            count = dressBuyEntity.getWallets().getDiamond();
        } else {
            count = dressBuyEntity.getWallets().getMoney();
        }
        goldCount.setText(Utils.INSTANCE.formatCount(count));
    }

    /**
     * Gold-balance events only change the text when type is not 2; for type 2 the value is
     * dropped.
     */
    private void updateBalanceValue(Long nums) {
        //用户金币余额
        if (type == 2) {
            return;
        }
        goldCount.setText(Utils.INSTANCE.formatCount(nums.longValue()));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increment raises page by one, e.g. from 1 to 2, before the request.
        page = ++page;
        mViewModel.buyItem(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        mViewModel.buyItem(page);
    }

    /**
     * Without a chosen person only a toast is shown and nothing is sent.
     */
    private void sendGift() {
        if (selectedBean == null) {
            ToastUtils.showShort("请选择要赠送的人");
            return;
        }
        mViewModel.sendGift(dressId, selectedBean.getUid(), frameKey);
    }

    /**
     * Keeps at most one item checked. Tapping 2 with nothing chosen checks 2. Tapping 5 next
     * unchecks 2, checks 5 and refreshes both rows. Tapping 5 again unchecks it and clears the
     * selection. The adapter parameter hides the field of the same name, but both refer to the
     * list's adapter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        if (selectedPosition == -1) {
            selectedBean = (MutualFollowBean) adapter.getData().get(position);
            selectedBean.setChecked(true);
            selectedPosition = position;
            adapter.notifyItemChanged(position);
        } else if (selectedPosition != position) {
            // First fetches the old bean only to uncheck it; selectedBean is reassigned to the new
            // item below.
            selectedBean = (MutualFollowBean) adapter.getData().get(selectedPosition);
            selectedBean.setChecked(false);
            adapter.notifyItemChanged(selectedPosition);
            selectedPosition = position;
            selectedBean = (MutualFollowBean) adapter.getData().get(selectedPosition);
            selectedBean.setChecked(true);
            adapter.notifyItemChanged(selectedPosition);
        } else {
            //两次来自同一个
            selectedBean = (MutualFollowBean) adapter.getData().get(selectedPosition);
            selectedBean.setChecked(false);
            adapter.notifyItemChanged(selectedPosition);
            // Resetting to -1 means the next tap takes the first branch again.
            selectedPosition = -1;
            selectedBean =null;
        }
    }
}
