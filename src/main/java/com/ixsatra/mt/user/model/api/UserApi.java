/*
 * Declares the app's HTTP client calls for account, profile, social, feed, topic, payment,
 * upload-token and dress-store requests as Retrofit service methods. Each method names a relative
 * path. GET arguments go out as query parameters, and POST arguments go out as form fields or a
 * field map. Each call yields an RxJava Observable of a BaseResponse or BaseMapResponse envelope,
 * or of a raw ResponseBody for streaming downloads. The interface holds no state. Several paths
 * are shared by more than one method that differ only in the parameters sent or in the type the
 * reply is parsed into, so the choice of method decides how the same reply is read.
 */
package com.ixsatra.mt.user.model.api;

import com.ixsatra.mt.common.model.entity.BalanceEntity;
import com.ixsatra.mt.common.model.entity.BaseMapResponse;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.BuyTrueLoveEntity;
import com.ixsatra.mt.common.model.entity.IuMineEntity;
import com.ixsatra.mt.common.model.entity.IuTrueLoveInfoEntity;
import com.ixsatra.mt.common.model.entity.IuTrueLoveListEntity;
import com.ixsatra.mt.common.model.entity.IuWalletEntity;
import com.ixsatra.mt.common.model.entity.NewChargeInfoEntity;
import com.ixsatra.mt.common.model.entity.PayCreateEntity;
import com.ixsatra.mt.common.model.entity.QiniuTokenEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.user.model.entity.AppInfoEntity;
import com.ixsatra.mt.user.model.entity.AutoGetDefaultResponseEntity;
import com.ixsatra.mt.user.model.entity.BarrageViewEntity;
import com.ixsatra.mt.user.model.entity.BlackLisEntity;
import com.ixsatra.mt.user.model.entity.DressBuyEntity;
import com.ixsatra.mt.user.model.entity.DressCategory;
import com.ixsatra.mt.user.model.entity.DynamicPraiseEntity;
import com.ixsatra.mt.user.model.entity.FollowListEntity;
import com.ixsatra.mt.user.model.entity.FollowState;
import com.ixsatra.mt.user.model.entity.HaveNewDressEntity;
import com.ixsatra.mt.user.model.entity.IuUserTagListEntity;
import com.ixsatra.mt.user.model.entity.LoginRespData;
import com.ixsatra.mt.user.model.entity.MallEntity;
import com.ixsatra.mt.user.model.entity.MineDressCategory;
import com.ixsatra.mt.user.model.entity.MutualFollowEntity;
import com.ixsatra.mt.user.model.entity.NewDeviceEntity;
import com.ixsatra.mt.user.model.entity.NotesInsEntity;
import com.ixsatra.mt.user.model.entity.NotesRandomEntity;
import com.ixsatra.mt.user.model.entity.OrderData;
import com.ixsatra.mt.user.model.entity.PhotoWallEntity;
import com.ixsatra.mt.user.model.entity.PrivacyEntity;
import com.ixsatra.mt.user.model.entity.RandomNameEntity;
import com.ixsatra.mt.user.model.entity.RecommandOneEntity;
import com.ixsatra.mt.user.model.entity.ShareEntity;
import com.ixsatra.mt.user.model.entity.TagRecommendEntity;
import com.ixsatra.mt.user.model.entity.TaskEntity;
import com.ixsatra.mt.user.model.entity.UserDataRecommendAvatarEntity;
import com.ixsatra.mt.user.model.entity.WalletEntity;
import com.ixsatra.mt.user.model.entity.response.ApplyStatusData;
import com.ixsatra.mt.user.model.entity.response.FaceOrderResp;
import com.ixsatra.mt.user.model.entity.response.IuDynamicDetailData;
import com.ixsatra.mt.user.model.entity.response.IuDynamicRespData;
import com.ixsatra.mt.user.model.entity.response.IuMyTrueLoveRespData;
import com.ixsatra.mt.user.model.entity.response.IuTopicDetailRespData;
import com.ixsatra.mt.user.model.entity.response.IuUserInfoRespData;
import com.ixsatra.mt.user.model.entity.response.OnlineServiceData;
import com.ixsatra.mt.user.model.entity.response.RecordVoiceReposData;
import com.ixsatra.mt.user.model.entity.response.TopicRespData;
import com.ixsatra.mt.user.model.entity.response.VisitListRespData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at run time, resolving each relative path against its base
 * URL and turning the reply into the declared generic type through its configured converter;
 * returning io.reactivex.Observable needs an RxJava 2 call adapter on that Retrofit instance. With
 * that adapter the request is made on subscription, not when the method is called, and each new
 * subscription makes a new request.
 */
