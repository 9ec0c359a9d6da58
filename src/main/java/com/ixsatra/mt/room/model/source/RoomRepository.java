/*
 * Exposes the room's server requests under the names the room's callers use. One shared instance
 * is created lazily by getInstance. Every other method except saveMusicName and loadCharmRanking
 * forwards its arguments unchanged to a request inherited from RoomRemoteDataSource. saveMusicName
 * goes to RoomDataRepository instead, and loadCharmRanking sends its own request and posts the
 * result on the EventBus. The forwarding methods return nothing, so callers get results only
 * through what the inherited requests publish. Several methods reach the same request, or an
 * inherited overload of a name declared here, so each method's target has to be read from its
 * body.
 */
package com.ixsatra.mt.room.model.source;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.room.model.entity.CharmRankingEntity;
import com.ixsatra.mt.room.model.entity.MusicEntity;

/**
 * The repository the room's view models and components call: the room data source, with its
 * requests also under the names and forms its callers use.
 */
public class RoomRepository extends RoomRemoteDataSource {

    /**
     * The single shared instance; null until the first getInstance call.
     */
    private static RoomRepository instance;

    /**
     * synchronized so that two threads making the first call at once cannot each build an
     * instance; every later call returns the same object.
     */
    public static synchronized RoomRepository getInstance() {
        if (instance == null) {
            instance = new RoomRepository();
        }
        return instance;
    }

    /** The music this user plays now, told to the room. */
    public void saveMusicName(long uid, String musicName) {
        // Goes to RoomDataRepository's own shared instance, not to the remote requests this class
        // inherits.
        RoomDataRepository.getInstance().saveMusicName(uid, musicName);
    }

    public void setRoomFlag(String key, boolean isAccountLevel) {
        setKeyState(key, isAccountLevel);
    }

    public void getRoomGroupMsg(String name) {
        loadGiftEntities(name);
    }

    /**
     * The day and week variants differ only in the inherited request they reach: the share rank
     * here, the top rank in the next method. All four arguments pass through in order.
     */
    public void loadFansRankByDay(int roomId, int configType, int i, int rankType) {
        loadIpRoomShareRank(roomId, configType, i, rankType);
    }

    public void loadFansRankByWeek(int roomId, int configType, int i, int rankType) {
        loadIpRoomTopRank(roomId, configType, i, rankType);
    }

    public void submitGiftRecord(int room, String form, String mood, String portrait, String activitys, String link) {
        // The first argument is an int, so overload resolution picks an inherited submitRoomForm,
        // not the (String, int, ...) method declared below.
        submitRoomForm(room, form, mood, portrait, activitys, link);
    }

    public void submitRoomForm(String channel, int role, String rid, String uid, String day, String pwd) {
        // Six arguments, so this reaches an inherited submitRoomRequest overload, not the
        // three-argument method declared below, which calls setGameSeatStatus.
        submitRoomRequest(channel, role, rid, uid, day, pwd);
    }

    public void submitRoomRequest(String channel, int roomId, int status) {
        setGameSeatStatus(channel, roomId, status);
    }

    public void submitGameAction(String channel, int roomId, int microSeq, int type, String toUid) {
        submitRoomMessage(channel, roomId, microSeq, type, toUid);
    }

    public void sendRedPackets(String uids, int roomId, int money, int count, int type, int condition, int mode) {
        sendRedPack(uids, roomId, money, count, type, condition, mode);
    }

    public void loadRedPack(int roomId) {
        loadRoomRedPack(roomId);
    }

    public void loadWelfareRedPack(String redPackId, int roomId, boolean alternate) {
        grabWelfareRedPack(redPackId, roomId, alternate);
    }

    public void refreshRoomState(String channel, int rid, String gid) {
        // Sends the same grabRedPack request, with the same three arguments, as sendRoomRemark and
        // sendRoomNick.
        grabRedPack(channel, rid, gid);
    }

    public void loadStorageFerrule(long roomId) {
        // A single long argument resolves to an inherited loadStrideToken, not the (String, long)
        // method declared further down.
        loadStrideToken(roomId);
    }

    public void loadRandomTopic(String channel) {
        loadPkRandomConfig(channel);
    }

    public void loadStrideToken(String channel, long room) {
        // Two arguments reach an inherited loadVideoPkForceTime overload, not the one-argument
        // method below, which calls loadPkForceTime.
        loadVideoPkForceTime(channel, room);
    }

    public void startVideoPk(String channel, int type, String rivalid, String token, int model) {
        applyVideoPk(channel, type, rivalid, token, model);
    }

    public void submitVideoPkCheck(long room, int end) {
        endVideoPk(room, end);
    }

