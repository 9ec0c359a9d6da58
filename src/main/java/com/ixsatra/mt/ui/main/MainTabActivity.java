/*
 * Hosts the app's five-page main screen: a ViewPager of fragments from CcRouter, driven by a
 * MainTabView tab bar, plus a right-side drawer menu and three header shortcuts. initView wires
 * these in order (drawer, pager listener, fragments and adapter, tab listener, unread badge) and
 * then routes what the launching Intent carries, whether a push payload, an offline IM bundle or a
 * deep link, through handleIntent; onNewIntent repeats that routing for later Intents. Most
 * cross-screen behaviour arrives as EventBus keys observed in addObserver, many of them reading or
 * writing static flags on AppGlobals. A main-looper Handler runs mRunnable, which may show the
 * youth dialog and reposts itself every five seconds until it can start the update check.
 */
package com.ixsatra.mt.ui.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.ixsatra.mt.R;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AbstractAccessPerActivity;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.model.entity.IuMineEntity;
import com.ixsatra.mt.common.model.entity.SignInDataEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.imcache.ImSession;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.ThreadPoolManager;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.prefs.PrefsStore;
import com.ixsatra.mt.common.utils.prefs.UserConfig;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.startup.StartupTimer;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.tencent.qcloud.tim.uikit.model.EmojiEntity;
import com.ixsatra.mt.model.entity.MineEntity;
import com.ixsatra.mt.model.entity.NotificeMaintabEntiry;
import com.ixsatra.mt.model.entity.RandomInfoEntity;
import com.ixsatra.mt.model.entity.RecoveryEntity;
import com.ixsatra.mt.model.entity.RoomInfo;
import com.ixsatra.mt.ui.adapter.MineAdapter;
import com.ixsatra.mt.ui.adapter.VpAdapter;
import com.ixsatra.mt.ui.dialog.RecoveryDialogs.RecoveryDialog;
import com.ixsatra.mt.ui.dialog.SteerDialogs.SteerDialog;
import com.ixsatra.mt.ui.dialog.YouthDialogs.YouthDialog;
import com.ixsatra.mt.ui.weiget.MainTabView;
import com.ixsatra.mt.ui.weiget.floatview.FloatWindowManager;
import com.ixsatra.mt.ui.weiget.floatview.RoomLockDialogs.RoomLockTipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Typed on MainTabViewModel, reached through mViewModel for category, notice, room recovery and
 * room-password requests; several of its key fields are also EventBus keys observed in
 * addObserver.
 */
public class MainTabActivity extends AbstractAccessPerActivity<MainTabViewModel> implements View.OnClickListener {

    /**
     * Holds the same string as KEY_MAINTAB_INDEX, so both constants name the same extra or bundle
     * key.
     */
    public static final String KEY_UMENG_JUMP_SHARE = "main_tab_index";

    /**
     * EventBus key observed in addObserver: posting true finishes this activity, while false is
     * ignored.
     */
    public static final String EK_CLOSE_MAINTAB = "close_main";
    /**
     * Used two ways: handleIntent reads it as a String Intent extra and parses it as a deep-link
     * URI, and onSaveInstanceState stores the selected tab index under it as an int.
     */
    public static final String KEY_MAINTAB_INDEX = "main_tab_index";
    /**
     * Window for the double-back exit: a second back press within 2000 ms of the one that showed
     * the toast leaves the app.
     */
    private static final long BACK_DOWN_INTERVAL = 2_000;

    /**
     * Tab bar and pager are kept in step by hand: each place that moves the pager also sets the
     * tab bar, while initCurrentItem and onRestoreInstanceState set only the tab bar.
     */
    private MainTabView tabMain;

    private ViewPager mContentVp;
    /**
     * Time of the back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast, because the gap to now exceeds 2000 ms.
     */
    private long lastBackTime = 0;

    private QBadgeView mQBadgeView;
    /**
     * Pager pages in tab order 0 to 4, filled once by initData; every tab index used in this class
     * is a position in this list.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>(4);

    // 未读消息数量
    private int msgUnreadNum = 0;

    /**
     * Launch source from the "from" int extra, -1 when the extra is absent; read in initView only,
     * not refreshed by onNewIntent.
     */
    private int from;

    /**
     * Delays the push-driven tab switch in push(); onDestroy cancels it and sets it to null.
     */
    private TimerHelper rxTimer = new TimerHelper();
    /**
     * Room built from the last room push (msgtype 2); when it is non-null, the next room push
     * exits the current room before entering the new one.
     */
    private RoomInfo roomInfo;
    /**
     * Main-looper handler used as the queue for mRunnable; handleMessage adds nothing to the
     * default behaviour.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Deferred startup check, first posted one second after initData, then reposted by
     * safeCheckUpdate and by the YOUTH_DIALOG_CLOSED observer.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing queued copies of itself first keeps at most one pending run, even when
            // several code paths post it.
            mHandler.removeCallbacks(mRunnable);
            // Shows the youth dialog when AppGlobals reports a pending flag and youth mode is not
            // yet on, marking it as showing; the YOUTH_DIALOG_CLOSED observer clears that mark and
            // reposts this runnable with no delay.
            if (AppGlobals.hasPendingFlag() && !AppGlobals.youthModeOpened) {
                AppGlobals.youthDialogShowing = true;
                youthBuilder.show();
            }
            // Runs on every pass, even right after the dialog is shown, so the update check is
            // either started or rescheduled each time.
            safeCheckUpdate();
        }
    };

    /**
     * True between onResume, once its login check passes, and onPause; safeCheckUpdate starts the
     * update check only while this is true.
     */
    private boolean isMainPageResume = false;

