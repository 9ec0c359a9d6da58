/*
 * Defines the room client's HTTP calls as a Retrofit service interface, one abstract method per
 * server endpoint. @Query arguments are appended to the URL of GET requests, and @Field arguments
 * are form-encoded into POST bodies. Most methods return an RxJava Observable wrapping
 * BaseResponse or BaseMapResponse, and Retrofit sends the request only when that Observable is
 * subscribed. Two methods return a raw Call<ResponseBody> instead, which the caller must execute
 * or enqueue and then parse itself. The interface holds no state, and several methods share one
 * path, differing only in the parameters they send or the entity type the reply is parsed into.
 */
package com.ixsatra.mt.room.model.api;

import com.ixsatra.mt.common.model.entity.BaseMapResponse;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.BuyTrueLoveEntity;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.common.model.entity.IuTrueLoveInfoEntity;
import com.ixsatra.mt.common.model.entity.IuTrueLoveListEntity;
import com.ixsatra.mt.common.model.entity.IuWalletEntity;
import com.ixsatra.mt.common.model.entity.NewChargeInfoEntity;
import com.ixsatra.mt.common.model.entity.QiniuTokenEntity;
import com.ixsatra.mt.common.model.entity.RoomManageInfoEntity;
import com.ixsatra.mt.common.model.entity.RoomManagerInvateEntity;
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
import com.ixsatra.mt.room.model.entity.IuCharmRankListEntity;
import com.ixsatra.mt.room.model.entity.CharmRankingEntity;
import com.ixsatra.mt.room.model.entity.IuFollowStateEntity;
import com.ixsatra.mt.room.model.entity.IuTrueLoveTaskListEntity;
import com.ixsatra.mt.room.model.entity.LuckyBagListEntity;
import com.ixsatra.mt.room.model.entity.MicEmojEntity;
import com.ixsatra.mt.room.model.entity.MicListEntity;
import com.ixsatra.mt.room.model.entity.MusicHaveEntity;
import com.ixsatra.mt.room.model.entity.OnLineUserEntity;
import com.ixsatra.mt.room.model.entity.OnLineUserInfoEntity;
import com.ixsatra.mt.room.model.entity.OnePackBgEntity;
import com.ixsatra.mt.room.model.entity.OnePackageInfoEntity;
import com.ixsatra.mt.room.model.entity.OnlineMusicEntity;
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
import com.ixsatra.mt.room.model.entity.response.RecommendRespData;
import com.ixsatra.mt.room.model.entity.response.RoomDrawerBannerEntity;
import com.ixsatra.mt.room.model.entity.response.RoomDrawerPeopleBean;
import com.ixsatra.mt.room.model.entity.response.RoomManagerRespData;
import com.ixsatra.mt.room.model.entity.response.StockGiftListRespData;
import com.ixsatra.mt.room.model.entity.response.UserAssetsRespData;
import com.ixsatra.mt.room.model.entity.response.VideoRoomManagementEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Instances come from Retrofit.create. Every path below is relative (it has no leading slash), so
 * it resolves against the path of the base URL, and that base URL must end in a slash. For
 * example, a base ending in /api/ plus bux_v1/room/buxEnterRoom gives
 * /api/bux_v1/room/buxEnterRoom.
 */
public interface RoomApi {

    /**
     * page is written as a plain decimal query value, so passing 2 produces getPKList?page=2.
     */
    @GET("bux_v1/room/buxVideo/getPKList")
    Observable<BaseResponse<VideoPKRecordEntity>> getVideoPkRecords(@Query("page") int page);

    /**
     * Like most GET methods here, the room id is sent as the query key rid. An int argument can
     * never be null, so the key is always present.
     */
    @GET("bux_v1/task/getRoomLatelyTaskInfo")
    Observable<BaseResponse<RoomTaskListInfoEntity>> getRoomLatelyTask(@Query("rid") int roomId);

    @GET("bux_v1/task/checkRewards")
    Observable<BaseResponse<RoomTaskStatusInfoEntity>> checkTaskRewards(@Query("rid") int roomId);

    /**
     * The raw BaseResponse type is used when no typed payload is expected. Callers can then read
     * only what BaseResponse itself declares, with no typed data object.
     */
    @GET("bux_v1/user/offline")
    Observable<BaseResponse> setUserOffline(@Query("rid") int roomId);

    @GET("bux_v1/room/getRoomCard")
    Observable<BaseResponse<RoomCardEntity>> getRoomCard(@Query("rid") int roomId);


    @GET("bux_v1/room/getCardiacSeatInfo")
    Observable<BaseResponse<RoomHeartSeatEntity>> getHeartSeatInfo(@Query("rid") int roomId);

    @GET("bux_v1/room/buxVoice/minimizeEnterRoom")
    Observable<BaseResponse> minimizeVoiceRoom(@Query("rid") int roomId);

    @GET("bux_v1/room/buxVoicePK/getPKInfo")
    Observable<BaseResponse<PkStatusEntity>> getVoicePkStatus(@Query("rid") int roomId);

