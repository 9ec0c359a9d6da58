/*
 * Runs the middle layer of a live voice room: the public chat list, the head and footer widgets,
 * the mic seat layout, gifts, red packs, lock dialogs and the heart and team PK game modes. Room
 * data arrives through the fragment arguments, and lazyLoad either restores a room kept from the
 * floating view or starts fresh requests. Event-bus channels registered in addObserver then drive
 * the dialogs and the view model calls. Socket messages enter onChatMessage, where
 * dispatchChatMessage first decides what reaches the chat list and a type switch then updates the
 * widgets. A handler ticks every 500 ms to flush buffered chat rows and either follow the bottom
 * or show an unread tip. release runs once, from finishFg or onDestroy, and either saves the chat
 * and mic data or destroys the shared room state.
 */
package com.ixsatra.mt.room.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.BaseEventKeys;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.umeng.Platform;
import com.ixsatra.mt.common.umeng.ShareEntity;
import com.ixsatra.mt.common.umeng.ShareUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.prefs.PrefsStore;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.banner.live.BannerView;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.messages.AllowMic;
import com.ixsatra.mt.messages.DeleteRoomMicIncome;
import com.ixsatra.mt.messages.EnterRoom;
import com.ixsatra.mt.messages.FloatingScreen;
import com.ixsatra.mt.messages.GiftSend;
import com.ixsatra.mt.messages.HangUpMic;
import com.ixsatra.mt.messages.LeaveRoom;
import com.ixsatra.mt.messages.MusicPlayNotify;
import com.ixsatra.mt.messages.RoomHeartMod;
import com.ixsatra.mt.messages.RoomHwdCirclePoised;
import com.ixsatra.mt.messages.RoomManage;
import com.ixsatra.mt.messages.RoomPassword;
import com.ixsatra.mt.messages.RoomPkMod;
import com.ixsatra.mt.messages.RoomSystemMsg;
import com.ixsatra.mt.messages.SocketUser;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.messages.SyncUserWallet;
import com.ixsatra.mt.messages.UpdateRoomBg;
import com.ixsatra.mt.messages.UpdateRoomMod;
import com.ixsatra.mt.messages.UpdateRoomTopic;
import com.ixsatra.mt.messages.UserUpgrade;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.AgoraRejoinChannelEntity;
import com.ixsatra.mt.room.model.entity.GameStatusEntity;
import com.ixsatra.mt.room.model.entity.MicEmojEntity;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.MicListEntity;
import com.ixsatra.mt.room.model.entity.OpenRedPackArgEntity;
import com.ixsatra.mt.room.model.entity.PromptEntity;
import com.ixsatra.mt.room.model.entity.RedPackDetailEntity;
import com.ixsatra.mt.room.model.entity.RedPackEntity;
import com.ixsatra.mt.room.model.entity.RelationshipEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomModEntity;
import com.ixsatra.mt.room.model.entity.RoomRedPackEntity;
import com.ixsatra.mt.room.model.entity.RoomUserInfoEntity;
import com.ixsatra.mt.room.model.entity.TopicEntity;
import com.ixsatra.mt.room.model.entity.TruthRedPackEntity;
import com.ixsatra.mt.room.model.entity.WelfareRedPackResult;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;
import com.ixsatra.mt.room.model.source.RoomDataRepository;
import com.ixsatra.mt.room.model.source.service.LiveNotificationService;
import com.ixsatra.mt.room.thirdpart.agora.AgoraServiceManager;
import com.ixsatra.mt.room.thirdpart.agora.ClientRoleListener;
import com.ixsatra.mt.room.thirdpart.agora.MuteCallback;
import com.ixsatra.mt.room.ui.marketing.BannerManager;
import com.ixsatra.mt.room.ui.callback.RoomLiveManager;
import com.ixsatra.mt.room.ui.chat.RoomChatListAdapter;
import com.ixsatra.mt.room.ui.game.RoomModHelper;
import com.ixsatra.mt.room.ui.gift.GiftManager;
import com.ixsatra.mt.room.ui.gift.RoomGiftController;
import com.ixsatra.mt.room.ui.head.RoomHeadWidget;
import com.ixsatra.mt.room.ui.headview.CharmTipDialog;
import com.ixsatra.mt.room.ui.headview.InviteMicTipsDialog;
import com.ixsatra.mt.room.ui.headview.LiveRoomRunwayHelper;
import com.ixsatra.mt.room.ui.headview.OnLineUserDialog;
import com.ixsatra.mt.room.ui.headview.RoomChatMoreDialog;
import com.ixsatra.mt.room.ui.headview.SecretDialog;
import com.ixsatra.mt.room.ui.headview.UserInfoDialog;
import com.ixsatra.mt.room.ui.heart.HeartModDialog;
import com.ixsatra.mt.room.ui.heart.HeartRankDialog;
import com.ixsatra.mt.room.ui.heart.HeartSelectDialog;
import com.ixsatra.mt.room.ui.heart.HeartStageDialog;
import com.ixsatra.mt.room.ui.micmanager.MicManagerDialog;
import com.ixsatra.mt.room.ui.redpack.OpenRedPackDialog;
import com.ixsatra.mt.room.ui.redpack.RedPackManager;
import com.ixsatra.mt.room.ui.redpack.RoomNoticeDialog;
import com.ixsatra.mt.room.ui.redpack.TruthRedPackDialog;
import com.ixsatra.mt.room.ui.redpack.WelfareRedPackDialog;
import com.ixsatra.mt.room.ui.roomcontent.BottomMicOptLayout;
import com.ixsatra.mt.room.ui.roomcontent.MoreVoiceMicNormalLayout;
import com.ixsatra.mt.room.ui.roomcontent.RoomVolumeManager;
import com.ixsatra.mt.room.ui.roomfooter.ChatInputDialog;
import com.ixsatra.mt.room.ui.roomfooter.ChatModeDialog;
import com.ixsatra.mt.room.ui.roomfooter.MusicDialog;
import com.ixsatra.mt.room.ui.roomfooter.RoomFooterLayout;
import com.ixsatra.mt.room.ui.roomfooter.RoomLockDialog;
import com.ixsatra.mt.room.ui.roomfooter.RoomPasswordDialog;
import com.ixsatra.mt.room.ui.roomfooter.RoomSettingDialog;
import com.ixsatra.mt.room.ui.teampk.TeamPkFansRankDialog;
import com.ixsatra.mt.room.ui.teampk.TeamPkManager;
import com.ixsatra.mt.room.ui.teampk.TeamPkResultDialog;
import com.ixsatra.mt.room.ui.teampk.TeamPkRuleDialog;
import com.ixsatra.mt.room.ui.teampk.TeamPkSettingDialog;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.InEffectUtil;
import com.ixsatra.mt.room.util.LiveRoomUserUpHelper;
import com.ixsatra.mt.room.util.RoomMessageFactory;
import com.ixsatra.mt.room.util.RoomMicHelper;
import com.ixsatra.mt.room.widget.LiveRoomGiftRunwayView;
import com.ixsatra.mt.room.widget.RecyclerViewAtRecycleView;
import com.ixsatra.mt.room.widget.RedPackView;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the runway helper's jump listener, so a tap on a gift runway can start a room switch,
 * and as the red pack views' listener, so their detail loads go through the view model.
 */
public class RoomChatFragment extends AbsLifecycleFragment<RoomViewModel> implements LiveRoomRunwayHelper.OnJumpRoomListener, RedPackView.OnRedPackInfoListener {
    /**
     * Rows from the end of the list within which the user still counts as at the bottom. Example:
     * with 100 rows, a last visible position of 92 satisfies 92 <= 100 - 8 and shows the unread
     * tip, while 93 makes the tick scroll to the end instead.
     */
    private static final int BOTTOM_THRESHOLD = 8;
    public static final String TAG = "RoomChatFragment";
    private ImageView chatBgView;
    /**
     * These dialog builders are created once in initView and reused, so repeated opens show the
     * same dialog instance after the first build.
     */
    private HeartModDialog.Builder heartStatusDialog;
    private MicManagerDialog.Builder micManagerDialog;
    private HeartStageDialog.Builder heartChooseDialog;
    private HeartRankDialog.Builder heartRankBuilder;
    private CharmTipDialog.Builder charmTipBuilder;
    private ChatModeDialog.Builder chatMoreDialog;

    private GiftManager giftManager;

    private TextView unreadTipView;
    private View switchGuideView;
    private View switchGuideContainer;
    private RoomHeadWidget roomHeadView;
    private RoomFooterLayout roomFooterLayout;
    private BottomMicOptLayout bottomMicOptLayout;
    private RoomGiftController giftPanel;

    private RecyclerViewAtRecycleView chatListView;
    private LinearLayoutManager chatLayoutManager;
    private RoomChatListAdapter chatAdapter;
    private BannerManager marketingManager;
    private LiveRoomGiftRunwayView giftRunwayView;

    private ViewStub userUpStub;
    private SVGAImageView userUpSvgaView;
    private LiveRoomUserUpHelper userUpAnimHelper;


    /**
     * Number shown in the unread tip. showUnreadTip sets it to 1, updateUnreadCount raises it once
     * per tick that brought new messages, and hideUnreadTip resets it to 0.
     */
    private int unreadCount;
    /**
     * Room to open after this one is released. release posts it on AppGlobals.jumpRoomKey when it
     * is above zero and the room is neither switching nor going to the floating view. Choosing to
     * stay on the mic sets it back to 0.
     */
    public long pendingRoomId;


    private InEffectUtil enterRoomAnimHelper;
    private MoreVoiceMicNormalLayout voiceMicLayout;
    private LinearLayout liveContentLayout;
    private RoomInfoEntity roomInfo;
    private ShareEntity shareInfo;
    private BannerView bannerView;
    private RedPackView welfareRedPackView;
    private RedPackView truthRedPackView;
    private TeamPkSettingDialog.Builder teamPkSettingDialog;
    private MusicDialog.Builder footerDialog;

    /**
     * Status of the running game mode, taken from the heart or the team PK payload. The toggles
     * treat any nonzero value as a game in progress that must be closed before the other mode can
     * start.
     */
    private int modStatus;
    private long poisedEndTime;
    /**
     * Time of the last rejoin that actually ran, or of the last one dropped, used by
     * onRejoinChannel's 10-second throttle.
     */
    private long lastRejoinTime;
    /**
     * Handler message id that clears scrollJumpPending 2 seconds after the unread tip is tapped.
     */
    final private int resetMsgWhat = 6;
    /**
     * Set when the user is removed from the room while holding a mic seat, before the server-side
     * kick-out request is made.
     */
    private boolean isKickedOut = false;
    /**
     * Emoji speak messages whose emoji type is nonzero are parked here by dispatchChatMessage, and
     * onMicChatMessage later takes the matching one out through RoomMicHelper.takeEmojMsg and adds
     * it to the chat list.
     */
    private final HashMap<Long, List<ChatMsgEntity>> micMsgCache = new HashMap<>();
    /**
     * Current game mode id, tested through RoomModHelper.isHeartMod and isTeamPkMod. This class
     * writes 2 when a heart game opens, 1 when a team PK opens, and 0 when either one closes.
     */
    private int roomModId = 0;
    private RoomPasswordDialog.Builder passwordDialog;
    private RoomLockDialog.Builder roomLockDialog;
    private BaseDialog heartSelectDialog;
    /**
     * Background lock countdown. It runs while the fragment is not resumed, and onResume turns the
     * seconds left in countdownValue into a visible lock dialog.
     */
    private TimerHelper countdownHelper;
    private long countdownValue;
    private BaseDialog teamPkLoseDialog;
    private BaseDialog teamPkWinDialog;

    /**
     * Target status picked in the heart stage dialog. It is held together with confirmMessage
     * until the user confirms the follow-up message dialog.
     */
    private int pendingModStatus;
    /**
     * Build flag read from the arguments. onRoomInfoChanged writes it back onto every refreshed
     * room info, so the refresh does not depend on the flag the server sends.
     */
    private boolean isBuildRoom;
    private String confirmMessage;
    /**
     * Seat index last chosen in the heart select dialog, drawn on the mic layout once the server
     * answers on the heartChoose channel.
     */
    private int heartSelectIndex;
    /**
     * Unread tip state. showingUnreadTip is true from the moment the tip appears until its hide
     * animation ends. hasNewMessage marks that rows were added since the last tick.
     * scrollJumpPending holds auto-follow for 2 s after a tap on the tip. tipAnimating blocks new
     * hides and count updates while the tip slides out.
     */
    private boolean showingUnreadTip = false;
    private boolean hasNewMessage = false;
    private boolean scrollJumpPending = false;
    private boolean tipAnimating = false;
    /**
     * Message id and period of the chat refresh tick, which reposts itself every 500 ms.
     */
    private static final int MSG_SCROLL_TICK = 105;
    private static final int SCROLL_DELAY_MS = 500;

