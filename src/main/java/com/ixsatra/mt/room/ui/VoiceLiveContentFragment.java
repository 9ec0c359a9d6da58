/*
 * Builds the voice room's views in initCommonView, then connects them to the room through EventBus
 * subscriptions registered in addObserver. Both ways into the room, a fresh entry and a return
 * from the float window, ask the view model for the seat list. Its answer on EventChannels.micList
 * lays out the seats, refreshes the head and footer, and reads the room's mode. Room server
 * messages then arrive in handlerChatMsg and are routed by type to the seats, footer, PK float
 * view or background. The host's heart-mode and team PK actions run as chains of dialogs, each
 * step behind confirmThen and ending in sendHeart or sendGameAction. teamPkStatus and
 * heartSelectIndex carry state between those dialogs and the server's replies.
 */
package com.ixsatra.mt.room.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.utils.CommonEvents;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.messages.RoomHeartMod;
import com.ixsatra.mt.room.model.entity.FloatRoomModEntity;
import com.ixsatra.mt.room.model.entity.RoomModEntity;
import com.ixsatra.mt.room.ui.dialog.HeartSeatDialogs;
import com.ixsatra.mt.room.ui.dialog.HeartTipsDialogs;
import com.ixsatra.mt.room.ui.game.RoomModHelper;
import com.ixsatra.mt.room.ui.heart.HeartModDialog;
import com.ixsatra.mt.room.ui.heart.HeartSelectDialog;
import com.ixsatra.mt.room.ui.heart.HeartStageDialog;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ContributionClickEntity;
import com.ixsatra.mt.room.model.entity.MicListEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;
import com.ixsatra.mt.room.ui.callback.RoomLiveManager;
import com.ixsatra.mt.room.ui.gift.GiftManager;
import com.ixsatra.mt.room.ui.headview.FensListDialog;
import com.ixsatra.mt.room.ui.headview.InviteMicTipsDialog;
import com.ixsatra.mt.room.ui.gift.RoomGiftController;
import com.ixsatra.mt.room.ui.headview.LiveRoomRunwayHelper;
import com.ixsatra.mt.room.ui.headview.RoomHeadWidget;
import com.ixsatra.mt.room.ui.headview.RoomPkHelpRankDialog;
import com.ixsatra.mt.room.widget.LiveRoomGiftRunwayView;
import com.ixsatra.mt.room.ui.roomcontent.MoreVoiceMicNormalLayout;
import com.ixsatra.mt.room.ui.roomfooter.MicEmojDialog;
import com.ixsatra.mt.room.ui.roomfooter.RoomFooterLayout;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.LiveRoomUserUpHelper;
import com.ixsatra.mt.room.util.RoomMicHelper;
import com.ixsatra.mt.room.widget.RecyclerViewAtRecycleView;
import com.ixsatra.mt.room.widget.RedPackView;
import com.ixsatra.mt.room.widget.RoomPkFloatView;
import com.ixsatra.mt.room.widget.RoomDrawerView;

import java.util.List;

import com.ixsatra.mt.messages.UserUpgrade;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.messages.VoicePKScoreRefresh;
import com.ixsatra.mt.messages.UpdateRoomBg;
import com.ixsatra.mt.messages.RoomPkMod;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.room.ui.game.RoomModHelper;
import com.ixsatra.mt.room.ui.teampk.TeamPkManager;
import com.ixsatra.mt.room.ui.teampk.TeamPkResultDialog;
import com.ixsatra.mt.room.ui.teampk.TeamPkRuleDialog;
import com.ixsatra.mt.room.ui.teampk.TeamPkSettingDialog;

/**
 * The voice room page: the head, the seats (MoreVoiceMicNormalLayout), the public chat and the
 * footer. Entering it joins the room's live channel and the voice channel, loads the seats and
 * starts the heartbeats; minimising keeps all of that running, leaving ends it (RoomLiveManager).
 */
public class VoiceLiveContentFragment extends LiveContentBaseFragment<RoomViewModel> {

