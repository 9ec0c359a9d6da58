/*
 * Runs a bottom-sheet dialog in which a user picks a gift, an amount and one or more recipients in
 * a room or on a single anchor, then sends it through RoomGiftController. showWithData or
 * showWithDataAtTab stores the gift map, mic list and room info and calls show, which refuses to
 * open while fewer gift lists are loaded than there are visible tabs. onCreateDialog builds the
 * Dialog once (views, gift-box switch, one pager page per tab, EventBus observers) and then
 * chooses the send target on every open. Taps in the gift adapters set selectedGift, the stock
 * flag and the red-pack flags. The send button runs checkSendConditions, which routes to the
 * all-mic or single-target send, and the SEND_GIFT_RESPONSE observer handles the reply; onDismiss
 * resets the selection state for the next open.
 */
package com.ixsatra.mt.room.ui.gift;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kyleduo.switchbutton.SwitchButton;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.IuWalletEntity;
import com.ixsatra.mt.common.model.entity.SendGiftInfoEntity;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.common.utils.UrlParamParser;
import com.ixsatra.mt.common.utils.prefs.UserConfig;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.common.widget.tablayout.SlidingTabLayout;
import com.ixsatra.mt.common.widget.tablayout.listener.OnTabSelectListener;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.GiftBagEntity;
import com.ixsatra.mt.room.model.entity.GiftEntity;
import com.ixsatra.mt.room.model.entity.IuFollowStateEntity;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.TruthRedPackEntity;
import com.ixsatra.mt.room.model.entity.UserGiftStockEntity;
import com.ixsatra.mt.room.model.entity.response.GiftTabRespData;
import com.ixsatra.mt.room.model.entity.response.UserAssetsRespData;
import com.ixsatra.mt.room.model.source.RoomRemoteDataSource;
import com.ixsatra.mt.room.ui.adapter.LiaoGiftAdapter;
import com.ixsatra.mt.room.ui.game.RoomH5HalfActivity;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.GiftCache;
import com.ixsatra.mt.room.util.RoomMicHelper;
import com.ixsatra.mt.room.util.RoomSvgUtils;
import com.ixsatra.mt.room.util.RoomTimeUtils;
import com.ixsatra.mt.room.widget.CircleGressBarDoubleHit;
import com.ixsatra.mt.room.widget.CustomViewPager2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The listener interfaces feed this class its input: onClick for every bound view,
 * onItemChildClick for rows of the amount popup, onGiftSelected for taps in any GiftAdapter, and
 * the GiftLoadCallback methods for the bag list, the list for value 10 and the send amount pushed
 * by the controller.
 */
