/*
 * Shows one tab of the hall's room list as a two-column grid with pull-to-refresh and paging,
 * choosing the request by the integer room type from the fragment arguments. requestData asks
 * HallViewModel for a page, and results come back through the recommend event observed in
 * addObserver, which feeds showRoomList. showRoomList assigns each grid card a left or right
 * column, then schedules exposure reporting through RoomExposureTracker on a worker thread. For
 * room type 1, pause and visibility events record a timestamp, and onResume or becoming visible
 * reloads from page 1 once two minutes have passed.
 */
package com.ixsatra.mt.hall.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AbstractCommonStateFragment;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.common.model.entity.IuHallHomeRecommendRespData;
import com.ixsatra.mt.common.model.entity.IuTabEntity;
import com.ixsatra.mt.common.model.entity.SignInDataEntity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.ThreadPoolManager;
import com.ixsatra.mt.common.utils.statistics.EnterRoomSource;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.widget.DefaultFooter;
import com.ixsatra.mt.common.widget.DefaultHeader;
import com.ixsatra.mt.hall.R;
import com.ixsatra.mt.hall.model.entity.RoomExposureEntity;
import com.ixsatra.mt.hall.ui.adapter.HallFragmentMultipleItemQuickAdapter;
import com.ixsatra.mt.hall.ui.vm.HallViewModel;
import com.ixsatra.mt.hall.ui.vm.HallViewModelTypes;
import com.ixsatra.mt.hall.ui.widget.SignInDialog;
import com.ixsatra.mt.hall.util.RoomExposureTracker;
import com.ixsatra.mt.hall.util.RoomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomListSubFragment extends AbstractCommonStateFragment<HallViewModel> implements OnRefreshLoadMoreListener, View.OnClickListener {
    /**
     * Staleness threshold used by isStale: 2 × 60 × 1000 = 120000 ms.
     */
    private static final long REFRESH_INTERVAL_MS = 2L * 60L * 1000L;
    private SmartRefreshLayout srl;
    private RecyclerView rv_recommand;
    private HallFragmentMultipleItemQuickAdapter fourItemAdapter;

    private ImageView iv_loads;
    private Animation loadAnim;
    private IuTabEntity.TabsDTO tab;
    private SignInDialog.Builder sigin;
    /**
     * Stays true until the first list is shown; showRoomList reads it through shouldDelayExposure
     * and then clears it.
     */
    private boolean firstPage = true;
    /**
     * One-based page index; loadMore increments it, resetAndLoad sets it back to 1, and an empty
     * later page steps it back down.
     */
    private int pageNumber = 1;

    /**
     * 房间类型
     */
    private int roomType = 1;
    private String title;
    private int statusBarColor = 0;
    private boolean userVisible = false;
    private ConstraintLayout title_bar;
    private TextView tv_iubar_title;

    private long lastUpdateTime = 0;
    private String roomName;
    /**
     * Filled from the request id of the latest response and sent with every exposure report.
     */
    private String pageId = "";
    /**
     * Set in requestData only for some room types, so other types keep the previous value,
     * initially empty.
     */
    private String pageName = "";
    private final RoomExposureTracker exposureHelper = new RoomExposureTracker();
    /**
     * Adds nothing to message handling; it is used only to post delayed runnables, which onDestroy
     * clears.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Initial backing list handed to the adapter; replaced by the built recommend list on a type 1
     * refresh.
     */
    private List<HallHomeRoomEntity> list = new ArrayList<>();

    /**
     * Tells a response whether it answers a refresh (true) or a load-more (false); starts true so
     * the first lazy load is treated as a refresh.
     */
    private boolean isRefreshData = true;

    public IuTabEntity.TabsDTO getTab() {
        return tab;
    }

    public void setTab(IuTabEntity.TabsDTO tab) {
        this.tab = tab;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hall_fragment_home_friend_radio;
    }

    /**
     * The title is always stored empty here, so the title bar text is set only when the arguments
     * carry a title by some other route.
     */
    public static RoomListSubFragment newInstance(int type, String tag) {
        RoomListSubFragment fragment = new RoomListSubFragment();
        Bundle args = new Bundle();
        args.putInt("roomType", type);
        args.putString("title", "");
        args.putString("roomTagName", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must come before initRecyclerView, which changes the visibility of title_bar and would
        // hit a null field otherwise.
        initSubTitleBar();
        sigin = new SignInDialog.Builder(getActivity());
        rv_recommand = getViewById(R.id.rv_recommand);
        srl = getViewById(R.id.srl);
        iv_loads = getViewById(R.id.iv_loads);
        loadAnim = AnimationUtils.loadAnimation(getActivity(), com.ixsatra.mt.common.R.anim.anim_loading);
        LinearInterpolator lin = new LinearInterpolator();
        loadAnim.setInterpolator(lin);
        getViewById(R.id.rootView).setTag(roomType);
        initRecyclerView();
        // The label-room request runs 200 ms later through the handler, and only for room type 1
        // with a non-empty user label.
        handler.postDelayed(() -> requestRecommend(), 200L);
        if (1 == roomType) {
            prepareFirstLoad();
            mViewModel.requestHeaderData();
        }
    }

    private void initSubTitleBar() {
        tv_iubar_title = getViewById(R.id.tv_iubar_title);
        title_bar = getViewById(R.id.title_bar);
        title_bar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            tv_iubar_title.setText(title);
        }
        getViewById(R.id.iv_iubar_left_btn).setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    private void loadData() {
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Limits header requests to one per 5 seconds for type 1; the timestamp moves forward even
        // when the user is not logged in, so that case also waits 5 seconds.
        if (System.currentTimeMillis() - lastUpdateTime > 5000L && 1 == roomType) {
            lastUpdateTime = System.currentTimeMillis();
            if (AppGlobals.isLoggedIn()) {
                mViewModel.requestHeaderData();
            }
        }
        // Reloads from page 1 when the tab was paused for more than two minutes; only type 1 ever
        // records a pause time.
        refreshIfStale();
    }

    @Override
    protected void lazyLoad() {
        // Shows the spinner or, when offline, the no-network view; the request is sent in either
        // case.
        showLoading(loadAnim);
        loadData();
    }

    private void prepareFirstLoad() {

    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        // The arguments must contain an int under "roomType"; unboxing a missing value throws.
        roomType = (int) bundle.get("roomType");
        title = (String) bundle.get("title");
        // Optional flag; only the value 1 changes the status bar in initImmersionBar.
        if (null != bundle.get("dark_status_bar")) {
            statusBarColor = (int) bundle.get("dark_status_bar");
        }
        roomName = (String) bundle.get("roomTagName");
    }

    private void initRecyclerView() {
        srl.setOnRefreshLoadMoreListener(this);
        srl.setRefreshHeader(new DefaultHeader(getActivity()));
        srl.setRefreshFooter(new DefaultFooter(getActivity()));
        // Two columns; each item's span comes from getSpanSize, so an item_count of 2 fills a
        // whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        // Types 4 and 5 show the title bar and disable paging, type 6 shows it with paging, and
        // every other type keeps the bar hidden with paging on.
        if (4 == roomType || 5 == roomType) {
            title_bar.setVisibility(View.VISIBLE);
            srl.setEnableLoadMore(false);
        } else if (6 == roomType) {
            title_bar.setVisibility(View.VISIBLE);
            srl.setEnableLoadMore(true);
        } else {
            srl.setEnableLoadMore(true);
        }
        rv_recommand.setLayoutManager(gridLayoutManager);
        rv_recommand.setItemAnimator(null);
        rv_recommand.setHasFixedSize(true);
        fourItemAdapter = new HallFragmentMultipleItemQuickAdapter(list);
        // Every type except 1 gets a placeholder header view above the grid.
        if (1 != roomType) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.hall_fragment_follow_place_holder_header_view, (ViewGroup) getRootView().getParent(), false);
            fourItemAdapter.setHeaderView(inflate);
        }
        fourItemAdapter.setGridSpanSizeLookup((v, i1, i2) -> getSpanSize(v, i1, i2));
        rv_recommand.setAdapter(fourItemAdapter);
        fourItemAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // The tracker is bound with the room type so it can observe the grid that exposeRooms
        // later reports from.
        exposureHelper.bindRecyclerView(rv_recommand, roomType);
    }

    private int getSpanSize(GridLayoutManager layoutManager, int viewType, int position) {
        // Reads the span straight from the item at that adapter data position, so each item's
        // item_count must be 1 or 2 for the two-column grid.
        return fourItemAdapter.getData().get(position).getItem_count();
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // The only route into showRoomList, so every page of rooms is displayed from here.
        EventBus.get().with(mViewModel.recommendEventKey, IuHallHomeRecommendRespData.class).observe(this, iuHallHomeRecommendRespData -> onRecommendLoaded(iuHallHomeRecommendRespData));
        EventBus.get().with(EventKeys.HALL_SCROLL_TOP_REFRESH, Boolean.class).observe(this, b1 -> onRefreshEvent(b1));
        EventBus.get().with(mViewModel.stealthEventKey, Boolean.class).observe(this, b2 -> onStealthResult(b2));
        EventBus.get().with(HallViewModelTypes.SIGN_IN_DATA, SignInDataEntity.class).observe(this, signInDataEntity -> onSignInData(signInDataEntity));
        EventBus.get().with(EventKeys.ROOM_STATE_CHANGED, Boolean.class).observe(this, b1 -> onRoomUpdate(b1));
        EventBus.get().with(EventKeys.HALL_FIRST_VISIBLE, Boolean.class).observe(this, b1 -> onFirstVisible(b1));
        EventBus.get().with(EventKeys.HALL_VISIBILITY_CHANGED, Boolean.class).observe(this, b1 -> onVisibilityChanged(b1));
        EventBus.get().with(EventKeys.RELOAD_ROOM_LIST, Boolean.class).observe(this, b1 -> onReloadEvent(b1));
        // Lists posted under the tracker's event key are wrapped with page info and uploaded by
        // reportExposure.
        EventBus.get().with(exposureHelper.eventKey, List.class).observe(this, it -> reportExposure(it));
    }

    private void onRecommendLoaded(IuHallHomeRecommendRespData data) {
        if (data != null) {
            pageId = data.getRequest_id();
            stopLoading();
            // A type 1 refresh rebuilds the whole list with RoomUtils using the tag name and keeps
            // it in the field; other responses pass the raw list through.
            if (isRefreshData && 1 == roomType) {
                list = RoomUtils.buildRecommendList(data, roomName);
                showRoomList(list);
            } else {
                showRoomList(data.getList());
            }
        } else {
            stopLoading();
            if (isRefreshData) {
                srl.finishRefresh();
            } else {
                srl.finishLoadMore();
            }
        }
    }

    private void onRefreshEvent(Boolean b1) {
        // Acts only while the tab is the visible one, so a scroll-to-top event does not refresh
        // hidden tabs.
        if (userVisible) {
            LogUtils.error("setUserVisibleHint", "更新啦");
            rv_recommand.scrollToPosition(0);
            srl.autoRefresh();
        }
    }

    private static void onStealthResult(Boolean it) {
        if (it) {
            // On success the cached user's stealth value is set to 0; a failure only shows a
            // toast.
            AppGlobals.getUser().setStealth(0);
        } else {
            ToastUtils.showShort("设置失败,请重试");
        }
    }

    private void onSignInData(SignInDataEntity signInData) {
        // The dialog opens only when today is unsigned and the server asks for a popup; otherwise
        // other listeners are told the dialog was skipped.
        if (!signInData.isSign() && signInData.isPop()) {
            showSignInDialog(signInData.getList());
        } else {
            EventBus.get().post(EventKeys.SIGN_IN_DIALOG_SKIPPED, Boolean.valueOf(true));
        }
    }

    private void onRoomUpdate(Boolean b1) {
        if (1 == roomType) {
            mViewModel.requestHeaderData();
        }
    }

    private boolean guide = false;

    /**
     * The guide flag limits the sign-in request to once per fragment instance, even if the event
     * fires again.
     */
    private void onFirstVisible(Boolean b1) {
        if (!guide) {
            guide = true;
            if (ClickUtils.canShowGuide()) {
                mViewModel.requestSignIn(HallViewModelTypes.SIGN_IN_DATA);
            }
        }
    }

    private void onVisibilityChanged(Boolean b1) {
        // true means the hall became visible, so a stale list is reloaded; false stores the pause
        // time that isStale compares against.
        if (b1) {
            refreshIfStale();
        } else {
            recordPauseTime();
        }
    }

    private void onReloadEvent(Boolean b1) {
        resetAndLoad();
    }

    private void reportExposure(List<String> list) {
        String t = String.valueOf(System.currentTimeMillis() / 1000L);
        RoomExposureEntity entity = new RoomExposureEntity();
        entity.setPage_id(pageId);
        entity.setPage_name(pageName);
        entity.setTs(t);
        entity.setData(list);
        mViewModel.uploadRoomExposure(entity);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated fast taps are dropped before any statistics or navigation.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        List<HallHomeRoomEntity> data = adapter.getData();
        if (data.get(position).isMustSee()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("click", "聊天室-今日必看-曝光位点击次数");
            StatisticsUtils.onEventWithParams(getContext(), "4004", params);
        }
        long rid = data.get(position).getRid();
        int room_type = 0;
        // The room type string defaults to 0 when empty and is otherwise parsed as an integer,
        // which throws on non-numeric text.
        if (!TextUtils.isEmpty(data.get(position).getRoom_type())) {
            room_type = Integer.parseInt(data.get(position).getRoom_type());
        }
        // Items with rid 0 are counted in statistics but do not open a room.
        if (rid != 0) {
            String reportTag = RoomUtils.getReportParam(data.get(position).getTitle_name(), roomType, roomName);
            RoomJumper.jumpToRoom(getContext(), rid + "", room_type, EnterRoomSource.HALL_ROOM_LIST, reportTag);
        }
    }

    private void loadMore() {
        pageNumber++;
        // Marks the pending response as a load-more so showRoomList appends it instead of
        // replacing the grid.
        isRefreshData = false;
        requestData();
    }


    private void resetAndLoad() {
        // Removes the no-data footer a previous empty page may have added before loading page 1
        // again.
        fourItemAdapter.removeAllFooterView();
        pageNumber = 1;
        isRefreshData = true;
        LogUtils.info("----regressss--", "0000");
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (1 == roomType) {
            mViewModel.requestHeaderData();
        }
        resetAndLoad();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }


    /**
     * Dispatches on room type to the matching view model request; a type outside 0 to 7 sends
     * nothing. Type 7 passes the tag name as the filter.
     */
    private void requestData() {
        switch (roomType) {
            case 0:
                StatisticsUtils.onEvent(getContext(), "4005");
                mViewModel.requestRelationRooms(pageNumber);
                break;
            case 1:
                StatisticsUtils.onEvent(getContext(), "2077");
                mViewModel.requestRecommendRooms(pageNumber);
                pageName = "room-rec";
                break;
            case 2:
                StatisticsUtils.onEvent(getContext(), "2082");
                mViewModel.requestAudioRooms(pageNumber);
                pageName = "room-audio";
                break;
            case 3:
                StatisticsUtils.onEvent(getContext(), "2084");
                mViewModel.requestVideoRooms(pageNumber, "");
                pageName = "room-video";
                break;
            case 4:
                mViewModel.requestHotRooms(pageNumber);
                break;
            case 5:
                mViewModel.requestLocationRooms(pageNumber);
                break;
            case 6:
                mViewModel.requestNearbyRooms(pageNumber);
                break;
            case 7:
                mViewModel.requestTagRooms(pageNumber, roomName);
                if ("1".equals(this.roomName)) {
                    StatisticsUtils.onEvent(getContext(), "2081");
                    pageName = "room-1";
                } else if ("2".equals(this.roomName)) {
                    pageName = "room-2";
                    StatisticsUtils.onEvent(getContext(), "2080");
                } else if ("3".equals(this.roomName)) {
                    StatisticsUtils.onEvent(getContext(), "2079");
                }
                break;
        }
    }

    private void showRoomList(List<HallHomeRoomEntity> list) {
        // A null list is treated as a failed load: pending refresh or load-more is closed and the
        // no-network view is shown.
        if (null == list) {

            if (isRefreshData) {
                srl.finishRefresh();
            } else {
                srl.finishLoadMore();
            }
            setNoNetView(fourItemAdapter, rv_recommand);
            return;
        }

        if (list.isEmpty()) {
            // An empty first page shows the empty view; an empty later page adds the no-data
            // footer and steps pageNumber back, so page 3 coming back empty sets it to 2 and the
            // next load-more asks for page 3 again.
            if (pageNumber == 1) {
                fourItemAdapter.setList(list);
                setNoDataView(fourItemAdapter, rv_recommand);
                srl.finishRefresh();
            } else {
                View noDataFooterView = createNoDataFooter();
                fourItemAdapter.setFooterView(noDataFooterView);
                srl.setNoMoreData(false);
                srl.finishLoadMore();
                pageNumber--;
            }
        } else {
            // On refresh each normal item (type 0) gets a column from its distance to the last
            // non-zero-type item before it. For [banner, a, b, c], lastPartyIndex is 0, so a is
            // left, b right and c left; with no such item it starts at -1 and index 0 is left.
            if (isRefreshData) {
                int lastPartyIndex = -1;
                for (int index = 0; index < list.size(); index++) {
                    HallHomeRoomEntity entity = list.get(index);
                    if (entity.getItemType() != 0) {
                        lastPartyIndex = index;
                    } else {
                        boolean left = (index - lastPartyIndex) % 2 != 0;
                        entity.setLeft(left);
                    }
                }
                fourItemAdapter.setList(list);
                srl.finishRefresh();
            } else {
                // Appended items continue the alternation from the adapter's last item: if it is a
                // left card, the new first item is right; otherwise the new first item is left.
                List<HallHomeRoomEntity> beforeList = fourItemAdapter.getData();
                if (beforeList.size() > 0) {
                    HallHomeRoomEntity entity = beforeList.get(beforeList.size() - 1);
                    if (entity.getItemType() == 0) {
                        if (entity.isLeft()) {
                            for (int index = 0; index < list.size(); index++) {
                                boolean left = index % 2 != 0;
                                list.get(index).setLeft(left);
                            }
                        } else {
                            for (int index = 0; index < list.size(); index++) {
                                boolean left = index % 2 == 0;
                                list.get(index).setLeft(left);
                            }
                        }
                    } else {
                        for (int index = 0; index < list.size(); index++) {
                            boolean left = index % 2 == 0;
                            list.get(index).setLeft(left);
                        }
                    }
                } else {
                    for (int index = 0; index < list.size(); index++) {
                        boolean left = index % 2 == 0;
                        list.get(index).setLeft(left);
                    }
                }
                fourItemAdapter.addData(list);
                srl.finishLoadMore();
            }
        }
        // Exposure waits 300 ms on the first type 1 page and 30 ms otherwise, then runs off the
        // main thread.
        handler.postDelayed(() -> postExposure(), shouldDelayExposure() ? 300L : 30L);
        firstPage = false;
    }

    private void postExposure() {
        ThreadPoolManager.getInstance().execute(() -> exposeRooms());
    }

    private void exposeRooms() {
        // Hands the full adapter data and the grid to the tracker, which decides which rooms to
        // report.
        exposureHelper.submitRooms(fourItemAdapter.getData(), rv_recommand);
    }

    private boolean shouldDelayExposure() {
        return 1 == roomType && firstPage;
    }


    /**
     * Marks every entry after the first one with today equal to 1 as 2: with today at index 2 of
     * 7, indices 3 to 6 become 2. If no entry has today equal to 1, nothing changes.
     */
    private void showSignInDialog(List<SignInDataEntity.SinginEntity> list) {
        int vlueCheckIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getToday() == 1) {
                vlueCheckIndex = i;
            }
            if (i > vlueCheckIndex && vlueCheckIndex != -1) {
                list.get(i).setToday(2);
            }
        }
        new SignInDialog.Builder(getActivity()).setData(mViewModel, null, list).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so onRefreshEvent can tell whether this tab is the one shown.
        userVisible = isVisibleToUser;
        LogUtils.info("----setUserVisibleHint", "---------" + userVisible);
    }

    @Override
    public void pageReload() {

    }

    @Override
    public void onClick(View view) {

    }

    private void requestRecommend() {
        // Requests label-based rooms only for type 1 and only when a user label is known.
        if (1 == roomType && !TextUtils.isEmpty(AppGlobals.userLabel)) {
            mViewModel.requestLabelRooms();
        }
    }


    private View createNoDataFooter() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.home_recommend_footer_no_data, (ViewGroup) getRootView().getParent(), false);
    }

    private void showLoading(Animation anim) {
        // When offline, the spinner is hidden and the no-network view replaces the list.
        if (!NetworkUtils.isConnected()) {
            iv_loads.setVisibility(View.GONE);
            setNoNetView(fourItemAdapter, rv_recommand);
        } else {
            iv_loads.setVisibility(View.VISIBLE);
            iv_loads.setAnimation(anim);
        }
    }

    private void stopLoading() {
        // Clearing the repeat count and cancelling before clearAnimation stops the looping spinner
        // before the view is hidden.
        loadAnim.setRepeatCount(0);
        loadAnim.cancel();
        iv_loads.clearAnimation();
        iv_loads.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        recordPauseTime();
    }

    private void recordPauseTime() {
        // Only type 1 records a pause time, so isStale can become true only for that type.
        if (1 == roomType) {
            pauseTime = System.currentTimeMillis();
        }
    }

    private long pauseTime = 0;

    private void refreshIfStale() {
        if (isStale()) {
            rv_recommand.scrollToPosition(0);
            resetAndLoad();
        }
    }

    private boolean isStale() {
        // A zero pause time means no pause has been recorded yet. Example: paused at t and resumed
        // at t + 150000 ms is over 120000, so the list reloads.
        return pauseTime != 0 && 1 == roomType
                && System.currentTimeMillis() - pauseTime > REFRESH_INTERVAL_MS;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed label request and exposure posts so they cannot run after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Applies the dark-font, primary-colored status bar only when the arguments set the flag
        // to 1.
        if (1 == statusBarColor) {
            ImmersionBar.with(this).
                    fitsSystemWindows(true).statusBarDarkFont(true)
                    .statusBarColor(R.color.iu_color_primary).init();
        }
    }
}
