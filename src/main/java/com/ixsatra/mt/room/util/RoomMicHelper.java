/*
 * Static helpers that keep the room's shared seat list, held by RoomState, in step with socket
 * messages and answer state and permission questions from it. Up-mic, hang-up, move, mute and
 * full-list refresh messages each find a MicInfoEntity by seat index or uid, then copy fields into
 * it or clear it with downMicReset. They return the seat indexes the caller must redraw. The
 * caller's own seat state is kept in RoomState.currentMicIndex, which this file writes through
 * setMicState; that call also posts mic-state events and sets the global mic role, and most of the
 * is/can checks read that value. Formatting, share entries, image addresses, preferences and
 * statistics reports sit alongside, with a block of wrapper names at the end that forward to the
 * checks above.
 */
package com.ixsatra.mt.room.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.arch.mvvm.event.BaseEvent;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.FuncResEntity;
import com.ixsatra.mt.common.umeng.Platform;
import com.ixsatra.mt.common.utils.NumberUtils;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.messages.ApplyMic;
import com.ixsatra.mt.messages.ChangeMicPosition;
import com.ixsatra.mt.messages.GiftSend;
import com.ixsatra.mt.messages.HangUpMic;
import com.ixsatra.mt.messages.MuteRoomMic;
import com.ixsatra.mt.messages.Room2022ValentineDayGift;
import com.ixsatra.mt.messages.Room2022ValentineDayStreamer;
import com.ixsatra.mt.messages.Room2022ValentineDayUser;
import com.ixsatra.mt.messages.RoomManage;
import com.ixsatra.mt.messages.RoomMicInfo;
import com.ixsatra.mt.messages.RoomMicList;
import com.ixsatra.mt.messages.SocketUser;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ApplyMicEntity;
import com.ixsatra.mt.room.model.entity.BestConfessionEntity;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.PromptEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;
import com.ixsatra.mt.room.thirdpart.agora.AgoraServiceManager;
import com.ixsatra.mt.room.thirdpart.agora.MuteCallback;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.callback.RoomLiveManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 房间麦位管理工具类
 */
public class RoomMicHelper {

    /**
     * Compared against roomMode: refreshMicList clears heart info while roomMode is below modeTwo,
     * and changeMicPosition locks a vacated seat while roomMode is above modeOne.
     */
    public static final int modeOne = 1;

    public static final int modeTwo = 2;

    public static final int modeThree = 3;

    /** 获取图片地址基础信息 */
    public static final String thumbWidthSuffix = "?imageView2/1/w/";

    /** 获取图片地址基础信息 */
    public static final String thumbFitSuffix = "?imageView2/0/w/";

    public static boolean enabled = false;

    /** 进场流路径前缀 */
    public static final String entranceUrlBase = "http://file8.roomres.example/entrance/";

    private static final String logTag = "m";
    /**
     * A full seat list holds nine entries. Index 0 is the seat that setMicState treats as role 2.
     * isMicListFull and isFirstMicOccupiedAndMuted compare list sizes against this value.
     */
    private static final int micCount = 9;
    /**
     * Returned by buildPromptText whenever there is no text to show.
     */
    private static final String emptyText = "";
    /**
     * Name of the private preference file that saveEffectState writes and getEffectState reads,
     * under the key state.
     */
    private static final String effectPrefsName = "live_room_effect_sp";

    /** 贵族称号 */
    public static final String[] nobleTitles = {"骑士", "男爵", "子爵", "伯爵", "侯爵", "公爵", "亲王", "至尊王者"};

    /** 贵族svg挂件资源 */
    public static final String[] nobleSvgaFiles = {"noble_pendant_houjue.svga", "noble_pendant_gongjue.svga",
            "noble_pendant_qinwang.svga", "noble_pendant_zhizun.svga"};

    /**
     * Read by refreshMicList and changeMicPosition; nothing in this file assigns it, so with only
     * this file's code it stays 0.
     */
    public static int roomMode = 0;

    public static int savedState = 0;

    public static boolean autoRefresh = true;

    /** 分享图标资源 */
    public static final int[] shareIconRes = {R.mipmap.ic_room_live_prepare_share_wx, R.mipmap.ic_room_live_prepare_share_wxfrend,
            R.mipmap.ic_room_live_prepare_share_qq, R.mipmap.ic_room_live_prepare_share_qzone};

    /** 分享选中图标资源 */
    public static final int[] shareIconSelRes = {R.mipmap.ic_room_live_prepare_share_wx_sel, R.mipmap.ic_room_live_prepare_share_wxfriend_sel,
            R.mipmap.ic_room_live_prepare_share_qq_sel, R.mipmap.ic_room_live_prepare_share_qzone_sel};

    /** 分享开启提示 */
    public static final String[] shareOpenTips = {"开启分享微信好友", "开启分享微信朋友圈", "开启分享QQ好友", "开启分享QQ空间"};

    /** 分享关闭提示 */
    public static final String[] shareClosedTips = {"已关闭分享微信好友", "已关闭分享微信朋友圈", "已关闭分享QQ好友", "已关闭分享QQ空间"};

    /** 上次更新时间 */
    public static long lastUpdateTime = 0;

    /**
     * 登录用户是否为类型3房间的房主
     * */
    public static boolean isOwnerRoom(RoomInfoEntity entity) {
        // A null entity or a logged-out user returns false before the room type is read. Otherwise
        // only a room of type 3 whose owner is the current user passes.
        if (AppGlobals.isLoggedIn() && entity != null) {
            if (entity.getRoom_type() == 3) {
                return UserUtils.isSelf(entity.getOwner());
            }
        }
        return false;
    }

    /**
     * 登录且房间类型为1时，按当前房间模式判断
     */
    public static boolean isTeamRoomEnabled(RoomInfoEntity entity) {
        // Type 1 is the value isPkType tests for. The answer then comes from RoomState's mode
        // being 1 through isGuestRoom, not from any field of the entity.
        if (AppGlobals.isLoggedIn() && entity != null) {
            if (isPkType(entity.getRoom_type())) {
                return isGuestRoom();
            }
        }
        return false;
    }

    /**
     * 房间界面类型是否为2
     */
    public static boolean isInRoomUi() {
        // A room type of 2 from RoomLiveManager selects the live-room branch in isUidOnMic and
        // hasManagePermission.
        return RoomLiveManager.getInstance().getRoomType() == 2;
    }
    