    /**
     * This lists room red packs from the bux_v2 path. getRoomRedPacks reads the same kind of list
     * from bux_v1 and parses it into RoomRedPackEntity, so the two reply types are not
     * interchangeable.
     */
    @GET("bux_v2/red_pack/buxGetRoomRedPackList")
    Observable<BaseResponse<LuckyBagListEntity>> getRoomLuckyBags(@Query("rid") int roomId);


    @GET("bux_v2/red_pack/buxGetRoomRedPackCount")
    Observable<BaseResponse<RoomRedPackCountEntity>> getRoomRedPackCount(@Query("rid") int roomId);

    /**
     * game_id is the only parameter, and no room id is sent with it.
     */
    @GET("bux_v1/hwd/checkOpenGameFromRoomMsg")
    Observable<BaseResponse<OpenGameCheckEntity>> checkOpenGame(@Query("game_id") int gameId);

    /**
     * Nothing is sent until execute or enqueue is called on the returned Call. A Call can run only
     * once, so use clone to retry. The ResponseBody must be closed after reading or its connection
     * stays held, and parsing the token is left to the caller.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/getAgoraToken")
    Call<ResponseBody> getAgoraToken(@Field("rid") int roomId);

    /**
     * Takes no arguments, so the request carries only what the shared Retrofit client adds.
     */
    @GET("bux_v1/gift/buxStockList")
    Observable<BaseResponse<StockGiftListRespData>> getStockGiftList();

    /**
     * 获取礼物列表
     */
    @GET("bux_v1/room/buxGiftList")
    Observable<BaseResponse<GiftListRespData>> getGiftList(@Query("roomType") int roomType);

    /**
     * Hits the same endpoint as getGiftList but adds the newtab query. getGiftList never sends
     * newtab, so any caller that needs a tab filter must use this method.
     */
    @GET("bux_v1/room/buxGiftList")
    Observable<BaseResponse<GiftListRespData>> getGiftListWithTab(@Query("roomType") int roomType, @Query("newtab") int tab);

    @FormUrlEncoded
    @POST("bux_v1/room/buxVoice/micApply")
    Observable<BaseResponse> applyMic(@Field("rid") int roomId,
                                  @Field("action") int action,
                                  @Field("mic_id") int micId);

    /**
     * groupA and groupB are passed through as opaque strings. A null group is left out of the form
     * body rather than sent empty, while the three int fields are always present.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxVoicePK/startPK")
    Observable<BaseResponse<OpenRoomPkEntity>> startPk(@Field("rid") int roomId,
                                                  @Field("type") int type,
                                                  @Field("time") int time,
                                                  @Field("group_a") String groupA,
                                                  @Field("group_b") String groupB);


    /**
     * touid is a long, so user ids above Integer.MAX_VALUE fit. The action value picks the
     * operation and is passed through unchanged.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxManage")
    Observable<BaseResponse> setRoomManager(@Field("action") int action,
                                       @Field("rid") int roomId,
                                       @Field("touid") long toUid);

    /**
     * quantity is a String here, whereas sendRedPackToUsers on the bux_v1 path sends quantity as
     * an int. Formatting the number is therefore the caller's job.
     */
    @FormUrlEncoded
    @POST("bux_v2/red_pack/buxSendRedPack")
    Observable<BaseResponse<SendRedPackEntity>> sendRedPack(@Field("rid") int roomId,
                                                       @Field("type") int type,
                                                       @Field("quantity") String quantity);

    /**
     * mic_ids[] is repeated once per list element, and field names are percent-encoded by default.
     * For example, ids [3, 5] encode as mic_ids%5B%5D=3&mic_ids%5B%5D=5, and an empty list
     * contributes no mic_ids entries at all.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxVoice/micAction")
    Observable<BaseResponse> setMicStatuses(@Field("rid") int roomId,
                                        @Field("action") int action,
                                        @Field("mic_ids[]") List<Integer> ids,
                                        @Field("touid") long toUid);

    /**
     * pkid is a long. A stopPk call needs the id returned for the running PK.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxVoicePK/stopPK")
    Observable<BaseResponse> stopPk(@Field("rid") int roomId,
                                @Field("pkid") long pkId);

    /**
     * Only the music name is sent, as a form field. A null name leaves the field out of the body.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxMusic/set")
    Observable<BaseResponse> setRoomMusic(@Field("rid") int roomId,
                                      @Field("music_name") String musicName);


    /**
     * task_type is the same string kind that getTaskList sends. task_id and rid are ints and are
     * always sent, while a null taskType or action is dropped from the body.
     */
    @FormUrlEncoded
    @POST("bux_v1/task/completeTask")
    Observable<BaseResponse<RoomTaskCompleteEntity>> completeTask(@Field("task_id") int taskId,
                                                             @Field("task_type") String taskType,
                                                             @Field("rid") int roomId,
                                                             @Field("action") String action);


    /**
     * rp_id and shumei_code are passed through unchanged, and a null shumeiCode is omitted from
     * the body. Like sendRedPack, this targets the bux_v2 red pack paths.
     */
    @FormUrlEncoded
    @POST("bux_v2/red_pack/buxSendReward")
    Observable<BaseResponse> sendRedPackReward(@Field("rid") int roomId,
                                           @Field("rp_id") String redId,
                                           @Field("shumei_code") String shumeiCode);