    private LinearLayout contentView;// 抽屉内容的根布局
    private DrawerLayout drawerLayout;// 侧滑容器
    private DrawerLayout.SimpleDrawerListener simpleDrawerListener;
    private RecyclerView rlMine;// 侧滑菜单
    private List<MineEntity> mineEntityList;
    private MineAdapter mineAdapter;
    /**
     * Last lock dialog created by showRoomLockDialog; the sourceId observer refreshes it and
     * onDestroy releases it.
     */
    private RoomLockTipsDialog mRoomLockTipsDialog;
    private FrameLayout flDrawer;
    private YouthDialog youthBuilder;
    /**
     * Set from PIC_SHOW_STATE events; while it is true, a back press closes the picture preview
     * instead of counting toward exit.
     */
    private boolean isPicShow;
    private ConstraintLayout guideLayout;
    /**
     * 引导flag
     */
    private View guideFlag;
    private View guideTop;
    //顶部按钮
    private ImageView ivGold;

    private RelativeLayout ivGet;

    private ImageView ivSign;

    /**
     * Room id from the last ROOM_LOCK event that raised the lock dialog; ROOM_UNLOCK checks a
     * password only when this is non-empty.
     */
    private String checkPawRid;
    private long timeMillis;

    /**
     * 是否是离线消息
     */
    private boolean isOffline;

    /**
     * Extras of the current Intent, refreshed in initView and onNewIntent and passed to the IM
     * chat screen for offline messages.
     */
    private Bundle offlineBundle;

    /**
     * 统计用的当前页面位置
     */
    private int statisticsIndex = 0;

    // 记录收到房间检查事件的次数
    private int count = 0;

    /**
     * True only when a user is logged in and that user's is_broker flag is 1; loadData then
     * relabels 公会入驻 as 我的公会.
     */
    private boolean isFamilyManager() {
        return AppGlobals.getUser() != null && AppGlobals.getUser().getIs_broker() == 1;
    }

    /**
     * Rebuilds the drawer menu from two resource arrays, icons and titles, matched by index i.
     * Anchors and brokers see relabelled titles, and some items are hidden for brokers and
     * identity-2 users. With no logged-in user nothing is added, so the menu is empty. It runs at
     * drawer setup and again each time the drawer opens, so the menu follows the current user.
     */
    private void loadData() {
        mineEntityList = new ArrayList<>();
        TypedArray icon = getResources().obtainTypedArray(R.array.mine_icon);
        String[] itemTitle = getResources().getStringArray(R.array.mine_title);
        boolean isAnchor = AppGlobals.getUser() == null ? false : UserUtils.isAnchor(AppGlobals.getUser());
        boolean isFamilyMa = isFamilyManager();
        for (int i = 0; i < itemTitle.length; i++) {
            MineEntity bean = new MineEntity();
            // getResourceId falls back to 0 when the icon array has no entry at index i.
            bean.setIcon(icon.getResourceId(i, 0));
            if (isAnchor && TextUtils.equals("申请签约", itemTitle[i])) {
                itemTitle[i] = "我的直播";
            } else if (isFamilyMa && TextUtils.equals("公会入驻", itemTitle[i])) {
                itemTitle[i] = "我的公会";
            }
            bean.setTitle(itemTitle[i]);
            if (AppGlobals.getUser() != null) {
                // Indices refer to positions in the resource arrays, not in the filtered list: for
                // a broker, array item 3 is skipped, so array item 4 becomes list position 3; a
                // broker with identity 2 loses both items 3 and 4.
                boolean hideForBroker = AppGlobals.getUser().getIs_broker() == 1 && i == 3;
                boolean hideForIdentity = AppGlobals.getUser().getIdentity() == 2 && i == 4;
                if (!hideForBroker && !hideForIdentity) {
                    mineEntityList.add(bean);
                }
            }
        }
        // The TypedArray is read only inside the loop above, and it must be recycled once reading
        // is done.
        icon.recycle();
        // Layout manager and adapter are set again on every call; setNewInstance replaces the
        // adapter's data with the freshly built list.
        rlMine.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlMine.setAdapter(mineAdapter);
        mineAdapter.setNewInstance(mineEntityList);

    }