    /**
     * Built in code in initCommonView rather than inflated, so it is null before then;
     * handlerChatMsg and releaseData check for that.
     */
    private MoreVoiceMicNormalLayout voiceMicLayout;
    private RoomHeadWidget roomHeadView;
    private RoomFooterLayout roomFooterLayout;
    private RoomPkFloatView roomPkFloatView;
    /**
     * Built on first use and kept, so later taps reshow the same dialog.
     */
    private MicEmojDialog.Builder micEmojDialog;
    private RoomDrawerView roomDrawerView;
    /** The last heart pick, shown on the seats once the server answers. */
    private int heartSelectIndex;
    /**
     * Non-null only while the ranking fragment is attached; showFensList uses it to avoid adding a
     * second copy.
     */
    private FensListDialog fensListDialog;
    /** The room's team PK status, from its entry and the room server (type 23): 0 none, 1 running, 3 punishment. */
    private int teamPkStatus;
    /**
     * The winners' result dialog, kept so the losers' result can close it before showing.
     */
    private BaseDialog teamPkWinDialog;

    /**
     * The room travels in the fragment arguments under "key_room_data", so it survives the
     * fragment being recreated by the system.
     */
    public static VoiceLiveContentFragment newInstance(RoomInfoEntity roomInfo) {
        VoiceLiveContentFragment fragment = new VoiceLiveContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_room_data", roomInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.room_fragment_chat_midle_layer;
    }