public interface UserApi {

	/**
	 * A POST with no parameters and no FormUrlEncoded annotation, so Retrofit sends an empty
	 * request body; the reply payload is read as OnlineServiceData inside BaseResponse.
	 */
	@POST("bux_v1/app/buxCsa")
	Observable<BaseResponse<OnlineServiceData>> getOnlineService();

	/**
	 * The return type is the raw BaseResponse with no type argument, so callers get only the
	 * envelope and no typed payload; the same holds for every other method here that returns plain
	 * BaseResponse.
	 */
	@GET("bux_v1/user/buxReg/suc")
	Observable<BaseResponse> reportRegisterSuccess();

	/**
	 * This path, like the new-charge-info path below it, starts with v1 rather than bux_v1, so
	 * both resolve under a different prefix of the same base URL.
	 */
	@GET("v1/user/reg/spd")
	Observable<BaseResponse> reportRegisterSpeed();

	/**
	 * 获取新人首冲赠送礼物
	 */
	@GET("v1/activity/odds/info")
	Observable<BaseResponse<NewChargeInfoEntity>> getNewChargeInfo();

	/**
	 * 获取推荐昵称
	 */
	@GET("bux_v1/user/getRandomNickNameList")
	Observable<BaseResponse<RandomNameEntity>> getRandomNickNames();

	/**
	 * 获取弹幕列表
	 */
	@GET("bux_v1/notes/getNotesList")
	Observable<BaseResponse<BarrageViewEntity>> getNotesList();

	/**
	 * A parameterless GET next to getNotesList; its payload is parsed as NotesInsEntity rather
	 * than the BarrageViewEntity used for the notes list.
	 */
	@GET("bux_v1/notes/getNotesInspiration")
	Observable<BaseResponse<NotesInsEntity>> getNotesInspiration();

	/**
	 * 获取自己金币钱包金额
	 */
	@GET("bux_v1/user/buxGetUserWallet")
	Observable<BaseResponse<IuWalletEntity>> getUserWallet();

	/**
	 * 获取真爱列表
	 *
	 * @param page page
	 * @return true love entity
	 */
	@GET("bux_v1/user/buxTruelove/list")
	Observable<BaseResponse<IuMyTrueLoveRespData>> getTrueLoveList(@Query("page") int page);

	/**
	 * The first of three methods posting to bux_v1/pay/buxCreateOrder. This one sends only amount
	 * and pay_type and parses the reply as OrderData in BaseResponse; both fields are ints, so
	 * both are always present in the form body.
	 */
	@FormUrlEncoded
	@POST("bux_v1/pay/buxCreateOrder")
	Observable<BaseResponse<OrderData>> createOrder(
			@Field("amount") int amount,
			@Field("pay_type") int payType
	);

	/**
	 * All three values are primitive ints, so every call sends all of track, disturb and recommend
	 * together; the current values come from getPrivacy, which reads the matching PrivacyEntity.
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxUpdateUserPrivacy")
	Observable<BaseResponse> updatePrivacy(
			@Field("track") int track,
			@Field("disturb") int disturb,
			@Field("recommend") int recommend
	);

	/**
	 * Posts to the same order path as createOrder but sends type and subtype instead of pay_type,
	 * and adds a url_name header with the value pay to the request. A null subtype is left out of
	 * the form body, while amount and type are always sent.
	 */
	@Headers("url_name:pay")
	@FormUrlEncoded
	@POST("bux_v1/pay/buxCreateOrder")
	Observable<BaseResponse<OrderData>> createOrderWithType(
			@Field("amount") int amount, @Field("type") int type, @Field("subtype") String subtype
	);

	/**
	 * 创建支付订单
	 *
	 * @param payType  支付类型
	 */
	@FormUrlEncoded
	@POST("bux_v1/pay/buxCreateOrder")
	Observable<BaseMapResponse<PayCreateEntity>> createOrderWithSource(
			@Field("amount") int amount, @Field("pay_type") int payType,
			@Field("source_type") String sourceType, @Field("source_id") String sourceId,
			@Field("anchor_uid") String uid, @Field("rid") String rid);

	/**
	 * 获取动态详情
	 */
	@GET("bux_v1/feed/buxDetail")
	Observable<BaseResponse<IuDynamicDetailData>> getFeedDetail(@Query("page") int page, @Query("feed_id") long feedId);