    /**
     * 初始化侧滑抽屉
     */
    private void initDrawer() {
        // Locked closed, so a swipe cannot open the drawer; it is opened in code with
        // openDrawer(Gravity.END), on the first visit to page 4 and on OPEN_MINE_DRAWER.
        drawerLayout = findViewById(R.id.drawer_Layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        contentView = findViewById(R.id.ll_drawer);
        // The adapter must exist before loadData, which installs it on rlMine.
        mineAdapter = new MineAdapter(R.layout.item_mine);
        rlMine = findViewById(R.id.rl_mine);
        loadData();

        simpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the drawer content with the slide. slideOffset runs from 0 when closed to
                // 1 when open, so at 0.5 the content is shifted by half of SizeUtils.dp2px(250).
                contentView.setX(-(SizeUtils.dp2px(250) * slideOffset));
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                super.onDrawerOpened(drawerView);
                // Reloads the menu on each open so relabelling and hiding follow the current user.
                loadData();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };
        drawerLayout.addDrawerListener(simpleDrawerListener);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Setup order matters: initDrawer runs before the pager listener, whose page-4 branch
        // opens the drawer; initData fills the pager before initEvent's tab listener can move it;
        // and initQbadgeView needs tabMain already bound.
        super.initView(savedInstanceState);
        // Sets global flags that mark the main screen as open, for other code that reads
        // AppGlobals.
        AppGlobals.mainTabClosed = false;
        AppGlobals.mainTabLaunched = true;
        CcRouter.updateUserInfo("");
        CcRouter.loadHeartVideoResource();
        ivGold = findViewById(R.id.iv_gold);
        ivGet = findViewById(R.id.rl_get);
        ivSign = findViewById(R.id.iv_sign);
        ivGold.setOnClickListener(this);
        ivSign.setOnClickListener(this);
        ivGet.setOnClickListener(this);
        initDrawer();
        tabMain = findViewById(R.id.tab_main);
        mContentVp = findViewById(R.id.vp_main_content);
        // With five pages, a limit of 5 keeps every other page attached, so switching tabs does
        // not recreate fragments.
        mContentVp.setOffscreenPageLimit(5);
        mContentVp.invalidate();
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // statisticsIndex still holds the previous page at this point, so leaving page 4
                // logs a user "close" point before the new position is stored.
                if (statisticsIndex == 4 && AppGlobals.getUser() != null) {
                    CcRouter.point("user", "close", AppGlobals.getUser().getUid());
                }
                statisticsIndex = position;
                switch (position) {
                    case 3:
                        StatisticsUtils.onEvent(MainTabActivity.this, "4032");
                        break;
                    case 4:
                        // The first visit to page 4 marks the guide as shown, asks CcRouter to
                        // check the anchor application status and opens the drawer; later visits
                        // skip this.
                        if (!AppGlobals.isMineGuideShown()) {
                            AppGlobals.markMineGuideShown();
                            CcRouter.checkAnchorApplyStatus();
                            drawerLayout.openDrawer(Gravity.END);
                        }
                        if (AppGlobals.getUser() != null) {
                            CcRouter.point("user", "open", AppGlobals.getUser().getUid());
                        }
                        StatisticsUtils.onEvent(MainTabActivity.this, "4031");
                        break;
                }
                // Status bar is reset on every page change: pages 1 to 4 get dark icons, while
                // page 0 keeps the default and posts HOME_PAGE_SHOWN instead.
                ImmersionBar.with(MainTabActivity.this)
                        .fitsSystemWindows(false)
                        .init();
                if (position != 0) {
                    ImmersionBar.with(MainTabActivity.this).statusBarDarkFont(true).init();
                } else {
                    EventBus.get().post(EventKeys.HOME_PAGE_SHOWN, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Forces dark status-bar icons 1.5 s after launch, whatever page is showing then.
        new Handler().postDelayed(() -> ImmersionBar.with(MainTabActivity.this)
                .statusBarDarkFont(true)
                .init(), 1500);

        initData();

        initEvent();

        initQbadgeView();
        // Stores in preferences that the main tab has been opened.
        PrefsStore.putBoolean(EventKeys.MAIN_TAB_OPENED, true);
        updateNoticeView();
        //关闭其他地方进入的登录页
        CcRouter.closeOtherLoginPage();
        // These Intent fields must be read before initCurrentItem and handleIntent, which use
        // offlineBundle and isOffline.
        offlineBundle = getIntent().getExtras();
        from = getIntent().getIntExtra("from", -1);
        isOffline = getIntent().getBooleanExtra("isOfflineIM", false);
        initCurrentItem();
        handleIntent();
        CcRouter.copyBeautyResToSD();
        // 100 ms later the tab bar and pager both move to index 2. This overrides the tab-bar
        // index 1 set by initCurrentItem and any switch handleIntent made at once; push()'s 200 ms
        // delayed switch still lands after this one.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tabMain.setSelectItem(2);
                mContentVp.setCurrentItem(2, false);
            }
        }, 100);

        // Startup is announced on several channels in a row: EventBus keys, a stop of the startup
        // timer, and a broadcast with the splash-finish action for receivers outside this
        // activity.
        EventBus.get().post(EventKeys.MAIN_TAB_INIT, true);
        EventBus.get().post("splash_finish", 0);
        StartupTimer.getInstance().stop();
        Intent intent = new Intent();
        intent.setAction("com.ixsatra.mt.ui.splash.finish");
        sendBroadcast(intent);
        EventBus.get().post(EventKeys.MAIN_TAB_READY, true);
        mViewModel.markNoticeRead();
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_info_layout;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initBundleData() {
        super.initBundleData();
        // Sets the base class's isFirstEnterMustPer flag after the base class has read its bundle
        // data.
        isFirstEnterMustPer = true;
    }