    /**
     * Scans a mixed adapter list, skips items that are not MicInfoEntity, and returns the first
     * seat whose uid equals the current user's, or null when there is none. It reads
     * AppGlobals.currentUser directly, so that value must be set before the call.
     */
    public static MicInfoEntity findSelfMic(List<Object> objects) {
        for (int  i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof MicInfoEntity) {
                MicInfoEntity micInfo = (MicInfoEntity) objects.get(i);
                if (micInfo.getUid() == AppGlobals.currentUser.getUid()) {
                    return micInfo;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new seat object from an up-mic message. Unlike updateMicOnUp, it leaves sex and the
     * sonic-wave fields at the entity's defaults.
     */
    public static MicInfoEntity toMicInfo(SuccessUpMic entity) {
        MicInfoEntity micInfoEntity = new MicInfoEntity();
        micInfoEntity.setUid(entity.getUid());
        micInfoEntity.setNickname(entity.getNick());
        micInfoEntity.setHeadimage(entity.getAvatar());
        micInfoEntity.setIs_mute(entity.getMicMute());
        micInfoEntity.setIncome(entity.getMicIncome());
        micInfoEntity.setAvatar_frame(entity.getAvatarFrame());
        micInfoEntity.setFrame_ratio(entity.getFrameRatio());
        micInfoEntity.setMicId(entity.getMicId());
        return micInfoEntity;
    }

    /**
     * 按发送者uid缓存聊天消息
     */
    public static void cacheChatMsg(HashMap<Long, List<ChatMsgEntity>> hashMap, ChatMsgEntity chatMsg) {
        // The body must be a SpeakMsg or the cast throws. Messages are grouped under the sender's
        // uid, and the first message from a sender creates that sender's list.
        SpeakMsg speakMsg = (SpeakMsg) chatMsg.pbBody;
        List<ChatMsgEntity> msgList = hashMap.get(speakMsg.getSender().getUid());
        if (msgList == null) {
            msgList = new ArrayList<>();
            msgList.add(chatMsg);
            hashMap.put(speakMsg.getSender().getUid(), msgList);
            return;
        }
        msgList.add(chatMsg);
    }

    /**
     * Looks up the cached messages for the seat's occupant and returns the first whose emoji id
     * and result both match the seat's current emoji. On a match it clears that user's whole list,
     * so older cached entries are dropped too. Returns null when there is no list or no match.
     * micInfo.emoj must be non-null.
     */
    public static ChatMsgEntity takeEmojMsg(HashMap<Long, List<ChatMsgEntity>> hashMap, MicInfoEntity micInfo) {
        List<ChatMsgEntity> chatMsgs = hashMap.get(micInfo.getUid());
        if (chatMsgs != null) {
            if (!CollectionUtils.isEmpty(chatMsgs)) {
                for (ChatMsgEntity chatMsg : chatMsgs) {
                    SpeakMsg speakMsg = (SpeakMsg) chatMsg.pbBody;
                    if (speakMsg.getEmoj().getEmojId() == micInfo.emoj.getEmojId() && speakMsg.getEmoj().getResult() == micInfo.emoj.getResult()) {
                        chatMsgs.clear();
                        return chatMsg;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies only uid, head image and nickname; the bean's other fields keep their defaults.
     */
    public static ApplyMicEntity.ListBean toApplyMicBean(ApplyMic applyMic) {
        ApplyMicEntity.ListBean applyMicBean = new ApplyMicEntity.ListBean();
        applyMicBean.setUid(applyMic.getUid());
        applyMicBean.setHeadimage(applyMic.getHeadimage());
        applyMicBean.setNickname(applyMic.getNickname());
        return applyMicBean;
    }

    /**
     * Rewrites the shared seat objects in place from a server list. Both loops start at index 1,
     * so seat 0 is never reordered or refreshed here. The server list must be at least as long as
     * the local list, because the second loop reads the server entry at every local index.
     */
    public static void refreshMicList(RoomMicList micList) {
        List<RoomMicInfo> serviceMics = micList.getMicListList();
        List<MicInfoEntity> lastMicList = RoomState.getInstance().getMicList();

        // 将所有麦位上的用户先排序，保证麦位按顺序显示
        for (int serIndex = 1; serIndex < serviceMics.size(); serIndex++) {
            // Moves an existing seat object to the server's index for the same uid. Example: if
            // local seat 3 holds uid 42 and the server puts 42 at seat 5, the swap moves that
            // object to index 5 before fields are copied. Any state not copied below then stays
            // with the same user.
            for (int i = 1; i < lastMicList.size(); i++) {
                if (lastMicList.get(i).getUid() == serviceMics.get(serIndex).getUid()) {
                    Collections.swap(lastMicList, i, serIndex);
                }
            }
        }


        LogUtils.error("protoEE2", "麦位切换逻辑start================");
        // Each seat's micId is reset to its list index, so the indexes stay in step after the
        // swaps above.
        for (int i = 1; i < lastMicList.size(); i++) {
            MicInfoEntity micInfo = lastMicList.get(i);
            micInfo.setMicId(i);
            // The wire uid is unsigned, so an empty seat arrives as 0; locally an empty seat is -1.
            micInfo.setUid(serviceMics.get(i).getUid() == 0 ? -1 : serviceMics.get(i).getUid());
            micInfo.setHeadimage(serviceMics.get(i).getHeadimage());
            micInfo.setIs_lock(serviceMics.get(i).getIsLock());
            micInfo.setShowPosition(serviceMics.get(i).getBeforePosition());
            micInfo.setFrame_ratio(serviceMics.get(i).getFrameRatio());
            // An empty frame string becomes 0. Any other value must parse as a long; if it does
            // not, Long.parseLong throws mid-loop, leaving earlier seats updated and later ones
            // untouched.
            micInfo.setAvatar_frame(TextUtils.isEmpty(serviceMics.get(i).getAvatarFrame()) ? 0 :
                    Long.parseLong(serviceMics.get(i).getAvatarFrame()));
            micInfo.setIncome(serviceMics.get(i).getIncome());
            micInfo.setSex(serviceMics.get(i).getSex());
            micInfo.setIs_mute(serviceMics.get(i).getIsMute());
            micInfo.setNickname(serviceMics.get(i).getNickname());
            micInfo.setIs_heart(serviceMics.get(i).getIsHeart());
            micInfo.setSonic_wave(serviceMics.get(i).getSonicWave());
            micInfo.setSonic_wave_ratio(serviceMics.get(i).getSonicWaveRatio());
            LogUtils.error("protoEE2", i + "：" + serviceMics.get(i).getSonicWave());

            // With roomMode at 0 or 1, the heart fields just copied from the server are cleared
            // again.
            if (roomMode < modeTwo) {
                micInfo.clearHeartInfo();
            }

            micInfo.updateBaseMicInfo(micInfo);
        }
        LogUtils.error("protoEE2", "麦位切换逻辑end================");
    }

    /**
     * Applies a seat move to the shared list and returns the move the caller should redraw. When
     * the from-seat holds the named uid, its base info is copied to the to-seat and the from-seat
     * is reset. Otherwise the user is searched for by uid, and a rebuilt message carrying the real
     * source index is returned. If the uid is on no seat, nothing moves and the original message
     * comes back.
     */
    public static ChangeMicPosition changeMicPosition(ChangeMicPosition change) {
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        MicInfoEntity lastMicInfo = micList.get(change.getFromMicId());

        // A move between a seat in the set 1, 2, 5, 6 and a seat outside it clears hat info on the
        // from-seat object. Example: a move from 2 to 3 clears it, while a move from 1 to 5 keeps
        // it.
        if ((isSpecialMicPos(change.getFromMicId()) && !isSpecialMicPos(change.getToMicId()))
            || (!isSpecialMicPos(change.getFromMicId()) && isSpecialMicPos(change.getToMicId()))) {
            lastMicInfo.clearHatInfo();
        }

        if (lastMicInfo.getUid() == change.getUid()) {
            // 切换的是同一个人，不用交换位置了，头像资源更新
            MicInfoEntity toCompositeMic = micList.get(change.getFromMicId());
            MicInfoEntity toMicInfo = micList.get(change.getToMicId());
            toMicInfo.updateBaseMicInfo(toCompositeMic);

            // Sex is carried over separately, read from the source before that source is reset
            // below.
            toMicInfo.setSex(lastMicInfo.getSex());
            LogUtils.debug("protoEE2", "是同一个人,重置用户信息，不交换位置，保证对象的顺序。");
            toCompositeMic.downMicReset();
            // In modes above modeOne, the seat just vacated is locked after the move.
            if (roomMode > modeOne) {
                toCompositeMic.setIs_lock(1);
            }
        } else {
            // 麦位切换不同步，此处解决
            LogUtils.error("-- change mic user pos not sync ---");
            LogUtils.debug("protoEE2", "不是同一个人change mic user pos not sync");

            // The index where the uid is actually found becomes the from-seat in the returned
            // message; the target stays the seat the message named.
            for (int i = 0; i < micList.size(); i++) {
                MicInfoEntity micInfoEntity = micList.get(i);
                if (micInfoEntity.getUid() == change.getUid()) {
                    MicInfoEntity changeToMicInfoEntity = micList.get(change.getToMicId());
                    changeToMicInfoEntity.updateBaseMicInfo(micInfoEntity);
                    micInfoEntity.downMicReset();
                    return change.toBuilder().setFromMicId(i).setToMicId(change.getToMicId()).build();
                }
            }
        }
        if (UserUtils.isSelf(lastMicInfo.getUid())) {
            RoomState.getInstance().getOwnMicIndex();
        }
        return change;
    }

    /** 第一个数据在麦上的位置，第二个数据原来的位置，被抱麦时第二个数据不为-1 */
    public static int[] updateMicOnUp(SuccessUpMic upMic) {
        int[] strings = {-1, -1};
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        MicInfoEntity toMicInfo = null;
        // A uid already on some seat means the user is being moved. The loop keeps the first
        // match.
        for (MicInfoEntity micInfo : micList) {

            if (micInfo.getUid() == upMic.getUid()) {
                toMicInfo = micInfo;
                break;
            }
        }

        if (toMicInfo == null) {
            // 没有重复用户，从空麦上麦
             toMicInfo = micList.get(upMic.getMicId());
        } else {
            // 上麦的时候，如果存在同一个用户，就是被抱麦了，此时需要处理之前的麦位
            if (toMicInfo.getMicId() != upMic.getMicId()) {
                // 抱麦
                strings[1] = toMicInfo.getMicId();
                // The old seat is reset before the target seat is fetched and filled, so the user
                // is not left showing on the old seat.
                toMicInfo.downMicReset();
                toMicInfo = micList.get(upMic.getMicId());
            }
        }

        // When the user was already on the target seat, neither branch changed toMicInfo, and the
        // fields below refresh that same seat in place.
        strings[0] = upMic.getMicId();
        toMicInfo.setUid(upMic.getUid());
        toMicInfo.setNickname(upMic.getNick());
        toMicInfo.setHeadimage(upMic.getAvatar());
        toMicInfo.setIs_mute(upMic.getMicMute());
        toMicInfo.setIncome(upMic.getMicIncome());
        toMicInfo.setAvatar_frame(upMic.getAvatarFrame());
        toMicInfo.setFrame_ratio(upMic.getFrameRatio());
        toMicInfo.setSex(upMic.getSex());
        toMicInfo.setSonic_wave(upMic.getSonicWave());
        toMicInfo.setSonic_wave_ratio(upMic.getSonicWaveRatio());


        // 设置麦位状态
        if (UserUtils.isSelf(upMic.getUid())) {
            AppGlobals.setOnMic(true);

            // For the current user, seat 0 sets own state 0 and any other seat sets state 1.
            // setMicState then posts the matching events and mic role.
            if (upMic.getMicId() == 0) {
                setMicState(0);
            } else {
                setMicState(1);
            }
        }
        return strings;
    }

    /**
     * For the current user, own state is set to -1 and the audio role is dropped to
     * non-broadcaster before the list is touched. Returns the micId of the seat the message named,
     * then the index where the uid was actually found, or -1 when the named seat already held that
     * uid. The message's micId must be a valid list index, or get throws.
     */
    public static int[] handleHangUp(HangUpMic upMic) {
        if (UserUtils.isSelf(upMic.getUid())) {
            setMicState(-1);
            AgoraServiceManager.getInstance().setChatRole(false);
        }

        int[] strings = {-1, -1};
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        MicInfoEntity micInfo = micList.get(upMic.getMicId());
        strings[0] = micInfo.getMicId();
        if (micInfo.getUid() == upMic.getUid()) {
            micInfo.downMicReset();
        } else {
            // 下麦麦位不同步，按uid查找并重置
            LogUtils.reportBugFix("mic pos not sync ");
            for (int i = 0; i < micList.size(); i++) {
                if (micList.get(i).getUid() == upMic.getUid()) {
                    micList.get(i).downMicReset();
                    strings[1] = i;
                    return strings;
                }
            }
        }
        return strings;
    }

    /**
     * For the current user, a toast appears only when another user made the change (isByMute 1),
     * and local audio is muted or unmuted in every case. Returns the micId of the first seat
     * holding the uid, or 0 when no seat holds it.
     */
    public static int applyMuteState(MuteRoomMic muteRoomMic) {
        if (UserUtils.isSelf(muteRoomMic.getUid())) {
            // 被禁麦提示
            if (muteRoomMic.getIsByMute() == 1) {
                ToastUtils.showShort(muteRoomMic.getIsMute() == 1 ? R.string.tips_by_anchor_mute : R.string.tips_by_anchor_open_mic);
            }
            // 禁麦自己
            AgoraServiceManager.getInstance().setMuteLocalAudio(muteRoomMic.getIsMute() == 1, (MuteCallback) null);
        }
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        for (int i = 0; i < micList.size(); i++) {
            MicInfoEntity micInfoEntity = micList.get(i);
            // -1 marks an empty seat, so a message for uid -1 changes nothing.
            if (micInfoEntity.getUid() != -1 && micInfoEntity.getUid() == muteRoomMic.getUid()) {
                micInfoEntity.setIs_mute(muteRoomMic.getIsMute());
                // 禁麦后，不显示讲话动画
                micInfoEntity.setSpeak(micInfoEntity.getIs_mute() == 1 ? false : true);
                return micInfoEntity.getMicId();
            }
        }
        return 0;
    }

    public static void refreshRoomInfo(RoomInfoEntity roomInfo) {
        // Forwards the room straight to RoomLiveManager.connectSocketSource with no checks of its
        // own.
        RoomLiveManager.getInstance().connectSocketSource(roomInfo);
    }

    public static void setPanelVisible(boolean clear) {
        // Passes the flag straight through to RoomLiveManager.joinChannel.
        RoomLiveManager.getInstance().joinChannel(clear);
    }

    public static void hidePanel() {
        // Calls RoomLiveManager.startMicHeart and nothing else.
        RoomLiveManager.getInstance().startMicHeart();
    }

    public static void showPanel() {
        // Calls RoomLiveManager.stopMicHeart and nothing else.
        RoomLiveManager.getInstance().stopMicHeart();
    }

    public static void postRoomEvent() {
        // Subscribers on ROOM_EVENT tell events apart by eventType, which is set to 400 here.
        BaseEvent event = new BaseEvent();
        event.eventType = 400;
        EventBus.getInstance().post(EventChannels.ROOM_EVENT, event);
    }

    public static boolean updateFloatData() {
        // Uses the room cover, or the head image when the cover is empty, as the global status
        // text. Returns whether that value is non-empty. The global is written even when the
        // result is false, and no current room returns false without writing it.
        RoomInfoEntity roomInfo = RoomState.getInstance().getCurrentRoom();
        LogUtils.error("Float", "----setFloatData-----"+roomInfo);
        if (roomInfo == null) {
            return false;
        }
        AppGlobals.setStatusText(TextUtils.isEmpty(roomInfo.getCover()) ? roomInfo.getHeadimage() : roomInfo.getCover());
        if (TextUtils.isEmpty(AppGlobals.statusText)) {
            return false;
        }
        return true;
    }

    public static List<FuncResEntity> buildShareFuncList() {
        // Returns five entries in a fixed order. The first four carry a share platform and types 2
        // to 5; the last is the invite entry with type 1 and no platform.
        List<FuncResEntity> funcList = new ArrayList<>();
        FuncResEntity wxFunc = new FuncResEntity();
        wxFunc.setName("微信");
        wxFunc.setSharePlatform(Platform.WECHAT);
        wxFunc.setRes(R.mipmap.ic_live_room_share_wechat);
        wxFunc.setType(2);
        funcList.add(wxFunc);

        FuncResEntity wxCircleFunc = new FuncResEntity();
        wxCircleFunc.setSharePlatform(Platform.CIRCLE);
        wxCircleFunc.setName("朋友圈");
        wxCircleFunc.setType(3);
        wxCircleFunc.setRes(R.mipmap.ic_live_room_share_circle);
        funcList.add(wxCircleFunc);

        FuncResEntity qqFunc = new FuncResEntity();
        qqFunc.setSharePlatform(Platform.QQ);
        qqFunc.setName("QQ");
        qqFunc.setType(4);
        qqFunc.setRes(R.mipmap.ic_live_room_share_qq);
        funcList.add(qqFunc);

        FuncResEntity qzoneFunc = new FuncResEntity();
        qzoneFunc.setSharePlatform(Platform.QZONE);
        qzoneFunc.setName("QQ空间");
        qzoneFunc.setType(5);
        qzoneFunc.setRes(R.mipmap.ic_live_room_share_qzone);
        funcList.add(qzoneFunc);

        FuncResEntity liveFunc = new FuncResEntity();
        liveFunc.setName("邀请加入");
        liveFunc.setType(1);
        liveFunc.setRes(R.mipmap.ic_live_room_invate);
        funcList.add(liveFunc);

        return funcList;
    }

    /**
     * 获取背景图地址
     */
    public static String buildBackImageUrl(int type) {
        // The type is inserted as-is, and the suffix from getScreenRatioSuffix picks the image
        // variant for the device's aspect ratio.
        return "http://upload.backimg.example/resource/mobile/image/backimg/" + type + RoomMicHelper.getScreenRatioSuffix() + ".png";
    }

    /**
     * 获取房间背景图地址，非svga时带上宽高裁剪参数
     */
    public static String buildRoomBackImageUrl(int uid, int width, int height, String urlSuffix, String fitSuffix) {
        // An svga file gets no crop parameters. Any other suffix appends fitSuffix, the width, /h/
        // and the height. Example: uid 7, png, width 720 and height 1280 give a name that starts
        // 7.png, followed by the fit suffix, 720, /h/ and 1280.
        if ("svga".equals(urlSuffix)) {
            return "http://file8.roomres.example/roombackimg/" + uid + "." + urlSuffix;
        } else {
            return "http://file8.roomres.example/roombackimg/" + uid + "." + urlSuffix + fitSuffix + width + "/h/" + height;
        }
    }


    /** 获取屏幕比例后缀 */
    public static String getScreenRatioSuffix() {
        // Picks whichever of four reference ratios (16:9 ≈ 1.777778, 2.0, 2.111111, 2.166667) lies
        // closest to ScreenUtils.getScreenHeight() / ScreenUtils.getScreenWidth(). All values are rounded to six places first so the equality
        // checks below compare like with like. For example, a quotient of 2.05 is 0.272, 0.05,
        // 0.061 and 0.117 away from them, so index 1 wins and the result is "_m". On a tie the
        // strict < keeps the earlier ratio.
        float ratio1875 = new BigDecimal((float) 16 / 9).setScale(6,
                BigDecimal.ROUND_HALF_UP).floatValue();
        float ratiod0 = new BigDecimal((float) 2 / 1).setScale(6,
                BigDecimal.ROUND_HALF_UP).floatValue();
        float ratio1e = new BigDecimal((float) 2.1111111f).setScale(6,
                BigDecimal.ROUND_HALF_UP).floatValue();
        float ratiof2 = new BigDecimal((float) 2.1666667f).setScale(6,
                BigDecimal.ROUND_HALF_UP).floatValue();

        // A zero screen width makes the float quotient infinite or NaN, and the BigDecimal
        // constructor then throws NumberFormatException.
        float ratio375812 = new BigDecimal((float) ScreenUtils.getScreenHeight() / ScreenUtils.getScreenWidth()).setScale(6,
                BigDecimal.ROUND_HALF_UP).floatValue();
        float[] ratios = {ratio1875, ratiod0, ratio1e, ratiof2};
        int flagIndex = 0;
        float minv = Math.abs(ratio375812 - ratios[flagIndex]);
        for (int i = 1; i < ratios.length; i++) {
            float temp = Math.abs(ratio375812 - ratios[i]);
            if (temp < minv) {
                minv = temp;
                flagIndex = i;
            }
        }

        // 比较发现屏幕比例与哪个数组相近
        if (ratios[flagIndex] == ratio1875) {
            return "_n";
        } else if (ratios[flagIndex] == ratiod0) { // 2比例
            return "_m";
        } else if (ratios[flagIndex] == ratio1e) {
            return "_h";
        } else if (ratios[flagIndex] == ratiof2) {
            return "_xh";
        } else {
            return "_n";
        }
    }

    public static int getGameTypeId(String gameType) {
        // An unknown type returns 0. equals is called on the literals, so a null argument also
        // returns 0.
        if ("heartgame".equals(gameType)) {
            return 1;
        } else if ("teamgame".equals(gameType)) {
            return 2;
        }
        return 0;
    }

    /**
     * Stops at the first seat whose uid is not -1, the empty-seat marker; an empty list gives
     * false.
     */
    public static boolean hasMicUser(List<MicInfoEntity> micList) {
        boolean hasMicUser = false;
        for (int i = 0; i < micList.size(); i++) {
            if (micList.get(i).getUid() != -1) {
                hasMicUser = true;
                break;
            }
        }
        return hasMicUser;
    }

    /**
     * Builds colour-tagged HTML in three forms: a gift to all seats, a gift to several users, or a
     * gift to one user. For several users, the first recipient's nick is followed by the count and
     * the gift name; the one-user form leaves the gift name out. Names pass through htmlText so
     * markup in nicknames is escaped. The Bitmap half of the pair is null on every path. The two
     * non-all forms read getToUser(0), so at least one recipient must be present.
     */
    public static Pair<String, Bitmap> buildGiftMessage(GiftSend giftSend) {
            String buildString;
            if (giftSend.getIsAll() == 1) {
                buildString = "<font color=\"#FF5479\">" + htmlText(UserUtils.getDisplayName(giftSend.getFromUser().getNick(), AppGlobals.currentUser.getNickname(), giftSend.getFromUser().getIsStealth()))
                        + "</font>  全麦打赏  <font color=\"#FFFFFF\">" + htmlText(giftSend.getGift().getName())
                        + "</font>";
            } else {
                if (giftSend.getToUserCount() > 1) {
                    buildString = "<font color=\"#FF5479\">" + htmlText(UserUtils.getDisplayName(giftSend.getFromUser().getNick(), AppGlobals.currentUser.getNickname(), giftSend.getFromUser().getIsStealth()))
                            + "</font>  送给  <font color=\"#FF5479\">" + htmlText(giftSend.getToUser(0).getNick())
                            + "等" + giftSend.getToUserCount() + "人"
                            + htmlText(giftSend.getGift().getName())
                            + "</font>";
                } else {
                    buildString = "<font color=\"#FF5479\">" + htmlText(UserUtils.getDisplayName(giftSend.getFromUser().getNick(), AppGlobals.currentUser.getNickname(), giftSend.getFromUser().getIsStealth()))
                            + "</font>  送给  <font color=\"#FF5479\">" + htmlText(giftSend.getToUser(0).getNick())
                            + "</font>";
                }
            }
            return new Pair<>(buildString, null);
    }

    public static String getGiftQuantityText(ChatMsgEntity message) {
        // The body must be a GiftSend. For example, a quantity of 5 gives x5.
        return "x" + ((GiftSend) message.pbBody).getGift().getQuantity();
    }

    public static String formatCount(long count) {
        // Counts from 0 to 999999 print as-is. Anything else is integer-divided by 10000 and gets
        // the suffix: 1234567 shows as 123, and a negative such as -5 divides to 0.
        if (count >= 0 && count < 1000000) {
            return count + "";
        } else {
            return (count / 10000) + "万";
        }
    }

    public static boolean isManagerUser() {
        // Identity 3 or 4 counts, through isPaidType; having no user returns false.
        if (AppGlobals.getUser() == null) {
            return false;
        }
        return isPaidType(AppGlobals.getUser().getIdentity());
    }

    public static boolean isSuperManager() {
        // Only identity 4 passes, a narrower check than isManagerUser, which also accepts 3.
        return AppGlobals.getUser() != null && AppGlobals.getUser().getIdentity() == 4;
    }

    public static int getRemainSeconds(long expiresTs) {
        // Returns the whole seconds left until an expiry given in epoch seconds, one less than the
        // raw difference. Example: an expiry 10 seconds ahead returns 9, and an expiry now or in
        // the past returns 0. The int cast truncates very large differences.
        int ts = (int) (expiresTs - (System.currentTimeMillis() / 1000));
        if (ts <= 0) {
            return 0;
        } else {
            return ts - 1;
        }
    }

    public static void saveEffectState(Context context, int state) {
        if (context == null) {
            return;
        }
        // commit writes synchronously and blocks the calling thread until the write finishes. A
        // null context stores nothing.
        SharedPreferences preferences = context.getSharedPreferences(effectPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("state", state);
        editor.commit();
    }

    public static int getEffectState(Context context) {
        if (context == null) {
            return 1;
        }
        SharedPreferences preferences = context.getSharedPreferences(effectPrefsName, Context.MODE_PRIVATE);
        // Defaults to 1 both for a null context and when nothing has been saved. getMicPosition
        // returns this same value.
        return preferences.getInt("state", 1);
    }

    public static String formatDouble(double num) {
        // Strips trailing zeros, then a dangling dot, from String.valueOf. Example: 2.50 prints as
        // 2.5 and 3.0 as 3. Text with no dot after its first character is returned unchanged.
        String value = String.valueOf(num);
        if (value.indexOf(".") > 0 ) {
            value = value.replaceAll("0+?$", "");
            value = value.replaceAll("[.]$", "");
        }
        return value;
    }

    public static String[] parseQqChatNumbers(String mentionQq) {
        if (TextUtils.isEmpty(mentionQq)) {
            return null;
        }
        LogUtils.error("--qqChat---", mentionQq);
        // Takes everything after the eight-character marker and splits it on commas. Returns null
        // when the text is empty or lacks the marker. Example: the marker followed by 111,222
        // gives two entries.
        int indexQq = mentionQq.indexOf("『在线客服QQ』");
        if (indexQq == -1) {
            return null;
        }
        indexQq += 8;
        String qqStr = mentionQq.substring(indexQq, mentionQq.length());

        String[] qqs = qqStr.split(",");
        LogUtils.error("--qqChat---", Arrays.toString(qqs));
        return qqs;
    }

    /**
     * 组装公告内容
     */
    public static String buildPromptText(PromptEntity prompt) {
        // Returns the text, a comma and the joined contact numbers when both the text and the list
        // are present. Returns the text alone when the list is empty, and an empty string when the
        // text is empty, even if the list has entries.
        if (prompt == null || prompt.getPrompt_v2() == null) {
            return emptyText;
        }
        PromptEntity.PromptV2Entity promptV2Entity = prompt.getPrompt_v2();
        if (!TextUtils.isEmpty(promptV2Entity.getText()) && !CollectionUtils.isEmpty(promptV2Entity.getCsa_list())) {
            return promptV2Entity.getText() + "," + joinCsaQq(promptV2Entity);
        }

        if (!TextUtils.isEmpty(promptV2Entity.getText())) {
            return promptV2Entity.getText();
        } else {
            return emptyText;
        }

    }

    private static String joinCsaQq(PromptEntity.PromptV2Entity v2Entity) {
        // Puts a comma between entries and none after the last; three entries a, b and c give
        // a,b,c.
        List<PromptEntity.PromptV2Entity.CsaListEntity> csaListEntities = v2Entity.getCsa_list();
        StringBuilder csaQqBuilder = new StringBuilder();
        for (int i = 0; i < csaListEntities.size(); i++) {
            csaQqBuilder.append(csaListEntities.get(i).getQq());
            if (i != csaListEntities.size() - 1) {
                csaQqBuilder.append(",");
            }
        }
        return csaQqBuilder.toString();
    }

    public static boolean isMicListFull(List micList) {
        // Only a list of exactly nine entries counts as full. A null list or any other size logs
        // what it got and returns false.
        if (micList == null || micList.size() != micCount) {
            LogUtils.error("--sss---", "" + (micList == null ? "null" : micList.size()));
            return false;
        } else {
            return true;
        }
    }

    public static boolean isMicLocked(MicInfoEntity micInfoEntity) {
        // A null seat returns false. Only a lock flag of exactly 1 counts as locked.
        if (micInfoEntity == null) {
            return false;
        }
        return micInfoEntity.getIs_lock() == 1;
    }

    public static boolean isMicMuted(MicInfoEntity targetMicUser) {
        // A null seat returns false. Only a mute flag of exactly 1 counts as muted.
        if (targetMicUser == null) {
            return false;
        }
        return targetMicUser.getIs_mute() == 1;
    }

    /**
     * 申请上麦
     */
    public static void applyUpMic(int selectMic) {
        // Posts the requested seat index, then sets own state to -2. checkCanUpMic and
        // isMicApplying read that state and refuse a second request while it lasts.
        EventBus.getInstance().post(EventChannels.APPLY_UP_MIC, selectMic);
        setMicState(-2);
        ToastUtils.showShort("申请中~");
    }

    /**
     * 上麦前校验麦位和自己的麦位状态，不可上麦时给出提示
     */
    public static boolean checkCanUpMic(MicInfoEntity micInfo) {
        // A locked target seat is refused first. Then the check branches on own state. State -1,
        // not seated, passes only when the first seat is occupied or canManageRoom holds. State -2
        // is refused as already applying, and states 0 and 1 are refused as already seated. Any
        // other value passes. Each refusal shows its own toast.
        if (micInfo != null && micInfo.getIs_lock() == 1) {
            ToastUtils.showShort(R.string.tips_mic_is_lock);
            return false;
        }
        int micState = RoomState.getInstance().currentMicIndex;
        if (micState == -1) {
            if (RoomState.getInstance().isFirstMicOccupied()) {
                return true;
            }
            if (canManageRoom()) {
                return true;
            }
            ToastUtils.showShort(R.string.tips_no_anchor_no_up);
            return false;
        }
        if (micState != 0 && micState != 1) {
            if (micState == -2) {
                ToastUtils.showShort(R.string.tips_applying);
                return false;
            }
            return true;
        }
        ToastUtils.showShort(R.string.tips_over_mic);
        return false;
    }

    public static void setMicState(int micIndex) {
        // The index is stored first, then the events fan out by value. -2, applying, sets role 0
        // with no on-mic event. 1, an ordinary seat, sets role 1. 0, the first seat, sets role 2.
        // -1, off the mic, sets role 0, posts on-mic false and clears the global on-mic flag. Any
        // other value is stored with no events and no role change.
        RoomState.getInstance().currentMicIndex = micIndex;
        switch (micIndex) {
            case -2:
                EventBus.getInstance().post(EventChannels.MIC_STATE_CHANGED, true);
                AppGlobals.setMicRole(0);
                break;
            case 1:
                EventBus.getInstance().post(EventChannels.MIC_STATE_CHANGED, true);
                EventBus.getInstance().post(EventChannels.SELF_ON_MIC, true);
                AppGlobals.setMicRole(1);
                break;
            case 0:
                EventBus.getInstance().post(EventChannels.MIC_STATE_CHANGED, true);
                EventBus.getInstance().post(EventChannels.SELF_ON_MIC, true);
                AppGlobals.setMicRole(2);
                break;
            case -1:
                EventBus.getInstance().post(EventChannels.MIC_STATE_CHANGED, true);
                EventBus.getInstance().post(EventChannels.SELF_ON_MIC, false);
                AppGlobals.setMicRole(0);
                AppGlobals.setOnMic(false);
                break;
        }
    }


    /**
     * 判断该用户是否在主麦位
     */
    public static boolean isUidOnMic(long toUid) {
        // In the live-room UI, room ownership decides. Otherwise the uid must match the first
        // seat's uid, and -1 or a missing first seat gives false.
        if (RoomMicHelper.isInRoomUi()) {
            return RoomLiveManager.getInstance().isRoomOwner(toUid);
        }
        return !(RoomState.getInstance().getFirstMic() == null || toUid == -1 || RoomState.getInstance().getFirstMic().getUid() != toUid);
    }

    /**
     * 自己所在的麦位是否被禁麦
     */
    public static boolean isFirstMicOccupiedAndMuted() {
        // Returns false when not seated or when the list does not hold nine entries; otherwise
        // returns the mute flag of own seat.
        int index = RoomState.getInstance().getOwnMicIndex();
        List<MicInfoEntity> mMicList = RoomState.getInstance().getMicList();
        if (index != -1 && mMicList.size() == micCount) {
            return isMicMuted(mMicList.get(index));
        } else {
            return false;
        }
    }

    public static void postMicEvent(MicInfoEntity usingMic) {
        EventBus.getInstance().post(EventChannels.MIC_INFO_EVENT, usingMic);
    }

    public static MicInfoEntity getSelfMicInfo() {
        // -1 from getOwnMicIndex means not seated. Any other value is used directly as a list
        // index.
        int selectedIndex = RoomState.getInstance().getOwnMicIndex();
        if (selectedIndex == -1) {
            // 自己不在麦上
            return null;
        }
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        return micList.get(selectedIndex);
    }

    public static List<Integer> updateGiftIncome(GiftSend giftSend) {
        // For each recipient, sets the income on the first seat holding that uid and records that
        // seat's micId. Recipients who are not seated add nothing, and a uid listed twice in the
        // message is recorded twice.
        List<SocketUser> socketUsers = giftSend.getToUserList();
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        List<Integer> refreshIndexs = new ArrayList<>();
        if (socketUsers.size() > 0) {
            for (SocketUser socketUser :
                    socketUsers) {
                for (MicInfoEntity micInfo :
                        micList) {
                    if (socketUser.getUid() == micInfo.getUid()) {
                        micInfo.setIncome(socketUser.getIncome());
                        refreshIndexs.add(micInfo.getMicId());
                        break;
                    }
                }
            }
        }
        return refreshIndexs;
    }

    public static void resetIncome() {
        // Zeroes the income on every seat, empty seats included.
        for (MicInfoEntity micInfo :
                RoomState.getInstance().getMicList()) {
            micInfo.setIncome(0);
        }
    }

    public static void setHotText(TextView text, long hot) {
        // The TextView's tag holds the last value shown, as a Long. The text changes only when the
        // new value is larger or is 0, so a smaller value arriving out of order is ignored. If a
        // tag is set it must be a Long, or the cast throws.
        long oldHot = 0;
        if (text.getTag() != null) {
            oldHot = (long) text.getTag();
        }
        LogUtils.error("setHot", "last hot = "+oldHot + " hot vv  = "+hot);
        if (oldHot < hot || hot == 0) {
            // 只在增长或清零时更新
            text.setTag(hot);
            text.setText(hot + "");
        }
    }

    private static String formatHotCount(long hot) {
        // Zero and negatives give 0, and values up to 99999 print as-is. Exactly 100000 and
        // exactly 1000000 give fixed texts. Values between them are divided by 10000 to two places
        // through NumberUtils. Values above a million are integer-divided, so 2345678 gives 234
        // plus the suffix.
        if (hot > 0 && hot < 100000) {
            return hot + "";
        } else if (hot == 100000) {
            return 10 + "万";
        } else if (hot > 100000 && hot < 1000000) {
            return NumberUtils.divideAndFormat(Double.parseDouble(hot + ""), 10000.0, 2) + "万";
        } else if (hot == 1000000) {
            return 100 + "万";
        } else if (hot > 1000000) {

            long hotNumber = hot / 10000;
            return hotNumber + "万";
        }
        return "0";
    }

    public static void releaseOverdueMics() {
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        for (int i = 0; i < micList.size(); i++) {
            MicInfoEntity micInfoEntity = micList.get(i);
            // Only uids above 1 are reset, so empty seats (-1) are skipped, and uids 0 and 1 are
            // kept too.
            if (micInfoEntity.getUid() > 1) {
                micInfoEntity.downMicReset();
            }
        }
    }

    public static MicInfoEntity findMicByUid(long fromUid) {
        // Returns the first seat with the uid, or null. Passing -1 returns the first empty seat.
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        for (int i = 0; i < micList.size(); i++) {
            MicInfoEntity micInfoEntity = micList.get(i);
            if (micInfoEntity.getUid() == fromUid) {
                return micInfoEntity;
            }
        }
        return null;
    }

    public static boolean isSelfEmptySlot() {
        // True only while own state is applying, the first seat is empty (uid -1) and
        // canManageRoom holds. A null first seat gives false.
        MicInfoEntity owner = RoomState.getInstance().getFirstMic();
        if (owner == null) {
            return false;
        }
        return isMicApplying() && owner.getUid() == -1 && canManageRoom();
    }

    public static boolean isMicApplying() {
        return RoomState.getInstance().currentMicIndex == -2;
    }

    public static boolean isHostOrManager() {
        // True when own state is 0, the first seat, or the user's identity is 3 or 4.
        return isMicIdle() || isManagerUser();
    }

    public static boolean canManageRoom() {
        // Room mode 1 or a manager identity is enough; the seat state plays no part.
        return isGuestRoom() || isManagerUser();
    }

    public static boolean isGuestRoom() {
        return RoomState.getInstance().getRoomMode() == 1;
    }

    public static boolean isMicAvailable() {
        // State -1 means the user holds no seat and has no request pending.
        return RoomState.getInstance().currentMicIndex == -1;
    }

    public static boolean isCurrentRoomOwner() {
        RoomInfoEntity currentRoom = RoomState.getInstance().getCurrentRoom();
        if (currentRoom != null) {
            return UserUtils.isSelf(currentRoom.getOwner());
        }
        return false;
    }

    public static boolean isMicOccupied() {
        // State 1 means the user holds a seat other than the first.
        return RoomState.getInstance().currentMicIndex == 1;
    }

    public static boolean isMicIdle() {
        return RoomState.getInstance().currentMicIndex == 0;
    }

    public static boolean canSendMessage() {
        // The first-seat holder or the room's owner may send.
        return isMicIdle() || isCurrentRoomOwner();
    }

    public static boolean hasManagePermission() {
        // In the live-room UI, an official identity, the room-manager flag or ownership of the
        // video room grants permission. Otherwise holding the first seat, owning the room, an
        // official identity or the manager flag does.
        if (isInRoomUi()) { // 直播间的管理逻辑
            if (isManagerUser() || isRoomManager() || RoomLiveManager.getInstance().isVideoRoomOwner()) {
                return true;
            }
        } else { // 房间逻辑
            if (isMicIdle() || isCurrentRoomOwner() || isManagerUser() || isRoomManager()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isRoomManager() {
        // Reads the is_manager flag, which handleManageChange sets to 1 or 0 for the current user.
        return AppGlobals.getUser() != null && AppGlobals.getUser().getIs_manager() == 1;
    }

    public static boolean isNewerUpdate(long time) {
        // Accepts a time strictly greater than the last accepted one and stores it; an equal or
        // older time returns false. The stored value is static and shared with isValidTimestamp
        // and checkWalletTimestamp, so a time accepted through one blocks any equal or older time
        // through the others. It starts at 0, so the first positive time passes.
        LogUtils.error("Update time ", "time  = " + time);

        if (lastUpdateTime == time) {
            LogUtils.error("Update time ", "-------------------time----------------" + time);
        }
        if (lastUpdateTime < time) {
            LogUtils.error("fillter time ", "time  = "+time);
            lastUpdateTime = time;
            return true;
        }
        return false;
    }

    /**
     * 同步自己的上麦角色与闭麦状态到音频引擎
    * */
    public static void syncVoiceMute() {
        // Seated states 0 and 1 become broadcaster, and the mute then follows own seat's flag. Any
        // other state becomes audience and returns without touching the mute. A missing own seat
        // leaves the current mute as it was.
        if (isMicIdle() || isMicOccupied()) {
            AgoraServiceManager.getInstance().setChatRole(true);
        } else {
            AgoraServiceManager.getInstance().setChatRole(false);
            return;
        }
        MicInfoEntity micInfoEntity = RoomState.getInstance().getOwnMic();
        if (micInfoEntity == null) {
            return;
        }
        if (micInfoEntity.getIs_mute() == 1) {
            AgoraServiceManager.getInstance().setMuteLocalAudio(true, (MuteCallback) null);
        } else {
            AgoraServiceManager.getInstance().setMuteLocalAudio(false, (MuteCallback) null);
        }
    }

    public static void handleManageChange(RoomManage roomManage) {
        // Acts only for the current user with a loaded profile. Actions 1 to 4 set or clear the
        // manager or chat-ban flag and show a toast; any other action does nothing.
        if (UserUtils.isSelf(roomManage.getUid()) && AppGlobals.getUser() != null) {
            switch (roomManage.getAction()) {
                case 1: // 增加管理员
                    ToastUtils.showShort("您已被设置为房间管理！");
                    AppGlobals.getUser().setIs_manager(1);
                    break;
                case 2: // 删除管理员
                    ToastUtils.showShort("您的管理权限被解除！");
                    AppGlobals.getUser().setIs_manager(0);
                    break;
                case 3: // 禁言
                    ToastUtils.showShort("您已被禁言！");
                    AppGlobals.getUser().setIs_banspeek(1);
                    break;
                case 4: // 解除禁言
                    ToastUtils.showShort("您已被解除禁言！");
                    AppGlobals.getUser().setIs_banspeek(0);
                    break;
            }
        }
    }

    /**
     * 切换麦位的合法性判断
     * */
    public static boolean canSwitchMic() {
        // Requires an occupied first seat, the caller either on the first seat or in room mode 1,
        // and the caller not in state -1.
        return RoomState.getInstance().isFirstMicOccupied()
                && (isMicIdle() || isGuestRoom())
                && !isMicAvailable();
    }

    public static void clearLoveMic() {
        // Every seat's love seat id is reset to -1, empty seats included.
        List<MicInfoEntity> micInfoEntities = RoomState.getInstance().getMicList();
        for (MicInfoEntity entity : micInfoEntities) {
            entity.setLoveMicId(-1);
        }
    }


    public static int getNetworkIcon(int quality) {
        // Quality up to 2 is good, 3 is poor, and anything higher is bad; zero and negatives fall
        // into the good branch. getNetworkText uses the same thresholds, so the icon and the text
        // agree.
        if (quality <= 2) {
            return R.mipmap.ic_video_room_net_work_quality_good;
        } else if (quality == 3) {
            return R.mipmap.ic_video_room_net_work_quality_poor;
        } else {
            return R.mipmap.ic_video_room_net_work_quality_bad;
        }
    }

    public static String getNetworkText(int quality) {
        if (quality <= 2) {
            return "网络良好";
        } else if (quality == 3) {
            return "网络较差";
        } else {
            return "网络卡顿";
        }
    }

    public static boolean isHighLevel(int level) {
        // Levels 4 and above count as high.
        return level > 3;
    }

    public static boolean isVideoLine(RoomInfoEntity roomInfoEntity) {
        // A null room returns false; only video_line 1 counts.
        if (roomInfoEntity == null) {
            return false;
        }
        return roomInfoEntity.getVideo_line() == 1;
    }

    public static int convertMicId(int micId) {
        // Returns its argument unchanged; passThroughAlt routes through it as well.
        return micId;
    }

    public static int convertPosition(int position) {
        return position;
    }

    /** 将1~8的序号映射为显示位置，其余返回-1 */
    public static int getDisplayIndex(int index) {
        // Example: 3 maps to 4 and 5 maps to 2, so the pairs 3-4 and 5-6 trade places while 1, 2,
        // 7 and 8 shift down by one. Any input outside 1 to 8, such as 0 or 9, gives -1.
        switch (index) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 2;
            case 6:
                return 3;
            case 7:
                return 6;
            case 8:
                return 7;
            default:
                return -1;
        }
    }

    public static void postDelayedEvent() {
        // Posts true on DELAYED_TIMEOUT after 120000 ms, that is, two minutes.
        EventBus.getInstance().postDelayed(EventChannels.DELAYED_TIMEOUT, true,
                120000L);
    }

    public static void startVoice() {
        // Only switches the engine's video configuration to 720p; stopVoice sets 480p.
        AgoraServiceManager.getInstance().setVideoConfig720p();
    }

    public static void stopVoice() {
        AgoraServiceManager.getInstance().setVideoConfig480p();
    }

    public static boolean isPaidType(int role) {
        // Used by isManagerUser; identities 3 and 4 pass.
        return  role == 3 || role == 4;
    }

    public static boolean isPkType(int roomType) {
        // Room type checks: 1 here, 3 in isFreeType and 2 in isVoiceRoom. isOwnerRoom tests 3
        // directly rather than calling isFreeType.
        return roomType == 1;
    }

    public static boolean isFreeType(int roomType) {
        return roomType == 3;
    }

    public static boolean isVoiceRoom(int roomType) {
        return roomType == 2;
    }

    public static boolean isAnchorType(int type) {
        return type == 1;
    }

    public static boolean isDefaultType(int type) {
        return type == 0;
    }

    public static boolean canPostContext(Context context) {
        // Only an Activity that is not finishing passes. Null and non-Activity contexts give
        // false.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    public static void reportStat3000(long roomId) {
        // Each report sends one parameter, uid_time, built by buildStatParams. reportStat30005 and
        // reportStat30006 pass the current user's uid in the room-id slot.
        HashMap<String, String> params = buildStatParams(roomId);
        StatisticsUtils.report("3000", params);
    }

    public static void reportStat3001(long roomId) {
        HashMap<String, String> params = buildStatParams(roomId);
        StatisticsUtils.report("3001", params);
    }

    public static void reportStat30004(long roomId) {
        HashMap<String, String> params = buildStatParams(roomId);
        StatisticsUtils.report("30004", params);
    }

    public static void reportStat30005() {
        HashMap<String, String> params = buildStatParams(AppGlobals.getUid());
        StatisticsUtils.report("30005", params);
    }

    public static void reportStat30006() {
        HashMap<String, String> params = buildStatParams(AppGlobals.getUid());
        StatisticsUtils.report("30006", params);
    }



    private static HashMap<String, String> buildStatParams(long roomId) {
        // The value is the id, an underscore and the current epoch milliseconds. Example: id 12
        // gives 12_ followed by the milliseconds.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid_time", roomId+"_"+System.currentTimeMillis());
        return params;
    }

    public static Room2022ValentineDayStreamer buildValentineStreamer(BestConfessionEntity entity) {
        // Returns null when the entity, the best-love record or its sender is missing, or when the
        // sender's head image is empty; a null head image string throws instead. The recipient and
        // gift info are read without checks, and the quantity is narrowed to int through intValue.
        if (entity == null || entity.getBest_love() == null ||
                entity.getBest_love().getFrom_user() == null || entity.getBest_love().getFrom_user().getHeadimage().isEmpty()) {
            return null;
        }
        Room2022ValentineDayGift gift = Room2022ValentineDayGift.newBuilder()
                .setQuantity(entity.getBest_love().getGift_info().getQuantity().intValue())
                .setGid(entity.getBest_love().getGift_info().getGid())
                .setName(entity.getBest_love().getGift_info().getName())
                .build();
        Room2022ValentineDayUser fromUser = Room2022ValentineDayUser.newBuilder()
                .setHeadimage(entity.getBest_love().getFrom_user().getHeadimage())
                .setNickname(entity.getBest_love().getFrom_user().getNickname())
                .build();
        Room2022ValentineDayUser toUser = Room2022ValentineDayUser.newBuilder()
                .setHeadimage(entity.getBest_love().getTo_user().getHeadimage())
                .setNickname(entity.getBest_love().getTo_user().getNickname())
                .build();
        return Room2022ValentineDayStreamer.newBuilder()
                .setContent(entity.getBest_love().getContent())
                .setFromUser(fromUser)
                .setToUser(toUser)
                .setGift(gift)
                .build();
    }

    private static boolean isSpecialMicPos(int micId) {
        // The seat set changeMicPosition uses to decide when hat info is cleared.
        return micId == 1 || micId == 2 || micId == 5 || micId == 6;
    }

    private static String htmlText(String text) {
        // A null text becomes the four-letter word null rather than an empty string. Any other
        // text is HTML-escaped, so it cannot open tags in the gift message.
        return text == null ? String.valueOf((Object) null) : TextUtils.htmlEncode(text);
    }

    // The names the room's views call, joined to the checks above.

    /** Chat mode 3 shows gift lines on the public screen (1 merges arrivals, 2 closes public chat). */
    public static final int CHAT_TYPE_GIFT = 3;

    /** Written as the heart mode's seat choice starts (1) or ends (0). */
    public static int heartMicMode;

    /** The user whose voice goes out once the RTC role changes to broadcaster. */
    public static long publishUid;

    public static boolean canManageMic() {
        // canManageMic and canManageUser both return hasManagePermission unchanged.
        return hasManagePermission();
    }

    public static boolean canManageUser() {
        return hasManagePermission();
    }

    public static boolean canUpMic(MicInfoEntity micInfo) {
        // Forwards to checkCanUpMic, so a refusal still shows its toast.
        return checkCanUpMic(micInfo);
    }

    public static int getMicPosition(Context context) {
        // Returns the saved effect state, 1 by default, under this name.
        return getEffectState(context);
    }

    public static boolean isApplyingMic() {
        return isMicApplying();
    }

    /** The user holds the host seat. */
    public static boolean isCompere() {
        return isMicIdle();
    }

    public static boolean isHostOnMic() {
        // isHostOnMic and isAnchor both report own state 0, the same as isCompere.
        return isMicIdle();
    }

    public static boolean isAnchor() {
        return isMicIdle();
    }

    public static boolean isCurrentHost(long uid) {
        // Uses isUidOnMic, so in the live-room UI this is the room-owner check.
        return isUidOnMic(uid);
    }

    public static boolean isOfficialManager() {
        // Only identity 4 passes.
        return isSuperManager();
    }

    public static boolean isRoomOwner() {
        return isCurrentRoomOwner();
    }

    public static boolean isRoomAdmin() {
        return isRoomManager();
    }

    /** The user holds a seat, the host's or another. */
    public static boolean isOnMic() {
        return isMicIdle() || isMicOccupied();
    }

    public static boolean isMicRoom(int roomType) {
        // isMicRoom and isMultiMicRoom both test room type 2.
        return isVoiceRoom(roomType);
    }

    public static boolean isMultiMicRoom(int roomType) {
        return isVoiceRoom(roomType);
    }

    public static boolean isGiftChatMode() {
        // Returns false when there is no current room; otherwise the room's chat type must equal
        // CHAT_TYPE_GIFT.
        RoomInfoEntity room = RoomState.getInstance().getCurrentRoom();
        return room != null && room.getChat_type() == CHAT_TYPE_GIFT;
    }

    public static boolean isSingleMode(int stealth) {
        // True only for the value 1, through isAnchorType.
        return isAnchorType(stealth);
    }

    public static boolean isValidTimestamp(long time) {
        // Shares the static last-update time with checkWalletTimestamp, so the two checks accept
        // from one ordering of times.
        return isNewerUpdate(time);
    }

    public static int passThroughAlt(int micId) {
        return convertMicId(micId);
    }

    public static void setPublishUid(long uid) {
        // Stores the uid in the static field, replacing any earlier value.
        publishUid = uid;
    }

    public static MicInfoEntity getSelfMic() {
        return getSelfMicInfo();
    }

    public static boolean checkWalletTimestamp(long time) {
        return isNewerUpdate(time);
    }

    public static void handleGiftSend(GiftSend giftSend) {
        // Seat incomes are updated, but the list of changed seat indexes is not returned to the
        // caller.
        updateGiftIncome(giftSend);
    }

    public static void clearMicIncome() {
        // Zeroes every seat's income through resetIncome.
        resetIncome();
    }
}