    /**
     * touid is an int here, although most uid parameters in this interface are long. A uid above
     * 2147483647 therefore cannot be passed through this method.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxVideo/applyPK")
    Observable<BaseResponse<VideoPKApplyEntity>> applyVideoPk(@Field("type") int type,
                                                         @Field("topic") String topic,
                                                         @Field("punish") String punish,
                                                         @Field("touid") int toUid);

    /**
     * topic_id is a String while type is an int. Null text fields are left out of the body.
     */
    @FormUrlEncoded
    @POST("bux_v1/feed/buxTopic/report")
    Observable<BaseResponse> reportTopic(@Field("type") int type,
                                     @Field("topic_id") String topicId,
                                     @Field("qq") String qq,
                                     @Field("content") String content);

    /**
     * rid is always sent. Every other field is a String, and passing null for one leaves it out of
     * the request body entirely.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxUpdateRoomInfo")
    Observable<BaseResponse> updateRoomInfo(@Field("rid") int roomId,
                                        @Field("tag_id") String tagId,
                                        @Field("cover") String cover,
                                        @Field("topic_title") String title,
                                        @Field("topic_content") String content);

    /**
     * Posts to the same path as reportRoomUser, but this variant adds uid and image and takes rid
     * as a String. image is a single field, so several image URLs must be joined into one string
     * by the caller.
     */
    @FormUrlEncoded
    @POST("bux_v1/user/buxSetUserReport")
    Observable<BaseResponse> reportUser(@Field("type") int type,
                                    @Field("uid") String uid,
                                    @Field("qq") String qq,
                                    @Field("image") String imageUrls,
                                    @Field("rid") String roomId,
                                    @Field("content") String content);


    /**
     * touids[] repeats once per receiver, in the same way as mic_ids[] in setMicStatuses.
     * is_stock, is_all and is_floating are int flags present on every call, and the reply is
     * parsed into UserAssetsRespData.
     */
    @FormUrlEncoded
    @POST("bux_v1/gift/buxSendGift")
    Observable<BaseResponse<UserAssetsRespData>> sendGift(@Field("rid") int roomId,
                                                       @Field("touids[]") List<String> toUids,
                                                       @Field("gid") int giftId,
                                                       @Field("quantity") int count,
                                                       @Field("is_stock") int isStock,
                                                       @Field("is_all") int isAll,
                                                       @Field("is_floating") int isFloat);


    /**
     * 是否关注某个人
     */
    @GET("bux_v1/user/buxGetUserIsFollow")
    Observable<BaseResponse<IuFollowStateEntity>> getUserFollowState(@Query("uid") long uid);

    /**
     * Three methods post to buxSetUserAction. This one sends uid and type, setUserActionInRoom
     * adds rid, and setUserActionByType sends type as a String with an int rid. They differ only
     * in the form fields sent.
     */
    @FormUrlEncoded
    @POST("bux_v1/user/buxSetUserAction")
    Observable<BaseResponse> setUserAction(@Field("uid") long uid, @Field("type") int type);

    /**
     * rid is a long here while most room endpoints take an int. Either way the value is written as
     * decimal text, so the server sees the same string for the same id.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxMod/pk")
    Observable<BaseResponse> setRoomPkMod(@Field("rid") long roomId,
                                      @Field("status") int status,
                                      @Field("duration") int duration,
                                      @Field("punish") String punish);

    /**
     * Differs from setUserAction only by the extra long rid field.
     */
    @FormUrlEncoded
    @POST("bux_v1/user/buxSetUserAction")
    Observable<BaseResponse> setUserActionInRoom(@Field("uid") long uid, @Field("type") int type, @Field("rid") long rid);

    /**
     * This path begins with v1/activity instead of bux_v1, as do getOfficialConfessions and
     * getBestConfessions. All three therefore resolve under a different prefix of the same base
     * URL.
     */
    @FormUrlEncoded
    @POST("v1/activity/2022/valentine/day/love/send")
    Observable<BaseResponse> sendLoveConfession(@Field("l_id") long id, @Field("content") String content);

    /**
     * title, city and cover are Strings, and a null one is left out of the body. rid is a long and
     * is always sent.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxVideo/openLive")
    Observable<BaseResponse> openVideoLive(@Field("rid") long roomId,
                                       @Field("topic_title") String title,
                                       @Field("open_city") String openCity,
                                       @Field("cover") String cover);

    /**
     * rid is a String here, so it is sent exactly as given. enterRoomWithPassword uses the same
     * path and adds more query values.
     */
    @GET("bux_v1/room/buxEnterRoom")
    Observable<BaseResponse<EnterRoomRespData>> enterRoom(@Query("rid") String roomId);


