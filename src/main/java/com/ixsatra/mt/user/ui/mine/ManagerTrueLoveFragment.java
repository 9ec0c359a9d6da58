/*
 * Shows the signed-in user's own true-love group: a header with avatar, nickname, badge name,
 * points and fan count, and a paged list of fans below it. initView binds the views and then asks
 * MineViewModel for the header info and the first page, both keyed by the current user's uid.
 * Results come back through EventBus under the same path strings the view model hands to its
 * repository, and the observers registered in addObserver fill the header and append pages. The
 * page field is shared between the load-more path and the fans-list observer. The rename dialog
 * stores the typed name in pendingNickName so the update observer can show it once the server
 * answers.
 */
package com.ixsatra.mt.user.ui.mine;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.AbstractCommonStateFragment;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.IuTrueLoveListEntity;
import com.ixsatra.mt.common.model.entity.TrueLoveInfoEntity;
import com.ixsatra.mt.common.ui.adapter.TrueLoveFensListAdapter;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.DefaultFooter;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.user.R;

/**
 * Acts as its own click listener, but only the rename view and the charm view are registered with
 * it.
 */
public class ManagerTrueLoveFragment extends AbstractCommonStateFragment<MineViewModel> implements View.OnClickListener {
    /**
     * 头像
     */
    private ImageView headImageView;
    /**
     * 徽章名字
     */
    private TextView groupNameView;
    /**
     * 用户昵称
     */
    private TextView nickNameView;
    /**
     * 勋章
     */
    private ImageView medalView;
    private TextView endorsementView;
    private TextView loveView;
    /**
     * 真爱粉数量
     */
    private TextView fensNumView;
    private TextView charmView;
    /**
     * 分割线
     */
    private View lineView;
    /**
     * 真爱粉列表
     */
    private TextView trueLoveListView;
    /**
     * 真爱粉列表
     */
    private RecyclerView micListView;
    /**
     * 列表刷新控件
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * 修改真爱粉名称
     */
    private TextView updateView;

    /**
     * 真爱粉适配器
     */
    private TrueLoveFensListAdapter adapter;

    /**
     * The 1-based fan-list page last requested. loadMore increments it before each request, and
     * the fans-list observer reads it to tell the first page from later ones.
     */
    private int page = 1;

    /**
     * Holds the name typed in the last confirmed rename dialog. The update observer changes the
     * badge text only when this is non-empty, so a response that arrives before any confirm leaves
     * the header alone.
     */
    private String pendingNickName;

    public static ManagerTrueLoveFragment newInstance() {
        Bundle bundle = new Bundle();
        ManagerTrueLoveFragment fragment = new ManagerTrueLoveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.my_true_love_manager;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Views must be bound before loadData runs, because the observers its responses trigger
        // write into these fields.
        initViews();
        loadData();
    }

    @Override
    public void pageReload() {

    }

    private void loadData() {
        // Header info and page 1 are requested together but arrive on separate keys, so either may
        // land first.
        mViewModel.loadTrueLoveInfo(AppGlobals.getUser().getUid());
        mViewModel.loadFansList(AppGlobals.getUser().getUid(), page);
    }

    private void initViews() {
        headImageView = (ImageView) getViewById(R.id.iv_head);
        groupNameView = (TextView) getViewById(R.id.tv_group_name);
        nickNameView = (TextView) getViewById(R.id.tv_nick_name);
        medalView = (ImageView) getViewById(R.id.iv_medal);
        endorsementView = (TextView) getViewById(R.id.tv_endorsement);
        loveView = (TextView) getViewById(R.id.tv_love);
        fensNumView = (TextView) getViewById(R.id.tv_fens_num);
        charmView = (TextView) getViewById(R.id.tv_charm);
        lineView = (View) getViewById(R.id.view_line);
        trueLoveListView = (TextView) getViewById(R.id.tv_true_love_list);
        micListView = (RecyclerView) getViewById(R.id.rv_mic_list);
        refreshLayout = (SmartRefreshLayout) getViewById(R.id.srf);

        updateView = (TextView) getViewById(R.id.tv_update);
        updateView.setOnClickListener(this);
        charmView.setOnClickListener(this);
        refreshLayout.setRefreshFooter(new DefaultFooter(getActivity()));
        adapter = new TrueLoveFensListAdapter();
        micListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        micListView.setAdapter(adapter);

        // Pull-to-refresh is turned off, so the list only grows through load-more at the bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> loadMore(layout));
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the request, so the call asks for the next page; after
        // the first page this sends page 2.
        page++;
        mViewModel.loadFansList(AppGlobals.getUser().getUid(), page);
        // Schedules the footer to close after 10000 ms as a failed load that may still have more
        // data, so the spinner cannot spin forever without a response. The fans-list observer's
        // finishLoadMore(true) closes it sooner when a page arrives.
        this.refreshLayout.finishLoadMore(10000, false, false);
    }

