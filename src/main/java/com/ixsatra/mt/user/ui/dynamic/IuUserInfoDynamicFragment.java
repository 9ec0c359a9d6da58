/*
 * Shows one user's dynamic entries in a paged RecyclerView that sits inside a parent
 * IuUserInfoFragment, from which it copies the user id and whether the profile is the viewer's
 * own. initView asks SquareViewModel for page 1. Results come back on EventBus keys subscribed in
 * addObserver: the likeKey handler fills, appends or empties the adapter according to page and
 * isRefresh, and other keys patch follow, block, praise, reply and delete state in place. The user
 * object arrives on SquareViewModel.cacheKey and drives both the empty-state text and the rows of
 * an options popup. Adapter row callbacks record selectedPosition before calling the view model,
 * and later result handlers read that index.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.BlackStatusEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.entity.UserJurisdictionEntity;
import com.ixsatra.mt.common.ui.adapter.UserJurisdictionAdapter;
import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.DefaultFooter;
import com.ixsatra.mt.common.widget.NoDataFragmeLayout;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.common.widget.imagewatcher.ImageWatchInfo;
import com.ixsatra.mt.common.widget.imagewatcher.ImageWatcherController;
import com.ixsatra.mt.common.widget.imagewatcher.ImageWatcherHelper;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.DynamicEntity;
import com.ixsatra.mt.user.model.entity.InformUpdateDataEntity;
import com.ixsatra.mt.user.model.entity.response.IuDynamicRespData;
import com.ixsatra.mt.user.model.entity.response.IuUserInfoRespData;
import com.ixsatra.mt.user.ui.dynamic.dialog.DynamicShareDialog;
import com.ixsatra.mt.user.ui.dynamic.adapter.UserDynamicAdapter;
import com.ixsatra.mt.common.utils.TimeUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshLoadMoreListener for paging and RecordEventListener, so the adapter can
 * report row actions back here once initView registers it with setDynamicListener.
 */