    public void loadVideoPkForceTime(String channel) {
        loadPkForceTime(channel);
    }

    public void loadChargeBag(String channel) {
        loadChargeBags(channel);
    }

    public void loadChargeBagByUser(String channel, long room) {
        loadRoomChargeBags(channel, room);
    }

    public void sendGiftToMicUsers(int roomId, int type, int page) {
        loadRadioContribution(roomId, type, page);
    }

    public void loadFansList(int roomId, int type, int page) {
        loadTrueLoveFans(roomId, type, page);
    }

    public void loadSwiftMessage(String channel) {
        loadSwiftMessages(channel);
    }

    public void confirmRoomAction(String channel, long id, String content) {
        setTrueLoveRadio(channel, id, content);
    }

    public void loadRoomTaskListInfo(String channel, int room) {
        loadRoomTaskInfo(channel, room);
    }

    public void submitRoomTask(String channel, int id) {
        reportRoomTask(channel, id);
    }

    public void submitRoomPkAction(String channel, int roomType, long myUid) {
        inviteRoomPk(channel, roomType, myUid);
    }

    public void submitRoomBroadcast(String type) {
        reportThirdParty(type);
    }

    public void submitRoomMember(String channel, int room) {
        loadRoomTaskStatus(channel, room);
    }

    public void loadRoomLevel(String channel, int num, int room) {
        setRoomCard(channel, num, room);
    }

    public void loadHeartSeat(String channel, int room) {
        loadRoomHeartSeat(channel, room);
    }

    public void loadHallHomeRooms(String channel, int room, int type) {
        loadHallRooms(channel, room, type);
    }

    public void loadDrawerInfo(String activityType) {
        loadActivityRecharge(activityType);
    }

    public void submitRoomLock(int id) {
        // Lock and unlock reach different requests: notifyRoom here, and loadPkStatus in the next
        // method.
        notifyRoom(id);
    }

    public void submitRoomUnlock(int id) {
        loadPkStatus(id);
    }

    public void sendMicText(int rid, int type, String cnt) {
        sendLuckyRedPack(rid, type, cnt);
    }

    public void sendMicName(int id, String rid) {
        sendRedPackRain(id, rid);
    }

    public void sendRoomGroup(String channel, int rid, int type) {
        loadLuckyBagList(channel, rid, type);
    }

    public void reloadRoomStatus() {
        loadOnePackageInfo();
    }

    public void sendRoomNumber(String channel, int rid) {
        loadRoomRedPackCount(channel, rid);
    }

    public void sendRoomRole(long room, int gameId) {
        startGame(room, gameId);
    }

    public void sendRoomRemark(String channel, int rid, String gid) {
        // Identical to refreshRoomState and sendRoomNick: the same grabRedPack call with the same
        // arguments.
        grabRedPack(channel, rid, gid);
    }

    public void sendRoomNick(String channel, int rid, String gid) {
        grabRedPack(channel, rid, gid);
    }

    public void sendRoomCard(String channel, int roomId, String rewardId, String token) {
        receiveReward(channel, roomId, rewardId, token);
    }

    public void sendRoomSetting(String channel, int rid) {
        checkRedPackCount(channel, rid);
    }

    public void loadRoomIntimacy(String channel, int roomId) {
        checkOpenGame(channel, roomId);
    }

    public void submitRoomQuery(String channel, int roomId, int status) {
        setGamePlayerStatus(channel, roomId, status);
    }

    public void loadRoomConfig(String channel) {
        loadOnePackBg(channel);
    }

    public void loadMicEmojis() {
        loadEmojiList();
    }

    public void attachMusic(String roomId, MusicEntity entity) {
        // Two arguments resolve to an inherited loadMicEmojis(String, MusicEntity), not the
        // no-argument method declared just above.
        loadMicEmojis(roomId, entity);
    }

    /** The charm ranking (month and overall); the result goes out under its path. */
    public void loadCharmRanking() {
        // The request is composed with RxSchedulers.applySchedulers before subscribing, and the
        // subscription is handed to the inherited addDisposable.
        addDisposable(apiService.getTrueLoveRank()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<CharmRankingEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<CharmRankingEntity> data) {
                        // Only a response with code 200 and non-null data is posted. A null
                        // response, any other code or missing data posts nothing, and onFailure
                        // posts nothing either, so subscribers on the path hear only about
                        // successes.
                        if (data != null && data.getCode() == 200 && data.getData() != null) {
                            // The event key is the request's own path, so listeners must subscribe
                            // with exactly this string.
                            EventBus.get().post("bux_v1/user/buxTruelove/rank", data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                    }
                }));
    }
}
