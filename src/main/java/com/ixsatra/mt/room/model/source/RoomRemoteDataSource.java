/*
 * Wraps the room module's server calls and turns each reply into an event. Most public methods
 * start one apiService request, compose it with RxSchedulers.applySchedulers(), subscribe an
 * anonymous ResponseObserver, and pass that observer to addDisposable. Results are not returned.
 * Each observer publishes them under a string key, using postData or EventBus.get().post. The key
 * is either a channel the caller passes in or a fixed key from EventChannels or EventKeys. Most
 * handlers check getCode() == 200 themselves and post null, false, -1 or nothing otherwise. A few
 * also act directly: entering a room opens it through CcRouter, the wallet load updates
 * AppGlobals, and the floating-mode load writes RoomMicHelper.roomMode. Shared state is the static
 * eventKey and a MessageCache that is built on first use and emptied by unDisposable.
 */
package com.ixsatra.mt.room.model.source;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.BaseMapResponse;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.BuyTrueLoveEntity;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.common.model.entity.IuTrueLoveInfoEntity;
import com.ixsatra.mt.common.model.entity.IuTrueLoveListEntity;
import com.ixsatra.mt.common.model.entity.IuWalletEntity;
import com.ixsatra.mt.common.model.entity.NewChargeInfoEntity;
import com.ixsatra.mt.common.model.entity.RoomManageInfoEntity;
import com.ixsatra.mt.common.model.entity.RoomManagerInvateEntity;
import com.ixsatra.mt.common.model.imcache.MessageCache;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.JsonUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.BuriedPointUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.BaseRoomViewModel;
import com.ixsatra.mt.room.model.api.RoomTaskCompleteEntity;
import com.ixsatra.mt.room.model.entity.ActivityRechargeResultEntity;
import com.ixsatra.mt.room.model.entity.ApplyMicEntity;
import com.ixsatra.mt.room.model.entity.BeckoningListEntity;
import com.ixsatra.mt.room.model.entity.BestConfessionEntity;
import com.ixsatra.mt.room.model.entity.EssenceSelectRoomEntity;
import com.ixsatra.mt.room.model.entity.FensListEntity;
import com.ixsatra.mt.room.model.entity.FloatRoomModEntity;
import com.ixsatra.mt.room.model.entity.GiftBagEntity;
import com.ixsatra.mt.room.model.entity.GiftEntity;
import com.ixsatra.mt.room.model.entity.GiftFlowerEntity;
import com.ixsatra.mt.room.model.entity.GiftWallListEntity;
import com.ixsatra.mt.room.model.entity.HeartRankEntity;
import com.ixsatra.mt.room.model.entity.IuFollowStateEntity;
import com.ixsatra.mt.room.model.entity.IuTrueLoveTaskListEntity;
import com.ixsatra.mt.room.model.entity.LuckyBagListEntity;
import com.ixsatra.mt.room.model.entity.MicEmojEntity;
import com.ixsatra.mt.room.model.entity.MicListEntity;
import com.ixsatra.mt.room.model.entity.MusicEntity;
import com.ixsatra.mt.room.model.entity.MusicHaveEntity;
import com.ixsatra.mt.room.model.entity.MyManagerEntity;
import com.ixsatra.mt.room.model.entity.OnLineUserEntity;
import com.ixsatra.mt.room.model.entity.OnePackBgEntity;
import com.ixsatra.mt.room.model.entity.OnePackageInfoEntity;
import com.ixsatra.mt.room.model.entity.OpenGameCheckEntity;
import com.ixsatra.mt.room.model.entity.OpenRoomPkEntity;
import com.ixsatra.mt.room.model.entity.PkStatusEntity;
import com.ixsatra.mt.room.model.entity.PopReportEntity;
import com.ixsatra.mt.room.model.entity.PromptEntity;
import com.ixsatra.mt.room.model.entity.RandomConfessionEntity;
import com.ixsatra.mt.room.model.entity.RedPackDetailEntity;
import com.ixsatra.mt.room.model.entity.RedPackGetEntity;
import com.ixsatra.mt.room.model.entity.RedPackInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomBgEntity;
import com.ixsatra.mt.room.model.entity.RoomCardEntity;
import com.ixsatra.mt.room.model.entity.RoomHeartSeatEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomPkHelpEntity;
import com.ixsatra.mt.room.model.entity.RoomRedPackCountEntity;
import com.ixsatra.mt.room.model.entity.RoomRedPackEntity;
import com.ixsatra.mt.room.model.entity.RoomTaskListEntity;
import com.ixsatra.mt.room.model.entity.RoomTaskListInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomTaskStatusInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomUserInfoEntity;
import com.ixsatra.mt.room.model.entity.SendRedPackEntity;
import com.ixsatra.mt.room.model.entity.StorageFerruleEntity;
import com.ixsatra.mt.room.model.entity.SwiftMessageEntity;
import com.ixsatra.mt.room.model.entity.TrueLoveRedPackMinConf;
import com.ixsatra.mt.room.model.entity.VideoPKApplyEntity;
import com.ixsatra.mt.room.model.entity.VideoPKEndEntity;
import com.ixsatra.mt.room.model.entity.VideoPKForceTimeEntity;
import com.ixsatra.mt.room.model.entity.VideoPKRandomConfig;
import com.ixsatra.mt.room.model.entity.VideoPKRecommendEntity;
import com.ixsatra.mt.room.model.entity.VideoPKRecordEntity;
import com.ixsatra.mt.room.model.entity.VideoPrepareEntity;
import com.ixsatra.mt.room.model.entity.VideoRandTopicEntity;
import com.ixsatra.mt.room.model.entity.VideoRoomStrideChannelToken;
import com.ixsatra.mt.room.model.entity.WelfareRedPackResult;
import com.ixsatra.mt.room.model.entity.response.ChargeBagRespData;
import com.ixsatra.mt.room.model.entity.response.EnterRoomRespData;
import com.ixsatra.mt.room.model.entity.response.GiftListRespData;
import com.ixsatra.mt.room.model.entity.response.GiftTabRespData;
import com.ixsatra.mt.room.model.entity.response.LiveRoomTopicRespData;
import com.ixsatra.mt.room.model.entity.response.RoomDrawerBannerEntity;
import com.ixsatra.mt.room.model.entity.response.RoomDrawerPeopleBean;
import com.ixsatra.mt.room.model.entity.response.RoomManagerRespData;
import com.ixsatra.mt.room.model.entity.response.StockGiftListRespData;
import com.ixsatra.mt.room.model.entity.response.UserAssetsRespData;
import com.ixsatra.mt.room.model.entity.response.VideoRoomManagementEntity;
import com.ixsatra.mt.room.model.event.MicMuteEvent;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMessageFactory;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据仓库
 */
public class RoomRemoteDataSource extends BaseRoomViewModel {

    /**
     * Null until cacheMessage first runs, which creates it on demand. unDisposable empties it with
     * clear() but keeps the instance, so later cacheMessage calls reuse the same cache.
     */
    MessageCache cache;

    /**
     * Static and public, so every instance and any outside caller reads the same key. It stays
     * null until the first constructor call fills it.
     */
    public static String eventKey = null;

    private long requestTime;

    /**
     * Only the first construction in the process creates a key. Later instances find eventKey
     * non-null and keep the existing value, so the key survives for as long as the class stays
     * loaded.
     */
    public RoomRemoteDataSource() {
        if (eventKey == null) {
            eventKey = EventKeyFactory.createKey();
        }
    }

