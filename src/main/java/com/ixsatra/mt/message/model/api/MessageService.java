/*
 * Declares the message module's HTTP endpoints as a Retrofit interface. Both view models here
 * build an implementation through ApiProvider and subscribe to the returned Observables. Every
 * call wraps its payload in BaseResponse, and the callers compare its code with 200. GET methods
 * send their arguments as query parameters, including postChatLog, while the @FormUrlEncoded POST
 * methods send theirs as form fields. Most paths come from MessageApi, but the follow-status,
 * truth-phrase and common-phrase calls carry literal paths.
 */
package com.ixsatra.mt.message.model.api;

import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.FollowStateEntity;
import com.ixsatra.mt.common.widget.banner.live.BannerBean;
import com.ixsatra.mt.message.model.entity.AccostCheckEntity;
import com.ixsatra.mt.message.model.entity.AccostConfigEntity;
import com.ixsatra.mt.message.model.entity.AccostStatusEntity;
import com.ixsatra.mt.message.model.entity.GangUpOrderEntity;
import com.ixsatra.mt.user.model.entity.RecommandOneEntity;
import com.ixsatra.mt.message.model.entity.TruthQuestionEntity;
import com.ixsatra.mt.message.model.entity.UserMessageEntity;
import com.ixsatra.mt.message.model.entity.response.ChargePayInfoRespData;
import com.ixsatra.mt.user.model.entity.response.IuUserInfoRespData;
import com.ixsatra.mt.message.model.entity.response.NoticeInfoRespData;
import com.ixsatra.mt.message.model.entity.response.UserCheckRespData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * With Retrofit's RxJava adapter, no request goes out until an Observable is subscribed, and each
 * subscription sends its own request.
 */
public interface MessageService {
    /**
     * 接口 ： 获取User_check信息
     */
    @GET(MessageApi.userCheckPath)
    Observable<BaseResponse<UserCheckRespData>> getUserCheck();
    
    /**
     * MessageViewModel.loadUserDetails uses this call. It returns the same response type as
     * getUserInAccost but from a different path.
     */
    @GET(MessageApi.userDetailsPath)
    Observable<BaseResponse<IuUserInfoRespData>> getUserDetails(@Query("uid") long uid);

    /**
     * 接口 ： 获取通知
     *
     * @param page 页码
     */
    @GET(MessageApi.noticeInfoPath)
    Observable<BaseResponse<NoticeInfoRespData>> getNoticeInfo(@Query("page") int page);

    /**
     * 接口 ： 获取用户信息
     */
    @GET(MessageApi.buxGetUserInAccostPath)
    Observable<BaseResponse<IuUserInfoRespData>> getUserInAccost(@Query("uid") long id);
    
    @FormUrlEncoded
    @POST(MessageApi.accostConfigPath)
    Observable<BaseResponse<AccostConfigEntity>> getAccostConfig(@Field("") String s);
    
    /**
     * Sends the other user's id in the request body as the to_uid form field.
     */
    @FormUrlEncoded
    @POST(MessageApi.userAccostStatusPath)
    Observable<BaseResponse<AccostStatusEntity>> getUserAccostStatus(@Field("to_uid") long uid);
    
    /**
     * 接口 ： 获取约战单列表
     */
    @GET(MessageApi.gameOrderListPath)
    Observable<BaseResponse<List<GangUpOrderEntity>>> getGameOrderList(
            @Query("status") int status,
            @Query("page") int page
    );
    

    
    /**
     * 接口：获取关注状态
     */
    @GET("ucenter/follow/getFollowStatus")
    Observable<BaseResponse<FollowStateEntity>> getFollowStatus(@Query("followuid") long followUid);
    
    
    /**
     * 接口：检测搭讪内容
     */
    @FormUrlEncoded
    @POST(MessageApi.checkAccostOfficialPath)
    Observable<BaseResponse<AccostCheckEntity>> checkAccostOfficial(@Field("to_uid") long toUid, @Field("text") String text);
    
    
    
    /** 接口 ：真心话问题 */
    @GET("v1/official/truthPhrase")
    Observable<BaseResponse<TruthQuestionEntity>> getTruthPhrase(@Query("token") String tag);

    /** 接口 ：私聊列表信息 */
    @GET(MessageApi.buxGetUserInMessagePath)
    Observable<BaseResponse<UserMessageEntity>> getUserInMessage(@Query("uid") long uid);
    
    

    /**
     * 接口：获取常用语
     */
    @GET("chara/userLabel/getCommonPhrase")
    Observable<BaseResponse<List<String>>> getCommonPhrase(@Query("token") String tag);

    /**
     * 接口：获取推荐房间
     */
    @GET(MessageApi.recommandOnePath)
    Observable<BaseResponse<RecommandOneEntity>> getRecommandOne();

    /**
     * 接口 ： 上报聊天日志
     */
    @GET(MessageApi.chatLogPath)
    Observable<BaseResponse> postChatLog(@Query("rid") String rid, @Query("uid") long uid, @Query("ref_page") String ref_page, @Query("ref_param") String ref_param);
    
    
    /**
     * 接口 ： 获取用户活动充值信息
     */
    @GET(MessageApi.userActivityPayInfoPath)
    Observable<BaseResponse<ChargePayInfoRespData>> getUserActivityPayInfo();

    
    /**
     * 接口 ： 获取所有活动Banner
     */
    @GET(MessageApi.allActivityPath)
    Observable<BaseResponse<List<BannerBean>>> getAllActivity();

    /**
     * 接口 ：完成约战单
     */
    @FormUrlEncoded
    @POST(MessageApi.finishOrderPath)
    Observable<BaseResponse<Void>> finishOrder(@Field("id") int id);
    
    
}
