/*
 * Backs the room screen: nearly every public method turns one user action into a single
 * RoomRepository call on the inherited mRepository. Each call passes an event key or a fixed path
 * string that identifies the answer, and adds the current room's rid where the request concerns
 * that room. roomInfo is the shared state, so set it through setRoomInfo before calling any method
 * that reads getRid(); only sendRoomMessage, sendRoomKickUser and checkMicAndReport test it for
 * null. The second half maps the names the views call onto the first half's requests, often
 * through another method here, so several paths end at the same repository call. Methods that
 * share a name, such as chooseHeart, sendHeart or setMicSeat, reach different requests depending
 * on the argument types.
 */
package com.ixsatra.mt.room.ui;

import com.ixsatra.mt.room.model.entity.PromptEntity;
import com.blankj.utilcode.util.GsonUtils;
import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicEmojEntity;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.MusicEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.source.RoomRemoteDataSource;
import com.ixsatra.mt.room.model.source.RoomRepository;
import com.ixsatra.mt.room.ui.callback.RoomLiveManager;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.ArrayList;
import java.util.List;

public class RoomViewModel extends AbsViewModel<RoomRepository> {

    public static final int MIC_MODE_OFF = 0;
    public static final int MIC_MODE_ON = 1;
    public static final int MIC_MODE_LOCK = 2;
    public static final int MIC_MODE_FREE = 3;

    /**
     * An opaque slot for any object a caller wants to keep with this view model; only getExtra and
     * setExtra touch it.
     */
    private Object extra;
    /**
     * The room in view; most requests read its rid, so it must be set before them. Assigning this
     * public field directly skips the RoomMicHelper.refreshRoomInfo call that setRoomInfo makes.
     */
    public RoomInfoEntity roomInfo;
    public String pendingKey = null;

    //外部可以动态设置
    public String sendGiftKey = EventKeyFactory.generateKey();
    public String sendTextKey = EventKeyFactory.generateKey();

    /**
     * These keys come from EventKeyFactory.generateKey and are drawn once, when the view model is
     * built; sendMsgTo always passes joinRoomKey.
     */
    public final String joinRoomKey = EventKeyFactory.generateKey();
    public final String leaveRoomKey = EventKeyFactory.generateKey();

    /**
     * These local keys are also generated once per instance. micKey, heartKey, kickKey, muteKey,
     * lockKey, giftKey, charmKey, intimacyKey and shareKey are each passed to one repository call
     * below, for example lockKey by sendMicLockField(int).
     */
    public String micKey = EventKeyFactory.generateLocalKey();
    public final String heartKey = EventKeyFactory.generateLocalKey();
    public final String kickKey = EventKeyFactory.generateLocalKey();
    public final String muteKey = EventKeyFactory.generateLocalKey();
    public String lockKey = EventKeyFactory.generateLocalKey();
    public String giftKey = EventKeyFactory.generateLocalKey();

    public final String inviteKey = EventKeyFactory.generateLocalKey();
    public final String datingKey = EventKeyFactory.generateLocalKey();
    public final String rankKey = EventKeyFactory.generateLocalKey();
    public final String fansKey = EventKeyFactory.generateLocalKey();
    public final String charmKey = EventKeyFactory.generateLocalKey();
    public final String intimacyKey = EventKeyFactory.generateLocalKey();
    public final String shareKey = EventKeyFactory.generateLocalKey();


    public RoomViewModel(Application application) {
        super(application);
    }

    /**
     * Hands the same entity to RoomMicHelper.refreshRoomInfo in the same call, which keeps the
     * helper and roomInfo on one room. Passing null stores null; after that, every rid-reading
     * method except the three null-checked ones throws a NullPointerException.
     */
    public void setRoomInfo(RoomInfoEntity roomInfo) {
        this.roomInfo = roomInfo;
        RoomMicHelper.refreshRoomInfo(roomInfo);
    }

    public void updateRoomFlag(String eventLiveKey, boolean roomFlag) {
        mRepository.setRoomFlag(eventLiveKey, roomFlag);
    }

    public void updateMicState(int position, int micState) {
        mRepository.postOnlineUsers(position, micState);
    }


    public void sendRoomCommand(int command, String fromRoomId, String uid, String activityId, String targetRoomId) {
        mRepository.submitRoomForm(EventChannels.channel14, command, fromRoomId, uid, activityId, targetRoomId);
    }