	/**
	 * 添加评论
	 *
	 * @param feedId  动态id
	 * @param mention 被回复人id
	 * @param type    类型
	 * @param content 内容
	 */
	@FormUrlEncoded
	@POST("bux_v1/feed/buxAddComment")
	Observable<BaseResponse> addComment(@Field("type") int type, @Field("feed_id") long feedId, @Field("mention") long mention,
							   @Field("os") int os, @Field("content") String content);

	/**
	 * 删除评论
	 *
	 * @param type      类型
	 * @param commentId 评论id
	 */
	@FormUrlEncoded
	@POST("bux_v1/feed/buxDelComment")
	Observable<BaseResponse> deleteComment(@Field("type") int type, @Field("comment_id") String commentId);

	/**
	 * 佩戴装扮
	 *
	 * @param type 装扮类型
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxDress/toDressing")
	Observable<BaseResponse> toDressing(@Field("type") int type, @FieldMap() Map<String, String> params);

	/**
	 * 获取用户信息
	 */
	@GET("bux_v1/user/buxGetUserMine")
	Observable<BaseResponse<UserEntity>> getUserMine(@Query("uid") long uid);

	/**
	 * 设置真爱墙 是否显示
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxTruelove/represent")
	Observable<BaseResponse> representTrueLove(@Field("uid") long uid, @Field("action") int action);

	/**
	 * 动态 置顶，取消置顶
	 */
	@GET("bux_v1/feed/buxStickyFeed")
	Observable<BaseResponse> stickyFeed(@Query("feed_id") long feedId, @Query("type") long type);

	/**
	 * 设置我为ta的真爱宣言
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxTruelove/update")
	Observable<BaseResponse> updateTrueLove(@Field("uid") long uid, @Field("title") String title);

	/**
	 * 获取他人主页信息
	 */
	@GET("bux_v1/user/buxGetUserDetails")
	Observable<BaseResponse<IuUserInfoRespData>> getUserDetails(@Query("uid") long uid, @Query("ref_page") String refPage, @Query("ref_param") String refParam);

	/**
	 * 获取关注列表
	 *
	 * @param page page
	 * @return follow list
	 */
	@GET("bux_v1/user/buxGetUserFollowList")
	Observable<BaseResponse<FollowListEntity>> getFollowList(@Query("page") String page);

	/**
	 * 关注/取消关注话题
	 */
	@FormUrlEncoded
	@POST("bux_v1/feed/buxActionTopic")
	Observable<BaseResponse> actionTopic(@Field("topic_id") String topicId, @Field("type") int type);

	/**
	 * 关注/取消关注
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxSetUserAction")
	Observable<BaseResponse<FollowState>> setUserAction(@Field("type") String type, @Field("uid") long uid);

	/**
	 * 举报
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxSetUserReport")
	Observable<BaseResponse> reportUser(@Field("type") String type, @Field("uid") long uid, @Field("content") String content, @Field("image") String image, @Field("qq") String qq);

	/**
	 * 获取七牛上传凭证
	 */
	@GET("ucenter/autoResponse/getAutoResponseUploadToken")
	Observable<BaseResponse<List<QiniuTokenEntity>>> getAutoResponseUploadToken(@Query("suffix") String suffix, @Query("type") String type);

	/**
	 * Form POST carrying page, action and uid; a null page or action is dropped from the body,
	 * while uid is a long and is always sent.
	 */
	@FormUrlEncoded
	@POST("bux_v1/app/pageStay")
	Observable<BaseResponse> reportPageStay(@Field("page") String page, @Field("action") String action, @Field("uid") long uid);

	/**
	 * 发送验证码v1
	 */
	@FormUrlEncoded
	@POST("bux_v1/message/buxSendMobileSmsCode")
	Observable<BaseResponse<String>> sendSmsCode(@Field("phone") String phone, @Field("scene") String scene, @Field("shumei_code") String code);

	/**
	 * 获取话题详情
	 */
	@GET("bux_v1/feed/buxTopic/index")
	Observable<BaseResponse<IuTopicDetailRespData>> getTopicDetail(@Query("topic_id") String topicId, @Query("filter_type") String filterType,
														  @Query("filter_id") String filterId, @Query("page") int page);