    @Override
    protected void initCommonView() {
        // These first fields are inherited; the base fragment's shared parts (red packs, heart
        // seat, chat list, banner) are looked up here before this page's own widgets.
        welfarePackView = (RedPackView) getViewById(R.id.ll_welfare_red_pack_view);
        truthPackView = (RedPackView) getViewById(R.id.ll_truth_pack_view);
        clHeartZw = (ConstraintLayout) getViewById(R.id.cl_heart_seat);
        ivHeartZw = (SVGAImageView) getViewById(R.id.iv_heart_seat);
        mChatLv = (RecyclerViewAtRecycleView) getViewById(R.id.rcv_chat_list);
        messageTips = getViewById(R.id.tv_message_tips);
        mBvBanner = getViewById(R.id.bv_banner);
        linRightBottomView = getViewById(R.id.ll_right_bottom);
        ivLove = (ImageView) getViewById(R.id.iv_love);
        liveRoomUserUpHelper = new LiveRoomUserUpHelper((TextView) getViewById(R.id.tv_user_up));
        roomHeadView = (RoomHeadWidget) getViewById(R.id.cl_room_head_view);
        // The head, footer and drawer get the view model here, before any room data arrives.
        roomHeadView.setViewModel(mViewModel);
        roomHeadView.setNotchScreenHeight(notchScreenHeight);
        // Also stored in the inherited roomHeadWidget, so the base-class code works on the same
        // view.
        roomHeadWidget = roomHeadView;
        roomFooterLayout = (RoomFooterLayout) getViewById(R.id.rfl_room_footer);
        roomFooterLayout.setViewModel(mViewModel);
        roomPkFloatView = (RoomPkFloatView) getViewById(R.id.room_pk_float_view);
        giftManager = new GiftManager(getActivity(), getContext());
        giftShowManager = new RoomGiftController(null, getContext(), mViewModel);
        liveRoomRunwayHelper = new LiveRoomRunwayHelper(getActivity());
        liveRoomRunwayHelper.setLiveRoomGiftRunway((LiveRoomGiftRunwayView) getViewById(R.id.viewGiftRunway));
        liveRoomRunwayHelper.setTopGiftFly((FrameLayout) getViewById(R.id.fl_gift_all_show));
        // A tap in the gift runway that points to another room enters it through jumpOtherRoom.
        liveRoomRunwayHelper.setOnJumpRoomListener(this::jumpOtherRoom);

        // The seat layout is appended to ll_live_room_content with full width and wrapped height,
        // so it sits after whatever that LinearLayout already contains.
        voiceMicLayout = new MoreVoiceMicNormalLayout(getContext());
        LinearLayout liveContentLayout = (LinearLayout) getViewById(R.id.ll_live_room_content);
        liveContentLayout.addView(voiceMicLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        roomDrawerView = (RoomDrawerView) getViewById(R.id.room_drawer_view);
        roomDrawerView.setViewModel(mViewModel);
        roomDrawerView.setVoiceLiveContentFragment(this);
    }

    @Override
    protected void addObserver() {
        // super first, so the base fragment's subscriptions exist before this page adds its own;
        // each one is observed with this fragment as the owner.
        super.addObserver();
        // Receives the answer to requestMicList, which loads under this same channel.
        registerSubscriber(EventChannels.micList, MicListEntity.class).observe(this, this::onMicListLoaded);
        registerSubscriber(EventKeys.PK_CONTRIBUTION_CLICK, ContributionClickEntity.class).observe(this, click -> {
            RoomPkHelpRankDialog.Builder helpRank = new RoomPkHelpRankDialog.Builder(getActivity());
            helpRank.setViewModel(mViewModel, click.getPkid(), click.getGroup());
            helpRank.show();
        });
        // Stopping a PK sends the room id and the posted PK id to the stopPK path.
        registerSubscriber(EventChannels.PK_EXIT, Long.class).observe(this, pkid ->
                mViewModel.sendRoomCoin("bux_v1/room/buxVoicePK/stopPK", mRoomInfo.getRid(), pkid));
        registerSubscriber(EventChannels.emojClick, Boolean.class).observe(this, b -> showMicEmojis());
        // the side drawer's rooms, next pages, banners and new people; a room picked in it is entered, its exit
        // leaves the room
        registerSubscriber(mViewModel.inviteKey, List.class).observe(this, rooms -> roomDrawerView.setData(rooms));
        registerSubscriber(mViewModel.datingKey, List.class).observe(this, rooms -> roomDrawerView.appendRooms(rooms));
        registerSubscriber(mViewModel.rankKey, List.class).observe(this, banners -> roomDrawerView.setBannerData(banners));
        registerSubscriber(mViewModel.fansKey, List.class).observe(this, people -> {
            if (people != null) roomDrawerView.setNewPeopleData(people);
        });
        // The posted integer is ignored; the jump uses the inherited jumpOtherRid.
        registerSubscriber(EventChannels.ROOM_SWITCH, Integer.class).observe(this, i -> jumpOtherRoom(jumpOtherRid));
        registerSubscriber(EventChannels.ROOM_EXIT, Boolean.class).observe(this, b -> {
            CcRouter.exitRoom();
            // Leaving goes through CcRouter first, then closes this fragment.
            finishFg();
        });
        registerSubscriber(EventChannels.START_HEART_MODE, Boolean.class).observe(this, b -> onHeartModToggle());
        // gameModeToolsClick is observed twice. This handler acts only in heart mode, because
        // showHeartStageDialog returns otherwise. The second handler below acts only in team PK
        // mode.
        registerSubscriber(EventChannels.gameModeToolsClick, Boolean.class).observe(this, b -> showHeartStageDialog());
        registerSubscriber(EventKeys.EVENT_HEART_STEP_CHANGE, Integer.class).observe(this, status -> mViewModel.sendHeart(status));
        registerSubscriber(EventChannels.EVENT_HEART_CHOOSE, Boolean.class).observe(this, b -> showHeartSelectDialog());
        // Answers posted under the heartChoose path: the server's reply to the pick made in
        // showHeartSelectDialog.
        registerSubscriber("bux_v1/room/buxMod/heartChoose", BaseResponse.class).observe(this, this::onHeartChooseResult);
        registerSubscriber(CommonEvents.key179, Integer.class).observe(this, this::showHeartSeat);
        registerSubscriber(EventChannels.EVENT_HEART_RULES, Boolean.class).observe(this, b -> new HeartTipsDialogs.HeartTipsDialog(getActivity()).show());
        // The request is keyed by the info path, the same path observed on the next line, where
        // the entity's mod goes to onRoomMod.
        registerSubscriber(EventChannels.EVENT_REFRESH_ROOM_MOD, Boolean.class).observe(this, b -> mViewModel.sendRoomKickUser("bux_v1/room/buxMod/info"));
        registerSubscriber("bux_v1/room/buxMod/info", FloatRoomModEntity.class).observe(this, info -> onRoomMod(info.getMod()));
        registerSubscriber(EventChannels.START_TEAM_PK, Boolean.class).observe(this, b -> onTeamPkToggle());
        registerSubscriber(EventChannels.gameModeToolsClick, Boolean.class).observe(this, b -> {
            if (RoomModHelper.isPkMod(mRoomInfo.getRoomModId())) {
                showTeamPkSetting(teamPkStatus);
            }
        });
        registerSubscriber(EventChannels.EVENT_PK_PUNISH, Boolean.class).observe(this, this::onTeamPkResultToggle);
        registerSubscriber(EventChannels.RANK_THREE_CLICK, Boolean.class).observe(this, b -> showFensList());
        registerSubscriber(EventChannels.FENS_LIST_DISMISSED, Boolean.class).observe(this, b -> hideFensList());
    }

    /** The head's top-three entry: the room's wealth and charm ranks over the page until the list closes itself. */
    private void showFensList() {
        if (fensListDialog != null) {
            // A second tap while the list is attached does nothing.
            return;
        }
        fensListDialog = new FensListDialog();
        fensListDialog.updateRoomInfo(mRoomInfo);
        // Added as a fragment over android.R.id.content rather than shown as a dialog.
        // commitAllowingStateLoss lets this run even after the activity has saved its state, and
        // the transaction is lost if that state is later restored.
        requireActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fensListDialog).commitAllowingStateLoss();
    }