    /**
     * A non-null user goes to sendSpeak2Other along with the key and rid; a null one falls back to
     * sendSingleSpeak, which gets only the key and rid.
     */
    public void showUserCard(String eventLiveKey, String rid, UserEntity userEntity) {
        if (userEntity != null) {
            RoomLiveManager.getInstance().sendSpeak2Other(eventLiveKey, rid, userEntity);
        } else {
            RoomLiveManager.getInstance().sendSingleSpeak(eventLiveKey, rid);
        }
    }

    public void showMicEmoji(MicEmojEntity micEmojEntity) {
        RoomLiveManager.getInstance().sendEmogMessage(micEmojEntity);
    }

    public void sendToUser(long mic, int isPresent, String eventLiveKey) {
        mRepository.loadRoomUserInfo(mic, isPresent, eventLiveKey);
    }

    public void requestMic(int status) {
        mRepository.loadGiftList(status);
    }

    public void updateMicIndex(int messageId, int seatStatus) {
        mRepository.loadGiftListByTab(messageId, seatStatus);
    }

    public void cancelMic(int roomField) {
        mRepository.loadGiftTabs(roomField);
    }

    public void refreshRoom() {
        mRepository.loadStockGifts();
    }

    public void sendChat(String content) {
        mRepository.getRoomGroupMsg(content);
    }

    public void closeRoom() {
        mRepository.loadWallet();
    }

    public void enterRoom() {
        mRepository.loadGiftFlower();
    }

    public void refreshMicList() {
        mRepository.loadMicEmojis();
    }

    public void inviteMics(boolean isBatch, int eventLiveKey, String uid, int giftId, int gender, int userId, int packageId, int giftNum, int moduleId) {
        List<String> uids = new ArrayList<>();
        // In batch mode uid is a comma-separated list, so "12,34" becomes ["12", "34"]. Otherwise
        // the whole string, commas included, is the list's single entry. A null uid throws in
        // batch mode because split is called on it.
        if (isBatch) {
            uids = ArrayUtils.asList(uid.split(","));
        } else {
            uids.add(uid);
        }
        // moduleId is passed before giftNum here, the reverse of this method's parameter order, so
        // the repository's seventh and eighth parameters receive them in that order.
        mRepository.loadUserAssets(eventLiveKey, uids, giftId, gender, userId, packageId, moduleId, giftNum);
    }

    /**
     * This is not the same request as setRoomFlag(String), which posts prompt text. This one sends
     * field, the current rid and the flag to loadRoomTopic, so a room must be set.
     */
    public void setRoomFlag(String field, boolean enabled) {
        mRepository.loadRoomTopic(field, roomInfo.getRid(), enabled);
    }

    /**
     * The single string goes straight to postRoomMessage; setRoomFlag(String) calls this method
     * with built prompt text rather than with a key.
     */
    public void clearTag(String field) {
        mRepository.postRoomMessage(field);
    }


    public void sendRoomGift(long messageId, long moduleId) {
        mRepository.checkRoomState(messageId, moduleId);
    }

    public void sendTip(String field, long generalId) {
        mRepository.loadFollowState(field, generalId);
    }

    /** The room's seats; the list goes out on channel. */
    public void loadMicList(String channel, long rid) {
        mRepository.loadMicList(channel, rid);
    }

    /**
     * Makes the same repository call as loadMicList, with field in the channel slot and roomFlag
     * in the rid slot.
     */
    public void sendLuckyBag(String field, long roomFlag) {
        mRepository.loadMicList(field, roomFlag);
    }

    /**
     * Sends the current rid with roomFlag to submitRoomPermission; reportUpMicResult routes its 1
     * or 2 through here.
     */
    public void changeRoomSetting(int roomFlag) {
        mRepository.submitRoomPermission(roomInfo.getRid(), roomFlag);
    }

    public void updateRankPos(int module, int variant) {
        mRepository.submitRoomSetting(module, variant);
    }

    public void sendEmoji(String field, int desc) {
        mRepository.loadRoomStatus(field, desc);
    }

    public void updateMicSlot(int messageId, int module, int status, int generalId) {
        mRepository.loadFansRank(messageId, module, status, generalId);
    }

    public void resetMicSlot(int type, int status, int messageId, int generalId) {
        mRepository.loadFansRankByType(type, status, messageId, generalId);
    }

    public void setMicSlot(int status, int messageId, int type, int status1) {
        mRepository.loadFansRankNext(status, messageId, type, status1);
    }

    public void setMicVolume(int status, int module, int variant, int status1) {
        mRepository.loadFansRankPrev(status, module, variant, status1);
    }

    public void setMicMute(int type, int messageId, int status, int goodsId) {
        mRepository.loadFansRankByDay(type, messageId, status, goodsId);
    }