	/**
	 * 更改密码
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxUpdatePassword")
	Observable<BaseResponse<String>> updatePassword(
			@Field("phone") String phone,
			@Field("code") String code,
			@Field("password") String password,
			@Field("password_confirmation") String confirmation
	);

	/**
	 * Coordinates and place names travel as Strings, so any formatting of latitude and longitude
	 * is done by the caller; is_clear_gps is an int and is always sent, while null String fields
	 * are omitted.
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxUpdateUserGps")
	Observable<BaseResponse> updateGps(
			@Field("gps_city") String gpsCity,
			@Field("gps_province") String province,
			@Field("gps_long") String longitude,
			@Field("gps_lat") String latitude,
			@Field("is_clear_gps") int isClearGps
	);

	/**
	 * 第三方登陆
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxThirdLogin")
	Observable<BaseResponse<LoginRespData>> thirdLogin(
			@Field("openid") String openid,
			@Field("unionid") String unionid,
			@Field("source") String source,
			@Field("accesstoken") String accesstoken,
			@Field("nickname") String nickname,
			@Field("ptoken") String ptoken
	);

	/**
	 * Uses the ucenter prefix shared with getAutoResponseInfo and getAutoResponseUploadToken.
	 * Every field is a String, and Retrofit skips a field whose value is null, so a call can send
	 * any subset of these seven fields.
	 */
	@FormUrlEncoded
	@POST("ucenter/autoResponse/modifyAutoResponseInfo")
	Observable<BaseResponse> modifyAutoResponseInfo(
			@Field("type") String type,
			@Field("response_text") String responseText,
			@Field("response_image") String responseImage,
			@Field("response_third") String responseThird,
			@Field("status") String status,
			@Field("is_deltext") String isDeltext,
			@Field("is_delimage") String isDelimage
	);

	/**
	 * 修改用户信息 v1
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxUpdateInfo")
	Observable<BaseResponse> updateUserInfo(
			@Field("nickname") String nickname,
			@Field("headimage") String headimage,
			@Field("sex") String sex,
			@Field("birthday") String birthday,
			@Field("invite_code") String inviteCode,
			@Field("province") String province,
			@Field("city") String city,
			@Field("signature") String signature
	);

	/**
	 * Retrofit writes one tag_ids[] pair per list element, e.g. the list [3, 8] becomes
	 * tag_ids[]=3&tag_ids[]=8; an empty list adds no tag_ids[] pair, and a null list is skipped.
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxTag/action")
	Observable<BaseResponse> updateUserTags(@Field("tag_ids[]") List<Integer> tagIds);

	/**
	 * Sends each suffix as a repeated suffix[] field and parses the reply as a list of
	 * QiniuTokenEntity, whereas the video and audio token methods take one suffix and return a
	 * single token.
	 */
	@FormUrlEncoded
	@POST("bux_v1/upload/buxImage")
	Observable<BaseResponse<List<QiniuTokenEntity>>> getImageUploadToken(@Field("suffix[]") List<String> suffix, @Field("type") String type);

	/**
	 * One of three methods posting to bux_v1/user/buxUpdateInfo. This one takes arbitrary keys
	 * with Object values, each turned into a string by Retrofit's string conversion; a null map, a
	 * null key or a null value makes Retrofit throw IllegalArgumentException when the request is
	 * built.
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxUpdateInfo")
	Observable<BaseResponse> updateUserInfoObjects(@FieldMap() Map<String, Object> params);

	/**
	 * 发布动态
	 */
	@FormUrlEncoded
	@POST("bux_v1/feed/buxAddFeed")
	Observable<BaseResponse> addFeed(@FieldMap() Map<String, String> params, @Field("customize_topic[]") List<String> customizeTopic,
							@Field("choose_topic[]") List<String> chooseTopic);

	/**
	 * Same path as getUserMine but sends no uid query and parses the payload as IuMineEntity
	 * instead of UserEntity.
	 */
	@GET("bux_v1/user/buxGetUserMine")
	Observable<BaseResponse<IuMineEntity>> getMine();

	/**
	 * 获取我关注的话题动态列表
	 */
	@GET("bux_v1/feed/buxGetFollowTopicList")
	Observable<BaseResponse<IuDynamicRespData>> getFollowTopicList(@Query("page") int page);

	/**
	 * 分享邀请码
	 */
	@FormUrlEncoded
	@POST("bux_v1/my/shareInviteCode")
	Observable<BaseResponse> shareInviteCode(@Field("channel_id") int channelId, @Field("type") String type);


	/**
	 * 获取用户信息
	 */
	@GET("bux_v1/user/buxGetUserDetails")
	Observable<BaseResponse<IuUserInfoRespData>> getUserDetails(@Query("uid") long uid);

	/**
	 * 获取真爱粉丝列表
	 */
	@GET("bux_v1/user/buxTruelove/fanslist")
	Observable<BaseResponse<IuTrueLoveListEntity>> getTrueLoveFans(@Query("uid") long uid, @Query("page") int page);

