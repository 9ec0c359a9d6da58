/*
 * Declares the hall's HTTP endpoints for Retrofit, which HallBaseModel turns into an
 * implementation through ApiProvider. Each method maps its parameters to query strings, or, under
 * FormUrlEncoded, to the form fields of a POST. Every call returns an RxJava Observable of
 * BaseResponse, so no request is sent until it is subscribed. Paths are resolved against the base
 * url of the Retrofit instance that created the implementation. BaseResponse without a type
 * argument is used where only the status of the answer is read.
 */
package com.ixsatra.mt.hall.model.api;

import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.HallTagEntity;
import com.ixsatra.mt.common.model.entity.IuHallHomeRecommendRespData;
import com.ixsatra.mt.common.model.entity.SignInDataEntity;
import com.ixsatra.mt.hall.model.entity.CheckCleanLocationEntity;
import com.ixsatra.mt.hall.model.entity.HomeHeaderEntity;
import com.ixsatra.mt.hall.model.entity.HomeRegisterGoldEntity;
import com.ixsatra.mt.hall.model.entity.IuHomeNearbyEntity;
import com.ixsatra.mt.hall.model.entity.IuHomeRecommendEntity;
import com.ixsatra.mt.hall.model.entity.MatchingEntity;
import com.ixsatra.mt.hall.model.entity.RandomTitleEntity;
import com.ixsatra.mt.hall.model.entity.RoomIntoEntity;
import com.ixsatra.mt.hall.model.entity.SearchPeopleEntity;
import com.ixsatra.mt.hall.model.entity.SignEntity;
import com.ixsatra.mt.hall.model.entity.response.HomeQuickMatchRespData;
import com.ixsatra.mt.user.model.api.BuxApi;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 大厅(首页、聊天室大厅、搜索)接口. The tree holds no path constants for most of these; their paths
 * follow the bux_v1 naming of the others (sign-in info and the user action come from BuxApi).
 */
public interface HallApi {

    /* ========== 聊天室大厅 ========== */

    /** The tags to build a room with and the user's own room. */
    @GET("bux_v1/room/buxHallTags")
    Observable<BaseResponse<HallTagEntity>> getHallTags();

    /** Recommended rooms of a category: banners and modules. */
    @GET("bux_v1/index/buxRecommend")
    Observable<BaseResponse<IuHallHomeRecommendRespData>> getRecommend(@Query("category") int category);

    /**
     * Same path as getRecommend, with an extra key query; Retrofit leaves a null key out of the
     * url, giving the same request as getRecommend.
     */
    @GET("bux_v1/index/buxRecommend")
    Observable<BaseResponse<IuHallHomeRecommendRespData>> getRecommendByKey(@Query("category") int category, @Query("key") String key);

    /**
     * Recommendations by page number alone, with no category.
     */
    @GET("bux_v1/index/buxRecommendPage")
    Observable<BaseResponse<IuHallHomeRecommendRespData>> getRecommendByPage(@Query("page") int page);

    @GET("bux_v1/index/buxDefaultRecommend")
    Observable<BaseResponse<IuHallHomeRecommendRespData>> getDefaultRecommend();

    @GET("bux_v1/index/buxRecommendFallback")
    Observable<BaseResponse<IuHallHomeRecommendRespData>> getRecommendFallback();

    /**
     * Takes the same category query as getRecommend, at a different path.
     */
    @GET("bux_v1/index/buxHomeList")
    Observable<BaseResponse<IuHallHomeRecommendRespData>> getHomeList(@Query("category") int category);

    /**
     * getHomeFeed and getHomeSection send the same section_id query to different paths.
     */
    @GET("bux_v1/index/buxHomeFeed")
    Observable<BaseResponse<IuHallHomeRecommendRespData>> getHomeFeed(@Query("section_id") int sectionId);

    @GET("bux_v1/index/buxHomeSection")
    Observable<BaseResponse<IuHallHomeRecommendRespData>> getHomeSection(@Query("section_id") int sectionId);

    /** The rooms of one hall tab (type as RoomListSubFragment numbers them), page by page. */
    @GET("bux_v1/room/buxHallRoomList")
    Observable<BaseResponse<IuHallHomeRecommendRespData>> getRoomList(@Query("type") int type, @Query("page") int page, @Query("tag") String tag);