    public void setMicLockState(int module, int type, int status, int isAccompany) {
        mRepository.loadFansRankByWeek(module, type, status, isAccompany);
    }

    public void setRoomCategory(int status) {
        mRepository.loadBeckoningList(status);
    }


    /**
     * The fixed 1 in the third slot separates this call from requestMicOn's, which sends 2 with
     * seat -1 on EventChannels.channel79. applyUpMic reaches the repository through here.
     */
    public void setAdminRole(String field, Integer messageId) {
        mRepository.loadActivityData(field, roomInfo.getRid(), 1, messageId);
    }

    /**
     * checkMicAndReport calls this when RoomMicHelper.isMicApplying is true. The request carries
     * EventChannels.channel79 instead of a caller's key, and it needs roomInfo.
     */
    public void requestMicOn() {
        mRepository.loadActivityData(EventChannels.channel79, roomInfo.getRid(), 2, -1);
    }

    public void setRoomBadge(int micState) {
        mRepository.loadRoomAward(roomInfo.getRid(), micState);
    }

    public void sendPrivateGift(String field, long count) {
        mRepository.loadMicApplyInfo(field, count);
    }

    public void sendFollowRoom(String field, boolean enabled) {
        // enabled maps to 4 and disabled to 5, so true gives muteMicUser(field, rid, 4,
        // AppGlobals.getUid()). followUser uses the same codes for a given user id on
        // EventChannels.channel82.
        int likeState = enabled ? 4 : 5;
        mRepository.muteMicUser(field, roomInfo.getRid(), likeState, AppGlobals.getUid());
    }

    public void followUser(boolean enabled, long flag) {
        int likeState = enabled ? 4 : 5;
        mRepository.muteMicUser(EventChannels.channel82, roomInfo.getRid(), likeState, flag);
    }

    public void sendRoomMessage(String field) {
        // Does nothing when no room is set, so callers such as changeRoomSetting(String) need no
        // check of their own. The uid sent is always the one from AppGlobals.getUid().
        if (roomInfo != null) {
            mRepository.updateMicUser(field, roomInfo.getRid(), AppGlobals.getUid());
        }
    }

    /**
     * The int rid is widened to long for setMicOpenState; sendShareTip does the same for
     * setMicLockState.
     */
    public void sendShareGift(String field, long amount) {
        mRepository.setMicOpenState(field, (long) roomInfo.getRid(), amount);
    }

    public void sendShareTip(String field, long roomFlag) {
        mRepository.setMicLockState(field, (long) roomInfo.getRid(), roomFlag);
    }

    /**
     * Makes the same repository call as sendRoomMessage, but with a caller-given id in place of
     * AppGlobals.getUid() and with no null check on roomInfo.
     */
    public void sendRoomNotice(String field, long flag) {
        mRepository.updateMicUser(field, roomInfo.getRid(), flag);
    }

    public void sendRoomInvite(String field, int count) {
        mRepository.loadOnlineUsers(field, roomInfo.getRid(), count);
    }

    public void sendPassword(String field) {
        mRepository.loadOnlineUserList(field, roomInfo.getRid());
    }

    public void sendBoxItem(String field, long slotId, int status) {
        mRepository.followUser(field, slotId, status);
    }

    public void sendRoomAward(String field, long slotId) {
        mRepository.unfollowUser(field, slotId);
    }

    public void sendGiftRecord(int command, String fromRoomId, String uid, String activityId, String targetRoomId, String slotId) {
        mRepository.submitGiftRecord(command, fromRoomId, uid, activityId, targetRoomId, slotId);
    }

    public void sendRoomTip(String field, long flag) {
        mRepository.loadTrueLoveInfo(field, flag);
    }

    public void sendRoomMessageTo(String field, long flag, String roomName) {
        mRepository.buyTrueLove(field, flag, roomName);
    }

    /**
     * This method and the true-love requests after it pass a fixed bux_v1 path string in the slot
     * where most methods take a caller's key.
     */
    public void loadFansList(long flag, int pos) {
        mRepository.loadTrueLoveList("bux_v1/user/buxTruelove/fanslist", flag, pos);
    }

    public void updateTruelove(long flag, String name) {
        mRepository.loadTrueLoveDetail("bux_v1/user/buxTruelove/update", flag, name);
    }

    public void setRepresentative(long flag, int pos) {
        mRepository.loadTrueLoveStatus("bux_v1/user/buxTruelove/represent", flag, pos);
    }