	/**
	 * 购买装扮
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxDress/buy")
	Observable<BaseResponse<DressBuyEntity>> buyDress(@Field("product_id") long productId, @Field("uid") long uid);

	/**
	 * 获取用户信息
	 */
	@GET("bux_v1/user/buxGetUserDetails")
	Observable<BaseResponse<IuUserInfoRespData>> getUserInfo(@Query("uid") long uid, @Query("ref_page") String refPage, @Query("ref_param") String refParam);

	/**
	 * Reads the auto-response settings that modifyAutoResponseInfo writes; type is a String query,
	 * so passing null omits it from the URL.
	 */
	@GET("ucenter/autoResponse/getAutoResponseInfo")
	Observable<BaseResponse<AutoGetDefaultResponseEntity>> getAutoResponseInfo(@Query("type") String type);

	/**
	 * 搜索话题
	 */
	@FormUrlEncoded
	@POST("bux_v1/feed/buxTopic/search")
	Observable<BaseResponse<TopicRespData>> searchTopic(@Field("topic_name") String topicName, @Field("page") int page);

	/**
	 * 发送验证码 v2
	 */
	@FormUrlEncoded
	@POST("bux_v1/message/buxSendMobileSmsCode_v2")
	Observable<BaseResponse<String>> sendSmsCodeV2(@Field("phone") String phone, @Field("scene") String scene);

	/**
	 * 手机登陆
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/mobileLogin")
	Observable<BaseResponse<LoginRespData>> mobileLogin(
			@Field("phone") String phone,
			@Field("code") String code,
			@Field("ptoken") String ptoken
	);

	/**
	 * 忘记密码
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxForgetPassword")
	Observable<BaseResponse<String>> forgetPassword(
			@Field("phone") String phone,
			@Field("code") String code,
			@Field("password") String password,
			@Field("password_confirmation") String confirmation
	);

	/**
	 * 上报日志地址
	 */
	@FormUrlEncoded
	@POST("bux_v1/app/buxUploadLog")
	Observable<BaseResponse> uploadLog(
			@Field("url[]") List<String> logUrls,
			@Field("type") String type
	);

	/**
	 * Posts to the same profile-update path as updateUserInfo and updateUserInfoObjects, taking
	 * String values only. The null rules for a field map apply here too: a null map, key or value
	 * throws instead of being skipped.
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxUpdateInfo")
	Observable<BaseResponse> updateUserInfoStrings(@FieldMap() Map<String, String> params);

	/**
	 * 检查app版本
	 */
	@GET("bux_v1/app/checkVersion")
	Observable<BaseResponse<AppInfoEntity>> checkAppVersion();

	/**
	 * 推荐动态
	 */
	@GET("bux_v1/feed/buxGetRecommendFeedList")
	Observable<BaseResponse<IuDynamicRespData>> getRecommendFeedList(@Query("page") int page);

	/**
	 * 回复弹幕
	 *
	 * @param id      被回复弹幕id
	 * @param content 回复内容
	 */
	@FormUrlEncoded
	@POST("bux_v1/notes/replyNotes")
	Observable<BaseResponse> replyNotes(@Field("id") int id, @Field("content") String content);

	/**
	 * 注销
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxSignOut")
	Observable<BaseResponse<String>> signOut(@Field("uid") long uid);

	/**
	 * 点赞/取消点赞
	 */
	@FormUrlEncoded
	@POST("bux_v1/feed/buxSetLikeAction")
	Observable<BaseResponse<DynamicPraiseEntity>> setLikeAction(@Field("feed_id") long feedId, @Field("type") int type);

	/**
	 * A GET with no path of its own; the URL argument is used as given, resolved against the base
	 * URL only when it is relative. Streaming keeps Retrofit from buffering the whole body in
	 * memory, so the subscriber reads from the ResponseBody and must close it to release the
	 * connection.
	 */
	@Streaming
	@GET
	Observable<ResponseBody> downloadStream(@Url String url);

	/**
	 * topic_id is sent as a single String field, not a repeated array field, and is_all is an int
	 * that is always present.
	 */
	@FormUrlEncoded
	@POST("bux_v1/feed/buxTopic/delLateUse")
	Observable<BaseResponse> deleteLateUseTopic(@Field("topic_id") String topicIds, @Field("is_all") int isAll);

	/**
	 * 创建人脸识别订单号
	 */
	@FormUrlEncoded
	@Headers("url_name:face")
	@POST("bux_v1/face/buxCreateUserFaceOrder")
	Observable<BaseResponse<FaceOrderResp>> createFaceOrder(@Field("name") String name, @Field("id_no") String idNo);