    @Override
    protected void addObserver() {
        super.addObserver();

        EventBus.getInstance().with("bux_v1/user/buxTruelove/info", TrueLoveInfoEntity.class).observe(this, new Observer<TrueLoveInfoEntity>() {
            @Override
            public void onChanged(@Nullable TrueLoveInfoEntity trueLoveInfoEntity) {
                handleInfo(trueLoveInfoEntity);
            }

            private void handleInfo(TrueLoveInfoEntity trueLoveInfoEntity) {
                showAnchorInfo(trueLoveInfoEntity);
            }
        });

        EventBus.getInstance().with("bux_v1/user/buxTruelove/fanslist", IuTrueLoveListEntity.class).observe(this, new Observer<IuTrueLoveListEntity>() {
            @Override
            public void onChanged(@Nullable IuTrueLoveListEntity iuTrueLoveListEntity) {
                handleFansList(iuTrueLoveListEntity);
            }

            private void handleFansList(IuTrueLoveListEntity entity) {
                // Only pages after the first were started from the load-more footer, so only those
                // need the footer closed here.
                if (page > 1) {
                    refreshLayout.finishLoadMore(true);
                }
                // An empty first page means there are no fans: the title is hidden, the empty view
                // is shown and load-more is disabled. An empty later page changes nothing, so
                // earlier rows stay and load-more stays enabled.
                if (CollectionUtils.isEmpty(entity.getTrue_love_fans())) {
                    if (page == 1) {
                        trueLoveListView.setVisibility(View.GONE);
                        setEmptyView(adapter, micListView, "你还没有真爱粉噢~", 0);
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // The entity updates its badge data before its rows are handed over. addData
                    // appends, so pages build up in the order they arrive.
                    entity.updateBadge();
                    refreshLayout.setEnableLoadMore(true);
                    trueLoveListView.setVisibility(View.VISIBLE);
                    adapter.addData(entity.getTrue_love_fans());
                }
            }
        });

        EventBus.getInstance().with("bux_v1/user/buxTruelove/update", BaseResponse.class).observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse baseResponse) {
                handleUpdate(baseResponse);
            }

            private void handleUpdate(BaseResponse baseResponse) {
                // The badge text changes only when a response exists and a name was confirmed in
                // the dialog.
                if (baseResponse != null && !TextUtils.isEmpty(pendingNickName)) {
                    ToastUtils.showShort("");
                    groupNameView.setText(pendingNickName);
                }
            }
        });

    }


    /**
     * Avatar, nickname and points are only overwritten when non-empty, so earlier values survive a
     * partial response. The badge and fan count are set on every call.
     */
    private void showAnchorInfo(TrueLoveInfoEntity entity) {
        if (!TextUtils.isEmpty(entity.getAnchor_headimage())) {
            ImageLoader.getInstance().loadHeadImage(getActivity(), entity.getAnchor_headimage(), headImageView);
        }
        if (!TextUtils.isEmpty(entity.getAnchor_nickname())) {
            nickNameView.setText(entity.getAnchor_nickname());
        }
        groupNameView.setText(entity.getBadge());
        if (!TextUtils.isEmpty(entity.getPoints())) {
            String text = "" + entity.getPoints();
            // The highlighted part equals the whole text, so the entire points value gets the
            // primary colour.
            SpannableStringBuilder ssb = UiUtils.highlightText(getContext(), text, entity.getPoints(), R.color.iu_primary_color);
            loveView.setText(ssb);
        }
        String numText = "" + entity.getFans();
        // The fan count is turned into a string by concatenation, and the whole string is
        // highlighted the same way as the points.
        SpannableStringBuilder ssb = UiUtils.highlightText(getContext(), numText, entity.getFans() + "", R.color.iu_primary_color);
        fensNumView.setText(ssb);
    }

    @Override
    public void onClick(final View view) {
        // Rapid repeat taps on the same view are dropped, so a double tap cannot open two dialogs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view.getId() == R.id.tv_update) {
            MessageDialog.MessageDialogBuilder dlgBld = new MessageDialog.MessageDialogBuilder(getActivity());

            // The dialog cannot be dismissed from outside, so it closes only through confirm or
            // cancel. On confirm, the value is stored before the request so the update observer
            // can show it.
            dlgBld.setTitle((CharSequence) null).setShowInput(true)
                    .setHint("").setConfirmText("").setCancelText("")
                    .setCancelable(false)
                    .setListener(new MessageDialog.MessageInputListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, String value) {
                            pendingNickName = value;
                            mViewModel.updateTrueLoveName(AppGlobals.getUser().getUid(), value);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        } else if (view.getId() == R.id.tv_charm) {
            // Opens the charm screen for the current user's uid.
            CcRouter.startCharmActivity(AppGlobals.getUser().getUid());
        }
    }
}