    /**
     * rid is a String and mod an int, both form-encoded.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxUpdateRoomMod")
    Observable<BaseResponse> updateRoomMod(@Field("rid") String roomId, @Field("mod") int mod);

    /**
     * type is a String in this variant of buxSetUserAction, so its text is sent unchanged.
     */
    @FormUrlEncoded
    @POST("bux_v1/user/buxSetUserAction")
    Observable<BaseResponse> setUserActionByType(@Field("type") String type, @Field("uid") long toUid, @Field("rid") int roomId);

    /**
     * The password travels in the POST body. enterRoomWithPassword, by contrast, sends a password
     * as a URL query value.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxPassword")
    Observable<BaseResponse> setRoomPassword(@Field("rid") String roomId, @Field("password") String password, @Field("action") int action);

    /**
     * No room id is sent. The request carries only the title and the two cover strings.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxManageroom")
    Observable<BaseResponse> updateRoomCover(@Field("topic_title") String title, @Field("cover") String cover, @Field("cover_erect") String coverErect);

    /**
     * Null query arguments are dropped. For example, enterRoomWithPassword("12", null, "home",
     * null) requests buxEnterRoom?rid=12&ref_page=home, which is the same request as enterRoom
     * plus ref_page.
     */
    @GET("bux_v1/room/buxEnterRoom")
    Observable<BaseResponse<EnterRoomRespData>> enterRoomWithPassword(@Query("rid") String roomId, @Query("password") String pwd,
                                                             @Query("ref_page") String page, @Query("ref_param") String param);

    /**
     * This is the bux_v1 red pack send, with touids[] repeated once per receiver and every numeric
     * field an int. Unlike sendRedPack, the reply is left untyped.
     */
    @FormUrlEncoded
    @POST("bux_v1/red_pack/buxSendRedPack")
    Observable<BaseResponse> sendRedPackToUsers(@Field("touids[]") List<String> toUids,
                                               @Field("rid") int roomId,
                                               @Field("gid") int giftId,
                                               @Field("quantity") int quantity,
                                               @Field("user_count") int count,
                                               @Field("amount") int amount,
                                               @Field("is_all") int isAll);

    /**
     * suffix[] repeats once per entry of imgTypeList, and the reply is parsed as a list of
     * QiniuTokenEntity.
     */
    @FormUrlEncoded
    @POST("bux_v1/upload/buxImage")
    Observable<BaseResponse<List<QiniuTokenEntity>>> uploadImageTokens(@Field("suffix[]") List<String> imgTypeList, @Field("type") String serverType);


    /**
     * Returns a raw Call, like getAgoraToken, with the same one-shot execution and body-closing
     * rules. It carries the same file_md5 key that checkMusicExists queries, and size and duration
     * are longs.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxMusic/upload")
    Call<ResponseBody> uploadMusic(@Field("name") String name,
                                   @Field("artist") String artist,
                                   @Field("size") long size,
                                   @Field("duration") long duration,
                                   @Field("url") String url,
                                   @Field("file_md5") String md5);

    /**
     * 获取用户钱包
     */
    @GET("bux_v1/user/buxGetUserWallet")
    Observable<BaseResponse<IuWalletEntity>> getUserWallet();

    /**
     * 获取礼物Tab
     */
    @GET("bux_v1/resource/buxGiftNewtab")
    Observable<BaseResponse<GiftTabRespData>> getGiftTabs(@Query("type") int type);


    /**
     * 获取在线用户信息列表
     */
    @GET("bux_v1/room/buxGetOnlineUserList")
    Observable<BaseResponse<OnLineUserInfoEntity>> getOnlineUserInfoList(@Query("rid") int roomId,
                                                                            @Query("page") int page);


    /**
     * 获取在线新用户信息列表
     */
    @GET("bux_v1/room/getNewUserByRoom")
    Observable<BaseResponse<List<RoomDrawerPeopleBean>>> getNewUsersByRoom(@Query("rid") int roomId,
                                                                 @Query("refresh") int refresh,
                                                                 @Query("page") int page);


    /**
     * 发送红包雨
     */
    @FormUrlEncoded
    @POST("bux_v1/red_packet/sendRedPacketRain")
    Observable<BaseResponse> sendRedPacketRain(@Field("rid") int roomId, @Field("cost") String cost);

    /**
     * 举报房间
     */
    @FormUrlEncoded
    @POST("bux_v1/user/buxSetUserReport")
    Observable<BaseResponse> reportRoomUser(@Field("type") int type, @Field("rid") String roomId, @Field("qq") String qq, @Field("content") String content);

    /**
     * 获取麦位列表
     */
    @GET("bux_v1/room/buxVoice/micList")
    Observable<BaseResponse<MicListEntity>> getMicList(@Query("rid") long roomId);

    /**
     * 设置真爱代言
     */
    @FormUrlEncoded
    @POST("bux_v1/user/buxTruelove/represent")
    Observable<BaseResponse> representTrueLove(@Field("uid") long toUid, @Field("action") int action);

    /**
     * 购买真爱
     */
    @FormUrlEncoded
    @POST("bux_v1/user/buxTruelove/buy")
    Observable<BaseResponse<BuyTrueLoveEntity>> buyTrueLove(@Field("uid") long toUid, @Field("rid") String roomId);