	/**
	 * 登陆接口
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxPasswordLogin")
	Observable<BaseResponse<LoginRespData>> passwordLogin(
			@Field("phone") String phone,
			@Field("password") String password,
			@Field("ptoken") String ptoken
	);

	/**
	 * 获取自己金币钱包金额
	 */
	@GET("bux_v1/user/buxGetUserWallet")
	Observable<BaseResponse<WalletEntity>> getWallet();

	/**
	 * 获取我关注的人的动态
	 */
	@GET("bux_v1/feed/buxGetFollowUserFeedList")
	Observable<BaseResponse<IuDynamicRespData>> getFollowUserFeedList(@Query("page") int page);

	/**
	 * 获取真爱信息
	 *
	 * @param uid uid
	 * @return true love info
	 */
	@GET("bux_v1/user/buxTruelove/info")
	Observable<BaseResponse<IuTrueLoveInfoEntity>> getTrueLoveInfo(@Query("uid") long uid);

	/**
	 * 获取用户动态
	 */
	@GET("bux_v1/feed/buxUserFeed")
	Observable<BaseResponse<IuDynamicRespData>> getUserFeed(@Query("uid") long uid, @Query("page") int page);

	/**
	 * The payload is wrapped in BaseMapResponse rather than BaseResponse, like
	 * createOrderWithSource and the apply-status checks, so callers unwrap a different envelope
	 * type to reach BalanceEntity.Pay.
	 */
	@FormUrlEncoded
	@POST("bux_v1/pay/buxCheckOrder")
	Observable<BaseMapResponse<BalanceEntity.Pay>> checkOrder(@Field("trade_no") String tradeNo);

	/**
	 * Takes one suffix and yields a single QiniuTokenEntity, matching getAudioUploadToken; the
	 * image variant takes a list of suffixes and returns a list.
	 */
	@FormUrlEncoded
	@POST("bux_v1/upload/buxVideo")
	Observable<BaseResponse<QiniuTokenEntity>> getVideoUploadToken(@Field("suffix") String suffix, @Field("type") String type);

	/**
	 * 获取隐私设置
	 */
	@GET("bux_v1/user/buxGetUserPrivacy")
	Observable<BaseResponse<PrivacyEntity>> getPrivacy();

	/**
	 * 话题推荐
	 */
	@GET("bux_v1/feed/buxGetRecommendTopicList")
	Observable<BaseResponse<TopicRespData>> getRecommendTopicList(@Query("page") int page);

	/**
	 * 购买真爱
	 *
	 * @param uid 对方uid
	 * @return buy true love entity
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxTruelove/buy")
	Observable<BaseResponse<BuyTrueLoveEntity>> buyTrueLove(@Field("uid") long uid);

	/**
	 * The Java parameter status is sent under the form name is_open; both values are primitives,
	 * so neither can be omitted.
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/muchLike/set")
	Observable<BaseResponse> setMuchLike(@Field("like_uid") long likeUid, @Field("is_open") int status);

	/**
	 * 话题常用
	 */
	@FormUrlEncoded
	@POST("bux_v1/feed/buxTopic/lateUse")
	Observable<BaseResponse<TopicRespData>> getLateUseTopics(@Field("page") String page);

	/**
	 * Same shape as getVideoUploadToken but posts to the audio upload path; a null suffix or type
	 * is left out of the form body.
	 */
	@FormUrlEncoded
	@POST("bux_v1/upload/buxAudio")
	Observable<BaseResponse<QiniuTokenEntity>> getAudioUploadToken(@Field("suffix") String suffix, @Field("type") String type);

	/**
	 * 推荐个性标签列表
	 *
	 * @return resp
	 */
	@GET("bux_v1/user/buxTag/recommend")
	Observable<BaseResponse<List<TagRecommendEntity>>> getRecommendTags();

	/**
	 * 获取最近访问
	 */
	@GET("bux_v1/user/buxGetUserVisit")
	Observable<BaseResponse<VisitListRespData>> getVisitList(@Query("page") int page);