    private void hideFensList() {
        // Only an attached list is removed; clearing the field lets the next tap add a fresh one.
        if (fensListDialog != null) {
            requireActivity().getSupportFragmentManager().beginTransaction().remove(fensListDialog).commitAllowingStateLoss();
            fensListDialog = null;
        }
    }

    /** The room's heart seat (message 60001): its values and countdown, from the room's getCardiacSeatInfo. */
    private void showHeartSeat(int rid) {
        // The dialog is shown first and then bound to the view model with the room id from the
        // event.
        HeartSeatDialogs.HeartSeatDialog seat = new HeartSeatDialogs.HeartSeatDialog(getActivity());
        seat.show();
        seat.bindViewModel(mViewModel, rid);
    }

    /** Heart mode and team PK don't run together: a running team PK is closed first, if the user agrees. */
    private void onHeartModToggle() {
        // Only a team PK room with a nonzero teamPkStatus asks first. The close request (status 0,
        // no minutes, empty text) is sent, and the heart dialog opens without waiting for the
        // reply.
        if (RoomModHelper.isPkMod(mRoomInfo.getRoomModId()) && teamPkStatus != 0) {
            confirmThen("开启心动现场需关闭团战PK，是否确认关闭", () -> {
                mViewModel.sendGameAction("bux_v1/room/buxMod/pk", 0, 0, "");
                showHeartModDialog();
            });
        } else {
            showHeartModDialog();
        }
    }