    /**
     * Sends the exposure records as one JSON string in the form field data; the caller builds the
     * JSON.
     */
    @FormUrlEncoded
    @POST("bux_v1/room/buxExposure")
    Observable<BaseResponse> reportExposure(@Field("data") String json);

    /* ========== 创建房间 ========== */

    /** Builds the user's room with a tag and a title (or updates it); answers the room to enter. */
    @FormUrlEncoded
    @POST("bux_v1/room/buxBuildRoom")
    Observable<BaseResponse<RoomIntoEntity>> getTitleByType(@Field("tag_id") int tagId, @Field("title") String title, @Field("rid") int rid);

    /**
     * A random title for the given tag, separate from building the room with getTitleByType.
     */
    @GET("bux_v1/room/buxRandomTitle")
    Observable<BaseResponse<RandomTitleEntity>> getRandomTitle(@Query("tag_id") int tagId);

    /* ========== 匹配 ========== */

    @GET("bux_v1/room/buxMatching")
    Observable<BaseResponse<MatchingEntity>> getMatchingResult(@Query("type") int type, @Query("tag_id") int tagId);

    @GET("bux_v1/room/buxQuickMatch")
    Observable<BaseResponse<HomeQuickMatchRespData>> quickMatch();

    /* ========== 签到 ========== */

    @GET(BuxApi.signInfo)
    Observable<BaseResponse<SignInDataEntity>> getSignInData();

    /**
     * The day goes as a string form field, not as a number.
     */
    @FormUrlEncoded
    @POST("bux_v1/task/buxSign")
    Observable<BaseResponse<SignEntity>> claimDailyReward(@Field("day") String day);

    /* ========== 搜索 ========== */

    @GET("bux_v1/room/buxSearchRoom")
    Observable<BaseResponse<IuHallHomeRecommendRespData>> searchRoom(@Query("page") int page, @Query("keyword") String keyword);

    /**
     * Same page and keyword queries as searchRoom, answered with people instead of rooms.
     */
    @GET("bux_v1/user/buxSearchUser")
    Observable<BaseResponse<SearchPeopleEntity>> searchPeople(@Query("page") int page, @Query("keyword") String keyword);

    /* ========== 首页交友 ========== */

    @GET("bux_v1/index/buxRecommendUser")
    Observable<BaseResponse<IuHomeRecommendEntity>> getRecommendUsers(@Query("page") Integer page);

    @GET("bux_v1/index/buxHomeHeader")
    Observable<BaseResponse<HomeHeaderEntity>> getHomeHeader();

    @GET("bux_v1/task/buxRegisterGold")
    Observable<BaseResponse<HomeRegisterGoldEntity>> getRegisterGold();

    /**
     * A POST without FormUrlEncoded or parameters, so the request carries no form fields.
     */
    @POST("bux_v1/task/buxReceiveRegisterGold")
    Observable<BaseResponse> receiveRegisterGold();

    /* ========== 附近的人 ========== */

    @GET("bux_v1/user/buxNearbyList")
    Observable<BaseResponse<IuHomeNearbyEntity>> getNearbyList(@Query("gps_long") String gpsLong, @Query("gps_lat") String gpsLat);

    /**
     * Coordinates go as strings, as in getNearbyList, with the province and city beside them; the
     * path comes from a BuxApi constant rather than a literal.
     */
    @FormUrlEncoded
    @POST(BuxApi.updateUserGps)
    Observable<BaseResponse> updateUserGps(@Field("province") String province, @Field("city") String city,
                                           @Field("gps_long") String gpsLong, @Field("gps_lat") String gpsLat);

    /** Whether the server still holds the user's location. */
    @GET("bux_v1/user/buxCheckCleanLocation")
    Observable<BaseResponse<CheckCleanLocationEntity>> checkCleanLocation();

    /** type 1 follows, 2 unfollows. */
    @FormUrlEncoded
    @POST(BuxApi.setUserAction)
    Observable<BaseResponse> setUserAction(@Field("type") String type, @Field("uid") long uid);
}