	/**
	 * 退出真爱
	 *
	 * @param uid uid
	 * @return quit true love resp
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxTruelove/quit")
	Observable<BaseResponse<BaseResponse>> quitTrueLove(@Field("uid") long uid);

	/**
	 * 一键绑定手机接口
	 *
	 * @param token accesstoken
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxQuickBindPhone")
	Observable<BaseResponse<Object>> quickBindPhone(@Field("accesstoken") String token);

	/**
	 * 更换绑定到新手机
	 *
	 * @param phone:手机号
	 * @param code:验证码
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxChangeBindPhone")
	Observable<BaseResponse<String>> changeBindPhone(@Field("phone") String phone, @Field("code") String code);

	/**
	 * 获取用户个性标签列表
	 *
	 * @return user list
	 */
	@GET("bux_v1/user/buxTag/userTag")
	Observable<BaseResponse<IuUserTagListEntity>> getUserTags();

	/**
	 * 黑名单列表
	 *
	 * @param page page
	 * @return black lis
	 */
	@GET("bux_v1/user/buxGetUserBlackList")
	Observable<BaseResponse<BlackLisEntity>> getBlackList(@Query("page") int page);

	/**
	 * 取消动态置顶
	 */
	@GET("dynamic/dynamicAction/cancleDynamicSticky")
	Observable<BaseResponse> cancelDynamicSticky(@Query("dynamic_id") long dynamic_id);

	/**
	 * Shares its path with getMutualFollowList. This method sends page as a String, so a null page
	 * is omitted, and it parses the reply as FollowListEntity, while the other sends an int page
	 * and parses MutualFollowEntity.
	 */
	@GET("bux_v1/user/buxGetUserFollowFansList")
	Observable<BaseResponse<FollowListEntity>> getFollowFansList(@Query("page") String page
	);

	/**
	 * 绑定手机接口
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxBindPhone")
	Observable<BaseResponse<String>> bindPhone(@Field("phone") String phone, @Field("code") String code);

	/**
	 * 推荐头像
	 */
	@GET("bux_v1/user/buxGetRecommendHeadimg")
	Observable<BaseResponse<UserDataRecommendAvatarEntity>> getRecommendAvatars();

	/**
	 * 互相关注
	 *
	 * @param page page
	 * @return mutual follow list
	 */
	@GET("bux_v1/user/buxGetUserFollowFansList")
	Observable<BaseResponse<MutualFollowEntity>> getMutualFollowList(@Query("page") int page
	);

	/**
	 * 删除动态
	 */
	@FormUrlEncoded
	@POST("bux_v1/feed/buxDelFeed")
	Observable<BaseResponse> deleteFeed(@Field("feed_id") long feedId);

	/**
	 * Posts to the dress isHaveNew path and parses the payload as HaveNewDressEntity; no request
	 * is sent until the returned Observable is subscribed to.
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxDress/isHaveNew")
	Observable<BaseResponse<HaveNewDressEntity>> checkHaveNewDress(@Field("") String params
	);

	/**
	 * 开启青少年模式
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxTeen/open")
	Observable<BaseResponse<BaseResponse>> openTeenMode(@Field("pass") String pass, @Field("re_pass") String rePass);

	/**
	 * 获取装扮商城商品列表
	 */
	@GET("bux_v1/dress/buxMall/index")
	Observable<BaseResponse<DressCategory>> getDressMall();

	/**
	 * Sends week_day as an int and returns the raw BaseResponse envelope, so callers that need
	 * sign-in details must read them from the untyped envelope.
	 */
	@FormUrlEncoded
	@POST("bux_v1/task/buxSignInfo")
	Observable<BaseResponse> getSignInfo(@Field("week_day") int day);

	/**
	 * 获取粉丝列表
	 *
	 * @param page page
	 * @return fans list
	 */
	@GET("bux_v1/user/buxGetUserFansList")
	Observable<BaseResponse<FollowListEntity>> getFansList(@Query("page") String page
	);

	/**
	 * 获取分享信息
	 */
	@GET("bux_v1/share/getShareInfo")
	Observable<BaseResponse<ShareEntity>> getShareInfo(@Query("type") String type, @Query("id") String uid);

	/**
	 * 获取徽章列表
	 */
	@GET("bux_v1/dress/buxMall/badge")
	Observable<BaseResponse<DressCategory>> getDressBadges();

	/**
	 * 完成任务
	 */
	@FormUrlEncoded
	@POST("bux_v1/task/buxDraw")
	Observable<BaseResponse> drawTask(@Field("task_id") int taskId);

	/**
	 * 关闭青少年模式
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxTeen/close")
	Observable<BaseResponse<BaseResponse>> closeTeenMode(@Field("pass") String pass);

	/**
	 * 获取动态边框列表
	 */
	@GET("bux_v1/dress/buxMall/frame")
	Observable<BaseResponse<DressCategory>> getDressFrames();