    public void loadLoveTask(long flag) {
        mRepository.loadTrueLoveTasks("bux_v1/user/buxTruelove/task", flag);
    }

    public void shareRoom(String field) {
        mRepository.loadRoomByCode("bux_v1/room/buxShareRoom", field);
    }

    public void setRoomPassword(String label, String icon, int slotId) {
        mRepository.loadRoomByKey("bux_v1/room/buxPassword", label, icon, slotId);
    }

    public void sendRoomCode(String field, String content) {
        mRepository.loadRoomByKey(EventChannels.channel198, field, content, 3);
    }

    /**
     * Needs roomInfo; sendHeart(String) is a different request, for drawer banners, and needs no
     * room.
     */
    public void sendHeart(int total) {
        mRepository.submitRoomValue("bux_v1/room/buxMod/heart", (long) roomInfo.getRid(), total);
    }

    public void chooseHeart(int heart) {
        mRepository.submitRoomState("bux_v1/room/buxMod/heartChoose", (long) roomInfo.getRid(), heart);
    }

    /**
     * It is static, so it returns the single eventKey held by RoomRemoteDataSource, shared by
     * every view model rather than generated per instance.
     */
    public static String getRoomTag() {
        return RoomRemoteDataSource.eventKey;
    }

    public void sendAnnouncement(String field) {
        mRepository.cacheMessage(field);
    }

    public void sendGameAction(String type, int index, int amount, String content) {
        mRepository.submitGameAction(type, roomInfo.getRid(), index, amount, content);
    }

    public void loadMicInfo(int messageId) {
        mRepository.loadRoomManagers(messageId);
    }

    public void setMicStatus(int messageId) {
        mRepository.loadRoomManagerList(messageId);
    }

    public void sendTimedGift(int messageId, int generalId, long id) {
        mRepository.submitRoomAction(messageId, generalId, id);
    }

    public void loadRoomGifts() {
        mRepository.loadRoomBackground();
    }

    public void sendMicUpdate(int index) {
        mRepository.loadEssenceRooms(index);
    }

    public void sendMicRemove(int id) {
        mRepository.loadRoomManageInfo(id);
    }

    public void sendMicLockField(int roomFlag) {
        // Passes lockKey's value at the time of the call, so reassigning the public lockKey
        // changes the key of later requests only.
        mRepository.loadRoomManagement(roomFlag, lockKey);
    }

    public void sendDatingUpdate(String field, String tag, String roomField) {
        // Uses giftKey, which is public and not final, as the key; field, tag and roomField follow
        // unchanged.
        mRepository.submitRoomVerify(giftKey, field, tag, roomField);
    }

    public void sendMicClose(int flag) {
        mRepository.loadManagerInvite(flag);
    }

    public void sendRoomNotify(int amount) {
        mRepository.checkRoomPermission(roomInfo.getRid(), amount);
    }

    public void sendMicPosition(int slotId, int count) {
        mRepository.sendGiftToUsers(roomInfo.getRid(), slotId, count);
    }

    public void sendMicLockAll(int status) {
        // Reads the seat list kept by RoomState, not roomInfo. Each seat's list index becomes the
        // seat position sent to the server.
        List<MicInfoEntity> micInfoEntities = RoomState.getInstance().getMicList();
        List<Integer> positions = new ArrayList<>();
        // status 6 collects the unlocked empty seats, any other status the locked ones
        int isLock = status == 6 ? 0 : 1;
        for (int i = 0; i < micInfoEntities.size(); i++) {
            MicInfoEntity micInfoEntity = micInfoEntities.get(i);
            // A seat qualifies when its uid is -1 and its lock flag equals isLock. For example,
            // with status 6 and seats [uid 5 is_lock 0, uid -1 is_lock 0, uid -1 is_lock 1], only
            // index 1 is collected.
            if (micInfoEntity.getUid() == -1 && micInfoEntity.getIs_lock() == isLock) {
                positions.add(i);
            }
        }
        // When no seat matches, no request goes out and the all_mic_lock_aready toast is shown
        // instead.
        if (positions.size() > 0) {
            mRepository.sendGiftList(status, roomInfo.getRid(), positions);
        } else {
            ToastUtils.showShort(R.string.all_mic_lock_aready);
        }
    }

    public void sendFlowerGift(String field, long mic, int isPresent) {
        mRepository.sendGiftToUser(field, roomInfo.getRid(), mic, isPresent);
    }

    public void holdMic(long giftId, String value, int giftCount) {
        mRepository.loadGiftWall(giftId);
    }

