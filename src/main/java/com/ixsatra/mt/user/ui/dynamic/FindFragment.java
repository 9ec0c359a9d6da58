/*
 * Shows a paged, pull-to-refresh feed of posts topped by a horizontal topic strip; the feed type
 * comes from the fragment arguments and is handed to the view model and the adapter. Adapter
 * callbacks forward user actions to SquareViewModel, and every result comes back through EventBus
 * keys observed in addObserver, which update adapter data and end the refresh or load-more
 * gesture. pageIndex and refreshing are shared state: refresh, pageReload and the eventKey16
 * observer reset them to page 1, onLoadMore advances them, and the list observer reads them to
 * choose between replacing and appending rows.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AbstractCommonStateFragment;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.SynchronizationFollowAndCancelEntity;
import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.UiKey;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.source.EnterSource;
import com.ixsatra.mt.common.widget.DefaultFooter;
import com.ixsatra.mt.common.widget.DefaultHeader;
import com.ixsatra.mt.common.widget.imagewatcher.ImageWatchInfo;
import com.ixsatra.mt.common.widget.imagewatcher.ImageWatcherHelper;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.DynamicEntity;
import com.ixsatra.mt.user.model.entity.DynamicPraiseEntity;
import com.ixsatra.mt.user.model.entity.InformUpdateDataEntity;
import com.ixsatra.mt.user.model.entity.RoomInfo;
import com.ixsatra.mt.user.model.entity.TopicEntity;
import com.ixsatra.mt.user.model.entity.response.IuDynamicRespData;
import com.ixsatra.mt.user.ui.dynamic.adapter.DynamicAdapter;
import com.ixsatra.mt.user.ui.dynamic.adapter.DynamicTopTopicRVAdapter;
import com.ixsatra.mt.user.utils.EventKeys;

import java.util.List;

public class FindFragment extends AbstractCommonStateFragment<SquareViewModel> implements
        OnRefreshLoadMoreListener,
        DynamicAdapter.OnRoomClickListener,
        RecordEventListener {
    /**
     * Argument key that newInstance writes the position under and getIntentData reads back as the
     * feed type.
     */
    public static final String DYNAMIC_TYPE_FIND_KEY = "dynamic_type_find";
    /**
     * The type of the followed users' posts (关注, user:key_to_dynamic_follow).
     */
    public static final int TYPE_FOLLOW = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private DynamicAdapter adapter;
    /**
     * 1-based page to request next; load-more bumps it before the request and a failed load-more
     * steps it back, so a failed page 3 leaves 2 and the next pull asks for 3 again.
     */
    private int pageIndex = 1;
    /**
     * True while the pending request is a page-1 reload, so results replace the list and end the
     * refresh header; false during load-more, so results are appended and the footer is ended.
     */
    private boolean refreshing = true;
    /**
     * Data index, without header offset, of the row the last praise, voice or delete action came
     * from; only the delete observer reads it.
     */
    private int selectedPosition;
    private int dynamicType;
    private ViewGroup rootView;

    private RecyclerView topTopicRecyclerView;
    private DynamicTopTopicRVAdapter topTopicAdapter;
    private TextView topicTitleView;
    private ImageView topicIconView;
    private View headerLineView;
    /**
     * Header inflation waits for the first list response and this flag makes sure it is added
     * once.
     */
    private boolean firstLoad = true;
    private static final String TOPIC_ID_KEY = "topicId";
    /**
     * One bundle reused for every topic click; each click overwrites its single topicId entry.
     */
    private final Bundle topicArgs = new Bundle();
    private ImageView loadingIconView;
    private Animation loadingAnimation;

    /**
     * position becomes the feed type, so passing TYPE_FOLLOW yields the followed feed.
     */
    public static FindFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(DYNAMIC_TYPE_FIND_KEY, position);
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.my_dynamic_fragment;
    }

    @Override
    protected void getIntentData(@Nullable Bundle bundle) {
        super.getIntentData(bundle);
        // Falls back to -1 when the key is absent, which does not equal TYPE_FOLLOW, so followed
        // stays false.
        dynamicType = bundle.getInt(DYNAMIC_TYPE_FIND_KEY, -1);
        LogUtils.error("dynamic_type_find", dynamicType + "dynamic_type");

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Set before the loadDynamicList call at the end of this method so the first request
        // already carries the feed choice.
        mViewModel.followed = dynamicType == TYPE_FOLLOW;
        //初始化及设置刷新头和刷新尾
        smartRefreshLayout = getViewById(R.id.srl_dynamic);
        recyclerView = getViewById(R.id.rv_dynamic);
        loadingIconView = getViewById(R.id.iv_loads);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new DefaultHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new DefaultFooter(getActivity()));
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        recyclerView.setHasFixedSize(true);
        // Data rows sit after the header added later by addTopicHeader, so an adapter position is
        // data index plus getHeaderLayoutCount.
        adapter = new DynamicAdapter(getContext(), dynamicType);

        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setRoomClickListener(this);
        //设置动态点击
        adapter.setActionListener(this);
        recyclerView.setItemViewCacheSize(13);
        rootView = getViewById(R.id.root);
        rootView.setTag(dynamicType);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Posts false on eventKey20 when item 0 is fully visible and true when item 1 is;
                // any other first position posts nothing, so the last value stands until the list
                // is back near the top.
                int itemPosition = manager.findFirstCompletelyVisibleItemPosition();
                if (itemPosition == 0) {
                    EventBus.get().post(EventKeys.eventKey20, false);
                } else if (itemPosition == 1) {
                    EventBus.get().post(EventKeys.eventKey20, true);
                }
            }
        });
        // Built once here and started by showLoading; the linear interpolator keeps the animation
        // at a steady rate.
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), com.ixsatra.mt.common.R.anim.anim_loading);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        // Requests page 1 at once; lazyLoad sends the same request again with the spinner shown.
        mViewModel.loadDynamicList(pageIndex);
    }

    @Override
    protected void lazyLoad() {
        // Online, this starts the spinner; offline, it shows the no-network view instead, while
        // the request below is still sent.
        showLoading(loadingAnimation);
        mViewModel.loadDynamicList(pageIndex);
    }

    private void addTopicHeader() {
        // Inflated against the root's parent without attaching, so layout params resolve while the
        // list adapter takes ownership of the view.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.rv_find_fragment_header_item_view, (ViewGroup) getRootView().getParent(), false);
        topTopicRecyclerView = header.findViewById(R.id.rv_dynamic_top_topic_header);
        topicTitleView = header.findViewById(R.id.tvTopicTitle);
        topicIconView = header.findViewById(R.id.ivTopicIcon);
        headerLineView = header.findViewById(R.id.viewHeaderLine);
        topicTitleView.setText("精选话题");
        LinearLayoutManager topicHeaderLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        topTopicRecyclerView.setLayoutManager(topicHeaderLayoutManager);
        topTopicRecyclerView.setHasFixedSize(true);
        topTopicAdapter = new DynamicTopTopicRVAdapter(R.layout.dynamic_top_topic_rv_item);
        topTopicRecyclerView.setAdapter(topTopicAdapter);
        topTopicAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onTopicClick(baseQuickAdapter, view, i));
        // From here on every data index is shifted by this header in adapter positions.
        adapter.addHeaderView(header);
    }

    private void onTopicClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Repeated quick taps on the same view are dropped so only one detail page opens.
        if (ClickUtils.isFastClick(view)) return;
        // i indexes the topic adapter's own data, which has no header, so no offset is needed.
        String topId = ((TopicEntity) baseQuickAdapter.getData().get(i)).getTopic_id();
        topicArgs.putString(TOPIC_ID_KEY, topId);
        SubPageActivity.startSubPageActivity(getActivity(), TopicDetailFragment.class, topicArgs);
    }

    /**
     * Hides or shows the whole strip together, title, icon, list and divider, so no bare title
     * remains when there are no topics.
     */
    private void setTopicHeaderVisible(boolean visible) {
        topicTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        topicIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        topTopicRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        headerLineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // A true value reloads page 1 with refreshing set, so the response replaces the list;
        // false is ignored. The delete observer below posts true on this key, so a deletion ends
        // in a reload.
        EventBus.get().with(EventKeys.eventKey16, Boolean.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                boolean is_notify = (Boolean) t;
                if (is_notify) {
                    LogUtils.error("SquareFragment", "dy 收到了通知");
                    pageIndex = 1;
                    refreshing = true;
                    mViewModel.loadDynamicList(pageIndex);
                }

            }
        });
        EventBus.get().with(mViewModel.dynamicKey, IuDynamicRespData.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                IuDynamicRespData respData = (IuDynamicRespData) data;
                hideLoading();
                // Added on the first response of any kind, even a null one, so later topic updates
                // always find the header views.
                if (firstLoad) {
                    addTopicHeader();
                    firstLoad = false;
                }
                if (respData != null) {
                    List<TopicEntity> topics = respData.getTopics();
                    // Topics are applied only on a refresh; load-more responses leave the strip
                    // alone. An empty topic list hides the strip but keeps the earlier topics in
                    // its adapter.
                    if (refreshing) {
                        setTopicHeaderVisible(!CollectionUtils.isEmpty(topics));
                        if (!CollectionUtils.isEmpty(topics)) {
                            topTopicAdapter.setNewInstance(topics);
                        }
                    }
                    showDynamicList(respData.getList());
                } else {
                    if (refreshing) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        pageIndex--;
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
        // A post's photo tapped in the list opens the image viewer over the page the user sees.
        EventBus.get().with(EventKeys.SHOW_IMAGE_WATCHER, ImageWatchInfo.class).observe(this, info -> {
            // Only a resumed fragment opens the viewer, so other instances observing the same key
            // ignore the event.
            if (isResumed()) {
                ImageWatcherHelper.create(getContext()).show(1, info.getClickedView(), info.getImageGroup(), info.getUrlList(), info.getPosition());
            }
        });
        EventBus.get().with(mViewModel.nameKey, DynamicPraiseEntity.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                DynamicPraiseEntity tmp = (DynamicPraiseEntity) data;
            }
        });
        EventBus.get().with(mViewModel.coverPraiseKey, DynamicPraiseEntity.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                DynamicPraiseEntity tmp = (DynamicPraiseEntity) data;

            }
        });
        EventBus.get().with(mViewModel.followKey, String.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                String tmp = (String) data;

                // "1" is reported after following and "2" after unfollowing; any other value shows
                // no toast.
                if ("1".equals(tmp)) {
                    ToastUtils.showShort("关注成功");
                } else if ("2".equals(tmp)) {
                    ToastUtils.showShort("取消关注成功");
                }
            }
        });
        EventBus.get().with(mViewModel.removeKey, BaseResponse.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                BaseResponse tmp = (BaseResponse) data;

            }
        });
        EventBus.get().with(mViewModel.deleteKey, BaseResponse.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                BaseResponse tmp = (BaseResponse) data;
                if (tmp != null) {
                    ToastUtils.showShort("已删除");
                    // Removes the row recorded by onPause when the delete started; a data index
                    // needs no header offset here.
                    adapter.getData().remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    // Every observer of eventKey16, this fragment included, then reloads page 1
                    // from the server.
                    EventBus.get().post(EventKeys.eventKey16, true);
                }

            }
        });

        EventBus.get().with(UiKey.SYNC_FOLLOW_STATE, SynchronizationFollowAndCancelEntity.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                SynchronizationFollowAndCancelEntity es = (SynchronizationFollowAndCancelEntity) o;

                if (es != null) {
                    // There is no break, so every post by the same user gets the new follow state,
                    // since one user can appear several times in the feed.
                    for (DynamicEntity dynamicEntity : adapter.getData()) {
                        if (dynamicEntity.getInfo().getUid() == es.getUid()) {
                            dynamicEntity.setIs_follow(es.getActionType());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        EventBus.get().with(EventKeys.eventKey18, InformUpdateDataEntity.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                InformUpdateDataEntity e = (InformUpdateDataEntity) o;

                if (e == null) return;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    DynamicEntity dynamicEntity = adapter.getData().get(i);
                    if (TextUtils.equals(dynamicEntity.getDynamicid(), e.getDynamicId())) {
                        //点赞
                        dynamicEntity.setIs_praise(e.getIsFollow());
                        if (e.getIsFollow() == 0) {
                            dynamicEntity.setUpnum(dynamicEntity.getUpnum() - 1);
                        } else {
                            dynamicEntity.setUpnum(dynamicEntity.getUpnum() + 1);
                        }

                        // Header views precede data rows, so with one header, data index 3 is
                        // adapter position 4.
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                        break;

                    }
                }
            }
        });
        EventBus.get().with(EventKeys.eventKey19, InformUpdateDataEntity.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                InformUpdateDataEntity e = (InformUpdateDataEntity) o;

                if (e == null) return;
                for (DynamicEntity dynamicEntity : adapter.getData()) {
                    if (TextUtils.equals(dynamicEntity.getDynamicid(), e.getDynamicId())) {
                        // The reply count is copied as delivered, not adjusted, and then the whole
                        // list is rebound.
                        dynamicEntity.setReplynum(e.getReplynum());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        EventBus.get().with(UiKey.UI_SCROLL_CURRENT_POINT, Boolean.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {

                // Only the feed the user is looking at scrolls to top; autoRefresh leads to
                // onRefresh, which resets to page 1.
                if (userVisible) {
                    recyclerView.smoothScrollToPosition(0);
                    smartRefreshLayout.autoRefresh();
                }

            }
        });

    }

    private void showDynamicList(List list) {
        // A null list gets the no-network view, after ending whichever gesture refreshing points
        // to.
        if (list == null) {
            if (refreshing) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
            setNoNetView(adapter, recyclerView);
            return;
        }
        if (list.size() == 0) {
            // An empty first page clears old rows and shows the empty view; an empty later page
            // means the end was reached, so further loading is switched off and an end-of-list
            // footer is appended.
            if (pageIndex == 1) {
                adapter.setList(list);
                smartRefreshLayout.finishRefresh();
                //显示空布局
                setNoDataView(adapter, recyclerView);
            } else {
                smartRefreshLayout.setNoMoreData(true);
                adapter.addFooterView(createFooterView());
                smartRefreshLayout.finishLoadMore();
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (refreshing) {
                // Any playing voice is stopped before the rows it plays for are replaced.
                AudioPlayer2.getInstance().stop();
                adapter.setNewInstance(list);
                smartRefreshLayout.finishRefresh();
            } else {
                adapter.addData(list);
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    private View createFooterView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.footer_no_data, (ViewGroup) getRootView().getParent(), false);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; the list observer steps it back if the response is null.
        pageIndex++;
        refreshing = false;
        mViewModel.loadDynamicList(pageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        refreshing = true;
        // Drops the end-of-list footer that a previous load appended after running out of pages.
        adapter.removeAllFooterView();
        mViewModel.loadDynamicList(pageIndex);
    }

    @Override
    public void onSegment(int type, long dynamicId, int dynamicIndex) {
        selectedPosition = dynamicIndex;
        // Type 0 praises the post and reports under nameKey; any other type cancels the praise.
        if (type == 0) {
            mViewModel.praiseDynamic(dynamicId, mViewModel.nameKey);
        } else {
            mViewModel.cancelPraise(dynamicId);
        }

    }

    @Override
    public void onWaveform(int type, long dynamicId, int dynamicIndex, int[] waveformArray, int segmentSize, int divider) {
        selectedPosition = dynamicIndex;

        if (type == 0) {
            mViewModel.praiseDynamic(dynamicId, mViewModel.nameKey);
        } else {
            mViewModel.cancelPraise(dynamicId);
        }

    }

    @Override
    public void onFinish(int type, long dynamicId, int dynamicIndex, String voiceUrl) {
        selectedPosition = dynamicIndex;
        if (type == 0) {
            mViewModel.submitDynamicText(dynamicId, voiceUrl);
        } else {
            mViewModel.submitDynamicText(dynamicId, voiceUrl);
        }

    }

    @Override
    public void onTick(int type, long dynamicId) {
        // Type 0 follows, passing dynamicId along with the type; any other value unfollows.
        if (type == 0) {
            mViewModel.followUser(dynamicId, type);
        } else {
            mViewModel.unfollowUser(dynamicId);
        }

    }

    @Override
    public void onPause(int dynamicIndex, long dynamicId) {
        // Recorded first so the delete result removes this row.
        selectedPosition = dynamicIndex;
        mViewModel.deleteDynamic(dynamicId);
    }


    /**
     * Data index of the row this fragment last marked as playing, or -1 before the first mark;
     * kept apart from the adapter's own playing position.
     */
    private int playingPosition = -1;

    @Override
    public void onError(int dynamicIndex, String error) {
        // The first mark sets the row playing with payload 1. Later marks clear the previous row
        // and set the new one with payload 2. For example, with row 2 playing and index 5
        // arriving, row 2 is cleared, row 5 is set and playingPosition becomes 5.
        List<DynamicEntity> dynamicList = adapter.getData();

        if (playingPosition == -1) {
            dynamicList.get(dynamicIndex).setVoicePlaying(true);
            adapter.notifyItemChanged(dynamicIndex + adapter.getHeaderLayoutCount(), 1);
            playingPosition = dynamicIndex;
        } else {
            // After a refresh the list can be shorter than the old index, in which case clearing
            // is skipped.
            if (playingPosition < dynamicList.size()) {
                dynamicList.get(playingPosition).setVoicePlaying(false);
                adapter.notifyItemChanged(playingPosition + adapter.getHeaderLayoutCount(), 1);
            }

            dynamicList.get(dynamicIndex).setVoicePlaying(true);
            adapter.notifyItemChanged(dynamicIndex + adapter.getHeaderLayoutCount(), 2);
            playingPosition = dynamicIndex;
        }

    }

    /**
     * Written by setUserVisibleHint and read by the scroll-to-top observer.
     */
    private boolean userVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.error("---lazy--find", isVisibleToUser + "");
        userVisible = isVisibleToUser;
        if (!isVisibleToUser) {
            // adapter stays null until initView has run, and the hint can arrive before that.
            if (adapter == null) return;
            if (AudioPlayer2.getInstance().isPlaying()) {
                int index = adapter.getPlayingPosition();
                if (index == -1) return;
                // getPlayingPosition gives an adapter position, so the header count is subtracted
                // to reach the data index, while notifyItemChanged takes the adapter position as
                // it is.
                DynamicEntity dynamicEntity = adapter.getData().get(index - adapter.getHeaderLayoutCount());
                dynamicEntity.setVoicePlaying(false);
                adapter.notifyItemChanged(index);
                AudioPlayer2.getInstance().stop();
            }
        }
    }

    @Override
    public void pageReload() {
        // Offline, nothing happens and the current view stays as it is.
        if (NetworkUtils.isConnected()) {
            pageIndex = 1;
            refreshing = true;
            adapter.removeAllFooterView();
            mViewModel.loadDynamicList(pageIndex);
        }
    }

    @Override
    public void onRoomClick(RoomInfo roomInfo, int itemType) {
        // Type 0 opens a private chat with the room info's uid and nick name; 1 sets
        // RoomJumper.targetUid before entering with mode 1; 2 enters with mode 2 without setting
        // it; other values are ignored.
        if (itemType == 0) {
            CcRouter.startPrivateChat(roomInfo.getUid(), roomInfo.getNick_name());
        } else if (itemType == 1) {
            RoomJumper.targetUid = roomInfo.getUid();
            RoomJumper.enterRoom(getContext(), String.valueOf(roomInfo.getRid()), 1, EnterSource.FROM_DYNAMIC);
        } else if (itemType == 2) {
            RoomJumper.enterRoom(getContext(), String.valueOf(roomInfo.getRid()), 2, EnterSource.FROM_DYNAMIC);
        }
    }

    private void showLoading(Animation animation) {
        if (NetworkUtils.isConnected()) {
            loadingIconView.setVisibility(View.VISIBLE);
            loadingIconView.setAnimation(animation);
        } else {
            loadingIconView.setVisibility(View.GONE);
            setNoNetView(adapter, recyclerView);
        }
    }

    private void hideLoading() {
        // The repeat count is zeroed before cancel so a repeating animation stops, and
        // clearAnimation detaches it before the icon is hidden.
        loadingAnimation.setRepeatCount(0);
        loadingAnimation.cancel();
        loadingIconView.clearAnimation();
        loadingIconView.setVisibility(View.GONE);
    }

    // Does not call through to the superclass.
    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }
}