    /**
     * 获取聊天礼物列表
     */
    @GET("bux_v1/room/buxLiaoGiftList")
    Observable<BaseResponse<List<GiftEntity>>> getLiaoGiftList(@Query("uid") String uid);

    /**
     * 搜索歌曲
     */
    @GET("bux_v1/room/buxMusic/search")
    Observable<BaseResponse<List<OnlineMusicEntity>>> searchMusic(@Query("text") String text, @Query("page") int page);

    /**
     * 发送上报日志
     */
    @GET("bux_v1/user/buxChat/log")
    Observable<BaseResponse> getChatLog(@Query("rid") String roomId, @Query("uid") String uid, @Query("ref_page") String page, @Query("ref_param") String param);

    /**
     * 获取礼包信息
     */
    @GET("bux_v1/activity/gift_bag/info")
    Observable<BaseResponse<GiftBagEntity>> getGiftBagInfo();

    /**
     * Sends only rid as a query value and expects no typed payload.
     */
    @GET("bux_v1/room/buxHeartLive")
    Observable<BaseResponse> setHeartLive(@Query("rid") int roomId);

    /**
     * position is sent as an int query value next to rid.
     */
    @GET("bux_v1/room/buxMicTimeData")
    Observable<BaseResponse> getMicTimeData(@Query("rid") int roomId, @Query("position") int position);

    /**
     * This bux_v2 lookup sends rid before rp_id. Retrofit writes query keys in parameter order, so
     * the URL reads ?rid=..&rp_id=..
     */
    @GET("bux_v2/red_pack/buxGetRedPackInfo")
    Observable<BaseResponse<RedPackInfoEntity>> getRedPackInfo(@Query("rid") int roomId,
                                                          @Query("rp_id") String rpId);

    /**
     * The reporter's contact string goes in its own field, and music_id is a String.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxMusic/report")
    Observable<BaseResponse> reportMusic(@Field("type") int type, @Field("contact") String contact,
                                     @Field("content") String content, @Field("music_id") String musicId);

    /**
     * 获取上麦申请列表
     */
    @GET("bux_v1/room/buxVoice/micApplyList")
    Observable<BaseResponse<ApplyMicEntity>> getMicApplyList(@Query("rid") long roomId);

    /**
     * uid is a long and page an int, and both are always sent.
     */
    @GET("bux_v1/user/buxTruelove/fanslist")
    Observable<BaseResponse<IuTrueLoveListEntity>> getTrueLoveFans(@Query("uid") long uid, @Query("page") int page);

    @FormUrlEncoded
    @POST("bux_v1/user/buxTruelove/update")
    Observable<BaseResponse> updateTrueLove(@Field("uid") long uid, @Field("title") String title);

    /**
     * back_id is a String here, while updateRoomBg sends back_id as an int.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxDelBg")
    Observable<BaseResponse> deleteBackground(@Field("back_id") String id);

    /**
     * This bux_v1 grab takes (rpId, roomId), while grabRedPackById posts to bux_v2 with (roomId,
     * rpId). Because the two parameter types differ, swapping the arguments fails to compile.
     */
    @FormUrlEncoded
    @POST("bux_v1/red_pack/buxGrabRedPack")
    Observable<BaseResponse<WelfareRedPackResult>> grabRedPack(@Field("rp_id") String rpId, @Field("rid") int roomId);

    /**
     * The reply is parsed into BaseMapResponse instead of BaseResponse, with a list of
     * MicEmojEntity as its payload.
     */
    @GET("bux_v1/room/buxVoice/micEmoList")
    Observable<BaseMapResponse<List<MicEmojEntity>>> getMicEmojis();

    /**
     * Sends only rid and expects no typed payload.
     */
    @GET("bux_v1/room/buxVideo/liveHeart")
    Observable<BaseResponse> sendLiveHeart(@Query("rid") int roomId);

    /**
     * 设置房间背景
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxUpdateRoomBg")
    Observable<BaseResponse> updateRoomBg(@Field("back_id") int id, @Field("rid") int roomId);

    /**
     * This bux_v2 grab returns RedPackGetEntity, while the bux_v1 grabRedPack returns
     * WelfareRedPackResult.
     */
    @FormUrlEncoded
    @POST("bux_v2/red_pack/buxGrabRedPack")
    Observable<BaseResponse<RedPackGetEntity>> grabRedPackById(@Field("rid") int roomId,
                                                          @Field("rp_id") String rpId);
    /**
     * uid is a long query value, and the reply is parsed into IuTrueLoveInfoEntity.
     */
    @GET("bux_v1/user/buxTruelove/info")
    Observable<BaseResponse<IuTrueLoveInfoEntity>> getTrueLoveInfo(@Query("uid") long uid);



    /**
     * setRoomHeartStatus posts the same two fields to this path but takes an int rid. This variant
     * accepts a long.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxMod/heart")
    Observable<BaseResponse> setRoomHeart(@Field("rid") long roomId,
                                      @Field("status") int status);

    @FormUrlEncoded
    @POST("bux_v1/room/buxSwift/message")
    Observable<BaseResponse<SwiftMessageEntity>> sendSwiftMessage(@Field("") String data);

    /**
     * This bux_v1 lookup sends rp_id before rid and parses into RedPackDetailEntity, unlike the
     * bux_v2 getRedPackInfo.
     */
    @GET("bux_v1/red_pack/buxGetRedPackInfo")
    Observable<BaseResponse<RedPackDetailEntity>> getRedPackDetail(@Query("rp_id") String rpId, @Query("rid") int roomId);

