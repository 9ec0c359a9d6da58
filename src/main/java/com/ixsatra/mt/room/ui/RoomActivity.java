/*
 * Shows a voice room either as one room in a fragment container or as a vertically paged, snapping
 * list of rooms the user swipes through. initRecycleView and initRoomFragment read singleRoom,
 * enterPos and the room data that initBundleData takes from the launch intent, so those fields
 * must be set before initView runs. In list mode, a settled page is mapped back to a room index
 * and a new VoiceLiveContentFragment for that room is handed to RoomCoverAdapter. addObserver
 * connects EventBus channels for closing, minimizing, background visibility and charge-bag data.
 * floatRoom saves the room state into RoomState before finishing, and onDestroy cancels the timers
 * created in initView.
 */
package com.ixsatra.mt.room.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.umeng.ShareUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.prefs.PrefsStore;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.PopReportEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.response.ChargeBagRespData;
import com.ixsatra.mt.room.model.source.service.LiveNotificationService;
import com.ixsatra.mt.room.ui.adapter.RoomCoverAdapter;
import com.ixsatra.mt.room.ui.game.RoomH5HalfActivity;
import com.ixsatra.mt.room.ui.roomchargebag.ChargeTreasureActivity;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.FloatWindowUtils;
import com.ixsatra.mt.room.util.RoomMicHelper;
import com.ixsatra.mt.room.util.RoomSvgUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class RoomActivity extends AbsLifecycleActivity<RoomViewModel> implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    public static final String TAG = "RoomActivityCopy_LOG";
    //房间信息列表
    private final ArrayList<RoomInfoEntity> roomInfoEntities = new ArrayList<>();
    private ImageView ivRoomChatBg;
    private FrameLayout fragmentContainer;
    private RecyclerView recyclerView;
    private RoomCoverAdapter mRoomCoverAdapter;
    //房间列表开关
    private boolean singleRoom;
    //默认显示的是哪个房间到位置
    private int enterPos;
    private TimerHelper mRxTimerFirst;
    //红包
    private TimerHelper mRxTimerChargeBag;
    private TimerHelper mRxTimerOne;
    /**
     * The swipe tip is posted only while the count stored under KEY_FIRST_SWITCH_TIP is below this
     * value; any completed page switch writes this value, which stops further tips.
     */
    public static final int MAX_TIP_TIME = 3;
    /**
     * One day in milliseconds, 86,400,000, which fits in an int.
     */
    public static final int ONE_DAY_TIME = 24 * 60 * 60 * 1000;
    private TimerHelper mRxTimerChargeFirst;
    public static final String KEY_FIRST_SWITCH_TIP = "key_first_switch_tip";


    /**
     * Intent extra keys written by getStartIntent and read by initBundleData; KEY_ROOM_DATA holds
     * one RoomInfoEntity in single-room mode and an ArrayList of them in list mode.
     */
    public static final String KEY_SINGLE_ROOM = "key_single_room";
    public static final String KEY_POSITION = "key_position";
    public static final String KEY_ROOM_DATA = "key_room_data";
    //从列表中间位置开始，便于上下循环滑动
    private int currentCompletePage = 1073741823;
    /**
     * Set only in single-room mode; startLiveService, initRoomFragment and the treasure observer
     * read it there.
     */
    private RoomInfoEntity roomInfoEntity;
    /**
     * Accumulates signed dy across all scrolls, so scrolling back up lowers it again.
     */
    private int offsetY = 0;
    /**
     * Whether the minimize toast has already been shown; it is loaded from AppPrefs and saved back
     * after the first showing.
     */
    private boolean tipsFloatRoom = false;
    /**
     * Static and shared: set true on each page switch and back to false in floatRoom.
     */
    public static boolean isSwitchState = false;
    /**
     * Index into roomInfoEntities of the room currently shown in list mode; it starts at enterPos.
     */
    private int index;
    private int isRechargeType;
    /**
     * Created on the first page switch and cancelled in cancelTimer.
     */
    private TimerHelper rxTimer;

    @Override
    public int getLayoutId() {
        return R.layout.room_activity_root_nomal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error("生命周期", "onCreate");
        StatisticsUtils.report(this, "2006");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ivRoomChatBg = findViewById(R.id.iv_room_chat_bg);

        // Any exception from the loader is caught and logged, so a failed default background does
        // not abort initView.
        try {
            ImageLoader.getInstance()
                    .load(this, R.mipmap.room_bg_default, ivRoomChatBg, ScreenUtils.Display2.getWidth(this)
                            , ScreenUtils.Display2.getHeight(this) / ScreenUtils.Display2.getWidth(this), false);
        } catch (Exception e) {
            Log.e("RoomActivity", "加载默认背景图异常");
        }

        AppGlobals.appContext = getApplicationContext();
        LogUtils.error("--jump-4-" + System.currentTimeMillis());

        fragmentContainer = findViewById(R.id.fragmentContainer);
        // Only one of these two takes effect: initRecycleView returns early when roomInfoEntities
        // is empty, which it is in single-room mode, and initRoomFragment hides its container in
        // list mode.
        initRecycleView(savedInstanceState);
        initRoomFragment(savedInstanceState);


        CcRouter.cancelStartLiveNotification();
        CcRouter.closePlayAudio();

        mRxTimerFirst = new TimerHelper();
        mRxTimerChargeBag = new TimerHelper();
        mRxTimerOne = new TimerHelper();
        mRxTimerChargeFirst = new TimerHelper();

        // delayEnabled starts false here; only the refreshChargeBag observer sets it true before
        // requesting again.
        RoomSvgUtils.delayEnabled = false;
        ((RoomViewModel) mViewModel).sendMicRemove(EventChannels.chargeBagData);

        LogUtils.error("--jump-4-9-" + System.currentTimeMillis());

        // Posted after setup, with false, on roomPageLoading.
        EventBus.getInstance().post(EventKeys.roomPageLoading, false);
    }


    /**
     * Builds the list-mode pager and returns at once when the room list is empty. enterPos must be
     * a valid index, because the entry fragment is built from roomInfoEntities.get(enterPos).
     */
    private void initRecycleView(Bundle savedInstanceState) {

        if (CollectionUtils.isEmpty(roomInfoEntities)) {
            return;
        }

        // Vertical scrolling is blocked while AppGlobals.roomScrollLocked is set, or when there is
        // at most one room, so a single-room list cannot be swiped.
        LinearLayoutManager layoutManager = new LinearLayoutManager(RoomActivity.this) {
            @Override
            public boolean canScrollVertically() {
                if (AppGlobals.roomScrollLocked) {
                    return false;
                }
                if (roomInfoEntities.size() > 1) {
                    return true;
                }
                return false;
            }
        };
        recyclerView = this.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        mRoomCoverAdapter = new RoomCoverAdapter(new WeakReference<>(this));
        // Animation is skipped for the first page only; the first completed switch clears the
        // flag.
        mRoomCoverAdapter.setSkipAnimation(true);
        mRoomCoverAdapter.setCount(roomInfoEntities.size());
        recyclerView.setAdapter(mRoomCoverAdapter);

        VoiceLiveContentFragment voiceLiveContentFragment = null;
        // After recreation, the fragment already attached to fragmentContainer is reused; only
        // when none is found is a new one created for the entry room.
        if (savedInstanceState != null) {
            LogUtils.info("base", "!= null");
            voiceLiveContentFragment = (VoiceLiveContentFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragmentContainer);
        }
        if (voiceLiveContentFragment == null) {
            LogUtils.info("base", "== null");
            voiceLiveContentFragment = VoiceLiveContentFragment.newInstance(roomInfoEntities.get(enterPos));
        }
        mRoomCoverAdapter.setFragment(voiceLiveContentFragment);

        //逐页吸附滑动
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        if (singleRoom) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //recyclerView已经停止滚动
                        int position = layoutManager.findLastCompletelyVisibleItemPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        //仍停留在当前页，无需切换
                        if (currentCompletePage == position) {
                            return;
                        }

                        // Any completed switch stores MAX_TIP_TIME, so onScrolled stops posting
                        // the swipe tip from then on.
                        PrefsStore.putInt(KEY_FIRST_SWITCH_TIP, MAX_TIP_TIME);
                        currentCompletePage = position;
                        mRoomCoverAdapter.setSkipAnimation(false);
                        mRoomCoverAdapter.setCurrentPosition(currentCompletePage);

                        // Maps the virtual position back to a room. With 3 rooms and enterPos 1:
                        // position 1073741822 gives (−1+1)%3 = 0, so index 0; position 1073741821
                        // gives (−2+1)%3 = −1, which is below 0, so 3 is added and index becomes
                        // 2.
                        int target = (currentCompletePage - 1073741823 + enterPos) % roomInfoEntities.size();

                        if (target >= 0) {
                            index = target;
                        } else {
                            index = target + roomInfoEntities.size();
                        }

                        isSwitchState = true;
                        LogUtils.info(TAG, "数据" + index);
                        if (rxTimer == null) {
                            rxTimer = new TimerHelper();
                        }

                        // Once the activity is finishing, no new fragment is built.
                        if (isFinishing()) {
                            return;
                        }
                        RoomInfoEntity roomInfoEntity = roomInfoEntities.get(index);
                        // Marks the entity held in the list itself, before it is passed to the new
                        // fragment.
                        roomInfoEntity.isRoomSwitch = true;
                        VoiceLiveContentFragment commentFragment = VoiceLiveContentFragment.newInstance(roomInfoEntity);
                        mRoomCoverAdapter.setFragment(commentFragment);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //用户正在被拖动
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //正在滚动
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动增量
                offsetY += dy;
                //开始连续滑动，且显示次数未超过3次
                if ((offsetY >= 260) && (PrefsStore.getInt(KEY_FIRST_SWITCH_TIP, 0) < MAX_TIP_TIME)) {
                    EventBus.getInstance().post(EventChannels.showSwitchTip, true);
                }
            }
        });

        // Starts at the same virtual position that currentCompletePage holds, so the formula above
        // yields enterPos for the first page.
        recyclerView.scrollToPosition(1073741823);
    }

    /**
     * Needs roomInfoEntity, which initBundleData sets only in single-room mode.
     */
    public void startLiveService() {
        Intent intent = new Intent(this, LiveNotificationService.class);
        String cover = roomInfoEntity.getCover();
        intent.putExtra("room_cover", cover);
        startService(intent);
    }

    /**
     * In single-room mode, reuses a restored fragment or creates one for roomInfoEntity.
     * commitAllowingStateLoss lets the replace go through even after the state has been saved.
     */
    private void initRoomFragment(Bundle savedInstanceState) {
        if (!singleRoom) {
            //多房间状态不用使用此Fragment
            fragmentContainer.setVisibility(View.GONE);
        } else {
            fragmentContainer.setVisibility(View.VISIBLE);

            VoiceLiveContentFragment voiceLiveContentFragment = null;
            if (savedInstanceState != null) {
                voiceLiveContentFragment = (VoiceLiveContentFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fragmentContainer);
            }
            if (voiceLiveContentFragment == null) {
                voiceLiveContentFragment = VoiceLiveContentFragment.newInstance(roomInfoEntity);


            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer
                    , voiceLiveContentFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.info("---float", "save--22");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        RoomMicHelper.reportStat30006();
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    protected void initStatusBar() {
        // Light status-bar icons; keyboard handling by ImmersionBar is turned off.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(false)
                .init();
    }

    public boolean isSingleRoom() {
        return singleRoom;
    }

    @Override
    protected void addObserver() {

        //控制房间背景图显隐
        EventBus.getInstance().with(EventKeys.roomChatBgVisible, Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                ivRoomChatBg.setVisibility(View.VISIBLE);
            } else {
                ivRoomChatBg.setVisibility(View.GONE);
            }
        });

        // Starts a two-minute delay (120,000 ms) on mRxTimerChargeFirst; refreshChargeBag and
        // cancelTimer cancel it.
        EventBus.getInstance().with(EventKeys.chargeFirstDelay, Boolean.class)
                .observe(this, aBoolean -> {
                    mRxTimerChargeFirst.runDelayed(2 * 60 * 1000L, o -> {
                    });
                });

        //关闭房间
        EventBus.getInstance().with(EventKeys.closeRoom, Boolean.class).observe(this, aBoolean -> {
            // Only a true value closes the room.
            if (aBoolean) {
                finish();
            }
        });

        //收起房间
        EventBus.getInstance().with(EventKeys.floatRoom, Boolean.class).observe(this, aBoolean -> floatRoom());
        EventBus.getInstance().with(EventKeys.ROOM_MINIMIZE, Boolean.class).observe(this, aBoolean -> floatRoom());

        //红包
        EventBus.getInstance().with(EventChannels.chargeBagData, ChargeBagRespData.class).observe(this,
                chargeBagRespData -> {
                    // An empty bag list is ignored; otherwise the refresh is scheduled on
                    // mRxTimerChargeBag.
                    if (chargeBagRespData.getBag_list().isEmpty()) {
                        return;
                    }
                    RoomSvgUtils.scheduleRefresh(this, mRxTimerChargeBag, chargeBagRespData);
                });

        EventBus.getInstance().with(EventKeys.refreshChargeBag, Boolean.class)
                .observe(this, aBoolean -> {
                    // Cancels both pending charge timers before enabling the delay and asking for
                    // charge-bag data again.
                    if (mRxTimerChargeFirst != null) {
                        mRxTimerChargeFirst.cancel();
                    }
                    if (mRxTimerChargeBag != null) {
                        mRxTimerChargeBag.cancel();
                    }
                    RoomSvgUtils.delayEnabled = true;
                    ((RoomViewModel) mViewModel).sendMicRemove(EventChannels.chargeBagData);
                });

        EventBus.getInstance().with(EventKeys.requestChargeTreasure, Boolean.class)
                .observe(this, aBoolean -> ((RoomViewModel) mViewModel).sendMicRemove(EventChannels.chargeTreasureData));

        EventBus.getInstance().with(EventChannels.chargeTreasureData, ChargeBagRespData.class).observe(this,
                chargeBagRespData -> {
                    if (chargeBagRespData.getBag_list().isEmpty()) {
                        return;
                    }
                    Intent intent = new Intent(RoomActivity.this, ChargeTreasureActivity.class);
                    // The rid comes from the single room, or in list mode from the room at index,
                    // meaning the page currently shown.
                    intent.putExtra("rid", (singleRoom ? roomInfoEntity : roomInfoEntities.get(index)).getRid());
                    intent.putExtra("chargeBagEntities", chargeBagRespData);
                    RoomActivity.this.startActivity(intent);
                });

        EventBus.getInstance().with(EventChannels.popReport, PopReportEntity.class).observe(this,
                popReportEntity -> {
                });

        EventBus.getInstance().with(EventKeys.openRoomTask, Boolean.class)
                .observe(this, aBoolean -> {
                    // halfPageHeight is truncated to an int before the half-screen page opens.
                    RoomH5HalfActivity.openActivity(this, ApiUrls.baseUrl+"roomTask", (int) AppGlobals.halfPageHeight, 2);
                });


    }


    @Override
    protected void initBundleData() {
        Intent bundle = getIntent();
        if (bundle == null) {
            return;
        }
        singleRoom = bundle.getBooleanExtra(KEY_SINGLE_ROOM, true);
        if (singleRoom) {
            roomInfoEntity = (RoomInfoEntity) bundle.getSerializableExtra(KEY_ROOM_DATA);
        } else {
            roomInfoEntities.clear();
            roomInfoEntities.addAll((ArrayList<RoomInfoEntity>) bundle.getSerializableExtra(KEY_ROOM_DATA));
            enterPos = bundle.getIntExtra(KEY_POSITION, 0);
            index = enterPos;
        }

        tipsFloatRoom = AppPrefs.getInstance().isTipsFloatRoom();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every request code except 16061 is forwarded to ShareUtils.
        if (requestCode != 16061) {
            ShareUtils.onActivityResult(this, requestCode, resultCode, data);
        }

    }

    /**
     * Null checks cover rxTimer, which exists only after the first page switch, and any timer not
     * yet created when onDestroy runs.
     */
    private void cancelTimer() {
        if (mRxTimerOne != null) {
            mRxTimerOne.cancel();
        }
        if (mRxTimerFirst != null) {
            mRxTimerFirst.cancel();
        }

        if (mRxTimerChargeBag != null) {
            mRxTimerChargeBag.cancel();
        }

        if (mRxTimerChargeFirst != null) {
            mRxTimerChargeFirst.cancel();
        }

        if (rxTimer != null) {
            rxTimer.cancel();
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 10003 is forwarded, with true, on recordPermissionResult.
        if (requestCode == 10003) {
            EventBus.getInstance().post(EventChannels.recordPermissionResult, true);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The toast is shown for any denied request; the false result is posted only for 10003.
        ToastUtils.showShort("您已拒绝录音权限！");
        if (requestCode == 10003) {
            EventBus.getInstance().post(EventChannels.recordPermissionResult, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions calls onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean keepScreenOn() {
        return true;
    }

    /**
     * Without overlay permission, it shows the permission dialog and stops; after a grant, the
     * dialog calls this method again. In list mode, the room held in RoomState replaces the entry
     * at index, guarded by size > index, and the list and index are published. Single-room mode
     * clears the list and sets index 0.
     */
    private void floatRoom() {
        LogUtils.error(TAG, "收起房间");
        if (!FloatWindowUtils.hasPermission(this)) {
            showApplyFloatPerDialog();
            return;
        }
        isSwitchState = false;
        if (!singleRoom) {
            //多房间浮窗操作
            if (roomInfoEntities.size() > index) {
                roomInfoEntities.set(index, RoomState.getInstance().getCurrentRoom());
                RoomState.getInstance().setRoomList(roomInfoEntities);
                RoomState.getInstance().setCurrentRoomIndex(index);
            }
        } else {
            RoomState.getInstance().setRoomList((ArrayList) null);
            RoomState.getInstance().setCurrentRoomIndex(0);
        }

        // When updateFloatData returns false, no floating window is kept and RoomState is
        // destroyed. Otherwise roomFloating is set, and the toast appears only the first time.
        AppGlobals.floatRoomEnabled = RoomMicHelper.updateFloatData();
        if (!AppGlobals.floatRoomEnabled) {
            //小窗不显示，当前房间也要退出
            RoomState.getInstance().destroy();
        } else {
            AppGlobals.roomFloating = true;
            if (!tipsFloatRoom) {
                ToastUtils.showShort("房间已收起，点击可快速打开哦~");
                tipsFloatRoom = true;
                AppPrefs.getInstance().setTipsFloatRoom(tipsFloatRoom);
            }
        }

        EventBus.getInstance().post(EventKeys.roomFloated, true);

        //延迟关闭页面
        new Handler().postDelayed(this::finish, 30);
    }


    /**
     * 获取开始播放页面的intent，单个房间用
     */
    public static Intent getStartIntent(Context context, RoomInfoEntity roomInfoEntity) {
        Intent bundle = new Intent(context, RoomActivity.class);
        bundle.putExtra(KEY_ROOM_DATA, roomInfoEntity);
        bundle.putExtra(KEY_SINGLE_ROOM, true);
        return bundle;
    }


    /**
     * 获取开始播放页面的intent，多个房间间用
     */
    public static Intent getStartIntent(Context context, ArrayList<RoomInfoEntity> roomInfoEntities, int enterPos) {
        // enterPos must index into roomInfoEntities, because initRecycleView reads that entry
        // first.
        Intent bundle = new Intent(context, RoomActivity.class);
        bundle.putExtra(KEY_ROOM_DATA, roomInfoEntities);
        bundle.putExtra(KEY_SINGLE_ROOM, false);
        bundle.putExtra(KEY_POSITION, enterPos);
        return bundle;
    }

    /**
     * Forwards connectivity changes as a boolean on networkConnected. It is registered in onStart
     * and unregistered in onDestroy.
     */
    NetworkUtils.OnNetworkStatusChangedListener listener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            LogUtils.error("OnNetworkStatusChangedListener", "---onDisconnected----");
            EventBus.getInstance().post(EventChannels.networkConnected, false);
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            LogUtils.error("OnNetworkStatusChangedListener", "---onConnected----");
            EventBus.getInstance().post(EventChannels.networkConnected, true);
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        //监听网络断开
        NetworkUtils.registerNetworkStatusChangedListener(listener);
        LogUtils.error("生命周期", "onStart");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.error(TAG, "onDestroy");

        NetworkUtils.unregisterNetworkStatusChangedListener(listener);

        // Clears the three room-session flags before cancelling all timers.
        AppGlobals.roomSessionActive = false;
        AppGlobals.roomSessionStarted = false;
        AppGlobals.roomSessionReady = false;
        cancelTimer();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh stays true from onResume until onStop resets it.
        RoomMicHelper.autoRefresh = true;
        LogUtils.error("--jump-5-" + System.currentTimeMillis());
        LogUtils.error("生命周期", "onResume");

        EventBus.getInstance().post(EventKeys.roomResumed, true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        RoomMicHelper.autoRefresh = false;
    }

    @Override
    public void finish() {
        // Set on every finish path, including closeRoom and the delayed finish in floatRoom.
        AppGlobals.roomFinished = true;
        super.finish();

    }

    /**
     * 屏蔽返回键默认行为
     */
    @Override
    public void onBackPressed() {}

    public void showApplyFloatPerDialog() {

        // Confirm requests overlay permission and calls floatRoom after a grant; cancel posts
        // floatPermissionCanceled, and both report a statistics event.
        new MessageDialog.MessageDialogBuilder(this)
                .setMessage("设置悬浮窗权限后，可以最小化房间哦~").setCancelText("退出房间").setConfirmText("去设置")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        StatisticsUtils.report(RoomActivity.this, "2063");
                        // Once the overlay permission is granted, the room is minimized
                        // through floatRoom.
                        FloatWindowUtils.requestPermission(RoomActivity.this, () -> onFloatPermissionGranted());
                    }

                    private void onFloatPermissionGranted() {
                        RoomActivity.this.floatRoom();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        StatisticsUtils.report(RoomActivity.this, "2064");
                        EventBus.getInstance().post(EventChannels.floatPermissionCanceled, true);
                    }
                }).show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While interceptRoomBack is set, the back key is consumed and only reported. Otherwise it
        // minimizes through floatRoom, since onBackPressed is empty; false is returned for back
        // and for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppGlobals.interceptRoomBack) {
                EventBus.getInstance().post(EventChannels.interceptedBackKey, true);
                return true;
            }

            floatRoom();

        }
        return false;
    }


}