public class IuUserInfoDynamicFragment extends AbsLifecycleFragment<SquareViewModel> implements OnRefreshLoadMoreListener, RecordEventListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private UserDynamicAdapter adapter;
    /**
     * Next page to request. It starts at 1, refreshData and the retry click reset it to 1, and
     * only onLoadMore raises it. The likeKey handler reads it to tell an empty first page from an
     * exhausted later page.
     */
    private int page = 1;
    private int fragmentType;
    /**
     * True when the pending load should replace the list and false when it should append; it is
     * set together with page before each request.
     */
    private boolean isRefresh = true;
    private NoDataFragmeLayout noDataLayout;
    /**
     * Copied once from the parent fragment in loadUserInfo; selects the hint text shown for an
     * empty list.
     */
    private boolean isSelf;
    /**
     * Copied once from the parent fragment; used both for requests and to find rows whose info uid
     * belongs to this user.
     */
    private long userId;
    /**
     * Set only when a non-null IuUserInfoRespData arrives on cacheKey. The follow, block and
     * empty-state code reads it directly, so those paths expect that event to have arrived first.
     */
    private UserEntity user;
    /**
     * Data index of the row the last adapter callback acted on. handleDeleted removes this index
     * and handlePraise notifies it.
     */
    private int selectedPosition = 1;
    private ImageView anchorView;
    private BaseDialog dialog;
    /**
     * Set to 1 before a block request and to 2 before an unblock request.
     */
    private int blackAction;
    public static final String USER_INFO_PLAY_EVENT = "user_info_play_event";
    /**
     * EventBus keys. IM_CANCEL_FOLLOW_PERSON is also posted with userId appended, which forms a
     * per-user key separate from the plain key observed here.
     */
    public static final String IM_FOLLOW_PERSON_DYNA = "im_follow_preson_dyna";
    public static final String IM_CANCEL_FOLLOW_PERSON = "im_cancle_follow_preson";
    /**
     * Rows of the options popup; initListeners rebuilds them each time the user arrives and hands
     * them to jurisdictionAdapter.
     */
    final List<UserJurisdictionEntity> jurisdictionList = new ArrayList<>();
    private RecyclerView jurisdictionRecycler;
    private UserJurisdictionAdapter jurisdictionAdapter;
    /**
     * Popup height in dp, chosen from the row count in showJurisdictionPopup; 76 is only the
     * starting value.
     */
    private int popupHeight = 76;
    private int popupOffset = 0;
    private com.example.zhouwei.library.CustomPopWindow jurisdictionPopup;
    private int clickedPosition;
    private DynamicShareDialog.Builder feedDialog;
    /**
     * Set by setMode; a value of 1 makes the image viewer open only while this fragment is
     * resumed.
     */
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_iu_user_info_dynamic;
    }

    /**
     * Stores the type under "fragment_type". getIntentData reads it back and falls back to -1 when
     * the key is absent.
     */
    public static IuUserInfoDynamicFragment newInstance(int fragmentType) {
        Bundle args = new Bundle();
        args.putInt("fragment_type", fragmentType);
        IuUserInfoDynamicFragment homekeyFragment = new IuUserInfoDynamicFragment();
        homekeyFragment.setArguments(args);
        return homekeyFragment;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        fragmentType = bundle.getInt("fragment_type", -1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LogUtils.error("--fragment--2");
        final View rootView = getViewById(R.id.rootView);
        // Tags the root view with fragmentType, which is -1 when no argument was passed.
        rootView.setTag(fragmentType);
        refreshLayout = (SmartRefreshLayout) getViewById(R.id.srl_dynic);
        recyclerView = (RecyclerView) getViewById(R.id.rv_dynamic);
        refreshLayout.setRefreshFooter(new DefaultFooter(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        // The later call wins, so pull-to-refresh stays off. Reloads come through refreshData,
        // which the event handlers call.
        refreshLayout.setEnableRefresh(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new UserDynamicAdapter(getContext());
        // An empty header keeps getHeaderLayoutCount at least 1, so an adapter position equals the
        // data index plus the header count; onError and onPause rely on this offset.
        View header = new View(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(layoutParams);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        //局部刷新
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Keeps up to 13 off-screen rows bound instead of rebinding them on every scroll back.
        recyclerView.setItemViewCacheSize(13);
        adapter.setDynamicListener(this);
        // Inflated without a parent. updateEmptyState attaches it as a header only while it has no
        // parent, and the data handlers remove it again when rows arrive.
        noDataLayout = (NoDataFragmeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_user_no_dynamic, null);
        // Runs after the adapter and noDataLayout exist, because the result handler for this
        // request uses both.
        loadUserInfo();
        // One builder is kept for the fragment's lifetime and reused for every share event on
        // eventKey40.
        feedDialog = new DynamicShareDialog.Builder(getActivity());
        imageWatcher = ImageWatcherHelper.create(getContext());
    }

    private void loadUserInfo() {
        // Throws ClassCastException unless the parent is an IuUserInfoFragment. Both values are
        // primitives copied once, so later changes in the parent are not seen here.
        userId = ((IuUserInfoFragment) getParentFragment()).userId;
        isSelf = ((IuUserInfoFragment) getParentFragment()).isSelf;
        // Created here, before any cacheKey event can arrive, so initListeners always has an
        // adapter to fill.
        jurisdictionAdapter = new UserJurisdictionAdapter(getContext());
        mViewModel.loadUserDynamics(userId, page);
    }

    private View getNoDataFooter() {
        // Inflates a fresh footer on each call. The root's parent only supplies layout params,
        // because attachToRoot is false.
        return LayoutInflater.from(getContext()).inflate(R.layout.footer_no_data, (ViewGroup) getRootView().getParent(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the image viewer back into state 3 when the fragment returns; the close and reset
        // events apply the same reset.
        if (imageWatcher != null) {
            imageWatcher.currentState = 3;
            imageWatcher.refreshState();
        }
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        EventBus.getInstance().with(EventKeys.imageWatcherCloseKey, Boolean.class).observe(this, flag -> {
            if (imageWatcher != null) {
                imageWatcher.currentState = 3;
                imageWatcher.refreshState();
            }
        });
        // When mode is 1, the viewer opens only if the fragment is resumed and uiKey200 is posted.
        // In any other mode, uiKey201 is posted and the viewer opens regardless.
        EventBus.getInstance().with(com.ixsatra.mt.user.utils.EventKeys.imageWatchEvent, ImageWatchInfo.class).observe(this, info -> {
            if (mode == 1) {
                EventBus.getInstance().post(EventKeys.uiKey200, Boolean.TRUE);
                if (isResumed()) {
                    imageWatcher.show(1, info.getClickedView(), info.getImageGroup(), info.getUrlList(), info.getPosition());
                }
            } else {
                EventBus.getInstance().post(EventKeys.uiKey201, Boolean.TRUE);
                imageWatcher.show(1, info.getClickedView(), info.getImageGroup(), info.getUrlList(), info.getPosition());
            }
        });
        EventBus.getInstance().with(EventKeys.imageWatcherResetKey, Boolean.class).observe(this, flag -> {
            if (imageWatcher != null) {
                imageWatcher.currentState = 3;
                imageWatcher.refreshState();
            }
        });
        EventBus.getInstance().with(com.ixsatra.mt.user.utils.EventKeys.eventKey40, Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long id) {
                handleFeedEvent(id);
            }

            public void handleFeedEvent(Long id) {
                // Rebinds the reused builder to the view model, the "feed" type and the event's id
                // before each showing.
                feedDialog.setViewModel(mViewModel, "feed", id);
                // The first event builds and shows the dialog through the builder; later events
                // reshow the dialog it already holds.
                if (feedDialog.getDialog() == null)
                    feedDialog.show();
                else
                    feedDialog.getDialog().show();
            }
        });

        EventBus.getInstance().with(SquareViewModel.cacheKey, IuUserInfoRespData.class).observe(this, new Observer<IuUserInfoRespData>() {
            @Override
            public void onChanged(IuUserInfoRespData iuUserInfoRespData) {
                handleUserInfo(iuUserInfoRespData);
            }

            public void handleUserInfo(IuUserInfoRespData iuUserInfo) {
                // A null payload is ignored, so user keeps its previous value and the popup rows
                // stay unchanged.
                if (iuUserInfo != null) {
                    LogUtils.error("dyFg", "dyfg----" + iuUserInfo.toString());
                    IuUserInfoDynamicFragment.this.user = iuUserInfo.getUser();
                    // Rebuilds the popup rows from the new user so labels such as follow and block
                    // match the latest state.
                    initListeners();
                }
            }
        });

        EventBus.getInstance().with(((SquareViewModel) mViewModel).likeKey, IuDynamicRespData.class).observe(this, new Observer<IuDynamicRespData>() {
            @Override
            public void onChanged(IuDynamicRespData iuDynamicRespData) {
                handleDynamic(iuDynamicRespData);
            }

            // Handles the result of loadUserDynamics. The branch taken depends on the block state,
            // the list size, page and isRefresh.
            public void handleDynamic(IuDynamicRespData dynamicRespData) {
                if (dynamicRespData != null && dynamicRespData.getList() != null) {
                    // A user with is_black 1 gets no rows. On a refresh the list is cleared and
                    // load-more stopped, and updateEmptyState(true) shows the blocked text.
                    if (user != null && user.getIs_black() == 1) {
                        if (isRefresh) {
                            adapter.setNewInstance(null);
                            //禁用加载更多
                            refreshLayout.setNoMoreData(true);
                        }
                        updateEmptyState(true);
                        return;
                    }
                    final List<DynamicEntity> dynamicList = dynamicRespData.getList();
                    // Example: an empty list for page 1 shows the empty hint. An empty list after
                    // onLoadMore has moved page to 3 keeps the rows, adds the no-data footer and
                    // stops further loads.
                    if (dynamicList.size() == 0) {
                        if (page == 1) {//空页面
                            updateEmptyState(false);
                            refreshLayout.finishRefresh();
                        } else {
                            // The footer is added only when rows already exist, so there is
                            // something to mark as ended.
                            if (adapter.getData().size() > 0) {
                                adapter.removeHeaderView(noDataLayout);
                                adapter.addFooterView(getNoDataFooter());
                            }
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // Rows arrived, so any empty-state header left from an earlier load is
                        // removed first.
                        adapter.removeHeaderView(noDataLayout);
                        List<DynamicEntity> data = adapter.getData();
                        if (isRefresh) {
                            // Clears the current list before swapping in the new page.
                            // setNoMoreData(false) then re-enables loading after an earlier end of
                            // list.
                            data.clear();
                            adapter.setNewInstance(dynamicList);
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            adapter.addData(dynamicList);
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    // A null response or null list counts as an error: the error variant of the
                    // empty state is shown, and on a refresh the old rows are dropped.
                    if (isRefresh) {
                        adapter.setNewInstance(null);
                        refreshLayout.setNoMoreData(true);
                    }
                    updateEmptyState(true);
                }
            }
        });
        EventBus.getInstance().with(IM_FOLLOW_PERSON_DYNA, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                handleFollowEvent(s);
            }

            public void handleFollowEvent(String event) {
                // Any value other than null or "-1" marks the user followed in the profile and in
                // every row they authored, then posts uiKey19 and uiKey20 with TRUE.
                if (event != null && !"-1".equals(event)) {
                    user.setIs_follow(1);
                    for (DynamicEntity entity : adapter.getData()) {
                        if (entity.getInfo().getUid() == userId) {
                            entity.setIs_follow(1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    EventBus.getInstance().post(EventKeys.uiKey19, Boolean.TRUE);
                    EventBus.getInstance().post(EventKeys.uiKey20, Boolean.TRUE);
                }
            }
        });

        EventBus.getInstance().with(((SquareViewModel) mViewModel).messageKey, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String follow) {
                handleFollowResult(follow);
            }

            public void handleFollowResult(String follow) {
                if (follow != null) {
                    // "1" means a follow succeeded; any other non-null value is handled as an
                    // unfollow and sets the state to 0.
                    boolean isFollowed = "1".equals(follow);
                    int followState = 1;
                    if (isFollowed) {
                        // This fragment also observes IM_FOLLOW_PERSON_DYNA, so a follow passes
                        // through the handler above as well.
                        EventBus.getInstance().post(IM_FOLLOW_PERSON_DYNA, follow);
                        ToastUtils.showShort("关注成功");
                    } else {
                        followState = 0;
                        ToastUtils.showShort("取消关注成功");
                        // Posts on the key with userId appended, not on the plain
                        // IM_CANCEL_FOLLOW_PERSON key this fragment listens to.
                        EventBus.getInstance().post(IM_CANCEL_FOLLOW_PERSON + userId, Boolean.TRUE);
                    }
                    List<DynamicEntity> data = adapter.getData();
                    for (DynamicEntity entity : data) {
                        if (entity.getInfo().getUid() == userId) {
                            entity.setIs_follow(followState);
                        }
                    }
                    user.setIs_follow(followState);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        EventBus.getInstance().with(((SquareViewModel) mViewModel).removeKey, BaseResponse.class).observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse unfollowResult) {
                handleUnfollowResponse(unfollowResult);
            }

            public void handleUnfollowResponse(BaseResponse unfollowResult) {
                // Any non-null response marks the user unfollowed. Posting uiKey18 FALSE reaches
                // this fragment's uiKey18 observer too, which answers by posting
                // IM_CANCEL_FOLLOW_PERSON TRUE.
                if (unfollowResult != null) {
                    user.setIs_follow(0);
                    List<DynamicEntity> data = adapter.getData();
                    for (DynamicEntity entity : data) {
                        if (entity.getInfo().getUid() == userId) {
                            entity.setIs_follow(0);
                        }
                    }
                    EventBus.getInstance().post(IM_CANCEL_FOLLOW_PERSON, Boolean.TRUE);
                    adapter.notifyDataSetChanged();
                    EventBus.getInstance().post(EventKeys.uiKey19, Boolean.FALSE);
                    EventBus.getInstance().post(EventKeys.uiKey20, Boolean.FALSE);
                    EventBus.getInstance().post(EventKeys.uiKey18, Boolean.FALSE);
                }
            }
        });
        EventBus.getInstance().with(IM_CANCEL_FOLLOW_PERSON, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean s) {
                handleCancelFollow(s);
            }

            public void handleCancelFollow(Boolean event) {
                // TRUE clears follow state in the profile and in this user's rows, then posts
                // uiKey19 and uiKey20 with FALSE.
                if (event) {
                    user.setIs_follow(0);
                    List<DynamicEntity> data = adapter.getData();
                    for (DynamicEntity entity : data) {
                        if (entity.getInfo().getUid() == userId) {
                            entity.setIs_follow(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    EventBus.getInstance().post(EventKeys.uiKey19, Boolean.FALSE);
                    EventBus.getInstance().post(EventKeys.uiKey20, Boolean.FALSE);
                }
            }
        });
        EventBus.getInstance().with(EventKeys.uiKey18, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean s) {
                handleFollowState(s);
            }

            public void handleFollowState(Boolean event) {
                // Each branch mirrors the state into the profile and rows and rebroadcasts it:
                // TRUE posts IM_FOLLOW_PERSON_DYNA "1" and FALSE posts IM_CANCEL_FOLLOW_PERSON
                // TRUE, and both keys are observed above.
                if (event) {
                    user.setIs_follow(1);
                    List<DynamicEntity> data = adapter.getData();
                    for (DynamicEntity entity : data) {
                        if (entity.getInfo().getUid() == userId) {
                            entity.setIs_follow(1);
                        }
                    }
                    EventBus.getInstance().post(IM_FOLLOW_PERSON_DYNA, "1");
                    adapter.notifyDataSetChanged();
                } else {
                    user.setIs_follow(0);
                    EventBus.getInstance().post(IM_CANCEL_FOLLOW_PERSON, Boolean.TRUE);
                    List<DynamicEntity> data = adapter.getData();
                    for (DynamicEntity entity : data) {
                        if (entity.getInfo().getUid() == userId) {
                            entity.setIs_follow(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        EventBus.getInstance().with(((SquareViewModel) mViewModel).blackKey, BaseResponse.class).observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse blackResult) {
                handleDeleted(blackResult);
            }

            public void handleDeleted(BaseResponse blackResult) {
                ToastUtils.showShort("删除成功");
                // Removes the row at selectedPosition, the data index onPause records before
                // calling deleteDynamic, then posts eventKey16.
                adapter.getData().remove(selectedPosition);
                // When the last row is gone, the empty hint replaces the list and the end-of-list
                // footer is dropped.
                if (adapter.getData().size() == 0) {
                    updateEmptyState(false);
                    adapter.removeAllFooterView();
                }
                adapter.notifyDataSetChanged();
                EventBus.getInstance().post(com.ixsatra.mt.user.utils.EventKeys.eventKey16, Boolean.TRUE);
            }
        });

        EventBus.getInstance().with(((SquareViewModel) mViewModel).followKey, BaseResponse.class).observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse followResult) {
                handleRefresh(followResult);
            }

            public void handleRefresh(BaseResponse followResult) {
                // Responses on followKey and fansKey both just reload page 1.
                refreshData();
            }
        });

        EventBus.getInstance().with(((SquareViewModel) mViewModel).fansKey, BaseResponse.class).observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse unfollowResult) {
                handleRefresh(unfollowResult);
            }

            public void handleRefresh(BaseResponse unfollowResult) {
                refreshData();
            }
        });
        EventBus.getInstance().with(com.ixsatra.mt.user.utils.EventKeys.eventKey15, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                handleRefresh(flag);
            }

            public void handleRefresh(Boolean flag) {
                // Only TRUE triggers a reload; FALSE is ignored.
                if (flag) refreshData();
            }
        });
        EventBus.getInstance().with(com.ixsatra.mt.user.utils.EventKeys.eventKey18, InformUpdateDataEntity.class).observe(this, new Observer<InformUpdateDataEntity>() {
            @Override
            public void onChanged(InformUpdateDataEntity data) {
                handlePraise(data);
            }

            public void handlePraise(InformUpdateDataEntity data) {
                // Matches rows by dynamic id string. getIsFollow carries the new praise state.
                // Example: upnum 5 with isFollow 0 becomes 4 with is_praise 0, and any other value
                // adds one instead.
                if (data == null) return;
                List<DynamicEntity> dynamicList = adapter.getData();
                for (DynamicEntity entity : dynamicList) {
                    if (TextUtils.equals(entity.getDynamicid(), data.getDynamicId())) {
                        entity.setIs_praise(data.getIsFollow());
                        if (data.getIsFollow() == 0) {
                            entity.setUpnum(entity.getUpnum() - 1);
                        } else {
                            entity.setUpnum(entity.getUpnum() + 1);
                        }
                        // Only the first matching row changes. The notified position is
                        // selectedPosition, which the row callback that started the praise set.
                        adapter.notifyItemChanged(selectedPosition);
                        break;
                    }
                }
            }
        });
        EventBus.getInstance().with(com.ixsatra.mt.user.utils.EventKeys.eventKey19, InformUpdateDataEntity.class).observe(this, new Observer<InformUpdateDataEntity>() {
            @Override
            public void onChanged(InformUpdateDataEntity data) {
                handleReply(data);
            }

            public void handleReply(InformUpdateDataEntity data) {
                if (data == null) return;
                List<DynamicEntity> dynamicList = adapter.getData();
                for (DynamicEntity entity : dynamicList) {
                    if (TextUtils.equals(entity.getDynamicid(), data.getDynamicId())) {
                        // Copies the reply count from the event into the first row with the same
                        // dynamic id.
                        entity.setReplynum(data.getReplynum());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        EventBus.getInstance().with(USER_INFO_PLAY_EVENT, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                handlePlayEvent(flag);
            }

            public void handlePlayEvent(Boolean flag) {
                // Acts only when the flag and both AppGlobals flags are true. Clearing flagB keeps
                // later events from enabling audio again until flagB is true once more.
                if (flag && AppGlobals.flagU && AppGlobals.flagB) {
                    CcRouter.enableAudio();
                    AppGlobals.setFlagB(false);
                }
            }
        });
        EventBus.getInstance().with(EventKeys.uiKey37, BlackStatusEntity.class).observe(this, new Observer<BlackStatusEntity>() {
            @Override
            public void onChanged(BlackStatusEntity blackStatusEntity) {
                handleBlackStatus(blackStatusEntity);
            }

            public void handleBlackStatus(BlackStatusEntity blackStatusEntity) {
                // uiKey37 is the key this file passes to setBlack. A BlackStatusEntity on it
                // stores the new type, reloads the list and rebroadcasts the type on two keys.
                user.setIs_black(blackStatusEntity.getType());
                refreshData();
                EventBus.getInstance().post(EventKeys.blackTypeChangedKey, blackStatusEntity.getType());
                EventBus.getInstance().post(EventKeys.uiKey39, blackStatusEntity.getType());
                // For types where UiUtils.isOneOrThree holds, a followed user is unfollowed
                // locally and the unfollow row is dropped from the popup.
                if (UiUtils.isOneOrThree(blackStatusEntity.getType())) {
                    if (user.getIs_follow() == 1) {
                        removeCancelFollowRow();
                        user.setIs_follow(0);
                    }
                }
            }
        });
        EventBus.getInstance().with(EventKeys.uiKey40, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer blackStatusEntity) {
                handleBlackStatusInt(blackStatusEntity);
            }

            public void handleBlackStatusInt(Integer blackStatusEntity) {
                // Works like the uiKey37 handler but carries the raw type. It reloads before
                // storing the type and does not rebroadcast.
                refreshData();
                user.setIs_black(blackStatusEntity);
                if (UiUtils.isOneOrThree(blackStatusEntity)) {
                    if (user.getIs_follow() == 1) {
                        removeCancelFollowRow();
                        user.setIs_follow(0);
                    }
                }
            }
        });
        EventBus.getInstance().with(EventKeys.uiKey21, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                handleReload(aBoolean);
            }

            public void handleReload(Boolean aBoolean) {
                if (aBoolean) {
                    // Reloads with the current page and isRefresh unchanged, so after onLoadMore
                    // it refetches the current page rather than page 1.
                    mViewModel.loadUserDynamics(userId, page);
                }
            }
        });

        // A second subscription to the reset key; it only calls refreshState and leaves
        // currentState as it is.
        EventBus.getInstance().with(EventKeys.imageWatcherResetKey, Boolean.class).observe(this, flag -> {
            if (imageWatcher != null) {
                imageWatcher.refreshState();
            }
        });
    }

    private ImageWatcherController imageWatcher;
    /**
     * Example: one row gives a 62dp-high popup, two rows 123dp, and any other count 175dp. Lists
     * built by initListeners have three or four rows, so they take the last branch.
     */
    private void showJurisdictionPopup() {
        if (jurisdictionList.size() == 1) {
            popupHeight = 62;
            popupOffset = 100;
        } else if (jurisdictionList.size() == 2) {
            popupHeight = 123;
            popupOffset = 155;
        } else {
            popupHeight = 175;
            popupOffset = 210;
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_user_jurisdiction, null);
        setupJurisdictionList(inflate);
        // The width is fixed at 108dp. The popup is focusable, closes on outside touch, and opens
        // below anchorView shifted 72dp left and 5dp up.
        jurisdictionPopup = new com.example.zhouwei.library.CustomPopWindow.PopupWindowBuilder(getContext()).setView(inflate).size(SizeUtils.dp2px(108.0F), SizeUtils.dp2px((float) popupHeight)).setFocusable(true).setOutsideTouchable(true).setOnDissmissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        }).create().showAsDropDown(anchorView, -SizeUtils.dp2px(72.0F), -SizeUtils.dp2px(5.0F));
    }

    private void setupJurisdictionList(View inflate) {
        // Binds the popup's list to the shared jurisdictionAdapter, which initListeners already
        // filled with the current rows.
        jurisdictionRecycler = inflate.findViewById(R.id.rv_mic_list);
        jurisdictionRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        jurisdictionRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.room_color_F8F8F8)).build());
        jurisdictionRecycler.setAdapter(jurisdictionAdapter);
    }

    private void openDeployActivity() {
        Intent intent = new Intent(getContext(), DeployActivity.class);
        startActivity(intent);
    }

    /**
     * Confirming routes to the bind-phone screen; cancelling dismisses the dialog.
     */
    private void showBindPhoneDialog() {
        new MessageDialog.MessageDialogBuilder(getActivity()).setTitle((CharSequence) null).setMessage(getString(R.string.bind_phone_msg)).setCancelText("取消").setDismissOnClick(true).setConfirmText("去验证").setListener(new MessageDialog.MessageListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                CcRouter.startBindPhone();

            }

            @Override
            public void onCancel(BaseDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Type 1 asks to block, and confirming calls setBlack with action 1 for userId. Any other type
     * shows the already-blocked text, and its confirm button sends nothing.
     */
    private void showBlackDialog(int type) {
        String content = "";
        if (type == 1) {
            content = "拉黑后将不会收到对方发来的消息，可在”设置->黑名单”中解除，是否拉黑?";
        } else {
            content = "您已拉黑该用户，不可发送，是否取消拉黑";
        }
        new MessageDialog.MessageDialogBuilder(getActivity()).setTitle((CharSequence) null).setMessage(content).setCancelText(type == 1 ? "取消" : "保持拉黑").setDismissOnClick(true).setConfirmText(type == 1 ? "拉黑" : "取消拉黑").setListener(new MessageDialog.MessageListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                if (type == 1) {
                    blackAction = 1;
                    CcRouter.setBlack(userId, 1, EventKeys.uiKey37);
                }
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Rebuilds the popup from the current user. The reminder, report and block rows are always
     * added; the unfollow row is added only when following and is_black is not 1. The block row's
     * label and flag follow UiUtils.isOneOrThree on is_black.
     */
    private void initListeners() {
        if (user == null) return;
        jurisdictionList.clear();
        jurisdictionList.add(new UserJurisdictionEntity("上线提醒", 0, false, false, user.isIs_open() == 1));
        if (user.getIs_follow() == 1 && user.getIs_black() != 1) {
            jurisdictionList.add(new UserJurisdictionEntity("取消关注", R.mipmap.icon_user_add_follow, false, true, user.isIs_open() == 1));
        }
        jurisdictionList.add(new UserJurisdictionEntity("举报", R.mipmap.dialog_icon_user_report, false, false, user.isIs_open() == 1));
        jurisdictionList.add(new UserJurisdictionEntity(UiUtils.isOneOrThree(user.getIs_black()) ? "取消拉黑" : "拉黑", R.mipmap.dialog_icon_user_report, UiUtils.isOneOrThree(user.getIs_black()), false, user.isIs_open() == 1));
        jurisdictionAdapter.setNewInstance(jurisdictionList);
        jurisdictionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps and closes the popup before acting.
                if (ClickUtils.isFastClick(view)) return;
                if (jurisdictionPopup != null) jurisdictionPopup.dissmiss();
                clickedPosition = position;
                UserJurisdictionEntity bean = (UserJurisdictionEntity) adapter.getData().get(position);
                // Clicks are dispatched by label, so each label compared here must match a string
                // added above; the reminder row has no branch.
                if (bean.getName().equals("举报")) {
                    CcRouter.reportUser(user.getUid());
                } else if (bean.getName().equals("拉黑")) {
                    blackAction = 1;
                    showBlackDialog(blackAction);
                } else if (bean.getName().equals("取消拉黑")) {
                    // Unblocking calls setBlack with action 2 directly, without a confirmation
                    // dialog, and passes user.getUid() rather than userId.
                    CcRouter.setBlack(user.getUid(), 2, EventKeys.uiKey37);
                    blackAction = 2;
                } else if (bean.getName().equals("取消关注")) {
                    showCancelFollowDialog();
                }
            }
        });
    }

    /**
     * true selects the error or blocked hint and false the empty-list hint. Either way
     * noDataLayout is first attached as a header if it is not attached already.
     */
    public void updateEmptyState(boolean flag) {
        if (noDataLayout.getParent() == null) adapter.addHeaderView(noDataLayout);
        if (flag) {//error
            // Only the is_black 0 case sets a background and a retry click that reloads page 1;
            // the blocked cases change only the text.
            if (user.getIs_black() == 0) {//正常
                noDataLayout.setHihtText("网络不太顺畅，请点击重试~");
                noDataLayout.setHihtBg(R.mipmap.ic_status_no_net);
                noDataLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        isRefresh = true;
                        mViewModel.loadUserDynamics(userId, page);
                    }
                });
            } else if (user.getIs_black() == 1) {//我拉黑TA
                noDataLayout.setHihtText("您已经拉黑对方，看不见对方动态~");
            } else if (user.getIs_black() == 2) {//TA拉黑我
                noDataLayout.setHihtText("对方已经拉黑你了哦~");

            } else if (user.getIs_black() == 3) {
                noDataLayout.setHihtText("已进互相拉黑了哦~~");
            }
        } else {//空
            noDataLayout.setHihtBg(R.mipmap.ic_status_no_data);
            // The empty hint text differs for the viewer's own profile and for another user.
            noDataLayout.setHihtText(isSelf ? "还没有发动态呢，赶快行动起来~" : "他太懒了，一条动态都没有呢~");
        }
    }

    /**
     * Removes the first row labelled "取消关注" and refreshes the popup; if no such row exists,
     * nothing changes.
     */
    private void removeCancelFollowRow() {
        List<UserJurisdictionEntity> rows = jurisdictionAdapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if ("取消关注".equals(rows.get(i).getName())) {
                rows.remove(i);
                jurisdictionAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void showCancelFollowDialog() {
        new MessageDialog.MessageDialogBuilder(getActivity()).setMessage("确认不在关注@" + user.getNickname() + "了吗？").setListener(new MessageDialog.MessageListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                // Passes a literal equal to IM_CANCEL_FOLLOW_PERSON's value, then closes the
                // dialog.
                mViewModel.cancelFollow(userId, "im_cancle_follow_preson");
                dialog.dismiss();
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                dialog.dismiss();
            }
        }).show();

    }


    /**
     * Formats each entry's curtime into datetime and flags which entries show a time. A single
     * entry always shows it; an empty list is left untouched.
     */
    public void computeShowTime(List<DynamicEntity> dynamicList) {

        if (dynamicList.size() == 1) {
            dynamicList.get(0).setDatetime(TimeUtil.INSTANCE.getDate(dynamicList.get(0).getCurtime()));
            dynamicList.get(0).setShowTime(true);
            return;
        }
        for (DynamicEntity entity : dynamicList) {
            entity.setDatetime(TimeUtil.INSTANCE.getDate(entity.getCurtime()));
        }
        // The first entry always shows its time, and each later entry shows it only when its
        // datetime differs from the previous one. Example: dates A, A, B flag indexes 0 and 2, and
        // index 1 keeps whatever flag it already had.
        for (int i = 1; i < dynamicList.size(); i++) {
            dynamicList.get(0).setShowTime(true);
            if (!TextUtils.equals(dynamicList.get(i).getDatetime(), dynamicList.get(i - 1).getDatetime())) {
                dynamicList.get(i).setShowTime(true);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page and switches to append mode before the request, so the result handler
        // adds rows instead of replacing them.
        page++;
        isRefresh = false;
        mViewModel.loadUserDynamics(userId, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Footers such as the end-of-list footer are dropped so a fresh list starts without them.
        // The null checks let event handlers call this before the adapter or view model exists.
        page = 1;
        isRefresh = true;
        if (adapter != null) {
            adapter.removeAllFooterView();
        }
        if (mViewModel != null)
            mViewModel.loadUserDynamics(userId, page);
    }

    /**
     * Data index of the row marked as playing, or -1 when none has been marked yet.
     */
    private int playingPosition = -1;

    @Override
    public void onSegment(int duration, long dynamicId, int position) {
        // duration 0 sends a praise with SquareViewModel's nameKey; any other value cancels the
        // praise.
        selectedPosition = position;
        if (duration == 0) {
            mViewModel.praiseDynamic(dynamicId, ((SquareViewModel) mViewModel).nameKey);
        } else {
            mViewModel.cancelPraise(dynamicId);
        }
    }

    @Override
    public void onWaveform(int duration, long dynamicId, int refreshDuration, int[] waveform, int voiceLevel, int position) {
        // Here selectedPosition comes from the refreshDuration argument. As in onSegment, duration
        // 0 praises and any other value cancels.
        selectedPosition = refreshDuration;
        if (duration == 0) {
            mViewModel.praiseDynamic(dynamicId, ((SquareViewModel) mViewModel).nameKey);
        } else {
            mViewModel.cancelPraise(dynamicId);
        }
    }

    @Override
    public void onFinish(int duration, long dynamicId, int position, String nineImageUrl) {
        selectedPosition = position;
        // duration 0 and 1 both call handleDynamicAction with the image url; other values do
        // nothing.
        if (duration == 0) {
            mViewModel.handleDynamicAction(dynamicId, nineImageUrl);
        } else if (duration == 1) {
            mViewModel.handleDynamicAction(dynamicId, nineImageUrl);
        }
    }

    @Override
    public void onTick(int duration, long dynamicId) {
        // Forwards the reported duration as a long for the given dynamic id.
        mViewModel.reportVoiceDuration(dynamicId, (long) duration);

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        List<DynamicEntity> dynamic = adapter.getData();
        // errorCode is used as the data index of the row to mark as playing; the header count
        // turns it into the adapter position. Only one row is marked at a time: the previous row
        // is unmarked before the new one is set. Payloads 1 and 2 let the adapter rebind only part
        // of a row.
        if (playingPosition == -1) {
            //第一次点击
            dynamic.get(errorCode).setVoicePlaying(true);
            adapter.notifyItemChanged(errorCode + adapter.getHeaderLayoutCount(), 1);
            // Example with one header: marking row 2 and then row 5 notifies adapter positions 3
            // and then 6, and also position 3 again to unmark it.
            playingPosition = errorCode;
        } else {
            dynamic.get(playingPosition).setVoicePlaying(false);
            adapter.notifyItemChanged(playingPosition + adapter.getHeaderLayoutCount(), 1);
            dynamic.get(errorCode).setVoicePlaying(true);
            adapter.notifyItemChanged(errorCode + adapter.getHeaderLayoutCount(), 2);
            playingPosition = errorCode;
        }

    }

    @Override
    public void onPause(int duration, long dynamicId) {
        int headerLayoutCount = adapter.getHeaderLayoutCount();
        // The first argument is treated as an adapter position. Example: 3 with one header gives
        // data index 2, which handleDeleted later removes.
        selectedPosition = duration - headerLayoutCount;
        mViewModel.deleteDynamic(dynamicId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops router-driven playback and releases the shared AudioPlayer2 instance when the
        // fragment is destroyed.
        CcRouter.closePlayAudio();
        AudioPlayer2.getInstance().release();
    }
}