    /**
     * 获取房间背景信息
     */
    @GET("bux_v1/room/buxBgList")
    Observable<BaseResponse<RoomBgEntity>> getRoomBgList();

    @GET("bux_v1/room/buxRoomHeart")
    Observable<BaseResponse> sendRoomHeart(@Query("rid") int roomId);

    /**
     * action is the only value besides rid, and both are always sent.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxVoice/upUserMic")
    Observable<BaseResponse> upUserMic(@Field("rid") int roomId, @Field("action") int action);

    @GET("bux_v1/user/buxTruelove/task")
    Observable<BaseResponse<IuTrueLoveTaskListEntity>> getTrueLoveTasks(@Query("uid") long uid);

    /**
     * setHeartSeatChoice posts the same fields to this path with an int rid. This variant takes a
     * long.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxMod/heartChoose")
    Observable<BaseResponse> chooseHeartSeat(@Field("rid") long roomId, @Field("position") int position);

    @FormUrlEncoded
    @POST("v1/activity/2022/valentine/day/love/wall/offcial")
    Observable<BaseResponse<RandomConfessionEntity>> getOfficialConfessions(@Field("content") String content);

    /**
     * If kw is null, only page is sent, giving getRecAnchorList?page=1 for page 1.
     */
    @GET("bux_v1/room/buxVideo/getRecAnchorList")
    Observable<BaseResponse<VideoPKRecommendEntity>> getRecommendAnchors(@Query("kw") String kw, @Query("page") int page);


    @GET("bux_v1/room/buxRose")
    Observable<BaseResponse<GiftFlowerEntity>> getRoseGiftFlowers();

    @GET("bux_v1/room/buxGetRoomTopic")
    Observable<BaseResponse<LiveRoomTopicRespData>> getRoomTopic(@Query("rid") int roomId);

    /**
     * to is an int form field sent together with rid.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxVoice/micChange")
    Observable<BaseResponse> changeMic(@Field("rid") int roomId, @Field("to") int to);

    /**
     * getBadgeWall also parses its reply into GiftWallListEntity, so the two results share one
     * shape.
     */
    @GET("bux_v1/user/buxDress/giftWall")
    Observable<BaseResponse<GiftWallListEntity>> getGiftWall(@Query("uid") long uid);


    /**
     * 获取用户在房间信息
     */
    @GET("bux_v1/user/buxGetUserInRoom")
    Observable<BaseResponse<RoomUserInfoEntity>> getUserInRoom(@Query("uid") long toUid, @Query("rid") int roomId);

    @FormUrlEncoded
    @POST("v1/activity/2022/valentine/day/love/wall/best")
    Observable<BaseResponse<BestConfessionEntity>> getBestConfessions(@Field("content") String content);

    /**
     * Sends task_type as a String. A null value omits it, leaving only rid in the query.
     */
    @GET("bux_v1/task/getTaskList")
    Observable<BaseResponse<RoomTaskListEntity>> getTaskList(@Query("task_type") String taskType, @Query("rid") int roomId);

    @GET("bux_v1/user/buxTruelove/rank")
    Observable<BaseResponse<CharmRankingEntity>> getTrueLoveRank();

    /**
     * Shares the buxBgList path with getRoomBgList, but adds a type query and parses into
     * EssenceSelectRoomEntity.
     */
    @GET("bux_v1/room/buxBgList")
    Observable<BaseResponse<EssenceSelectRoomEntity>> getEssenceRooms(@Query("type") int flag);

    /**
     * is_allow is an int flag and is always sent along with rid.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxUpdateRoomAllowMic")
    Observable<BaseResponse> setAllowMic(@Field("is_allow") int isAllow, @Field("rid") int roomId);

    @GET("bux_v1/user/buxDress/badgeWall")
    Observable<BaseResponse<GiftWallListEntity>> getBadgeWall(@Query("uid") long uid);

    /**
     * Identifies the PK only by its long pkid, with no room id.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxVideo/actionPK")
    Observable<BaseResponse> actionPk(@Field("pkid") long pkId, @Field("action") int action);


    /**
     * rid is a String and goes out as a GET query value.
     */
    @GET("bux_v1/room/buxShareRoom")
    Observable<BaseResponse> shareRoom(@Query("rid") String roomId);

    @GET("bux_v1/red_pack/buxGetSystemMesCoin")
    Observable<BaseResponse<TrueLoveRedPackMinConf>> getSystemMesCoin();

    /**
     * 购买房间背景
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxBuyBg")
    Observable<BaseResponse> buyRoomBg(@Field("product_id") int productId);


    /**
     * 获取在线用户列表
     */
    @GET("bux_v1/room/buxGetOnlineUserList")
    Observable<BaseResponse<OnLineUserEntity>> getOnlineUserList(@Query("rid") int roomId, @Query("page") int page);