    public void releaseMic(long giftId, String value, int giftCount) {
        mRepository.loadGiftWallByUser(giftId);
    }


    public void sendRoomPrize(String field, int isPresent) {
        mRepository.loadRoomPoster(field, isPresent);
    }

    public void setMicSeat(int seat, int status) {
        mRepository.purchaseRoomItem(seat, status);
    }

    public void sendRoomTask(String field, int flag, int status, int isAccompany, int messageId, int isChecked, int status1) {
        mRepository.sendRedPackets(field, flag, status, isAccompany, messageId, isChecked, status1);
    }

    public void sendRoomJoin(String field, int flag, int isAccompany, int desc) {
        // Makes the same request as sendRoomTask, with the third, fourth and seventh slots fixed
        // to 100081, 1 and 0. The caller's isAccompany and desc shift into the fifth and sixth
        // slots.
        mRepository.sendRedPackets(field, flag, 100081, 1, isAccompany, desc, 0);
    }

    public void sendRoomPolicy(int position) {
        mRepository.loadRedPack(position);
    }

    public void sendRoomToggle(String field, int position, boolean amount) {
        mRepository.loadWelfareRedPack(field, position, amount);
    }

    public void sendRoomTheme(String type, int position, String amount) {
        mRepository.loadRedPackDetail(type, position, amount);
    }

    public void loadRoomTheme() {
        mRepository.loadTrueLoveRedPackConf();
    }