    /** Opening sets mode status 1, closing 0; the room server's message 62 then changes the seats. */
    private void showHeartModDialog() {
        // The dialog gets the current RoomMicHelper.roomMode. Its confirm reports type 0 to open,
        // which maps to sendHeart(1); any other type maps to sendHeart(0). Either one needs a
        // second confirmation that heart values will be cleared.
        new HeartModDialog.Builder(getActivity()).setModStatus(RoomMicHelper.roomMode)
                .setListener(new HeartModDialog.OnHeartModListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog, int type) {
                        dialog.dismiss();
                        confirmThen(type == 0 ? "开启游戏后，心动值将清空，确定要开启吗？"
                                : "关闭游戏后，心动值将清空，确定要关闭吗？", () -> mViewModel.sendHeart(type == 0 ? 1 : 0));
                    }
                }).show();
    }

    /** The footer's mode button in heart mode: the stages 1 -> 2 (choosing), 2 -> 3 (result), 3 -> 1 (next round). */
    private void showHeartStageDialog() {
        // Rooms not in heart mode ignore the tap here; the second gameModeToolsClick observer
        // handles team PK.
        if (!RoomModHelper.isHeartMod(mRoomInfo.getRoomModId())) {
            return;
        }
        new HeartStageDialog.Builder(getActivity()).setModStatus(RoomMicHelper.roomMode)
                .setListener(new HeartStageDialog.OnStageListener() {
                    @Override
                    public void onStageSelected(BaseDialog dialog, int actionType) {
                        dialog.dismiss();
                        // Any other actionType only closes the dialog and sends nothing.
                        if (actionType == 1) {
                            confirmThen("确认切换到选择心动阶段？", () -> mViewModel.sendHeart(2));
                        } else if (actionType == 2) {
                            confirmThen("确认公布牵手结果吗？", () -> mViewModel.sendHeart(3));
                        } else if (actionType == 3) {
                            confirmThen("确认开启下一轮？", () -> mViewModel.sendHeart(1));
                        }
                    }

                    @Override
                    public void onOpenHeartMod(int modStatus) {
                        showHeartModDialog();
                    }
                }).show();
    }

    /** The pick is sent at once and remembered; the seat shows it once the server answers. */
    private void showHeartSelectDialog() {
        new HeartSelectDialog.Builder(getActivity()).setListener(new HeartSelectDialog.OnSelectListener() {
            @Override
            public void onCancel(BaseDialog dialog) {
            }

            @Override
            public void onSelect(BaseDialog dialog, int index) {
                // The pick is sent before it is stored. A second pick before the answer overwrites
                // heartSelectIndex, so the seat marked is always the latest pick.
                mViewModel.chooseHeart(index);
                heartSelectIndex = index;
            }
        }).show();
    }

    private void onHeartChooseResult(BaseResponse response) {
        // A non-empty message is toasted. Then the last stored pick is marked on the seats.
        if (!TextUtils.isEmpty(response.getMessage())) {
            ToastUtils.showShort(response.getMessage());
        }
        voiceMicLayout.selectHeartMic(heartSelectIndex);
    }

    /** The footer's emoji button: the mic emojis, for the user's seat. */
    private void showMicEmojis() {
        // The first tap builds and shows the dialog with the view model; later taps reshow that
        // same dialog.
        if (micEmojDialog == null) {
            micEmojDialog = new MicEmojDialog.Builder(getActivity()).setViewModel(mViewModel);
            micEmojDialog.show();
        } else {
            micEmojDialog.getDialog().show();
        }
    }

    /** Entering the room: its live channel, the voice channel, the seats and the heartbeats. */
    @Override
    protected void fillRoom4Normal() {
        // The room is recorded in RoomState and handed to the view model before the voice engine,
        // seats and footer are set up.
        RoomState.getInstance().setCurrentRoom(mRoomInfo);
        mViewModel.setRoomInfo(mRoomInfo);
        // Only a fresh entry starts the voice engine; fillRoom4FloatView skips this because the
        // session is already running.
        RoomLiveManager.getInstance().initAgora(getContext());
        RoomMicHelper.setPanelVisible(RoomMicHelper.isRoomOwner());
        voiceMicLayout.setViewModel(mViewModel);
        roomFooterLayout.applyRoomInfo(mRoomInfo, false);
        requestMicList();
        RoomMicHelper.hidePanel();
        loadRoomBackground();
    }

    /** Back from the float window: the room session still runs, only the views are filled again. */
    @Override
    protected void fillRoom4FloatView() {
        // Assigned to the field directly, where a fresh entry uses setRoomInfo. The chat lines
        // RoomLiveManager kept are handed back to the seats.
        mViewModel.roomInfo = mRoomInfo;
        voiceMicLayout.setViewModel(mViewModel);
        voiceMicLayout.setChatDataList(RoomLiveManager.getInstance().getChatDatas());
        roomFooterLayout.applyRoomInfo(mRoomInfo, false);
        requestMicList();
        loadRoomBackground();
    }

    /**
     * The room's background on the room page's image (back_id 0: the default stays). The room
     * server's UpdateRoomBg (type 14) changes back_id and back_ext.
     */
    private void loadRoomBackground() {
        // Needs an activity because iv_room_chat_bg is looked up in the activity's layout, not in
        // this fragment's.
        if (mRoomInfo != null && mRoomInfo.back_id != 0 && getActivity() != null) {
            // The URL is built from back_id and back_ext for the full screen width and height.
            String url = RoomMicHelper.buildRoomBackImageUrl(mRoomInfo.back_id,
                    ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), mRoomInfo.back_ext, "?imageView2/0/w/");
            ImageLoader.getInstance().loadImage(getContext(), url, (ImageView) getActivity().findViewById(R.id.iv_room_chat_bg));
        }
    }

    @Override
    protected void fillRoom4EveryTime() {
        // Runs on every fill: the footer and gift panel get the current room, and the gift tabs
        // are requested again.
        roomFooterLayout.updateRoomInfo(mRoomInfo);
        giftShowManager.updateRoomInfo(mRoomInfo);
        giftShowManager.requestGiftTab(mViewModel);
    }

    private void requestMicList() {
        if (mRoomInfo == null) {
            return;
        }
        // A closed guest room the user did not build only gets a toast; the seat request below
        // still goes out.
        if (mRoomInfo.getStatus() == 0 && RoomMicHelper.isGuestRoom() && !mRoomInfo.isBuild()) {
            ToastUtils.showShort("房间已关闭，去其他房间转转吧。");
        }
        // Only voice room types request seats, so other types never reach onMicListLoaded from
        // here.
        if (RoomMicHelper.isVoiceRoom(mRoomInfo.getRoom_type())) {
            mViewModel.loadMicList(EventChannels.micList, mRoomInfo.getRid());
        }
    }

    /** No seat list ends the page; otherwise the seats are laid out from it. */
    private void onMicListLoaded(MicListEntity data) {
        // A null list closes the page, because the seats cannot be laid out without it.
        if (data == null) {
            ToastUtils.showShort("房间麦位数据异常！");
            finishFg();
            return;
        }
        if (mRoomInfo == null) {
            return;
        }
        // The apply count goes into the shared RoomState for other room code to read.
        RoomState.sMicPosition = data.getApplyNum();
        voiceMicLayout.setMicInfoList(data.getList(), mRoomInfo);
        roomFooterLayout.micOptLayout.refresh();
        giftShowManager.setMicList(data.getList());
        roomHeadView.updateRoomInfo(mRoomInfo);
        roomHeadView.updateTopLeftMicUI();
        roomFooterLayout.updateRoomInfo(mRoomInfo);
        // In team PK mode the status comes from the room's entry data and is applied to the seats
        // and footer. The same slots are refreshed later by message 23.
        if (RoomModHelper.isPkMod(mRoomInfo.getMod())) {
            teamPkStatus = mRoomInfo.getMod().getPk().getMod_status();
            voiceMicLayout.handleTeamPkMod(mRoomInfo.getMod(), getViewById(R.id.ll_live_room_content));
            roomFooterLayout.setRoomModStatus(teamPkStatus);
        }
        // Runs for every seat list, so a heart-mode room shows its mode as soon as the seats
        // exist.
        onRoomMod(mRoomInfo.getMod());
    }

    /** A room in heart mode shows it on the seats and the footer. */
    private void onRoomMod(RoomModEntity mod) {
        if (RoomModHelper.isHeartMod(mod)) {
            voiceMicLayout.handleRoomMod(mod, getViewById(R.id.ll_live_room_content));
            roomFooterLayout.setRoomModStatus(mod.getHeart().getMod_status());
        }
    }

    @Override
    protected void handlerChatMsg(ChatMsgEntity chatMsg) {
        // Messages that arrive before initCommonView built the seats are dropped.
        if (voiceMicLayout == null) {
            return;
        }
        // The seats and footer see every message; the type checks below add mode- and PK-specific
        // handling.
        voiceMicLayout.dispatchChatMsg(chatMsg);
        roomFooterLayout.handleChatMsg(chatMsg);
        // Type 19 carries a SpeakMsg; only one with an emoji is forwarded to the seats.
        if (chatMsg.getType() == 19 && ((SpeakMsg) chatMsg.pbBody).hasEmoj()) {
            voiceMicLayout.handleSpeakMsg((SpeakMsg) chatMsg.pbBody);
        }
        // Type 62 changes heart mode for the whole room; the footer takes the new status from the
        // same message.
        if (chatMsg.getType() == 62) {
            voiceMicLayout.handleSocketHeartMod((RoomHeartMod) chatMsg.pbBody, getViewById(R.id.ll_live_room_content));
            roomFooterLayout.setRoomModStatus(((RoomHeartMod) chatMsg.pbBody).getModStatus());
        }
        // Type 50004 carries the voice PK score for the float view.
        if (chatMsg.getType() == 50004) {
            roomPkFloatView.setData((VoicePKScoreRefresh) chatMsg.pbBody);
        }
        // Type 14: the new background is stored on the room and loaded at once. If the body is not
        // an UpdateRoomBg, the room is left unchanged.
        if (chatMsg.getType() == 14 && chatMsg.pbBody instanceof UpdateRoomBg) {
            mRoomInfo.back_id = ((UpdateRoomBg) chatMsg.pbBody).getBackId();
            mRoomInfo.back_ext = ((UpdateRoomBg) chatMsg.pbBody).getBackExt();
            loadRoomBackground();
        }
        // a seat the host put the user on (GoUpMic's invite flag): stay on it or step down to listen
        if (chatMsg.getType() == 6 && RoomState.getInstance().micListLoaded) {
            showInviteMicTips();
        }
        // Type 23 keeps teamPkStatus current for the toggle and setting dialogs, the same way the
        // seat list sets it on entry.
        if (chatMsg.getType() == 23) {
            teamPkStatus = ((RoomPkMod) chatMsg.pbBody).getModStatus();
            voiceMicLayout.handleSocketPkMod((RoomPkMod) chatMsg.pbBody, getViewById(R.id.ll_live_room_content));
            roomFooterLayout.setRoomModStatus(teamPkStatus);
        }
    }

    /** Heart mode and team PK don't run together: a running heart mode is closed first, on the host's word. */
    private void onTeamPkToggle() {
        // Asks only when the room is in heart mode and roomMode is not 0. sendHeart(0) closes it,
        // and the rules open without waiting for the reply.
        if (RoomModHelper.isHeartMod(mRoomInfo.getRoomModId()) && RoomMicHelper.roomMode != 0) {
            confirmThen("开启团战PK需关闭心动现场，是否确认关闭", () -> {
                mViewModel.sendHeart(0);
                showTeamPkRuleDialog();
            });
        } else {
            showTeamPkRuleDialog();
        }
    }

    /** The rules: with no PK running the host goes on to its setting, otherwise closes it (status 0). */
    private void showTeamPkRuleDialog() {
        // A heart-mode room counts as having no PK (0), so its rules lead to the setting dialog
        // rather than the close prompt.
        int modStatus = RoomModHelper.isHeartMod(mRoomInfo.getRoomModId()) ? 0 : teamPkStatus;
        new TeamPkRuleDialog.Builder(getActivity())
                .setModStatus(modStatus)
                .setListener(new TeamPkRuleDialog.OnRuleListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, int ruleType) {
                        dialog.dismiss();
                        // modStatus is fixed when the dialog opens, so a message 23 arriving while
                        // it is open does not change which path the confirm takes.
                        if (modStatus != 0) {
                            confirmThen("关闭游戏后，麦位积分将清空，确定要关闭吗？",
                                    () -> mViewModel.sendGameAction("bux_v1/room/buxMod/pk", 0, 0, ""));
                        } else {
                            // ruleType becomes the setting dialog's status, so a ruleType of 0 or
                            // 3 makes that dialog start a round.
                            showTeamPkSetting(ruleType);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * At status 0 or 3 a round starts (status 1) with its minutes and punishment; while one runs
     * the host settles it (2) or ends it and publishes the result (3).
     */
    private void showTeamPkSetting(int modStatus) {
        new TeamPkSettingDialog.Builder(getActivity())
                .setModStatus(modStatus)
                .setListener(new TeamPkSettingDialog.OnSettingListener() {
                    @Override
                    public void onSettle() {
                        // Settle sends status 2 at once, with no confirmation and without closing
                        // the dialog.
                        mViewModel.sendGameAction("bux_v1/room/buxMod/pk", 2, 0, "");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog, int type, int time, String password) {
                        dialog.dismiss();
                        // Types 0 and 3 start a round; any other type ends it. For example, type 3
                        // with time 10 and password "x" sends (1, 10, "x"), while type 1 sends (3,
                        // 0, "").
                        boolean start = type == 0 || type == 3;
                        confirmThen(start ? "开启游戏后，麦位积分将清空，确定要开启吗？" : "是否确认结束本轮，公布结果？",
                                () -> mViewModel.sendGameAction("bux_v1/room/buxMod/pk", start ? 1 : 3, start ? time : 0, start ? password : ""));
                    }
                }).show();
    }

    /**
     * A two-button prompt with no title. onConfirm runs only from the confirm button, after the
     * dialog is dismissed; cancel only dismisses.
     */
    private void confirmThen(String message, Runnable onConfirm) {
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle((CharSequence) null).setMessage(message)
                .setCancelText("取消")
                .setConfirmText("确定")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        onConfirm.run();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** The seats post true when the punishment starts (the winners), false when it ends (the losers). */
    private void onTeamPkResultToggle(Boolean settled) {
        // leftWon is true only when getWinSide() returns 1; any other value makes the losers'
        // dialog show the left side.
        boolean leftWon = TeamPkManager.getWinSide() == 1;
        if (settled) {
            teamPkWinDialog = new TeamPkResultDialog.Builder(getActivity()).setSettled(true).setWin(leftWon).show();
        } else {
            // The winners' dialog is closed before the losers' dialog opens, so only one result is
            // on screen.
            if (teamPkWinDialog != null && teamPkWinDialog.isShowing()) {
                teamPkWinDialog.dismiss();
            }
            new TeamPkResultDialog.Builder(getActivity()).setSettled(false).setWin(!leftWon).show();
        }
    }

    /** Clearing micListLoaded keeps the tips from showing again until the next invitation. */
    private void showInviteMicTips() {
        RoomState.getInstance().micListLoaded = false;
        InviteMicTipsDialog.Builder inviteMicDialogBuilder = new InviteMicTipsDialog.Builder(getActivity());
        inviteMicDialogBuilder.setViewModel(mViewModel, "");
        inviteMicDialogBuilder.show();
    }

    @Override
    protected void initUserUpEffectSVGA(UserUpgrade msg) {
    }

    @Override
    protected void jumpOtherRoom(long rid) {
        // The room id is passed to RoomJumper as a string.
        RoomJumper.enterRoom(getContext(), String.valueOf(rid));
    }

    @Override
    protected void liveNotificationServiceCreated() {
    }

    @Override
    protected void releaseData() {
        // voiceMicLayout is null if initCommonView never ran.
        if (voiceMicLayout != null) {
            voiceMicLayout.release();
        }
        // Clears TeamPkManager's shared PK state, including the win side read in
        // onTeamPkResultToggle.
        TeamPkManager.clear();
    }
}