    /**
     * Puts the room info into the arguments under "key_room_data", the key getIntentData reads
     * back when the fragment is created.
     */
    public static RoomChatFragment newInstance(RoomInfoEntity roomInfoEntity) {
        Bundle bundle = new Bundle();
        RoomChatFragment fragment = new RoomChatFragment();
        bundle.putSerializable("key_room_data", roomInfoEntity);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void getIntentData(Bundle bundle) {
        // A missing entry leaves roomInfo null and the build and mode defaults untouched. lazyLoad
        // then shows a toast and closes the fragment.
        roomInfo = (RoomInfoEntity) bundle.getSerializable("key_room_data");
        if (roomInfo != null) {
            isBuildRoom = roomInfo.isBuild();
            roomModId = roomInfo.getRoomModId();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.room_fragment_chat_midle_layer;
    }

    /**
     * Finds the views, wires the helpers and dialog builders to the shared view model, and sets up
     * the chat list. Precondition: roomInfo must already be set from the arguments, because the
     * adapter and the room rank request read its rid here.
     */
    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initRedPackViews();
        switchGuideView = getViewById(R.id.ll_switch_guide);
        switchGuideContainer = getViewById(R.id.ll_switch_guide_container);
        chatBgView = (ImageView) getViewById(R.id.iv_room_chat_bg);
        unreadTipView = (TextView) getViewById(R.id.tv_message_tips);
        roomHeadView = (RoomHeadWidget) getViewById(R.id.cl_room_head_view);
        roomHeadView.setViewModel(mViewModel);
        roomHeadView.setNotchScreenHeight(notchScreenHeight);
        roomFooterLayout = (RoomFooterLayout) getViewById(R.id.rfl_room_footer);
        FrameLayout giftAllShowLayout = (FrameLayout) getViewById(R.id.fl_gift_all_show);
        roomFooterLayout.setViewModel(mViewModel);
        bottomMicOptLayout = (BottomMicOptLayout) getViewById(R.id.iv_private_up_mic);
        bottomMicOptLayout.setViewModel(mViewModel);
        ViewStub giftViewStub = (ViewStub) getViewById(R.id.vs_gift_view);
        FrameLayout groupGiftLayout = (FrameLayout) getViewById(R.id.fl_group_gift);
        chatListView = (RecyclerViewAtRecycleView) getViewById(R.id.rcv_chat_list);
        bannerView = (BannerView) getViewById(R.id.bv_banner);
        giftRunwayView = (LiveRoomGiftRunwayView) getViewById(R.id.viewGiftRunway);
        userUpStub = (ViewStub) getViewById(R.id.view_stub_user_up);
        runwayHelper = new LiveRoomRunwayHelper(getActivity());
        runwayHelper.setOnJumpRoomListener(this);
        runwayHelper.setLiveRoomGiftRunway(giftRunwayView);
        runwayHelper.setTopGiftFly(giftAllShowLayout);
        giftManager = new GiftManager(getActivity(), giftViewStub, groupGiftLayout);
        giftPanel = new RoomGiftController(null, getContext());
        giftPanel.setViewModel(mViewModel);
        View enterRoomAnimLayout = getViewById(R.id.ll_enter_room_anim_layout);
        enterRoomAnimHelper = new InEffectUtil(AppGlobals.context, enterRoomAnimLayout);
        heartRankBuilder = new HeartRankDialog.Builder(getActivity());
        charmTipBuilder = new CharmTipDialog.Builder(getActivity());
        heartRankBuilder.setViewModel(mViewModel);
        micManagerDialog = new MicManagerDialog.Builder(getActivity());
        micManagerDialog.setViewModel(mViewModel);
        passwordDialog = new RoomPasswordDialog.Builder(getActivity());
        roomLockDialog = new RoomLockDialog.Builder(getActivity());
        heartStatusDialog = new HeartModDialog.Builder(getActivity());
        heartChooseDialog = new HeartStageDialog.Builder(getActivity());
        teamPkSettingDialog = new TeamPkSettingDialog.Builder(getActivity());

        chatLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Stacks rows from the bottom, so a short list sits next to the input area and new rows
        // grow upward.
        chatLayoutManager.setStackFromEnd(true);
        chatListView.setLayoutManager(chatLayoutManager);
        chatAdapter = new RoomChatListAdapter(getContext(), roomInfo.getRid());
        chatListView.setAdapter(chatAdapter);
        // With no item animator, rows added by the batch flushes appear at once, without add or
        // change animations.
        chatListView.setItemAnimator(null);
        chatListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        chatListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the tip once the user has scrolled onto the last row themselves. The check
                // is skipped while the hide animation runs, so the same tip is not animated out
                // twice.
                int lastVisible = chatLayoutManager.findLastVisibleItemPosition();
                if (showingUnreadTip && lastVisible == chatLayoutManager.getItemCount() - 1 && !tipAnimating) {
                    hideUnreadTip();
                }
            }
        });
        // Starts the tick loop. Each MSG_SCROLL_TICK posts the next one, and the loop stops only
        // when release removes the handler's messages.
        scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL_TICK, SCROLL_DELAY_MS);
        addVoiceMicLayout();
        showSwitchGuide();
        // The gift manager is attached after the list and mic layout are ready, and the heart and
        // room rank requests go out at the same time.
        giftManager.attach(getContext(), this);
        mViewModel.sendHeart(EventChannels.netChannel);
        mViewModel.sendRoomRank(roomInfo.getRid());
        LogUtils.error("getMicList", "-----init view ----");
    }

    /**
     * The welfare view is given red type 1 and the truth view type 0. Both report detail loads
     * back through onLoadWelfareRedPackInfo and onLoadTruthRedPackInfo, which pick the matching
     * detail channel.
     */
    private void initRedPackViews() {

        welfareRedPackView = (RedPackView) getViewById(R.id.ll_welfare_red_pack_view);
        truthRedPackView = (RedPackView) getViewById(R.id.ll_truth_pack_view);
        welfareRedPackView.setRedType(1);
        truthRedPackView.setRedType(0);
        welfareRedPackView.setOnLoadRedPackInfoListener(this);
        truthRedPackView.setOnLoadRedPackInfoListener(this);
    }

    /**
     * The mic seat layout is built in code and added to ll_live_room_content filling it. The same
     * container is later passed to the mode views so the heart or PK panels can attach to it.
     */
    private void addVoiceMicLayout() {
        LogUtils.error("getMicList", "-----dynamicAddView----");
        voiceMicLayout = new MoreVoiceMicNormalLayout(getContext());
        liveContentLayout = (LinearLayout) getViewById(R.id.ll_live_room_content);
        liveContentLayout.addView(voiceMicLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Runs once the fragment is first visible. A room coming back from the floating view is
     * redrawn from cached data; otherwise the heart and prompt request is sent, with the channel
     * that onPromptReceived observes. Both paths then clear refreshMicList, request room policy
     * and update the head.
     */
    @Override
    protected void lazyLoad(){
        super.lazyLoad();
        if (roomInfo == null) {
            ToastUtils.b("房间数据异常!");
            finishFg();
            return ;
        }
        // fromFloatView is checked here and cleared further down, so the cache restore happens
        // once per return from the floating view.
        if (AppGlobals.fromFloatView) {
            LogUtils.error("---float---","1111");
            refreshRoomView();
        } else {
            mViewModel.chooseHeart(EventChannels.gamePromptChannel);
        }
        AppGlobals.refreshMicList = false;
        mViewModel.sendRoomPolicy(roomInfo.getRid());
        roomHeadView.updateRoomInfo(roomInfo);
        // If the mic list was loaded before this fragment started, listeners on refreshMicChannel
        // are told to redraw from it.
        if (RoomState.getInstance().micListLoaded) {
            EventBus.get().post(EventChannels.refreshMicChannel, true);
        }
        AppGlobals.fromFloatView = false;
        // The 500 ms delay lets the views settle before giftTargetChannel reaches
        // onRoomTypeChanged, which presets the gift receiver for the room type.
        if (AppGlobals.selectGiftTarget) {
            scrollHandler.postDelayed(() -> postEnterEvent(), 500);
            AppGlobals.selectGiftTarget = false;
        }
    }

    private static void postEnterEvent() {
        EventBus.get().post(EventChannels.giftTargetChannel, true);
    }

    /**
     * Starts the live notification service with the room cover. onPromptReceived calls this on
     * each prompt that arrives.
     */
    public void startNotificationService() {
        Intent intent = new Intent(getActivity(), LiveNotificationService.class);
        intent.putExtra("room_cover", roomInfo.getCover());
        getActivity().startService(intent);
    }

    /**
     * back_id 0 means no custom background, so the current image stays. Otherwise the URL is built
     * from the id, the screen height and width, back_ext and a resize query prefix, so the image
     * matches the screen.
     */
    private void loadRoomBackground() {
        if (roomInfo != null && roomInfo.back_id != 0) {
            String url = RoomMicHelper.buildRoomBackImageUrl(roomInfo.back_id,
                    ScreenUtils.getAppScreenHeight(), ScreenUtils.getScreenWidth(), roomInfo.back_ext, "?imageView2/0/w/");
            ImageLoader.getInstance().loadImage(getContext(), url, chatBgView);
        }
    }

    /**
     * Rebuilds the room after a return from the floating view without new room requests. Chat rows
     * and mic chat data come from the caches release saved in RoomLiveManager, and the list jumps
     * to its last row.
     */
    private void refreshRoomView() {
        mViewModel.roomInfo = roomInfo;
        giftPanel.updateRoomInfo(roomInfo);
        roomHeadView.reEnterRoomFromFloatView(roomInfo);
        shareInfo = roomInfo.getShare();
        loadRoomBackground();
        roomFooterLayout.initRoomInfo(roomInfo, false);
        giftPanel.setMicSeats(RoomState.getInstance().getMicSeats());
        heartRankBuilder.updateRoomInfo(roomInfo);
        micManagerDialog.updateRoomInfo(roomInfo);
        voiceMicLayout.setViewModel(mViewModel);
        voiceMicLayout.setChatDataList(RoomLiveManager.getInstance().getMicChatData());
        marketingManager = new BannerManager(roomInfo.getActivity(), bannerView, this.getContext(), roomInfo);
        marketingManager.init();

        // Chat type 1 puts the adapter in chat mode. Case 15 in onChatMessage and
        // onRoomInfoChanged apply the same rule later.
        chatAdapter.setChatMode(roomInfo.getChat_type() == 1);
        chatAdapter.setMessages(RoomLiveManager.getInstance().getChatMessages());
        chatListView.scrollToPosition(chatAdapter.getItemCount() - 1);

        mViewModel.loadFansList(roomInfo.getRid(), 1);
        mViewModel.setMicStatus(EventChannels.roomModChannel);
        bottomMicOptLayout.refresh();
        refreshMicListIfNeeded();
    }

    /**
     * Honors a refreshMicList flag set before this fragment loaded. lazyLoad calls this through
     * refreshRoomView before it clears the flag, so the reload runs at most once per return.
     */
    private void refreshMicListIfNeeded() {
        if (AppGlobals.refreshMicList) {
            requestMicList();
        }
    }

    // 定时刷新聊天列表：在底部附近时滚动到底部，否则显示未读提示
    Handler scrollHandler = new Handler() {
        // Runs the chat refresh tick. Rows added by dispatchChatMessage stay buffered in the
        // adapter until flushMessages, and then one of three cases applies. If the tip is already
        // up, the count grows. If the user is more than BOTTOM_THRESHOLD rows above the end and
        // has not just tapped the tip, the tip appears. Otherwise the list scrolls smoothly to the
        // last row.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case resetMsgWhat:
                    scrollJumpPending = false;
                    break;
                case MSG_SCROLL_TICK:
                    // Nothing happens on a tick with no new rows, or when the activity is gone or
                    // finishing. The next tick is still scheduled below, so the loop keeps
                    // running.
                    if (hasNewMessage && getActivity() != null && !getActivity().isFinishing() && chatAdapter != null) {
                        // The count rises once per tick, not once per message. Example: three
                        // messages arriving within one 500 ms window add 1 to the tip.
                        if (showingUnreadTip) {
                            chatAdapter.flushMessages();
                            updateUnreadCount();
                        } else if (chatLayoutManager.findLastVisibleItemPosition() <= chatAdapter.getItemCount() - BOTTOM_THRESHOLD && !scrollJumpPending) {
                            chatAdapter.flushMessages();
                            showUnreadTip();
                        } else {
                            chatAdapter.flushMessages();
                            if (chatAdapter.getItemCount() > 0) {
                                chatListView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                            }
                        }
                    }
                    // The flag is cleared on every tick, so only rows added during the next 500 ms
                    // trigger the next flush.
                    hasNewMessage = false;
                    scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL_TICK, SCROLL_DELAY_MS);
                    break;
            }
        }
    };

    /**
     * getResources needs an attached fragment, hence the isAdded check. The state flags are set
     * before the null view check, so later ticks treat the tip as showing even without a view.
     */
    private void showUnreadTip() {
        if (!isAdded()) {
            return;
        }
        showingUnreadTip = true;
        unreadCount = 1;
        if (unreadTipView == null) {
            return;
        }
        // The listener is set again each time the tip appears, and taps go to onUnreadTipClick.
        unreadTipView.setOnClickListener(v -> onUnreadTipClick(v));
        unreadTipView.setText(getResources().getString(R.string.unread_msg, unreadCount));
        unreadTipView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.lockview_bottom_in);
        unreadTipView.startAnimation(animation);
    }

    /**
     * Ignores taps while the tip is sliding out. Otherwise it hides the tip, holds auto-follow for
     * 2 s through resetMsgWhat, and scrolls to the last row.
     */
    private void onUnreadTipClick(View v) {
        if (tipAnimating) {
            return;
        }
        hideUnreadTip();
        scrollJumpPending = true;
        scrollHandler.sendEmptyMessageDelayed(resetMsgWhat, 2000);
        if (chatAdapter.getItemCount() > 0) {
            chatListView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Public because the scroll listener and the tip tap both call it. tipAnimating stays true
     * until the slide-out animation ends, and only then are the view hidden and the flags cleared,
     * provided the fragment is still attached. The count is reset at once, whatever the animation
     * does.
     */
    public void hideUnreadTip() {
        if (unreadTipView != null && getActivity() != null) {
            tipAnimating = true;
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.lockview_bottom_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (RoomChatFragment.this.isAdded()) {
                        unreadTipView.setVisibility(View.GONE);
                        showingUnreadTip = false;
                        tipAnimating = false;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            unreadTipView.startAnimation(animation);
        }
        unreadCount = 0;
    }

    /**
     * The count grows before the guards, so messages keep counting while the fragment is detached
     * or the tip is animating, and the next update shows the full total. Above 999 the text is
     * capped, e.g. a count of 1000 shows "999+未读消息".
     */
    private void updateUnreadCount() {
        unreadCount += 1;
        if (!isAdded()) {
            return;
        }
        if (tipAnimating) {
            return;
        }
        if (unreadTipView != null) {
            if (unreadCount > 999) {
                unreadTipView.setText("999+未读消息");
            } else {
                unreadTipView.setText(getResources().getString(R.string.unread_msg, unreadCount));
            }
        }
    }

    /**
     * Stores how many times the swipe guide has been shown.
     */
    private static final String KEY_NEW_USER_SWITCH_TIP_NUM = "key_first_switch_tip";//新人左滑动引导

    /**
     * Single-room mode has no neighbor rooms, so it gets no guide. Otherwise the guide is shown
     * while the stored count is below 3, and the count is raised by 1 on every showing. The view
     * moves up 50 px twice in each 2-second cycle and repeats with no end until tapped.
     */
    private void showSwitchGuide() {
        if (getActivity() != null && ((RoomActivity) getActivity()).isSingleRoom()) {
            return;
        }
        int num = PrefsStore.getInt(KEY_NEW_USER_SWITCH_TIP_NUM, 0);
        if (num >= 3) {
            return;
        }
        PrefsStore.putInt(KEY_NEW_USER_SWITCH_TIP_NUM, num + 1);

        switchGuideContainer.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(switchGuideView, View.TRANSLATION_Y, 0, -50, 0, -50, 0, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(2000);
        animator.setStartDelay(300);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
        switchGuideView.setOnClickListener(v -> onSwitchGuideClick(animator, v));

    }

    /**
     * Writing 3 marks the guide as used up, so a tap stops it for good, however many showings
     * remained.
     */
    private void onSwitchGuideClick(ObjectAnimator animator, View view) {
        animator.cancel();
        PrefsStore.putInt(KEY_NEW_USER_SWITCH_TIP_NUM, 3);
        switchGuideContainer.setVisibility(View.GONE);
    }

    /**
     * Re-initializes the room from the given info, which onRefreshRoom takes from the current
     * field. A null info closes the fragment. The order matters: the channel is rejoined and the
     * global room id and RoomState are updated before the mic list request, and the banner manager
     * is rebuilt with the new activity data before the head and footer refresh.
     */
    private void onRoomInfoChanged(RoomInfoEntity roomInfo) {
        if (roomInfo == null) {
            finishFg();
            return;
        }
        LogUtils.error(roomInfo.toString());
        this.roomInfo = roomInfo;
        mViewModel.joinRoomChannel(this.roomInfo);
        loadRoomBackground();

        if (chatMoreDialog != null) {
            chatMoreDialog.setChatType(this.roomInfo.getChat_type());
        }
        AppGlobals.setRoomId(this.roomInfo.getRid());
        // Puts back the build flag read from the arguments, replacing whatever the refreshed info
        // carried.
        this.roomInfo.setBuild(this.isBuildRoom);
        chatAdapter.setChatMode(this.roomInfo.getChat_type() == 1);
        RoomState.getInstance().setRoomInfo(this.roomInfo);
        updateMusicStop(false);
        requestMicList();
        voiceMicLayout.setViewModel(mViewModel);

        marketingManager = new BannerManager(this.roomInfo.getActivity(), bannerView, this.getContext(), this.roomInfo);
        marketingManager.init();

        onRoomInfoRefresh(this.roomInfo);
        setRoomUi(this.roomInfo);
    }

    /**
     * Every subscription is observed with this fragment as the lifecycle owner, so the handlers
     * below stop with the fragment. Two channels are given as literal paths instead of
     * EventChannels constants.
     */
    @Override
    protected void addObserver() {
        registerSubscriber(EventChannels.footerVisibleChannel, Boolean.class).observe(this, b -> setFooterVisible(b));
        registerSubscriber(EventChannels.refreshRoomChannel, Boolean.class).observe(this, b -> onRefreshRoom(b));
        registerSubscriber(EventChannels.jumpRoomChannel, Long.class).observe(this, i -> onJumpRoomEvent(i));
        registerSubscriber(EventChannels.roomRedPackChannel, RoomRedPackEntity.class).observe(this, redPackEntity -> onRedPackUpdate(redPackEntity));
        registerSubscriber(EventChannels.welfareRedPackResultChannel, WelfareRedPackResult.class).observe(this, redPackResult -> onWelfareRedPackResult(redPackResult));
        registerSubscriber(EventChannels.truthRedPackResultChannel, WelfareRedPackResult.class).observe(this, redPackResult -> onTruthRedPackResult(redPackResult));
        //福利红包详情
        registerSubscriber(EventChannels.welfareRedPackDetailChannel, RedPackDetailEntity.class).observe(this, redPackDetailEntity -> onWelfareRedPackDetail(redPackDetailEntity));
        //真爱红包详情
        registerSubscriber(EventChannels.truthRedPackDetailChannel, RedPackDetailEntity.class).observe(this, redPackDetailEntity -> onTruthRedPackDetail(redPackDetailEntity));
        registerSubscriber(EventChannels.refreshRedPackChannel, Boolean.class).observe(this, jumpRoomRes -> onRoomPasswordRefresh(jumpRoomRes));
        registerSubscriber(EventChannels.sendRedPackChannel, Boolean.class).observe(this, b -> showRoomNoticeDialog(b));
        registerSubscriber(EventChannels.gameStatusChannel, GameStatusEntity.class).observe(this, gameStatusEntity -> onGameStatusChanged(gameStatusEntity));
        //隐藏滑动引导
        registerSubscriber(EventChannels.hideSwitchGuideChannel, Boolean.class).observe(this, b -> hideSwitchGuide(b));
        registerSubscriber(EventChannels.chatChannel, ChatMsgEntity.class).observe(this, chatMsgEntity -> ignoreChatEvent(chatMsgEntity));
        registerSubscriber(EventChannels.chatInputChannel, Boolean.class).observe(this, redPackRes -> showRedPackDialog(redPackRes));
        registerSubscriber(EventChannels.giftSentChannel, Boolean.class).observe(this, sendGiftRes -> ignoreRoomEvent(sendGiftRes));
        //分享
        registerSubscriber(EventChannels.shareChannel, Platform.class).observe(this, platform -> shareRoom(platform));
        //房间设置
        registerSubscriber(EventChannels.roomSettingChannel, Boolean.class).observe(this, b -> showRoomSetting(b));
        registerSubscriber(EventChannels.musicDialogChannel, Boolean.class).observe(this, b -> showFooterDialog(b));
        registerSubscriber(EventChannels.musicNameChannel, String.class).observe(this, songName -> onMusicNameChanged(songName));
        registerSubscriber(EventChannels.roomPasswordChannel, Boolean.class).observe(this, b -> showPasswordDialog(b));
        registerSubscriber(EventChannels.heartModChannel, Boolean.class).observe(this, b -> onHeartModToggle(b));
        registerSubscriber("bux_v1/room/buxMod/heart", Integer.class).observe(this, lockVisible -> onHeartModStatus(lockVisible));
        registerSubscriber(EventChannels.teamPkChannel, Boolean.class).observe(this, b -> onTeamPkToggle(b));
        registerSubscriber(EventChannels.teamPkRankChannel, Boolean.class).observe(this, b -> onTeamPkRuleRequest(b));
        registerSubscriber(EventChannels.modSettingChannel, Boolean.class).observe(this, b -> onModChanged(b));
        registerSubscriber(EventChannels.heartSelectChannel, Boolean.class).observe(this, b -> showHeartSelectDialog(b));
        registerSubscriber(EventChannels.teamPkResultChannel, Boolean.class).observe(this, b -> onTeamPkResultToggle(b));
        registerSubscriber(EventChannels.dismissGameDialogChannel, Boolean.class).observe(this, b -> dismissDialogs(b));
        registerSubscriber(EventChannels.giftTargetChannel, Boolean.class).observe(this, aBoolean -> onRoomTypeChanged(aBoolean));
        registerSubscriber(EventChannels.walletChannel, Boolean.class).observe(this, aBoolean -> openWallet(aBoolean));
        registerSubscriber(EventChannels.micGiftTargetChannel, MicInfoEntity.class).observe(this, micInfo -> onMicInfoUpdate(micInfo));
        //显示表情
        registerSubscriber(EventChannels.mcChannel, MicEmojEntity.class).observe(this, microEmoji -> showMicEmoji(microEmoji));
        registerSubscriber(EventChannels.chatGiftUiChannel, Boolean.class).observe(this, event -> ignoreBoolEvent(event));
        //显示魅力值
        registerSubscriber(EventChannels.charmTipChannel, Boolean.class).observe(this, o -> showCharmTip(o));
        registerSubscriber(EventChannels.chatModeDialogChannel, Boolean.class).observe(this, o -> showChatMoreDialog(o));
        registerSubscriber(EventChannels.chatModeChannel, Integer.class).observe(this, chatMode -> onChatModeChanged(chatMode));
        //分享结果
        registerSubscriber(EventKeys.shareResultKey, Boolean.class)
                .observe(this, code -> onShareResult(code));
        registerSubscriber(EventChannels.micListChannel, MicListEntity.class)
                .observe(this, code -> onMicListLoaded(code));
        registerSubscriber(EventChannels.micListUpdateChannel, MicListEntity.class)
                .observe(this, code -> onMicListUpdate(code));
        registerSubscriber(EventChannels.secretDialogChannel, Boolean.class)
                .observe(this, code -> showSecretDialog(code));
        registerSubscriber(EventChannels.userInfoChannel, Long.class)
                .observe(this, code -> showUserInfoDialog(code));
        //查看在线用户
        registerSubscriber(EventChannels.onlineUserChannel, Boolean.class)
                .observe(this, code -> showOnlineUsers(code));
        registerSubscriber(EventChannels.roomUserInfoChannel, RoomUserInfoEntity.class)
                .observe(this, roomUserInfo -> onRoomUserInfo(roomUserInfo));
        registerSubscriber(EventChannels.micHeartBeatChannel, Boolean.class)
                .observe(this, b -> toggleMicHeartBeat(b));
        //关注用户
        registerSubscriber(EventChannels.followChannel, Long.class)
                .observe(this, roomId -> onFollowUserRequest(roomId));
        registerSubscriber(EventChannels.followResultChannel, BaseResponse.class)
                .observe(this, baseResponse -> onFollowSuccess(baseResponse));
        //同步关注状态 更新到房间头部ui
        registerSubscriber(EventChannels.followStatusChannel, boolean.class)
                .observe(this, b -> onFollowStatusChanged(b));
        registerSubscriber(EventChannels.micMessageChannel, MicInfoEntity.class)
                .observe(this, micInfoEntity -> onMicChatMessage(micInfoEntity));
        registerSubscriber(EventChannels.exitRoomChannel, boolean.class)
                .observe(this, b -> onExitRoomRequest(b));
        registerSubscriber(EventChannels.relationshipChannel, RelationshipEntity.class)
                .observe(this, entity -> onRelationshipChanged(entity));
        registerSubscriber("bux_v1/room/buxPassword", Integer.class)
                .observe(this, aBoolean -> onRoomPasswordSet(aBoolean));
        registerSubscriber(EventChannels.roomLockResultChannel, Integer.class)
                .observe(this, aBoolean -> onLockDialogResult(aBoolean));
        registerSubscriber(EventChannels.roomTypeSetChannel, Boolean.class)
                .observe(this, b -> ignoreToggleEvent(b));
        registerSubscriber("bux_v1/room/buxMod/heartChoose", BaseResponse.class)
                .observe(this, response -> onHeartChooseResult(response));
        registerSubscriber(EventChannels.openGameChannel, Object.class)
                .observe(this, data -> ignoreObjectEvent(data));
        //是否显示营销banner
        registerSubscriber(EventChannels.marketingChannel, Boolean.class)
                .observe(this, data -> onMarketingShow(data));
        registerSubscriber(EventKeys.bindPhoneKey, Boolean.class)
                .observe(this, data -> onBindPhoneRequired(data));
        registerSubscriber(EventChannels.welcomeChannel, SocketUser.class)
                .observe(this, data -> onUserEnterWelcome(data));
        registerSubscriber(EventChannels.micManagerChannel, Integer.class)
                .observe(this, data -> showMicManagerDialog(data));
        registerSubscriber(EventChannels.gamePromptChannel, PromptEntity.class)
                .observe(this, data -> onPromptReceived(data));
        registerSubscriber(EventChannels.giftMessageChannel, ChatMsgEntity.class)
                .observe(this, data -> logGiftMessage(data));
        registerSubscriber(EventChannels.clientRoleChannel, BaseResponse.class)
                .observe(this, data -> onChannelReady(data));
        registerSubscriber(EventChannels.buildFinishedChannel, Boolean.class)
                .observe(this, data -> onBuildFinished(data));
        registerSubscriber(EventChannels.welfareRedPackDialogChannel, RedPackEntity.DataBean.class)
                .observe(this, data -> showWelfareRedPackDialog(data));
        registerSubscriber(EventChannels.openRedPackChannel, OpenRedPackArgEntity.class)
                .observe(this, arg -> showOpenRedPackDialog(arg));
        registerSubscriber(EventChannels.truthRedPackDialogChannel, TruthRedPackEntity.class)
                .observe(this, arg -> showTruthRedPackDialog(arg));
        registerSubscriber(EventChannels.chatMoreChannel, Boolean.class)
                .observe(this, data -> onRoomMoreClick(data));
        registerSubscriber(EventChannels.topicChannel, TopicEntity.class)
                .observe(this, data -> onTopicChanged(data));
        registerSubscriber(EventChannels.giftRefreshChannel, Boolean.class)
                .observe(this, data -> refreshGiftManager(data));
        registerSubscriber(EventChannels.kickOutChannel, BaseResponse.class)
                .observe(this, data -> onKickedOut(data));
        registerSubscriber(EventChannels.roomModChannel, RoomModEntity.class)
                .observe(this, b -> onRoomModUpdate(b));
        registerSubscriber(BaseEventKeys.jumpRoomIdKey, String.class)
                .observe(this, data -> onRoomIdReceived(data));
        registerSubscriber(EventKeys.closeRoomKey, Boolean.class)
                .observe(this, b -> onCloseRequest(b));
        registerSubscriber(EventChannels.rejoinChannel, AgoraRejoinChannelEntity.class)
                .observe(this, b -> onRejoinChannel(b));
        // Only a false balance result acts: it offers the recharge dialog. A true result does
        // nothing.
        registerSubscriber(EventChannels.balanceChannel, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onBalanceChanged(aBoolean);
            }

            public void onBalanceChanged(Boolean enough) {
                if (!enough) {
                    showChargeDialog();
                }
            }
        });
    }

    /**
     * 0 and 8 are the values of View.VISIBLE and View.GONE.
     */
    private void setFooterVisible(Boolean b) {
        if (b) {
            roomFooterLayout.setGameEntryVisibility(0);
        } else {
            roomFooterLayout.setGameEntryVisibility(8);
        }
    }
    private LiveRoomRunwayHelper runwayHelper;
    /**
     * A true event re-runs the full room init with the room info already held, not with newly
     * fetched data.
     */
    private void onRefreshRoom(Boolean roomMicEntity) {
        if (roomMicEntity) onRoomInfoChanged(roomInfo);
    }
    /**
     * The id is stored here and again in jumpRoom before jumpToRoom checks it against the current
     * room.
     */
    private void onJumpRoomEvent(Long roomId) {
        pendingRoomId = roomId;
        jumpRoom(roomId);
    }
    /**
     * A null entity hides both red pack views. Otherwise the entity is stored in the
     * RedPackManager singleton, and each view refreshes itself from there.
     */
    private void onRedPackUpdate(RoomRedPackEntity redPackEntity) {
        if (redPackEntity == null) {
            truthRedPackView.setVisibility(View.GONE);
            welfareRedPackView.setVisibility(View.GONE);
            return;
        }
        RedPackManager.getInstance().setRoomRedPack(redPackEntity);
        truthRedPackView.refresh();
        welfareRedPackView.refresh();
    }

    private void onWelfareRedPackResult(WelfareRedPackResult welfareRedPackResult) {
        welfareRedPackView.onWelfareRedPackOpened();
    }

    private void onTruthRedPackResult(WelfareRedPackResult welfareRedPackResult) {
        truthRedPackView.onTruthRedPackOpened();
    }

    /**
     * The detail response comes from the request made in onLoadWelfareRedPackInfo; its info block
     * fills the welfare view.
     */
    private void onWelfareRedPackDetail(RedPackDetailEntity redPackDetailEntity) {
        RedPackEntity.DataBean dataBean = redPackDetailEntity.getInfo();
        welfareRedPackView.setRedPackInfo(dataBean);
    }

    private void onTruthRedPackDetail(RedPackDetailEntity redPackDetailEntity) {
        RedPackEntity.DataBean dataBean = redPackDetailEntity.getInfo();
        truthRedPackView.setRedPackInfo(dataBean);
    }
    /**
     * A refresh event re-requests the room policy for the current rid.
     */
    private void onRoomPasswordRefresh(Boolean jumpRoomRes) {
        mViewModel.sendRoomPolicy(roomInfo.getRid());
    }

    /**
     * Builds a new notice dialog builder on each event, showing its existing dialog when the
     * builder already has one and building it otherwise. Nothing is shown when the room info has
     * been released.
     */
    private void showRoomNoticeDialog(Boolean b) {
        if (roomInfo == null)
            return;
        RoomNoticeDialog.Builder notifyDialog = new RoomNoticeDialog.Builder(getActivity());
        if (notifyDialog.getDialog() != null) {
            BaseDialog baseDialog = notifyDialog.getDialog();
            baseDialog.show();
        } else {
            notifyDialog.show();
        }
    }


    /**
     * Copies the game end time and lock flag into the shared room status. A lock flag of 1 puts
     * the footer's game entry in its locked state.
     */
    private void onGameStatusChanged(GameStatusEntity gameStatusEntity) {
        RoomState.getInstance().getRoomStatus().setEndtime(gameStatusEntity.getEndtime());
        RoomState.getInstance().getRoomStatus().setIsLock(gameStatusEntity.getIsluck());
        boolean showRedPoint = gameStatusEntity.getIsluck() == 1;
        roomFooterLayout.setGameLocked(showRedPoint);
    }

    private void hideSwitchGuide(Boolean b) {
        switchGuideContainer.setVisibility(View.GONE);
    }

    /**
     * Opens the chat input dialog. Its send listener is sendChatMessage, which returns true only
     * when the text was sent.
     */
    private void showRedPackDialog(Boolean b) {
        new ChatInputDialog.Builder(getActivity())
                .setOnSendListener(msg -> sendChatMessage(msg))
                .show();
    }

    /**
     * Empty text shows a toast and returns false. Text that fails
     * RoomMessageFactory.isValidContent returns false with no toast. Valid text is sent as a speak
     * with no target user.
     */
    private boolean sendChatMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            ToastUtils.b("请输入聊天内容");
            return false;
        }
        LogUtils.error("chatBtn", "onEditMsgOk---");
        if (RoomMessageFactory.isValidContent(message)) {
            LogUtils.error("chatBtn", "----sendSpeak---");
            mViewModel.sendSpeak(message, "", (UserEntity) null);
            return true;
        }
        return false;
    }


    /**
     * Shares only when room info supplied share data. A positive short rid is preferred, e.g.
     * short_rid 0 and rid 12345 shares 12345. The result comes back on shareResultKey, which
     * onShareResult handles.
     */
    private void shareRoom(Platform platform) {
        if (shareInfo != null) {
            int shortRid = roomInfo.getShort_rid();
            if (shortRid <= 0) {
                shortRid = roomInfo.getRid();
            }
            shareInfo.setRid(shortRid);
            shareInfo.setRoomTitle(roomInfo.getTopic_title());
            ShareUtils.share(getActivity(), shareInfo, platform, EventKeys.shareResultKey);
        }

    }

    /**
     * Built on the first open and reused afterward; the settings are reloaded from the view model
     * each time it opens.
     */
    private BaseDialog roomSettingDialog;

    private void showRoomSetting(Boolean b) {
        if (roomSettingDialog == null) {
            roomSettingDialog = new RoomSettingDialog.Builder(getActivity()).create();
        }
        roomSettingDialog.show();
        mViewModel.loadRoomSetting();
    }

    /**
     * The music dialog builder is created on first use and then reused. Each open reloads the song
     * list and the play state. exitRoomState and release depend on whether this builder exists.
     */
    private void showFooterDialog(Boolean b) {
        if (footerDialog == null) {
            footerDialog = new MusicDialog.Builder(getActivity());
            footerDialog.show();
        } else {
            footerDialog.getDialog().show();
        }
        footerDialog.loadSongs();
        footerDialog.refreshPlayState();
    }


    private void onMusicNameChanged(String songName) {
        headWidgetUpdateMusic(songName);
    }

    /**
     * Keeps the song name in four places: the head widget, the server record for the room, the
     * shared room status, and the repository entry saved under the current user's uid.
     */
    private void headWidgetUpdateMusic(String songName) {
        roomHeadView.updateMusicViewUI(songName);
        mViewModel.updateMusicName(roomInfo.getRid(), songName);
        RoomState.getInstance().getRoomStatus().setMusic_name(songName);
        RoomDataRepository.getInstance().saveMusicName(AppGlobals.getUser().getUid(), songName);
    }

    /**
     * The listener is set again on each open. A resetFlag of 0 sets the password in mode 1, but
     * this is refused with a toast while either red pack view is visible. Any other flag clears
     * the password with mode 2. The server answer arrives through onRoomPasswordSet.
     */
    private void showPasswordDialog(Boolean b) {
        if (passwordDialog.getDialog() == null) {
            passwordDialog.show();
        } else {
            passwordDialog.getDialog().show();
        }
        passwordDialog.setListener(new RoomPasswordDialog.OnPasswordListener() {
            @Override
            public void onCancel(BaseDialog baseDialog) {

            }

            @Override
            public void onConfirm(BaseDialog baseDialog, String s, int resetFlag) {
                if (resetFlag == 0) {
                    if (welfareRedPackView.getVisibility() == View.VISIBLE ||
                            truthRedPackView.getVisibility() == View.VISIBLE) {
                        ToastUtils.b("当前存在未领取红包，暂不能锁厅");
                    } else {
                        mViewModel.setRoomPassword(roomInfo.getRid() + "", s, 1);
                    }

                } else {
                    mViewModel.setRoomPassword(roomInfo.getRid() + "", "", 2);
                }

            }
        });
    }

    /**
     * A running team PK (team PK mode with nonzero status) must be stopped first. Confirming sends
     * game mode 0, resets the heart dialog to status 0 and opens it. Otherwise the heart dialog
     * opens directly.
     */
    private void onHeartModToggle(Boolean b) {
        if (RoomModHelper.isTeamPkMod(roomModId) && modStatus != 0) {
            new MessageDialog.MessageDialogBuilder(getActivity())
                    .setTitle((CharSequence) null).setMessage("开启心动现场需关闭团战PK，是否确认关闭")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setListener(new MessageDialog.MessageListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            mViewModel.sendGameMode(EventChannels.gameModeChannel, 0, 0, "");
                            heartStatusDialog.setModStatus(0);
                            showHeartDialog();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            showHeartDialog();
        }
    }

    /**
     * Only positive statuses are applied to the stage dialog, the heart dialog and the footer.
     * Zero and negative values are ignored.
     */
    private void onHeartModStatus(Integer modStatus) {
        if (modStatus > 0) {
            heartChooseDialog.setModStatus(modStatus);
            heartStatusDialog.setModStatus(modStatus);
            roomFooterLayout.setRoomModStatus(modStatus);
        }
    }

    /**
     * Works like onHeartModToggle in reverse: a running heart game is closed with
     * setHeartModStatus(0) before the team PK rule dialog opens.
     */
    private void onTeamPkToggle(Boolean b) {
        if (RoomModHelper.isHeartMod(roomModId) && modStatus != 0) {
            new MessageDialog.MessageDialogBuilder(getActivity())
                    .setTitle((CharSequence) null).setMessage("开启团战PK需关闭心动现场，是否确认关闭")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setListener(new MessageDialog.MessageListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            mViewModel.setHeartModStatus(0);
                            showTeamPkRuleDialog();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            showTeamPkRuleDialog();
        }
    }

    private void onTeamPkRuleRequest(Boolean b) {
        showTeamPkFansRank();
    }

    /**
     * The dialog depends on the current mode id: heart opens the stage controls, team PK opens the
     * settings, and any other id does nothing.
     */
    private void onModChanged(Boolean b) {
        if (RoomModHelper.isHeartMod(roomModId)) {
            showHeartModDialog();
        } else if (RoomModHelper.isTeamPkMod(roomModId)) {
            showTeamPkSetting();
        }
    }

    /**
     * Builds a new dialog on each event. The chosen index is sent to the server and remembered, so
     * onHeartChooseResult can draw it once the answer arrives.
     */
    private void showHeartSelectDialog(Boolean b) {
        heartSelectDialog = new HeartSelectDialog.Builder(getActivity())
                .setListener(new HeartSelectDialog.OnSelectListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }

                    @Override
                    public void onSelect(BaseDialog dialog, int index) {
                        mViewModel.chooseHeartTarget(index);
                        heartSelectIndex = index;
                    }
                })
                .show();
    }

    /**
     * true shows the winner result and false shows the loser result, which first closes an open
     * winner dialog.
     */
    private void onTeamPkResultToggle(Boolean b) {
        if (b) {
            showTeamPkWinResult();
        } else {
            showTeamPkLoseResult();
        }
    }

    /**
     * Closes only the heart select and team PK loser dialogs when they are showing.
     */
    private void dismissDialogs(Boolean b) {
        if (heartSelectDialog != null && heartSelectDialog.isShowing()) {
            heartSelectDialog.dismiss();
        }

        if (teamPkLoseDialog != null && teamPkLoseDialog.isShowing()) {
            teamPkLoseDialog.dismiss();
        }
    }

    /**
     * In a voice room the gift receiver is reset with uid -1 and the last flag true. In a PK room
     * it becomes the owner on seat 0. Other room types leave the receiver as it was.
     */
    private void onRoomTypeChanged(Boolean b) {
        if (RoomMicHelper.isVoiceRoom(roomInfo.getRoom_type())) {
            giftPanel.setGiftReceiver(-1L, "", "", -1, true);
        } else if (RoomMicHelper.isPkType(roomInfo.getRoom_type())) {
            giftPanel.setGiftReceiver(roomInfo.getOwner(), roomInfo.getNickname(), roomInfo.getHeadimage(), 0, false);
        }
    }

    private void openWallet(Boolean b) {
        WalletLauncher.open(getActivity(), 0);
    }

    /**
     * Passes the seat's uid, name, avatar, mic id, user-info flag and stealth value to the gift
     * panel as the new receiver.
     */
    private void onMicInfoUpdate(MicInfoEntity micItemRefresh) {
        giftPanel.setMicGiftReceiver(micItemRefresh.getUid(), micItemRefresh.getNickname(), micItemRefresh.getHeadimage(), micItemRefresh.getMicId(), micItemRefresh.isUserInfo(), micItemRefresh.getStealth());

    }

    /**
     * Emoji type 1 has its result replaced by runwayHelper.getRandomResult before sending, so the
     * value is picked on this device.
     */
    private void showMicEmoji(MicEmojEntity microEmoji) {
        if (microEmoji.getType() == 1) {
            microEmoji.setResult(runwayHelper.getRandomResult(microEmoji.getResult()));
        }
        mViewModel.sendMicEmoj(microEmoji);
    }



    /**
     * Reuses the builder's dialog once it has been built.
     */
    private void showCharmTip(Boolean b) {
        if (charmTipBuilder.getDialog() == null) {
            charmTipBuilder.show();
        } else {
            charmTipBuilder.getDialog().show();
        }
    }

    /**
     * The dialog is created once with the chat type of that moment. onRoomInfoChanged later pushes
     * new chat types into it.
     */
    private void showChatMoreDialog(Boolean b) {
        if (chatMoreDialog == null) {
            chatMoreDialog = new ChatModeDialog.Builder(getActivity(), roomInfo.getChat_type());
            chatMoreDialog.show();
        } else {
            chatMoreDialog.getDialog().show();
        }
    }

    /**
     * Sends the new chat mode for this rid. The room-wide switch comes back as a type 15 socket
     * message.
     */
    private void onChatModeChanged(Integer chatMode) {
        mViewModel.setChatMode(roomInfo.getRid() + "", chatMode);
    }

    /**
     * The share is reported to the server whether it succeeded or not, and then the matching toast
     * is shown.
     */
    private void onShareResult(Boolean code) {
        mViewModel.reportShare(roomInfo.getRid() + "");
        if (code) {
            ToastUtils.b("分享成功");
        } else {
            ToastUtils.b("分享失败，请重试");
        }
    }


    private void showSecretDialog(Boolean code) {
        new SecretDialog.Builder(getActivity()).show();
    }


    private BaseDialog userInfoDialog;

    //显示用户信息对话框
    private void showUserInfoDialog(Long uid) {
        // Closes any user dialog still open, so at most one is on screen. The new one loads the
        // uid's info for this rid and closes itself through dismissDialog.
        if(userInfoDialog != null){
            userInfoDialog.dismiss();
        }
        userInfoDialog = new UserInfoDialog.Builder(getActivity()).setViewModel2(mViewModel).updateRoomEntity(roomInfo).getUserInfo(uid, roomInfo.getRid() + "").setListener(dialog -> dismissDialog(dialog)).show();
    }

    private static void dismissDialog(BaseDialog dialog) {
        dialog.dismiss();
    }

    private OnLineUserDialog.Builder onlineUserBuilder;

    //显示在线用户
    private void showOnlineUsers(Boolean b) {
        // A new builder is made on each event and given the view model and current room.
        onlineUserBuilder = new OnLineUserDialog.Builder(getActivity());
        onlineUserBuilder.setViewModel(mViewModel);
        onlineUserBuilder.updateRoomInfo(roomInfo);
        onlineUserBuilder.show();
    }

    /**
     * Copies the follow and true-love flags from the response into the global user, then refreshes
     * the head's anchor mic area. The request comes from case 6 of onChatMessage when seat 0 is
     * taken.
     */
    private void onRoomUserInfo(RoomUserInfoEntity roomUser) {
        if (roomUser != null) {
            AppGlobals.getUser().setIs_follow(roomUser.getUser().getUser().getIs_follow());
            AppGlobals.getUser().setIs_truelove(roomUser.getUser().getTrue_love().getIs_true_love());
            if (roomHeadView != null) {
                roomHeadView.updateUpAnchorMicUI();
            }
        }
    }

    /**
     * true starts the mic heartbeat and false stops it.
     */
    private static void toggleMicHeartBeat(Boolean b) {
        if (b) {
            LogUtils.error("startMicHeartBeat", "##############");
            RoomMicHelper.startMicHeartBeat();
        } else {
            LogUtils.error("startMicHeartBeat","#---stop live-------");
            RoomMicHelper.stopMicHeartBeat();
        }
    }

    /**
     * Sends a follow for the given uid in this room; the answer arrives through onFollowSuccess.
     */
    private void onFollowUserRequest(Long uid) {
        mViewModel.sendFollowUser(EventChannels.followResultChannel, uid, roomInfo
                .getRid());
    }

    /**
     * Any non-null response marks the user as following and refreshes the head. A non-empty server
     * message is shown as a toast.
     */
    private void onFollowSuccess(BaseResponse baseResponse) {
        if (baseResponse != null) {
            AppGlobals.getUser().setIs_follow(1);
            if (roomHeadView != null) {
                roomHeadView.updateFollowUI();
            }
            if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                ToastUtils.b(baseResponse.getMessage());
            }
        }
    }

    /**
     * Mirrors a follow status change from elsewhere into the global user and the head widget.
     */
    private void onFollowStatusChanged(Boolean b) {
        AppGlobals.getUser().setIs_follow(b ? 1 : 0);
        if (roomHeadView != null) {
            roomHeadView.updateFollowUI();
        }

    }

    /**
     * Takes the emoji message parked for this mic event out of micMsgCache. Type -33 is flushed
     * and scrolled at once; other types wait for the next tick.
     */
    private void onMicChatMessage(MicInfoEntity micEntity) {
        ChatMsgEntity chatMsgEntity = RoomMicHelper.takeEmojMsg(micMsgCache, micEntity);

        if (chatMsgEntity != null) {
            hasNewMessage = true;
            chatAdapter.addMessage(chatMsgEntity);
            if (chatMsgEntity.type == -33) {
                chatAdapter.flushMessages();
                if (chatAdapter.getItemCount() > 0) {
                    chatListView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }
        }
    }


    /**
     * Only a true event starts the exit confirmation.
     */
    private void onExitRoomRequest(Boolean b) {
        if (b) {
            confirmExitRoom();
        }
    }

    /**
     * Copies the true-love flag, level and badge from the relationship event into the global user.
     */
    private static void onRelationshipChanged(RelationshipEntity entity) {
        AppGlobals.getUser().setIs_truelove(entity.getIs_truelove());
        AppGlobals.getUser().setTruelove_level(entity.getTruelove_level());
        AppGlobals.getUser().setTrue_love_brage(entity.getTruelove_brage());
    }

    /**
     * Precondition: the password dialog must have been built, since its dialog is dismissed first.
     * 1 marks the gift panel as locked and 2 unlocks it, each with a toast. Other values only
     * close the dialog.
     */
    private void onRoomPasswordSet(Integer signal) {
        if (signal == null)
            return;
        passwordDialog.getDialog().dismiss();
        if (signal == 1) {
            giftPanel.roomLocked = true;
            ToastUtils.b("房间密码设置成功");
        } else if (signal == 2) {
            giftPanel.roomLocked = false;
            ToastUtils.b("房间密码已取消");
        }
    }

    /**
     * Any non-null result stops the lock countdown and closes the lock dialog; the value itself is
     * not checked.
     */
    private void onLockDialogResult(Integer msgId) {
        if (msgId == null)
            return;
        roomLockDialog.stopCountdown();
        roomLockDialog.getDialog().dismiss();
    }

    /**
     * Shows the server message if there is one, then marks the seat stored in heartSelectIndex on
     * the mic layout.
     */
    private void onHeartChooseResult(BaseResponse response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            ToastUtils.b(response.getMessage());
        }
        voiceMicLayout.showHeartChoice(heartSelectIndex);
    }

    //显示营销activity
    private void onMarketingShow(Boolean b) {
        // Precondition: marketingManager is created in refreshRoomView or onRoomInfoChanged, so
        // this event must come after one of them.
        LogUtils.error("marketingManager", "marketingManager");
        marketingManager.show();
    }

    private void onBindPhoneRequired(Boolean b) {
        showBindPhone();
    }

    /**
     * Sends the welcome text as a speak message aimed at the entering user.
     */
    private void onUserEnterWelcome(SocketUser user) {
        String content = getString(R.string.tips_welcome_in_room);
        UserEntity userEntity = RoomMessageFactory.toUserEntity(user);
        mViewModel.sendSpeak(content, "", userEntity);
        LogUtils.error("EVENT_CHAT_ADAPTER_WELCOME_CLICK", "--------EVENT_CHAT_ADAPTER_WELCOME_CLICK--------------------");
    }

    /**
     * Room info and tab are set and refreshed before the dialog is shown, so a reused dialog opens
     * on the requested tab with current data.
     */
    private void showMicManagerDialog(Integer tab) {
        micManagerDialog.updateRoomInfo(roomInfo);
        micManagerDialog.setTab(tab);
        micManagerDialog.refresh();

        if (micManagerDialog.getDialog() == null) {
            micManagerDialog.show();
        } else {
            micManagerDialog.getDialog().show();
        }
    }

    /**
     * The notification service starts on every prompt. A non-null prompt is stored as JSON in the
     * view model, and a type -99 system message of sub-type -11 later sends it with sendPrompt.
     */
    private void onPromptReceived(PromptEntity promptEntity) {
        startNotificationService();

        if (promptEntity != null)
            mViewModel.pendingKey = GsonUtils.toJson(promptEntity);
    }

    /**
     * Only logs that a gift message arrived.
     */
    private static void logGiftMessage(ChatMsgEntity entity) {

        LogUtils.error("--sss","gift");
    }

    /**
     * A non-null response switches the audio client role with false. A completed change posts role
     * 1 on clientRoleChangedChannel, and an error posts 2 on clientRoleErrorChannel.
     */
    private void onChannelReady(BaseResponse response) {
        if (response != null) {
            AgoraServiceManager.getInstance().setClientRole(false, new ClientRoleListener() {
                @Override
                public void onClientRoleChanged(int oldRole, int newRole) {
                    mViewModel.sendRoomRole(EventChannels.clientRoleChangedChannel, 1);
                }

                @Override
                public void onCallError(int error) {
                    mViewModel.sendRoomRole(EventChannels.clientRoleErrorChannel, 2);
                }
            });
        }
    }

    /**
     * Clears the build flag so checkBuildStatus stops applying for seat 0. onRoomInfoChanged
     * writes isBuildRoom back, so a later refresh restores the value from the arguments.
     */
    private void onBuildFinished(Boolean b) {
        if (roomInfo != null) {
            roomInfo.setBuild(false);
        }
    }

    /**
     * A new builder is made for each event, so each dialog gets the data from that event.
     */
    private void showWelfareRedPackDialog(RedPackEntity.DataBean dataBean) {
        WelfareRedPackDialog.Builder redPackDialog = new WelfareRedPackDialog.Builder(getActivity());
        redPackDialog.setViewModel(mViewModel);
        redPackDialog.setData(dataBean);
        if (redPackDialog.getDialog() != null) {
            redPackDialog.getDialog().show();
        } else {
            redPackDialog.show();
        }
    }

    private OpenRedPackDialog.Builder openRedPackDialog;

    private void showOpenRedPackDialog(OpenRedPackArgEntity args) {

        // The field is replaced on each event; the builder is given the view model and arguments
        // before showing.
        openRedPackDialog = new OpenRedPackDialog.Builder(getActivity());
        openRedPackDialog.setViewModel(mViewModel);
        openRedPackDialog.setData(args);
        if (openRedPackDialog.getDialog() != null) {
            openRedPackDialog.getDialog().show();
        } else {
            openRedPackDialog.show();
        }
    }

    private void showTruthRedPackDialog(TruthRedPackEntity truthRedPackEntity) {

        TruthRedPackDialog.Builder redPackDialog = new TruthRedPackDialog.Builder(getActivity());
        redPackDialog.setViewModel(mViewModel);
        redPackDialog.setData(truthRedPackEntity);
        if (redPackDialog.getDialog() != null) {
            redPackDialog.getDialog().show();
        } else {
            redPackDialog.show();
        }
    }

    private void onRoomMoreClick(Boolean b) {
        showRoomChatMoreDialog();
    }

    /**
     * Events with no topic text are ignored.
     */
    private void onTopicChanged(TopicEntity entity) {
        if (entity != null && !TextUtils.isEmpty(entity.getTopic_content())) {
            mViewModel.sendTopic(entity.getTopic_content());
        }
    }

    private void refreshGiftManager(Boolean b) {
        giftManager.refresh();
    }

    /**
     * Comes after requestKickOut from case 30. Any response shows the kicked-out toast and closes
     * the fragment.
     */
    private void onKickedOut(BaseResponse response) {
        ToastUtils.b("您已被踢出房间");
        finishFg();
    }

    /**
     * The id arrives as text and is parsed as a long; a non-numeric value makes Long.parseLong
     * throw NumberFormatException.
     */
    private void onRoomIdReceived(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            jumpToRoom(Long.parseLong(roomId));
        }
    }

    /**
     * Releases resources directly without finishing the fragment; the released flag makes a later
     * finishFg or onDestroy do nothing more.
     */
    private void onCloseRequest(Boolean b) {
        if (b) {
            release();
        }
    }

    /**
     * Rejoins the channel and reloads the mic list for the channel id, with the result sent to
     * micListUpdateChannel. A call within 10 s of the last one is dropped, and the dropped call
     * also restarts the window. Example: calls at 0 s, 4 s and 12 s run only the first, because
     * the 12 s call is 8 s after the dropped one; a call at 25 s runs.
     */
    private void onRejoinChannel(AgoraRejoinChannelEntity args) {
        if (args == null || TextUtils.isEmpty(args.getChannel())) {
            return;
        }
        if (roomInfo == null)
            return;
        if (System.currentTimeMillis() - lastRejoinTime < 10000) {
            lastRejoinTime = System.currentTimeMillis();
            return;
        }
        lastRejoinTime = System.currentTimeMillis();
        mViewModel.joinRoomChannel(roomInfo);
        mViewModel.loadMicList(EventChannels.micListUpdateChannel, Long.parseLong(args.getChannel()));
    }

    /**
     * Someone on a mic or holding a seat must confirm the exit. The confirm button keeps them in
     * the room and clears pendingRoomId. The cancel button reports the mic, clears keepMic and the
     * switch state, stops music and the heartbeat, and closes the fragment. With no mic, the
     * fragment closes at once. Either exit reaches release, which posts pendingRoomId when it is
     * set.
     */
    private void confirmExitRoom() {
        if (RoomMicHelper.isOnMic() || RoomMicHelper.isMicOccupied()) {
            // A held seat picks message2 and a user on a mic without a seat picks message3. The
            // dialog cannot be dismissed by tapping outside.
            new MessageDialog.MessageDialogBuilder(getActivity())
                    .setTitle((CharSequence) null).setMessageRes(RoomMicHelper.isMicOccupied() ? R.string.dialog_exit_room_message2 :
                    R.string.dialog_exit_room_message3).setCancelTextRes(R.string.dialog_exit_room_text2).setConfirmTextRes(R.string.dialog_exit_room_text1)
                    .setCancelable(false)
                    .setListener(new MessageDialog.MessageListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            //继续上麦
                            pendingRoomId = 0;
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            mViewModel.checkMicAndReport();
                            dialog.dismiss();
                            AppGlobals.keepMic = false;
                            RoomActivity.isSwitchState = false;
                            exitRoomState(true);
                            RoomMicHelper.stopMicHeartBeat();
                            finishFg();
                        }
                    }).show();
        } else {
            RoomActivity.isSwitchState = false;
            finishFg();
            System.gc();
        }
    }

    /**
     * Confirm opens the recharge page and cancel closes the dialog.
     */
    private void showChargeDialog() {
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle((CharSequence) null)
                .setMessage(getContext().getString(R.string.room_live_diamond_empty_go_charge))
                .setCancelText(getContext().getString(R.string.common_cancel))
                .setCancelable(true)
                .setConfirmText(getContext().getString(R.string.room_live_charge))
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        CcRouter.toRecharge();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * A null list closes the fragment. Otherwise the apply count goes into the static
     * RoomState.sMicPosition, the gift panel and widgets redraw, the room's mode is applied, and
     * checkBuildStatus runs 1.5 s later so an empty first seat can be applied for.
     */
    private void onMicListLoaded(MicListEntity data) {
        if (data == null) {
            ToastUtils.b("房间麦位数据异常！");
            finishFg();
            return;
        }
        RoomState.sMicPosition = data.getApplyNum();
        giftPanel.setMicList(data.getList());
        bottomMicOptLayout.refresh();
        roomHeadView.updateTopLeftMicUI();
        roomFooterLayout.updateRoomInfo(roomInfo);
        onRoomModUpdate(roomInfo.getMod());
        if (scrollHandler != null) {
            scrollHandler.postDelayed(() -> checkBuildStatus(), 1500);
        }
    }

    /**
     * A list reloaded after a rejoin takes the same path as the first load.
     */
    private void onMicListUpdate(MicListEntity data) {
        onMicListLoaded(data);
    }

    private void showTeamPkFansRank() {
        new TeamPkFansRankDialog.Builder(getActivity()).setViewModel(mViewModel).show();
    }

    /**
     * The current status is set before the dialog opens, and the listener is set after. Settle
     * sends mode 2. On confirm, type 0 or 3 asks to start and sends mode 1 with the time and
     * password; any other type asks to end the round and sends mode 3. Example: type 1 leads to
     * the end-round question and then mode 3.
     */
    private void showTeamPkSetting() {
        teamPkSettingDialog.setModStatus(modStatus);
        if (teamPkSettingDialog.getDialog() == null) {
            teamPkSettingDialog.show();
        } else {
            teamPkSettingDialog.getDialog().show();
        }

        teamPkSettingDialog
                .setListener(new TeamPkSettingDialog.OnSettingListener() {
                    @Override
                    public void onSettle() {
                        mViewModel.sendGameMode(EventChannels.gameModeChannel, 2, 0, "");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog, int type, int time, String password) {
                        dialog.dismiss();
                        new MessageDialog.MessageDialogBuilder(getActivity())
                                .setTitle((CharSequence) null).setMessage(type != 3 && type != 0 ? "是否确认结束本轮，公布结果？" :
                                "开启游戏后，麦位积分将清空，确定要开启吗？")
                                .setCancelText("取消")
                                .setConfirmText("确定")
                                .setListener(new MessageDialog.MessageListener() {
                                    @Override
                                    public void onConfirm(BaseDialog confirmDialog) {
                                        confirmDialog.dismiss();
                                        if (type != 3 && type != 0) {
                                            mViewModel.sendGameMode(EventChannels.gameModeChannel, 3, 0, "");
                                        } else {
                                            mViewModel.sendGameMode(EventChannels.gameModeChannel, 1, time, password);
                                        }
                                    }

                                    @Override
                                    public void onCancel(BaseDialog confirmDialog) {
                                        confirmDialog.dismiss();
                                    }
                                })
                                .show();

                    }
                });
    }

    /**
     * A stage action maps to a target status: 1 to 2, 2 to 3, and 3 to 1. Any other action keeps
     * the message and status from the previous choice, because both live in fields. The open
     * callback shows the heart dialog, where type 0 sets mode id 2 and status 1, and any other
     * type sets mode id 0 and status 0.
     */
    private void showHeartModDialog() {
        if (heartChooseDialog.getDialog() == null) {
            heartChooseDialog.show();
        } else {
            heartChooseDialog.getDialog().show();
        }
        heartChooseDialog.setListener(new HeartStageDialog.OnStageListener() {
            @Override
            public void onStageSelected(BaseDialog dialog, int actionType) {
                dialog.dismiss();
                if (actionType == 1) {
                    confirmMessage = "确认切换到选择心动阶段？";
                    pendingModStatus = 2;
                } else if (actionType == 2) {
                    confirmMessage = "确认公布牵手结果吗？";
                    pendingModStatus = 3;
                } else if (actionType == 3) {
                    pendingModStatus = 1;
                    confirmMessage = "确认开启下一轮？";
                }
                new MessageDialog.MessageDialogBuilder(getActivity())
                        .setTitle((CharSequence) null).setMessage(confirmMessage)
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setListener(new MessageDialog.MessageListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                dialog.dismiss();
                                mViewModel.setHeartModStatus(pendingModStatus);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void onOpenHeartMod(int modStatus) {
                heartStatusDialog.setModStatus(modStatus);
                if (heartStatusDialog.getDialog() == null) {
                    heartStatusDialog.show();
                } else {
                    heartStatusDialog.getDialog().show();
                }
                heartStatusDialog.setListener(new HeartModDialog.OnHeartModListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog, int type) {
                        dialog.dismiss();
                        new MessageDialog.MessageDialogBuilder(getActivity())
                                .setTitle((CharSequence) null)
                                .setMessage(type == 0 ? "开启游戏后，心动值将清空，确定要开启吗？"
                                        : "关闭游戏后，心动值将清空，确定要开启吗？")
                                .setCancelText("取消")
                                .setConfirmText("确定")
                                .setListener(new MessageDialog.MessageListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        dialog.dismiss();
                                        if (type == 0) {
                                            roomModId = 2;
                                            mViewModel.setHeartModStatus(1);
                                        } else {
                                            roomModId = 0;
                                            mViewModel.setHeartModStatus(0);
                                        }
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh dialog on each open with the room, mic seat state, room type, rid, mode id
     * and the effect setting read from RoomMicHelper.
     */
    private void showRoomChatMoreDialog() {
        RoomChatMoreDialog.Builder roomChatMoreDialog = new RoomChatMoreDialog.Builder(getActivity());
        roomChatMoreDialog.updateRoomInfo(roomInfo);
        roomChatMoreDialog.setViewModel(mViewModel);

        int isEffect = RoomMicHelper.getEffectState(getContext());

        roomChatMoreDialog.setFuncUi(RoomMicHelper.isMicOccupied(),
                RoomMicHelper.isMicOccupied(),
                roomInfo.getRoom_type(), roomInfo.getRid(), roomInfo.getRoomModId(), isEffect);
        roomChatMoreDialog.show();
    }

    /**
     * A closed room (status 0) shows a toast for a guest who is not building the room, yet the mic
     * list is still requested. Only voice rooms request it, and the answer arrives through
     * onMicListLoaded.
     */
    private void requestMicList() {
        if (roomInfo != null) {
            if (roomInfo.getStatus() == 0 && RoomMicHelper.isGuestRoom()
                    && !roomInfo.isBuild()) {
                ToastUtils.b("房间已关闭，去其他房间转转吧。");
            }
            if (RoomMicHelper.isVoiceRoom(roomInfo.getRoom_type())) {
                LogUtils.error("getMicList","-----getMicList----");
                mViewModel.loadMicList(EventChannels.micListChannel, (long) roomInfo.getRid());
            }
        }
    }

    /**
     * A jump to the current room shows a toast and stops there. Otherwise the target is stored and
     * the exit confirmation runs, so release can post the jump once the fragment closes.
     */
    private void jumpToRoom(long roomId) {

        if (AppGlobals.roomId == roomId) {
            ToastUtils.b("您已在该直播间");
            return;
        }
        pendingRoomId = roomId;
        confirmExitRoom();
    }

    /**
     * Marks music as stopped both locally and globally. If the music dialog was never built, the
     * global play status and position are reset directly. tryUpmic is passed on to the dialog's
     * stopMusic.
     */
    private void exitRoomState(boolean tryUpmic) {
        RoomState.getInstance().musicPlaying = false;
        AppGlobals.musicDialogPlaying = false;
        if (footerDialog != null) {
            footerDialog.stopMusic(tryUpmic);
        } else {
            AppGlobals.setPlayMusicStatus(0);
            AppGlobals.setPlayPosition(-1);
        }
    }

    /**
     * A null mode or mode id 0 changes nothing. A heart mode takes its status from the heart block
     * and updates both heart dialogs. A team PK takes it from the pk block. Either way the mode
     * view is attached to liveContentLayout and the footer gets the status.
     */
    private void onRoomModUpdate(RoomModEntity mod) {

        if (mod != null && mod.getMod_id() != 0) {
            RoomModHelper.setRoomMod(mod);
            roomModId = mod.getMod_id();
            if (RoomModHelper.isHeartMod(mod.getMod_id())) {
                modStatus = mod.getHeart().getMod_status();
                heartStatusDialog.setModStatus(modStatus);
                heartChooseDialog.setModStatus(modStatus);
                voiceMicLayout.showHeartMod(mod, liveContentLayout);
            } else if (RoomModHelper.isTeamPkMod(mod.getMod_id())) {
                voiceMicLayout.showTeamPkMod(mod, liveContentLayout);
                modStatus = mod.getPk().getMod_status();
            }
            roomFooterLayout.setRoomModStatus(modStatus);
        }
    }


    /**
     * Passes the new room type to the view model and refreshes the gift panel, share data and
     * heart rank dialog from the room info.
     */
    private void onRoomInfoRefresh(RoomInfoEntity roomInfo) {
        mViewModel.setRoomType(roomInfo.getRoom_type());
        giftPanel.updateRoomInfo(roomInfo);
        shareInfo = roomInfo.getShare();
        heartRankBuilder.updateRoomInfo(roomInfo);
    }


    /**
     * The footer uses the parameter while the topic is read from the field. Both callers pass the
     * field itself, so the two match.
     */
    private void setRoomUi(RoomInfoEntity roomInfo) {
        LogUtils.error("RoomChatFragment","-------------setRoomUi-------------");
        roomFooterLayout.updateRoomInfo(roomInfo);
        if (roomHeadView != null && this.roomInfo != null && !TextUtils.isEmpty(this.roomInfo.getTopic_title())) {
            roomHeadView.updateLiveTopic(this.roomInfo.getTopic_title());
        }
    }

    /**
     * Entry point for socket messages. dispatchChatMessage runs first, so the chat row is added
     * before any case below returns early. The type switch then applies the side effects. Types
     * not listed only affect the chat list.
     */
    public void onChatMessage(ChatMsgEntity chatMsgEntity) {
        //消息过滤
        dispatchChatMessage(chatMsgEntity);
        //消息处理
        LogUtils.error("protoEE ", "msg = " + chatMsgEntity.pbBody.toString());

        switch (chatMsgEntity.type) {
            case -101: {
                // A non-empty song that RoomState says another user is playing stops local music,
                // with no attempt to take the mic.
                MusicPlayNotify args1 = (MusicPlayNotify) chatMsgEntity.pbBody;
                roomHeadView.updateMusicViewUI(args1.getSongName());
                if (!TextUtils.isEmpty(args1.getSongName())
                        && RoomState.getInstance().isMusicPlayedByOther(args1)) {
                    exitRoomState(false);
                }
                break;
            }

            case -99: {
                // System sub-type -11 sends the stored prompt, if any, and clears the topic flag
                // through topicChannel.
                RoomSystemMsg args = (RoomSystemMsg) chatMsgEntity.pbBody;
                if (args.getType() == -11) {
                    if (!TextUtils.isEmpty(mViewModel.pendingKey)) {
                        mViewModel.sendPrompt(mViewModel.pendingKey);
                    }
                    mViewModel.setTopicFlag(EventChannels.topicChannel, false);
                }
                break;
            }

            case -33:
            case 19: {
                // Speak types -33 and 19 with an emoji are shown as an animation on the mic
                // layout. dispatchChatMessage has already kept them out of the list.
                SpeakMsg speakMsg = (SpeakMsg) chatMsgEntity.pbBody;
                if (speakMsg.hasEmoj()) {
                    voiceMicLayout.showEmoj(speakMsg);
                }
                break;
            }

            case 62: {
                // Heart mode changes of type 1 set the mode id to 0 when closing and 2 when
                // opening. Other types update the views without touching the mode id.
                RoomHeartMod roomHeartMod = (RoomHeartMod) chatMsgEntity.pbBody;
                if (roomHeartMod.getType() == 1) {
                    if (roomHeartMod.getModStatus() == 0) {
                        roomModId = 0;
                    } else if (roomHeartMod.getModStatus() == 1) {
                        roomModId = 2;
                    }
                }
                onHeartModUpdate(roomHeartMod);
                break;
            }

            //大屏消息
            case 25: {
                // Hands the floating screen payload to the runway helper, which shows the gift
                // runway.
                LogUtils.error("RoomChatFragment", "跑道");
                FloatingScreen floatingScreen = (FloatingScreen) chatMsgEntity.pbBody;
                LogUtils.error("RoomChatFragment", floatingScreen.getGiftSend().getGift().getName());
                runwayHelper.showGfitRunway(floatingScreen);
                break;
            }

            case 26: {
                // Stores the allow-mic value in the shared room status before passing it to the
                // mic layout.
                AllowMic allowMic = (AllowMic) chatMsgEntity.pbBody;
                RoomState.getInstance().getRoomStatus().setAllow_mic(allowMic.getAllowMic());
                onAllowMicChanged(allowMic);
                break;
            }

            case 1: { //进入房间
                // Every entry updates the online list, the count and the entry animation. The
                // user's own entry also copies profile flags, badges and the rid into the global
                // user. Then a voice room selects the mic index given by isHost, and a PK room
                // redraws the head and footer.
                LogUtils.error("-------enter-----------1---");
                EnterRoom enterRoom = (EnterRoom) chatMsgEntity.pbBody;
                if (roomHeadView != null) {
                    onOnlineUserUpdate(enterRoom.getUid(), enterRoom.getAvatar(), enterRoom.getIdx());
                    roomHeadView.updateOnLineNumberUI(enterRoom.getVNum());
                    roomInfo.setUser_count(enterRoom.getVNum());
                }

                enterRoomAnimHelper.show(enterRoom);
                if (UserUtils.isSelf(enterRoom.getUid())) {
                    AppGlobals.getUser().setTrue_love_brage(enterRoom.getTrueLoveName());
                    AppGlobals.getUser().setTruelove_level(enterRoom.getTrueLoveLevel());
                    AppGlobals.getUser().setIdentity(enterRoom.getIdentity());
                    AppGlobals.getUser().setIs_follow(enterRoom.getIsFollow());
                    AppGlobals.getUser().setIs_truelove(enterRoom.getIsTrueLove());
                    AppGlobals.getUser().setIs_banspeek(enterRoom.getIsBan());
                    AppGlobals.getUser().setIs_new_user(enterRoom.getIsNew());
                    AppGlobals.getUser().setRid(roomInfo.getRid());
                    AppGlobals.getUser().setIs_manager(enterRoom.getIsManager());
                    roomFooterLayout.updateRoomInfo(roomInfo);
                    roomHeadView.detailFollowRes(AppGlobals.isFollowing());
                    AppGlobals.getUser().setUser_badge(enterRoom.getBadgeList());
                    if (RoomMicHelper.isVoiceRoom(roomInfo.getRoom_type())) {
                        RoomState.getInstance().setSelectedMicIndex(enterRoom.getIsHost());
                    } else if (RoomMicHelper.isPkType(roomInfo.getRoom_type())) {
                        setRoomUi(roomInfo);
                    }
                }
                break;
            }

            case 2: {
                // The user's own leave returns at once. Other leaves update the count and online
                // list and drop the user from the mic list.
                LeaveRoom leavRoom1 = (LeaveRoom) chatMsgEntity.pbBody;
                if (UserUtils.isSelf(leavRoom1.getUid()))
                    return;
                if (roomHeadView != null) {
                    roomHeadView.updateOnLineNumberUI(leavRoom1.getVNum());
                    roomHeadView.leaveLiveRoom(leavRoom1.getUid());
                    roomInfo.setUser_count(leavRoom1.getVNum());
                }
                if (voiceMicLayout != null) voiceMicLayout.removeMicFromList(leavRoom1.getUid());
                break;
            }

            case 3:
            case 4:
            case 12:
                // Types 3, 4 and 12 go to the mic layout, the footer and the gift panel together.
                dispatchMicMessage(chatMsgEntity);
                break;

            case 5:
                LogUtils.error("GoUp", "---1");
                voiceMicLayout.onMicMessage(chatMsgEntity);
                break;

            case 6: {
                //上麦
                dispatchMicMessage(chatMsgEntity);
                // A user on seat 0 is recorded as the anchor, their room info is requested, and
                // the music view appears. A guest taking a seat also sees the music view. When the
                // mic list has loaded, the client becomes a speaker and the invite tips show;
                // showInviteMicTips clears micListLoaded, so this happens once per load.
                SuccessUpMic args2 = (SuccessUpMic) chatMsgEntity.pbBody;
                if (roomHeadView != null && args2.getMicId() == 0) {
                    AppGlobals.anchorUid = "" + args2.getUid();
                    mViewModel.sendUserRoomMic(args2.getUid(), roomInfo.getRid(), EventChannels.roomUserInfoChannel);
                    roomHeadView.showMusicView();
                } else if (args2.getUid() == AppGlobals.getUser().getUid() && RoomMicHelper.isGuestRoom()) {
                    roomHeadView.showMusicView();
                }
                if (RoomState.getInstance().micListLoaded) {
                    AgoraServiceManager.getInstance().setClientRole(true, (MuteCallback) null);
                    mViewModel.setChannelState(EventChannels.micStateChannel, true);
                    showInviteMicTips();
                }
                break;
            }

            case 7:
            case 8:
            case 10:
            case 17:
                voiceMicLayout.onMicMessage(chatMsgEntity);
                break;

            case 9:
                onVoiceMsg(chatMsgEntity);
                break;

            //下麦
            case 11: {
                // Leaving seat 0 resets the anchor area. If the user leaves their own seat, the
                // song name is cleared unless the head still plays music, and local music that is
                // playing is stopped.
                dispatchMicMessage(chatMsgEntity);
                HangUpMic args3 = (HangUpMic) chatMsgEntity.pbBody;
                if (roomHeadView != null && args3.getMicId() == 0) {
                    roomHeadView.updateDownAnchorMicUI();
                }
                if (roomHeadView != null && UserUtils.isSelf(args3.getUid())) {
                    if (!roomHeadView.isMusicPlaying()) {
                        roomHeadView.updateMusicViewUI("");
                    }
                }
                if (UserUtils.isSelf(args3.getUid()) && RoomState.getInstance().musicPlaying) {
                    exitRoomState(true);
                }
                break;
            }

            case 13: {
                // Users on a mic are not affected. While resumed, a lock opens the password dialog
                // with 30 s and an unlock closes it. In the background, a lock starts the 30 s
                // countdown and an unlock cancels it; onResume turns the countdown into the
                // dialog.
                RoomPassword roomHintObj = (RoomPassword) chatMsgEntity.pbBody;
                if (isResumed()) {
                    if (!RoomMicHelper.isOnMic()) {
                        if (roomHintObj.getIsLock() == 1) {
                            showLockDialog(30L);
                        } else {
                            dismissLockDialog();
                        }
                    }
                } else {
                    if (!RoomMicHelper.isOnMic()) {
                        if (roomHintObj.getIsLock() == 1) {
                            startCountdown();
                        } else {
                            cancelCountdown();
                        }
                    }
                }
                break;
            }

            //房间背景更新
            case 14: {
                // The new background id and ext are written into the room info before the image
                // reloads.
                UpdateRoomBg updateRoomBgObj = (UpdateRoomBg) chatMsgEntity.pbBody;
                roomInfo.back_id = updateRoomBgObj.getBackId();
                roomInfo.back_ext = updateRoomBgObj.getBackExt();
                loadRoomBackground();
                break;
            }

            case 15: {
                // Mode 1 switches the adapter to chat mode; the mode is also stored in the room
                // info for later checks.
                UpdateRoomMod roomModeObj = (UpdateRoomMod) chatMsgEntity.pbBody;
                this.roomInfo.setChat_type(roomModeObj.getMod());
                chatAdapter.setChatMode(roomModeObj.getMod() == 1);
                break;
            }

            //修改直播间的标题
            case 16: {
                // The title updates the head widget only; the room info keeps its old topic title.
                UpdateRoomTopic roomTopicObj = (UpdateRoomTopic) chatMsgEntity.pbBody;

                if (roomHeadView != null) {
                    roomHeadView.updateLiveTopic(roomTopicObj.getTitle());
                }
                break;
            }

            case 20: {
                // Only wallet syncs for this user with a timestamp accepted by
                // RoomMicHelper.isValidTimestamp update the global wallet and the gift panel.
                SyncUserWallet wallet = (SyncUserWallet) chatMsgEntity.pbBody;
                if (!UserUtils.isSelf(wallet.getUid())) {
                    return;
                }
                if (!RoomMicHelper.isValidTimestamp(wallet.getTimestamp())) {
                    return;
                }
                AppGlobals.updateWallet(wallet.getMoney(), wallet.getTokencoin());
                giftPanel.updateWallet(wallet.getMoney(), wallet.getTokencoin());
                break;
            }

            //送礼物更新主播人气值
            case 21: {
                // Updates the room heat in the head and room info, passes the message to the mic
                // layout twice (as a mic message and as a gift message), and plays the gift
                // animation unless giftAnimSwitch is 0.
                LogUtils.error("RoomChatFragment", "送礼");
                GiftSend giftObj = (GiftSend) chatMsgEntity.pbBody;
                if (roomHeadView != null) {
                    roomHeadView.updateHeatUI(String.valueOf(giftObj.getRoom().getHot()));
                    roomInfo.setHot(giftObj.getRoom().getHot());
                }
                if (voiceMicLayout != null) {
                    voiceMicLayout.onMicMessage(chatMsgEntity);
                }
                voiceMicLayout.onGiftMessage(chatMsgEntity, false);

                if (AppGlobals.giftAnimSwitch == 0) return;
                giftManager.showGift(giftObj);
                break;
            }

            case 22: {
                DeleteRoomMicIncome delRoomIncome = (DeleteRoomMicIncome) chatMsgEntity.pbBody;
                // The income on the seats is reset only when isClear is 1.
                boolean isClear = delRoomIncome.getIsClear() == 1;
                if (isClear) {
                    RoomMicHelper.resetIncome();
                    voiceMicLayout.clearIncome();
                }
                break;
            }

            case 23: {
                RoomPkMod roomPkMod = (RoomPkMod) chatMsgEntity.pbBody;
                // A nonzero PK status sets mode id 1. A zero status leaves it, and onPkModUpdate
                // still applies the status.
                if (roomPkMod.getModStatus() != 0) {
                    roomModId = 1;
                }
                onPkModUpdate(roomPkMod);
                break;
            }

            //关闭房间
            case 28:
                // Marks the room closed, releases the gift panel, footer and head, and still
                // passes the message to the mic listeners.
                ToastUtils.b(getString(R.string.room_live_room_close));
                RoomState.getInstance().onRoomClosed();
                giftPanel.release();
                roomFooterLayout.release();
                roomHeadView.release();
                dispatchMicMessage(chatMsgEntity);
                break;

            case 29: {
                // For this user, type 1 updates the wealth level and type 2 the credit level. The
                // animation is set up for any user's upgrade that shouldShow accepts. Once the
                // helper exists, every later upgrade reaches play.
                UserUpgrade userUpgrade = (UserUpgrade) chatMsgEntity.pbBody;
                if (UserUtils.isSelf(userUpgrade.getUid())) {
                    if (userUpgrade.getType() == 1) {
                        AppGlobals.getUser().setWealth_level(userUpgrade.getWealthLevel());
                    }
                    if (userUpgrade.getType() == 2) {
                        AppGlobals.getUser().setCredit_level(userUpgrade.getCreditLevel());
                    }
                }
                showUserUpAnim(userUpgrade);
                if (userUpAnimHelper != null) {
                    userUpAnimHelper.play(userUpgrade);
                }
                break;
            }

            case 30: {
                // Only management changes for this user apply. Action 5 removes the user: holding
                // a seat goes through the server kick-out request, which onKickedOut completes;
                // otherwise the fragment closes at once with a toast.
                RoomManage roomManage = (RoomManage) chatMsgEntity.pbBody;
                if (!UserUtils.isSelf(roomManage.getUid()))
                    return;
                RoomMicHelper.handleManageChange(roomManage);
                if (roomManage.getAction() == 5) {
                    if (RoomMicHelper.isMicOccupied()) {
                        isKickedOut = true;
                        mViewModel.requestKickOut(EventChannels.kickOutChannel);
                    } else {
                        ToastUtils.b("您已被踢出房间");
                        finishFg();
                    }
                }
                break;
            }

            case 31: {
                // Stores the end time and shows the footer game entry.
                RoomHwdCirclePoised roomHwdCirclePoised = (RoomHwdCirclePoised) chatMsgEntity.pbBody;
                poisedEndTime = roomHwdCirclePoised.getEndtime();
                roomFooterLayout.setGameEntryVisibility(0);
                break;
            }
            case 32:
                LogUtils.error("---真爱");
                // Re-requests the room policy for the current rid.
                mViewModel.sendRoomPolicy(roomInfo.getRid());
                break;
        }
    }


    /**
     * Runs 1.5 s after each mic list load. A guest building the room applies for seat 0 when that
     * seat is still empty.
     */
    private void checkBuildStatus() {
        if (roomInfo.isBuild() && RoomMicHelper.isGuestRoom() && !RoomState.getInstance().isFirstMicOccupied()) {
            RoomMicHelper.applyUpMic(0);
        }
    }

    /**
     * The view stub is inflated the first time an upgrade passes shouldShow, and the SVGA view
     * plays once per start. The helper is created on the same call and reused after.
     */
    private void showUserUpAnim(UserUpgrade args) {
        if (!LiveRoomUserUpHelper.shouldShow(args)) {
            return;
        }
        if (userUpSvgaView == null) {
            View upView = userUpStub.inflate();
            userUpSvgaView = (SVGAImageView) upView.findViewById(R.id.svga_user_up);
            userUpSvgaView.setLoops(1);
        }
        if (userUpAnimHelper == null) {
            userUpAnimHelper = new LiveRoomUserUpHelper(getContext(), userUpSvgaView);
        }
    }


    private void onVoiceMsg(ChatMsgEntity chatMsgEntity) {
        voiceMicLayout.onMicMessage(chatMsgEntity);
    }

    /**
     * Closes the lock dialog and stops its countdown only when it is showing.
     */
    private void dismissLockDialog() {
        if (roomLockDialog.getDialog() != null && roomLockDialog.getDialog().isShowing()) {
            roomLockDialog.getDialog().dismiss();
            roomLockDialog.stopCountdown();
        }
    }

    //更新心动现场
    private void onHeartModUpdate(RoomHeartMod modObj) {
        // Takes the status from the message and applies it to both heart dialogs, the footer and
        // the mic layout's heart panel.
        modStatus = modObj.getModStatus();
        heartStatusDialog.setModStatus(modStatus);
        heartChooseDialog.setModStatus(modStatus);
        roomFooterLayout.setRoomModStatus(modStatus);
        voiceMicLayout.updateHeartMod(modObj, liveContentLayout);
    }

    /**
     * Applies the PK status to the mic layout's PK panel and the footer.
     */
    private void onPkModUpdate(RoomPkMod modObj) {
        modStatus = modObj.getModStatus();
        voiceMicLayout.updateTeamPkMod(modObj, liveContentLayout);
        roomFooterLayout.setRoomModStatus(modStatus);
    }


    private void onAllowMicChanged(AllowMic allowMic) {
        voiceMicLayout.setAllowMic(allowMic.getAllowMic());
    }

    private void onOnlineUserUpdate(long uid, String avatar, int userPlace) {
        roomHeadView.updateOnLineUserUI(uid, avatar, userPlace);
    }

    //消息过滤,决定把哪些消息加入公屏
    private void dispatchChatMessage(ChatMsgEntity chatMsgEntity) {

        // Types that RoomMessageFactory.isChatType rejects never reach the list. System messages
        // with empty content are dropped, and speak messages with an emoji never appear as rows:
        // nonzero emoji types are parked for onMicChatMessage. Plain speak rows flush and scroll
        // at once, so the user's own text does not wait for the tick. Entry rows use the chat-mode
        // insert when chat type is 1. System rows do not set hasNewMessage, so they appear with
        // the next flush.
        if (!RoomMessageFactory.isChatType(chatMsgEntity.type))
            return;

        switch (chatMsgEntity.type) {
            case -99: {
                RoomSystemMsg args = (RoomSystemMsg) chatMsgEntity.pbBody;
                String showMsg = args.getContent();
                if (TextUtils.isEmpty(showMsg))
                    break;
                chatAdapter.addMessage(chatMsgEntity);
                break;
            }
            case -33:
            case 19: {
                SpeakMsg speakMsg = (SpeakMsg) chatMsgEntity.pbBody;
                if (speakMsg.hasEmoj()) {
                    if (speakMsg.getEmoj().getType() != 0) {
                        RoomMicHelper.cacheChatMsg(micMsgCache, chatMsgEntity);
                    }
                } else {
                    hasNewMessage = true;
                    chatAdapter.addMessage(chatMsgEntity);
                    chatAdapter.flushMessages();
                    if (chatAdapter.getItemCount() > 0) {
                        chatListView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                }
                break;
            }
            case 1:
                hasNewMessage = true;
                if (roomInfo != null && roomInfo.getChat_type() == 1) {
                    chatAdapter.addMessageInChatMode(chatMsgEntity);
                } else {
                    chatAdapter.addMessage(chatMsgEntity);
                }
                break;
            default:
                hasNewMessage = true;
                chatAdapter.addMessage(chatMsgEntity);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        truthRedPackView.setOnLoadRedPackInfoListener(null);
        welfareRedPackView.setOnLoadRedPackInfoListener(null);
    }

    @Override
    protected void finishFg() {
        super.finishFg();
        release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    boolean released = false;

    /**
     * Runs once. It clears the room info, releases the widgets and stops the tick and the
     * countdown. Then one of three cases applies. A room switch destroys the room state. A move to
     * the floating view saves the chat rows and mic chat data for refreshRoomView. A full exit
     * destroys the state, posts the room event and the pending jump. When the mic chat list is
     * empty, its cache list is saved instead.
     */
    private void release() {
        if (released) {
            return;
        }
        released = true;
        if (roomInfo != null) {
            roomInfo = null;
        }
        if (bannerView != null) {
            bannerView.release();
        }
        if (footerDialog != null) {
            footerDialog.release();
        }
        if (giftManager != null) {
            giftManager.release();
        }

        if (giftPanel != null) {
            giftPanel.release();
            giftPanel = null;
        }


        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler = null;
        }
        if (runwayHelper != null) runwayHelper.releaseRes();

        cancelCountdown();

        RoomState.getInstance().micListLoaded = false;
        TeamPkManager.clear();
        if (RoomActivity.isSwitchState) {
            RoomState.getInstance().destroyRoom();
        } else {
            if (AppGlobals.fromFloatView) {
                RoomLiveManager.getInstance().saveChatMessages(chatAdapter.getMessages());
                if (this.voiceMicLayout.getChatDataList().isEmpty()) {
                    RoomLiveManager.getInstance().saveMicChatData(this.voiceMicLayout.getChatCachesDataList());
                } else {
                    RoomLiveManager.getInstance().saveMicChatData(this.voiceMicLayout.getChatDataList());
                }
            } else {
                RoomState.getInstance().destroyRoom();
                RoomMicHelper.postRoomEvent();
                if (pendingRoomId > 0) {
                    EventBus.get().post(AppGlobals.jumpRoomKey, pendingRoomId);
                }
            }
        }
        RoomVolumeManager.getInstance().release();
        if (voiceMicLayout != null) {
            voiceMicLayout.release();
            voiceMicLayout = null;
        }

        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler = null;
        }
        // Glide.with throws for a destroyed activity, so the runway image is cleared only while
        // the activity is alive.
        if (giftRunwayView != null && giftRunwayView.getIvGift() != null) {
            if (!getActivity().isDestroyed()) {
                com.bumptech.glide.Glide.with(getContext()).clear(giftRunwayView.getIvGift());
            }
        }
        if (userUpAnimHelper != null) {
            userUpAnimHelper.release();
        }

    }


    /**
     * Stores the music-stopped flag in the shared live manager.
     */
    private void updateMusicStop(boolean musicStop) {
        RoomLiveManager.getInstance().setMusicStop(musicStop);
    }

    //麦位消息同时分发给麦位、底栏和送礼面板
    private void dispatchMicMessage(ChatMsgEntity chatMsgEntity) {
        // Order is the mic layout, then the footer, then the gift panel.
        voiceMicLayout.onMicMessage(chatMsgEntity);
        roomFooterLayout.onMicMessage(chatMsgEntity);
        giftPanel.onMicMessage(chatMsgEntity);
    }

    /**
     * The dialog is prepared before showing and then given the countdown in seconds. Exit stops
     * the countdown and closes the fragment, and users on a mic also stop the heartbeat. Entered
     * passwords are checked on the server, and the answer closes the dialog through
     * onLockDialogResult.
     */
    private void showLockDialog(long countdown) {
        roomLockDialog.prepare();
        if (roomLockDialog.getDialog() == null) {
            roomLockDialog.show();
        } else {
            roomLockDialog.getDialog().show();
        }
        roomLockDialog.setCountdown(countdown);
        roomLockDialog.setListener(new RoomLockDialog.OnLockListener() {
            @Override
            public void onExit(BaseDialog baseDialog) {
                roomLockDialog.stopCountdown();
                if (!RoomMicHelper.isOnMic() && !RoomMicHelper.isMicOccupied()) {
                    finishFg();
                } else {
                    RoomMicHelper.stopMicHeartBeat();
                    finishFg();
                }
                baseDialog.dismiss();
                roomLockDialog.stopCountdown();
            }

            @Override
            public void onPasswordInput(BaseDialog baseDialog, String firstNum) {
                mViewModel.checkRoomPassword(roomInfo.getRid() + "", firstNum);
            }
        });
    }

    /**
     * Any running countdown is cancelled first, so only one runs. countdownValue follows the
     * seconds left from 30, and reaching 1 closes the fragment.
     */
    private void startCountdown() {
        cancelCountdown();
        countdownHelper = new TimerHelper();
        countdownHelper.startCountdownFrom(30L, new TimerHelper.TickCallback() {
            @Override
            public void action(long second) {
                countdownValue = second;
                if (second == 1) {
                    finishFg();
                }
            }
        });
    }

    /**
     * Resets the remaining value to 0, so onResume will not show the lock dialog.
     */
    private void cancelCountdown() {
        countdownValue = 0;
        if (countdownHelper != null) {
            countdownHelper.cancel();
            countdownHelper = null;
        }
    }

    /**
     * The heart mode's status does not count as a PK in progress, so it is treated as 0. A running
     * PK asks to close and sends mode 0. Otherwise the settings dialog opens with ruleType as its
     * status. There, type 0 sends mode 1 and sets mode id 1, while types 1 to 3 send mode 0 and
     * set mode id 0.
     */
    private void showTeamPkRuleDialog() {
        if (RoomModHelper.isHeartMod(roomModId)) {
            modStatus = 0;
        }
        new TeamPkRuleDialog.Builder(getActivity())
                .setModStatus(modStatus)
                .setListener(new TeamPkRuleDialog.OnRuleListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, int ruleType) {
                        dialog.dismiss();
                        if (modStatus != 0) {
                            new MessageDialog.MessageDialogBuilder(getActivity())
                                    .setTitle((CharSequence) null).setMessage("关闭游戏后，麦位积分将清空，确定要关闭吗？")
                                    .setCancelText("取消")
                                    .setConfirmText("确定")
                                    .setListener(new MessageDialog.MessageListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            dialog.dismiss();
                                            roomModId = 0;
                                            mViewModel.sendGameMode(EventChannels.gameModeChannel, 0, 0, "");
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {

                            new TeamPkSettingDialog.Builder(getActivity())
                                    .setModStatus(ruleType)
                                    .setListener(new TeamPkSettingDialog.OnSettingListener() {
                                        @Override
                                        public void onSettle() {

                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {

                                        }

                                        @Override
                                        public void onConfirm(BaseDialog dialog, int type, int time, String password) {
                                            dialog.dismiss();
                                            new MessageDialog.MessageDialogBuilder(getActivity())
                                                    .setTitle((CharSequence) null).setMessage(type == 0 ?
                                                    "开启游戏后，麦位积分将清空，确定要开启吗？" : "关闭游戏后，麦位积分将清空，确定要关闭吗？")
                                                    .setCancelText("取消")
                                                    .setConfirmText("确定")
                                                    .setListener(new MessageDialog.MessageListener() {
                                                        @Override
                                                        public void onConfirm(BaseDialog dialog) {
                                                            dialog.dismiss();
                                                            if (type != 1 && type != 2 && type != 3) {
                                                                roomModId = 1;
                                                                mViewModel.sendGameMode(EventChannels.gameModeChannel, 1,
                                                                        time, password);
                                                            } else {
                                                                roomModId = 0;
                                                                mViewModel.sendGameMode(EventChannels.gameModeChannel, 0,
                                                                        time, password);
                                                            }

                                                        }

                                                        @Override
                                                        public void onCancel(BaseDialog dialog) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .show();

                                        }
                                    }).show();
                        }

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The listener is set after the dialog shows. Type 0 asks to open and sends status 1; any
     * other type asks to close and sends status 0. The mode id here waits for the type 62 socket
     * message.
     */
    private void showHeartDialog() {
        if (heartStatusDialog.getDialog() == null) {
            heartStatusDialog.show();
        } else {
            heartStatusDialog.getDialog().show();
        }
        heartStatusDialog.setListener(new HeartModDialog.OnHeartModListener() {
            @Override
            public void onCancel(BaseDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(BaseDialog dialog, int type) {
                dialog.dismiss();
                new MessageDialog.MessageDialogBuilder(getActivity())
                        .setTitle((CharSequence) null)
                        .setMessage(type == 0 ? "开启游戏后，心动值将清空，确定要开启吗？"
                                : "关闭游戏后，心动值将清空，确定要关闭吗？")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setListener(new MessageDialog.MessageListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                dialog.dismiss();
                                if (type == 0) {
                                    mViewModel.setHeartModStatus(1);
                                } else {
                                    mViewModel.setHeartModStatus(0);
                                }

                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    private void showTeamPkWinResult() {
        // The win side is cast to int, and side 1 makes the winner dialog show a win. The loser
        // dialog inverts the same test.
        int coin = (int) TeamPkManager.getWinSide();
        boolean isCreator = coin == 1;
        teamPkWinDialog = new TeamPkResultDialog.Builder(getActivity())
                .setSettled(true)
                .setWin(isCreator)
                .show();
    }

    private void showTeamPkLoseResult() {
        // A winner dialog still open is closed first, so the two results never show together.
        if (teamPkWinDialog != null && teamPkWinDialog.isShowing()) {
            teamPkWinDialog.dismiss();
        }
        int coin = (int) TeamPkManager.getWinSide();
        boolean isCreator = coin == 1;
        teamPkLoseDialog = new TeamPkResultDialog.Builder(getActivity())
                .setSettled(false)
                .setWin(!isCreator)
                .show();
    }

    private void showBindPhone() {
        // Confirm opens phone binding and cancel closes the dialog.
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle((CharSequence) null).setMessage(getContext().getString(R.string.bind_phone_msg))
                .setCancelText("取消").setCancelable(true).setConfirmText("去验证")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        CcRouter.toBindPhone();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showInviteMicTips() {
        // Clears micListLoaded before the dialog opens, so the invite tips show once per mic list
        // load.
        RoomState.getInstance().micListLoaded = false;
        InviteMicTipsDialog.Builder inviteMicDialogBuilder = new InviteMicTipsDialog.Builder(getActivity());
        inviteMicDialogBuilder.setViewModel(mViewModel, "");
        inviteMicDialogBuilder.show();
    }


    private static void ignoreRoomEvent(Boolean sendGiftRes) {
    }


    private static void ignoreObjectEvent(Object data) {
    }

    private static void ignoreToggleEvent(Boolean b) {
    }

    private static void ignoreChatEvent(ChatMsgEntity event) {
    }

    private static void ignoreBoolEvent(Boolean event) {
    }

    @Override
    public void onLoadTruthRedPackInfo(String words, int uid) {
        mViewModel.loadRedPackDetail(words, uid, EventChannels.truthRedPackDetailChannel);
    }

    @Override
    public void onLoadWelfareRedPackInfo(String words, int uid) {
        mViewModel.loadRedPackDetail(words, uid, EventChannels.welfareRedPackDetailChannel);
    }

    @Override
    public void jumpRoom(long rid) {
        pendingRoomId = rid;
        jumpToRoom(rid);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countdownValue > 1 && !RoomMicHelper.isOnMic()) {
            showLockDialog(countdownValue);
            cancelCountdown();
        }
    }
}