    public void sendRoomBanner(String field) {
        // Makes the same loadPrompt request as chooseHeart(String), with the caller's key.
        mRepository.loadPrompt(field);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void sendMusic(String field, MusicEntity musicEntity) {
        mRepository.attachMusic(field, musicEntity);
    }

    public void sendMsgTo(int isPresent, String field) {
        // The key is always this instance's joinRoomKey, never a caller's.
        mRepository.refreshRoomState(joinRoomKey, isPresent, field);
    }

    public void sendDatingLeft() {
        mRepository.loadHeartRank("bux_v1/rank/buxRoom/sendDatingLeft", (long) roomInfo.getRid());
    }

    public void sendDatingRight() {
        mRepository.loadHeartRankByDay("bux_v1/rank/buxRoom/sendDatingRight", (long) roomInfo.getRid());
    }

    public void checkMicAndReport() {
        // Returns before sending any request when no room is set, because every step below needs
        // roomInfo's rid.
        if (roomInfo == null) {
            return;
        }
        // When RoomMicHelper.isMicApplying is true, requestMicOn goes out. Otherwise
        // sendRoomMessage is called with the literal key nil, but only if
        // RoomMicHelper.isMicAvailable is false.
        if (RoomMicHelper.isMicApplying()) {
            requestMicOn();
        } else {
            if (!RoomMicHelper.isMicAvailable()) {
                sendRoomMessage("nil");
            }
        }
        // Runs after either branch, so once a room is set CcRouter.leaveImRoomGroup always
        // receives the rid's decimal string; rid 1024, for example, gives "1024".
        CcRouter.leaveImRoomGroup(roomInfo.getRid() + "");
    }

    public void sendRoomKick(String field) {
        mRepository.postRoomTextMessage(field);
    }

    public void sendRoomKickUser(String field) {
        // Skips silently when no room is set, as sendRoomMessage does.
        if (roomInfo != null) {
            mRepository.loadFloatRoomMod(field, (long) roomInfo.getRid());
        }
    }

    public void sendRoomRank(int isPresent) {
        mRepository.loadStorageFerrule((long) isPresent);
    }

    public void sendRoomSwitch() {
        mRepository.loadVideoPrepare(micKey);
    }

    public void sendRoomPayload(long giftId, String value, String roomUrl, String roomPwd) {
        mRepository.submitVideoInfo(heartKey, giftId, value, roomUrl, roomPwd);
    }

    public void sendRoomReset() {
        mRepository.loadRandomTopic(kickKey);
    }

    public void sendRoomJoinAck(long seatId) {
        // sendRoomJoinAck and sendRoomLeaveAck make the same loadStrideToken request; only the key
        // differs, muteKey here and the caller's eventLiveKey there.
        mRepository.loadStrideToken(muteKey, seatId);
    }

    public void sendRoomLeaveAck(long seatId, String eventLiveKey) {
        mRepository.loadStrideToken(eventLiveKey, seatId);
    }

    public void sendRoomDetail(int messageId, String field, String roomField, int flag) {
        mRepository.startVideoPk(EventChannels.channel206, messageId, field, roomField, flag);
    }

    public void sendRoomEvent(long id, int messageId) {
        mRepository.submitVideoPkCheck(id, messageId);
    }

    public void sendRoomLimit(String field, int flag) {
        mRepository.loadVideoPkRecommend(EventChannels.channel210, field, flag);
    }

    public void sendRoomVisibility(int status) {
        mRepository.loadVideoPkRecord(EventChannels.channel211, status);
    }

    public void sendRoomVip() {
        mRepository.loadVideoPkForceTime(EventChannels.channel215);
    }

    public void sendRoomLevel(int messageId) {
        mRepository.loadVideoPkEnd(EventChannels.channel216, messageId);
    }

    public void sendRoomIcon(String field) {
        mRepository.loadVideoPkRandomConfig(field);
    }

    public void sendRoomLabel(String field) {
        mRepository.loadChargeBag(field);
    }

    public void sendRoomRedPacket(String field, long id) {
        mRepository.loadChargeBagByUser(field, id);
    }

    public void sendGiftToUsers(int micUid, int giftCount, int userId) {
        mRepository.sendGiftToMicUsers(micUid, giftCount, userId);
    }

    public void sendMicRelease(int isPresent, int slotId, int messageId) {
        mRepository.loadFansList(isPresent, slotId, messageId);
    }

    public void sendRoomReport(String field) {
        mRepository.loadSwiftMessage(field);
    }

    public void sendRoomOrder(long giftId, String value) {
        mRepository.confirmRoomAction(EventChannels.channel245, giftId, value);
    }

    public void sendRoomEnd() {
        mRepository.loadRandomConfession(EventChannels.channel246);
    }

    public void sendRoomStart() {
        mRepository.loadBestConfession(EventChannels.channel247);
    }

    public void sendRoomBill() {
        mRepository.loadNewChargeInfo(EventKeys.key136);
    }


    public void sendRoomSign(String field) {
        mRepository.loadPopReport(field);
    }

    public void sendRoomSeat(String uid, String roomName, int status) {
        mRepository.loadRoomTaskList(uid, roomName, status);
    }

    public void sendRoomMic(String field, int flag, int position, String type) {
        mRepository.completeRoomTask(field, flag, position, type);
    }

    public void sendRoomFlag(String field, int status) {
        mRepository.loadRoomTaskListInfo(field, status);
    }

    public void sendRoomMode(String field, int messageId) {
        mRepository.submitRoomTask(field, messageId);
    }


    public void sendRoomPacket(String field, int link, int isAccompany, int generalId, String roomName, String uid) {
        mRepository.openRoomPk(field, link, isAccompany, generalId, roomName, uid);
    }

    public void sendRoomCoin(String field, int starFrom, long id) {
        mRepository.submitRoomPkAction(field, starFrom, id);
    }

    public void sendRoomScore(String field, long id) {
        mRepository.loadRoomPkHelp(field, id);
    }

    public void sendRoomBadgeId(int status) {
        // The status is sent as its decimal string, so 42 becomes "42"; sendRoomRid passes a room
        // id through here.
        mRepository.submitRoomBroadcast(status + "");
    }

    public void sendRoomMember(String field, int position) {
        mRepository.submitRoomMember(field, position);
    }

    public void sendRoomCount(String field, int id) {
        mRepository.loadRoomCard(field, id);
    }

    public void sendRoomSlot(String field, int id, int total) {
        mRepository.loadRoomLevel(field, id, total);
    }

    public void sendRoomTag(String field, int giftId) {
        mRepository.loadHeartSeat(field, giftId);
    }

    public void sendRoomSort(String field, int categoryId, int position) {
        // The argument types choose the overload: (String, int, int) loads hall rooms, while
        // (String, int, String) loads a red pack's info.
        mRepository.loadHallHomeRooms(field, categoryId, position);
    }

    /** A lucky bag's red pack info (bux_v2 buxGetRedPackInfo) for the room, answered on field. */
    public void sendRoomSort(String field, int rid, String rpId) {
        mRepository.loadRedPackInfo(field, rid, rpId);
    }

    public void sendRoomPing(String field) {
        // Makes the same loadDrawerBanners request as sendHeart(String).
        mRepository.loadDrawerBanners(field);
    }

    public void sendRoomTier(String field, int location, int position, int tag) {
        mRepository.loadDrawerPeople(field, location, position, tag);
    }

    public void sendRoomRefresh() {
        mRepository.loadGiftBag();
    }

    /**
     * The one-charge page's opening request. RoomRemoteDataSource has no request of that purpose
     * (the page's gift image arrives on ONE_CHARGE_GIFT_IMAGE from elsewhere), so this sends nothing.
     */
    public void sendRoomClose() {
    }

    /** Clears the room's score (the more menu's 清空积分); the result goes to clearRoomScore. */
    public void clearRoomScore(int rid) {
        mRepository.exitGame(EventChannels.clearRoomScore, rid);
    }

    private String gameListChannel;

    public void setGameListChannel(String channel) {
        gameListChannel = channel;
    }

    /**
     * The more menu's game list. No request of that purpose stands in the tree (RoomApi,
     * RoomApiPaths), so nothing is posted on the list's channel and the menu keeps its default.
     */
    public void requestRoomGames(int rid) {
    }

    public void sendRoomAlias(String field) {
        mRepository.loadDrawerInfo(field);
    }

    public void sendRoomLock(int status) {
        mRepository.submitRoomLock(status);
    }

    public void sendRoomUnlock(int status) {
        mRepository.submitRoomUnlock(status);
    }


    public void sendMicText(int desc, int cate_id, String field) {
        mRepository.sendMicText(desc, cate_id,field);
    }

    public void sendMicName(int id, String field) {
        mRepository.sendMicName(id,field);
    }

    public void sendRoomGroup(String field, int status, int position) {
        mRepository.sendRoomGroup(field, status, position);
    }

    public void sendRoomStop() {
        mRepository.reloadRoomStatus();
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void sendRoomNumber(int num) {
        mRepository.sendRoomNumber(charmKey, num);
    }

    public void sendRoomRole(long id, int num) {
        mRepository.sendRoomRole(id, num);
    }

    public void sendRoomRemark(String field, int num, String content) {
        mRepository.sendRoomRemark(field, num, content);
    }

    public void sendRoomNick(String field, int num, String content) {
        mRepository.sendRoomNick(field, num, content);
    }

    public void sendRoomCard(String field, int num, String content1, String content2) {
        mRepository.sendRoomCard(field, num, content1, content2);
    }

    public void sendRoomSetting(String field, int num) {
        mRepository.sendRoomSetting(field, num);
    }

    public void sendRoomIntimacy(int num) {
        mRepository.loadRoomIntimacy(intimacyKey, num);
    }

    public void sendRoomRequest(int first, int second) {
        mRepository.submitRoomRequest(EventChannels.channel262, first, second);
    }

    public void sendRoomQuery(int first, int second) {
        mRepository.submitRoomQuery(EventChannels.channel263, first, second);
    }

    public void sendRoomConfig() {
        mRepository.loadRoomConfig(EventKeys.key236);
    }

    public void sendRoomValue(String field, int num) {
    }

    // The names and forms the room's views call, joined to the requests above.

    /** Puts a user of the room on the seat micId (-1: the first free one); the answer comes on key. */
    public void holdMic(String key, long uid, int micId) {
        // Goes through sendFlowerGift, so uid fills its mic parameter and micId its isPresent
        // parameter, and roomInfo must be set.
        sendFlowerGift(key, uid, micId);
    }

    /** Manages a user of the room (1 set manager, 2 unset, 3 ban speaking, 4 unban, 5 kick). */
    public void operateUser(int action, int rid, long uid) {
        // Makes the same repository call as sendTimedGift, with action, rid and uid in its three
        // slots.
        mRepository.submitRoomAction(action, rid, uid);
    }

    public void getRoomUserInfo(long uid, int rid, String key) {
        // Through sendToUser, uid fills loadRoomUserInfo's first slot and rid its second;
        // sendChannelMessage makes the identical call.
        sendToUser(uid, rid, key);
    }

    /** Turns the online reminder for a user on or off. */
    public void setOnlineRemind(long uid, int remindType) {
        sendRoomRole(uid, remindType);
    }

    /** The room's prompt (its rules), answered on key. */
    public void chooseHeart(String key) {
        // Shares its name with chooseHeart(int), which needs roomInfo and submits a heart choice
        // instead; the argument type picks the request.
        mRepository.loadPrompt(key);
    }

    /** The banners of the room's side drawer, answered on key. */
    public void sendHeart(String key) {
        mRepository.loadDrawerBanners(key);
    }

    /** The quick chat lines, answered on key. */
    public void sendMicLockField(String key) {
        // Unlike sendMicLockField(int), which passes lockKey, this overload uses the caller's key
        // for loadSwiftMessages.
        mRepository.loadSwiftMessages(key);
    }

    /** Shows the room's prompt, saved as JSON, on the public screen. */
    public void setRoomFlag(String promptJson) {
        // Parses the JSON into a PromptEntity with GsonUtils, turns it into text with
        // RoomMicHelper.buildPromptText, and posts that text through clearTag. No step here reads
        // roomInfo.
        clearTag(RoomMicHelper.buildPromptText(GsonUtils.fromJson(promptJson, PromptEntity.class)));
    }

    /** Tells the server the room was shared. */
    public void reportShare(String rid) {
        // Here rid is a string, and it goes to loadRoomByCode with shareKey; shareRoom makes the
        // same call with a fixed path instead.
        mRepository.loadRoomByCode(shareKey, rid);
    }

    /** Follows (type 1) or unfollows the room; the new state comes on key. */
    public void requestFollow(String key, int rid, int type) {
        mRepository.setRoomCard(key, rid, type);
    }

    /** Sets how the public screen shows messages (MsgShowManagerDialog's modes). */
    public void updateChatType(String rid, int chatType) {
        // The rid string takes the first slot of loadRoomPoster, the slot where sendRoomPrize
        // passes a key.
        mRepository.loadRoomPoster(rid, chatType);
    }

    /** Tells the room the song the user plays now. */
    public void updateMusicName(int rid, String musicName) {
        // The rid also serves as the key through String.valueOf, so rid 88 sends the key "88" and
        // the rid 88.
        mRepository.attachMusic(String.valueOf(rid), rid, musicName);
    }

    /** A red pack's details, answered on key. */
    public void loadRedPackInfo(String redId, int rid, String key) {
        // Makes the same loadRedPackDetail call as sendRoomTheme, here with redId first and the
        // key last.
        mRepository.loadRedPackDetail(redId, rid, key);
    }

    // Seats.

    /** Applies for the seat micId (micApply, action 1); the answer comes on key. */
    public void applyUpMic(String key, Integer micId) {
        // Goes through setAdminRole, which adds roomInfo's rid, so a room must be set first.
        setAdminRole(key, micId);
    }

    /** Tells the server whether the voice now goes out from the seat (1) or could not (2). */
    public void reportUpMicResult(int result) {
        // Goes through changeRoomSetting(int), which adds roomInfo's rid, so a room must be set.
        changeRoomSetting(result);
    }

    /** The applications for seats; the answer comes on key. */
    public void sendRoomTimer(String key, long rid) {
        // Goes through sendPrivateGift, so rid lands in loadMicApplyInfo's second slot and no
        // roomInfo is needed.
        sendPrivateGift(key, rid);
    }

    /** Moves the user from the seat held to the seat micId; the answer comes on EVENT_CHANGE_MIC_RESULT. */
    public void setMicSeat(int micId) {
        // Goes through setRoomBadge, which adds roomInfo's rid; setMicSeat(int, int) is a
        // different request, made through purchaseRoomItem.
        setRoomBadge(micId);
    }

    /** Leaves the seat held (the server took the user off it); the answer comes on key. */
    public void changeRoomSetting(String key) {
        // Goes through sendRoomMessage, so the call is skipped when no room is set, and it always
        // sends the uid from AppGlobals.getUid().
        sendRoomMessage(key);
    }

    /** Locks (or unlocks) the seat micId. */
    public void lockMic(int micId, boolean lock) {
        // Builds a one-seat list for the same sendGiftList request that sendMicLockAll makes, but
        // without its empty-seat filter. For example, lockMic(3, true) sends action 6 for [3].
        List<Integer> micIds = new ArrayList<>();
        micIds.add(micId);
        mRepository.sendGiftList(lock ? MIC_ACTION_LOCK : MIC_ACTION_UNLOCK, roomInfo.getRid(), micIds);
    }

    /** micAction values that lock and unlock seats (see sendMicLockAll). */
    public static final int MIC_ACTION_LOCK = 6;
    public static final int MIC_ACTION_UNLOCK = 7;

    /** The charge bags on offer; the answer comes on key. */
    public void sendMicRemove(String key) {
        // Differs from sendMicRemove(int), which loads room manage info; the argument type picks
        // the request.
        mRepository.loadChargeBags(key);
    }

    /** Logs that the user chatted in the room rid. */
    public void sendRoomRid(int rid) {
        // The rid reaches submitRoomBroadcast as a decimal string through sendRoomBadgeId.
        sendRoomBadgeId(rid);
    }

    /** A user's details in the room; the answer comes on key. */
    public void sendChannelMessage(long uid, int rid, String key) {
        // Identical to getRoomUserInfo: both go through sendToUser with the uid first and the rid
        // second.
        sendToUser(uid, rid, key);
    }
}