	/**
	 * 获取动态照片墙
	 */
	@GET("bux_v1/feed/getPhotoWall")
	Observable<BaseResponse<List<PhotoWallEntity.Data>>> getPhotoWall(@Query("page") int page);

	/**
	 * 发弹幕
	 */
	@FormUrlEncoded
	@POST("bux_v1/notes/sendNotes")
	Observable<BaseResponse> sendNotes(@Field("content") String content);

	/**
	 * 获取动画标识列表
	 */
	@GET("bux_v1/dress/buxMall/entrance")
	Observable<BaseResponse<DressCategory>> getDressEntrances();

	/**
	 * 翻弹幕
	 */
	@GET("bux_v1/notes/openNotes")
	Observable<BaseResponse<NotesRandomEntity>> openNotes(@Query("id") int notesId);

	/**
	 * 保存模板背景图
	 */
	@FormUrlEncoded
	@POST("bux_v1/user/buxUpdateBackImg")
	Observable<BaseResponse> updateBackImage(@Field("back_img") String backImg);

	/**
	 * 获取我的动态边框列表
	 */
	@GET("bux_v1/user/buxDress/frame")
	Observable<BaseResponse<MineDressCategory>> getMineDressFrames();

	/**
	 * 激活设备
	 */
	@FormUrlEncoded
	@POST("bux_v1/device/buxNewActivate")
	Observable<BaseResponse<NewDeviceEntity>> activateNewDevice(@Field("") String params);

	/**
	 * 获取我的动画标识列表
	 */
	@GET("bux_v1/user/buxDress/entrance")
	Observable<BaseResponse<MineDressCategory>> getMineDressEntrances();

	/**
	 * 增加次数
	 */
	@FormUrlEncoded
	@POST("bux_v1/activity/spring_festival/incrementButtonCount")
	Observable<BaseResponse> incrementButtonCount(@Field("pos") String pos);

	/**
	 * 获取我的徽章列表
	 */
	@GET("bux_v1/user/buxDress/badge")
	Observable<BaseResponse<MineDressCategory>> getMineDressBadges();

	/**
	 * 获取我的声波列表
	 */
	@GET("bux_v1/user/buxDress/sonicWave")
	Observable<BaseResponse<MineDressCategory>> getMineDressSonicWaves();

	/**
	 * 获取我的动画标识列表
	 */
	@GET("bux_v1/user/buxDress/entrance")
	Observable<BaseResponse<MineDressCategory>> getMineDressEntranceInfo();

	/**
	 * 获取商城动态边框列表
	 */
	@GET("bux_v1/dress/buxMall/frameList")
	Observable<BaseResponse<MallEntity>> getDressFrameList();

	/**
	 * 徽章列表
	 */
	@GET("bux_v1/dress/buxMall/badgeList")
	Observable<BaseResponse<MallEntity>> getDressBadgeList();

	/**
	 * 声波列表
	 */
	@GET("bux_v1/dress/buxMall/sonicWaveList")
	Observable<BaseResponse<MallEntity>> getDressSonicWaveList();

	/**
	 * 入场特效列表
	 */
	@GET("bux_v1/dress/buxMall/entranceList")
	Observable<BaseResponse<MallEntity>> getDressEntranceList();

	/**
	 * 获取我的任务
	 */
	@GET("bux_v1/task/buxMyTask")
	Observable<BaseResponse<TaskEntity>> getMyTasks();

	/**
	 * A parameterless GET whose payload is parsed as RecordVoiceReposData.
	 */
	@GET("bux_v1/official/buxGetVoiceOfficial")
	Observable<BaseResponse<RecordVoiceReposData>> getVoiceOfficial();

	/**
	 * 申请主播状态查询接口
	 */
	@GET("bux_v1/family/buxAnchor/check")
	Observable<BaseMapResponse<ApplyStatusData>> checkAnchorApply();

	/**
	 * 家族申请状态查询接口
	 */
	@GET("bux_v1/family/buxCheckApply")
	Observable<BaseMapResponse<ApplyStatusData>> checkFamilyApply();

	/**
	 * A parameterless GET whose payload is parsed as RecommandOneEntity inside BaseResponse.
	 */
	@GET("bux_v1/room/buxRecommandOne")
	Observable<BaseResponse<RecommandOneEntity>> getRecommendOne();

	/**
	 * 真爱团信息: the anchor's true-love group, as the true-love manager page reads it.
	 */
	@GET("bux_v1/user/buxTruelove/info")
	Observable<BaseResponse<com.ixsatra.mt.common.model.entity.TrueLoveInfoEntity>> getTrueLoveGroupInfo(@Query("uid") long uid);

}