    /**
     * getDatingRightRank has the same shape. Both parse into BaseMapResponse holding a list of
     * HeartRankEntity, keyed by a long rid.
     */
    @GET("bux_v1/rank/buxRoom/sendDatingLeft")
    Observable<BaseMapResponse<List<HeartRankEntity>>> getDatingLeftRank(@Query("rid") long roomId);

    /**
     * like_uid is a long and is_open an int flag.
     */
    @FormUrlEncoded
    @POST("bux_v1/user/muchLike/set")
    Observable<BaseResponse> setMuchLike(@Field("like_uid") long uid, @Field("is_open") int isOpen);

    /**
     * Looks a file up by its hash using the same file_md5 key that uploadMusic posts.
     */
    @GET("bux_v1/room/buxMusic/isHave")
    Observable<BaseResponse<MusicHaveEntity>> checkMusicExists(@Query("file_md5") String md5);


    @GET("bux_v1/room/buxGetPrompt")
    Observable<BaseResponse<PromptEntity>> getPrompt();


    /**
     * One of several rank reads that each take rid and parse into FensListEntity, the others being
     * the send/recv day, week and month ranks and the owner fans ranks. They differ only by path.
     */
    @GET("bux_v1/rank/buxRoom/sendDay")
    Observable<BaseResponse<FensListEntity>> getDayFansRank(@Query("rid") int roomId);

    /**
     * type is an int sent as a form field next to rid.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/followRoom")
    Observable<BaseResponse> followRoom(@Field("rid") int roomId, @Field("type") int type);

    @GET("bux_v1/rank/buxRoom/sendDatingRight")
    Observable<BaseMapResponse<List<HeartRankEntity>>> getDatingRightRank(@Query("rid") long roomId);

    /**
     * 获取礼包详情
     */
    @GET("bux_v1/activity/gift_bag/details")
    Observable<BaseResponse<ActivityRechargeResultEntity>> getGiftBagDetails(@Query("bag_id") String bagId);

    /**
     * Takes no arguments and parses its reply into VideoPrepareEntity.
     */
    @GET("bux_v1/room/buxVideo/live")
    Observable<BaseResponse<VideoPrepareEntity>> getVideoLiveInfo();

    @GET("bux_v1/rank/buxRoom/sendMonth")
    Observable<BaseResponse<FensListEntity>> getMonthFansRank(@Query("rid") int roomId);


    /**
     * 获取热门房间
     */
    @GET("bux_v1/room/getRoomRightHotRoom")
    Observable<BaseResponse<List<HallHomeRoomEntity>>> getHotRooms(@Query("page") int page, @Query("rid") int roomId);


    /**
     * rid is a long here, sent as a decimal query value.
     */
    @GET("bux_v1/room/buxMod/info")
    Observable<BaseResponse<FloatRoomModEntity>> getRoomModInfo(@Query("rid") long roomId);

    /**
     * 随机话题获取
     */
    @GET("bux_v1/room/buxVideo/randTopic")
    Observable<BaseResponse<VideoRandTopicEntity>> getRandomTopic();

    @GET("bux_v1/rank/buxRoom/owner/fansDay")
    Observable<BaseResponse<FensListEntity>> getOwnerDayFans(@Query("rid") int roomId);

    /**
     * Posts to the same path as setRoomHeart, with an int rid.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxMod/heart")
    Observable<BaseResponse> setRoomHeartStatus(@Field("rid") int roomId, @Field("status") int status);

    @GET("bux_v1/hwd/buxHcwidrhcwldeh/hgwedthdwadthaw")
    Observable<BaseResponse<StorageFerruleEntity>> getStorageFerrule(@Query("rid") long roomId);

    /**
     * 获取视频Pk强制结束次数
     */
    @GET("bux_v1/room/buxVideo/getForceTimes")
    Observable<BaseResponse<VideoPKForceTimeEntity>> getForceTimes();

    /**
     * Monthly counterpart of getOwnerDayFans, with the same query and the same reply type.
     */
    @GET("bux_v1/rank/buxRoom/owner/fansMonth")
    Observable<BaseResponse<FensListEntity>> getOwnerMonthFans(@Query("rid") int roomId);

    /**
     * Posts to the same path as chooseHeartSeat, with an int rid.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxMod/heartChoose")
    Observable<BaseResponse> setHeartSeatChoice(@Field("rid") int roomId, @Field("position") int position);

    /**
     * pk_id is a long form field, and the version suffix is part of the relative path.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxVideo/stride/channel/token/v2")
    Observable<BaseResponse<VideoRoomStrideChannelToken>> getStrideChannelToken(@Field("pk_id") long pkId);

    /**
     * 获取视频Pk配置
     */
    @GET("bux_v1/room/buxVideo/getPKConf")
    Observable<BaseResponse<VideoPKRandomConfig>> getPkConfig();

    @GET("bux_v1/rank/buxRoom/sendDating")
    Observable<BaseResponse<BeckoningListEntity>> getDatingList(@Query("rid") int roomId);