    @Override
    public String[] getPermissionList() {
        return new String[0];
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When the user is not in a live room but the live notification service is still running,
        // the service is stopped and AppGlobals.liveServiceStopped records this. Any exception
        // from the lookup is only printed, so it never blocks creation.
        super.onCreate(savedInstanceState);
        try {
            if (!AppGlobals.inLiveRoom) {
                if (checkRoomLiveServiceRun()) {
                    AppGlobals.liveServiceStopped = true;
                    CcRouter.stopLiveRoomService(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.error("CauseTime", "--------Main onCreate exe--------");
    }

    private void initCurrentItem() {
        // Moves only the tab bar highlight to index 1 and posts HOME_TAB_SELECTED; the pager is
        // not moved here.
        tabMain.setSelectItem(1);
        EventBus.get().post(EventKeys.HOME_TAB_SELECTED, true);
        LogUtils.error("MainTabActivity", "handleIntent: 2020/7/8====>》》》》" + offlineBundle);
    }

    private void checkUpdate() {
        CcRouter.startCheckUpTask(this);
    }

    @Override
    public void onPermissionResult() {

    }

    private void initEvent() {
        // canSwitchTo gates tabs 0 and 4: a logged-in user whose is_complete is 0 is sent to the
        // profile-completion screen and the switch is refused. With no user, every tab is allowed.
        tabMain.setTabListener(new MainTabView.TabSelectListener() {
            @Override
            public boolean canSwitchTo(int tabIndex) {
                if ((tabIndex == 0 || tabIndex == 4) && AppGlobals.getUser() != null && AppGlobals.getUser().getIs_complete() == 0) {
                    CcRouter.go2UserDataPerfect();
                    StatisticsUtils.onEvent(MainTabActivity.this, "2054");
                    return false;
                }
                return true;
            }

            @Override
            public void onTabSelected(int index) {
                // The pager jumps to the tab without animation. Each index then logs its own
                // statistics event, and tabs 0, 2 and 4 also post a selection event for their
                // page.
                mContentVp.setCurrentItem(index, false);
                switch (index) {
                    case 0:
                        EventBus.get().post(EventKeys.HOME_TAB_SELECTED, true);
                        StatisticsUtils.onEvent(MainTabActivity.this, "2022");
                        break;
                    case 1:
                        StatisticsUtils.onEvent(MainTabActivity.this, "2023");
                        break;
                    case 2:
                        StatisticsUtils.onEvent(MainTabActivity.this, "2085");
                        break;
                    case 3:
                        StatisticsUtils.onEvent(MainTabActivity.this, "2025");
                        break;
                    case 4:
                        EventBus.get().post(EventKeys.MINE_TAB_SELECTED, true);
                        StatisticsUtils.onEvent(MainTabActivity.this, "2026");
                        break;
                }
                if (index == 2) {
                    EventBus.get().post(EventKeys.ROOM_TAB_SELECTED, true);
                }
            }

            @Override
            public void onTabReselected(int index) {
                // Reselecting the current tab posts an event for that tab. Tab 3 posts
                // MSG_TAB_DOUBLE_CLICK only when UiUtils.isRapidClick(600) returns true, and tab 4
                // posts nothing.
                switch (index) {
                    case 0:
                        EventBus.get().post(EventKeys.HOME_TAB_RESELECTED, true);
                        break;
                    case 1:
                        EventBus.get().post(EventKeys.SQUARE_TAB_RESELECTED, true);
                        break;
                    case 2:
                        EventBus.get().post(EventKeys.ROOM_TAB_RESELECTED, true);
                        break;
                    case 3:

                        if (UiUtils.isRapidClick(600)) {
                            EventBus.get().post(EventKeys.MSG_TAB_DOUBLE_CLICK, 0);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Parses the notify_json extra and acts on its msgtype: 1 and 3 open a web page at the pushed
     * URL, 4 resets notice counts and falls through to 5, 5 switches to tab 1 and opens the follow
     * feed, and 2 enters a room. A null parse result returns early, and other msgtypes are
     * ignored.
     */
    private void push(Intent intent, int offlineType) {
        String string = intent.getStringExtra("notify_json");
        NotificeMaintabEntiry notificeEntity = GsonUtils.fromJson(string, NotificeMaintabEntiry.class);
        if (notificeEntity == null) {
            return;
        }
        int type = notificeEntity.getMsgtype();
        Log.e("上下文", "111111-----" + type + "   " + string);
        switch (notificeEntity.getMsgtype()) {
            case 1:
            case 3:
                Bundle payloadBundle = new Bundle();
                payloadBundle.putString("url", notificeEntity.getUrl());
                payloadBundle.putString("title", "活动详情");
                CcRouter.startAdvertiseActivity(payloadBundle);
                break;
            case 4:
                // No break: after the notice count is reset to 0 and the badge is cleared, the tab
                // switch of case 5 runs as well.
                AppPrefs.getInstance().setNoticeCount(0);
                EventBus.get().post(EventKeys.NOTICE_COUNT_RESET, 0);
                CcRouter.clearNoticeBadge();
                // 继续执行类型 5 的切换
            case 5:
                // offlineType 1 delays the switch by 200 ms, so it lands after initView's 100 ms
                // switch to tab 2. The delayed action checks isFinishing because the activity may
                // close in between.
                if (offlineType == 1) {
                    rxTimer.runDelayed(200, aLong -> {
                        if (isFinishing()) {
                            return;
                        }
                        tabMain.setSelectItem(1);
                        mContentVp.setCurrentItem(1);
                        CcRouter.startDynamicFollow();
                    });
                } else {
                    tabMain.setSelectItem(1);
                    mContentVp.setCurrentItem(1);
                    CcRouter.startDynamicFollow();
                }
                break;
            case 2:
                // A room from an earlier push is exited before the new one is entered, and
                // roomEnterTime is reset to 0 for the new entry.
                if (roomInfo != null) {
                    CcRouter.exitRoom();
                }
                roomInfo = null;
                AppGlobals.roomEnterTime = 0L;
                roomInfo = new RoomInfo();
                roomInfo.setRid(notificeEntity.getRid());
                roomInfo.setRoom_type(1);
                roomInfo.setPhone_hall_poster(notificeEntity.getPhonehallposter());
                // Sets RoomJumper's static targetUid to the pushed uid just before entering with
                // the push's ref_page.
                RoomJumper.targetUid = notificeEntity.getUid();
                RoomJumper.enterRoomWithRef(this, "" + notificeEntity.getRid(), 1, notificeEntity.getRef_page());
                break;
        }
    }

    /**
     * Picks one route for the current Intent. A non-offline Intent that carries the
     * KEY_MAINTAB_INDEX string is handed to the deep-link handler, and nothing else runs.
     * Otherwise offlineType decides: 1 and 3 go through push, 2 opens the IM chat with
     * offlineBundle and may select tab 2, and any other value does nothing.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        LogUtils.error("offlineType", "--------" + intent.getIntExtra("offlineType", -1));
        if (intent == null) {
            return;
        }
        if (!isOffline) {
            String mainPageIndex = intent.getStringExtra(KEY_MAINTAB_INDEX);
            if (mainPageIndex != null) {
                MobclickLink.handleUMLinkURI(this, Uri.parse(mainPageIndex), umlinkAdapter);
                return;
            }
        }
        // Example: with isOfflineIM false and an offlineType extra of 3, the value is 3 and push
        // runs. With isOfflineIM true it is 2, whatever offlineType says. With no extra it is -1
        // and no case matches.
        int offlineType = isOffline ? 2 : intent.getIntExtra("offlineType", -1);
        LogUtils.error("offlineType", "------" + offlineType);
        switch (offlineType) {
            case 1:
                push(intent, offlineType);
                break;
            case 2:
                LogUtils.error("MainTabActivity", "handleIntent: 2020/7/8====>" + offlineBundle);
                if (isOffline) {
                    CcRouter.startImChatActivity(null, offlineBundle);
                }
                // Tab 2 is selected here, with animation, only when the global
                // openRoomTabOnOffline flag is set.
                if (AppGlobals.openRoomTabOnOffline) {
                    tabMain.setSelectItem(2);
                    mContentVp.setCurrentItem(2);
                }
                break;
            case 3:
                push(intent, offlineType);
                break;
        }
    }

    /**
     * Fragments are added in tab order, so a list index equals the tab index used by the tab bar
     * and pager.
     */
    private void initData() {
        LogUtils.error("mainTab", "initData");
        Fragment firstFragment = CcRouter.getRecomendHomeFragment();
        checkFragmentNul(firstFragment);
        fragments.add(firstFragment);
        Fragment imFragment = CcRouter.getSquareFragment();
        checkFragmentNul(imFragment);
        fragments.add(imFragment);

        Fragment mRoomHomeFragment = CcRouter.getRoomHomeFragment();
        checkFragmentNul(mRoomHomeFragment);
        fragments.add(mRoomHomeFragment);

        Fragment messageFragment = CcRouter.getMsgFragment(1);
        checkFragmentNul(messageFragment);
        fragments.add(messageFragment);

        Fragment mineFragment = CcRouter.getMineFragment();
        checkFragmentNul(mineFragment);
        fragments.add(mineFragment);

        VpAdapter vpAdapter = new VpAdapter(getSupportFragmentManager(), fragments);
        mContentVp.setAdapter(vpAdapter);
        // youthBuilder must exist before mRunnable is first posted one second later, because that
        // runnable may show it.
        youthBuilder = new YouthDialog(this);
        mHandler.postDelayed(mRunnable, 1 * 1000);
        mViewModel.loadCategory(AppGlobals.extraText);
    }


    /**
     * Closes the screen with a toast when CcRouter returns no fragment for a tab.
     */
    private void checkFragmentNul(Fragment imFragment) {
        if (imFragment == null) {
            ToastUtils.showShort("首页异常，请重新打开！");
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open picture preview. Otherwise a press more than 2000 ms after the
        // last toast shows the toast again: presses at 0 and 1500 ms exit, while presses at 0 and
        // 2500 ms show the toast twice. Exiting logs out of IM and leaves any room before the
        // default handling finishes the activity.
        if (isPicShow) {
            EventBus.get().post(EventKeys.CLOSE_PIC_PREVIEW, true);
            isPicShow = false;

        } else {
            if (System.currentTimeMillis() - lastBackTime > BACK_DOWN_INTERVAL) {
                lastBackTime = System.currentTimeMillis();
                ToastUtils.showShort("再按一次退出App");
            } else {
                CcRouter.logoutIm();
                CcRouter.exitRoom();
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; for request code 69 the result Intent is posted
        // unchanged under CROP_RESULT.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 69:// 图片裁剪请求
                    EventBus.get().post(EventKeys.CROP_RESULT, data);
                    break;
            }
        }
    }

    @Override
    protected void addObserver() {
        // Each observer is bound to this activity's lifecycle. Several keys are fields of
        // mViewModel, so view-model results reach the activity through the same EventBus.
        super.addObserver();
        // Shows the rl_get shortcut only when the mine info has is_show_invite set; a null entity
        // leaves its visibility unchanged.
        EventBus.get().with(EventKeys.MINE_INFO, IuMineEntity.class).observe(this, entity -> {
            if (entity == null) return;
            if (entity.isIs_show_invite()) {
                ivGet.setVisibility(View.VISIBLE);
            } else {
                ivGet.setVisibility(View.GONE);
            }
        });
        EventBus.get().with(EventKeys.NOTICE_READ, boolean.class).observe(this, aBoolean -> mViewModel.markNoticeRead());
        // Emoji data is kept on AppGlobals as a JSON string.
        EventBus.get().with(mViewModel.eventKey, EmojiEntity.class).observe(this, entity -> AppGlobals.emojiJson = (new Gson()).toJson(entity));
        // Sign-in data from this key is marked as not coming from H5 before the sign dialog opens.
        EventBus.get().with(EventKeys.SIGN_IN_DATA, SignInDataEntity.class).observe(this, entity -> {
            entity.setFromH5(false);

            CcRouter.openSignDialogShow(entity, this);
        });
        EventBus.get().with(EventKeys.AUTH_ENABLED, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                AppGlobals.authEnabled = aBoolean;

            }
        });
        EventBus.get().with(EventKeys.OPEN_MINE_DRAWER, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                CcRouter.updateUserInfo("");
                CcRouter.checkAnchorApplyStatus();
                drawerLayout.openDrawer(Gravity.END);
            }
        });

        EventBus.get().with(EventKeys.PIC_SHOW_STATE, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                isPicShow = aBoolean;
            }
        });

        // Room recovery: a result with a non-zero rid opens the RecoveryDialog. A null result or
        // rid 0 falls back to the same updateCount(traceId, 2) request that REFRESH_RANDOM_ROOM
        // makes.
        EventBus.get().with(mViewModel.nonce, RecoveryEntity.class).observe(this, new Observer<RecoveryEntity>() {
            @Override
            public void onChanged(RecoveryEntity data) {
                if (data != null && data.getRid() != 0) {
                    RecoveryDialog dialog = new RecoveryDialog(MainTabActivity.this, data, mViewModel);
                    dialog.show();
                } else {
                    mViewModel.updateCount(mViewModel.traceId, 2);
                }

            }
        });

        // A result with a non-zero rid clears RoomJumper.targetUid and enters that room with ref
        // 34. A closed room, meaning null or rid 0, shows a toast and posts REFRESH_RANDOM_ROOM
        // after 5000 ms, which leads to updateCount(traceId, 2).
        EventBus.get().with(mViewModel.pageKey, RecoveryEntity.class).observe(this, new Observer<RecoveryEntity>() {
            @Override
            public void onChanged(RecoveryEntity data) {
                if (data != null && data.getRid() != 0) {
                    RoomJumper.targetUid = 0L;
                    RoomJumper.enterRoom(MainTabActivity.this, String.valueOf(data.getRid()), "34");
                } else {
                    ToastUtils.showShort("房间已关闭");
                    EventBus.get().postDelay(EventKeys.REFRESH_RANDOM_ROOM, 0, 5000 * 1);
                }
            }
        });

        EventBus.get().with(mViewModel.requestId, RandomInfoEntity.class).observe(this, new Observer<RandomInfoEntity>() {
            @Override
            public void onChanged(RandomInfoEntity data) {
                // Only a result with a non-zero rid shows the SteerDialog; CHECK_ROOM_RECOVERY
                // requests this key on first login.
                if (data != null && data.getRid() != 0) {
                    SteerDialog dialog = new SteerDialog(MainTabActivity.this, data);
                    dialog.show();

                }
            }
        });

        EventBus.get().with(mViewModel.traceId, RandomInfoEntity.class).observe(this, new Observer<RandomInfoEntity>() {
            @Override
            public void onChanged(RandomInfoEntity data) {

            }
        });

        EventBus.get().with(EventKeys.REFRESH_RANDOM_ROOM, int.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer v) {
                mViewModel.updateCount(mViewModel.traceId, 2);

            }
        });

        // On first login the flag is cleared, a requestId count is requested and FIRST_LOGIN is
        // posted. Later events increment count, and only the first of them sends the stored
        // temporary room id on nonce; the second and third see count 2 and 3 and return. count
        // belongs to this activity, so a new instance starts again at 0.
        EventBus.get().with(EventKeys.CHECK_ROOM_RECOVERY, int.class).observe(this, v -> {
            if (UserConfig.getInstance().isFirstLogin()) {
                UserConfig.getInstance().setFirstLogin(false);
                mViewModel.updateCount(mViewModel.requestId, 1);
                EventBus.get().post(EventKeys.FIRST_LOGIN, true);
            } else {
                count++;
                if (count > 1) return;
                mViewModel.sendMessage(mViewModel.nonce, UserConfig.getInstance().getRoomIdTemp());
            }
        });
        EventBus.get().with(EventKeys.ROOM_EXIT, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                EventBus.get().post(EventKeys.REFRESH_ROOM_LIST, true);
            }
        });

        EventBus.get().with(EventKeys.YOUTH_DIALOG_CLOSED, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Clears the showing mark and reruns mRunnable at once, so the update check
                // resumes without waiting.
                AppGlobals.youthDialogShowing = false;
                mHandler.postDelayed(mRunnable, 0);
            }
        });