    /**
     * 进入房间
     *
     * @param roomId  房间ID
     * @param roomPwd 密码
     */
    public void enterRoom(final String roomId, String roomPwd, final int from, final boolean isEnd, final int timeStep, final boolean isBuild, String lat, String lng, final int remain) {
        // Sends the room id, password and the lat/lng pair to enterRoomWithPassword, then acts on
        // the reply in the observer. On code 200 it closes any open RoomJumper dialog and opens
        // the room through CcRouter. On failure code 900 it shows the entry dialog again. roomPwd,
        // lat and lng go only into the request. from, isEnd, timeStep, isBuild and remain are
        // carried through to the router or the dialog.
        addDisposable(apiService.enterRoomWithPassword(roomId, roomPwd, lat, lng)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<EnterRoomRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<EnterRoomRespData> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<EnterRoomRespData> data) {
                        // A null reply is dropped silently: no navigation, no toast and no dialog.
                        if (data == null) {
                            return;
                        }
                        // Any code other than 200 that arrives here does nothing. Only onFailure
                        // toasts or reopens the dialog.
                        if (data.getCode() == 200) {
                            // Any dialog RoomJumper still holds is dismissed before navigation, so
                            // it does not stay on top of the room being opened.
                            if (RoomJumper.getDialog() != null) {
                                RoomJumper.getDialog().dismiss();
                            }
                            // 同步充值额度
                            data.getData().synchronyChargeState();

                            // The build flag is written into the room info before serialization.
                            // The opened room therefore receives isBuild inside the JSON string,
                            // not as a separate argument.
                            RoomInfoEntity iuRoomInfoDO = data.getData().getIuRoomInfo();
                            iuRoomInfoDO.setBuild(isBuild);
                            // roomId must be a decimal integer string, because Integer.parseInt
                            // throws NumberFormatException otherwise. For example, "1024" opens
                            // room 1024, while "A1" throws inside the success callback. timeStep
                            // fills the last int slot of openRoom.
                            CcRouter.openRoom(Integer.parseInt(roomId), from, isEnd, JsonUtils.toJson(iuRoomInfoDO), timeStep);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // A non-empty server message is toasted first, whatever the code. An empty
                        // or null message shows nothing.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }

                        // Only code 900 reopens the entry dialog. It passes roomId, from, isEnd,
                        // timeStep, isBuild and remain back, but not the password or coordinates,
                        // so the dialog collects a new password.
                        if (code == 900) {
                            RoomJumper.showEnterDialog(roomId, from, isEnd, timeStep, isBuild, remain);
                        }
                    }
                }));
    }

    /**
     * 进入房间，通过房间号
     * @param code
     * @param pk
     * @param timeStamp
     * @param remain
     */
    public void enterRoomByCode(final String code, final int pk, final boolean timeStamp, final int remain, final boolean b) {
        // Same flow as enterRoom, but entry is requested by code alone, with no password,
        // coordinates or retry dialog on failure. The arguments fill the same openRoom positions
        // that enterRoom fills with from, isEnd and timeStep: pk, timeStamp and remain, in that
        // order. b becomes the build flag on the room info. For example, enterRoomByCode("88", 2,
        // false, 5, true) calls setBuild(true) and then openRoom(88, 2, false, json, 5).
        addDisposable(apiService.enterRoom(code)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<EnterRoomRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<EnterRoomRespData> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<EnterRoomRespData> data) {
                        if (data == null) {
                            return;
                        }
                        // Only code 200 dismisses the dialog and navigates. Other codes fall
                        // through silently, and onFailure only toasts.
                        if (data.getCode() == 200) {
                            if (RoomJumper.getDialog() != null) {
                                RoomJumper.getDialog().dismiss();
                            }
                            // 同步充值额度
                            data.getData().synchronyChargeState();

                            RoomInfoEntity iuRoomInfoDO = data.getData().getIuRoomInfo();
                            iuRoomInfoDO.setBuild(b);
                            // code doubles as the request argument and the room number. It must
                            // parse as an int, or Integer.parseInt throws inside the callback.
                            CcRouter.openRoom(Integer.parseInt(code), pk, timeStamp, JsonUtils.toJson(iuRoomInfoDO), remain);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }

    /**
     * Fetches the online user list for roomId, with id sent as the second argument. On code 200 it
     * posts the OnLineUserEntity on the caller's channel, otherwise null. A delivered reply
     * therefore yields exactly one post. When onFailure runs it only toasts the message and posts
     * nothing, so a listener waiting for null does not hear back on that path.
     */
    public void loadOnlineUsers(final String channel, int roomId, int id) {
        addDisposable(apiService.getOnlineUserList(roomId, id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<OnLineUserEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<OnLineUserEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<OnLineUserEntity> data) {
                        // A null reply and a non-200 reply are both reported as null on the
                        // caller's channel, so listeners need only one null check.
                        if (data != null && data.getCode() == 200) {
                            postData(channel, data.getData());
                        } else {
                            postData(channel, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * Uses getInviteUsers(roomId) instead of the online-user request, but publishes the same
     * OnLineUserEntity type on the caller's channel. It keeps the same rule: data on 200, null
     * otherwise, and a toast only when onFailure runs.
     */
    public void loadOnlineUserList(final String channel, int roomId) {
        addDisposable(apiService.getInviteUsers(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<OnLineUserEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<OnLineUserEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<OnLineUserEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(channel, data.getData());
                        } else {
                            postData(channel, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * Same request and arguments as loadOnlineUsers, but every result goes to the fixed
     * EventChannels.onlineUsers key, so callers cannot choose the channel.
     */
    public void postOnlineUsers(int roomId, int id) {
        addDisposable(apiService.getOnlineUserList(roomId, id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<OnLineUserEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<OnLineUserEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<OnLineUserEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.onlineUsers, data.getData());
                        } else {
                            postData(EventChannels.onlineUsers, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * Loads the gift tab data for roomId and posts it on EventChannels.giftTabs. Unlike most
     * loaders here, a null or non-200 reply first toasts a fixed retry prompt and then posts null.
     * When onFailure runs it toasts the server message but posts nothing.
     */
    public void loadGiftTabs(int roomId) {
        addDisposable(apiService.getGiftTabs(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<GiftTabRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftTabRespData> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<GiftTabRespData> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.giftTabs, data.getData());
                        } else {
                            // This fixed toast fires for a null reply and for any non-200 code
                            // that reaches handleResponse, before the null post below.
                            ToastUtils.showShort("获取礼物资源失败，请重试");
                            postData(EventChannels.giftTabs, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 加载礼物列表
     *
     * @param roomId
     */
    public void loadGiftList(final int roomId) {
        // Loads the gift list for roomId and posts it on EventChannels.giftList. A null or non-200
        // reply posts null, and onFailure only toasts. loadGiftListByTab shares this channel.
        addDisposable(apiService.getGiftList(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<GiftListRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftListRespData> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<GiftListRespData> data) {
                        if (data != null && data.getCode() == 200) {
                            // -1 marks this result as coming from the untabbed request.
                            // loadGiftListByTab posts to the same giftList channel with its tag id
                            // instead, so listeners tell the two apart by newtab.
                            data.getData().setNewtab(-1);
                            // Writes a log line only. It does not change what is posted.
                            LogUtils.print("EVENT_UI_SHOW_ROOM_GIFT_LIST", "能可以");
                            postData(EventChannels.giftList, data.getData());
                        } else {
                            postData(EventChannels.giftList, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 获取礼物列表
     *
     * @param tagId
     * @param roomId
     */
    public void loadGiftListByTab(int roomId, final int tagId) {
        // Parameter order is roomId, then tagId. Both go to getGiftListWithTab, and the result is
        // published on the shared EventChannels.giftList channel.
        addDisposable(apiService.getGiftListWithTab(roomId, tagId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<GiftListRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftListRespData> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<GiftListRespData> data) {
                        if (data != null && data.getCode() == 200) {
                            // The tag id is stamped on the result so a giftList listener knows
                            // which tab it belongs to. For example, tagId 3 yields newtab 3, while
                            // loadGiftList yields -1.
                            data.getData().setNewtab(tagId);
                            postData(EventChannels.giftList, data.getData());
                        } else {
                            postData(EventChannels.giftList, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 加载鲜花礼物
     */
    public void loadGiftFlower() {
        // Loads the rose gift flower data and posts it on EventChannels.giftFlower, or null on a
        // null or non-200 reply. When onFailure runs it only toasts a non-empty message.
        addDisposable(apiService.getRoseGiftFlowers()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<GiftFlowerEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftFlowerEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<GiftFlowerEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            LogUtils.print("EVENT_UI_SHOW_ROOM_GIFT_LIST", "能可以");
                            postData(EventChannels.giftFlower, data.getData());
                        } else {
                            postData(EventChannels.giftFlower, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 加载库存礼物
     */
    public void loadStockGifts() {
        // Loads stock gifts. On code 200 only the inner gifts collection is posted on
        // EventChannels.stockGifts, not the response wrapper. Any other delivered reply posts
        // null.
        addDisposable(apiService.getStockGiftList()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<StockGiftListRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<StockGiftListRespData> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<StockGiftListRespData> data) {
                        if (data != null && data.getCode() == 200) {
                            // Unwraps to getGifts(), so listeners receive the gift collection
                            // directly and never see the StockGiftListRespData object.
                            postData(EventChannels.stockGifts, data.getData().getGifts());
                        } else {
                            postData(EventChannels.stockGifts, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 加载礼物
     */
    public void loadGiftEntities(String name) {
        // Sends name to getLiaoGiftList and posts the returned List of GiftEntity on
        // EventChannels.giftEntities, or null on a null or non-200 reply. onFailure toasts the
        // message directly, with no emptiness check.
        addDisposable(apiService.getLiaoGiftList(name)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<GiftEntity>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GiftEntity>> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<List<GiftEntity>> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.giftEntities, data.getData());
                        } else {
                            postData(EventChannels.giftEntities, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUtils.showShort(message);
                    }
                }));
    }

    /**
     * 加载钱包
     */
    public void loadWallet() {
        // Loads the user wallet. A successful reply is used twice: it is published on
        // EventChannels.wallet and copied into AppGlobals. A null reply, a non-200 code, missing
        // data or onFailure changes nothing and posts nothing, so the global balance keeps its
        // last value.
        addDisposable(apiService.getUserWallet()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuWalletEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<IuWalletEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<IuWalletEntity> data) {
                        if (data == null) {
                            return;
                        }
                        // Both the code and a non-null data object are required. A 200 reply with
                        // no data is ignored like a failure.
                        if (data.getCode() == 200 && data.getData() != null) {
                            postData(EventChannels.wallet, data.getData());
                            IuWalletEntity walletDO = data.getData();
                            // The money and token-coin values are read from the nested wallet
                            // object and passed to updateAccountMoney in that order. This runs
                            // after the wallet post.
                            AppGlobals.updateAccountMoney(walletDO.getWallet().getMoney(), walletDO.getWallet().getTokencoin());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }

    /**
     * 加载用户资产（bag_id 不随请求发送）
     */
    public void loadUserAssets(final int roomId, List<String> gid, int comb, int flag, int to_uids, int bag_id, int bag_num, int bag_type) {
        // Sends a gift request with roomId, the gift id list gid, comb, flag, to_uids, bag_num and
        // bag_type. It reports on EventChannels.userAssets in every delivered case. A 200 reply
        // posts the whole BaseResponse, a null or non-200 reply posts null, and onFailure posts a
        // synthetic BaseResponse carrying the failure code and message. Listeners therefore branch
        // on the payload: a response with code 200, null, or a response with another code.
        addDisposable(apiService.sendGift(roomId, gid, comb, flag, to_uids, bag_num, bag_type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<UserAssetsRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserAssetsRespData> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<UserAssetsRespData> data) {
                        if (data != null && data.getCode() == 200) {
                            // A roomId of 0 posts the same response but returns early, so the
                            // timing log below runs only for non-zero rooms and for null or
                            // non-200 replies.
                            if (roomId == 0) {
                                EventBus.get().post(EventChannels.userAssets, data);
                                return;
                            }
                            EventBus.get().post(EventChannels.userAssets, data);
                        } else {
                            // The explicit (Object) cast gives the null argument a definite type
                            // for the post call.
                            EventBus.get().post(EventChannels.userAssets, (Object) null);
                        }
                        // Logs the completion time in milliseconds. It has no effect on what
                        // listeners receive.
                        LogUtils.print("AAAAAAAAA", "接口请求成功 ： time = " + System.currentTimeMillis());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // The synthetic response carries a code and message but no data. A
                        // listener can show the message and branch on the code exactly as it would
                        // for a server reply.
                        BaseResponse<UserAssetsRespData> response = new BaseResponse<>();
                        response.setCode(code);
                        response.setMessage(message);
                        EventBus.get().post(EventChannels.userAssets, response);
                    }
                }));
    }

    /**
     * 提交房间请求
     */
    public void submitRoomRequest(final String channel, int role, String rid, String uid, String day, String pwd) {
        // Sends role, rid, uid, day and pwd to updateRoomInfo. On code 200 it posts the raw
        // BaseResponse on the caller's channel, so listeners read any fields from the response
        // themselves. A null or non-200 reply posts null. When onFailure runs it only toasts a
        // non-empty message.
        addDisposable(apiService.updateRoomInfo(role, rid, uid, day, pwd)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data);
                        } else {
                            EventBus.get().post(channel, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 获取房间话题信息
     */
    public void loadRoomTopic(final String channel, int roomId, final boolean error) {
        // Loads the room topic for roomId. On code 200 it posts only the topic taken from the
        // response data on the caller's channel. A null or non-200 reply posts nothing. The error
        // flag decides whether onFailure toasts.
        addDisposable(apiService.getRoomTopic(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<LiveRoomTopicRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<LiveRoomTopicRespData> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<LiveRoomTopicRespData> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            // Only the topic field is forwarded. The rest of LiveRoomTopicRespData
                            // is not published.
                            EventBus.get().post(channel, data.getData().getTopic());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // With error false, onFailure stays silent even when the server supplies a
                        // message. With error true, a non-empty message is toasted.
                        if (error && !TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 获取表情列表
     */
    public void loadEmojiList() {
        // Loads the microphone emoji list. The reply is a BaseMapResponse, so the list is pulled
        // out by the "list" key and posted on EventChannels.micEmojis. A null or non-200 reply
        // posts null. No onNoNetWork override is declared here, so the ResponseObserver default
        // applies.
        addDisposable(apiService.getMicEmojis()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseMapResponse<List<MicEmojEntity>>>() {
                    @Override
                    public void onSuccess(BaseMapResponse<List<MicEmojEntity>> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseMapResponse<List<MicEmojEntity>> data) {
                        if (data != null && data.getCode() == 200) {
                            // getData("list") looks up the entry stored under "list" in the
                            // map-shaped payload. Another key would return whatever the map holds
                            // for it.
                            postData(EventChannels.micEmojis, data.getData("list"));
                        } else {
                            postData(EventChannels.micEmojis, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 房间检查状态
     *
     * @param roomId
     */
    public void checkRoomState(long roomId, long uid) {
        // Reports a user action for roomId and uid with action value 1 through
        // setUserActionInRoom. On code 200 it posts Boolean true on EventChannels.roomState. A
        // null or non-200 reply posts null, never false, so listeners test for true rather than
        // for false.
        addDisposable(apiService.setUserActionInRoom(roomId, 1, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.roomState, true);
                        } else {
                            postData(EventChannels.roomState, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 关注状态
     */
    public void loadFollowState(final String channel, long uid) {
        // Loads the follow relation for uid. On code 200 it posts the IuFollowStateEntity on the
        // caller's channel. A null or non-200 reply posts nothing. When onFailure runs it only
        // toasts a non-empty message.
        addDisposable(apiService.getUserFollowState(uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuFollowStateEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<IuFollowStateEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<IuFollowStateEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 静音
     *
     * @param value
     */
    public void submitSilentAction(int value) {
        // Sends value to sendRoomHeart. Neither the reply nor a failure is published or shown, so
        // callers get no confirmation either way.
        addDisposable(apiService.sendRoomHeart(value)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data == null) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));

    }


    /**
     * 处理静音
     *
     * @param value
     */
    public void submitSilentSetting(int value) {
        // Sends value to sendLiveHeart. Like submitSilentAction, nothing is posted or toasted for
        // any outcome.
        addDisposable(apiService.sendLiveHeart(value)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data == null) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));

    }

    /**
     * Sends value and value1 to getMicTimeData in that order. The reply is not published, and
     * failures show nothing.
     */
    public void submitSilentPair(int value, int value1) {
        addDisposable(apiService.getMicTimeData(value, value1)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data == null) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));

    }

    /**
     * 房间配置
     *
     * @param roomId
     * @param type
     */
    public void submitRoomSetting(int roomId, int type) {
        // Sends roomId and type to updateRoomBg. On code 200 it posts the raw BaseResponse on
        // EventChannels.roomSetting, otherwise null. onFailure only toasts a non-empty message.
        addDisposable(apiService.updateRoomBg(roomId, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.roomSetting, data);
                        } else {
                            postData(EventChannels.roomSetting, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }


    /**
     * 检查房间状态，成功时回传 channel，失败回传 -1
     *
     * @param code
     */
    public void loadRoomStatus(String code, int channel) {
        // Sends code to deleteBackground and echoes the caller's int channel value on
        // EventChannels.roomStatus when the reply is 200, or -1 otherwise. For example, channel 3
        // yields 3 on success and -1 on failure. Passing -1 as channel would make success and
        // failure look the same.
        addDisposable(apiService.deleteBackground(code)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.roomStatus, channel);
                        } else {
                            postData(EventChannels.roomStatus, -1);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }

    /**
     * 粉丝列表
     */
    public void loadFansRank(int roomId, int type, int rankType, int page) {
        // Fetches the daily fans rank for roomId and routes it by rankType. rankType 3 goes
        // unchanged to EventChannels.fansRankSecondary. Any other value has the page argument
        // written into the entity with setRankType and is posted on EventChannels.fansRank. For
        // example, rankType 1 with page 2 posts an entity whose rank type is 2. The type argument
        // is not sent.
        addDisposable(apiService.getDayFansRank(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<FensListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<FensListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<FensListEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            if (rankType == 3) {
                                EventBus.get().post(EventChannels.fansRankSecondary, data.getData());
                            } else {
                                FensListEntity fensListEntity = data.getData();
                                // The value stamped here is page, not rankType. Listeners on
                                // fansRank read it back as the rank type.
                                fensListEntity.setRankType(page);
                                EventBus.get().post(EventChannels.fansRank, fensListEntity);
                            }
                        } else {
                            // For rankType 3 the response's own data is forwarded to the secondary
                            // channel even on a non-200 code. Other rank types receive null
                            // instead.
                            if (rankType == 3) {
                                EventBus.get().post(EventChannels.fansRankSecondary, data.getData());
                            } else {
                                EventBus.get().post(EventChannels.fansRank, (Object) null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }

    public void loadFansRankByType(int roomId, int type, int page, int rankType) {
        // Fetches the weekly sent rank for roomId, stamps rankType onto the entity and posts it on
        // EventChannels.fansRank. A null or non-200 reply posts null. Because several loaders
        // share fansRank, the stamped rankType is what tells listeners which list arrived.
        addDisposable(apiService.getWeekSentRank(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<FensListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<FensListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<FensListEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            FensListEntity fensListEntity = data.getData();
                            fensListEntity.setRankType(rankType);
                            EventBus.get().post(EventChannels.fansRank, fensListEntity);
                        } else {
                            EventBus.get().post(EventChannels.fansRank, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }

    public void loadFansRankNext(int roomId, int type, int page, int rankType) {
        // Fetches the monthly fans rank for roomId, stamps rankType and posts it on the shared
        // EventChannels.fansRank. Unlike loadFansRankByType, a null or non-200 reply posts
        // nothing, so the listener keeps its previous list.
        addDisposable(apiService.getMonthFansRank(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<FensListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<FensListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<FensListEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            FensListEntity fensListEntity = data.getData();
                            fensListEntity.setRankType(rankType);
                            EventBus.get().post(EventChannels.fansRank, fensListEntity);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }

    public void loadFansRankPrev(int roomId, int type, int page, int rankType) {
        // Fetches the daily received rank for roomId, stamps rankType and posts it on the shared
        // EventChannels.fansRank. A null or non-200 reply posts nothing, and onFailure only
        // toasts.
        addDisposable(apiService.getDayReceivedRank(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<FensListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<FensListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<FensListEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            FensListEntity fensListEntity = data.getData();
                            fensListEntity.setRankType(rankType);
                            EventBus.get().post(EventChannels.fansRank, fensListEntity);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }


    /**
     * 邀上麦列表
     */
    public void loadBeckoningList(int roomId) {
        // Loads the dating list for roomId and posts the BeckoningListEntity on
        // EventChannels.beckoningList. A null or non-200 reply posts null.
        addDisposable(apiService.getDatingList(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<BeckoningListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<BeckoningListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<BeckoningListEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.beckoningList, data.getData());
                        } else {
                            postData(EventChannels.beckoningList, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }


    /**
     * 加载麦序列表
     */
    public void loadMicList(final String channel, long roomId) {
        // Loads the mic sequence list for roomId and posts the MicListEntity on the caller's
        // channel. A null or non-200 reply posts null, and onFailure posts nothing.
        addDisposable(apiService.getMicList(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<MicListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<MicListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<MicListEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(channel, data.getData());
                        } else {
                            postData(channel, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }


    /**
     * 设置房间权限，失败时（600001 除外）回传 false
     *
     * @param type
     * @param status
     */
    public void submitRoomPermission(int type, int status) {
        // Sends type and status to upUserMic. A delivered reply publishes nothing, so only the
        // failure path reports. There, onFailure toasts a non-empty message and posts false on
        // EventChannels.roomPermission, except for code 600001.
        addDisposable(apiService.upUserMic(type, status)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data == null) {
                            return;
                        }

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }

                        // Code 600001 is still toasted but skips the false post. For that code
                        // alone, listeners are not told to roll back.
                        if (600001 != code) {
                            postData(EventChannels.roomPermission, false);
                        }

                    }
                }));
    }

    /**
     * 加载活动数据
     */
    public void loadActivityData(final String channel, int roomId, int index, int type) {
        // Sends roomId, index and type to applyMic. On code 200 it posts the raw BaseResponse on
        // the caller's channel. A null or non-200 reply posts null, and so does onFailure after
        // its toast. Listeners therefore hear null from both the failure path and the
        // delivered-but-rejected path.
        addDisposable(apiService.applyMic(roomId, index, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postData(channel, data);
                        } else {
                            postData(channel, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                        // The null post happens after the toast, whether or not a message was
                        // shown.
                        postData(channel, null);
                    }
                }));
    }


    /**
     * 房间奖励
     *
     * @param user_id
     * @param type
     */
    public void loadRoomAward(final int user_id, int type) {
        // Sends user_id and type to changeMic. On code 200 it posts the raw response on
        // EventChannels.roomAward, otherwise null. onFailure only toasts.
        addDisposable(apiService.changeMic(user_id, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.roomAward, data);
                        } else {
                            postData(EventChannels.roomAward, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 申请上麦时，拉取申请上麦信息
     *
     * @param uid
     */
    public void loadMicApplyInfo(final String channel, long uid) {
        // Loads the mic application list for uid and posts the ApplyMicEntity on the caller's
        // channel. A null or non-200 reply posts null.
        addDisposable(apiService.getMicApplyList(uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<ApplyMicEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<ApplyMicEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<ApplyMicEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(channel, data.getData());
                        } else {
                            postData(channel, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }


    /**
     * 禁言/禁麦操作
     */
    public void muteMicUser(final String channel, final int micPosition, final int type, final long uid) {
        // Sends micPosition, type, a null list and uid to setMicStatuses. The outcome is reported
        // as a MicMuteEvent on the caller's channel, and every delivered reply and every onFailure
        // call produces one. The event always carries type and uid. reqCode tells success from
        // failure: 200 on success, the failure code from onFailure, and the class default for a
        // null or non-200 reply.
        addDisposable(apiService.setMicStatuses(micPosition, type, null, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        // A fresh event is built for each reply, so a listener can match it to the
                        // user and action through uid and eventType even when the server rejects
                        // the request.
                        MicMuteEvent event = new MicMuteEvent();
                        event.eventType = type;
                        event.uid = uid;
                        if (data != null) {
                            if (data.getCode() == 200) {
                                ToastUtils.showShort(R.string.opt_exe_success);
                                // reqCode is set only on this path. For a null or non-200 reply it
                                // keeps whatever value MicMuteEvent starts with.
                                event.reqCode = data.getCode();
                            }
                        }
                        postData(channel, event);
                    }

                    @Override
                    public void onFailure(String message, int reqCode) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                        MicMuteEvent event = new MicMuteEvent();
                        event.eventType = type;
                        event.uid = uid;
                        // The server's failure code is passed through unchanged, so listeners can
                        // tell it apart from 200 and from the default.
                        event.reqCode = reqCode;
                        postData(channel, event);
                    }
                }));
    }

    /**
     * 控麦/取消控麦
     */
    public void updateMicUser(final String channel, final int micPosition, final long uid) {
        // Sends micPosition, action 2, a null list and uid to setMicStatuses. Both branches post
        // the response exactly as received, possibly null, on the caller's channel, so listeners
        // inspect getCode() themselves. onFailure only toasts.
        addDisposable(apiService.setMicStatuses(micPosition, 2, null, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postData(channel, data);
                        } else {
                            postData(channel, data);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 开麦
     */
    public void setMicOpenState(final String channel, long roomId, final long uid) {
        // Sends the roomId value as the first setMicStatuses argument with action 1, a null list
        // and uid. roomId must fit in an int, because the cast keeps only the low 32 bits. A
        // successful reply posts nothing. Only the failure paths post the uid on the caller's
        // channel, so a post there means opening the mic for that uid did not succeed.
        addDisposable(apiService.setMicStatuses((int) roomId, 1, null, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        // The uid, not the response, is the payload. Listeners get the same Long
                        // whether the server rejected the request here or onFailure ran.
                        if (data == null || data.getCode() != 200) {
                            postData(channel, uid);
                            if (!TextUtils.isEmpty(data.getMessage())) {
                                ToastUtils.showShort(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(channel, uid);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 麦位上锁/解锁
     */
    public void setMicLockState(final String channel, long roomId, final long uid) {
        // Sends the roomId value, narrowed to int, with action 3, a null list and uid to
        // setMicStatuses. Listeners receive a BaseResponse whose data is the uid on success and
        // when onFailure runs. When the server rejects the request they receive the bare uid, so
        // they must handle both payload types.
        addDisposable(apiService.setMicStatuses((int) roomId, 3, null, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {


                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        // The copy keeps the server code and message but replaces the data with
                        // the uid, so the listener knows which user the lock change applied to.
                        BaseResponse response = new BaseResponse();
                        response.setCode(data.getCode());
                        response.setMessage(data.getMessage());
                        response.setData(uid);

                        if (data != null && data.getCode() == 200) {
                            postData(channel, response);
                        } else {
                            // A rejected request posts the uid alone rather than the copy, then
                            // toasts the server message if it has one.
                            postData(channel, uid);
                            if (!TextUtils.isEmpty(data.getMessage())) {
                                ToastUtils.showShort(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        BaseResponse response = new BaseResponse<>();
                        // -1 marks a failure delivered through onFailure. It keeps that case apart
                        // from the 200 copy on success, while data still carries the uid.
                        response.setCode(-1);
                        response.setData(uid);
                        postData(channel, response);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 关注用户
     */
    public void followUser(final String channel, final long userId, int type) {
        // Sends "1", userId and type to setUserActionByType. On code 200 it posts a locally built
        // IuFollowStateEntity on the caller's channel instead of the server's body. A null or
        // non-200 reply posts nothing.
        addDisposable(apiService.setUserActionByType("1", userId, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            // The entity is built with relation value 1. Listeners get this fixed
                            // state regardless of what the reply contained.
                            IuFollowStateEntity followState = new IuFollowStateEntity(new IuFollowStateEntity.RelationEntity(1));
                            EventBus.get().post(channel, followState);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 取关用户
     */
    public void unfollowUser(final String channel, long uid) {
        // Sends uid with action 2 to setUserAction. Both branches post the raw response as
        // received on the caller's channel, so the listener checks the code. onFailure only
        // toasts.
        addDisposable(apiService.setUserAction(uid, 2)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data);
                        } else {
                            EventBus.get().post(channel, data);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * Sends room, form, mood, portrait, activitys and link to reportUser in that order. On code
     * 200 it posts the raw response on EventChannels.roomForm, otherwise null.
     */
    public void submitRoomForm(int room, String form, String mood, String portrait, String activitys, String link) {
        addDisposable(apiService.reportUser(room, form, mood, portrait, activitys, link)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.roomForm, data);
                        } else {
                            postData(EventChannels.roomForm, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 获取真爱信息
     */
    public void loadTrueLoveInfo(final String channel, long uid) {
        // Loads true-love info for uid. On code 200 it posts only the nested getIuTrueLoveInfo()
        // object on the caller's channel, not the outer entity. Any other delivered reply posts
        // null.
        addDisposable(apiService.getTrueLoveInfo(uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuTrueLoveInfoEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<IuTrueLoveInfoEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<IuTrueLoveInfoEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData().getIuTrueLoveInfo());
                        } else {
                            EventBus.get().post(channel, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 购买真爱
     */
    public void buyTrueLove(final String channel, long uid, String roomId) {
        // Sends uid and roomId to buyTrueLove. On code 200 it toasts the server's message, if any,
        // and posts the BuyTrueLoveEntity on the caller's channel. A null or non-200 reply posts
        // null.
        addDisposable(apiService.buyTrueLove(uid, roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<BuyTrueLoveEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<BuyTrueLoveEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<BuyTrueLoveEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            if (!TextUtils.isEmpty(data.getMessage())) {
                                ToastUtils.showShort(data.getMessage());
                            }
                            EventBus.get().post(channel, data.getData());
                        } else {
                            EventBus.get().post(channel, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 真爱列表
     */
    public void loadTrueLoveList(final String channel, long uid, int type) {
        // Loads the true-love fans list for uid and type and posts the IuTrueLoveListEntity on the
        // caller's channel, or null on a null or non-200 reply.
        addDisposable(apiService.getTrueLoveFans(uid, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuTrueLoveListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<IuTrueLoveListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<IuTrueLoveListEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        } else {
                            EventBus.get().post(channel, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 真爱详情
     */
    public void loadTrueLoveDetail(final String channel, long uid, String roomId) {
        // Sends uid and roomId to updateTrueLove. On code 200 it posts the raw BaseResponse on the
        // caller's channel, otherwise null.
        addDisposable(apiService.updateTrueLove(uid, roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data);
                        } else {
                            EventBus.get().post(channel, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 真爱状态
     */
    public void loadTrueLoveStatus(final String channel, long uid, int type) {
        // Sends uid and type to representTrueLove. On code 200 it posts the raw BaseResponse on
        // the caller's channel, otherwise null. onFailure only toasts.
        addDisposable(apiService.representTrueLove(uid, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data);
                        } else {
                            EventBus.get().post(channel, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 真爱任务
     */
    public void loadTrueLoveTasks(final String channel, long uid) {
        // Loads the true-love task list for uid and posts the IuTrueLoveTaskListEntity on the
        // caller's channel, or null on a null or non-200 reply.
        addDisposable(apiService.getTrueLoveTasks(uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuTrueLoveTaskListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<IuTrueLoveTaskListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<IuTrueLoveTaskListEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        } else {
                            EventBus.get().post(channel, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 通过房间号查询房间
     */
    public void loadRoomByCode(final String channel, String code) {
        // Sends code to shareRoom. On code 200 it posts the raw BaseResponse on the caller's
        // channel, otherwise null. onFailure only toasts.
        addDisposable(apiService.shareRoom(code)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data);
                        } else {
                            EventBus.get().post(channel, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    public void loadRoomByKey(final String channel, String uid, String key, int type) {
        // Sends uid, key and type to setRoomPassword. On code 200 it echoes the type argument, not
        // the response, on the caller's channel, so the listener learns which setting took effect.
        // A null or non-200 reply posts null.
        addDisposable(apiService.setRoomPassword(uid, key, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, type);
                        } else {
                            EventBus.get().post(channel, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    public void submitRoomValue(final String channel, long roomId, int type) {
        // Sends roomId and type to setRoomHeart. It echoes type on the caller's channel for code
        // 200, or -1 together with a toast of the server message otherwise. For example, type 2
        // yields 2 on success and -1 on rejection, so type itself should never be -1.
        addDisposable(apiService.setRoomHeart(roomId, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, type);
                        } else {
                            EventBus.get().post(channel, -1);
                            ToastUtils.showShort(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 房间上下麦
     */
    public void submitRoomState(final String channel, long roomId, int type) {
        // Sends roomId and type to chooseHeartSeat. Both branches post the reply as received,
        // possibly null, on the caller's channel. onFailure toasts the message without an
        // emptiness check and posts nothing.
        addDisposable(apiService.chooseHeartSeat(roomId, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data);
                        } else {
                            EventBus.get().post(channel, data);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUtils.showShort(message);
                    }
                }));
    }

    /**
     * @param channel  汇聚管道
     * @param roomId   当前房间
     * @param microSeq 麦序
     * @param type     类型
     */
    public void submitRoomMessage(final String channel, long roomId, int microSeq, int type, String toUid) {
        // Sends roomId, microSeq, type and toUid to setRoomPkMod. Every delivered reply is posted
        // on the caller's channel: null when absent, the response on 200, and the response after a
        // toast of its message otherwise. Listeners therefore always hear back from onSuccess and
        // branch on the payload's code.
        addDisposable(apiService.setRoomPkMod(roomId, microSeq, type, toUid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        // Even a null reply is posted, so the listener gets a signal and can stop
                        // waiting.
                        if (data == null) {
                            EventBus.get().post(channel, data);
                            return;
                        }

                        if (data.getCode() == 200) {
                            EventBus.get().post(channel, data);
                        } else {
                            ToastUtils.showShort(data.getMessage());
                            EventBus.get().post(channel, data);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUtils.showShort(message);
                    }
                }));
    }


    /**
     * 获取房间管理员
     */
    public void loadRoomManagers(int roomId) {
        // Loads room managers for roomId and posts only the manager list from the response on
        // EventChannels.roomManagers. A null or non-200 reply posts null.
        addDisposable(apiService.getRoomManagers(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomManagerRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomManagerRespData> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomManagerRespData> data) {
                        if (data != null && data.getCode() == 200) {
                            List<MyManagerEntity> managers = data.getData().getManager();
                            EventBus.get().post(EventChannels.roomManagers, managers);
                        } else {
                            EventBus.get().post(EventChannels.roomManagers, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }


    /**
     * 获取房间管理员
     */
    public void loadRoomManagerList(int roomId) {
        // Uses getRoomManagersV2 but posts the same manager list type on the same
        // EventChannels.roomManagers channel. Listeners cannot tell which request produced a given
        // list.
        addDisposable(apiService.getRoomManagersV2(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomManagerRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomManagerRespData> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomManagerRespData> data) {
                        if (data != null && data.getCode() == 200) {
                            List<MyManagerEntity> managers = data.getData().getManager();
                            EventBus.get().post(EventChannels.roomManagers, managers);
                        } else {
                            EventBus.get().post(EventChannels.roomManagers, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }

    /**
     * 房间管理操作
     */
    public void submitRoomAction(final int roomId, int type, long uid) {
        // Sends roomId, type and uid to setRoomManager. On code 200 it toasts a fixed success text
        // and posts roomId on EventChannels.roomAction. Code 400 toasts the server message and
        // posts nothing. Any other non-200 code posts null. onFailure toasts only when the code is
        // 400.
        addDisposable(apiService.setRoomManager(roomId, type, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            ToastUtils.showShort("操作成功");
                            // The echoed roomId, not the response, is the success payload.
                            // Listeners use it to refresh that room's manager data.
                            EventBus.get().post(EventChannels.roomAction, roomId);
                        } else if (data.getCode() == 400) {
                            ToastUtils.showShort(data.getMessage());
                        } else {
                            EventBus.get().post(EventChannels.roomAction, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Failures with codes other than 400 are silent: no toast and no post.
                        if (code == 400) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }

    /**
     * 获取房间背景
     */
    public void loadRoomBackground() {
        // Loads the background list and posts the RoomBgEntity on EventChannels.roomBackground, or
        // null on a null or non-200 reply.
        addDisposable(apiService.getRoomBgList()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomBgEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomBgEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomBgEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.roomBackground, data.getData());
                        } else {
                            postData(EventChannels.roomBackground, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 加载精选房间
     */
    public void loadEssenceRooms(int roomId) {
        // Loads the selected rooms for roomId and posts the EssenceSelectRoomEntity on
        // EventChannels.essenceRooms, or null on a null or non-200 reply.
        addDisposable(apiService.getEssenceRooms(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<EssenceSelectRoomEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<EssenceSelectRoomEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<EssenceSelectRoomEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.essenceRooms, data.getData());
                        } else {
                            postData(EventChannels.essenceRooms, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 购买道具
     *
     * @param id
     * @param num
     */
    public void purchaseRoomItem(int id, final int num) {
        // Only id is sent to buyRoomBg. num is echoed on EventChannels.purchaseItem when the reply
        // is 200, together with a fixed success toast, and -1 is posted otherwise. For example,
        // num 3 yields 3 on success. A num of -1 would be indistinguishable from failure.
        addDisposable(apiService.buyRoomBg(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.purchaseItem, num);
                            ToastUtils.showShort("购买成功");
                        } else {
                            postData(EventChannels.purchaseItem, -1);
                        }

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        BaseResponse data = new BaseResponse<>();
                        data.setCode(code);
                        data.setMessage(message);

                        // From onFailure, -1 is posted only for code 400990. Any other failure
                        // posts nothing and shows no toast.
                        if (400990 == code) {
                            postData(EventChannels.purchaseItem, -1);
                        }
                    }
                }));
    }


    /**
     * 获取房间管理设置
     *
     * @param roomId
     */
    public void loadRoomManageInfo(int roomId) {
        // Loads management settings for roomId and posts the RoomManageInfoEntity on
        // EventChannels.roomManageInfo, or null on a null or non-200 reply.
        addDisposable(apiService.getRoomManageInfo(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomManageInfoEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomManageInfoEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomManageInfoEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.roomManageInfo, data.getData());
                        } else {
                            postData(EventChannels.roomManageInfo, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 房间管理设置
     */
    public void loadRoomManagement(int roomId, String channle) {
        // Loads the video-room management data for roomId and posts it on the channel named
        // channle only when the code is 200. A null or non-200 reply posts nothing.
        addDisposable(apiService.getRoomManagement(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<VideoRoomManagementEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoRoomManagementEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<VideoRoomManagementEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channle, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 房间验证
     */
    public void submitRoomVerify(final String channel, String code, String pwd, String userOrIds) {
        // Sends code, pwd and userOrIds to updateRoomCover. It posts true on the caller's channel
        // for code 200 and nothing for a null or non-200 reply. When onFailure runs it toasts and
        // then posts false, so false means the request failed outright.
        addDisposable(apiService.updateRoomCover(code, pwd, userOrIds)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel, true);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }

                        postData(channel, false);
                    }
                }));

    }


    /**
     * 请求管理员邀请列表
     */
    public void loadManagerInvite(int roomId) {
        addDisposable(apiService.getFollowFansInvites(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomManagerInvateEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomManagerInvateEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomManagerInvateEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.managerInvite, data.getData());
                        } else {
                            postData(EventChannels.managerInvite, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 后台返回判断当前房间是否有某项权限
     */
    public void checkRoomPermission(int roomId, int type) {
        // Sends type and roomId to setAllowMic in that order, which reverses the method's own
        // parameter order. It posts Boolean true on EventChannels.roomPermissionCheck for code 200
        // and false in every other delivered case, including onFailure.
        addDisposable(apiService.setAllowMic(type, roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(EventChannels.roomPermissionCheck, true);
                        } else {
                            EventBus.get().post(EventChannels.roomPermissionCheck, false);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // A message made only of digits is not toasted, and any other text is.
                        // TextUtils treats an empty string as digits-only, so an empty message is
                        // skipped too.
                        if (!TextUtils.isDigitsOnly(message)) {
                            ToastUtils.showShort(message);
                        }
                        EventBus.get().post(EventChannels.roomPermissionCheck, false);
                    }
                }));
    }


    /**
     * @param roomId
     * @param giftId
     * @param num
     */
    public void sendGiftToUsers(final int roomId, int giftId, final int num) {
        // The single num value is wrapped in a one-element list, so num 5 sends [5].
        // setMicStatuses receives roomId, giftId, that list and the fixed id 1L. The reply is
        // posted on EventChannels.micOperation whatever its code. A success toast or the server
        // message follows. onFailure posts null.
        List<Integer> cnt = new ArrayList<>();
        cnt.add(num);
        addDisposable(apiService.setMicStatuses(roomId, giftId, cnt, 1L)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.micOperation, data);
                            ToastUtils.showShort(R.string.opt_exe_success);
                        } else {
                            postData(EventChannels.micOperation, data);
                            ToastUtils.showShort(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(EventChannels.micOperation, null);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }

                    }
                }));
    }


    public void sendGiftList(int roomId, int target, final List<Integer> gifts) {
        // setMicStatuses receives target first and roomId second, then gifts and the fixed id 1L.
        // A 200 reply only toasts success and posts nothing. When onFailure runs it toasts
        // non-digit messages and posts null on EventChannels.micOperation, so listeners hear only
        // about failures.
        addDisposable(apiService.setMicStatuses(target, roomId, gifts, 1L)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            ToastUtils.showShort(R.string.opt_exe_success);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isDigitsOnly(message)) {
                            ToastUtils.showShort(message);
                        }
                        // This null post is the only event this method publishes.
                        EventBus.get().post(EventChannels.micOperation, (Object) null);
                    }
                }));
    }


    public void postRoomMessage(String text) {
        // Builds a chat message locally with RoomMessageFactory.create, using the fixed -99 and
        // -13 arguments, and posts it on EventChannels.chatChannel. No network request is made.
        EventBus.get().post(EventChannels.chatChannel, RoomMessageFactory.create(-99, text, -13));
    }


    public void postRoomTextMessage(String text) {
        // Builds a plain text message with RoomMessageFactory.createText and posts it on
        // EventChannels.chatChannel. No request is sent.
        EventBus.get().post(EventChannels.chatChannel, RoomMessageFactory.createText(text));
    }

    @Override
    public void unDisposable() {
        // The base class teardown runs first, then the message cache is cleared. The cache object
        // itself is kept for reuse.
        super.unDisposable();
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Creates the MessageCache the first time it is needed, then adds code to it. unDisposable
     * later clears what was added.
     */
    public void cacheMessage(String code) {
        if (cache == null) {
            cache = new MessageCache();
        }
        cache.add(code);
    }


    public void loadGiftWall(long uid) {
        // Loads the gift wall for uid and posts getData() on EventChannels.giftWall without
        // checking the code. Whatever data a non-200 reply carries, possibly null, is forwarded as
        // well. Failures post nothing.
        addDisposable(apiService.getGiftWall(uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<GiftWallListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftWallListEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<GiftWallListEntity> data) {
                        EventBus.get().post(EventChannels.giftWall, data.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }


    public void loadGiftWallByUser(long uid) {
        // Uses getBadgeWall(uid) and posts getData() on EventChannels.userGiftWall with no code
        // check, mirroring loadGiftWall on a separate channel.
        addDisposable(apiService.getBadgeWall(uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<GiftWallListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftWallListEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<GiftWallListEntity> data) {
                        EventBus.get().post(EventChannels.userGiftWall, data.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }

    /**
     * Wraps id in a one-element list and calls setMicStatuses with num first, the fixed action 8,
     * that list and the target user to. Both branches toast the same success string and post the
     * response as received on the key channel, so the listener must check the code. onFailure only
     * toasts.
     */
    public void sendGiftToUser(final String key, int num, final long to, int id) {
        List<Integer> nums = new ArrayList<>();
        nums.add(id);
        addDisposable(apiService.setMicStatuses(num, 8, nums, to)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            ToastUtils.showShort(R.string.opt_exe_success);
                            postData(key, data);
                        } else {
                            ToastUtils.showShort(R.string.opt_exe_success);
                            postData(key, data);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    public void setKeyState(String key, boolean isAccountLevel) {

    }

    /**
     * Sends rid and type to updateRoomMod. On code 200 it toasts the server's message, if any, and
     * posts the raw response on EventChannels.roomPoster. Otherwise it posts null.
     */
    public void loadRoomPoster(String rid, int type) {
        addDisposable(apiService.updateRoomMod(rid, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            if (!TextUtils.isEmpty(data.getMessage())) {
                                ToastUtils.showShort(data.getMessage());
                            }
                            postData(EventChannels.roomPoster, data);
                        } else {
                            postData(EventChannels.roomPoster, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 发送红包，uids 为逗号分隔的用户列表
     */
    public void sendRedPack(String uids, int roomId, int money, int count, int type, int condition, int mode) {
        // uids is split on commas into the list sent to the server, so "101,102,103" becomes
        // ["101","102","103"]. Entries are not trimmed, so "101, 102" sends " 102" with a leading
        // space. uids must not be null, because split would throw before any request is made.
        List<String> uidList = ArrayUtils.asList(uids.split(","));
        addDisposable(apiService.sendRedPackToUsers(uidList, roomId, money, count, type, condition, mode)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        // Success toasts a fixed text and posts true on EventChannels.redPackSent.
                        // A null or non-200 reply posts nothing.
                        if (data != null && data.getCode() == 200) {
                            ToastUtils.showShort("红包发送成功");
                            postData(EventChannels.redPackSent, true);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                        // False is posted only for code 400990. Other failures just toast, so
                        // listeners wait for true or false and get neither in those cases.
                        if (code == 400990) {
                            postData(EventChannels.redPackSent, false);
                        }
                    }
                }));
    }


    public void loadRoomRedPack(int roomId) {
        // Loads the room red packets for roomId and posts the RoomRedPackEntity on
        // EventChannels.roomRedPack only when the code is 200. A null or non-200 reply posts
        // nothing.
        addDisposable(apiService.getRoomRedPacks(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomRedPackEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomRedPackEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomRedPackEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            RoomRedPackEntity entity = data.getData();
                            postData(EventChannels.roomRedPack, entity);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 抢福利红包，结果按 alternate 分发到不同的通道
     */
    public void grabWelfareRedPack(String redPackId, int roomId, final boolean alternate) {
        // Sends redPackId and roomId to grabRedPack. alternate decides the channel:
        // welfareRedPackAlternate when true, welfareRedPack otherwise. Success posts the
        // WelfareRedPackResult, and onFailure posts the int failure code on that same channel.
        // Listeners must therefore accept either a result object or an Integer.
        addDisposable(apiService.grabRedPack(redPackId, roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<WelfareRedPackResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<WelfareRedPackResult> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<WelfareRedPackResult> data) {
                        // A null or non-200 reply reaching handleResponse posts nothing on either
                        // channel.
                        if (data != null && data.getCode() == 200) {
                            if (alternate) {
                                EventBus.get().post(EventChannels.welfareRedPackAlternate, data.getData());
                            } else {
                                EventBus.get().post(EventChannels.welfareRedPack, data.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Code 401 is never toasted, but it is still posted below like any other
                        // failure code.
                        if (!TextUtils.isEmpty(message) && code != 401) {
                            ToastUtils.showShort(message);
                        }
                        if (alternate) {
                            EventBus.get().post(EventChannels.welfareRedPackAlternate, code);
                        } else {
                            EventBus.get().post(EventChannels.welfareRedPack, code);
                        }
                    }
                }));
    }


    public void loadRedPackDetail(String redPackId, int roomId, final String key) {
        // Loads red packet detail for redPackId and roomId and posts the RedPackDetailEntity under
        // the caller's key when the code is 200. A null or non-200 reply posts nothing.
        addDisposable(apiService.getRedPackDetail(redPackId, roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RedPackDetailEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RedPackDetailEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RedPackDetailEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            EventBus.get().post(key, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    public void loadTrueLoveRedPackConf() {
        // Calls getSystemMesCoin and posts the TrueLoveRedPackMinConf on
        // EventChannels.trueLoveRedPackConf only on code 200. Other replies are dropped.
        addDisposable(apiService.getSystemMesCoin()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<TrueLoveRedPackMinConf>>() {
                    @Override
                    public void onSuccess(BaseResponse<TrueLoveRedPackMinConf> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<TrueLoveRedPackMinConf> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventChannels.trueLoveRedPackConf, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    public void loadPrompt(final String key) {
        // Loads the prompt and posts the PromptEntity under key on code 200. Null is posted under
        // key both when there is no network and when onFailure runs, so the caller is released on
        // those paths. A null or non-200 reply delivered to onSuccess posts nothing.
        addDisposable(apiService.getPrompt()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<PromptEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<PromptEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        // The base no-network handling runs first, then the null post tells the
                        // waiting listener no prompt is coming.
                        EventBus.get().post(key, (Object) null);
                    }

                    public void handleResponse(BaseResponse<PromptEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            EventBus.get().post(key, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        EventBus.get().post(key, (Object) null);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 获取房间内用户信息
     *
     * @param rid 房间id
     * @param uid 用户id
     */
    public void loadRoomUserInfo(long rid, int uid, final String key) {
        // Sends rid and uid to getUserInRoom and posts the RoomUserInfoEntity under key on code
        // 200, otherwise null. onFailure only toasts.
        addDisposable(apiService.getUserInRoom(rid, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomUserInfoEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomUserInfoEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomUserInfoEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            // Writes a log line only. It has no effect on the result posted.
                            LogUtils.print("EVENT_UI_SHOW_ROOM_GIFT_LIST", "能可以");

                            postData(key, data.getData());
                        } else {
                            postData(key, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }

    /**
     * 查询音乐是否已存在
     */
    public void loadMicEmojis(String roomId, final MusicEntity entity) {
        // Sends roomId to checkMusicExists and, on code 200, attaches the caller's MusicEntity to
        // the returned MusicHaveEntity before posting it on EventChannels.musicHave. The listener
        // receives the existence result and the song it refers to in one object. A null or non-200
        // reply posts nothing.
        addDisposable(apiService.checkMusicExists(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<MusicHaveEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<MusicHaveEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<MusicHaveEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            MusicHaveEntity obj = data.getData();
                            // Attaching the entity here ties the server's answer to the song being
                            // checked, so the listener needs no separate lookup.
                            obj.setMusicEntity(entity);
                            EventBus.get().post(EventChannels.musicHave, obj);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }

    public void attachMusic(String roomId, int musicId, String token) {
        // Sends musicId and token to setRoomMusic. Nothing is published for any outcome, and
        // onFailure only toasts a non-empty message.
        addDisposable(apiService.setRoomMusic(musicId, token)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null) {
                            data.getCode();
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }

    /**
     * 心动模式榜单
     * @param roomId
     */
    public void loadHeartRankByDay(final String channel,long roomId) {
        // Loads the left-side dating rank for roomId. The payload is a map, so the list stored
        // under "users" is posted on the caller's channel when the code is 200. A null or non-200
        // reply posts nothing.
        addDisposable(apiService.getDatingLeftRank(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseMapResponse<List<HeartRankEntity>>>() {
                    @Override
                    public void onSuccess(BaseMapResponse<List<HeartRankEntity>> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseMapResponse<List<HeartRankEntity>> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel,data.getData().get("users"));
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }

    /**
     * 心动模式榜单
     * @param roomId
     */
    public void loadHeartRank(final String channel,long roomId) {
        // Loads the right-side dating rank for roomId and posts the "users" list from the map
        // payload on the caller's channel on code 200. This mirrors loadHeartRankByDay with a
        // different request.
        addDisposable(apiService.getDatingRightRank(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseMapResponse<List<HeartRankEntity>>>() {
                    @Override
                    public void onSuccess(BaseMapResponse<List<HeartRankEntity>> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseMapResponse<List<HeartRankEntity>> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel,data.getData().get("users"));
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));

    }

    /**
     * 当前浮动房间模式状态，同时同步心动模式状态
     */
    public void loadFloatRoomMod(final String channel,long roomId) {
        // Loads the room mode info for roomId. On code 200 it posts the FloatRoomModEntity on the
        // caller's channel, then copies the heart mode status into the static
        // RoomMicHelper.roomMode, where other code can read it. Failures are silent.
        addDisposable(apiService.getRoomModInfo(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<FloatRoomModEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<FloatRoomModEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<FloatRoomModEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            FloatRoomModEntity obj = data.getData();
                            // The post happens before roomMode is updated. A listener that reads
                            // roomMode synchronously on this post sees the previous value.
                            postData(channel,obj);
                            // Both levels are null-checked, so a reply without mod or heart info
                            // leaves the previous roomMode untouched.
                            if (obj.getMod() != null && obj.getMod().getHeart() != null) {
                                RoomMicHelper.roomMode = obj.getMod().getHeart().getMod_status();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }


    /**
     * 发送房间动作给服务器，不处理结果
     */
    public void sendNoOpRoomAction(int roomId) {
        // Sends roomId to setHeartLive. The reply and any failure are ignored: nothing is posted
        // or toasted.
        addDisposable(apiService.setHeartLive(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {

                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }

    public void loadStrideToken(long roomId) {
        // Loads two StorageFerrule records, great and noob, for roomId. It chooses one to post on
        // EventChannels.storageFerrule, then posts on storageFerruleActive whether any lucktime
        // was non-zero. The choice runs in four ordered checks in which noob overrides great at
        // each stage and a score of 400 overrides lucktime. Failures post nothing.
        addDisposable(apiService.getStorageFerrule(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<StorageFerruleEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<StorageFerruleEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<StorageFerruleEntity> data) {
                        // getData(), getGreat() and getNoob() must all be non-null here, because
                        // the checks below dereference them without guards.
                        StorageFerruleEntity obj = data.getData();
                        long strideExp = 0;
                        StorageFerruleEntity.StorageFerrule exp = null;
                        // First pass: a record with a non-zero lucktime becomes the candidate and
                        // supplies strideExp. Noob is checked second, so it wins when both are
                        // non-zero. For example, great 60 and noob 120 give strideExp 120.
                        if (obj.getGreat().getLucktime() != 0) {
                            exp = obj.getGreat();
                            strideExp = exp.getLucktime();
                        }
                        if (obj.getNoob().getLucktime() != 0) {
                            exp = obj.getNoob();
                            strideExp = obj.getNoob().getLucktime();
                        }

                        // Second pass: a score of exactly 400 overrides the lucktime choice, with
                        // noob again checked last. For example, great {lucktime 0, score 400} and
                        // noob {lucktime 120, score 0} end with exp = great and strideExp = 120.
                        if (obj.getGreat().getScore() == 400) {
                            exp = obj.getGreat();
                        }

                        if (obj.getNoob().getScore() == 400) {
                            exp = obj.getNoob();
                        }

                        // exp is null when neither lucktime is non-zero and neither score is 400.
                        // In that case null is posted.
                        EventBus.get().post(EventChannels.storageFerrule, exp);

                        // The active flag depends only on strideExp, not on which record was
                        // posted. In the example above great is posted and the flag is true.
                        if (strideExp == 0) {
                            EventBus.get().post(EventChannels.storageFerruleActive, false);

                        } else {
                            EventBus.get().post(EventChannels.storageFerruleActive, true);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }

    /**
     * 视频房间 主播准备开启视频房间
     */
    public void loadVideoPrepare(final String channel) {
        // Loads the video live preparation info and posts the VideoPrepareEntity on the caller's
        // channel on code 200. A null or non-200 reply posts nothing, and onFailure only toasts.
        addDisposable(apiService.getVideoLiveInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<VideoPrepareEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoPrepareEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<VideoPrepareEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    // This override does not call super, so the ResponseObserver default
                    // no-network handling is skipped for this request. The same applies to the
                    // other video and charge-bag requests that override it the same way.
                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    /**
     * 更新视频房间数据
     */
    public void submitVideoInfo(final String channel, long room, String title, String cover, String content) {
        // Sends room, title, cover and content to openVideoLive and posts true on the caller's
        // channel for code 200. A null or non-200 reply posts nothing.
        addDisposable(apiService.openVideoLive(room, title, cover, content)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel, true);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    /**
     * 视频房间随机话题
     */
    public void loadVideoPkRandomConfig(final String channel) {
        // Calls getRandomTopic and posts the VideoRandTopicEntity on the caller's channel on code
        // 200. Other replies are dropped.
        addDisposable(apiService.getRandomTopic()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<VideoRandTopicEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoRandTopicEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<VideoRandTopicEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }


    /**
     * 获取跨频道 Token
     */
    public void loadVideoPkForceTime(final String channel, long room) {
        // Sends room to getStrideChannelToken and posts the VideoRoomStrideChannelToken on the
        // caller's channel on code 200.
        addDisposable(apiService.getStrideChannelToken(room)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<VideoRoomStrideChannelToken>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoRoomStrideChannelToken> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<VideoRoomStrideChannelToken> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    /**
     * 申请PK
     */
    public void applyVideoPk(String channel, int type, String rivalid, String token, int model) {
        // Sends type, rivalid, token and model to applyVideoPk. On code 200 it writes type into
        // the returned pk_info before posting, so the listener knows which kind of PK was
        // requested. A null or non-200 reply posts nothing.
        addDisposable(apiService.applyVideoPk(type, rivalid, token, model)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<VideoPKApplyEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoPKApplyEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<VideoPKApplyEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            VideoPKApplyEntity obj = data.getData();
                            // getPk_info() must be non-null on a 200 reply, because the type is
                            // set on it directly.
                            obj.getPk_info().setPkType(type);
                            postData(channel, obj);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    /**
     * 结束PK
     */
    public void endVideoPk(long room, int end) {
        // Sends room and end to actionPk and posts the end value on EventChannels.videoPkEnd on
        // code 200, so the listener learns which end action succeeded.
        addDisposable(apiService.actionPk(room, end)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(EventChannels.videoPkEnd, end);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    /**
     * 获取PK礼物记录
     */
    public void loadVideoPkRecord(String channel, int room) {
        // Sends room to getVideoPkRecords and posts the VideoPKRecordEntity on the caller's
        // channel on code 200.
        addDisposable(apiService.getVideoPkRecords(room)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<VideoPKRecordEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoPKRecordEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<VideoPKRecordEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    /**
     * 获取PK推荐
     */
    public void loadVideoPkRecommend(String channel, String token, int model) {
        // Sends token and model to getRecommendAnchors and posts the VideoPKRecommendEntity on the
        // caller's channel on code 200.
        addDisposable(apiService.getRecommendAnchors(token, model)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<VideoPKRecommendEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoPKRecommendEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<VideoPKRecommendEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    /**
     * 获得强制PK的倒计时时间
     */
    public void loadPkForceTime(String channel) {
        // Calls getForceTimes and posts only the getTimes() value from the response on the
        // caller's channel when the code is 200.
        addDisposable(apiService.getForceTimes()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<VideoPKForceTimeEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoPKForceTimeEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<VideoPKForceTimeEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel, data.getData().getTimes());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    public void loadVideoPkEnd(String channel, int room) {
        // Widens room to long for endVideoLive and posts the VideoPKEndEntity on the caller's
        // channel on code 200.
        addDisposable(apiService.endVideoLive((long) room)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<VideoPKEndEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoPKEndEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<VideoPKEndEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    public void loadPkRandomConfig(String channel) {
        // Calls getPkConfig and posts the VideoPKRandomConfig on the caller's channel on code 200.
        addDisposable(apiService.getPkConfig()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<VideoPKRandomConfig>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoPKRandomConfig> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<VideoPKRandomConfig> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            postData(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    public void loadChargeBags(String channel) {
        // Calls getStage3Bag and posts the ChargeBagRespData on the caller's channel on code 200.
        // A null or non-200 reply posts nothing, and onFailure only toasts.
        addDisposable(apiService.getStage3Bag()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<ChargeBagRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChargeBagRespData> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<ChargeBagRespData> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            data.getData().getBag_list();
                            postData(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    public void loadRoomChargeBags(String channel, long room) {
        // Sends room to openStage3Bag. On code 200 it posts the ChargeBagRespData on the caller's
        // channel. A null or non-200 reply posts null, and onFailure posts null before toasting,
        // so the listener hears back on every path except no network.
        addDisposable(apiService.openStage3Bag(room)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<ChargeBagRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChargeBagRespData> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<ChargeBagRespData> data) {
                        if (data != null && data.getCode() == 200) {
                            data.getData().getBag_list();
                            postData(channel, data.getData());
                        } else {
                            postData(channel, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(channel, null);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                    }
                }));
    }

    /**
     * 真爱榜
     *
     * @param type
     * @param page
     */
    public void loadTrueLoveFans(int roomId, int type, int page) {
        // Sends roomId to getOwnerMonthFans and posts the FensListEntity on
        // EventChannels.trueLoveFans, or null on a null or non-200 reply.
        addDisposable(apiService.getOwnerMonthFans(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<FensListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<FensListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<FensListEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(EventChannels.trueLoveFans, data.getData());
                        } else {
                            EventBus.get().post(EventChannels.trueLoveFans, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 专属电台贡献榜
     * @param roomId
     * @param type
     * @param page
     */
    public void loadRadioContribution(int roomId, int type, int page) {
        // Sends roomId to getOwnerDayFans and posts the FensListEntity on
        // EventChannels.radioContribution, or null on a null or non-200 reply.
        addDisposable(apiService.getOwnerDayFans(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<FensListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<FensListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<FensListEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(EventChannels.radioContribution, data.getData());
                        } else {
                            EventBus.get().post(EventChannels.radioContribution, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 获取快捷消息
     *
     */
    public void loadSwiftMessages(String channel) {
        // Calls sendSwiftMessage with an empty argument and posts the SwiftMessageEntity on the
        // caller's channel on code 200, otherwise null.
        addDisposable(apiService.sendSwiftMessage("")
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<SwiftMessageEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<SwiftMessageEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<SwiftMessageEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        } else {
                            EventBus.get().post(channel, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 设置真爱专属电台，成功时回传 true
     *
     */
    public void setTrueLoveRadio(String channel, long roomId, String auth) {
        // Sends roomId and auth to sendLoveConfession and posts true on the caller's channel on
        // code 200. A null or non-200 reply posts nothing.
        addDisposable(apiService.sendLoveConfession(roomId, auth)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            EventBus.get().post(channel, true);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 获取随机表白信息
     *
     */
    public void loadRandomConfession(String channel) {
        // Calls getOfficialConfessions with an empty argument and posts the RandomConfessionEntity
        // on the caller's channel on code 200.
        addDisposable(apiService.getOfficialConfessions("")
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RandomConfessionEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RandomConfessionEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RandomConfessionEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 获取精选表白信息
     *
     */
    public void loadBestConfession(String channel) {
        // Calls getBestConfessions with an empty argument and posts the BestConfessionEntity on
        // the caller's channel on code 200.
        addDisposable(apiService.getBestConfessions("")
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<BestConfessionEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<BestConfessionEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<BestConfessionEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 获取新版充值信息
     *
     */
    public void loadNewChargeInfo(String channel) {
        // Calls getChargeOddsInfo and posts the NewChargeInfoEntity on the caller's channel on
        // code 200. Other replies are dropped.
        addDisposable(apiService.getChargeOddsInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<NewChargeInfoEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<NewChargeInfoEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<NewChargeInfoEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 获取弹框信息
     *
     */
    public void loadPopReport(String channel) {
        // Calls getPopReport and posts the PopReportEntity on the caller's channel on code 200.
        addDisposable(apiService.getPopReport()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<PopReportEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<PopReportEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<PopReportEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 获取房间任务列表
     *
     */
    public void loadRoomTaskList(String channel, String type, int value) {
        // Sends type and value to getTaskList and posts the RoomTaskListEntity on the caller's
        // channel on code 200.
        addDisposable(apiService.getTaskList(type, value)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomTaskListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomTaskListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomTaskListEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 房间任务完成
     *
     */
    public void completeRoomTask(String channel, int room, int id, String token) {
        // Sends room, the fixed task kind "room_task", id and token to completeTask. It posts true
        // on the caller's channel for code 200 and toasts the server message for code 400. Before
        // either, a reward whose gid and value are both zero triggers a toast about the daily coin
        // limit.
        addDisposable(apiService.completeTask(room, "room_task", id, token)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomTaskCompleteEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomTaskCompleteEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomTaskCompleteEntity> data) {
                        // The zero-reward check runs before the code check, so on a 200 reply the
                        // limit toast and the true post can both happen. getData() must be
                        // non-null here.
                        if (data.getData().getGid() == 0 &&
                                data.getData().getValue() == 0) {
                            ToastUtils.showShort("每日最多可领取100金币");
                        }

                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, true);
                        } else if (data != null && data.getCode() == 400) {
                            ToastUtils.showShort(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * 房间任务信息
     */
    public void loadRoomTaskInfo(String channel, int room) {
        // Sends room to getRoomLatelyTask and posts the RoomTaskListInfoEntity on the caller's
        // channel on code 200.
        addDisposable(apiService.getRoomLatelyTask(room)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomTaskListInfoEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomTaskListInfoEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomTaskListInfoEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 上报房间任务，不处理结果
     *
     */
    public void reportRoomTask(String channel, int id) {
        // Sends id to setUserOffline. The reply is not published. Only onFailure acts, by toasting
        // a non-empty message.
        addDisposable(apiService.setUserOffline(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    public void handleResponse(BaseResponse data) {

                    }
                }));
    }

    /**
     * 房间任务状态
     *
     */
    public void loadRoomTaskStatus(String channel, int room) {
        // Sends room to checkTaskRewards and posts only the boolean isRewards() value on the
        // caller's channel on code 200. A null or non-200 reply posts nothing.
        addDisposable(apiService.checkTaskRewards(room)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomTaskStatusInfoEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomTaskStatusInfoEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomTaskStatusInfoEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData().isRewards());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 开启PK申请
     */
    public void openRoomPk(String channel, int room, int roomType, int type, String targetList, String targetId) {
        // Sends room, roomType, type, targetList and targetId to startPk. The reply is not
        // published. When onFailure runs it toasts a non-empty message.
        addDisposable(apiService.startPk(room, roomType, type, targetList, targetId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<OpenRoomPkEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<OpenRoomPkEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<OpenRoomPkEntity> data) {
                        if (data != null) {
                            data.getCode();
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    public void inviteRoomPk(String channel, int roomType, long myUid) {
        // Sends roomType and myUid to stopPk. The reply is not published, and only failures toast.
        addDisposable(apiService.stopPk(roomType, myUid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null) {
                            data.getCode();
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 请求PK帮助
     */
    public void loadRoomPkHelp(String channel, long room) {
        // Sends room to getPkRank and posts the RoomPkHelpEntity on the caller's channel on code
        // 200.
        addDisposable(apiService.getPkRank(room)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomPkHelpEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomPkHelpEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomPkHelpEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 上报请求，不处理结果
     */
    public void reportThirdParty(String type) {
        // The third argument is the first element of BuriedPointUtils.buildEventParams(30, "",
        // 0L), cast to String. That element must exist and be a String, or the call throws before
        // any request is made. The reply and any failure are ignored.
        addDisposable(apiService.getChatLog(type, "0", (String) BuriedPointUtils.buildEventParams(30, "", 0L).get(0), "")
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse data) {

                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }

    /**
     * 获取房间卡片
     */
    public void loadRoomCard(String channel, int room) {
        // Sends room to getRoomCard and posts the RoomCardEntity on the caller's channel on code
        // 200. Failures are silent.
        addDisposable(apiService.getRoomCard(room)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomCardEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomCardEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<RoomCardEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }


    /**
     * 成功时回传 room
     */
    public void setRoomCard(final String channel, final int num, final int room) {
        // Sends num and room to followRoom and echoes the room id on the caller's channel when the
        // reply is 200. Other outcomes post nothing.
        addDisposable(apiService.followRoom(num, room)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && 200 == data.getCode()) {
                            EventBus.get().post(channel, room);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }


    /**
     * 心动最佳坐位
     */
    public void loadRoomHeartSeat(String channel, int room) {
        // Sends room to getHeartSeatInfo and posts the RoomHeartSeatEntity on the caller's channel
        // on code 200.
        addDisposable(apiService.getHeartSeatInfo(room)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomHeartSeatEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RoomHeartSeatEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RoomHeartSeatEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }


    /**
     * 大厅房间列表，失败时回传 null
     */
    public void loadHallRooms(String channel, int room, int type) {
        // Sends type and room to getHotRooms in that order. The list is posted on the caller's
        // channel on code 200. Null is posted in every other case, including no network and
        // onFailure, without any toast.
        addDisposable(apiService.getHotRooms(type, room)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<HallHomeRoomEntity>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<HallHomeRoomEntity>> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        // Replaces the base no-network handling with a null post and does not call
                        // super, so the hall list listener is released quietly.
                        postData(channel, null);
                    }

                    public void handleResponse(BaseResponse<List<HallHomeRoomEntity>> data) {
                        if (data != null && data.getCode() == 200) {
                            postData(channel, data.getData());
                        } else {
                            postData(channel, null);
                        }

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(channel, null);
                    }
                }));
    }


    /**
     * 获取礼包信息
     */
    public void loadGiftBag() {
        // Loads the gift bag info and posts it under EventKeys.giftBag on code 200. Other outcomes
        // are silent.
        addDisposable(apiService.getGiftBagInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<GiftBagEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftBagEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<GiftBagEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(EventKeys.giftBag, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }


    /**
     * 充值活动详情
     */
    public void loadActivityRecharge(String activityType) {
        // Sends activityType to getGiftBagDetails and posts the ActivityRechargeResultEntity under
        // EventKeys.activityRecharge on code 200.
        addDisposable(apiService.getGiftBagDetails(activityType)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<ActivityRechargeResultEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<ActivityRechargeResultEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<ActivityRechargeResultEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(EventKeys.activityRecharge, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }


    public void loadDrawerBanners(final String s) {
        // Loads drawer banners and posts the list on the channel named s for code 200. A null
        // reply, any other code and onFailure all post null.
        addDisposable(apiService.getRoomBanners()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<RoomDrawerBannerEntity>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RoomDrawerBannerEntity>> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<List<RoomDrawerBannerEntity>> data) {

                        if (data == null) {
                            postData(s, null);
                            return;
                        }
                        if (200 == data.getCode()) {
                            List<RoomDrawerBannerEntity> managers = data.getData();
                            postData(s, managers);
                        } else {
                            postData(s, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(s, null);
                    }
                }));
    }


    /**
     * Sends roomId, page and size to getNewUsersByRoom and posts the list on the caller's channel
     * for code 200. A null or non-200 reply posts null. onFailure toasts the message and posts
     * null.
     */
    public void loadDrawerPeople(String channel, int roomId, int page, int size) {
        addDisposable(apiService.getNewUsersByRoom(roomId, page, size)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<RoomDrawerPeopleBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RoomDrawerPeopleBean>> data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUtils.showShort(message);
                        postData(channel, null);
                    }

                    public void handleResponse(BaseResponse<List<RoomDrawerPeopleBean>> data) {

                        if (data == null) {
                            postData(channel, null);
                            return;
                        }
                        if (200 == data.getCode()) {
                            List<RoomDrawerPeopleBean> managers = data.getData();
                            postData(channel, managers);
                        } else {
                            postData(channel, null);
                        }
                    }
                }));
    }

    public void notifyRoom(int id) {
        // Sends id to minimizeVoiceRoom. Nothing is posted or shown for any outcome.
        addDisposable(apiService.minimizeVoiceRoom(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }

                    public void handleResponse(BaseResponse data) {

                    }
                }));
    }

    public void loadPkStatus(int id) {
        // Sends id to getVoicePkStatus. It posts the int status under EventKeys.pkStatus on code
        // 200, or -1 for a null or non-200 reply. onFailure posts nothing.
        addDisposable(apiService.getVoicePkStatus(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<PkStatusEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<PkStatusEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }

                    public void handleResponse(BaseResponse<PkStatusEntity> data) {

                        if (data == null) {
                            postData(EventKeys.pkStatus, -1);
                            return;
                        }
                        if (200 == data.getCode()) {
                            int status = data.getData().getStatus();
                            postData(EventKeys.pkStatus, status);
                        } else {
                            postData(EventKeys.pkStatus, -1);
                        }
                    }
                }));
    }

    /**
     * 派发福袋/红包雨
     */
    public void sendLuckyRedPack(int rid, final int type, String cnt) {
        // Sends rid, type and cnt to sendRedPack. On code 200 it shows one of two success texts
        // depending on type. onFailure turns code 400990 into a balanceNotEnough event carrying
        // true and toasts any other failure message.
        addDisposable(apiService.sendRedPack(rid, type, cnt)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<SendRedPackEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<SendRedPackEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onFailure(String message, int code) {

                        if (code == 400990) {
                            // The balance event replaces the toast for this code, so the listener
                            // can prompt a top-up instead.
                            EventBus.get().post(EventKeys.balanceNotEnough, true);
                        } else {
                            ToastUtils.showShort(message);
                        }

                    }

                    public void handleResponse(BaseResponse<SendRedPackEntity> data) {

                        if (data == null) {
                            return;
                        }
                        if (200 == data.getCode()) {
                            // type 1 selects the first success text, and any other value selects
                            // the red-packet-rain text.
                            if (type == 1) {
                                ToastUtils.showShort("福袋派发成功啦～");
                            } else {
                                ToastUtils.showShort("红包雨派发成功啦～");
                            }
                        }
                    }
                }));
    }


    public void sendRedPackRain(int id, String rid) {
        // Sends id and rid to sendRedPacketRain and toasts a fixed success text on code 200.
        // onFailure posts balanceNotEnough only when the code is 400 and the message equals the
        // exact string checked. Any other failure is toasted.
        addDisposable(apiService.sendRedPacketRain(id, rid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // The match depends on the exact server message text as well as the code.
                        // A 400 with different wording is only toasted.
                        if (code == 400 && "余额不足".equals(message)) {
                            EventBus.get().post(EventKeys.balanceNotEnough, true);
                        } else {
                            ToastUtils.showShort(message);
                        }

                    }

                    public void handleResponse(BaseResponse data) {

                        if (data == null) {
                            return;
                        }
                        if (200 == data.getCode()) {
                            ToastUtils.showShort("红包雨派发成功啦～");
                        }
                    }
                }));
    }


    public void loadLuckyBagList(String channel, int rid, int type) {
        // Sends rid to getRoomLuckyBags. On code 200 it writes the caller's type into the result
        // before posting it on the caller's channel, so the listener knows which list view asked.
        // Failures are silent.
        addDisposable(apiService.getRoomLuckyBags(rid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<LuckyBagListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<LuckyBagListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                    }

                    public void handleResponse(BaseResponse<LuckyBagListEntity> data) {

                        if (data == null) {
                            return;
                        }
                        if (200 == data.getCode()) {
                            // Writes the result to the error log only. It does not change what is
                            // posted.
                            Log.e("data---------", "111" + String.valueOf(data.getData()));
                            data.getData().setType(type);
                            EventBus.get().post(channel, data.getData());
                        }
                    }
                }));

    }

    public void loadOnePackageInfo() {
        // Loads single-package info and posts the OnePackageInfoEntity under
        // EventKeys.onePackageInfo on code 200.
        addDisposable(apiService.getOnePackageInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<OnePackageInfoEntity>>() {

                    @Override
                    public void onSuccess(BaseResponse<OnePackageInfoEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                    }

                    public void handleResponse(BaseResponse<OnePackageInfoEntity> data) {

                        if (data == null) {
                            return;
                        }
                        if (200 == data.getCode()) {
                            OnePackageInfoEntity entity = data.getData();
                            EventBus.get().post(EventKeys.onePackageInfo, entity);
                        }
                    }
                }));
    }


    public void loadRoomRedPackCount(String channel, int rid) {
        // Sends rid to getRoomRedPackCount and posts getData() on the caller's channel without
        // checking the code, so a non-200 reply's data is forwarded too. onFailure posts null.
        addDisposable(apiService.getRoomRedPackCount(rid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomRedPackCountEntity>>() {

                    @Override
                    public void onSuccess(BaseResponse<RoomRedPackCountEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<RoomRedPackCountEntity> data) {
                        RoomRedPackCountEntity entity = data.getData();
                        EventBus.get().post(channel, entity);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        EventBus.get().post(channel, (Object) null);
                    }
                }));
    }


    public void checkRedPackCount(String channel, int rid) {
        // Same request and behaviour as loadRoomRedPackCount. Data is posted with no code check,
        // and onFailure posts null.
        addDisposable(apiService.getRoomRedPackCount(rid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RoomRedPackCountEntity>>() {

                    @Override
                    public void onSuccess(BaseResponse<RoomRedPackCountEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<RoomRedPackCountEntity> data) {
                        RoomRedPackCountEntity entity = data.getData();
                        EventBus.get().post(channel, entity);

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        EventBus.get().post(channel, (Object) null);
                    }


                }));
    }


    /**
     * 福口令信息
     */
    public void loadRedPackInfo(String channel, int rid, String key) {
        // Sends rid and key to getRedPackInfo and posts getData() on the caller's channel without
        // a code check. onFailure posts null.
        addDisposable(apiService.getRedPackInfo(rid, key)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RedPackInfoEntity>>() {

                    @Override
                    public void onSuccess(BaseResponse<RedPackInfoEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<RedPackInfoEntity> data) {
                        RedPackInfoEntity entity = data.getData();
                        EventBus.get().post(channel, entity);

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        EventBus.get().post(channel, (Object) null);
                    }
                }));
    }

    /**
     * 领取福口令/红包
     */
    public void grabRedPack(String channel, int rid, String gid) {
        // Sends rid and gid to grabRedPackById and posts getData() on the caller's channel without
        // a code check. onFailure posts null and toasts the message.
        addDisposable(apiService.grabRedPackById(rid, gid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RedPackGetEntity>>() {

                    @Override
                    public void onSuccess(BaseResponse<RedPackGetEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<RedPackGetEntity> data) {
                        RedPackGetEntity entity = data.getData();
                        EventBus.get().post(channel, entity);

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        EventBus.get().post(channel, (Object) null);
                        ToastUtils.showShort(message);
                    }
                }));
    }


    /**
     * 领取奖励
     */
    public void receiveReward(String channel, int roomId, String rewardId, String token) {
        // Sends roomId, rewardId and token to sendRedPackReward. A success toast is shown only on
        // code 200, but the data is posted whatever the code. onFailure posts null and toasts.
        addDisposable(apiService.sendRedPackReward(roomId, rewardId, token)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse data) {
                        if(data.getCode()==200){
                            ToastUtils.showShort("领取成功！");
                        }
                        EventBus.get().post(channel, data.getData());

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        EventBus.get().post(channel, (Object) null);
                        ToastUtils.showShort(message);
                    }
                }));
    }


    /**
     * 请求游戏是否可开
     */
    public void checkOpenGame(String channel, int roomId) {
        // Sends roomId to checkOpenGame and posts the OpenGameCheckEntity on the caller's channel
        // on code 200. onFailure toasts the message.
        addDisposable(apiService.checkOpenGame(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<OpenGameCheckEntity>>() {

                    @Override
                    public void onSuccess(BaseResponse<OpenGameCheckEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<OpenGameCheckEntity> data) {
                        if(data.getCode()==200){
                            EventBus.get().post(channel, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUtils.showShort(message);
                    }
                }));
    }

    /**
     * 启动游戏
     */
    public void startGame(long room,int gameid) {
        // Sends room and gameid to setMuchLike and posts gameid under EventKeys.gameStarted on
        // code 200. Failures are silent.
        addDisposable(apiService.setMuchLike(room,gameid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postData(EventKeys.gameStarted, gameid);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                }));
    }

    /**
     * 退出游戏
     */
    public void exitGame(String channel,int roomId) {
        // Widens roomId to long for clearRoomScore. On code 200 it posts the string "success" on
        // the caller's channel. onFailure posts null and shows a fixed failure toast.
        addDisposable(apiService.clearRoomScore((long) roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postData(channel, "success");
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(channel,null);
                        ToastUtils.showShort("清空失败");
                    }
                }));
    }

    /**
     * 游戏等待 玩家状态
     */
    public void setGamePlayerStatus(String channel, int roomId, int status) {
        // Sends roomId and status to setRoomHeartStatus and echoes status on the caller's channel
        // when the reply is 200. onFailure toasts the message.
        addDisposable(apiService.setRoomHeartStatus(roomId, status)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, status);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUtils.showShort(message);
                    }
                }));
    }

    /**
     * 游戏等待 座位状态
     */
    public void setGameSeatStatus(String channel, int roomId, int status) {
        // Sends roomId and status to setHeartSeatChoice and echoes status on the caller's channel
        // when the reply is 200.
        addDisposable(apiService.setHeartSeatChoice(roomId, status)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, status);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUtils.showShort(message);
                    }
                }));
    }

    /**
     * 背景
     */
    public void loadOnePackBg(String channel) {
        // Loads the single-package background and posts only getBg() from the response on the
        // caller's channel on code 200.
        addDisposable(apiService.getOnePackBg()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<OnePackBgEntity>>() {

                    @Override
                    public void onSuccess(BaseResponse<OnePackBgEntity> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(BaseResponse<OnePackBgEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            EventBus.get().post(channel, data.getData().getBg());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUtils.showShort(message);
                    }
                }));
    }

    /**
     * IP房间榜单
     *
     * @param roomId
     * @param rankType
     */
    public void loadIpRoomShareRank(int roomId, int configType, int i, int rankType) {
        // Sends roomId to getWeekReceivedRank, stamps rankType onto the result and posts it on the
        // shared EventChannels.fansRank. A null or non-200 reply posts nothing.
        addDisposable(apiService.getWeekReceivedRank(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<FensListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<FensListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<FensListEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            FensListEntity fensListEntity = data.getData();
                            fensListEntity.setRankType(rankType);
                            EventBus.get().post(EventChannels.fansRank, fensListEntity);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * IP房间榜单
     *
     * @param roomId
     * @param rankType
     */
    public void loadIpRoomTopRank(int roomId, int configType, int i, int rankType) {
        // Sends roomId to getMonthReceivedRank, stamps rankType and posts it on
        // EventChannels.fansRank. The stamp is what lets listeners tell this list from the other
        // rank loaders sharing the channel.
        addDisposable(apiService.getMonthReceivedRank(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<FensListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<FensListEntity> data) {
                        handleResponse(data);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<FensListEntity> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            FensListEntity fensListEntity = data.getData();
                            fensListEntity.setRankType(rankType);
                            EventBus.get().post(EventChannels.fansRank, fensListEntity);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }
}
