package com.ixsatra.mt.room.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.common.utils.EventKeys;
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

/**
 * The voice room page: the head, the seats (MoreVoiceMicNormalLayout), the public chat and the
 * footer. Entering it joins the room's live channel and the voice channel, loads the seats and
 * starts the heartbeats; minimising keeps all of that running, leaving ends it (RoomLiveManager).
 */
public class VoiceLiveContentFragment extends LiveContentBaseFragment<RoomViewModel> {

    private MoreVoiceMicNormalLayout voiceMicLayout;
    private RoomHeadWidget roomHeadView;
    private RoomFooterLayout roomFooterLayout;
    private RoomPkFloatView roomPkFloatView;
    private MicEmojDialog.Builder micEmojDialog;
    private RoomDrawerView roomDrawerView;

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
        welfarePackView = (RedPackView) getViewById(R.id.ll_welfare_red_pack_view);
        truthPackView = (RedPackView) getViewById(R.id.ll_truth_pack_view);
        mChatLv = (RecyclerViewAtRecycleView) getViewById(R.id.rcv_chat_list);
        messageTips = getViewById(R.id.tv_message_tips);
        mBvBanner = getViewById(R.id.bv_banner);
        linRightBottomView = getViewById(R.id.ll_right_bottom);
        roomHeadView = (RoomHeadWidget) getViewById(R.id.cl_room_head_view);
        roomHeadView.setViewModel(mViewModel);
        roomHeadView.setNotchScreenHeight(notchScreenHeight);
        roomHeadWidget = roomHeadView;
        roomFooterLayout = (RoomFooterLayout) getViewById(R.id.rfl_room_footer);
        roomFooterLayout.setViewModel(mViewModel);
        roomPkFloatView = (RoomPkFloatView) getViewById(R.id.room_pk_float_view);
        giftManager = new GiftManager(getActivity(), getContext());
        giftShowManager = new RoomGiftController(null, getContext(), mViewModel);
        liveRoomRunwayHelper = new LiveRoomRunwayHelper(getActivity());
        liveRoomRunwayHelper.setLiveRoomGiftRunway((LiveRoomGiftRunwayView) getViewById(R.id.viewGiftRunway));
        liveRoomRunwayHelper.setTopGiftFly((FrameLayout) getViewById(R.id.fl_gift_all_show));
        liveRoomRunwayHelper.setOnJumpRoomListener(this::jumpOtherRoom);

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
        super.addObserver();
        registerSubscriber(EventChannels.micList, MicListEntity.class).observe(this, this::onMicListLoaded);
        registerSubscriber(EventKeys.PK_CONTRIBUTION_CLICK, ContributionClickEntity.class).observe(this, click -> {
            RoomPkHelpRankDialog.Builder helpRank = new RoomPkHelpRankDialog.Builder(getActivity());
            helpRank.setViewModel(mViewModel, click.getPkid(), click.getGroup());
            helpRank.show();
        });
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
        registerSubscriber(EventChannels.ROOM_SWITCH, Integer.class).observe(this, i -> jumpOtherRoom(jumpOtherRid));
        registerSubscriber(EventChannels.ROOM_EXIT, Boolean.class).observe(this, b -> {
            CcRouter.exitRoom();
            finishFg();
        });
    }

    /** The footer's emoji button: the mic emojis, for the user's seat. */
    private void showMicEmojis() {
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
        RoomState.getInstance().setCurrentRoom(mRoomInfo);
        mViewModel.setRoomInfo(mRoomInfo);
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
        if (mRoomInfo != null && mRoomInfo.back_id != 0 && getActivity() != null) {
            String url = RoomMicHelper.buildRoomBackImageUrl(mRoomInfo.back_id,
                    ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), mRoomInfo.back_ext, "?imageView2/0/w/");
            ImageLoader.getInstance().loadImage(getContext(), url, (ImageView) getActivity().findViewById(R.id.iv_room_chat_bg));
        }
    }

    @Override
    protected void fillRoom4EveryTime() {
        roomFooterLayout.updateRoomInfo(mRoomInfo);
        giftShowManager.updateRoomInfo(mRoomInfo);
        giftShowManager.requestGiftTab(mViewModel);
    }

    private void requestMicList() {
        if (mRoomInfo == null) {
            return;
        }
        if (mRoomInfo.getStatus() == 0 && RoomMicHelper.isGuestRoom() && !mRoomInfo.isBuild()) {
            ToastUtils.showShort("房间已关闭，去其他房间转转吧。");
        }
        if (RoomMicHelper.isVoiceRoom(mRoomInfo.getRoom_type())) {
            mViewModel.loadMicList(EventChannels.micList, mRoomInfo.getRid());
        }
    }

    /** No seat list ends the page; otherwise the seats are laid out from it. */
    private void onMicListLoaded(MicListEntity data) {
        if (data == null) {
            ToastUtils.showShort("房间麦位数据异常！");
            finishFg();
            return;
        }
        if (mRoomInfo == null) {
            return;
        }
        RoomState.sMicPosition = data.getApplyNum();
        voiceMicLayout.setMicInfoList(data.getList(), mRoomInfo);
        roomFooterLayout.micOptLayout.refresh();
        giftShowManager.setMicList(data.getList());
        roomHeadView.updateRoomInfo(mRoomInfo);
        roomFooterLayout.updateRoomInfo(mRoomInfo);
    }

    @Override
    protected void handlerChatMsg(ChatMsgEntity chatMsg) {
        if (voiceMicLayout == null) {
            return;
        }
        voiceMicLayout.dispatchChatMsg(chatMsg);
        roomFooterLayout.handleChatMsg(chatMsg);
        if (chatMsg.getType() == 19 && ((SpeakMsg) chatMsg.pbBody).hasEmoj()) {
            voiceMicLayout.handleSpeakMsg((SpeakMsg) chatMsg.pbBody);
        }
        if (chatMsg.getType() == 50004) {
            roomPkFloatView.setData((VoicePKScoreRefresh) chatMsg.pbBody);
        }
        if (chatMsg.getType() == 14 && chatMsg.pbBody instanceof UpdateRoomBg) {
            mRoomInfo.back_id = ((UpdateRoomBg) chatMsg.pbBody).getBackId();
            mRoomInfo.back_ext = ((UpdateRoomBg) chatMsg.pbBody).getBackExt();
            loadRoomBackground();
        }
        // a seat the host put the user on (GoUpMic's invite flag): stay on it or step down to listen
        if (chatMsg.getType() == 6 && RoomState.getInstance().micListLoaded) {
            showInviteMicTips();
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
        RoomJumper.enterRoom(getContext(), String.valueOf(rid));
    }

    @Override
    protected void liveNotificationServiceCreated() {
    }

    @Override
    protected void releaseData() {
        if (voiceMicLayout != null) {
            voiceMicLayout.release();
        }
    }
}