        EventBus.get().with(EventKeys.FINISH_MAIN, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                finish();

            }
        });

        EventBus.get().with(EventKeys.OPEN_YOUTH_MODE, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                AppGlobals.youthModeOpened = true;
                CcRouter.startYouthFragment(2);
            }
        });

        EventBus.get().with(EventKeys.ACCOUNT_CANCEL, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Bundle bundle = new Bundle();
                bundle.putString("url", ApiUrls.WEB_BASE_URL + "mobileapp/#/guildmanage/index_8");
                bundle.putString("title", "注销账号");
                CcRouter.startAdvertiseActivity(bundle);
            }
        });
        EventBus.get().with(EventKeys.ROOM_GUIDE_CHECK, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true value does nothing. For false, a user with deal_type 1 and a positive
                // room_id enters that room with ref 37, and the stored room_id is set to 0 so the
                // condition fails next time. Any other case posts CHECK_ROOM_RECOVERY with 1.
                if (aBoolean) return;
                if (AppGlobals.getUser() != null && AppGlobals.getUser().getDeal_type() == 1 && AppGlobals.getUser().getRoom_id() > 0) {
                    if (AppGlobals.getUser().getRoom_id() > 0) {
                        RoomJumper.enterRoom(MainTabActivity.this, String.valueOf(AppGlobals.getUser().getRoom_id()), "37");
                        UserEntity user = AppGlobals.getUser();
                        user.setRoom_id(0);
                        AppGlobals.updateUser(user);
                    }
                    return;
                }
                EventBus.get().post(EventKeys.CHECK_ROOM_RECOVERY, 1);
            }
        });

        EventBus.get().with(EventKeys.SQUARE_NOTICE_UPDATE, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateNoticeView();
            }
        });

        EventBus.get().with(EventKeys.LOAD_USER_ROOM, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Loads the user's room only when the user's rid is non-zero and
                // AppGlobals.outsideRoom is set.
                if (AppGlobals.getUser().getRid() != 0) {
                    if (AppGlobals.outsideRoom) {
                        mViewModel.loadRoom(AppGlobals.getUser().getRid());
                    }
                }

            }
        });

        EventBus.get().with(AppGlobals.enterRoomKey, Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                // An id of 0 is ignored; any other id enters that room by id.
                if (0 != aLong) {
                    RoomJumper.enterRoomById(MainTabActivity.this, String.valueOf(aLong));
                }
            }
        });

        EventBus.get().with(EK_CLOSE_MAINTAB, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    finish();
                }
            }
        });

        EventBus.get().with(EventKeys.FORCE_FINISH, String.class).observe(this, s -> {
            finish();
        });
        // 未读消息数
        EventBus.get().with(EventKeys.MSG_UNREAD_COUNT, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Stores the count and redraws the badge: 0 hides it, and any other number is
                // shown.
                msgUnreadNum = integer;
                updateBadgeNumber();
            }
        });


        // 退出登录
        EventBus.get().with(EventKeys.EXIT_LOGIN, boolean.class).observe(this, aBoolean -> exitLogin());

        // 设置当前选中
        EventBus.get().with(EventKeys.SELECT_MAIN_TAB, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer tabIndex) {
                tabMain.setSelectItem(tabIndex);
                mContentVp.setCurrentItem(tabIndex);
            }
        });
        // 锁房
        EventBus.get().with(EventKeys.ROOM_LOCK, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String rid) {
                // An empty rid is ignored. In the background, the float window is closed and the
                // room is exited without a dialog. In the foreground, the rid is remembered for
                // the unlock check and the lock dialog is shown.
                if (TextUtils.isEmpty(rid)) {
                    return;
                }

                if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                    FloatWindowManager.getInstance().closeWindow();
                    CcRouter.exitRoom();
                    return;
                }
                checkPawRid = rid;
                showRoomLockDialog(rid);
            }
        });

        // 解锁房间
        EventBus.get().with(EventKeys.ROOM_UNLOCK, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String time) {
                // A password check needs both the time payload and the rid remembered from
                // ROOM_LOCK; otherwise the event is dropped.
                if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(checkPawRid)) {
                    mViewModel.checkRoomPassword(checkPawRid, time);
                }
            }
        });

        EventBus.get().with(mViewModel.sourceId, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bgdLock) {
                // Refreshes the lock dialog if one has been created; if none has, nothing happens.
                if (mRoomLockTipsDialog != null) {
                    mRoomLockTipsDialog.refresh();
                }

            }
        });

        // 注销账号
        EventBus.get().with(EventKeys.ACCOUNT_CANCEL, String.class).observe(this, s -> {
            // A String payload on ACCOUNT_CANCEL is shown as a toast before the cancellation H5
            // page opens.
            ToastUtils.showShort(s);
            startAccountStatusH5Page();
        });
    }

    // 退出登录
    private void exitLogin() {
        // Leaves the room, logs out of IM and clears the IM session cache, then restarts to login
        // 400 ms later on the main looper.
        CcRouter.exitRoom();
        CcRouter.logoutIm();
        ImSession.getInstance().clear();
        new Handler(Looper.getMainLooper()).postDelayed(() -> LifecycleUtils.restartToLogin(), 400);

    }

    /**
     * 显示锁房弹窗
     */
    private void showRoomLockDialog(String roomId) {
        // The dialog attaches to whichever activity is on top, which may not be this one. When the
        // top activity is not a FragmentActivity, no dialog is shown and mRoomLockTipsDialog keeps
        // its previous value.
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity instanceof FragmentActivity) {
            mRoomLockTipsDialog = new RoomLockTipsDialog((FragmentActivity) activity);
            mRoomLockTipsDialog.show();

            // The 30-second countdown and the room id are set after show().
            mRoomLockTipsDialog.setCountdownSeconds(30);
            mRoomLockTipsDialog.setRoomId(roomId);
        }
    }

    private void updateBadgeNumber() {
        // Does nothing until initQbadgeView has created the badge.
        if (mQBadgeView != null) {
            if (msgUnreadNum == 0) {
                mQBadgeView.hide(true);
            } else {
                mQBadgeView.setBadgeNumber(msgUnreadNum);
            }
        }
    }

    // 更新通知广场界面提示
    private void updateNoticeView() {
        // The square tab's dot follows AppGlobals.squareNoticeCount: it is visible for any count
        // above 0 and gone otherwise.
        tabMain.getViewSquarePoint().setVisibility(AppGlobals.squareNoticeCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Deep-link callbacks. onInstall passes a non-empty install URI back to the link handler with
     * this same listener. onLink logs the path and every query pair, then acts on the action
     * parameter.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onInstall(HashMap<String, String> paramMap, Uri uri) {
            if (!uri.toString().isEmpty()) {
                MobclickLink.handleUMLinkURI(MainTabActivity.this, uri, umlinkAdapter);
            }
        }

        @Override
        public void onLink(String path, HashMap<String, String> query) {
            LogUtils.error("--mob--", "-----onLink-----");
            if (!path.isEmpty()) {
                LogUtils.error("--mob--path", path);
            }
            if (!query.isEmpty()) {
                Iterator<String> keys = query.keySet().iterator();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    LogUtils.error("--mob--key", key);
                    LogUtils.error("--mob--value", query.get(key));
                }
            }

            String action = query.get("action");
            // For share_live_room with a non-empty rid, the current room is exited and the shared
            // one entered with ref 1; any other or missing action does nothing.
            if ("share_live_room".equals(action)) {
                //分享跳转直播间
                String room_type = query.get("room_type");
                String rid = query.get("rid");

                if (!TextUtils.isEmpty(rid)) {
                    CcRouter.exitRoom();
                    RoomJumper.enterRoom(MainTabActivity.this, String.valueOf(rid), "1");
                }
            }
        }

        @Override
        public void onError(String s) { }
    };

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error("CauseTime", "--------Main onResume exe--------");
        // Without a login the screen restarts to login and returns before isMainPageResume is set,
        // so the update check stays deferred.
        if (!AppGlobals.isLoggedIn()) {
            LifecycleUtils.restartToLogin();
            return;
        }

        isMainPageResume = true;
        CcRouter.onEnterMainTab();
        // The float view is asked to refresh only while it is showing.
        if (AppGlobals.floatViewShowing) {
            EventBus.get().post(EventKeys.FLOAT_VIEW_REFRESH, false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isMainPageResume = false;
    }

    private void safeCheckUpdate() {
        // Example: mRunnable first runs at 1 s. If the page is not resumed, or
        // AppGlobals.updateChecked is already true, it is reposted for 6 s, 11 s and so on.
        if (isMainPageResume && !AppGlobals.updateChecked) {
            checkUpdate();
        } else {
            // 5秒后再检查
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 5 * 1000);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the pending mRunnable, resets the login-reward flags on AppGlobals, cancels the
        // push timer, releases the lock dialog and shuts down ThreadPoolManager's instance. When
        // page 4 was current, its "close" point is logged here, as onPageSelected would otherwise
        // do.
        super.onDestroy();
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        AppGlobals.loginRewardShown = false;
        AppGlobals.loginRewardLoaded = false;
        if (rxTimer != null) {
            rxTimer.cancel();
            rxTimer = null;
        }
        if (mRoomLockTipsDialog != null) {
            mRoomLockTipsDialog.release();
        }
        ThreadPoolManager.getInstance().shutdown();
        if (statisticsIndex == 4 && AppGlobals.getUser() != null) {
            CcRouter.point("user", "close", AppGlobals.getUser().getUid());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because the field refreshes and handleIntent read
        // getIntent(); the "from" extra is not read again.
        setIntent(intent);
        offlineBundle = getIntent().getExtras();
        isOffline = getIntent().getBooleanExtra("isOfflineIM", false);
        Log.e("onNewIntent", "onNewIntent-----" + isOffline);
        handleIntent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tab bar's selected index under KEY_MAINTAB_INDEX.
        outState.putInt(KEY_MAINTAB_INDEX, tabMain.getSelectItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only the tab bar highlight, defaulting to 0; the pager is not moved here.
        int tabIndex = savedInstanceState.getInt(KEY_MAINTAB_INDEX, 0);
        tabMain.setSelectItem(tabIndex);
    }

    /**
     * Binds the badge to the top-end corner of the message tab's count view, with the library's
     * own background drawable and text size.
     */
    private void initQbadgeView() {
        mQBadgeView = new QBadgeView(this);
        mQBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        mQBadgeView.setGravityOffset(0f, 0f, true);
        mQBadgeView.bindTarget(tabMain.getIvMsgNum());
        mQBadgeView.setBadgeBackground(getDrawable(R.drawable.main_tab_nav_badge_bg));
        mQBadgeView.setBadgeTextSize(8f, true);
        mQBadgeView.setOnDragStateChangedListener(new q.rorbin.badgeview.Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int i, q.rorbin.badgeview.Badge badgeView, View view) {
                // A successful drag-to-dismiss posts CLEAR_UNREAD_MSG.
                if (i == STATE_SUCCEED) {
                    EventBus.get().post(EventKeys.CLEAR_UNREAD_MSG, 0);
                }
            }
        });
    }

    private void startAccountStatusH5Page() {
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiUrls.WEB_BASE_URL + "cancellation");
        bundle.putString("title", "注销账号");
        bundle.putInt("fromPage", 1);
        CcRouter.startAdvertiseActivity(bundle);
    }

    /**
     * Scans running services for the live notification service by its full class name. On newer
     * Android versions getRunningServices reports only the caller's own services, which still
     * covers a service in this app.
     */
    private boolean checkRoomLiveServiceRun() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> infos = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : infos) {
            if (info != null) {
                //判断服务
                if ("com.ixsatra.mt.room.model.source.service.LiveNotificationService".equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens a full-screen page at H5_BASE_URL plus the given path, with an empty title, through
     * the same activity used for the other web pages.
     */
    private void startH5(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putBoolean("isFull", true);
        bundle.putString("url", ApiUrls.H5_BASE_URL + url);
        CcRouter.startAdvertiseActivity(bundle);
    }

    @Override
    public void onClick(View v) {
        // The gold and get shortcuts open H5 pages, while the sign shortcut calls showSignIn with
        // 0.
        if (v.getId() == R.id.iv_gold) {
            startH5("goldEarning");
        } else if (v.getId() == R.id.rl_get) {
            startH5("letsEarn");
        } else if (v.getId() == R.id.iv_sign) {
            CcRouter.showSignIn(0);
        }
    }
}