    /**
     * rid is a long here, and the reply is parsed into VideoPKEndEntity.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxVideo/downLive")
    Observable<BaseResponse<VideoPKEndEntity>> endVideoLive(@Field("rid") long rid);

    /**
     * 获取充值礼包数据
     */
    @GET("bux_v1/pay/buxGetUserPayStage3Bag")
    Observable<BaseResponse<ChargeBagRespData>> getStage3Bag();

    /**
     * Received-side day rank, with the same rid query and FensListEntity reply as getDayFansRank.
     */
    @GET("bux_v1/rank/buxRoom/recvDay")
    Observable<BaseResponse<FensListEntity>> getDayReceivedRank(@Query("rid") int roomId);

    /**
     * 开启充值礼包
     */
    @GET("bux_v1/pay/buxOpenStage3Bag")
    Observable<BaseResponse<ChargeBagRespData>> openStage3Bag(@Query("bag_id") long bagId);

    /**
     * Resolves under the v1/activity prefix rather than bux_v1.
     */
    @GET("v1/activity/odds/info")
    Observable<BaseResponse<NewChargeInfoEntity>> getChargeOddsInfo();

    @GET("bux_v1/rank/buxRoom/recvMonth")
    Observable<BaseResponse<FensListEntity>> getMonthReceivedRank(@Query("rid") int roomId);

    /**
     * pkid is a long query value, and the reply is parsed into RoomPkHelpEntity.
     */
    @GET("bux_v1/room/buxVoicePK/getPKRank")
    Observable<BaseResponse<RoomPkHelpEntity>> getPkRank(@Query("pkid") long pkId);

    /**
     * Resolves under the v1/pay prefix and takes no arguments.
     */
    @GET("v1/pay/popReport")
    Observable<BaseResponse<PopReportEntity>> getPopReport();



    @GET("bux_v1/rank/buxRoom/sendWeek")
    Observable<BaseResponse<FensListEntity>> getWeekSentRank(@Query("rid") int roomId);

    /**
     * 清空房间分数
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxClearScore")
    Observable<BaseResponse> clearRoomScore(@Field("rid") long rid);

    /**
     * 获取房间广告信息
     */
    @GET("bux_v1/room/getRoomRightBanner")
    Observable<BaseResponse<List<RoomDrawerBannerEntity>>> getRoomBanners();

    @GET("bux_v1/rank/buxRoom/recvWeek")
    Observable<BaseResponse<FensListEntity>> getWeekReceivedRank(@Query("rid") int roomId);


    /**
     * Takes no arguments and parses into OnePackageInfoEntity.
     */
    @GET("bux_v1/room/getOnePackageInfo")
    Observable<BaseResponse<OnePackageInfoEntity>> getOnePackageInfo();

    /**
     * 获取管理员
     */
    @GET("bux_v1/room/buxManager")
    Observable<BaseResponse<RoomManagerRespData>> getRoomManagers(@Query("rid") int roomId);

    /**
     * 获取一包背景
     */
    @GET("bux_v1/room/getOnePackBg")
    Observable<BaseResponse<OnePackBgEntity>> getOnePackBg();

    /**
     * Uses the versioned path but the same RoomManagerRespData reply type as getRoomManagers.
     */
    @GET("bux_v1/room/buxManager/v2")
    Observable<BaseResponse<RoomManagerRespData>> getRoomManagersV2(@Query("rid") int roomId);

    /**
     * Sends only rid and parses into RoomManageInfoEntity, a type from the common package.
     */
    @GET("bux_v1/room/buxRoomInfo")
    Observable<BaseResponse<RoomManageInfoEntity>> getRoomManageInfo(@Query("rid") int roomId);

    /**
     * 获取房间管理信息
     */
    @GET("bux_v1/room/buxGetRoomManageInfo")
    Observable<BaseResponse<VideoRoomManagementEntity>> getRoomManagement(@Query("rid") int roomId);

    /**
     * Pages with page alone and sends no room id.
     */
    @GET("bux_v1/user/buxGetUserFollowFansList")
    Observable<BaseResponse<RoomManagerInvateEntity>> getFollowFansInvites(@Query("page") int page);


    /**
     * getMyMusic returns the same RecommendRespData shape, so one parser serves both lists.
     */
    @GET("bux_v1/room/buxMusic/recommend")
    Observable<BaseResponse<RecommendRespData>> getRecommendMusic(@Query("page") int page);

    @GET("bux_v1/room/buxMusic/getMyMusic")
    Observable<BaseResponse<RecommendRespData>> getMyMusic(@Query("page") int page);

    /**
     * Reads room red packs on bux_v1, unlike getRoomLuckyBags on bux_v2.
     */
    @GET("bux_v1/red_pack/buxGetRoomRedPackList")
    Observable<BaseResponse<RoomRedPackEntity>> getRoomRedPacks(@Query("rid") int roomId);

    /**
     * 获取邀请列表
     */
    @GET("bux_v1/room/buxVoice/inviteUserList")
    Observable<BaseResponse<OnLineUserEntity>> getInviteUsers(@Query("rid") int roomId);
}