public class GiftDialog extends DialogFragment implements View.OnClickListener,
        OnItemChildClickListener, GiftAdapter.OnGiftClickListener, GiftLoadCallback {

    private View amountSelectRoot;
    /**
     * Keyed by a tab's newtab value, not by its pager index. showWithData replaces the whole map,
     * while onBagGiftsLoaded and onLiaoGiftsLoaded later put the lists for keys 999 and 10. show
     * compares the map's size with the number of visible tabs.
     */
    private HashMap<Integer, List<GiftEntity>> giftMap = new HashMap<>();
    /**
     * Recreated empty by initTabs and read only by onGiftSelected. Every read there is guarded by
     * a size check against preCategory and preItem.
     */
    private List<LiveGiftPagerAdapter> pagerAdapters;

    public static final String debugTag = "GiftDebug";

    public static final int GID_PRICE_RED_PACK = 100082;
    public static final int GID_TRUTH_RED_PACK = 100081;

    private static final String logTagDialog = "--GiftDialog---";

    /**
     * The four %s slots are filled in order with the gift's gid, type, tab and a timestamp in
     * seconds when the gift description image is tapped.
     */
    public static final String giftDetailUrlFormat = ApiUrls.h5BaseUrl
            + "giftDetail?gid=%s&type=%s&tab=%s&timestamp=%s";

    /**
     * A null list together with a null viewModel.roomInfo marks the mode used outside a room.
     * show, sendSingle and the send-response observer each test for that pair.
     */
    private List<MicInfoEntity> micList = new ArrayList<>();
    //礼物选择
    public GiftEntity selectedGift;
    //选中的tab
    public int selectedTabPosition = 0;
    /**
     * The room passed in by the caller, which is kept apart from viewModel.roomInfo. onClick reads
     * its rid for charge and banner pages and falls back to rid 0 when it is null.
     */
    private RoomInfoEntity roomInfo;
    //包裹礼物所在的tab位置
    public static int giftTabIndex = 2;
    //最新选中的礼物
    public GiftEntity lastSelectedGift;
    /**
     * 底部送礼弹窗fragment的管理器
     */
    private FragmentManager fragmentManager;

    /**
     * Built only on the first onCreateDialog and reused on later shows, so views, tab pages and
     * EventBus observers are created once per fragment instance.
     */
    private Dialog giftDialog;


    //选中的送礼对象
    private long selectedUid = -1;
    /**
     * Mirrors the state of allMicSwitch. checkSendConditions uses it to choose sendAllMics over
     * sendSingle.
     */
    private boolean allMicSend = false;
    private ImageView giftChargeImage;

    private ImageView amountSelectIcon;
    private SlidingTabLayout tabLayout;
    //tab对应的View列表
    private List<View> tabViews;
    //tab对应的Adapter列表
    private List<RecyclerView.Adapter> tabAdapters;
    //RecyclerView的父类adapter
    private ParentAdapter parentAdapter;
    //礼物的adapter
    private GiftAdapter giftAdapter;
    private LiaoGiftAdapter liaoGiftAdapter;
    private TimerHelper giftResourceLoader;
    //倒计时
    private CountDownTimer countDownTimer;
    /**
     * Holds the result of the last send-button check. The send-response observer enters double-hit
     * mode only when this is true and the selected gift's streamer_num is "1".
     */
    boolean giftTabData;
    private TextView giftSwitchButton;
    private String defaultTargetUid = "0";
    private int lastPageIndex = 0;


    /**
     * Applies the mic list only while micListShown is false, which is the case before
     * onCreateDialog and after onDismiss. While the dialog is open, updateMicSelection takes over
     * instead. An empty list also clears the chosen target uid.
     */
    public void updateMicListSilently(List<MicInfoEntity> mics) {
        if (micListShown) {
            return;
        }
        micList = mics;
        if (mics.size() == 0) {
            selectedUid = -1;
        }
        if (speakingUserAdapter != null) {
            speakingUserAdapter.setNewInstance(mics);
        }
    }

    /**
     * The framework recreates fragments through this public no-argument constructor. The
     * controller is set only by the other constructor.
     */
    public GiftDialog() {
    }

    private RoomGiftController viewModel;
    private boolean hasSelectedMic;

    public GiftDialog(RoomGiftController viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error(logTagDialog, "create");

    }


    /**
     * Schedules MSG_DISMISS on uiHandler after delayMillis (1000 ms). It does nothing while
     * giftSwitchButton is selected, which is the keep-open state set by showGiftSwitch. A pending
     * dismiss is cancelled by the next send tap and by onDismiss.
     */
    public void dismissDelayed() {
        if (uiHandler == null) {
            return;
        }
        if (giftSwitchButton.isSelected()) {
            return;
        }
        uiHandler.sendEmptyMessageDelayed(MSG_DISMISS, delayMillis);
    }

    private boolean showAnimation = true;

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    private TextView anchorNameText;
    /**
     * show copies each increment of this instance's showCount into this shared static. In the
     * outside-room success path, GIFT_SEND_SUCCESS is posted only when the two are equal. For
     * example, if instance A is shown twice (count 2) and instance B is then shown once, the
     * static becomes 1, so A's later success is not posted.
     */
    private static int showSequence = 0;
    public static final int delayMillis = 1000;
    public static final int MSG_DISMISS = 101;
    /**
     * 底部点击弹出的礼物dialog
     * gifts 礼物的List
     * micList 麦位上的主播
     */

    public void showWithData(FragmentManager fm, HashMap<Integer, List<GiftEntity>> gifts,
                             List<MicInfoEntity> micList, RoomInfoEntity roomInfoEntity) {
        // Clearing selectedStockGift stops the amount popup from offering the "all" option left
        // over from an earlier open.
        this.giftMap = gifts;
        this.micList = micList;
        this.roomInfo = roomInfoEntity;
        selectedStockGift = null;
        this.show(fm, "gift");
    }
    /**
     * 底部点击弹出的礼物dialog 并定位在某个tab
     * gifts 礼物的List
     * micList 麦位上的主播
     */
    private int initialTabPosition;
    public void showWithDataAtTab(FragmentManager fm, HashMap<Integer, List<GiftEntity>> gifts,
                             List<MicInfoEntity> micList, RoomInfoEntity roomInfoEntity,int tabPosition) {
        this.giftMap = gifts;
        this.micList = micList;
        this.roomInfo = roomInfoEntity;
        this.initialTabPosition = tabPosition;
        selectedStockGift = null;
        this.show(fm, "gift");
    }
    private int showCount = 0;

    /**
     * Stores the manager for dismissFragment, then checks readiness. It counts the newtab entries
     * with show == 1, and if that count differs from giftMap's size it shows a loading toast and
     * returns without showing. For example, 4 visible tabs but only 3 loaded lists means nothing
     * opens.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        this.fragmentManager = manager;
        if (viewModel.getNewTabs() != null) {
            if (giftMap != null) {
                int tabSize = 0;
                for (int i = 0; i < viewModel.getNewTabs().size(); i++) {
                    int show = viewModel.getNewTabs().get(i).getShow();
                    if (1 == show) {
                        tabSize += 1;
                    }
                }
                if (tabSize != giftMap.size()) {
                    ToastUtils.showShort("礼物资源加载中，请稍后再试");
                    return;
                }
            }
        }
        try {
            // In outside-room mode only the first show call of this instance loads the wallet and
            // opens the dialog; later calls do nothing. In room mode the fragment is first removed
            // from the manager before super.show adds it again. Any exception in either path is
            // printed, and the dialog stays closed.
            showSequence = ++showCount;
            if (viewModel.roomInfo == null && micList == null) {
                if (showCount == 1) {
                    ((RoomRemoteDataSource) CcRouter.getRoomRepository()).loadWallet();
                    super.show(manager, tag);
                    EventBus.getInstance().post(EventKeys.GIFT_DIALOG_SHOW, true, 200L);
                }
            } else {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
                selectedStockGift = null;
                super.show(manager, tag);
                EventBus.getInstance().post(EventKeys.GIFT_DIALOG_SHOW, true, 200L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes this fragment through the manager stored by show. If show was never reached, the
     * resulting failure is caught and printed.
     */
    public void dismissFragment() {
        try {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The %s is filled by onGiftSelected with "liansong", a gift's tab string, or a gid for tab
     * "99".
     */
    private static final String giftTabUrlFormat = "http://file8.cdn.example/gift_tab/%s";

    /**
     * 初始化礼物，对应数目的Tab
     */
    private void initTabs() {
        tabViews = new ArrayList<>();
        tabAdapters = new ArrayList<>();
        pagerAdapters = new ArrayList<>();
        if (viewModel == null || viewModel.tabData == null) {
            ToastUtils.showShort("礼物加载错误，请稍后重试");
            return;
        }
        if (giftMap == null) {
            return;
        }
        try {
            for (int i = 0; i < viewModel.tabData.getNewtab().size(); i++) {
                //为每个tab准备下载中礼物的缓存列表
                if (GiftCache.getInstance().getTabCache().size() !=
                        viewModel.tabData.getNewtab().size()) {
                    GiftCache.getInstance().getTabCache().put(i, new ArrayList<>());
                }
                int value = viewModel.tabData.getNewtab().get(i).getValue();
                if (10 == value) {
                    View inflate = View.inflate(getContext(), R.layout.room_live_gift_recycler2, null);
                    liaoTabView = inflate;
                    tabViews.add(inflate);
                } else if (999 == value) {
                    View inflate = View.inflate(getContext(), R.layout.room_live_gift_recycler, null);
                    RecyclerView rv = inflate.findViewById(R.id.rv_gift);
                    tabViews.add(rv);
                } else {
                    List<GiftEntity> giftList = giftMap.get(value);
                    // Copies downloadPercent from the global downloading list onto entries with
                    // the same gid, so a reopened dialog shows progress recorded before it was
                    // closed.
                    if (giftList != null && !GiftCache.getInstance().getDownloadingGifts().isEmpty()) {
                        for (GiftEntity entity : giftList) {
                            for (GiftEntity downloadingEntity : GiftCache.getInstance().getDownloadingGifts()) {
                                if (entity.getGid() == downloadingEntity.getGid()) {
                                    entity.setDownloadPercent(downloadingEntity.getDownloadPercent());
                                }
                            }
                        }
                    }

                    View inflate = View.inflate(getContext(), R.layout.room_live_gift_recycler, null);
                    RecyclerView rv = inflate.findViewById(R.id.rv_gift);
                    // A value with no list still adds a RecyclerView without an adapter, which
                    // keeps page indexes aligned with newtab.
                    if (giftList != null) {
                        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        GiftAdapter giftAdapter = new GiftAdapter(getContext(), giftList, 0,
                                giftList.size() - 1);
                        tabAdapters.add(giftAdapter);
                        // Turning off change animations lets the per-item download-percent updates
                        // made with notifyItemChanged redraw in place without the default
                        // cross-fade.
                        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv.getItemAnimator();
                        Objects.requireNonNull(itemAnimator).setSupportsChangeAnimations(false);
                        rv.setAdapter(giftAdapter);
                        giftAdapter.setOnGiftClickListener(this);
                    } else {
                        LogUtils.info(debugTag, "处理newtab = " + value + " 的礼物列表，size = " + null);
                    }
                    tabViews.add(rv);
                }
            }
        } catch (Exception e) {
            LogUtils.info(debugTag, "" + e);
            HashMap<String, String> map = new HashMap<>();
            map.put("GiftAdapter", e.toString());
            StatisticsUtils.recordEvent(getContext(), "3999", map);
        }
        parentAdapter = new ParentAdapter(giftMap, tabViews);
        giftViewPager.setAdapter(parentAdapter);
        parentAdapter.notifyDataSetChanged();
        //设置Viewpager加载屏数
        giftViewPager.setOffscreenPageLimit(10);
        try {
            if (viewModel.tabData != null) {
                if (viewModel.tabData.getNewtab().size() != 0) {
                    // Titles come only from entries with show == 1, the same filter show uses to
                    // count ready tabs.
                    String[] tabTitles;
                    List<GiftTabRespData.NewtabDTO> newtab = new ArrayList<>();
                    for (GiftTabRespData.NewtabDTO tabDTO:viewModel.tabData.getNewtab()){
                        if (1==tabDTO.getShow()){
                            newtab.add(tabDTO);
                        }
                    }
                    tabTitles = new String[newtab.size()];
                    for (int i = 0; i < newtab.size(); i++) {
                        tabTitles[i] = newtab.get(i).getLabel();
                    }
                    LogUtils.info(debugTag, "tabSize = " + tabTitles.length + ";;;vpCount = " + giftViewPager.getAdapter().getCount());
                    tabLayout.setViewPager(giftViewPager, tabTitles);
                }
                if (initialTabPosition!=0){
                    selectTab(initialTabPosition);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Searches newtab in order for the first entry whose value equals tabValue and selects that
     * index. With no tab layout or no matching value, the current tab stays. It always clears the
     * stock gift first.
     */
    public  void selectTab(int tabValue){
        selectedStockGift = null;
        if (tabLayout != null) {
            for (int i = 0; i < viewModel.tabData.getNewtab().size(); i++){
                int value = viewModel.tabData.getNewtab().get(i).getValue();
                if (tabValue == value){
                    tabLayout.setCurrentTab(i);
                    return;
                }
            }
        }

    }

    /**
     * Installs the list stored under key 999 into the page at giftTabIndex. It requires that page
     * to be the bare RecyclerView initTabs made for value 999. Every entry is marked as stock and
     * given any recorded download percent. The single giftAdapter field is created on the first
     * call and then refilled with setGifts.
     */
    public void refreshBagGifts() {
        List<GiftEntity> gifts = giftMap.get(999);
        if (gifts == null) {
            return;
        }
        LogUtils.info(debugTag, "适配获取库存礼物 size = " + gifts.size() + " 位置：" + giftTabIndex);
        for (GiftEntity entity : gifts) {
            entity.setStock(true);
        }
        if (!GiftCache.getInstance().getDownloadingGifts().isEmpty()) {
            for (GiftEntity entity : gifts) {
                for (GiftEntity downloadingEntity : GiftCache.getInstance().getDownloadingGifts()) {
                    if (entity.getGid() == downloadingEntity.getGid()) {
                        entity.setDownloadPercent(downloadingEntity.getDownloadPercent());
                    }
                }
            }
        }
        RecyclerView rv = (RecyclerView) tabViews.get(giftTabIndex);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setHasFixedSize(true);
        if (giftAdapter == null) {
            giftAdapter = new GiftAdapter(getContext(), gifts, giftTabIndex, gifts.size() - 1);
            tabAdapters.add(giftAdapter);
        } else {
            giftAdapter.setGifts(gifts);
        }
        giftAdapter.setFocusable(true);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        rv.setAdapter(giftAdapter);
        giftAdapter.setOnGiftClickListener(this);
    }

    private ImageView giftDescImage;


    /**
     * Fills the page built for value 10 with a horizontal LiaoGiftAdapter list. When scrolling
     * stops, the flag image switches to the second variant at the right end and to the first
     * variant at the left end.
     */
    public void refreshLiaoGifts() {
        List<GiftEntity> gifts = giftMap.get(10);
        if (gifts == null) {
            return;
        }
        LogUtils.info(debugTag, "适配获取撩一下礼物 size = " + gifts.size() + " 位置：" + giftTabIndex);

        RecyclerView recycler = liaoTabView.findViewById(R.id.rv_gift);
        final ImageView selectFlag = liaoTabView.findViewById(R.id.iv_select_flag);

        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recycler.setHasFixedSize(true);

        if (liaoGiftAdapter == null) {
            liaoGiftAdapter = new LiaoGiftAdapter();
            tabAdapters.add(liaoGiftAdapter);
        }
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recycler.canScrollHorizontally(1)) {
                        selectFlag.setImageResource(R.mipmap.ic_gift_liao_selected_2);
                    } else if (!recycler.canScrollHorizontally(-1)) {
                        selectFlag.setImageResource(R.mipmap.ic_gift_liao_selected_1);
                    }
                }
            }
        });
        liaoGiftAdapter.setHeight(recycler.getHeight());
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recycler.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        recycler.setAdapter(liaoGiftAdapter);
        liaoGiftAdapter.setNewInstance(gifts);
        // A tapped gift here is never a stock gift, so stockFlag is 0. A gift with ad_url shows
        // the lucky panel and hides the charge banner; otherwise the panel is hidden and the
        // banner returns if one is active.
        liaoGiftAdapter.setGiftClickListener((position, gift) -> {
            selectedGift = gift;
            lastSelectedGift = gift;
            stockFlag = 0;
            if (!TextUtils.isEmpty(gift.getAd_url())) {
                luckyLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(getContext(), gift.getAd_url(), adImage);
                chargeActivityLayout.setVisibility(View.GONE);
            } else {
                luckyLayout.setVisibility(View.GONE);
                if (hasBagBanner) {
                    chargeActivityLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        //当前所在的tab
        if (!gifts.isEmpty() && viewModel.tabData.getNewtab().get(selectedTabPosition).getValue() == 10) {
            liaoGiftAdapter.selectedPosition(0);
            selectedGift = liaoGiftAdapter.getData().get(0);
            stockFlag = 0;
            if (!TextUtils.isEmpty(selectedGift.getAd_url())) {
                luckyLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(getContext(), selectedGift.getAd_url(), adImage);
                chargeActivityLayout.setVisibility(View.GONE);
            } else {
                luckyLayout.setVisibility(View.GONE);
                if (hasBagBanner) {
                    chargeActivityLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public void initEmptyPager() {
        View vPager = View.inflate(getContext(), R.layout.gift_pager_empty_layout, null);
        new GiftPagerEmptyAdapter(vPager);
    }

    /**
     * The Dialog is built only once, in a fixed order: bindViews fills the view fields that
     * restoreGiftSwitch, initTabs and observeEvents all use. The rest of the method runs on every
     * open.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (giftDialog == null) {
            giftDialog = new Dialog(getActivity(), R.style.showDialog);
            giftDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.room_live_gift_new, null);
            giftDialog.setContentView(view);
            giftDialog.setCanceledOnTouchOutside(true);
            bindViews(view);
            restoreGiftSwitch();
            initTabs();
            observeEvents();
            Window window = giftDialog.getWindow();
            window.setWindowAnimations(R.style.room_gift_anim);
            // The window draws behind a transparent status bar, lays out fullscreen, sits at the
            // bottom and fills the screen. The view_click area of the layout closes the dialog
            // when tapped.
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置其他属性
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        // Setting micListShown makes later mic updates go through updateMicSelection rather than
        // updateMicListSilently until onDismiss clears it.
        micListShown = true;
        setupSendTarget();
        try {
            // Stores the last index of the list under key 0, so 8 gifts give preItem 7. A missing
            // key throws inside the try, and the previous preItem is kept.
            preItem = giftMap.get(0).size() - 1;
        } catch (Exception e) {

        }
        return giftDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //背景不变暗，透明度设置为0
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // A dim amount of 0 leaves the room behind the dialog undimmed.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);

    }

    /**
     * 开启用于倒计时的定时器
     */
    private void startCountDown(long countDown) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //将millisUntilFinished转换成时分秒
                String text = RoomTimeUtils.formatCountdown(millisUntilFinished, 110);
                chargeCountdownText.setText(text);
            }

            @Override
            public void onFinish() {
                //倒计时结束，关闭定时器
                hasBagBanner = false;
                chargeActivityLayout.setVisibility(View.GONE);
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Observers are bound to the lifecycle owner that LifecycleUtils finds for the context, not to
     * this fragment. If no owner is found, none are registered. Because onCreateDialog builds the
     * dialog once, these run once per instance.
     */
    private void observeEvents() {
        LifecycleOwner context = LifecycleUtils.getLifecycleOwner(getContext());
        if (context != null) {
            EventBus.getInstance().toLiveData(EventKeys.GIFT_BAG_BANNER,
                    GiftBagEntity.class).observe(context, this::showBagBanner);

            // Passes the stored gift list to the controller, with this dialog as the callback.
            EventBus.getInstance().toLiveData(EventChannels.STORE_GIFT_LIST, List.class)
                    .observe(context, new Observer<List>() {
                        @Override
                        public void onChanged(List list) {
                            handleList(list);
                        }

                        public void handleList(List list) {
                            viewModel.onStoreGiftLoaded(list, GiftDialog.this);
                        }
                    });

            EventBus.getInstance().toLiveData(EventChannels.BROADCAST_GIFT_LIST, List.class)
                    .observe(context, this::updateMicList);

            EventBus.getInstance().toLiveData(EventChannels.WALLET_INFO, IuWalletEntity.class)
                    .observe(context, new Observer<IuWalletEntity>() {
                        @Override
                        public void onChanged(IuWalletEntity entity) {
                            handleWallet(entity);
                        }

                        public void handleWallet(IuWalletEntity entity) {
                            // The charge image is hidden only when is_one_package is 0, and both
                            // balance labels are refreshed from the wallet.
                            int isOnPackage = entity.getWallet().getUser().getIs_one_package();
                            giftChargeImage.setVisibility(isOnPackage == 0 ? View.GONE : View.VISIBLE);
                            updateDiamondGold(entity.getWallet().getMoney(), entity.getWallet().getTokencoin());
                        }
                    });

            EventBus.getInstance().toLiveData(EventChannels.FOLLOW_SUCCESS, Boolean.class)
                    .observe(context, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean state) {
                            handleLoveState(state);
                        }

                        // Hides the follow button and posts MIC_USER_FOLLOWED when the target is
                        // on a mic. It then posts FOLLOW_BUTTON_HIDE, which this dialog also
                        // observes.
                        public void handleLoveState(Boolean state) {
                            btnFollow.setVisibility(View.GONE);
                            if (RoomMicHelper.isUidOnMic(viewModel.targetUid)) {
                                EventBus.getInstance().post(EventChannels.MIC_USER_FOLLOWED, true);
                            }
                            EventBus.getInstance().post(EventChannels.FOLLOW_BUTTON_HIDE, true);
                        }
                    });
            EventBus.getInstance().toLiveData(EventChannels.FOLLOW_BUTTON_HIDE,
                    Boolean.class).observe(context, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isHide) {
                    handleBtnVisibility(isHide);
                }

                public void handleBtnVisibility(Boolean isHide) {
                    if (isHide) {
                        btnFollow.setVisibility(View.GONE);
                    } else {
                        btnFollow.setVisibility(View.VISIBLE);
                    }
                }
            });

            EventBus.getInstance().toLiveData(EventChannels.SEND_GIFT_RESPONSE, BaseResponse.class)
                    .observe(context, new Observer<BaseResponse>() {
                        @Override
                        public void onChanged(BaseResponse response) {
                            handleResponse(response);
                        }

                        // Code 400990 opens the charge prompt and any code other than 200 toasts
                        // the server message. On 200 in room mode, the returned stock updates the
                        // bag list when is_stock is 1. On 200 in outside-room mode, a
                        // GIFT_SEND_SUCCESS event is posted for the latest show only, and the
                        // dialog closes.
                        public void handleResponse(BaseResponse response) {
                            if (response.getCode() == 400990) {
                                showChargeDialog();
                            } else {
                                if (response.getCode() == 200) {
                                    if (selectedGift != null) {
                                        if (TextUtils.equals(selectedGift.getStreamer_num(), "1") && giftTabData) {
                                            setDoubleHitMode(true);
                                        }
                                    }
                                    if (viewModel.roomInfo != null || micList != null) {
                                        // In room mode the payload of a 200 response is read as
                                        // UserAssetsRespData.
                                        UserAssetsRespData data = (UserAssetsRespData) response.getData();
                                        if (data.getIs_stock() == 1) {
                                            updateStock(data.getStock());
                                        }
                                    } else {
                                        if (showCount == showSequence) {
                                            SendGiftInfoEntity info = new SendGiftInfoEntity();
                                            info.setGiftName(selectedGift.getName());
                                            info.setGid(selectedGift.getGid());
                                            info.setgNum(sendAmount);
                                            EventBus.getInstance().post(EventKeys.GIFT_SEND_SUCCESS, info);
                                        }
                                        dismiss();
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        ToastUtils.showShort(response.getMessage());
                                    }
                                }
                            }
                        }
                    });

            EventBus.getInstance().toLiveData(EventChannels.FOLLOW_STATE, IuFollowStateEntity.class)
                    .observe(context, new Observer<IuFollowStateEntity>() {
                        @Override
                        public void onChanged(IuFollowStateEntity isFollowEntity) {
                            handleFollow(isFollowEntity);
                        }

                        // The follow button stays visible unless the relation reports is_follow ==
                        // 1.
                        public void handleFollow(IuFollowStateEntity isFollowEntity) {
                            if (isFollowEntity.getRelation().getIs_follow() == 1) {
                                btnFollow.setVisibility(View.GONE);
                            } else {
                                btnFollow.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }


    //是否显示充值活动入口
    private boolean hasBagBanner = false;
    //充值活动的url
    private String chargeUrl;

    /**
     * 展示充值活动入口
     *
     * @param bannerEntity banner实体
     */
    private void showBagBanner(GiftBagEntity bannerEntity) {
        if (bannerEntity != null) {
            if (bannerEntity.getIs_show() == 1) {
                chargeUrl = bannerEntity.getUrl();
                hasBagBanner = true;
                if (selectedGift != null && !TextUtils.isEmpty(selectedGift.getAd_url())) {
                    chargeActivityLayout.setVisibility(View.GONE);
                } else {
                    luckyLayout.setVisibility(View.GONE);
                    chargeActivityLayout.setVisibility(View.VISIBLE);
                }
                //倒计时
                if (bannerEntity.getCount_down() > 0 && bannerEntity.getIs_show_count_down() == 1) {
                    startCountDown(bannerEntity.getCount_down());
                    chargeCountdownText.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(getContext(), bannerEntity.getHas_pay_banner_url(), chargeActivityImage);
                } else {
                    chargeCountdownText.setVisibility(View.GONE);
                    ImageLoader.getInstance().load(getContext(), bannerEntity.getBanner_url(), chargeActivityImage);
                }
            } else {
                chargeActivityLayout.setVisibility(View.GONE);
            }
        } else {
            chargeActivityLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Passes a non-null broadcast list to the controller with this dialog as the callback; null
     * lists are dropped.
     */
    private void updateMicList(List<GiftEntity> list) {
        if (list != null) {
            viewModel.onBroadcastGiftLoaded(list, this);
        }
    }

    /**
     * Confirm opens the wallet screen and cancel closes the prompt. setDismissOnClick(true) is
     * passed to the builder.
     */
    private void showChargeDialog() {
        new MessageDialog.MessageDialogBuilder(getActivity()).setTitle(null)
                .setMessage(getContext().getString(R.string.room_live_diamond_empty_go_charge))
                .setCancelText(getContext().getString(R.string.common_cancel))
                .setDismissOnClick(true)
                .setConfirmText(getContext().getString(R.string.room_live_charge))
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        CcRouter.startWalletActivity();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 更新礼物数目
     *
     * @param stock 更新后的库存对象
     */
    public void updateStock(UserGiftStockEntity stock) {
        for (int i = 0; i < giftAdapter.getGifts().size(); i++) {
            if (giftAdapter.getGifts().get(i).getGid() == stock.getGid()) {
                if (stock.getNum() == 0) {
                    //删除
                    giftAdapter.getGifts().remove(i);
                    selectedGift = null;
                    giftAdapter.clearSelection();
                    if (selectedStockGift != null && stock.getGid() == selectedStockGift.getGid()) {
                        selectedStockGift = null;
                    }
                } else {
                    //更新数目
                    giftAdapter.getGifts().get(i).setStock(stock.getNum());
                }
                giftAdapter.notifyDataSetChanged();
                return;
            }
        }

    }

    /**
     * 弹窗关闭时清除一些变量
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        EventBus.getInstance().post(EventKeys.GIFT_DIALOG_SHOW, false, 200L);
        LogUtils.error(logTagDialog, "--dismiss---");
        if (viewModel != null) {
            viewModel.targetUid = -1;
            viewModel.resetMicSelection();
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_DISMISS);
        }
        setDoubleHitMode(false);
        selectedGift = null;
        try {
            if (tabAdapters != null) {
                for (int i = 0; i < tabAdapters.size(); i++) {
                    if (tabAdapters.get(i) instanceof GiftAdapter) {
                        ((GiftAdapter) tabAdapters.get(i)).deselectCurrent();
                    } else if (tabAdapters.get(i) instanceof LiaoGiftAdapter) {
                        ((LiaoGiftAdapter) tabAdapters.get(i)).setDefault();
                    }
                }
            }
        } catch (Exception e) {
        }


        allMicSend = false;
        allMicSwitch.setChecked(false);
        micListShown = false;
        hasSelectedMic = false;
        hasRedPackFlag = false;
        selectedUid = -1;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Used for the outside-room send. sendSingle passes this repository to sendGiftRequest, with
     * this uid as the receiver.
     */
    public void setDataSource(int uid, RoomRemoteDataSource source) {
        selectedUid = uid;
        sourceRepository = source;
    }

    private TextView micNumText;
    private LinearLayout sendAmountLayout;

    private RelativeLayout singleMicLayout;
    private ConstraintLayout chargeActivityLayout;
    private ImageView chargeActivityImage;
    private TextView chargeCountdownText;
    private RecyclerView onlineUserList;
    private SpeakingUserAdapter speakingUserAdapter;
    private RelativeLayout anchorInfoLayout;
    private ImageView anchorAvatar;
    private TextView btnData;
    private TextView btnFollow;
    private View viewClick;
    private RelativeLayout rechargeLayout;
    private TextView diamondText;
    private TextView goldBeanText;
    private ImageView noRunwayRoot;
    private View sendButton;
    private RelativeLayout rootLayout;
    private ImageView adImage;
    private ConstraintLayout luckyLayout;
    private ConstraintLayout namingLayout;


    private TextView namingEvent;
    private TextView namingContent;
    /**
     * All view lookups and click wiring happen here, so this must run before any method that
     * touches these fields. namingContent is set selected because a TextView's marquee scrolls
     * only while it is selected.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.gift_dialog_root);
        chargeActivityLayout = view.findViewById(R.id.cl_charge_activity);
        chargeActivityImage = view.findViewById(R.id.iv_charge_activity);
        chargeCountdownText = view.findViewById(R.id.tv_charge_activity);
        giftChargeImage = view.findViewById(R.id.iv_gift_charge);
        giftViewPager = view.findViewById(R.id.vp_container);
        sendAmountLayout = view.findViewById(R.id.ll_send_amount);
        amountText = view.findViewById(R.id.tv_amount);

        singleMicLayout = view.findViewById(R.id.ll_single);
        onlineUserList = view.findViewById(R.id.rv_online_user);
        anchorInfoLayout = view.findViewById(R.id.gift_anchor_info);
        micTypeLayout = view.findViewById(R.id.ll_mic_type);
        allMicSwitch = view.findViewById(R.id.sw_all);
        noRunwayRoot = view.findViewById(R.id.ll_no_runway_root);
        noRunwayRoot.setOnClickListener(this::noRunwail);
        micLayout = view.findViewById(R.id.ll_mic);
        anchorNameText = view.findViewById(R.id.tv_anchor);
        anchorAvatar = view.findViewById(R.id.iv_anchor);
        btnData = view.findViewById(R.id.btn_data);
        btnFollow = view.findViewById(R.id.btn_follow);
        diamondText = view.findViewById(R.id.tv_diamand);
        goldBeanText = view.findViewById(R.id.tv_gold_bean);
        rechargeLayout = view.findViewById(R.id.rl_charge);
        micNumText = view.findViewById(R.id.tv_mic_num);
        sendButton = view.findViewById(R.id.tv_send);
        giftSwitchButton = view.findViewById(R.id.tv_is_show_gift_switch);
        amountSelectRoot = view.findViewById(R.id.lv_amount_sel_root);
        amountSelectIcon = view.findViewById(R.id.iv_select_gift_num);
        doubleHitLayout = view.findViewById(R.id.fl_send_double_hit);
        namingLayout = view.findViewById(R.id.cl_naming);
        namingEvent = view.findViewById(R.id.naming_event);
        viewClick = view.findViewById(R.id.view_click);
        namingContent = view.findViewById(R.id.tv_naming_content);
        namingContent.setSelected(true);
        giftDescImage = view.findViewById(R.id.giftDescImg);
        tabLayout = view.findViewById(R.id.stl_my_label_edit);
        luckyLayout = view.findViewById(R.id.cl_lucky);
        adImage = view.findViewById(R.id.ad_img);

        luckyLayout.setOnClickListener(this);
        chargeActivityLayout.setOnClickListener(this);
        giftSwitchButton.setOnClickListener(this);
        btnData.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        anchorAvatar.setOnClickListener(this);
        doubleHitLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        amountSelectRoot.setOnClickListener(this);
        viewClick.setOnClickListener(this);
        giftChargeImage.setOnClickListener(this);
        giftDescImage.setOnClickListener(this);

        // Turning the switch on enables all-mic mode and asks the controller to show the mic
        // selection. With a fixed target, the single-anchor layout is swapped for the mic list.
        // Turning it off clears any mic selection and, unless the dialog opened with a target
        // (hasRedPackFlag), clears the target uid too; with a fixed target the single layout comes
        // back.
        allMicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//立即更新显示
                    allMicSend = true;
                    viewModel.showMicSelection(true);
                    if (viewModel.targetUid != -1) {//有指定送礼对象时,切换到麦位选择列表
                        singleMicLayout.setVisibility(View.GONE);
                        micLayout.setVisibility(View.VISIBLE);
                        onlineUserList.setVisibility(View.VISIBLE);
                    }
                } else {
                    allMicSend = false;
                    if (viewModel.getSelectedMics().size() > 0) {//有选中的麦位时清除选中状态
                        viewModel.showMicSelection(false);
                        viewModel.resetMicSelection();
                        hasSelectedMic = false;
                        if (!hasRedPackFlag) {
                            selectedUid = -1;
                        }
                    }
                    if (viewModel.targetUid != -1) {
                        singleMicLayout.setVisibility(View.VISIBLE);
                        micLayout.setVisibility(View.GONE);
                        onlineUserList.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Changing pages drops the gift selection in every adapter and leaves double-hit mode. On
        // the page whose value is 10, the first gift is selected. Elsewhere, selectedGift was just
        // set to null, so the panel branch always hides the lucky panel and shows the banner if
        // one is active. This panel update runs only once the adapter for value 10 exists.
        giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == giftTabIndex && selectedTabPosition != giftTabIndex
                        && firstTabVisit) {
                    firstTabVisit = false;
                }
                selectedTabPosition = position;
                selectedGift = null;
                setDoubleHitMode(false);
                try {
                    if (tabAdapters != null) {
                        for (int i = 0; i < tabAdapters.size(); i++) {
                            if (tabAdapters.get(i) instanceof GiftAdapter) {
                                ((GiftAdapter) tabAdapters.get(i)).deselectCurrent();
                            } else if (tabAdapters.get(i) instanceof LiaoGiftAdapter) {
                                ((LiaoGiftAdapter) tabAdapters.get(i)).setDefault();
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                if (liaoGiftAdapter != null) {
                    if (10 == viewModel.tabData.getNewtab().get(position).getValue()) {
                        liaoGiftAdapter.selectedPosition(0);
                        selectedGift = liaoGiftAdapter.getData().get(0);
                        stockFlag = 0;
                        if (!TextUtils.isEmpty(selectedGift.getAd_url())) {
                            luckyLayout.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().load(getContext(), selectedGift.getAd_url(), adImage);
                            chargeActivityLayout.setVisibility(View.GONE);
                        } else {
                            luckyLayout.setVisibility(View.GONE);
                            if (hasBagBanner) {
                                chargeActivityLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (selectedGift != null && !TextUtils.isEmpty(selectedGift.getAd_url())) {
                            luckyLayout.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().load(getContext(), selectedGift.getAd_url(), adImage);
                            chargeActivityLayout.setVisibility(View.GONE);
                        } else {
                            luckyLayout.setVisibility(View.GONE);
                            if (hasBagBanner) {
                                chargeActivityLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A tab tap clears the stock gift, so the amount popup falls back to the plain count
        // options.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedStockGift = null;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        bindDoubleHit(view);
    }

    private boolean firstTabVisit = true;


    //匿名
    private void noRunwail(View v) {
        if (noRunwayRoot.isSelected()) {
            anonymousFlag = 1;
            noRunwayRoot.setSelected(false);
        } else {
            anonymousFlag = 0;
            noRunwayRoot.setSelected(true);
        }

    }


    /**
     * Room type 2 and voice rooms get the mic list, and other room types keep their layout.
     * Without room info, a non-null micList selects its first entry as the single anchor;
     * otherwise every mic view is hidden. For each newtab entry, value 999 calls releaseSource and
     * value 10 sends the user action with the target uid, or "0" when none is set. Balances start
     * from the cached user and are later replaced by wallet events.
     */
    private void setupSendTarget() {
        if (viewModel != null && viewModel.roomInfo != null) {
            if (viewModel.roomInfo.getRoom_type() == 2) {
                setupMicList();
            } else if (RoomMicHelper.isVoiceRoom(viewModel.roomInfo.getRoom_type())) {
                setupMicList();
            }
        } else {
            if (micList != null) {
                setupSingleAnchor();
            } else {
                hideMicViews();
            }
        }
        if (viewModel != null) {
            viewModel.refreshAssets();
            for (int i = 0; i < viewModel.tabData.getNewtab().size(); i++) {
                if (999 == viewModel.tabData.getNewtab().get(i).getValue()) {
                    viewModel.releaseSource();
                }
                if (10 == viewModel.tabData.getNewtab().get(i).getValue()) {
                    if (-1 != viewModel.targetUid) {
                        viewModel.sendUserAction(viewModel.targetUid + "");
                    } else {
                        viewModel.sendUserAction("0");
                    }
                }
            }
        }
        diamondText.setText(RoomMicHelper.formatCount(AppGlobals.getUser().getMoney()));
        goldBeanText.setText(RoomMicHelper.formatCount(AppGlobals.getUser().getTokencoin()));

    }

    /**
     * With a fixed target the single-anchor layout shows; otherwise the mic list shows. The
     * adapter is recreated on every open with the current micList.
     */
    private void setupMicList() {
        if (viewModel.targetUid != -1) {
            hasRedPackFlag = true;
            setupCurrentSender();
        } else {
            singleMicLayout.setVisibility(View.GONE);
            onlineUserList.setVisibility(View.VISIBLE);
            micLayout.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        onlineUserList.setLayoutManager(layoutManager);
        onlineUserList.setHasFixedSize(true);
        speakingUserAdapter = new SpeakingUserAdapter(getContext());
        onlineUserList.setAdapter(speakingUserAdapter);
        speakingUserAdapter.setNewInstance(micList);
        speakingUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                MicInfoEntity item;
                try {
                    item = (MicInfoEntity) speakingUserAdapter.getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    LogUtils.error(logTagDialog, "IndexOutOfBoundsException" + "重新notifyData");
                    speakingUserAdapter.notifyDataSetChanged();
                    return;
                }
                if (item == null) {
                    return;
                }
                if (allMicSend) {
                    return;
                }

                if (position >= speakingUserAdapter.getData().size()) {
                    return;
                }
                //如果是神秘人的麦位 并且是红包礼物,不能送
                if (item.getStealth() == 1) {
                    if (isRedPackSend) {
                        ToastUtils.showShort("不能给神秘人发送红包");
                        return;
                    }
                }
                hasSelectedMic = true;
                if (viewModel.isMicSelected(item)) {
                    viewModel.deselectMic(item);
                    try {
                        speakingUserAdapter.getData().get(position).setSelect(false);
                    } catch (Exception e) {
                        LogUtils.error(logTagDialog, "IndexOutOfBoundsException" + "重新notifyData");
                    }

                } else {
                    viewModel.selectMic(item);
                    try {
                        speakingUserAdapter.getData().get(position).setSelect(true);
                    } catch (Exception ignored) {
                    }
                }
                speakingUserAdapter.notifyDataSetChanged();
            }
        });

        speakingUserAdapter.notifyDataSetChanged();
    }

    private void hideMicViews() {
        micLayout.setVisibility(View.GONE);
        giftSwitchButton.setVisibility(View.GONE);
        anchorInfoLayout.setVisibility(View.GONE);
        micTypeLayout.setVisibility(View.GONE);
        noRunwayRoot.setVisibility(View.GONE);
    }

    private LinearLayout micLayout;
    private SwitchButton allMicSwitch;
    private LinearLayout micTypeLayout;
    private View liaoTabView;

    /**
     * Uses the first mic entry as the target. A room event is sent only when that uid is not the
     * current user's; for the user's own uid the follow button is hidden instead. The follow
     * button is also hidden when the room reports it is already followed.
     */
    private void setupSingleAnchor() {
        if (micList.size() > 0) {
            MicInfoEntity entity = micList.get(0);
            selectedUid = entity.getUid();
            if (entity.getUid() != AppGlobals.getUser().getUid()) {
                viewModel.notifyRoomEvent(selectedUid);
            } else {
                btnFollow.setVisibility(View.GONE);
            }
            singleMicLayout.setVisibility(View.VISIBLE);
            onlineUserList.setVisibility(View.GONE);
            micLayout.setVisibility(View.GONE);
            micNumText.setText("主");
            anchorNameText.setText(entity.getNickname());
            ImageLoader.getInstance().loadAvatar(getContext(), entity.getHeadimage(), anchorAvatar);
            if (viewModel.roomInfo != null && viewModel.roomInfo.isIs_follow()) {
                btnFollow.setVisibility(View.GONE);
            }
        }

    }

    //麦位显示开关标志
    private boolean micListShown = false;

    /**
     * Shows the controller's target in the single-anchor layout. With an empty mic list, only the
     * name and avatar from pendingFrom and pendingCode are applied. Otherwise the first mic is
     * selected when it is the target, and the seat label is "主" for pendingCount 0, hidden for -1,
     * or the number itself. pendingNum 1 shows the stealth name and avatar.
     */
    private void setupCurrentSender() {
        selectedUid = viewModel.targetUid;
        viewModel.notifyRoomEvent(selectedUid);
        singleMicLayout.setVisibility(View.VISIBLE);
        onlineUserList.setVisibility(View.GONE);
        micLayout.setVisibility(View.GONE);


        if (CollectionUtils.isEmpty(micList)) {
            anchorNameText.setText(viewModel.pendingFrom);
            ImageLoader.getInstance().loadAvatar(getContext(), viewModel.pendingCode, anchorAvatar);
            return;
        }
        if (micList.get(0).getUid() == selectedUid) {
            LogUtils.error("currentSendUserId", "currentSendUserId  = " + selectedUid);
            viewModel.selectMic(micList.get(0));
        }
        if (viewModel.pendingCount == 0) {
            micNumText.setText("主");
        } else if (viewModel.pendingCount == -1) {
            micNumText.setVisibility(View.GONE);
        } else {
            micNumText.setText("" + viewModel.pendingCount);
        }
        RoomMicHelper.isVoiceRoom(viewModel.roomInfo.getRoom_type());
        if (viewModel.needRefresh) {
            micLayout.setVisibility(View.GONE);
        }
        //如果是神秘人
        if (viewModel.pendingNum == 1) {
            anchorNameText.setText("神秘人");
            ImageLoader.getInstance().load(getContext(),
                    R.mipmap.icon_head_image_shenmiren, anchorAvatar);
        } else {
            anchorNameText.setText(viewModel.pendingFrom);
            ImageLoader.getInstance().loadAvatar(getContext(), viewModel.pendingCode, anchorAvatar);
        }

        if (viewModel.roomInfo.isIs_follow()) {
            btnFollow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Two chained posts, first on rootLayout and then on viewClick, defer the link until work
        // already queued on the UI thread has run.
        if (v.getId() == R.id.cl_lucky) {
            if (selectedGift != null) {
                rootLayout.post(this::openLuckyPanel);
            }
        } else if (v.getId() == R.id.cl_charge_activity) {
            StatisticsUtils.recordEvent(getContext(), "4024");
            Bundle bundle = new Bundle();
            bundle.putString("url", chargeUrl);
            if (roomInfo == null) {
                bundle.putInt("rid", 0);
                bundle.putBoolean("isout", true);
            } else {
                bundle.putInt("rid", roomInfo.getRid());
                bundle.putBoolean("isout", false);
            }
            CcRouter.startRoomH5HalfActivity(bundle);
            dismiss();
        } else if (v.getId() == R.id.lv_amount_sel_root) {
            if (selectedGift != null && selectedGift.getGid() == 2) {
                //鲜花 不可选择数量，只能默认送一朵
                return;
            }
            showAmountPopup();
        } else if (v.getId() == R.id.tv_send) {
            if (ClickUtils.isFastClick(v, delayMillis)) {
                return;
            }
            uiHandler.removeMessages(MSG_DISMISS);
            giftTabData = checkSendConditions();
        } else if (v.getId() == R.id.btn_follow) {
            viewModel.requestMicGift();
        } else if (v.getId() == R.id.btn_data) {
            if (viewModel.pendingNum == 1) {
                EventBus.getInstance().post(EventChannels.SHOW_STEALTH_USER_CARD, true);
            } else {
                EventBus.getInstance().post(EventChannels.SHOW_USER_CARD, selectedUid);
            }
            dismiss();
        } else if (v.getId() == R.id.rl_charge) {
            if (ClickUtils.isFastClick(v, delayMillis)) {
                return;
            }
            CcRouter.startWalletActivity();
        } else if (v.getId() == R.id.iv_anchor) {
            if (ClickUtils.isFastClick(v, delayMillis)) {
                return;
            }
            if (viewModel.pendingNum == 1) {
                EventBus.getInstance().post(EventChannels.SHOW_STEALTH_USER_CARD, true);
            } else {
                EventBus.getInstance().post(EventChannels.SHOW_USER_CARD, selectedUid);
            }
            dismiss();
        } else if (v.getId() == R.id.fl_send_double_hit) {
            // A successful resend refills the ring to 100; when the ring empties, bindDoubleHit's
            // callback leaves double-hit mode.
            if (checkSendConditions()) {
                doubleHitProgress.setProgress(100);
            }
        } else if (v.getId() == R.id.view_click) {
            giftDialog.dismiss();
        } else if (v.getId() == R.id.tv_is_show_gift_switch) {
            // A selected button is the keep-open state that dismissDelayed respects. Each tap
            // flips the state and stores it through UserConfig, which restoreGiftSwitch reads on
            // the next build.
            if (giftSwitchButton.isSelected()) {
                ToastUtils.showLong(" 特效礼物赠送成功后，礼物盒将自动收起哦~");
                hideGiftSwitch();
                UserConfig.getInstance().setShowGiftBox(false);
            } else {
                ToastUtils.showLong("特效礼物赠送成功后，礼物盒将保持一直展开的状态哦~");
                showGiftSwitch();
                UserConfig.getInstance().setShowGiftBox(true);
            }
        } else if (v.getId() == R.id.giftDescImg) {
            // The checks run in order: no selected gift does nothing, a one-package tip opens the
            // charge page, a first-charge tip returns, and a gift whose is_click is not 1 does
            // nothing. Only after all of them is the detail page opened.
            if (selectedGift == null) {
                return;
            }
            if (isOnePackageTip) {
                RoomSvgUtils.openChargePage(roomInfo.getPay().getOne_package_money(), 2, roomInfo.getRid(), 2, 0);
                return;
            }
            if (isFirstChargeTip) {
                if (viewModel.roomInfo.getPay().getIs_first_pay() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("first_charge_type", 1);
                    bundle.putInt("fromPage", 2);
                    bundle.putInt("rid", roomInfo.getRid());
                    bundle.putInt("first_charge_page_type", roomInfo.getIsRechargeType());
                }
                return;
            }
            if (selectedGift.getIs_click() != 1) {
                return;
            }
            // The timestamp is in seconds. For example, gid 5, type 1 and tab 3 give the query
            // gid=5&type=1&tab=3&timestamp=<current seconds>.
            String detailUrl = String.format(giftDetailUrlFormat,
                    selectedGift.getGid(), selectedGift.getType(),
                    selectedGift.getTab(), System.currentTimeMillis() / 1000);
            RoomH5HalfActivity.openActivity(getContext(), detailUrl, (int) AppGlobals.h5HalfHeight, 2);
        } else if (v.getId() == R.id.iv_gift_charge) {
            Bundle bundle = new Bundle();
            bundle.putInt("fromPage", 1);
            bundle.putInt("chargeType", 1);
            if (roomInfo != null) {
                bundle.putInt("rid", roomInfo.getRid());
            }
            bundle.putInt("type", 2);
            CcRouter.startOneChargeActivity(bundle);
        }
    }

    private void openLuckyPanel() {
        viewClick.post(this::openLuckyLink);
    }

    /**
     * The H5 page opens only when the gift has a non-empty link_url, with rid 0 and isout true.
     */
    private void openLuckyLink() {
        // Panel height is the root minus the viewClick area. Outside room-source mode, SizeUtils.dp2px(45.0F)
        // is added before the value goes to SizeUtils.px2dp.
        int height = rootLayout.getHeight() - viewClick.getHeight();
        int saveHeight = viewModel.useRoomSource ? height : height + SizeUtils.dp2px(45.0F);
        SizeUtils.px2dp(saveHeight);
        String linkUrl = selectedGift.getLink_url();
        if (!TextUtils.isEmpty(linkUrl)) {
            UrlParamParser.parseParams(linkUrl);
            Bundle bundle = new Bundle();
            bundle.putString("url", linkUrl);
            bundle.putInt("rid", 0);
            bundle.putBoolean("isout", true);
            CcRouter.startRoomGiftH5HalfActivity(bundle);
        }
    }

    private void hideGiftSwitch() {
        giftSwitchButton.setBackgroundResource(R.mipmap.iu_bg_selected_small);
        giftSwitchButton.setTextColor(getResources().getColor(R.color.iu_color_primary));
        giftSwitchButton.setText("");
        giftSwitchButton.setSelected(false);
    }

    private void showGiftSwitch() {
        giftSwitchButton.setBackgroundResource(R.mipmap.iu_bg_normal_small);
        giftSwitchButton.setTextColor(getResources().getColor(R.color.iu_color_text_level_2_dark));
        giftSwitchButton.setText("");
        giftSwitchButton.setSelected(true);
    }

    /**
     * Applies the keep-open preference stored by UserConfig; the two helpers differ only in
     * background, text color and selected state.
     */
    private void restoreGiftSwitch() {
        boolean showGift = UserConfig.getInstance().isShowGiftBox();
        if (showGift) {
            showGiftSwitch();
        } else {
            hideGiftSwitch();
        }
    }

    /**
     * Joins the selected mic uids with commas and trims the trailing comma, so uids 11, 22 and 33
     * give "11,22,33" and no selection gives "". Price red packs go to sendGiftToUid with the gift
     * price read as an int. Other gifts go to sendGiftRequest with the argument after
     * anonymousFlag set to 1. It returns true in every case.
     */
    private boolean sendAllMics() {
        //选中所有的user_id
        StringBuffer buffer = new StringBuffer();
        for (MicInfoEntity entity : viewModel.getSelectedMics()) {
            buffer.append(entity.getUid());
            buffer.append(",");
        }
        if (buffer.length() > 0) {
            buffer.replace(buffer.length() - 1, buffer.length(), "");
        }
        if (isPriceSend) {
            viewModel.sendGiftToUid("" + buffer.toString(),
                    viewModel.roomInfo.getRid(), sendAmount, 1,
                    Integer.parseInt(selectedGift.getPrice()), allMicSend ? 1 : 0);
        } else {
            viewModel.sendGiftRequest(true, viewModel.roomInfo.getRid(),
                    buffer.toString(), selectedGift.getGid(), sendAmount, stockFlag, 1,
                    anonymousFlag, 1, selectedGift.getRestype(), null);
        }

        return true;
    }

    //匿名标志
    private int anonymousFlag = 1;
    /**
     * Set when the dialog opens with a fixed target. It stops the all-mic switch from clearing
     * selectedUid when turned off.
     */
    private boolean hasRedPackFlag = false;

    /**
     * In outside-room mode the gift goes to selectedUid with room id 0 and the stored repository.
     * In a room, mics picked from the list decide the path: none shows a toast and fails; one
     * becomes the target; several get a joined send, except a truth red pack, which may go to one
     * person only. Without list picks, selectedUid must not be -1. A truth red pack is posted as a
     * TRUTH_RED_PACK event rather than sent.
     */
    private boolean sendSingle() {
        if (viewModel != null && viewModel.roomInfo == null && micList == null) {
            viewModel.sendGiftRequest(false, 0, "" + selectedUid,
                    selectedGift.getGid(), sendAmount, stockFlag, 1,
                    anonymousFlag, 0, selectedGift.getRestype(), sourceRepository);
            return true;
        } else {
            if (hasSelectedMic) {
                if (viewModel.getSelectedMics().size() == 0) {
                    ToastUtils.showShort("请选择要送礼的人");
                    return false;
                }
                if (viewModel.getSelectedMics().size() == 1) {
                    selectedUid = viewModel.getSelectedMics().get(0).getUid();
                    LogUtils.error("AAAAAAAAA", "send gift : time =" + System.currentTimeMillis());
                    if (isRedPackSend) {
                        if (isTruthRedPack) {
                            TruthRedPackEntity entity = new TruthRedPackEntity();
                            entity.setDstuid(selectedUid);
                            entity.setRid(viewModel.roomInfo.getRid());
                            EventBus.getInstance().post(EventChannels.TRUTH_RED_PACK, entity);
                        } else if (isPriceSend) {
                            viewModel.sendGiftToUid("" + selectedUid, viewModel.roomInfo.getRid(),
                                    sendAmount, 1, Integer.parseInt(selectedGift.getPrice()), allMicSend ? 1 : 0);
                        }
                    } else {
                        viewModel.sendGiftRequest(false, viewModel.roomInfo.getRid(),
                                "" + selectedUid, selectedGift.getGid(), sendAmount,
                                stockFlag, 1, anonymousFlag, 0, selectedGift.getRestype(), null);
                    }
                } else {
                    if (isRedPackSend) {
                        if (isTruthRedPack) {
                            ToastUtils.showShort("每个真爱红包只能送给一个人噢");
                            return false;
                        }
                        if (isPriceSend) {
                            sendRedPackToMics();
                        }
                    } else {
                        sendToMics();
                    }
                }
            } else {
                if (selectedUid == -1) {
                    ToastUtils.showShort("请选择要送礼的人");
                    return false;
                }
                if (isRedPackSend) {
                    if (isTruthRedPack) {
                        TruthRedPackEntity entity = new TruthRedPackEntity();
                        entity.setDstuid(selectedUid);
                        entity.setRid(viewModel.roomInfo.getRid());
                        EventBus.getInstance().post(EventChannels.TRUTH_RED_PACK, entity);
                    } else if (isPriceSend) {
                        viewModel.sendGiftToUid("" + selectedUid, viewModel.roomInfo.getRid(),
                                sendAmount, 1, Integer.parseInt(selectedGift.getPrice()), allMicSend ? 1 : 0);
                    }
                } else {
                    viewModel.sendGiftRequest(false, viewModel.roomInfo.getRid(),
                            "" + selectedUid, selectedGift.getGid(), sendAmount,
                            stockFlag, 1, anonymousFlag, 0, selectedGift.getRestype(), null);
                }
            }
            return true;
        }
    }


    /**
     * Restype 2 looks for gid.mp4 and restype 1 for gid.svga in the gift cache directory; other
     * restypes count as downloaded. A missing file marks the gift as downloading, asks the router
     * to reload it and returns false. With the file present, the download entity for the art
     * resource decides: no entity means true, otherwise its completion flag is returned, and an
     * incomplete download is also marked and reloaded.
     */
    private boolean isGiftDownloaded(GiftEntity gift) {
        String curCacheDir = FileUtils.getGiftCacheDir(getContext());
        //判断礼物的缓存资源是否存在
        if (gift.getRestype() == 2) {
            File file = new File(curCacheDir, gift.getGid() + ".mp4");
            if (!file.exists()) {
                markDownloading(gift);
                CcRouter.reloadVideoGiftPreResource(Long.valueOf(gift.getGid()), true);
                return false;
            } else {
                String artUrl = String.format("http://file8.cdn.example/gift/%d%s", gift.getGid(), "_art");
                List<DownloadEntity> data = Aria.download(this).getDownloadEntity(artUrl);
                boolean isDowoad = true;
                if (data != null) {
                    isDowoad = data.get(0).isComplete();
                }

                if (data == null) {
                    return true;
                }
                if (!isDowoad) {
                    markDownloading(gift);
                    CcRouter.reloadVideoGiftPreResource(Long.valueOf(gift.getGid()), true);
                }
                return isDowoad;
            }
        } else if (gift.getRestype() == 1) {
            File file = new File(curCacheDir, gift.getGid() + ".svga");
            if (!file.exists()) {
                markDownloading(gift);
                CcRouter.reloadVideoGiftPreResource(Long.valueOf(gift.getGid()), false);
                return false;
            } else {
                String artUrl = String.format("http://file8.cdn.example/gift/%d%s", gift.getGid(), "_art");
                List<DownloadEntity> data = Aria.download(this).getDownloadEntity(artUrl);
                boolean isDowoad = false;
                if (data != null) {
                    isDowoad = data.get(0).isComplete();
                }
                if (data == null) {
                    return true;
                }
                if (!isDowoad) {
                    markDownloading(gift);
                    CcRouter.reloadVideoGiftPreResource(Long.valueOf(gift.getGid()), false);
                }
                return isDowoad;
            }
        }
        return true;
    }

    /**
     * 如果当前礼物的资源还没有下载下来，将其加入到缓存，防止重复触发资源的下载
     */
    private void markDownloading(GiftEntity gift) {
        int currentItem = giftViewPager.getCurrentItem();
        List<GiftEntity> tabEntities = GiftCache.getInstance().getTabCache().get(currentItem);
        if (!tabEntities.contains(gift)) {
            tabEntities.add(gift);
            GiftCache.getInstance().getTabCache().put(currentItem, tabEntities);
            if (tabViews.get(currentItem) instanceof LinearLayout) {
                RecyclerView recyclerView = ((LinearLayout) tabViews.get(currentItem)).findViewById(R.id.rv_gift);
                LiaoGiftAdapter adapter = ((LiaoGiftAdapter) recyclerView.getAdapter());
                int adapterIndex = adapter.getData().indexOf(gift);
                gift.setDownloadPercent(0);
                if (!GiftCache.getInstance().getDownloadingGifts().contains(gift)) {
                    GiftCache.getInstance().getDownloadingGifts().add(gift);
                }
                adapter.getData().get(adapterIndex).setDownloadPercent(0);
                adapter.notifyItemChanged(adapterIndex, R.id.item_download_percent);
            } else {
                GiftAdapter adapter = (GiftAdapter) ((RecyclerView) tabViews.get(currentItem)).getAdapter();
                int adapterIndex = adapter.getGifts().indexOf(gift);
                gift.setDownloadPercent(0);
                if (!GiftCache.getInstance().getDownloadingGifts().contains(gift)) {
                    GiftCache.getInstance().getDownloadingGifts().add(gift);
                }
                adapter.getGifts().get(adapterIndex).setDownloadPercent(0);
                adapter.notifyItemChanged(adapterIndex, R.id.item_download_percent);

            }

        }
    }

    /**
     * Uses the same comma join as sendAllMics, but passes 0 in the argument after anonymousFlag,
     * where sendAllMics passes 1.
     */
    private void sendToMics() {
        StringBuffer buffer = new StringBuffer();
        for (MicInfoEntity entity : viewModel.getSelectedMics()) {
            buffer.append(entity.getUid());
            buffer.append(",");
        }
        if (buffer.length() > 0) {
            buffer.replace(buffer.length() - 1, buffer.length(), "");
        }
        viewModel.sendGiftRequest(true, viewModel.roomInfo.getRid(), buffer.toString(),
                selectedGift.getGid(), sendAmount, stockFlag, 1, anonymousFlag, 0, selectedGift.getRestype(), null);

    }

    /**
     * Sends one price red pack to all selected mic uids, joined with commas. The last argument is
     * 1 only in all-mic mode.
     */
    private void sendRedPackToMics() {
        StringBuffer buffer = new StringBuffer();
        for (MicInfoEntity entity : viewModel.getSelectedMics()) {
            buffer.append(entity.getUid());
            buffer.append(",");
        }
        if (buffer.length() > 0) {
            buffer.replace(buffer.length() - 1, buffer.length(), "");
        }
        viewModel.sendGiftToUid("" + buffer.toString(), viewModel.roomInfo.getRid(),
                sendAmount, 1, Integer.parseInt(selectedGift.getPrice()), allMicSend ? 1 : 0);
    }

    AmountAdapter amountAdapter;

    /**
     * The popup and its adapter are built once and reused. On every open the options are
     * refreshed, with the list that includes "全部" in stock mode. The arrow icon changes while the
     * popup is open and is reset by the dismiss listener.
     */
    private void showAmountPopup() {
        if (amountAdapter == null) {
            amountAdapter = new AmountAdapter();
        }
        if (amountPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflateView = inflater.inflate(R.layout.room_live_gift_select_amount,
                    null, false);
            RecyclerView amountRecycler = inflateView.findViewById(R.id.rv_amount);
            amountRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            amountRecycler.setHasFixedSize(true);
            amountRecycler.setAdapter(amountAdapter);
            amountAdapter.addChildClickViewIds(R.id.tv_amount);
            amountAdapter.setOnItemChildClickListener(GiftDialog.this);

            amountRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .color(getResources().getColor(R.color.iu_color_line_common)).build());
            amountPopup = new PopupWindow(inflateView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            amountPopup.setClippingEnabled(true);
            amountPopup.setBackgroundDrawable(new ColorDrawable());
            amountPopup.setOutsideTouchable(true);
            amountPopup.setFocusable(true);
            amountPopup.setOnDismissListener(this::resetAmountIcon);
        }
        List<String> countOptions = isStockMode() ? viewModel.getCountOptionsWithAll()
                : viewModel.getCountOptions();
        amountAdapter.setList(countOptions);
        amountSelectIcon.setImageResource(R.mipmap.room_icon_gift_select_amount);
        amountPopup.showAtLocation(sendAmountLayout, Gravity.BOTTOM | Gravity.RIGHT,
                SizeUtils.dp2px(16.0F), SizeUtils.dp2px(47.0F));
    }

    private void resetAmountIcon() {
        amountSelectIcon.setImageResource(R.mipmap.room_icon_gift_normal_amount);
    }

    private CircleGressBarDoubleHit doubleHitProgress;
    private View doubleHitLayout;


    private TextView amountText;
    private CustomViewPager2 giftViewPager;


    private PopupWindow amountPopup;
    /**
     * True only when the last gift tapped in a GiftAdapter was a bag gift. Both values are cleared
     * by tab changes, by showWithData and by removing that gift from stock.
     */
    private boolean isStockMode() {
        return stockFlag == 1 && selectedStockGift != null;
    }

    @Override
    public void onBagGiftsLoaded(List<GiftEntity> gifts) {
        LogUtils.info(debugTag, "获取 包裹 礼物回调,礼物数量 = " + gifts.size());
        giftMap.put(999, gifts);
        refreshBagGifts();
    }

    @Override
    public void onLiaoGiftsLoaded(List<GiftEntity> list) {
        giftMap.put(10, list);
        refreshLiaoGifts();
    }

    /**
     * The controller pushes a new amount here; the label and the value sent stay equal.
     */
    @Override
    public void setSendAmount(int count) {
        sendAmount = count;
        amountText.setText(String.valueOf(count));
    }

    /**
     * Row 0 always opens the gift wall. In stock mode "全部" sends the selected gift's whole stock,
     * so a stock of 37 sets the amount to 37. Any other row's text is parsed as the amount. The
     * popup closes afterwards.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0) {
            openGiftWall();
        } else if (isStockMode()) {
            if ("全部".equals(viewModel.getCountOptionsWithAll().get(position))) {
                amountText.setText(String.valueOf(selectedStockGift.getStock()));
                sendAmount = selectedStockGift.getStock();
            } else {
                amountText.setText(viewModel.getCountOptionsWithAll().get(position));
                sendAmount = Integer.parseInt(viewModel.getCountOptionsWithAll().get(position));
            }
        } else {
            amountText.setText(viewModel.getCountOptions().get(position));
            sendAmount = Integer.parseInt(viewModel.getCountOptions().get(position));
        }
        amountPopup.dismiss();
    }

    private void openGiftWall() {
        viewModel.showGiftWall(this);
    }


    private boolean isOnePackageTip;
    private boolean isFirstChargeTip;

    /**
     * Handles a tap from any GiftAdapter. It sets the stock state, leaves double-hit mode, clears
     * the selection in the previously used adapter when it sits under the same viewPosition at
     * another position, and records the new pair. It then updates the ad panel, fixes the flower
     * gift (gid 2) to amount 1 with all-mic off, and resets every red-pack and tip flag before
     * choosing the description image.
     */
    @Override
    public void onGiftSelected(int adapterPosition, GiftEntity gift, int viewPosition, int tabPosition) {
        if (gift.isStock()) {
            stockFlag = 1;
            selectedStockGift = gift;
        } else {
            stockFlag = 0;
            selectedStockGift = null;
        }
        setDoubleHitMode(false);
        if (viewPosition == preCategory) {
            if (tabPosition != preItem) {
                if (pagerAdapters.size() > preCategory) {
                    List<View> views = pagerAdapters.get(preCategory).getViews();
                    if (views.size() > preItem) {
                        try {
                            ((GiftAdapter) ((RecyclerView) views.get(preItem))
                                    .getAdapter()).resetSelection();
                        } catch (Exception ignored) {
                        }

                    } else {
                        ToastUtils.showShort("数据异常！");
                    }
                }
            }
        } else if (pagerAdapters.size() <= preCategory) {
            LogUtils.error("error____liveGiftPagerAdapters_preCategory");
        }
        preCategory = viewPosition;
        preItem = tabPosition;
        selectedGift = gift;

        if (!TextUtils.isEmpty(gift.getAd_url())) {
            luckyLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(getContext(), gift.getAd_url(), adImage);
            chargeActivityLayout.setVisibility(View.GONE);
        } else {
            luckyLayout.setVisibility(View.GONE);
            if (hasBagBanner) {
                chargeActivityLayout.setVisibility(View.VISIBLE);
            }
        }
        Log.e("礼物点击5", "" + GsonUtils.toJson(selectedGift));
        if (selectedGift.getGid() == 2) {//鲜花
            sendAmount = 1;
            amountText.setText("1");
            if (allMicSend) {//如果是全麦送礼，切换为单人送礼
                allMicSend = false;
                allMicSwitch.setChecked(false);
            }
            if (speakingUserAdapter != null) {
                speakingUserAdapter.notifyDataSetChanged();
            }
            allMicSwitch.setClickable(false);
        } else {
            allMicSwitch.setClickable(true);
        }
        isRedPackSend = false;
        isTruthRedPack = false;
        isPriceSend = false;
        isOnePackageTip = false;
        isFirstChargeTip = false;
        namingLayout.setVisibility(View.GONE);
        giftDescImage.setVisibility(View.GONE);
        // 1和0是礼物tab，显示对应的提示
        if (TextUtils.equals(gift.getTab(), "1") || TextUtils.equals(gift.getTab(), "0")) {
            if (isLianSongGift(gift)) {
                String giftTabUrl = String.format(giftTabUrlFormat, "liansong");
                ImageLoader.getInstance().loadImage(getContext(), giftTabUrl, giftDescImage);
            } else {
                if (AppGlobals.getUser() != null) {
                    if (AppGlobals.getUser().getIs_one_bag() == 0) {//一元包
                        isOnePackageTip = true;
                        giftDescImage.setImageResource(R.mipmap.ic_room_gift_image_tips_first_one_charge);
                    } else if (AppGlobals.getUser().getIs_charge() == 0) {//首充
                        isOnePackageTip = false;
                        isFirstChargeTip = true;
                        giftDescImage.setImageResource(R.mipmap.ic_room_gift_image_tips_first_charge);
                    }
                }
            }
        } else {
            String imageUrl = "";
            //专属礼物 前端特殊处理
            if (TextUtils.equals(gift.getTab(), "99")) {
                checkRedPackGift(gift);
                imageUrl = String.format(giftTabUrlFormat, String.valueOf(gift.getGid()));
            } else {
                imageUrl = String.format(giftTabUrlFormat, gift.getTab());
            }
            ((RequestBuilder) Glide.with(getContext()).load(imageUrl).dontAnimate()).into(giftDescImage);
        }
    }

    private boolean isTruthRedPack;
    private boolean isPriceSend;

    /**
     * Red packs are always sent with anonymousFlag 1. The gid tested below equals
     * GID_TRUTH_RED_PACK. If the controller reports a stealth mic, that gift is deselected and
     * refused; otherwise it becomes a single-recipient send with all-mic turned off and locked.
     * Any other tab-99 gift becomes a price send with the switch unlocked. selectedGift is read
     * because onGiftSelected has just set it to this gift.
     */
    private void checkRedPackGift(GiftEntity gift) {
        isRedPackSend = true;
        anonymousFlag = 1;
        noRunwayRoot.setSelected(false);
        if (selectedGift.getGid() == 100081) {//真爱
            if (viewModel.hasStealthMic()) {
                isRedPackSend = false;
                gift.setSelected(false);
                selectedGift = null;
                ToastUtils.showShort("不能给神秘人发送红包");
                return;
            }
            isTruthRedPack = true;
            isPriceSend = false;
            if (allMicSend) {//如果是全麦送礼，切换为单人送礼
                allMicSend = false;
                allMicSwitch.setChecked(false);
            }
            if (speakingUserAdapter != null) {
                speakingUserAdapter.notifyDataSetChanged();
            }
            allMicSwitch.setClickable(false);

        } else {
            isTruthRedPack = false;
            isPriceSend = true;
            allMicSwitch.setClickable(true);
        }
    }

    /**
     * True when streamer_num and tab are both "1", or when the tab is empty.
     */
    private boolean isLianSongGift(GiftEntity gift) {
        return (TextUtils.equals(gift.getStreamer_num(), "1") && TextUtils.equals(gift.getTab(), "1"))
                || TextUtils.isEmpty(gift.getTab());
    }


    private boolean isRedPackSend;

    /**
     * Does nothing until bindViews has filled both labels, so wallet events that arrive before the
     * dialog is built are dropped.
     */
    public void updateDiamondGold(long diamond, long goldBean) {
        if (diamondText != null && goldBeanText != null) {
            diamondText.setText(RoomMicHelper.formatCount(diamond));
            goldBeanText.setText(RoomMicHelper.formatCount(goldBean));
        }
    }

    /**
     * Runs only while the dialog is open. Every mic gets the same state in both the item and the
     * controller, and an empty list also clears the target uid.
     */
    public void updateMicSelection(List<MicInfoEntity> mics, boolean status) {
        if (!micListShown) {//当前麦位面板没有显示的时候不允许更新
            return;
        }
        micList = mics;
        if (mics.size() == 0) {
            selectedUid = -1;
        }
        //全麦选中
        for (int i = 0; i < micList.size(); i++) {
            MicInfoEntity item = micList.get(i);
            item.setSelect(status);
            if (status) {
                viewModel.selectMic(item);
            } else {
                viewModel.deselectMic(item);
            }
        }
        if (speakingUserAdapter != null) {
            speakingUserAdapter.setList(mics);
        }
    }

    public void releaseLoader() {
        if (giftResourceLoader != null) {
            giftResourceLoader.cancel();
            giftResourceLoader = null;
        }
    }

    private RoomRemoteDataSource sourceRepository;

    /**
     * Runs on the main looper, so the delayed MSG_DISMISS from dismissDelayed calls dismiss on the
     * UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == MSG_DISMISS) {
                dismiss();
            }
        }
    };

    private GiftEntity selectedStockGift = null;
    //库存按钮对应的点击标识
    private int stockFlag = 0;


    public void bindDoubleHit(View view) {
        doubleHitProgress = view.findViewById(R.id.pb_double_hit_less_progress);
        doubleHitProgress.setProgressCallBack(new CircleGressBarDoubleHit.ProgressCallBack() {
            @Override
            public void onProgressComplete() {
                setDoubleHitMode(false);
            }

        });
    }

    /**
     * Double-hit mode shows a full ring and hides the amount picker, the gift-box switch and the
     * mic-type row. Leaving it resets the ring and brings back the amount picker. The other two
     * return only when the controller is not using room source.
     */
    private void setDoubleHitMode(boolean showDoubleHit) {
        if (showDoubleHit) {
            doubleHitLayout.setVisibility(View.VISIBLE);
            doubleHitProgress.setProgress(100);
            sendAmountLayout.setVisibility(View.GONE);
            giftSwitchButton.setVisibility(View.GONE);
            micTypeLayout.setVisibility(View.GONE);
        } else {
            doubleHitProgress.resetProgress();
            doubleHitLayout.setVisibility(View.GONE);
            sendAmountLayout.setVisibility(View.VISIBLE);
            if (!viewModel.useRoomSource) {
                giftSwitchButton.setVisibility(View.VISIBLE);
                micTypeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The viewPosition and tab position of the last gift tap. onGiftSelected uses them to find the
     * adapter whose selection must be cleared; onCreateDialog seeds preItem.
     */
    private int preCategory = 0;
    private int preItem = 0;
    private int sendAmount = 1;


    /**
     * 送礼的条件校验：是否选择相关用户，是否选中礼物
     *
     * @return true 检验通过，false 不通过
     */
    private boolean checkSendConditions() {
        if (isRedPackSend && viewModel.hasPendingSend) {
            ToastUtils.showShort("房间上锁状态不能发红包哦~");
            return false;
        }
        if (selectedGift == null) {
            ToastUtils.showShort("请选择礼物");
            return false;
        }
        if (selectedGift.getGid() == 2) {//鲜花
            try {
                MicInfoEntity entity = (MicInfoEntity) speakingUserAdapter.getItem(0);
                if (entity != null && (!viewModel.isMicSelected(entity) || viewModel.getSelectedMics().size() > 1)) {
                    ToastUtils.showShort("鲜花只能送给主持人哦");
                    return false;
                }
            } catch (Exception ignored) {

            }

        }

        boolean result;
        if (allMicSend) {
            LogUtils.error(logTagDialog, "全麦送礼");
            result = sendAllMics();
        } else {
            LogUtils.error(logTagDialog, "单人送礼");
            result = sendSingle();
        }
        return result;
    }

    public void refreshMicAdapter() {
        if (speakingUserAdapter != null) {
            speakingUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For every tab cache list with entries, a gift matches when the task key contains its gid as
     * text. The percent goes onto the cached entity first. The copy in the page's adapter is then
     * set to 100 when the task is complete, or to the task percent otherwise, and only that cell
     * is redrawn. Pages are told apart by type, as in markDownloading.
     */
    public void onDownloadProgress(DownloadTask task, boolean isComplete) {
        if (tabViews == null || tabViews.isEmpty()) {
            return;
        }
        if (GiftCache.getInstance().getTabCache() == null) {
            return;
        }
        for (Map.Entry<Integer, List<GiftEntity>> entry : GiftCache.getInstance()
                .getTabCache().entrySet()) {
            List<GiftEntity> unDownLoadList = entry.getValue();
            if (unDownLoadList.isEmpty()) {
                continue;
            }
            LogUtils.error("AppResourceJobService", "下载进度更新有对应的数据-list.size=" + unDownLoadList.size());
            for (GiftEntity entity1 : unDownLoadList) {
                LogUtils.error("AppResourceJobService", "task.getKey()=" + task.getKey());
                if (task.getKey().contains(entity1.getGid() + "")) {
                    LogUtils.error("AppResourceJobService", "下载进度更新有对应的数据-" + entity1.getGid());
                    entity1.setDownloadPercent(task.getPercent());
                    if (tabViews.get(entry.getKey()) instanceof LinearLayout) {
                        RecyclerView recyclerView = ((LinearLayout) (tabViews.get(entry.getKey())))
                                .findViewById(R.id.rv_gift);
                        LiaoGiftAdapter adapter = ((LiaoGiftAdapter) recyclerView.getAdapter());
                        if (adapter.getData().contains(entity1)) {
                            int adapterIndex = adapter.getData().indexOf(entity1);
                            adapter.getData().get(adapterIndex)
                                    .setDownloadPercent(task.isComplete() ? 100 : task.getPercent());
                            adapter.notifyItemChanged(adapterIndex, R.id.item_download_percent);
                            LogUtils.error("AppResourceJobService", "下载进度更新有对应的数据-适配器数据匹配-position-" + adapterIndex + "-" + task.getPercent());
                        }
                    } else {
                        GiftAdapter adapter = (GiftAdapter) ((RecyclerView) tabViews.get(entry.getKey())).getAdapter();
                        if (adapter.getGifts().contains(entity1)) {
                            int adapterIndex = adapter.getGifts().indexOf(entity1);
                            adapter.getGifts().get(adapterIndex)
                                    .setDownloadPercent(task.isComplete() ? 100 : task.getPercent());
                            adapter.notifyItemChanged(adapterIndex, R.id.item_download_percent);
                            LogUtils.error("AppResourceJobService", "下载进度更新有对应的数据-适配器数据匹配-position-" + adapterIndex + "-" + task.getPercent());
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
